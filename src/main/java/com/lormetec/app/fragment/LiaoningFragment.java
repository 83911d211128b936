/*
 * Shows a paged, two-column grid of regional products or travel items, filtered by a row of city
 * tabs and a category radio group. initView sets up both lists, then requests the city list and
 * the first page. Every filter change goes through reloadData, which resets to page one before
 * requestData fetches from the server. Page state lives in mCurPage, mCurCategory and mCityId, and
 * each response replaces the whole shown list in dealData, which also decides whether the footer's
 * previous and next buttons show. Tapping an item posts a LiaoningDetailFragmentEvent on the
 * default EventBus rather than opening a screen directly.
 */
package com.lormetec.app.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.lormetec.app.R;
import com.lormetec.app.adapter.CityAdapter;
import com.lormetec.app.adapter.NewsImgAdapter;
import com.lormetec.app.customview.MyToast;
import com.lormetec.app.customview.RecyclerItemClickListener;
import com.lormetec.app.event.LiaoningDetailFragmentEvent;
import com.lormetec.app.model.BaseModel.City;
import com.lormetec.app.model.BaseModel.News;
import com.lormetec.app.model.HttpModel.CityBase;
import com.lormetec.app.model.HttpModel.NewsListImg;
import com.lormetec.app.network.ApiFactory;
import com.lormetec.app.network.Constants;
import com.lormetec.app.network.MyObserver;
import com.lormetec.app.util.PreferencesUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 辽宁特色
 */
public class LiaoningFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, NewsImgAdapter.PageListener {
    /**
     * Reassigned on every getInstance call, so it holds only the most recently created instance.
     */
    private static LiaoningFragment mLiaoningFragment;

    RadioGroup mRgCategory;
    RecyclerView mRcvCity;
    RecyclerView mRcvNews;
    TextView mPrePage;
    TextView mNextPage;


    CityAdapter mCityAdapter;
    GridLayoutManager mGridLayoutCity;
    NewsImgAdapter mNewsAdapter;
    GridLayoutManager mGridLayoutNews;
    ArrayList<City> mCityList;
    ArrayList<News> mNewsList;

    /**
     * One-based; requestData sends it as the page number, and dealData hides the previous button
     * when it is 1.
     */
    private int mCurPage = 1;                   //当前第几页
    private String mCurCategory = CATEGORY_PRODUCT; //当前产品分类
    /**
     * Both the page size sent to the server and the threshold dealData uses: a reply shorter than
     * this is treated as the last page.
     */
    private int PAGE_NUM = 20;                  //每页20条

    private static String CATEGORY_PRODUCT = "tscp";    //特色产品
    private static String CATEGORY_TRAVEL = "tsly";     //特色旅游
    /**
     * Passed as a fixed extra category argument on every news request, whichever tab is selected.
     */
    private static String CATEGORY_NEWS = "tsln";
    String mArea;
    /**
     * "0" is the same id dealCityList gives the all-regions entry at position 0, so the first load
     * matches that entry.
     */
    String mCityId = "0";
    boolean mIsGoHome = false;

    public LiaoningFragment() {
    }

