/*
 * Stand-in for the MiPush SDK's PushMessageReceiver, which can't be had here. A broadcast carries
 * what the push service would deliver: extra "key_message_type" says which callback runs, and
 * "key_message" holds a MiPushMessage ("passthrough", "clicked", "arrived") or a
 * MiPushCommandMessage ("command", "register").
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra("key_message_type");
        Object m = intent.getSerializableExtra("key_message");
        if ("passthrough".equals(type)) {
            onReceivePassThroughMessage(context, (MiPushMessage) m);
        } else if ("clicked".equals(type)) {
            onNotificationMessageClicked(context, (MiPushMessage) m);
        } else if ("arrived".equals(type)) {
            onNotificationMessageArrived(context, (MiPushMessage) m);
        } else if ("command".equals(type)) {
            onCommandResult(context, (MiPushCommandMessage) m);
        } else if ("register".equals(type)) {
            onReceiveRegisterResult(context, (MiPushCommandMessage) m);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
