/*
 * Second reset-password step: the presenter submits mobile, code and password twice; the View
 * extends BaseView with resetSucc.
 */
package com.lormetec.app.contract;

import com.lormetec.app.presenter.BasePresenter;

public interface ResetPwdStepTwoContract {

    public interface View extends BaseView{
        void resetSucc();
    }

    public static abstract class Presenter extends BasePresenter<View> {

        public abstract void resetPwd(String mobile, String code, String password, String repassword);
    }
}
