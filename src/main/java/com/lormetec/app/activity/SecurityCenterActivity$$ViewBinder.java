package com.lormetec.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lormetec.app.R;

/**
 * Connects SecurityCenterActivity's annotated fields and click methods to the views of its layout.
 * bind looks up each view by id through the Finder, casts it to the field's type, and sets click
 * listeners that call changePassword and changeTel. unbind clears the view fields so the activity
 * no longer holds them.
 */
public class SecurityCenterActivity$$ViewBinder<T extends com.lormetec.app.activity.SecurityCenterActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // If an id is missing, findRequiredView fails with an error that names the quoted field or
    // method, so every listed id must be in the layout.
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'");
    target.ivTitleLeft = finder.<ImageView>castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    target.titleTxt = finder.<TextView>castView(view, R.id.title_txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight'");
    target.ivTitleRight = finder.<ImageView>castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.<TextView>castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_mail, "field 'tvMail'");
    target.tvMail = finder.<TextView>castView(view, R.id.tv_mail, "field 'tvMail'");
    view = finder.findRequiredView(source, R.id.ll_pwd, "method 'changePassword'");
    // The debouncing listener ignores a click that arrives too soon after another, so a quick
    // double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View view
      ) {
        target.changePassword();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_phone, "method 'changeTel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View view
      ) {
        target.changeTel();
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.ivTitleLeft = null;
    target.titleTxt = null;
    target.ivTitleRight = null;
    target.tvPhone = null;
    target.tvMail = null;
  }
}
