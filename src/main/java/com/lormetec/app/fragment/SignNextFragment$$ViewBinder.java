/*
 * Binds the second sign-up step's layout views into SignNextFragment's five view fields and
 * connects the back-to-login and sign-up views to its backToLogin and toSign methods. bind must
 * run after the fragment's view hierarchy exists. unbind clears only the five fields, so the
 * fragment stops holding those views.
 */
package com.lormetec.app.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lormetec.app.R;

public class SignNextFragment$$ViewBinder<T extends SignNextFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted description names
    // the missing field or method in that error.
    view = finder.findRequiredView(source, R.id.et_tel, "field 'mEtTel'");
    // castView casts the found view to the declared field type, so a layout view whose type does
    // not match the field fails here.
    target.mEtTel = finder.castView(view, R.id.et_tel, "field 'mEtTel'");
    view = finder.findRequiredView(source, R.id.tv_tel_code, "field 'mTvGetSmsCode'");
    target.mTvGetSmsCode = finder.castView(view, R.id.tv_tel_code, "field 'mTvGetSmsCode'");
    view = finder.findRequiredView(source, R.id.et_telcode, "field 'mEtTelCode'");
    target.mEtTelCode = finder.castView(view, R.id.et_telcode, "field 'mEtTelCode'");
    view = finder.findRequiredView(source, R.id.et_newpwd, "field 'mEtNewPwd'");
    target.mEtNewPwd = finder.castView(view, R.id.et_newpwd, "field 'mEtNewPwd'");
    view = finder.findRequiredView(source, R.id.et_repwd, "field 'mEtRePwd'");
    target.mEtRePwd = finder.castView(view, R.id.et_repwd, "field 'mEtRePwd'");
    view = finder.findRequiredView(source, R.id.tv_backtologin, "method 'backToLogin'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled, so a fast double tap calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backToLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sign, "method 'toSign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toSign();
      }
    });
  }

  /**
   * Click listeners set in bind stay on the views, and only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.mEtTel = null;
    target.mTvGetSmsCode = null;
    target.mEtTelCode = null;
    target.mEtNewPwd = null;
    target.mEtRePwd = null;
  }
}
