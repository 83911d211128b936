/*
 * Shows the account's stored phone number and mail address and links to the password and
 * phone-binding screens. ButterKnife.bind in onCreate fills the annotated fields and click
 * handlers, and initData writes the preference values into those fields.
 */
package com.lormetec.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormetec.app.R;
import com.lormetec.app.util.PreferencesUtils;

public class SecurityCenterActivity extends BaseActivity {


    @Bind(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @Bind(R.id.title_txt)
    TextView titleTxt;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_mail)
    TextView tvMail;

    @Override
    public void onNetErrorClick() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        // bind must follow setContentView, because it looks the views up in the layout that call
        // inflates.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();

        hideRightBtn();

    }

    @Override
    protected void initData() {
        super.initData();
        mTvTitle.setText("安全中心");
        String tel = PreferencesUtils.getPreferences(mContext, "USER_TEL");
        String mail = PreferencesUtils.getPreferences(mContext, "USER_MAIL");
        // An empty or missing preference shows the fixed placeholder text rather than a blank
        // field.
        tvPhone.setText(TextUtils.isEmpty(tel) ? "无" : tel);
        tvMail.setText(TextUtils.isEmpty(mail) ? "无" : mail);
    }

    /**
     * The ViewBinder ties this to the R.id.ll_pwd row, so that row must exist in activity_security
     * or binding fails.
     */
    @OnClick(R.id.ll_pwd)
    public void changePassword() {
        showActivity(this, new Intent(this, ModifyPwdActivity.class));
    }

    @OnClick(R.id.ll_phone)
    public void changeTel() {
        showActivity(this, new Intent(this, BindNewMobileActivity.class));
    }
}
