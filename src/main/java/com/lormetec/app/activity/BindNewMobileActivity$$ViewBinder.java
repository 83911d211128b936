/*
 * ButterKnife binder that looks up BindNewMobileActivity's views in the given source, stores four
 * of them in the activity's fields and attaches click handlers. bind must run after the layout is
 * set, because findRequiredView fails when an id is missing. unbind undoes only the field
 * assignments.
 */
package com.lormetec.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lormetec.app.R;

public class BindNewMobileActivity$$ViewBinder<T extends BindNewMobileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_tel, "field 'mEtTel'");
    target.mEtTel = finder.castView(view, R.id.et_tel, "field 'mEtTel'");
    view = finder.findRequiredView(source, R.id.et_vercode, "field 'mEtVercode'");
    target.mEtVercode = finder.castView(view, R.id.et_vercode, "field 'mEtVercode'");
    // One lookup serves both the captcha image field and its getImageCode click handler.
    view = finder.findRequiredView(source, R.id.iv_code, "field 'mIvVercode' and method 'getImageCode'");
    target.mIvVercode = finder.castView(view, R.id.iv_code, "field 'mIvVercode'");
    // The debouncing listener drops a click that comes while an earlier one is still pending, so a
    // fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getImageCode();
      }
    });
    view = finder.findRequiredView(source, R.id.et_smscode, "field 'mEtSmsCode'");
    target.mEtSmsCode = finder.castView(view, R.id.et_smscode, "field 'mEtSmsCode'");
    // The send and bind buttons are looked up only to attach listeners and are not stored.
    view = finder.findRequiredView(source, R.id.tv_send_sms_code, "method 'onSendSmsCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendSmsCode();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bind, "method 'onBind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBind();
      }
    });
  }

  /**
   * Clears the fields only; the click listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.mEtTel = null;
    target.mEtVercode = null;
    target.mIvVercode = null;
    target.mEtSmsCode = null;
  }
}
