/*
 * Binds the R.id.tabs view into the activity's mTabs field, failing through findRequiredView if
 * the layout lacks it; unbind clears the field again.
 */
package com.lormetec.app.activity;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.lormetec.app.R;

public class AgriAffairsActivity$$ViewBinder<T extends AgriAffairsActivity> implements ButterKnife.ViewBinder<T> {
    @Override 
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
        target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");
    }

    @Override 
    public void unbind(T target) {
        target.mTabs = null;
    }
}
