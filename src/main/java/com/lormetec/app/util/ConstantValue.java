package com.lormetec.app.util;

import com.lormetec.app.BuildConfig;

public class ConstantValue {
    /** Turns on MyToast's debug dialogs. */
    public static boolean DEBUG = BuildConfig.DEBUG;
}
