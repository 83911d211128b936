/*
 * Shows the coupons of one status in a linear list with refresh and load-more, built on
 * BaseRefreshListFragment. The status is kept in the arguments under "status" so it survives
 * recreation. getObservble calls couponlist with the current page, a count of 20, the status and
 * the fixed value "new". Both first-page and later-page responses go straight to dealData and
 * dealNextPage.
 */
package com.lormetec.app.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.lormetec.app.adapter.viewholder.BaseViewHolder;
import com.lormetec.app.adapter.viewholder.CouponVH;
import com.lormetec.app.model.BaseModel.Coupon;
import com.lormetec.app.model.BaseModel.MyResult;
import com.lormetec.app.network.ApiFactory;

import java.util.ArrayList;

import rx.Observable;

public class CouponFragment extends BaseRefreshListFragment<Coupon, ArrayList<Coupon>> {
    public String mStatus;

    /**
     * The system recreates the fragment with this constructor; onCreate takes the status back from
     * the arguments that the other constructor set.
     */
    public CouponFragment() {
    }

    @SuppressLint("ValidFragment")
    public CouponFragment(String mStatus) {
        this.mStatus = mStatus;
        Bundle args = new Bundle();
        args.putString("status", mStatus);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read here, so this line depends on the String constructor having set
        // them.
        mStatus = getArguments().getString("status");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public int getLayoutType() {
        return LAYOUT_TYPE_LINEAR;
    }

    @Override
    public Class<? extends BaseViewHolder<Coupon>> getViewHolder() {
        return CouponVH.class;
    }

    @Override
    public Observable<MyResult<ArrayList<Coupon>>> getObservble() {
        // mPage is 1 for the first load, refresh and retry, and goes up by one for each load-more,
        // so the first load-more asks for page 2.
        return ApiFactory.getXynSingleton().couponlist(mPage, 20, mStatus, "new");
    }

    @Override
    public void onReloadSuccess(ArrayList<Coupon> response) {
        dealData(response);
    }

    @Override
    public void onNextPageSuccess(ArrayList<Coupon> response) {
        dealNextPage(response);
    }
}
