/*
 * Connects SignFragment's three view fields and three click handlers to views found by id in the
 * given source, and clears the fields again in unbind. findRequiredView is used for each id, so a
 * missing view fails at bind time rather than leaving a null field.
 */
package com.lormetec.app.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lormetec.app.R;

/**
 * 注册第一步
 */
public class SignFragment$$ViewBinder<T extends com.lormetec.app.fragment.SignFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The code image is both stored in mIvCode and wired to resetCode, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.iv_code, "field 'mIvCode' and method 'resetCode'");
    target.mIvCode = finder.castView(view, R.id.iv_code, "field 'mIvCode'");
    // DebouncingOnClickListener drops a click that closely follows another, so a double tap does
    // not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.resetCode();
      }
    });
    view = finder.findRequiredView(source, R.id.et_tel, "field 'mEtTel'");
    target.mEtTel = finder.castView(view, R.id.et_tel, "field 'mEtTel'");
    view = finder.findRequiredView(source, R.id.et_vercode, "field 'mEtCode'");
    target.mEtCode = finder.castView(view, R.id.et_vercode, "field 'mEtCode'");
    view = finder.findRequiredView(source, R.id.tv_nextstep, "method 'nextStep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.nextStep();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_backtologin, "method 'backToLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backToLogin();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mIvCode = null;
    target.mEtTel = null;
    target.mEtCode = null;
  }
}
