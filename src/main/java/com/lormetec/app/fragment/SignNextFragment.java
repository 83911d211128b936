/*
 * Drives the second sign-up step: it requests an SMS code for the entered phone number, runs a
 * 60-second countdown on the code button, validates the form and submits registration. After a
 * successful registration it logs in at once with the same credentials, saves the session values
 * to preferences and posts BindScreenEvent. The countdown runs on a Timer thread, and each tick is
 * handed to myHandler, which updates the button. The shared fields mAccount, mPassword,
 * mRepassword and mVercode are filled by toSign and read again by requestToLogin.
 */
package com.lormetec.app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lormetec.app.R;
import com.lormetec.app.customview.MyToast;
import com.lormetec.app.event.BindScreenEvent;
import com.lormetec.app.event.LoginEvent;
import com.lormetec.app.model.BaseModel.MyResult;
import com.lormetec.app.model.HttpModel.Login;
import com.lormetec.app.model.HttpModel.Sign;
import com.lormetec.app.model.HttpModel.Sms;
import com.lormetec.app.network.ApiFactory;
import com.lormetec.app.network.MyObserver;
import com.lormetec.app.util.CommonFunction;
import com.lormetec.app.util.PreferencesUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 注册第二步
 */
public class SignNextFragment extends BaseFragment {

