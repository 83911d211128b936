/*
 * Assigns mTabs on a LifeServiceActivity from the required view with id tabs, and resets it to
 * null on unbind.
 */
package com.lormetec.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lormetec.app.R;

public class LifeServiceActivity$$ViewBinder<T extends LifeServiceActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
        target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");
    }

    @Override public void unbind(T target) {
        target.mTabs = null;
    }
}
