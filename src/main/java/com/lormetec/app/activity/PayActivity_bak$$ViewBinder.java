/*
 * Connects PayActivity_bak to its layout. bind looks up each of the six tile views by id in
 * source, casts it and stores it in the matching field, and unbind clears those fields again.
 */
package com.lormetec.app.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lormetec.app.R;

public class PayActivity_bak$$ViewBinder<T extends PayActivity_bak> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so a layout that
    // lacks any of these six tiles cannot be bound.
    view = finder.findRequiredView(source, R.id.ll_yd, "field 'mLLYD'");
    target.mLLYD = finder.castView(view, R.id.ll_yd, "field 'mLLYD'");
    view = finder.findRequiredView(source, R.id.ll_lt, "field 'mLLLT'");
    target.mLLLT = finder.castView(view, R.id.ll_lt, "field 'mLLLT'");
    view = finder.findRequiredView(source, R.id.ll_dx, "field 'mLLDX'");
    target.mLLDX = finder.castView(view, R.id.ll_dx, "field 'mLLDX'");
    view = finder.findRequiredView(source, R.id.ll_df, "field 'mLLDF'");
    target.mLLDF = finder.castView(view, R.id.ll_df, "field 'mLLDF'");
    view = finder.findRequiredView(source, R.id.ll_gh, "field 'mLLGH'");
    target.mLLGH = finder.castView(view, R.id.ll_gh, "field 'mLLGH'");
    view = finder.findRequiredView(source, R.id.ll_kd, "field 'mLLKD'");
    target.mLLKD = finder.castView(view, R.id.ll_kd, "field 'mLLKD'");
  }

  /**
   * Only the field references are cleared; the listeners set in initView stay on the views.
   */
  @Override public void unbind(T target) {
    target.mLLYD = null;
    target.mLLLT = null;
    target.mLLDX = null;
    target.mLLDF = null;
    target.mLLGH = null;
    target.mLLKD = null;
  }
}