    /**
     * Holds the most recent instance from newInstance; onDestroy clears it only if it still points
     * to the instance being destroyed.
     */
    public static SignNextFragment mFragment;
    @Bind(R.id.et_tel)
    TextView mEtTel;
    @Bind(R.id.tv_tel_code)
    TextView mTvGetSmsCode;
    @Bind(R.id.et_telcode)
    EditText mEtTelCode;
    @Bind(R.id.et_newpwd)
    EditText mEtNewPwd;
    @Bind(R.id.et_repwd)
    EditText mEtRePwd;
    private Timer timer;
    private mTask timerTask;
    /**
     * Seconds left in the countdown; startSmsTimer sets it back to 60, and only the timer task
     * decrements it.
     */
    private int time = 60;
    /**
     * A no-argument Handler uses the looper of the thread that creates the fragment, so messages
     * sent from the Timer thread change the views on that thread.
     */
    private Handler myHandler = new Handler() { //主线程
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 10001 is a tick, and arg1 carries the remaining seconds, so the first tick
            // shows "重新发送(59s)".
            if (msg.what == 10001) {
                mTvGetSmsCode.setText("重新发送(" + msg.arg1 + "s)");
            }
            // Message 10002 arrives once time has reached 0. The timer is cancelled first so that
            // no further ticks follow, and then the button becomes clickable again.
            if (msg.what == 10002) {
                clearTimer();
                mTvGetSmsCode.setClickable(true);
                mTvGetSmsCode.setText("获取验证码");
                if (mTvGetSmsCode != null) {
                    mTvGetSmsCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.village_checked_radius));
                }
            }
        }
    };
    private String mAccount, mPassword, mRepassword, mVercode;
    private String tel;
    private SweetAlertDialog mLoadingDialog;

    public static SignNextFragment newInstance() {
        mFragment = new SignNextFragment();
        return mFragment;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_sign_step_two);

    }

    @Override
    protected void initView() {
        super.initView();
        mTvGetSmsCode.setOnClickListener(this);
        // resetCodeBtn makes the button clickable with the default background; the next line
        // replaces its "重新发送" text with the initial label.
        resetCodeBtn();
        mTvGetSmsCode.setText("获取验证码");
    }

    /**
     * Requests a code for the number currently in mEtTel. onClick has already started the
     * countdown, so on any code other than "200", resetCodeBtn cancels it and the user can retry
     * at once.
     */
    public void sendMsg() {
        Subscription mSubscription = ApiFactory.getXynSingleton().getsmscode(mEtTel.getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<Sms>() {
                    @Override
                    public void onNext(MyResult<Sms> t) {
                        if (t.getCode().equals("200")) {
                            onSuccess(t.getData());
                            showSuccDialog("发送成功");
                        } else {
                            onFail(t.getCode(), t.getMessage());
                            resetCodeBtn();
                            showWrongDialog(t.getMessage());
                        }
                    }

                });
        addSubscription(mSubscription);
    }

    private void resetCodeBtn() {
        clearTimer();
        mTvGetSmsCode.setClickable(true);
        mTvGetSmsCode.setText("重新发送");
        mTvGetSmsCode.setBackgroundResource(R.drawable.village_checked_radius);
    }

    /**
     * Delay 0 with a 1000 ms period puts the first tick immediately. The runs take time from 60
     * down to 0, showing 59s through 0s, and the run at about 60 seconds sends 10002.
     */
    private void startSmsTimer() {
        time = 60;
        mTvGetSmsCode.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.btn_checked_radius));
        // The button stays unclickable for the whole countdown, so a second Timer cannot be
        // started over a running one.
        mTvGetSmsCode.setClickable(false);
        timer = new Timer();
        timerTask = new mTask();
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Can be called repeatedly: the null checks turn later calls into no-ops. A cancelled Timer
     * cannot be scheduled again, which is why startSmsTimer builds a new one.
     */
    private void clearTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops ticks from reaching myHandler after the fragment and its views are
        // gone.
        clearTimer();
        if (mFragment == this) {
            mFragment = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.tv_backtologin)
    public void backToLogin() {
        EventBus.getDefault().post(new LoginEvent());
    }

    /**
     * Reads and trims all four inputs into the shared fields, then checks in order: phone, code,
     * password, confirmation, equality. Only the first failure is shown; for example, "abc"
     * against "abd" shows "新密码与确认密码不同".
     */
    @OnClick(R.id.tv_sign)
    public void toSign() {
        mAccount = mEtTel.getText().toString().trim();
        mPassword = mEtNewPwd.getText().toString().trim();
        mRepassword = mEtRePwd.getText().toString().trim();
        mVercode = mEtTelCode.getText().toString().trim();
        if (TextUtils.isEmpty(mAccount)) {
            showWrongDialog("手机号不能为空");
        } else if (TextUtils.isEmpty(mVercode)) {
            showWrongDialog("手机验证码不能为空");
        } else if (TextUtils.isEmpty(mPassword)) {
            showWrongDialog("新密码不能为空");
        } else if (TextUtils.isEmpty(mRepassword)) {
            showWrongDialog("确认密码不能为空");
        } else if (!mPassword.equals(mRepassword)) {
            showWrongDialog("新密码与确认密码不同");
        } else {
            requestToSign();
        }
    }

    /**
     * 注册
     */
    private void requestToSign() {
        // Registration succeeds on "201", unlike "200" for the SMS and login calls. The loading
        // dialog is dismissed in both onNext and onError.
        showLoadingDialog();
        Subscription mSubscription = ApiFactory.getXynSingleton().sign("topm_signup", mAccount, mPassword, mRepassword, mVercode, "1")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<Sign>() {
                    @Override
                    public void onNext(MyResult<Sign> t) {
                        mLoadingDialog.dismiss();
                        //成功
                        if (t.getCode().equals("201")) {
                            onSuccess(t.getData());
                            MyToast.showMsg(getActivity(), "注册成功");
                            // Logs in with the mAccount and mPassword that toSign stored;
                            // requestToLogin opens a new loading dialog because this one was just
                            // dismissed.
                            requestToLogin();
                        } else {
                            showWrongDialog(t.getMessage());
                            onFail(t.getCode(), t.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mLoadingDialog.dismiss();
                    }
                });
        addSubscription(mSubscription);

    }

    /**
     * 登录
     */
    private void requestToLogin() {
        showLoadingDialog();
        // On "200" the overridden onSuccess marks the state as successful and saves the session.
        // Any other code goes through the onFail override, and then a new LoginFragment object is
        // posted on the event bus.
        Subscription mSubscription = ApiFactory.getXynSingleton().loginWithVerCode("topm_signin", mAccount, mPassword, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<Login>() {
                    @Override
                    public void onNext(MyResult<Login> t) {
                        mLoadingDialog.dismiss();
                        if (t.getCode().equals("200")) {
                            onSuccess(t.getData());
                        } else {
                            onFail(t.getCode(), t.getMessage());
                            EventBus.getDefault().post(new LoginFragment());
                        }
                    }

                    @Override
                    public void onSuccess(Login response) {
                        super.onSuccess(response);
                        onStateSuccess();
                        dealSuccess(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mLoadingDialog.dismiss();
                        onStateNetError();
                        showWrongDialog("网络请求超时");
                    }

                    // Only codes 504 (server message) and 501 (fixed code-error text) show a
                    // dialog; other failure codes show nothing here.
                    @Override
                    public void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        if (code.equals("504")) {
                            showWrongDialog(msg);
                        } else if (code.equals("501")) {
                            showWrongDialog("验证码错误");
                        }
                    }
                });
        addSubscription(mSubscription);
    }

    /**
     * 保存session_id等当前登录用户用的公共参数到本地
     *
     * @param response
     */
    private void dealSuccess(Login response) {
        // Both the "Login" and "IS_LOGIN" flags are set to true alongside the account, password
        // and session id. BindScreenEvent is posted only after all values are written.
        PreferencesUtils.setBooleanPreferences(mContext, "Login", true);
        PreferencesUtils.setPreferences(mContext, "Account", response.getAccount());
        PreferencesUtils.setPreferences(mContext, "PASSWORD", response.getPassword());
        PreferencesUtils.setPreferences(mContext, "SESSONID", response.getSession_id());
        PreferencesUtils.setBooleanPreferences(mContext, "IS_LOGIN", true);
        EventBus.getDefault().post(new BindScreenEvent());
    }

    /**
     * Each call creates a new dialog and replaces mLoadingDialog, so dismiss always acts on the
     * most recent one. The title is the same for registration and login.
     */
    private void showLoadingDialog() {
        mLoadingDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
        mLoadingDialog.setTitleText("登陆中...");
        mLoadingDialog.show();
    }

    @Override
    public void onNetErrorClick() {

    }

    @Override
    public void onClick(View btn) {
        super.onClick(btn);
        // Only the code button is handled. The number must be non-empty and pass
        // CommonFunction.isMobile before sendMsg and the countdown start together.
        switch (btn.getId()) {
            case R.id.tv_tel_code:
                if (TextUtils.isEmpty(mEtTel.getText())) {
                    MyToast.showMsg(getActivity(), "请输入手机号");
                } else if (!CommonFunction.isMobile(mEtTel.getText().toString())) {
                    MyToast.showMsg(getActivity(), "请输入正确的手机号");
                } else {
                    sendMsg();
                    startSmsTimer();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the Timer's background thread and touches no views; it only changes time and posts
     * messages to myHandler.
     */
    private class mTask extends TimerTask {
        public void run() {
            if (time > 0) {
                time--;
                myHandler.obtainMessage(10001, time, 2).sendToTarget();
            } else {
                myHandler.sendEmptyMessage(10002);
            }
        }
    }

}
