/*
 * Makes the reset request on an io thread and reports back on the main thread. Success calls
 * resetSucc, a non-success code passes the server text to showMsg, and a transport or parse error
 * calls onNetError.
 */
package com.lormetec.app.presenter;

import com.lormetec.app.contract.ResetPwdStepTwoContract;
import com.lormetec.app.model.HttpModel.Login;
import com.lormetec.app.network.ApiFactory;
import com.lormetec.app.network.MyObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends the mobile, the code from step one and the new password twice to the mall.
 */
public class ResetPwdStepTwoPresenter extends ResetPwdStepTwoContract.Presenter {

    /**
     * setView must run first, because mView is null until then and every callback below uses it.
     */
    @Override
    public void resetPwd(String mobile, String code, String password, String repassword) {
        // Reuses step one's TYPE and KEY so that both calls name the same reset flow to the
        // server.
        ApiFactory.getXynSingleton()
                .resetPwd(ResetPwdStepOnePresenter.TYPE, ResetPwdStepOnePresenter.KEY, mobile, code, password, repassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<Login>() {
                    @Override
                    public void onSuccess(Login response) {
                        mView.resetSucc();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        mView.showMsg(msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super logs the throwable before the screen is told.
                        super.onError(e);
                        mView.onNetError();
                    }

                    @Override
                    public void onCompleted() {
                        // onCompleted follows success or fail, but RxJava never calls it after
                        // onError. Any loading state cleared here must also be cleared in
                        // onNetError.
                        mView.onComplete();
                    }
                });
    }
}
