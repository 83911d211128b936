/*
 * Builds a tabbed page of web views from a category list sent by the server. requestData fetches
 * the categories, and showTabList adds one tab and one BaseWebFragment for each category that has
 * a URL, always in the same order, so tab position i also indexes fragments. Selecting a tab
 * records i and shows that fragment in the fl container, and the back key is handed to the
 * fragment at i.
 */
package com.lormetec.app.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import butterknife.Bind;

import com.orhanobut.logger.Logger;
import com.lormetec.app.R;
import com.lormetec.app.fragment.BaseWebFragment;
import com.lormetec.app.model.BaseModel.Category;
import com.lormetec.app.model.HttpModel.NewsCats;
import com.lormetec.app.network.ApiFactory;
import com.lormetec.app.network.Constants;
import com.lormetec.app.network.MyObserver;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LifeServiceActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Index of the selected tab and its fragment; it stays 0 until a tab is selected, so back
     * presses go to the first fragment.
     */
    private int mCurPosition = 0;
    private int mContainerId = R.id.fl;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMenuList = new ArrayList<>();
        setContentView(R.layout.activity_life_service);
    }

    @Override
    public void setToolBar() {
        super.setToolBar();
        ab.setTitle("生活服务");
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("生活服务");
    }

    @Override
    protected void initView() {
        super.initView();
        requestData();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the current web fragment's onBack when that fragment exists; with no
        // fragments, for example before the categories arrive, the activity finishes.
        if (mCurPosition < fragments.size()) {
            if (fragments.get(mCurPosition) != null) {
                ((BaseWebFragment) fragments.get(mCurPosition)).onBack();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }


    @Override
    public void onNetErrorClick() {
        requestData();
    }

    private void showTabList(ArrayList<Category> list) {
        Observable.from(list).subscribe(new Action1<Category>() {
            @Override
            public void call(Category category) {
                String mCatUrl = category.getCatUrl();
                String mCatEn= category.getCatEn();
                // Categories with a null or empty URL get neither a tab nor a fragment, which
                // keeps the two lists aligned; two category codes have their URL replaced by a
                // fixed page.
                if (mCatUrl != null && !mCatUrl.equals("")) {
                    Logger.d("LifeServiceActivity :" + mCatEn);
                    if (mCatEn.equals("wzgh")){
                        mCatUrl = "http://www.agri-portal.example/list/wzgh.html";
                    }else if (mCatEn.equals("hcdp")){
                        mCatUrl = "http://www.agri-portal.example/express.html";
                    }
                    mTabs.addTab(mTabs.newTab().setText(category.getCatName()));
                    fragments.add(BaseWebFragment.newInstance(mCatUrl));
                }
            }
        });

        mTabs.addOnTabSelectedListener(this);
        // The first fragment is shown directly, so a page is visible before any tab is tapped.
        if (!fragments.isEmpty()) {
            showOrHideFragment(mContainerId, fragments.get(0));
        }
    }


    private void requestData() {
        // Categories are requested with a fixed group code; the tabs are built before
        // onStateSuccess switches the screen to its content state.
        Subscription initSubscription = ApiFactory.getXynSingleton()
                .newsCats("shfw")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<NewsCats>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                    }
                    @Override
                    public void onSuccess(NewsCats response) {
                        super.onSuccess(response);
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
                        // Only failure code "101" switches the screen to the failure state; other
                        // codes leave it unchanged.
                        if (code.equals(Constants.NOT_EXIST)) {
                            onStateFail();
                        }
                    }
                });
        addSubscription(initSubscription);
    }




    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab position indexes fragments directly, which relies on showTabList adding tabs and
        // fragments together.
        mCurPosition =  tab.getPosition();
        Fragment mFragment = fragments.get(mCurPosition);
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

    @Bind(R.id.tabs)
    TabLayout mTabs;
    ArrayList<Category> mMenuList;
}
