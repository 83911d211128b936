package com.lormetec.app.presenter;

import android.text.TextUtils;

import com.lormetec.app.contract.ResetPwdStepOneContract;
import com.lormetec.app.model.HttpModel.Login;
import com.lormetec.app.network.ApiFactory;
import com.lormetec.app.network.MyObserver;
import com.lormetec.app.util.T;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks the mall to send a password-reset code to a mobile number. The code is checked by the
 * server together with the new password in step two.
 */
public class ResetPwdStepOnePresenter extends ResetPwdStepOneContract.Presenter {
    /** Form fields of the reset calls, shared with ResetPwdStepTwoPresenter. */
    static final String TYPE = "forgot";
    static final String KEY = "topm_forgot";

    @Override
    public void getCode(String mobile) {
        ApiFactory.getXynSingleton().resetPwdCode(TYPE, KEY, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<Login>() {
                    @Override
                    public void onSuccess(Login response) {
                        mView.getCodeSucc();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        T.showShort(mContext, msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        T.showShort(mContext, "网络请求失败");
                    }
                });
    }

    @Override
    public void checkCode(String mobile, String code) {
        if (TextUtils.isEmpty(code)) {
            T.showShort(mContext, "验证码不能为空！");
        } else {
            mView.codeIsRight();
        }
    }
}
