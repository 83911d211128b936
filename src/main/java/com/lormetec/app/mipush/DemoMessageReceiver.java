/*
 * Receives Xiaomi push SDK callbacks. Arrival, pass-through, command and registration callbacks
 * only log the message at verbose level. A notification click treats the message content as a URL
 * and opens HomeActivity with it in the "MiPushUrl" extra, starting the activity through the
 * AppController instance rather than the callback's context.
 */
package com.lormetec.app.mipush;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.lormetec.app.AppController;
import com.lormetec.app.activity.HomeActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DemoMessageReceiver extends PushMessageReceiver {

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Logger.v( "mipush onReceivePassThroughMessage is called. " + message.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Logger.v( "mipush onNotificationMessageClicked is called. " + message.toString());
        String mipushurl=message.getContent();
        // A null or empty content makes the click do nothing beyond the log line, so HomeActivity
        // is not started.
        if(mipushurl!=null&&!mipushurl.isEmpty()) {
            Intent i = new Intent(AppController.getInstance(), HomeActivity.class);
            i.putExtra("MiPushUrl",mipushurl);
            // The activity is started from a non-activity context, and Android requires such a
            // start to carry FLAG_ACTIVITY_NEW_TASK.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppController.getInstance().startActivity(i);

        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Logger.v( "mipush onNotificationMessageArrived is called. " + message.toString());
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Logger.v( "mipush onCommandResult is called. " + message.toString());
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Logger.v( "mipush onReceiveRegisterResult is called. " + message.toString());
    }

    /**
     * Formats the current time as month-day then hour:minute:second, where hh gives the 12-hour
     * hour.
     */
    @SuppressLint("SimpleDateFormat")
    private static String getSimpleDate() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd hh:mm:ss");
        return format.format(new Date());
    }
}
