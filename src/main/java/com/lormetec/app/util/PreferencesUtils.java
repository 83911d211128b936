package com.lormetec.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key/value settings, all in one preferences file. An absent String key reads as null,
 * an absent boolean as false.
 */
public class PreferencesUtils {
    private static final String NAME = "xyn";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getPreferences(Context context, String key) {
        return sp(context).getString(key, null);
    }

    public static void setPreferences(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBooleanPreferences(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static void setBooleanPreferences(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /** An absent ratio reads as 1. */
    public static float getFloatPreferences(Context context, String key) {
        return sp(context).getFloat(key, 1f);
    }

    /** Clears every key (log-out). */
    public static void reset(Context context) {
        sp(context).edit().clear().apply();
    }
}
