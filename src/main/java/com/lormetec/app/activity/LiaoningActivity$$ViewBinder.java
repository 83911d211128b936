/*
 * Assigns mXRcv on a LiaoningActivity from the view with id xrcv, which findRequiredView requires
 * to exist, and clears the field again on unbind.
 */
package com.lormetec.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lormetec.app.R;

public class LiaoningActivity$$ViewBinder<T extends LiaoningActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xrcv, "field 'mXRcv'");
        target.mXRcv = finder.castView(view, R.id.xrcv, "field 'mXRcv'");
    }

    @Override public void unbind(T target) {
        target.mXRcv = null;
    }
}
