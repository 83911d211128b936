/*
 * Connects NewsDetailActivity's four @Bind fields to views in its layout. bind looks up each id in
 * the source and casts the view to the field's type, and unbind clears the same fields so the
 * activity stops holding those views.
 */
package com.lormetec.app.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lormetec.app.R;

public class NewsDetailActivity$$ViewBinder<T extends com.lormetec.app.activity.NewsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, so the layout
    // must contain all four views.
    view = finder.findRequiredView(source, R.id.tv_news_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_news_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_news_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_news_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_news_source, "field 'tvSource'");
    target.tvSource = finder.castView(view, R.id.tv_news_source, "field 'tvSource'");
    view = finder.findRequiredView(source, R.id.wv_content, "field 'wvContent'");
    target.wvContent = finder.castView(view, R.id.wv_content, "field 'wvContent'");
  }

  @Override
  public void unbind(T target) {
    // These are the same four fields bind assigned; NewsDetailActivity.onDestroy checks wvContent
    // for this null.
    target.tvTitle = null;
    target.tvDate = null;
    target.tvSource = null;
    target.wvContent = null;
  }
}
