/*
 * Connects ModifyPwdActivity's views. bind looks up both password fields and the OK button in the
 * given source and requires each to exist. It casts the fields into the activity and routes button
 * taps to onClick through a debouncing listener. unbind clears the two fields.
 */
package com.lormetec.app.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lormetec.app.R;

public class ModifyPwdActivity$$ViewBinder<T extends com.lormetec.app.activity.ModifyPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_old_pwd, "field 'mEtOldPwd'");
    target.mEtOldPwd = finder.castView(view, R.id.et_old_pwd, "field 'mEtOldPwd'");
    view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'mEtNewPwd'");
    target.mEtNewPwd = finder.castView(view, R.id.et_new_pwd, "field 'mEtNewPwd'");
    view = finder.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    // The debouncing listener keeps rapid repeat taps from each calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mEtOldPwd = null;
    target.mEtNewPwd = null;
  }
}
