package com.lormetec.app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.lormetec.app.activity.LoginActivity;
import com.lormetec.app.network.Constants;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonFunction {
    /** The merchant's API key that WeChat pay signs with. */
    private static final String WX_API_KEY = "YOUR_WX_API_KEY";

    public static boolean isLogin(Context context) {
        return PreferencesUtils.getBooleanPreferences(context, "Login");
    }

    /** True when logged in; otherwise opens the log-in screen and returns false. */
    public static boolean checkLogin(Context context) {
        if (isLogin(context)) {
            return true;
        }
        context.startActivity(new Intent(context, LoginActivity.class));
        return false;
    }

    /** The installed versionCode, 0 when unknown. */
    public static int getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * WeChat's app-pay sign: the request's fields as key=value in ASCII order of the keys, joined
     * with '&', then "&key=" and the API key; the upper-case MD5 of that.
     */
    public static String getWxSign(PayReq req) {
        String s = "appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue
                + "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId
                + "&timestamp=" + req.timeStamp + "&key=" + WX_API_KEY;
        return MD5Util.getMD5String(s).toUpperCase(Locale.US);
    }

    /** An 11-digit mainland mobile number: 1, then 3-9, then nine digits. */
    public static boolean isMobile(String tel) {
        return tel != null && tel.matches("1[3-9]\\d{9}");
    }

    /** Unix seconds as "yyyy-MM-dd HH:mm"; anything else is returned as it is, null as "". */
    public static String getFormatTime(String seconds) {
        if (seconds == null) {
            return "";
        }
        if (!seconds.matches("\\d+")) {
            return seconds;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000));
    }

    /** Drops trailing zeros of a decimal: "12.50" gives "12.5", "12.00" gives "12". */
    public static String removeZero(String number) {
        if (number == null || number.indexOf('.') < 0) {
            return number;
        }
        return number.replaceAll("0+$", "").replaceAll("\\.$", "");
    }

    /** The code sent for a sex label as USER_SEX caches it (男 1, 女 0, 保密 2); any other value unchanged. */
    public static String getSexCode(String label) {
        if ("男".equals(label)) {
            return "1";
        } else if ("女".equals(label)) {
            return "0";
        } else if ("保密".equals(label)) {
            return "2";
        }
        return label;
    }

    public static String getNameByOrderStatus(String status) {
        if ("WAIT_BUYER_PAY".equals(status)) {
            return "待付款";
        } else if ("WAIT_SELLER_SEND_GOODS".equals(status)) {
            return "待发货";
        } else if ("WAIT_BUYER_CONFIRM_GOODS".equals(status)) {
            return "待收货";
        } else if ("TRADE_FINISHED".equals(status)) {
            return "已完成";
        } else if ("TRADE_CLOSED_BY_SYSTEM".equals(status)) {
            return "已关闭";
        }
        return status;
    }

    /** The label of an order whose refund was asked for. */
    public static String getNameByOrderCancelStatus(String status) {
        if ("WAIT_PROCESS".equals(status)) {
            return "退款审核中";
        } else if ("REFUND_PROCESS".equals(status)) {
            return "退款中";
        } else if ("SUCCESS".equals(status)) {
            return "退款成功";
        } else if ("FAILS".equals(status)) {
            return "退款失败";
        }
        return "已申请退款";
    }

    /** Wraps the HTML in a block with a font size readable on a phone. */
    public static String changeWebViewFontSize(String html) {
        return "<div style=\"font-size:16px;line-height:1.6\">" + (html == null ? "" : html) + "</div>";
    }

    /** Makes site-relative image sources (src="/...") absolute on the web server. */
    public static String changeWebViewImagePath(String html) {
        return html == null ? "" : html.replace("src=\"/", "src=\"" + Constants.BASE_WWW_SERVER);
    }
}
