/*
 * Lists news as a two-column grid with pull-to-refresh and load more, under a four-column grid of
 * cities that picks the filter. initView builds both lists and fires the city request and the
 * first news request; a city tap stores its id in mCityId and reloads from page 1. mCurPage
 * decides whether a reply replaces the list in dealData or is appended in dealNextData. mNewsList
 * is shared with the adapter and the span lookup, so each change to it is followed by
 * notifyDataSetChanged. Tapping a news item posts an event carrying its id rather than opening a
 * screen here.
 */
package com.lormetec.app.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.lormetec.app.R;
import com.lormetec.app.adapter.CityAdapter;
import com.lormetec.app.adapter.NewsImgAdapter;
import com.lormetec.app.customview.RecyclerItemClickListener;
import com.lormetec.app.event.OurVillageDetailFragmentEvent;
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
 * 故乡点滴列表
 */
public class OurVillageFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    /**
     * Set by getInstance to the most recently created instance.
     */
    private static OurVillageFragment mOurVillageFragment;
    /**xrecyclerview相应属性变量*/
    GridLayoutManager mGridLayoutCity;
    GridLayoutManager mGridLayoutNews;

    /**地区故乡点滴相应属性变量*/
    ArrayList<City> mCityList;
    RadioGroup mRgCategory;

    RecyclerView mRcvCity;
    CityAdapter mCityAdapter;


    XRecyclerView mRcvNews;
    /**
     * news adapter
     */
    NewsImgAdapter mNewsAdapter;

    // 当前页
    private int mCurPage = 1;

    // 每页数量
    private int PAGE_NUM = 20;

    /**
     * Backing list shared with mNewsAdapter and the span lookup; replaced in dealData, appended to
     * in dealNextData.
     */
    ArrayList<News> mNewsList;

    /**
     * The first request asks for id "0", the same id dealCityList gives the extra entry it puts at
     * position 0.
     */
    String mCityId = "0";

    String mArea;

    public static OurVillageFragment getInstance() {
        mOurVillageFragment = new OurVillageFragment();
        return mOurVillageFragment;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_ourvillage);
        mCityList = new ArrayList<>();
        mNewsList = new ArrayList<>();

    }

    @Override
    protected void initView() {
        super.initView();
        // Only a stored value longer than 13 characters sets mArea, to the six characters at
        // indexes 7 to 12 of the trimmed value; an empty or shorter value leaves mArea null.
        String area = PreferencesUtils.getPreferences(getActivity(), "USER_AREA_CODER");
        if (!TextUtils.isEmpty(area)) {
            if (area.length() > 13) {
                mArea = area.trim().substring(7, 13);
            }
        }

        initRcvCity();
        initRcvNews();
        requestCityList();
        requestData();
    }

    /**
     * init city recyclerview
     */
    private void initRcvCity() {
        mRcvCity = (RecyclerView) findViewById(R.id.rcv_city);
        mGridLayoutCity = new GridLayoutManager(getActivity(), 4);
        mCityAdapter = new CityAdapter(getActivity(), mCityList);
        mRcvCity.setLayoutManager(mGridLayoutCity);
        mRcvCity.setAdapter(mCityAdapter);
        mRcvCity.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The news list stays hidden until dealData shows it again, so the old city's
                // items are not seen while loading. position indexes mCityList, the same list the
                // adapter was built on.
                mRcvNews.setVisibility(View.GONE);
                mCityId = mCityList.get(position).getCityId();
                mCityAdapter.setmCurPosition(position);
                showLoading();
                reloadData();
            }
        }));
    }

    /**
     * init news recyclerview
     */
    private void initRcvNews() {
        mRcvNews = (XRecyclerView) findViewById(R.id.rcv_news);
        mGridLayoutNews = new GridLayoutManager(getActivity(), 2);
        mGridLayoutNews.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The slot right after the last news item spans both columns and every other item
                // takes one; with 20 items, position 20 fills a whole row.
                return position == mNewsList.size() ? 2 : 1;
            }
        });
        mNewsAdapter = new NewsImgAdapter(getActivity(), mNewsList);
        mNewsAdapter.setItemClickListener(new NewsImgAdapter.NewsImgItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions at or past the list size, such as that extra slot, are ignored; the
                // posted event is handled outside this class.
                if (mNewsList.size() == 0) {
                    return;
                } else if (position < mNewsList.size()) {
                    News news = mNewsList.get(position);
                    EventBus.getDefault().post(new OurVillageDetailFragmentEvent(news.getNewsId()));
                }
            }
        });
        mRcvNews.setRefreshProgressStyle(1);
        mRcvNews.setLaodingMoreProgressStyle(1);
        mRcvNews.setLoadingListener(this);
        // setLoadMoreEnable returns true here, so load more starts enabled.
        mRcvNews.setLoadingMoreEnabled(setLoadMoreEnable());
        mRcvNews.setLayoutManager(mGridLayoutNews);
        mRcvNews.setAdapter(mNewsAdapter);
    }

    /***
     * 城市列表
     */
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
     * 处理城市数据
     */
    private void dealCityList(ArrayList<City> cityList) {
        // A synthetic first entry with id "0", matching the initial mCityId.
        City city = new City();
        city.setCityId("0");
        city.setRegionName("全部地区");
        // Each successful call replaces the list, so a retry from onNetErrorClick does not add it
        // a second time.
        mCityList.clear();
        mCityList.add(city);
        mCityList.addAll(cityList);
        mCityAdapter.notifyDataSetChanged();
    }

    private void reloadData() {
        // Clearing here and resetting to page 1 makes the reply go through dealData, not
        // dealNextData; the adapter is told at once, so a hidden list is not laid out stale.
        mCurPage = 1;
        mNewsList.clear();
        mNewsAdapter.notifyDataSetChanged();
        requestData();
    }

    /***
     * 故乡点滴列表
     */
    private void requestData() {
        // Requests PAGE_NUM items of page mCurPage for city mCityId; the two string arguments are
        // passed as they stand.
        Subscription initSubscription = ApiFactory.getXynSingleton()
                .newsListImg(PAGE_NUM, mCurPage, "", "wmc", mCityId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<NewsListImg>() {
                    @Override
                    public void onSuccess(NewsListImg response) {
                        super.onSuccess(response);
                        onStateSuccess();
                        // Page 1 means a first load, refresh or city change, so the reply replaces
                        // the list; any higher page is appended.
                        if (mCurPage == 1) {
                            dealData(response.getMsg());
                        } else {
                            dealNextData(response.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        onStateFail();
                        // On the NOT_EXIST code the list is made invisible; other failure codes
                        // only set the fail state.
                        if(code.equals(Constants.NOT_EXIST)){
                            mRcvNews.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Shows the network error state, whose retry lands in onNetErrorClick.
                        onStateNetError();
                    }
                });
        addSubscription(initSubscription);
    }

    /**
     * 处理首次加载新闻列表数据
     */
    private void dealData(ArrayList<News> newsList) {
        // Ends the pull-to-refresh spinner and scrolls back to the top for the new first page.
        mRcvNews.refreshComplete();
        mRcvNews.setVisibility(View.VISIBLE);
        mNewsList.clear();
        mRcvNews.scrollToPosition(0);
        // A page shorter than PAGE_NUM counts as the last: 12 items with PAGE_NUM 20 stops load
        // more, while exactly 20 keeps it on and allows one more request.
        if(newsList.size() < PAGE_NUM){
            mRcvNews.noMoreLoading();
        } else {
            mRcvNews.setLoadingMoreEnabled(true);
        }

        mNewsList.addAll(newsList);
        mNewsAdapter.notifyDataSetChanged();
    }

    /**
     * 处理上拉加载新闻列表数据
     */
    private void dealNextData(ArrayList<News> newsList) {
        // Ends the load-more spinner, then applies the same last-page rule as dealData before
        // appending.
        mRcvNews.loadMoreComplete();
        mRcvNews.setVisibility(View.VISIBLE);
        if(newsList.size() < PAGE_NUM){
            mRcvNews.noMoreLoading();
        } else {
            mRcvNews.setLoadingMoreEnabled(true);
        }
        mNewsList.addAll(newsList);
        mNewsAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onNetErrorClick() {
        // Retry repeats both the city and the news request, with mCurPage left as it is.
        super.onNetErrorClick();
        requestCityList();
        requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("OurVillage");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OurVillage");
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh goes through reloadData, restarting from page 1.
        Logger.d("onPrePageClick");
        reloadData();
    }

    @Override
    public void onLoadMore() {
        Logger.d("onNextPageClick");
        // The page is advanced before the request, so requestData asks for the next page and its
        // reply goes to dealNextData.
        mCurPage++;
        requestData();
    }

    public Boolean setLoadMoreEnable(){
        return true;
    }

}
