/*
 * Copies the views of an inflated layout into the eleven @Bind fields of HotLineActivity, and
 * releases them again. bind looks up each id in source, casts the found view to the type of the
 * field it is assigned to, and stores it on target. unbind sets the same eleven fields back to
 * null, so the activity no longer holds the view tree.
 */
package com.lormetec.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lormetec.app.R;

public class HotLineActivity$$ViewBinder<T extends com.lormetec.app.activity.HotLineActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The string passed with each id is the text ButterKnife puts in its error if that view is
     * missing or has the wrong type. A layout without any one of these ids makes bind fail instead
     * of leaving a field null.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_service_more, "field 'mTvServiceMore'");
        target.mTvServiceMore = finder.castView(view, R.id.tv_service_more, "field 'mTvServiceMore'");
        view = finder.findRequiredView(source, R.id.ll_service, "field 'mLlService'");
        target.mLlService = finder.castView(view, R.id.ll_service, "field 'mLlService'");
        view = finder.findRequiredView(source, R.id.tv_market_more, "field 'mTvMarketMore'");
        target.mTvMarketMore = finder.castView(view, R.id.tv_market_more, "field 'mTvMarketMore'");
        view = finder.findRequiredView(source, R.id.ll_market, "field 'mLlMarket'");
        target.mLlMarket = finder.castView(view, R.id.ll_market, "field 'mLlMarket'");
        view = finder.findRequiredView(source, R.id.tv_expert_more, "field 'mTvExpertMore'");
        target.mTvExpertMore = finder.castView(view, R.id.tv_expert_more, "field 'mTvExpertMore'");
        view = finder.findRequiredView(source, R.id.ll_expert, "field 'mLlExpert'");
        target.mLlExpert = finder.castView(view, R.id.ll_expert, "field 'mLlExpert'");
        view = finder.findRequiredView(source, R.id.rcv_product, "field 'mRcvProduct'");
        target.mRcvProduct = finder.castView(view, R.id.rcv_product, "field 'mRcvProduct'");
        view = finder.findRequiredView(source, R.id.rg_category, "field 'mRgCategory'");
        target.mRgCategory = finder.castView(view, R.id.rg_category, "field 'mRgCategory'");
        view = finder.findRequiredView(source, R.id.tv_area, "field 'mTvArea'");
        target.mTvArea = finder.castView(view, R.id.tv_area, "field 'mTvArea'");
        view = finder.findRequiredView(source, R.id.tv_line_price, "field 'mTvLinePrice'");
        target.mTvLinePrice = finder.castView(view, R.id.tv_line_price, "field 'mTvLinePrice'");
        // Unlike the other fields, this one's name does not follow its id: sv_container is stored
        // in mScrollView.
        view = finder.findRequiredView(source, R.id.sv_container, "field 'mScrollView'");
        target.mScrollView = finder.castView(view, R.id.sv_container, "field 'mScrollView'");
    }

    /**
     * Nulls exactly the fields that bind set, so afterwards any code that reaches these fields
     * gets null.
     */
    @Override public void unbind(T target) {
        target.mTvServiceMore = null;
        target.mLlService = null;
        target.mTvMarketMore = null;
        target.mLlMarket = null;
        target.mTvExpertMore = null;
        target.mLlExpert = null;
        target.mRcvProduct = null;
        target.mRgCategory = null;
        target.mTvArea = null;
        target.mTvLinePrice = null;
        target.mScrollView = null;
    }
}
