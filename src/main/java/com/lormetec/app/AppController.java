/*
 * Application subclass that runs one-time process setup in onCreate and exposes itself through a
 * static accessor. onCreate stores the instance, then configures logging, registers the WeChat
 * API, starts the feedback SDK, hands the bundled province resource to CityDataHelper and
 * registers MiPush. The push step scans the running process list, so registration happens only
 * when this process's pid and name match the package's main process.
 */
package com.lormetec.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.orhanobut.logger.Logger;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.lormetec.app.util.CityDataHelper;

import java.io.InputStream;
import java.util.List;

public class AppController extends Application {
    /**
     * Set in onCreate, so getInstance returns null until the Application has been created.
     */
    private static AppController mAppController;
    private CityDataHelper dataHelper;

    public static AppController getInstance() {
        return mAppController;
    }

    public static final String APP_ID = "YOUR_MIPUSH_APP_ID";
    public static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d("Appcontroler_Oncreate");
        mAppController = this;
        initLogger();
        initWxPay();
        FeedbackAPI.init(this, "YOUR_FEEDBACK_APP_KEY");
        // Runs during Application creation, before any activity, so whatever copyFile writes is in
        // place before AddAddressActivity opens the database through the same helper.
        initCityDataBase();
        initMiPush();
    }

    private void initMiPush() {
        if (shouldInit()) {
            MiPushClient.registerPush(this, APP_ID, APP_KEY);
        }
    }

    // Push is registered only from the main process
    private boolean shouldInit() {
        // Stays false when no running process matches. For example, a secondary process named
        // "com.lormetec.app:push" fails the equals check against the package name "com.lormetec.app".
        boolean result = false;
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = Process.myPid();
        Logger.v("mipush myPid. " + myPid);
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            Logger.v("mipush info.pid " + info.pid);
            Logger.v("mipush mainProcessName " + mainProcessName);
            Logger.v("mipush info.processName " + info.processName);
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                result = true;
                Logger.v("mipush true");
                break;
            }
        }
        return result;
    }

    private void initCityDataBase() {
        dataHelper = CityDataHelper.getInstance(this);
        InputStream in = getResources().openRawResource(R.raw.province);
        dataHelper.copyFile(in, CityDataHelper.DATABASE_NAME, CityDataHelper.DATABASES_DIR);
    }

    private void initLogger() {
        // Tags every log line with xyn, omits the thread line, and shifts the reported caller by
        // three stack frames.
        Logger.init("xyn").hideThreadInfo().methodOffset(3);
    }

    private void initWxPay() {
        IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), null);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }
}
