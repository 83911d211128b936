/*
 * Shows coupons under three tabs (all, used, expired), each backed by its own CouponFragment that
 * is given the matching status code. initView adds the tabs, registers for selection, creates all
 * three fragments up front and shows the first. After that, onTabSelected swaps the fl container
 * to the fragment for the chosen tab position.
 */
package com.lormetec.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;

import butterknife.Bind;

import com.lormetec.app.R;
import com.lormetec.app.fragment.CouponFragment;

public class CouponActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {
    @Bind(R.id.tabs)
    TabLayout mTabs;
    CouponFragment mAllFragment;
    CouponFragment mUsedFragment;
    CouponFragment mExpiredFragment;

    /**
     * Status codes passed to CouponFragment. Tab positions 0, 1 and 2 in initTabs line up with
     * ALL, USED and EXPIRED in that order.
     */
    public static final String ALL = "0";
    public static final String USED = "1";
    public static final String EXPIRED = "2";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        mTvTitle.setText("优惠券列表");
    }

    @Override
    public void setToolBar() {
        super.setToolBar();
        ab.setTitle("生活服务");
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
    }

    @Override
    protected void initView() {
        initTabs();
        // The listener is added after the tabs, so the first tab's automatic selection during
        // addTab does not reach onTabSelected. For that reason the all fragment is shown
        // explicitly below.
        mTabs.addOnTabSelectedListener(this);
        mAllFragment = new CouponFragment(ALL);
        mUsedFragment = new CouponFragment(USED);
        mExpiredFragment = new CouponFragment(EXPIRED);
        showOrHideFragment(R.id.fl, mAllFragment);
    }

    private void initTabs() {
        mTabs.addTab(mTabs.newTab().setText("全部"));
        mTabs.addTab(mTabs.newTab().setText("已使用"));
        mTabs.addTab(mTabs.newTab().setText("已过期"));
    }

    @Override
    public void onNetErrorClick() {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Positions map to fragments as 0 for all, 1 for used and 2 for expired. Any other
        // position leaves the container unchanged.
        switch (tab.getPosition()) {
            case 0:
                showOrHideFragment(R.id.fl, mAllFragment);
                break;
            case 1:
                if (mUsedFragment == null) {

                }
                showOrHideFragment(R.id.fl, mUsedFragment);
                break;
            case 2:
                if (mExpiredFragment == null) {

                }
                showOrHideFragment(R.id.fl, mExpiredFragment);
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
