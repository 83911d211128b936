/*
 * Attaches SettingActivity's five click methods to the rows of its layout. bind looks up each id
 * with findRequiredView and wraps each method call in a DebouncingOnClickListener; no fields are
 * bound.
 */
package com.lormetec.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lormetec.app.R;

public class SettingActivity$$ViewBinder<T extends com.lormetec.app.activity.SettingActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // A missing id makes findRequiredView fail, with the quoted method name in its message, so the
    // layout must hold all five ids.
    view = finder.findRequiredView(source, R.id.ll_aboutus, "method 'onAboutus'");
    // The debouncing listener ignores a click that arrives too soon after another, so one tap on
    // logout or clear-cache runs the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View view
      ) {
        target.onAboutus();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_checkupdate, "method 'onCheckUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View view
      ) {
        target.onCheckUpdate();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_feedback, "method 'onFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View view
      ) {
        target.onFeedback();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_clear_cache, "method 'onClearCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View view
      ) {
        target.onClearCache();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_out, "method 'onLoginOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View view
      ) {
        target.onLoginOut();
      }
    });
  }

  /**
   * Nothing to clear, because bind stores no views in the activity.
   */
  @Override public void unbind(T target) {
  }
}
