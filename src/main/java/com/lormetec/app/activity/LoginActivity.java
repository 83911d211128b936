/*
 * Hosts the sign-in flow as fragments swapped in one container. It registers itself on the default
 * EventBus when the view is built and starts with LoginFragment. Each posted event then replaces
 * the container's fragment: SignEvent and SignNextEvent bring in the signing screens,
 * BindScreenEvent brings in the bind screen, and LoginEvent pops the back stack. Scanner results
 * returned to the activity are turned into ScanCodeEvent posts.
 */
package com.lormetec.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.orhanobut.logger.Logger;
import com.lormetec.app.R;
import com.lormetec.app.event.BindScreenEvent;
import com.lormetec.app.event.LoginEvent;
import com.lormetec.app.event.ScanCodeEvent;
import com.lormetec.app.event.SignEvent;
import com.lormetec.app.event.SignNextEvent;
import com.lormetec.app.fragment.BindScreenFragment;
import com.lormetec.app.fragment.LoginFragment;
import com.lormetec.app.fragment.SignFragment;
import com.lormetec.app.fragment.SignNextFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseActivity {
    private int mContainerId = R.id.fl_login;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initView() {
        super.initView();
        // Registration must happen before any fragment posts, because the handlers below receive
        // events only while this activity is registered.
        EventBus.getDefault().register(this);
        switchFragment(mContainerId, LoginFragment.newInstance(), false);
    }

    @Override
    public void onNetErrorClick() {

    }

    @Subscribe
    public void onEvent(SignEvent signEvent) {
        // The two sign screens pass true to switchFragment, while the first login screen and the
        // bind screen pass false.
        switchFragment(mContainerId, SignFragment.newInstance(), true);
    }

    @Subscribe
    public void onEvent(SignNextEvent signNextEvent) {
        switchFragment(mContainerId, SignNextFragment.newInstance(), true);
    }

    @Subscribe
    public void onEvent(BindScreenEvent bindScreenEvent) {
        switchFragment(mContainerId, BindScreenFragment.newInstance(), false);
    }

    @Subscribe
    public void onEvent(LoginEvent loginEvent) {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for request codes that are not the scanner's, so other
        // results pass through untouched. Null contents mean the scan was cancelled. An empty
        // ScanCodeEvent is still posted in that case, so listeners always get a reply.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            if (scanResult.getContents() == null) {
                Logger.d("onActivityResult Cancelled");
                EventBus.getDefault().post(new ScanCodeEvent(""));
            } else {
                Logger.d("onActivityResult Scanned: " + scanResult.getContents());
                EventBus.getDefault().post(new ScanCodeEvent(scanResult.getContents()));
            }
        }
    }
}
