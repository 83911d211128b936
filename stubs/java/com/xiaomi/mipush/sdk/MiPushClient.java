/*
 * Stand-in for the MiPush SDK's MiPushClient, which can't be had here. registerPush records the
 * registration in static fields (appId, appKey and a made-up regId); nothing reaches a server.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.UUID;

public class MiPushClient {
    public static String appId;
    public static String appKey;
    public static String regId;

    public static void registerPush(Context context, String id, String key) {
        appId = id;
        appKey = key;
        regId = UUID.randomUUID().toString().replace("-", "");
    }
}
