/*
 * Stand-in for Alibaba's feedback SDK (FeedbackAPI), which can't be had here. It cannot show the
 * real feedback service: init keeps the app key, openFeedbackActivity counts how often it was
 * asked to open (openCount).
 */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;

public class FeedbackAPI {
    public static String appKey;
    public static int openCount;

    public static void init(Application application, String key) {
        appKey = key;
    }

    public static void openFeedbackActivity() {
        openCount++;
    }
}
