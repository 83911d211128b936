/*
 * Connects UserInfoSupplyActivity's annotated fields to views in its layout and routes two clicks
 * to its methods. bind looks up each id in the source view tree, casts the view into the matching
 * target field, and attaches click handlers to the save and address views. unbind clears the same
 * five fields so the target stops holding references to views.
 */
package com.lormetec.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lormetec.app.R;

public class UserInfoSupplyActivity$$ViewBinder<T extends com.lormetec.app.activity.UserInfoSupplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // missing field in that error.
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_nick, "field 'etNick'");
    target.etNick = finder.castView(view, R.id.et_nick, "field 'etNick'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'save'");
    target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, so a quick double tap calls save once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.save();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'showArea'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.showArea();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_area_choose, "field 'mLlAreaChoose'");
    target.mLlAreaChoose = finder.castView(view, R.id.ll_area_choose, "field 'mLlAreaChoose'");
  }

  @Override
  public void unbind(T target) {
    target.etName = null;
    target.etNick = null;
    target.tvSave = null;
    target.tvAddress = null;
    target.mLlAreaChoose = null;
  }
}
