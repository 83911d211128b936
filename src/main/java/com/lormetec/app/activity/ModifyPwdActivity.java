/*
 * Changes the account password. The two EditText fields and the OK button are wired by
 * ModifyPwdActivity$$ViewBinder. Tapping OK runs onClick, which validates both fields with
 * checkParam and only then sends the old and new password to the server. On failure the server's
 * message is shown.
 */
package com.lormetec.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.lormetec.app.R;
import com.lormetec.app.customview.MyToast;
import com.lormetec.app.network.ApiFactory;
import com.lormetec.app.network.MyObserver;
import com.lormetec.app.util.T;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModifyPwdActivity extends BaseActivity {

    @Bind(R.id.et_old_pwd)
    EditText mEtOldPwd;
    @Bind(R.id.et_new_pwd)
    EditText mEtNewPwd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
    }


    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("修改密码");
        hideRightBtn();
    }

    @Override
    public void onNetErrorClick() {

    }


    @OnClick(R.id.tv_ok)
    public void onClick() {
        if (checkParam()) {

            // Both values are trimmed before sending. The new password also fills the third
            // argument, since the screen has only one new-password field.
            Subscription initSubscription = ApiFactory.getXynSingleton()
                    .memberSaveModifyPwd(mEtOldPwd.getText().toString().trim(), mEtNewPwd.getText().toString().trim(), mEtNewPwd.getText().toString().trim())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new MyObserver<String>() {

                        @Override
                        public void onSuccess(String response) {
                            super.onSuccess(response);

                        }

                        @Override
                        public void onFail(String code, String msg) {
                            super.onFail(code, msg);
                            // On failure the server's message is shown as a short toast. Success
                            // adds nothing beyond the base observer.
                            T.showShort(mContext, msg);
                        }
                    });
            addSubscription(initSubscription);
        }
    }

    private boolean checkParam() {
        // Only the first empty field is reported, old password before new. Emptiness is checked on
        // the raw text, so input of only spaces passes here and is sent as an empty string after
        // trimming.
        boolean valid = false;
        if (TextUtils.isEmpty(mEtOldPwd.getText())) {
            MyToast.showMsg(this, "请输入旧密码");
        } else if (TextUtils.isEmpty(mEtNewPwd.getText())) {
            MyToast.showMsg(this, "请输入新密码");
        } else {
            valid = true;
        }
        return valid;
    }
}
