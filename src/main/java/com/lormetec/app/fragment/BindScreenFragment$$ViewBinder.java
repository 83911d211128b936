/*
 * Binds the QR-code image and the jump text view into BindScreenFragment and sends their clicks to
 * onQcode and onJump. unbind clears both fields but leaves the click listeners attached to the
 * views.
 */
package com.lormetec.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lormetec.app.R;

public class BindScreenFragment$$ViewBinder<T extends BindScreenFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_qcode, "field 'mIvQcode' and method 'onQcode'");
    target.mIvQcode = finder.castView(view, R.id.iv_qcode, "field 'mIvQcode'");
    // DebouncingOnClickListener ignores repeat clicks until its reset, posted to the main thread,
    // has run. A fast double tap therefore calls onQcode only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onQcode();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_jump, "field 'mTvJump' and method 'onJump'");
    target.mTvJump = finder.castView(view, R.id.tv_jump, "field 'mTvJump'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onJump();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mIvQcode = null;
    target.mTvJump = null;
  }
}
