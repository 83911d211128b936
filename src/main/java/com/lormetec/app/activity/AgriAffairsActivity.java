/*
 * Builds a tabbed screen of news categories. requestData fetches the category list for key "snfw",
 * and showTabList turns each category into a tab plus a fragment and shows the first one. Once
 * that request completes, requestLocalWebsite appends one extra web tab chosen from the saved
 * "USER_AREA_CODER" preference. The fragments list and the TabLayout are filled in lockstep, so tab position
 * N maps to fragments.get(N), which onTabSelected relies on to swap the fragment inside the
 * agriaffaire_fl container. Every network subscription is registered through addSubscription on
 * the base activity.
 */
package com.lormetec.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import butterknife.Bind;

import com.orhanobut.logger.Logger;
import com.lormetec.app.R;
import com.lormetec.app.fragment.BaseWebFragment;
import com.lormetec.app.fragment.NewYNDynamicFragment;
import com.lormetec.app.fragment.NewsListFragment;
import com.lormetec.app.model.BaseModel.Category;
import com.lormetec.app.model.BaseModel.LocalWebSite;
import com.lormetec.app.model.HttpModel.NewsCats;
import com.lormetec.app.network.ApiFactory;
import com.lormetec.app.network.Constants;
import com.lormetec.app.network.MyObserver;
import com.lormetec.app.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AgriAffairsActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    @Bind(R.id.tabs)
    TabLayout mTabs;

    /**
     * Runs parallel to the tabs in mTabs: every addTab call in this class is paired with exactly
     * one add here, which keeps the indexes aligned.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Records, in arrival order, the names of categories that have no catUrl.
     */
    List<String> tabs = new ArrayList<>();
    private int mContainerId = R.id.agriaffaire_fl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agriaffaire);
    }

    @Override
    protected void initView() {
        super.initView();
        requestData();
    }

    @Override
    public void onNetErrorClick() {
        // Tapping the network-error view repeats the whole category request, and with it the tab
        // build.
        requestData();
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("涉农政务");
    }

    /**
     * 查询新闻分类并展示
     */
    private void requestData() {
        showLoading();
        Subscription initSubscription = ApiFactory.getXynSingleton().newsCats("snfw")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<NewsCats>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Chaining here makes the local website tab land after all category tabs,
                        // because it is requested only once the category stream completes.
                        requestLocalWebsite();
                    }

                    @Override
                    public void onSuccess(NewsCats response) {
                        super.onSuccess(response);
                        onStateSuccess();
                        showTabList(response.getList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onStateNetError();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        // Only server code "101" switches to the fail state; other failure codes
                        // are left to MyObserver's base handling.
                        if (code.equals(Constants.NOT_EXIST)) {
                            onStateFail();
                        }
                    }
                });
        addSubscription(initSubscription);
    }

    /**
     * 查询本地政务官网
     */
    private void requestLocalWebsite() {
        String cityId = "0";
        String area = PreferencesUtils.getPreferences(this, "USER_AREA_CODER");
        // Needs more than 13 characters so that substring(7, 13) is in range. For example, a
        // 20-character area yields its six characters at indexes 7 to 12, while shorter or missing
        // values keep cityId "0".
        if (!TextUtils.isEmpty(area) && area.length() > 13) {
            cityId = area.trim().substring(7, 13);
        }
        Subscription initSubscription = ApiFactory.getXynSingleton().localWebSite(cityId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<LocalWebSite>() {
                    @Override
                    public void onSuccess(LocalWebSite response) {
                        super.onSuccess(response);
                        // The tab and its fragment are appended together, so this becomes the last
                        // tab position. The fragment goes first: as the only tab, its selection
                        // reaches onTabSelected at once.
                        fragments.add(BaseWebFragment.newInstance(response.getUrl()));
                        mTabs.addTab(mTabs.newTab().setText(response.getName()));
                    }
                });
        addSubscription(initSubscription);
    }

    /**
     * 展示分组
     */
    private void showTabList(ArrayList<Category> list) {
        hideLoading();
        // Observable.from without a scheduler emits synchronously on this thread, so all tabs and
        // fragments exist before the listener is added and fragment 0 is shown below.
        Observable.from(list).subscribe(new Action1<Category>() {
            @Override
            public void call(Category category) {
                String mCatUrl = category.getCatUrl();
                String mCatEn = category.getCatEn();
                Logger.d("test mCatUrl : " + mCatUrl);
                Logger.d("test mCatEn : " + mCatEn);
                // Categories keyed "zwbl" get no tab at all.
                if (mCatEn != null && mCatEn.equals("zwbl")) return;
                // A non-empty catUrl means the tab shows that page in a web fragment. Otherwise
                // catEn picks a native fragment: the dynamic list for "yndt", or a news list
                // filtered by catEn.
                if (mCatUrl != null && !mCatUrl.equals("")) {
                    mTabs.addTab(mTabs.newTab().setText(category.getCatName()));
                    fragments.add(BaseWebFragment.newInstance(mCatUrl));
                } else {
                    tabs.add(category.getCatName());
                    if ("yndt".equals(mCatEn)) {
                        mTabs.addTab(mTabs.newTab().setText(category.getCatName()));
                        fragments.add(NewYNDynamicFragment.newInstance());
                    } else {
                        mTabs.addTab(mTabs.newTab().setText(category.getCatName()));
                        fragments.add(NewsListFragment.newInstance(mCatEn));
                    }
                }
            }
        });
        // The listener is attached only after the tabs are added, so the automatic selection of
        // the first added tab does not reach onTabSelected; the first fragment, if any, is shown
        // explicitly instead.
        mTabs.addOnTabSelectedListener(this);
        if (!fragments.isEmpty()) {
            showOrHideFragment(mContainerId, fragments.get(0));
        }
    }

    /**
     * tab 点击事件
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab position doubles as the index into fragments.
        Fragment mFragment = fragments.get(tab.getPosition());
        if (mFragment != null) {
            showOrHideFragment(mContainerId, mFragment);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
