package com.lormetec.app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /**
     * The date part, yyyy-MM-dd, of a time given either as "yyyy-MM-dd HH:mm:ss" (or with a 'T')
     * or as Unix seconds. Other text is returned as it is; null gives "".
     */
    public static String getFormatDate(String time) {
        if (time == null) {
            return "";
        }
        if (time.matches("\\d{9,10}")) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(time) * 1000));
        }
        return time.length() > 10 ? time.substring(0, 10) : time;
    }
}
