/*
 * A settings screen with about, update check, feedback, cache-clearing and logout actions.
 * clearAppCache runs on a worker thread and reports back through handler, which posts the outcome
 * message on the main thread. onCreate reads mCachePath before any click can use it.
 */
package com.lormetec.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;

import butterknife.OnClick;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.bumptech.glide.Glide;
import com.lormetec.app.R;
import com.lormetec.app.event.LogoutEvent;
import com.lormetec.app.util.FileUtil;
import com.lormetec.app.util.ImageController;
import com.lormetec.app.util.PreferencesUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {

    private static final int CLEAN_FAIL = 0;
    private static final int CLEAN_SUC = 1;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity, the
     * main thread, so messages sent from the worker are handled on the UI.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case CLEAN_FAIL:
                    showSuccMsg("清除失败");
                    break;
                case CLEAN_SUC:
                    showSuccMsg("清除成功");
                    break;
            }
        }
    };
    private String mCachePath;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mCachePath = ImageController.getImageStorePath();
        setContentView(R.layout.activity_setting);

    }

    @Override
    protected void initView() {
        super.initView();

        mTvTitle.setText("设置");
        hideRightBtn();
    }

    @Override
    public void onNetErrorClick() {

    }

    @OnClick(R.id.ll_aboutus)
    public void onAboutus() {
        showActivity(this, new Intent(mContext, AboutUsActivity.class));
    }

    @OnClick(R.id.ll_checkupdate)
    public void onCheckUpdate() {
        checkUpdate();
    }

    @OnClick(R.id.ll_feedback)
    public void onFeedback() {
        FeedbackAPI.openFeedbackActivity();
    }

    @OnClick(R.id.ll_clear_cache)
    public void onClearCache() {
            clearAppCache();
    }

    @OnClick(R.id.tv_login_out)
    public void onLoginOut() {

        // Preferences are reset before LogoutEvent is posted, so subscribers that react to it
        // already see the cleared values.
        PreferencesUtils.reset(mContext);

        EventBus.getDefault().post(new LogoutEvent());
        finish();
    }

    public void clearAppCache() {


        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                try {

                    // Glide's clearDiskCache must run off the main thread, which is why this work
                    // sits inside the new Thread.
                    Glide.get(mContext).clearDiskCache();
                    FileUtil.deleteFile(new File(mCachePath));
                    msg.what = CLEAN_SUC;
                } catch (Exception e) {
                    e.printStackTrace();
                    // If either step throws, failure is reported, even when the Glide cache was
                    // already cleared before FileUtil.deleteFile threw.
                    msg.what = CLEAN_FAIL;
                }
                handler.sendMessage(msg);
            }
        }.start();


    }
}
