/*
 * Second step of a password reset. It receives the phone number and code from step one, checks
 * that the new password was typed the same way twice, and asks the presenter to reset it. On
 * success it posts CloseResetOneEvent so that step one finishes too, then finishes itself;
 * messages from the presenter are shown as toasts.
 */
package com.lormetec.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.lormetec.app.R;
import com.lormetec.app.contract.ResetPwdStepTwoContract;
import com.lormetec.app.event.CloseResetOneEvent;
import com.lormetec.app.presenter.ResetPwdStepTwoPresenter;
import com.lormetec.app.util.T;

import org.greenrobot.eventbus.EventBus;

public class ResetPwdStepTwoActivity extends BaseActivity<ResetPwdStepTwoPresenter> implements ResetPwdStepTwoContract.View {
    @Bind(R.id.et_newpwd)
    EditText mEtNewPwd;
    @Bind(R.id.et_surepwd)
    EditText mEtSurePwd;
    String mTel, mCode;
    /**
     * Intent extra keys shared with ResetPwdStepOneActivity, which writes them.
     */
    public static final String TEL = "TEL";
    public static final String CODE = "CODE";


    @Override
    public void initView() {
        super.initView();
        this.mTvTitle.setText("重置密码");
        // Each value is null if the launching intent lacks that extra.
        mTel = getIntent().getStringExtra(TEL);
        mCode = getIntent().getStringExtra(CODE);

    }

    @Override
    public void showTitleRight() {
        mTvRight.setVisibility(View.GONE);
        mIvRight.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter = new ResetPwdStepTwoPresenter();
        mPresenter.setView(this, mContext);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd_step_two);
    }

    @Override
    public void onNetErrorClick() {

    }

    @OnClick(R.id.tv_save)
    public void mSaveClick() {
        String newPwd = mEtNewPwd.getText().toString().trim();
        String surePwd = mEtSurePwd.getText().toString().trim();
        // Checks run in order (empty new password, empty confirmation, mismatch) and stop at the
        // first that fails; e.g. "abc" and "abd" reach the third check and show the mismatch
        // message. Both values are trimmed, so "abc " and "abc" count as equal.
        if (TextUtils.isEmpty(newPwd)) {
            T.showShort(mContext, "新密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(surePwd)) {
            T.showShort(mContext, "确认密码不能为空");
            return;
        }
        if (!newPwd.equals(surePwd)) {
            T.showShort(mContext, "两次密码不一致");
            return;
        }
        mPresenter.resetPwd(mTel, mCode, newPwd, surePwd);
    }

    @Override
    public void resetSucc() {
        T.showShort(mContext, "重置密码成功");
        // Posted before finish so that the step-one screen underneath, which is registered for
        // this event, closes as well.
        EventBus.getDefault().post(new CloseResetOneEvent());
        finish();
    }

    @Override
    public void onNetError() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void showMsg(String msg) {
        T.showShort(mContext, msg);
    }

}
