package com.lormetec.app.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.lormetec.app.R;

// Generated code from Butter Knife. Do not modify!
public class TradePostSuccActivity$$ViewBinder<T extends TradePostSuccActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.trade_release_succ_leave, "field 'mBtnLeave'");
    target.mBtnLeave = finder.castView(view, R.id.trade_release_succ_leave, "field 'mBtnLeave'");
  }

  @Override 
  public void unbind(T target) {
    target.mBtnLeave = null;
  }
}
