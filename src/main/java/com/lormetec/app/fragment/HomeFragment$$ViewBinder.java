/*
 * Binds the eleven views that HomeFragment uses to its fields by resource id, and clears them
 * again. bind looks up each id in the source through the Finder, which fails with the quoted
 * description if the view is missing, and then casts the view to the field's declared type. unbind
 * sets the same fields back to null so the fragment no longer holds views. The id/field pairs here
 * must stay in step with the @Bind annotations in HomeFragment.
 */
package com.lormetec.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lormetec.app.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds a view and then assigns it. The quoted text names the field in the
   * error the Finder raises when a required view is absent or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'mIvLeft'");
    // castView takes its target type from the field being assigned, so each view here becomes an
    // ImageView or a TextView to match HomeFragment's declarations.
    target.mIvLeft = finder.castView(view, R.id.iv_title_left, "field 'mIvLeft'");
    view = finder.findRequiredView(source, R.id.title_txt, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.title_txt, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.iv_hotline, "field 'mLLHotline'");
    target.mLLHotline = finder.castView(view, R.id.iv_hotline, "field 'mLLHotline'");
    view = finder.findRequiredView(source, R.id.iv_news, "field 'mLLNews'");
    target.mLLNews = finder.castView(view, R.id.iv_news, "field 'mLLNews'");
    view = finder.findRequiredView(source, R.id.iv_offpoverty, "field 'mLLOffPoverty'");
    target.mLLOffPoverty = finder.castView(view, R.id.iv_offpoverty, "field 'mLLOffPoverty'");
    view = finder.findRequiredView(source, R.id.iv_trade, "field 'mLLTrade'");
    target.mLLTrade = finder.castView(view, R.id.iv_trade, "field 'mLLTrade'");
    view = finder.findRequiredView(source, R.id.iv_store, "field 'mLLStore'");
    target.mLLStore = finder.castView(view, R.id.iv_store, "field 'mLLStore'");
    view = finder.findRequiredView(source, R.id.iv_liaoning, "field 'mLLLiaoNing'");
    target.mLLLiaoNing = finder.castView(view, R.id.iv_liaoning, "field 'mLLLiaoNing'");
    view = finder.findRequiredView(source, R.id.iv_service, "field 'mLLService'");
    target.mLLService = finder.castView(view, R.id.iv_service, "field 'mLLService'");
    view = finder.findRequiredView(source, R.id.iv_pay, "field 'mLLPay'");
    target.mLLPay = finder.castView(view, R.id.iv_pay, "field 'mLLPay'");
    view = finder.findRequiredView(source, R.id.iv_train, "field 'mLLTrain'");
    target.mLLTrain = finder.castView(view, R.id.iv_train, "field 'mLLTrain'");
  }

  /**
   * Clears exactly the fields that bind sets. Until bind runs again, HomeFragment code that
   * reaches any of them gets null.
   */
  @Override public void unbind(T target) {
    target.mIvLeft = null;
    target.mTvTitle = null;
    target.mLLHotline = null;
    target.mLLNews = null;
    target.mLLOffPoverty = null;
    target.mLLTrade = null;
    target.mLLStore = null;
    target.mLLLiaoNing = null;
    target.mLLService = null;
    target.mLLPay = null;
    target.mLLTrain = null;
  }
}
