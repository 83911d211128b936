/*
 * Binds AddAddressActivity's annotated views by id and wires clicks on the save and address texts
 * to onSave and showArea. Each findRequiredView fails with an error naming the field if the layout
 * lacks that id, and castView checks the view's type. unbind clears the same eight fields so the
 * activity no longer holds those views.
 */
package com.lormetec.app.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lormetec.app.R;

public class AddAddressActivity$$ViewBinder<T extends AddAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_tel, "field 'etTel'");
    target.etTel = finder.castView(view, R.id.et_tel, "field 'etTel'");
    view = finder.findRequiredView(source, R.id.et_zip, "field 'etZip'");
    target.etZip = finder.castView(view, R.id.et_zip, "field 'etZip'");
    view = finder.findRequiredView(source, R.id.et_street, "field 'etStreet'");
    target.etStreet = finder.castView(view, R.id.et_street, "field 'etStreet'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onSave'");
    target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
    // The debouncing listener ignores further clicks until it re-enables itself, so a fast double
    // tap triggers a single onSave request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSave();
      }
    });
    // The address text both fills a field and opens the area wheel panel through showArea.
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'showArea'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.showArea();
      }
    });
    view = finder.findRequiredView(source, R.id.cb, "field 'cb'");
    target.cb = finder.castView(view, R.id.cb, "field 'cb'");
    view = finder.findRequiredView(source, R.id.ll_area_choose, "field 'mLlAreaChoose'");
    target.mLlAreaChoose = finder.castView(view, R.id.ll_area_choose, "field 'mLlAreaChoose'");
  }

  /**
   * The wheel views are fetched with findViewById in initData, so they are not cleared here.
   */
  @Override public void unbind(T target) {
    target.etName = null;
    target.etTel = null;
    target.etZip = null;
    target.etStreet = null;
    target.tvSave = null;
    target.tvAddress = null;
    target.cb = null;
    target.mLlAreaChoose = null;
  }
}
