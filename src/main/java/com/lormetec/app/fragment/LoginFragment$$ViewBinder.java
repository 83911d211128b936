/*
 * Binds the login layout's views to LoginFragment. Three views are looked up as required and cast
 * into the target's fields, and three clicks are routed to its methods through debounced
 * listeners. unbind clears the three fields again.
 */
package com.lormetec.app.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lormetec.app.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_uname, "field 'mUsernameEt'");
    target.mUsernameEt = finder.castView(view, R.id.et_uname, "field 'mUsernameEt'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'mPwdEt'");
    target.mPwdEt = finder.castView(view, R.id.et_pwd, "field 'mPwdEt'");
    // This view both fills mTvLogin and triggers login, so one lookup serves both bindings.
    view = finder.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'login'");
    target.mTvLogin = finder.castView(view, R.id.tv_login, "field 'mTvLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_updatepwd, "method 'sign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sign();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forgetpwd, "method 'mForgetPwdClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mForgetPwdClick();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mUsernameEt = null;
    target.mPwdEt = null;
    target.mTvLogin = null;
  }
}
