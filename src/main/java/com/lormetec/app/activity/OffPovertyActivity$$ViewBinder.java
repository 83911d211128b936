/*
 * Sets each @Bind field of OffPovertyActivity by finding the required view for its id in source
 * and casting it to the field's type, failing if the view is missing. unbind sets the same fields
 * back to null. The binder writes the fields directly, so they cannot be private, and each id and
 * field pair must match the annotations in the activity.
 */
package com.lormetec.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.lormetec.app.R;

public class OffPovertyActivity$$ViewBinder<T extends OffPovertyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run after the activity's layout is set, since every lookup searches source for views by
   * id.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_fp, "field 'mFPLL'");
    target.mFPLL = finder.castView(view, R.id.ll_fp, "field 'mFPLL'");
    view = finder.findRequiredView(source, R.id.ll_pkc, "field 'mPKCLL'");
    target.mPKCLL = finder.castView(view, R.id.ll_pkc, "field 'mPKCLL'");
    view = finder.findRequiredView(source, R.id.ll_dsfp, "field 'mDSFPLL'");
    target.mDSFPLL = finder.castView(view, R.id.ll_dsfp, "field 'mDSFPLL'");
    view = finder.findRequiredView(source, R.id.ll_fp_nodata, "field 'mFPNodata'");
    target.mFPNodata = finder.castView(view, R.id.ll_fp_nodata, "field 'mFPNodata'");
    view = finder.findRequiredView(source, R.id.ll_pkc_nodata, "field 'mPKCNodata'");
    target.mPKCNodata = finder.castView(view, R.id.ll_pkc_nodata, "field 'mPKCNodata'");
    view = finder.findRequiredView(source, R.id.ll_dsfp_nodata, "field 'mDSFPNodata'");
    target.mDSFPNodata = finder.castView(view, R.id.ll_dsfp_nodata, "field 'mDSFPNodata'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgLL'");
    target.mProgLL = finder.castView(view, R.id.progressBar, "field 'mProgLL'");
    view = finder.findRequiredView(source, R.id.offpoverty_index_fpzc_rdaiogroup, "field 'mFPRadioGroup'");
    target.mFPRadioGroup = finder.castView(view, R.id.offpoverty_index_fpzc_rdaiogroup, "field 'mFPRadioGroup'");
    view = finder.findRequiredView(source, R.id.btn_fpw, "field 'btnFpw'");
    target.btnFpw = finder.castView(view, R.id.btn_fpw, "field 'btnFpw'");
  }

  /**
   * After unbind, any use of these fields, for example in a late network callback, dereferences
   * null.
   */
  @Override public void unbind(T target) {
    target.mFPLL = null;
    target.mPKCLL = null;
    target.mDSFPLL = null;
    target.mFPNodata = null;
    target.mPKCNodata = null;
    target.mDSFPNodata = null;
    target.mProgLL = null;
    target.mFPRadioGroup = null;
    target.btnFpw = null;
  }
}
