/*
 * Connects TradeActivity's bound fields to their views. bind looks up each required view by
 * resource id in the source, casts it to the field's type and assigns it to the target, and unbind
 * nulls the same eight fields.
 */
package com.lormetec.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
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
        view = (View) finder.findRequiredView(source, R.id.ll_title, "field 'mLlTitle'");
        target.mLlTitle = (LinearLayout) finder.castView(view, R.id.ll_title, "field 'mLlTitle'");
        view = (View) finder.findRequiredView(source, R.id.xrcv, "field 'mXRcv'");
        target.mXRcv = (XRecyclerView) finder.castView(view, R.id.xrcv, "field 'mXRcv'");
        view = (View) finder.findRequiredView(source, R.id.trade_et_search, "field 'mEtSearch'");
        target.mEtSearch = (EditText) finder.castView(view, R.id.trade_et_search, "field 'mEtSearch'");
        view = (View) finder.findRequiredView(source, R.id.btn_search, "field 'mBtnSearch'");
        target.mBtnSearch = (Button) finder.castView(view, R.id.btn_search, "field 'mBtnSearch'");
        view = (View) finder.findRequiredView(source, R.id.btn_publish, "field 'mBtnPublish'");
        target.mBtnPublish = (Button) finder.castView(view, R.id.btn_publish, "field 'mBtnPublish'");
        view = (View) finder.findRequiredView(source, R.id.btn_area, "field 'mBtnArea'");
        target.mBtnArea = (Button) finder.castView(view, R.id.btn_area, "field 'mBtnArea'");
        view = (View) finder.findRequiredView(source, R.id.btn_category, "field 'mBtnCategory'");
        target.mBtnCategory = (Button) finder.castView(view, R.id.btn_category, "field 'mBtnCategory'");
        view = (View) finder.findRequiredView(source, R.id.trade_index_rg, "field 'mRaduiGroup'");
        target.mRaduiGroup = (RadioGroup) finder.castView(view, R.id.trade_index_rg, "field 'mRaduiGroup'");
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
