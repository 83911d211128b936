/*
 * Connects TradeActivity's bound fields to their views. bind looks up each required view by
 * resource id in the source, casts it to the field's type and assigns it to the target, and unbind
 * nulls the same eight fields.
 */
package com.lormetec.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lormetec.app.R;

/**
 * The type parameter accepts TradeActivity or any subclass, so subclasses get the same eight
 * fields bound.
 */
public class TradeActivity$$ViewBinder<T extends TradeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the source, and the quoted field name
        // says which field in the error; castView does the same when the view has the wrong type.
        view = finder.findRequiredView(source, R.id.ll_title, "field 'mLlTitle'");
        target.mLlTitle = finder.castView(view, R.id.ll_title, "field 'mLlTitle'");
        view = finder.findRequiredView(source, R.id.xrcv, "field 'mXRcv'");
        target.mXRcv = finder.castView(view, R.id.xrcv, "field 'mXRcv'");
        view = finder.findRequiredView(source, R.id.trade_et_search, "field 'mEtSearch'");
        target.mEtSearch = finder.castView(view, R.id.trade_et_search, "field 'mEtSearch'");
        view = finder.findRequiredView(source, R.id.btn_search, "field 'mBtnSearch'");
        target.mBtnSearch = finder.castView(view, R.id.btn_search, "field 'mBtnSearch'");
        view = finder.findRequiredView(source, R.id.btn_publish, "field 'mBtnPublish'");
        target.mBtnPublish = finder.castView(view, R.id.btn_publish, "field 'mBtnPublish'");
        view = finder.findRequiredView(source, R.id.btn_area, "field 'mBtnArea'");
        target.mBtnArea = finder.castView(view, R.id.btn_area, "field 'mBtnArea'");
        view = finder.findRequiredView(source, R.id.btn_category, "field 'mBtnCategory'");
        target.mBtnCategory = finder.castView(view, R.id.btn_category, "field 'mBtnCategory'");
        view = finder.findRequiredView(source, R.id.trade_index_rg, "field 'mRaduiGroup'");
        target.mRaduiGroup = finder.castView(view, R.id.trade_index_rg, "field 'mRaduiGroup'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field drops the activity's references to its views once they are unbound.
        target.mLlTitle = null;
        target.mXRcv = null;
        target.mEtSearch = null;
        target.mBtnSearch = null;
        target.mBtnPublish = null;
        target.mBtnArea = null;
        target.mBtnCategory = null;
        target.mRaduiGroup = null;
    }
}
