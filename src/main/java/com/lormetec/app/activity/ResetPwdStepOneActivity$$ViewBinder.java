/*
 * Connects ResetPwdStepOneActivity to its layout. bind assigns the title-right text, the phone
 * field and the code field, and sends clicks on the title-right text to onNextPageClick and clicks
 * on tv_code to mGetCodeClick; unbind clears the three fields.
 */
package com.lormetec.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lormetec.app.R;

public class ResetPwdStepOneActivity$$ViewBinder<T extends ResetPwdStepOneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This view is both a field and a click target, so its description names both for the error
    // raised if the id is missing.
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'mTvRight' and method 'onNextPageClick'");
    target.mTvRight = finder.castView(view, R.id.tv_title_right, "field 'mTvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNextPageClick();
      }
    });
    view = finder.findRequiredView(source, R.id.et_tel, "field 'mEtTel'");
    target.mEtTel = finder.castView(view, R.id.et_tel, "field 'mEtTel'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'mEtCode'");
    target.mEtCode = finder.castView(view, R.id.et_code, "field 'mEtCode'");
    view = finder.findRequiredView(source, R.id.tv_code, "method 'mGetCodeClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mGetCodeClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvRight = null;
    target.mEtTel = null;
    target.mEtCode = null;
  }
}
