/*
 * Binds the view with id xrcv into the fragment's mXRcv field on bind and sets the field back to
 * null on unbind, so the list fragment's XRecyclerView reference follows the bound view.
 */
package com.lormetec.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormetec.app.R;

public class BaseRefreshListFragment$$ViewBinder<T extends BaseRefreshListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xrcv, "field 'mXRcv'");
    target.mXRcv = finder.castView(view, R.id.xrcv, "field 'mXRcv'");
  }

  @Override
  public void unbind(T target) {
    target.mXRcv = null;
  }
}
