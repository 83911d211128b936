/*
 * Binds the TabLayout with id tabs to mTabs, failing if the layout lacks that id, and sets the
 * field back to null in unbind.
 */
package com.lormetec.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lormetec.app.R;

public class CouponActivity$$ViewBinder<T extends CouponActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");
  }

  @Override
  public void unbind(T target) {
    target.mTabs = null;
  }
}
