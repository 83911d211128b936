/*
 * Pairs the first reset-password screen with its presenter: getCode requests a code for a mobile
 * number, checkCode verifies it.
 */
package com.lormetec.app.contract;

import com.lormetec.app.presenter.BasePresenter;

public interface ResetPwdStepOneContract {

    public interface View{
           void getCodeSucc();

           void codeIsRight();
    }

    public static abstract class Presenter extends BasePresenter<View>{

        public abstract void getCode(String mobile);

        public abstract void checkCode(String mobile, String code);
    }
}