    public static LiaoningFragment getInstance() {
        mLiaoningFragment = new LiaoningFragment();
        return mLiaoningFragment;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liaoning);
        mCityList = new ArrayList<>();
        mNewsList = new ArrayList<>();
    }

    @Override
    protected void initView() {
        super.initView();
        mRgCategory = (RadioGroup) findViewById(R.id.rg_category);
        mRgCategory.setOnCheckedChangeListener(this);
        // Only a stored value longer than 13 characters is used: the six characters at indices 7
        // to 12 of the trimmed value go into mArea. Otherwise mArea stays null.
        String area = PreferencesUtils.getPreferences(getActivity(), "USER_AREA_CODER");
        if (!TextUtils.isEmpty(area) && area.length() > 13) {
            mArea = area.trim().substring(7, 13);
        }
        // Both adapters must exist before the requests below, because their callbacks call
        // notifyDataSetChanged on them.
        initRcvCity();
        initRcvNews();
        requestCityList();
        requestData();
    }

    private void initRcvCity() {
        mRcvCity = (RecyclerView) findViewById(R.id.rcv_city);
        // Eight city tabs per row.
        mGridLayoutCity = new GridLayoutManager(getActivity(), 8);
        mCityAdapter = new CityAdapter(getActivity(), mCityList);
        mRcvCity.setLayoutManager(mGridLayoutCity);
        mRcvCity.setAdapter(mCityAdapter);
        mRcvCity.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes mCityList directly, and that list holds the all-regions
                // entry at 0.
                mCityId = mCityList.get(position).getCityId();
                mCityAdapter.setmCurPosition(position);
                reloadData();
            }
        }));
    }

    private void initRcvNews() {
        mRcvNews = (RecyclerView) findViewById(R.id.rcv_news);
        mGridLayoutNews = new GridLayoutManager(getActivity(), 2);
        // The footer added through setFooterView sits at index mNewsList.size(), one past the last
        // item, and spans both columns, while each item takes one. For 5 items, position 5 returns
        // 2.
        mGridLayoutNews.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == mNewsList.size() ? 2 : 1;
            }
        });
        mNewsAdapter = new NewsImgAdapter(getActivity(), mNewsList);
        mNewsAdapter.setPageListener(this);
        View mFootView = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_page, null);
        mPrePage = (TextView) mFootView.findViewById(R.id.tv_pre_page);
        mNextPage = (TextView) mFootView.findViewById(R.id.tv_next_page);
        mNewsAdapter.setFooterView(mFootView);

        mRcvNews.setLayoutManager(mGridLayoutNews);
        mRcvNews.setAdapter(mNewsAdapter);
        mRcvNews.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps on the footer, or taps while the list is empty after a reload, are ignored.
                if (mNewsList.size() == 0 || position >= mNewsList.size()) {
                    return;
                }
                News news = mNewsList.get(position);
                // Label sent with the event: one for each known category, empty for any other.
                String cate = "";
                if (mCurCategory.equals(CATEGORY_PRODUCT)) {
                    cate = "商城";
                } else if (mCurCategory.equals(CATEGORY_TRAVEL)) {
                    cate = "旅游";
                }
                // The detail screen is opened by whatever subscribes to this event.
                EventBus.getDefault().post(new LiaoningDetailFragmentEvent(news.getNewsId(), cate));
            }
        }));

    }

    private void requestCityList() {
        Subscription initSubscription = ApiFactory.getXynSingleton()
                .cityBase()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<CityBase>() {
                    @Override
                    public void onSuccess(CityBase response) {
                        super.onSuccess(response);
                        dealCityList(response.getList());
                    }
                });
        addSubscription(initSubscription);
    }

    /**
     * Rebuilds the city list with an all-regions entry first, so the server's cities start at
     * position 1.
     */
    private void dealCityList(ArrayList<City> cityList) {
        mCityList.clear();
        City city = new City();
        city.setCityId("0");
        city.setRegionName("全部地区");
        mCityList.add(city);
        mCityList.addAll(cityList);
        mCityAdapter.notifyDataSetChanged();

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // An unknown checked id leaves the category unchanged but still reloads.
        switch (checkedId) {
            case R.id.rb_product:
                mCurCategory = CATEGORY_PRODUCT;
                break;
            case R.id.rb_travel:
                mCurCategory = CATEGORY_TRAVEL;
                break;
        }
        reloadData();
    }

    /**
     * 切换数据时，都从第一页开始，并且滑到最上层
     */
    private void reloadData() {
        // Clearing and notifying first empties the grid while the new request runs.
        showLoading();
        mCurPage = 1; //复位到第1页
        mNewsList.clear();
        mNewsAdapter.notifyDataSetChanged();
        requestData();
    }

    private void requestData() {
        // The call runs on the io scheduler and its callbacks run on the main thread, where they
        // touch views.
        Subscription initSubscription = ApiFactory.getXynSingleton()
                .newsListImg(PAGE_NUM, mCurPage, mCurCategory, CATEGORY_NEWS, mCityId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<NewsListImg>() {
                    @Override
                    public void onSuccess(NewsListImg response) {
                        super.onSuccess(response);
                        onStateSuccess();
                        dealData(response.getMsg());
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        onStateFail();
                        if (code.equals(Constants.NOT_EXIST)) {
                            // No page past the one shown: step back to it, so "previous" goes
                            // back from there.
                            if (mCurPage > 1) {
                                mCurPage--;
                            }
                            mNextPage.setVisibility(View.GONE);
                            MyToast.showMsg(getActivity(), "没有更多产品");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onStateNetError();
                    }
                });
        addSubscription(initSubscription);
    }

    private void dealData(ArrayList<News> newsList) {
        mNewsList.clear();
        // Each page replaces the last, so the grid returns to its top.
        mRcvNews.scrollToPosition(0);
        // For example, 20 items keep next visible and 13 hide it. A last page of exactly 20 leaves
        // next visible until the following request fails with NOT_EXIST.
        if (newsList.size() < PAGE_NUM) {
            mNextPage.setVisibility(View.GONE);
        } else {
            mNextPage.setVisibility(View.VISIBLE);
        }
        if (mCurPage == 1) {
            mPrePage.setVisibility(View.GONE);
        } else {
            mPrePage.setVisibility(View.VISIBLE);
        }
        mNewsList.addAll(newsList);
        mNewsAdapter.notifyDataSetChanged();

    }

    @Override
    public void onPrePageClick() {
        Logger.d("onPrePageClick");
        // Reached only from the footer button, which dealData hides on page 1.
        mCurPage--;
        requestData();
    }

    @Override
    public void onNextPageClick() {
        Logger.d("onNextPageClick");
        mCurPage++;
        requestData();
    }

    @Override
    protected void onNetErrorClick() {
        // Retries both requests, since either could have been the one that failed.
        super.onNetErrorClick();
        requestCityList();
        requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, for Umeng page-time
        // analytics.
        MobclickAgent.onPageStart("Liaoning");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Liaoning");
    }
}
