/*
 * Login screen that validates the username and password, sends them to the server, and on success
 * stores the session in preferences and closes its host activity. Butter Knife fills the view
 * fields, and initView then adds watchers that restyle the login button. A click flows from login
 * to check to requestToLogin, whose observer turns the server's result code into success, a
 * message dialog or a network-error state. The sign and forgot-password links post a SignNextEvent
 * or start the reset activity instead.
 */
package com.lormetec.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lormetec.app.R;
import com.lormetec.app.activity.ResetPwdStepOneActivity;
import com.lormetec.app.event.LoginSuccessEvent;
import com.lormetec.app.event.SignNextEvent;
import com.lormetec.app.model.BaseModel.MyResult;
import com.lormetec.app.model.HttpModel.Login;
import com.lormetec.app.network.ApiFactory;
import com.lormetec.app.network.MyObserver;
import com.lormetec.app.util.PreferencesUtils;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginFragment extends BaseFragment {
    @Bind(R.id.et_uname)
    EditText mUsernameEt;
    @Bind(R.id.et_pwd)
    EditText mPwdEt;

    @Bind(R.id.tv_login)
    TextView mTvLogin;

    private String mAccount, mPassword;
    private String mVerCode = "";
    private SweetAlertDialog mLoadingDialog;

    Random random = new Random();

    /**
     * Set by newInstance and cleared in onDestroy only when it still points at the instance being
     * destroyed, so destroying an older instance does not drop a newer one.
     */
    public static LoginFragment mFragment;

    public LoginFragment() {
        // Required empty public constructor
    }

    public static LoginFragment newInstance() {
        mFragment = new LoginFragment();

        return mFragment;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_login);
    }

    @Override
    public void initView() {
        super.initView();

        mUsernameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The button gets its active background once both fields have text; the password
            // watcher below checks the same pair the other way round.
            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(mPwdEt.getText())) {
                    mTvLogin.setBackgroundResource(R.drawable.selector_login_btn);
                }
            }
        });
        mPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(mUsernameEt.getText())) {
                    mTvLogin.setBackgroundResource(R.drawable.selector_login_btn);
                }
            }
        });
    }

    /**
     * Empty override: nothing is retried from the network error view.
     */
    @Override
    public void onNetErrorClick() {
    }

    @Override
    public void onDestroy() {
        if (mFragment == this) {
            mFragment = null;
        }
        super.onDestroy();
    }

    /**
     * 主动登录
     */
    @OnClick(R.id.tv_login)
    public void login() {
            check();
    }

    private void check() {
        mAccount = mUsernameEt.getText().toString().trim();
        mPassword = mPwdEt.getText().toString().trim();
        // The username is checked first, so with both fields empty only the username message
        // shows.
        if (TextUtils.isEmpty(mAccount)) {
            showWrongDialog("用户名不能为空");
        } else {
            if (TextUtils.isEmpty(mPassword)) {
                showWrongDialog("密码不能为空");
            } else {
                requestToLogin();
            }
        }
    }

    @OnClick(R.id.tv_updatepwd)
    public void sign() {
        EventBus.getDefault().post(new SignNextEvent());
    }

    @OnClick(R.id.tv_forgetpwd)
    public void mForgetPwdClick() {
        showActivity(new Intent(mContext, ResetPwdStepOneActivity.class));
    }


    /**
     * 通过账号密码进行登录，密码验证
     */
    private void requestToLogin() {
        showLoadingDialog();
        Subscription initSubscription = ApiFactory.getXynSingleton()
                .loginWithVerCode("topm_signin", mAccount, mPassword, "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<Login>() {

                    // Replaces the default result handling. The dialog is dismissed first, then
                    // "200" passes the data to onSuccess and any other code goes to onFail with
                    // the server's message.
                    @Override
                    public void onNext(MyResult<Login> t) {
                        mLoadingDialog.dismiss();
                        if (t.getCode().equals("200")) {
                            onSuccess(t.getData());
                        } else {
                            onFail(t.getCode(), t.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(Login response) {
                        super.onSuccess(response);
                        onStateSuccess();
                        dealSuccess(response);
                    }

                    // A transport failure skips onNext, so the dialog is dismissed here as well.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mLoadingDialog.dismiss();
                        onStateNetError();
                        showWrongDialog("网络请求超时");
                    }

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
        addSubscription(initSubscription);
    }

    private void showLoadingDialog() {
        // A new dialog is created on each call; the observer dismisses whichever one this field
        // holds when the reply arrives.
        mLoadingDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
        mLoadingDialog.setTitleText("登陆中...");
        mLoadingDialog.show();
    }

    /**
     * 登录成功后都进行的操作
     */
    private void dealSuccess(Login response) {
        // All values are saved before LoginSuccessEvent is posted, so its subscribers can read the
        // new session. The host activity is finished last.
        PreferencesUtils.setBooleanPreferences(mContext, "Login", true);
        PreferencesUtils.setPreferences(mContext, "Account", response.getAccount());
        PreferencesUtils.setPreferences(mContext, "PASSWORD", response.getPassword());

        //重置session_id
        PreferencesUtils.setPreferences(mContext, "SESSONID", response.getSession_id());

        PreferencesUtils.setBooleanPreferences(mContext, "IS_LOGIN", true);
        EventBus.getDefault().post(new LoginSuccessEvent());
        getActivity().finish();
    }
}
