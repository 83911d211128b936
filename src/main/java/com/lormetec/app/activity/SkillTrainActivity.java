/*
 * Builds a tabbed training screen whose tabs come from the server's category list. requestData
 * fetches the categories, and showTabList adds one tab and one fragment per category in the same
 * order, so a tab's position is also its index in fragments. onTabSelected swaps the visible
 * fragment and records mCurPosition. onBackPressed reads mCurPosition to decide whether back steps
 * through zypxFragment's web history, which it does only while zypxFragment's tab is selected.
 */
package com.lormetec.app.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import butterknife.Bind;

import com.lormetec.app.R;
import com.lormetec.app.fragment.AGTrainingFragment;
import com.lormetec.app.fragment.BaseWebFragment;
import com.lormetec.app.fragment.NewsListFragment;
import com.lormetec.app.model.BaseModel.Category;
import com.lormetec.app.model.HttpModel.NewsCats;
import com.lormetec.app.network.ApiFactory;
import com.lormetec.app.network.MyObserver;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SkillTrainActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    @Bind(R.id.tabs)
    TabLayout mTabs;

    /**
     * Set only for the category matched by name in showTabList; it stays null when no category
     * matches.
     */
    BaseWebFragment zypxFragment;
    ArrayList<Category> mMenuList;
    List<Fragment> fragments = new ArrayList<>();
    private int mContainerId = R.id.fl;
    int mCurPosition =  0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMenuList = new ArrayList<>();
        setContentView(R.layout.activity_skilltrain);
    }

    @Override
    protected void initView() {
        super.initView();

        requestData();
    }

    @Override
    public void onNetErrorClick() {
        requestData();
    }

    @Override
    public void setToolBar() {
        super.setToolBar();
        ab.setTitle(R.string.train);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(R.string.train);
    }

    private void requestData() {
        showLoading();
        // Called from initView and again from onNetErrorClick, so a network error can be retried.
        // subscribeOn runs the request on the io scheduler, and observeOn delivers the callbacks
        // on the main thread, which the tab and fragment changes need.
        Subscription initSubscription = ApiFactory.getXynSingleton()
                .newsCats("ynpx")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        new MyObserver<NewsCats>() {
                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                            }

                            @Override
                            public void onSuccess(NewsCats response) {
                                super.onSuccess(response);
                                // The tabs are built before onStateSuccess switches the page
                                // state.
                                showTabList(response.getList());
                                onStateSuccess();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                onStateNetError();
                            }

                            @Override
                            public void onFail(String code, String msg) {
                                super.onFail(code, msg);
                                onStateFail();
                            }
                        }
                );

        addSubscription(initSubscription);

    }

    private void showTabList(ArrayList<Category> list) {

        // Observable.from with no scheduler emits synchronously, so every tab and fragment exists
        // before the listener is attached and fragments.get(0) is read.
        Observable.from(list)
                .subscribe(new Action1<Category>() {
                    @Override
                    public void call(Category category) {
                        String mCatUrl = category.getCatUrl();
                        String mCatEn = category.getCatEn();

                        // A name match wins over the URL checks: this category opens a
                        // BaseWebFragment on its own catUrl and is kept in zypxFragment for back
                        // handling.
                        if(category.getCatName().equals("职业培训")){
                            zypxFragment = BaseWebFragment.newInstance(category.getCatUrl());

                            mTabs.addTab(mTabs.newTab().setText(category.getCatName()));
                            fragments.add(zypxFragment);

                        }else {

                            // With no URL, the "njpx" category gets AGTrainingFragment and any
                            // other gets a news list keyed by its catEn; for example, catEn "abc"
                            // gives NewsListFragment.newInstance("abc").
                            if (mCatUrl == null || mCatUrl.equals("")) {
                                if("njpx".equals(mCatEn)){
                                    mTabs.addTab(mTabs.newTab().setText(category.getCatName()));
                                    fragments.add(AGTrainingFragment.newInstance());
                                }else{
                                    mTabs.addTab(mTabs.newTab().setText(category.getCatName()));
                                    fragments.add(NewsListFragment.newInstance(mCatEn));
                                }

                            } else {
                                // categories with their own URL open the fixed member page
                                mTabs.addTab(mTabs.newTab().setText(category.getCatName()));
                                fragments.add(BaseWebFragment.newInstance("http://www.portal.example/member.html"));
                            }
                        }




                    }
                });

        // The listener is attached after the tabs, so TabLayout's automatic selection of the first
        // tab added reaches no listener, and the first fragment, if any, is shown directly instead.
        mTabs.addOnTabSelectedListener(this);
        if (!fragments.isEmpty()) {
            showOrHideFragment(mContainerId,fragments.get(0));
        }

    }




    @Override
    public void onBackPressed() {

        // Only on zypxFragment's tab does back first walk its web history. Once that history is
        // exhausted, or on any other tab, the activity closes as usual.
        if(zypxFragment != null && fragments.indexOf(zypxFragment) == mCurPosition){
            if(zypxFragment != null && zypxFragment.canGoback()){
                zypxFragment.goBack();
            }else{
                super.onBackPressed();
            }
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // The position indexes fragments because tabs and fragments were appended together;
        // mCurPosition keeps it for onBackPressed.
        Fragment mFragment = fragments.get(tab.getPosition());
        mCurPosition = tab.getPosition();


        if(mFragment != null){

            showOrHideFragment(mContainerId,mFragment);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
