/*
 * First step of sign-up: it shows a verification-code image, checks the phone number and the typed
 * code against the stored code, and posts SignNextEvent when both pass. The image and code come
 * from the VerificationCode singleton, and mVerCode is refreshed each time the image changes. The
 * views are filled through the @Bind fields.
 */
package com.lormetec.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.orhanobut.logger.Logger;
import com.lormetec.app.R;
import com.lormetec.app.event.SignNextEvent;
import com.lormetec.app.util.CommonFunction;
import com.lormetec.app.util.VerificationCode;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册第一步
 */
public class SignFragment extends BaseFragment {

    /**
     * Overwritten by each newInstance call, holding the latest instance.
     */
    public static SignFragment mFragment;

    @Bind(R.id.iv_code)
    ImageView mIvCode;
    @Bind(R.id.et_tel)
    EditText mEtTel;
    @Bind(R.id.et_vercode)
    EditText mEtCode;

    private String mVerCode;

    public static SignFragment newInstance() {
        mFragment = new SignFragment();
        return mFragment;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_sign_step_one);
    }

    @Override
    protected void initView() {
        super.initView();
        // The image and its code are read together, here and in resetCode, so mVerCode changes
        // whenever the picture does.
        mIvCode.setImageBitmap(VerificationCode.getInstance().getBitmap());
        mVerCode = VerificationCode.getInstance().getCode();

        Logger.d("mVerCode generated");
    }

    @OnClick(R.id.iv_code)
    public void resetCode() {
        mIvCode.setImageBitmap(VerificationCode.getInstance().getBitmap());
        mVerCode = VerificationCode.getInstance().getCode();
    }

    @Override
    public void onNetErrorClick() {
    }

    @OnClick(R.id.tv_nextstep)
    public void nextStep() {

        // The input is not trimmed, so spaces make the check fail.
        String tel = mEtTel.getText().toString();
        String code = mEtCode.getText().toString();
        // Checks run in order and stop at the first failure: phone format, then an empty code,
        // then an exact, case-sensitive match with mVerCode.
        if (!CommonFunction.isMobile(tel)) {
            showMsg("电话号码格式不正确");
        } else if (TextUtils.isEmpty(code)) {
            showMsg("验证码不能为空");
        } else if (!code.equals(mVerCode)) {
            showMsg("验证码错误");
        } else {
            // Moving to the next step is left to whoever listens for this event.
            EventBus.getDefault().post(new SignNextEvent());
        }
    }

    private void showMsg(String msg) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.ERROR_TYPE);
        sweetAlertDialog.setTitleText("错误提示");
        sweetAlertDialog.setContentText(msg);
        sweetAlertDialog.show();
    }

    @OnClick(R.id.tv_backtologin)
    public void backToLogin() {
        // Acts like the back key on the host activity.
        getActivity().onBackPressed();
    }
}
