/*
 * Looks up btn_buy and wv_content in the target's layout, requiring both to exist, casts them into
 * mBtnBuy and wv, and sets both fields back to null on unbind.
 */
package com.lormetec.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lormetec.app.R;

public class LiaoningDetailActivity$$ViewBinder<T extends LiaoningDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_buy, "field 'mBtnBuy'");
        target.mBtnBuy = finder.castView(view, R.id.btn_buy, "field 'mBtnBuy'");
        view = finder.findRequiredView(source, R.id.wv_content, "field 'wv'");
        target.wv = finder.castView(view, R.id.wv_content, "field 'wv'");
    }

    @Override public void unbind(T target) {
        target.mBtnBuy = null;
        target.wv = null;
    }
}
