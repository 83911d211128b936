/*
 * Wires ChangeSexActivity's views: bind looks up tv_sex and stores it in tvSex, then attaches
 * debounced click listeners that call toSaveInfo for tv_save and setSex for ll_sex, so a rapid
 * double tap fires once. findRequiredView fails if the layout lacks an id. unbind clears only the
 * field, and the listeners stay on the views.
 */
package com.lormetec.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lormetec.app.R;

public class ChangeSexActivity$$ViewBinder<T extends ChangeSexActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_save, "method 'toSaveInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSaveInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_sex, "method 'setSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSex();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvSex = null;
  }
}
