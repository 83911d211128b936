/*
 * First step of a password reset. The user enters a phone number, asks the presenter to send a
 * code, then moves to ResetPwdStepTwoActivity carrying the number and the typed code. The screen
 * subscribes to EventBus in initView and finishes itself when CloseResetOneEvent arrives. Step two
 * posts that event after a successful reset, so both steps close together.
 */
package com.lormetec.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lormetec.app.R;
import com.lormetec.app.contract.ResetPwdStepOneContract;
import com.lormetec.app.event.CloseResetOneEvent;
import com.lormetec.app.presenter.ResetPwdStepOnePresenter;
import com.lormetec.app.util.CommonFunction;
import com.lormetec.app.util.T;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ResetPwdStepOneActivity extends BaseActivity<ResetPwdStepOnePresenter> implements ResetPwdStepOneContract.View {
    @Bind(R.id.tv_title_right)
    TextView mTvRight;
    @Bind(R.id.et_tel)
    TextView mEtTel;
    @Bind(R.id.et_code)
    EditText mEtCode;


    @Override
    public void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        this.mTvTitle.setText("重置密码");
        mTvRight.setText("下一步");

    }

    @Override
    public void initData() {
        // The presenter is created here and given this view; mGetCodeClick relies on this having
        // run first.
        mPresenter = new ResetPwdStepOnePresenter();
        mPresenter.setView(this, mContext);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd_step_one);
    }

    @Override
    public void onNetErrorClick() {

    }

    @Subscribe
    public void onEvent(CloseResetOneEvent event) {
        finish();
    }

    @OnClick(R.id.tv_title_right)
    public void onNextPageClick() {
        String code = mEtCode.getText().toString().trim();
        String tel = mEtTel.getText().toString().trim();
        // The number is checked before the code, so with tel "123" only the phone-number message
        // appears, whatever the code holds.
        if (!CommonFunction.isMobile(tel)) {
            T.showShort(mContext, "请输入正确手机号码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            T.showShort(mContext, "验证码不能为空！");
            return;
        }

        // The code is not sent to the server at this step; it travels as an extra and reaches
        // resetPwd in step two.
        Intent intent = new Intent(mContext, ResetPwdStepTwoActivity.class);
        intent.putExtra(ResetPwdStepTwoActivity.TEL, mEtTel.getText().toString().trim());
        intent.putExtra(ResetPwdStepTwoActivity.CODE, mEtCode.getText().toString().trim());
        showActivity(mContext, intent);
    }

    @OnClick(R.id.tv_code)
    public void mGetCodeClick() {
        String tel = mEtTel.getText().toString().trim();
        if (!CommonFunction.isMobile(tel)) {
            T.showShort(mContext, "请输入正确手机号码");
            return;
        }
        mPresenter.getCode(tel);
    }


    @Override
    public void getCodeSucc() {
        T.showShort(mContext, "此验证码30分钟有效");
    }

    /**
     * Unlike onNextPageClick, this adds only the TEL extra and no CODE.
     */
    @Override
    public void codeIsRight() {
        Intent intent = new Intent(mContext, ResetPwdStepTwoActivity.class);
        intent.putExtra(ResetPwdStepTwoActivity.TEL, mEtTel.getText().toString().trim());
        showActivity(mContext, intent);
    }
}
