/*
 * Connects ResetPwdStepTwoActivity to its layout. bind assigns the two password fields and sends
 * clicks on tv_save to mSaveClick through a debouncing listener, so a quick double tap triggers
 * only one save; unbind clears the two fields but leaves the listener in place.
 */
package com.lormetec.app.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lormetec.app.R;

public class ResetPwdStepTwoActivity$$ViewBinder<T extends ResetPwdStepTwoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_newpwd, "field 'mEtNewPwd'");
    target.mEtNewPwd = finder.castView(view, R.id.et_newpwd, "field 'mEtNewPwd'");
    view = finder.findRequiredView(source, R.id.et_surepwd, "field 'mEtSurePwd'");
    target.mEtSurePwd = finder.castView(view, R.id.et_surepwd, "field 'mEtSurePwd'");
    // tv_save has no field; it is found only so the listener can be attached.
    view = finder.findRequiredView(source, R.id.tv_save, "method 'mSaveClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mSaveClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEtNewPwd = null;
    target.mEtSurePwd = null;
  }
}
