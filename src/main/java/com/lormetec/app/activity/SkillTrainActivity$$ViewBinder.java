/*
 * Looks up the R.id.tabs view in SkillTrainActivity's layout, casts it to TabLayout and stores it
 * in mTabs; unbind sets mTabs back to null. findRequiredView fails when the id is missing.
 */
package com.lormetec.app.activity;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.lormetec.app.R;

public class SkillTrainActivity$$ViewBinder<T extends com.lormetec.app.activity.SkillTrainActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = finder.<TabLayout>castView(view, R.id.tabs, "field 'mTabs'");
  }

  @Override public void unbind(T target) {
    target.mTabs = null;
  }
}
