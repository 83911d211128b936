/*
 * Callbacks a screen gives presenters for messages, completion and network failure.
 */
package com.lormetec.app.contract;

public interface BaseView {

    public void showMsg(String msg);

    public void onComplete();

    public void onNetError();
}
