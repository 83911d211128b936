/*
 * Hosts a tabbed news area. A radio group picks which child fragment fills the newyndrnamic_fl
 * container, starting with the "yndt" news list. Each tab change swaps in a newly created fragment
 * through the child fragment manager. Page start and end are reported to Umeng analytics as the
 * fragment resumes and pauses.
 */
package com.lormetec.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.umeng.analytics.MobclickAgent;
import com.lormetec.app.R;

/**
 * 云农动态-父Fragment
 */

public class NewYNDynamicFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * Holds the instance most recently made by newInstance; each call overwrites it.
     */
    public static NewYNDynamicFragment newYNDynamicFragment;

    public static NewYNDynamicFragment newInstance() {
        newYNDynamicFragment = new NewYNDynamicFragment();
        return newYNDynamicFragment;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_newyndrnamic);
    }

    @Override
    protected void initView() {
        super.initView();
        initContainer();
        switchFrameLayout(NewsListFragment.newInstance("yndt"));

    }

    private void initContainer() {
        // Only tab changes reach onCheckedChanged, so initView adds the first list itself after
        // this listener is set.
        RadioGroup mRadioGroup = (RadioGroup) findViewById(R.id.news_dynamic_rg_menu);
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    /**
     * 切换fragment
     *
     * @param fragment 要显示的fragment
     */
    private void switchFrameLayout(Fragment fragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
        // replace removes whatever occupies the container first. A freshly created fragment has no
        // tag yet, so getTag() gives null here.
        mFragmentTransaction.replace(R.id.newyndrnamic_fl, fragment, fragment.getTag());
        mFragmentTransaction.commit();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than the three tabs leave the container unchanged.
        switch (checkedId) {
            case R.id.news_dynamic_rb_news:
                switchFrameLayout(NewsListFragment.newInstance("yndt"));
                break;
            case R.id.news_dynamic_rb_campaign:
                switchFrameLayout(NewsListFragment.newInstance("ynhd"));
                break;
            case R.id.news_dynamic_rb_we:
                switchFrameLayout(OurVillageFragment.getInstance());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause bracket the visible time under the same page
        // name.
        MobclickAgent.onPageStart("NewYNDynamic");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NewYNDynamic");
    }
}
