/*
 * Shows a four-column grid of regions on top and a paged two-column grid of picture news below it.
 * The news is filtered by the checked radio category and the selected region. initView wires up
 * both lists and sends the region request and the first news request. Every filter change goes
 * through reloadData, while the news list's pull-to-refresh and load-more callbacks reset or
 * advance mCurPage. The shared fields mCurCategory, mCityId, mCurPage and isNextPage decide what
 * requestData asks for and whether its result replaces or extends mNewsList. Tapping a news cell
 * opens LiaoningDetailActivity with that item's id and category label.
 */
package com.lormetec.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormetec.app.R;
import com.lormetec.app.adapter.CityAdapter;
import com.lormetec.app.adapter.NewsImgAdapter;
import com.lormetec.app.customview.MyToast;
import com.lormetec.app.customview.RecyclerItemClickListener;
import com.lormetec.app.model.BaseModel.City;
import com.lormetec.app.model.BaseModel.News;
import com.lormetec.app.model.HttpModel.CityBase;
import com.lormetec.app.model.HttpModel.NewsListImg;
import com.lormetec.app.network.ApiFactory;
import com.lormetec.app.network.Constants;
import com.lormetec.app.network.MyObserver;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiaoningActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, XRecyclerView.LoadingListener {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Both lists are created before super.onCreate and setContentView so they are not null
        // when initView builds adapters on them; every later update clears and refills these same
        // instances and then notifies the adapter.
        mCityList = new ArrayList<>();
        mNewsList = new ArrayList<>();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liaoning);
    }

    @Override
    public void setToolBar() {
        super.setToolBar();
        ab.setTitle("特色辽宁");//设置标题
        ab.setDisplayHomeAsUpEnabled(true); //设置返回键
        ab.setDisplayShowHomeEnabled(true);

    }


    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("特色辽宁");
    }

    @Override
    protected void initView() {
        super.initView();
        mRgCategory = (RadioGroup) findViewById(R.id.rg_category);
        mRgCategory.setOnCheckedChangeListener(this);
        initRcvCity();
        initRcvNews();
        // The region list and the first news page are requested at the same time; the news request
        // uses the defaults mCityId "0" and the product category, so it does not wait for the
        // regions.
        requestCityList();
        requestData();
    }

    private void initRcvCity() {
        mRcvCity = (RecyclerView) findViewById(R.id.rcv_city);
        mGridLayoutCity = new GridLayoutManager(this, 4);
        mCityAdapter = new CityAdapter(this, mCityList);
        mRcvCity.setLayoutManager(mGridLayoutCity);
        mRcvCity.setAdapter(mCityAdapter);
        mRcvCity.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped region's id becomes the filter for all later news requests, the
                // adapter is given the tapped position, and reloadData starts again from page 1.
                mCityId = mCityList.get(position).getCityId();
                mCityAdapter.setmCurPosition(position);
                reloadData();
            }
        }));
    }


    private void initRcvNews() {
        mXRcv.setRefreshProgressStyle(1);
        mXRcv.setLaodingMoreProgressStyle(1);
        // Pull-to-refresh and load-more both report back to this activity through onRefresh and
        // onLoadMore.
        mXRcv.setLoadingListener(this);
        mXRcv.setLoadingMoreEnabled(true);

        GridLayoutManager mGridLayoutNews = new GridLayoutManager(this, 2);
        mXRcv.setLayoutManager(mGridLayoutNews);
        // Span size 2 fills a whole row of the two-column grid and every other position takes one
        // column; for example, with 20 news items, positions 0 and 21 are full width.
        mGridLayoutNews.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // header and footer take the full row
                return (position == mNewsList.size() + 1 || position == 0) ? 2 : 1;
            }
        });
        mNewsAdapter = new NewsImgAdapter(this, mNewsList);
        mXRcv.setAdapter(mNewsAdapter);
        mXRcv.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position 0 is the refresh header
                int index = 0;
                // Adapter positions include the header, so position 3 maps to mNewsList index 2;
                // the size check ignores taps when the list is empty or the index lies past its
                // end.
                if (position > 0) {
                    index = position - 1;
                }
                if (mNewsList.size() != 0 && index < mNewsList.size()) {
                    News news = mNewsList.get(index);
                    String cate = "";
                    // Only the two known category codes get a label; any other value sends an
                    // empty category to the detail screen.
                    if (mCurCategory.equals(CATEGORY_PRODUCT)) {
                        cate = "商城";
                    } else if (mCurCategory.equals(CATEGORY_TRAVEL)) {
                        cate = "旅游";
                    }
                    Intent intent = new Intent(LiaoningActivity.this, LiaoningDetailActivity.class);
                    intent.putExtra(LiaoningDetailActivity.CATEGORY, cate);
                    intent.putExtra(LiaoningDetailActivity.NEWS_ID, news.getNewsId());
                    showActivity(LiaoningActivity.this, intent);
                }
            }
        }));
    }


    private void requestCityList() {
        // The network call runs on an io thread and results arrive on the main thread;
        // addSubscription registers the subscription with the base activity.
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
     * Rebuilds the region list with a made-up first entry whose id "0" equals the default mCityId,
     * so the first cell stands for all regions and matches the unfiltered first query.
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
        // A checked id other than the two radio buttons leaves mCurCategory unchanged but still
        // reloads.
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

    private void reloadData() {
        // The list is cleared and the adapter notified before the request, so cells from the
        // previous filter disappear at once instead of staying visible while page 1 loads.
        showLoading();
        isNextPage = false;
        mCurPage = 1;
        mNewsList.clear();
        mNewsAdapter.notifyDataSetChanged();
        requestData();

    }

    private void requestData() {
        // The arguments are page size PAGE_NUM (20), the current page, the category code, a fixed
        // channel string and the region id. isNextPage, set by onRefresh, onLoadMore and
        // reloadData, decides whether the response replaces or extends the list. A request still
        // in flight is cancelled, so a reply for an earlier filter or page never reaches the list.
        if (mNewsSubscription != null) {
            mNewsSubscription.unsubscribe();
        }
        Subscription initSubscription = ApiFactory.getXynSingleton()
                .newsListImg(PAGE_NUM, mCurPage, mCurCategory,"tsln",mCityId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<NewsListImg>() {
                    @Override
                    public void onSuccess(NewsListImg response) {
                        super.onSuccess(response);
                        onStateSuccess();
                        if (isNextPage) {
                            dealNextPageList(response.getMsg());
                        } else {
                            dealList(response.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        // A failed load-more keeps the pages shown and ends its indicator; the page
                        // number goes back, so the next load-more asks for the same page again. A
                        // failed first page ends the refresh and switches to the failure state.
                        if (isNextPage) {
                            mCurPage--;
                            mXRcv.loadMoreComplete();
                        } else {
                            mXRcv.refreshComplete();
                            onStateFail();
                        }
                        // Code "101" is treated as the end of the data: the next-page view is
                        // hidden if it exists and a toast says there is nothing more.
                        if (code.equals(Constants.NOT_EXIST)) {
                            if (mNextPage != null) {
                                mNextPage.setVisibility(View.GONE);
                            }
                            MyToast.showMsg(LiaoningActivity.this, "没有更多产品");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The indicator ends; the page number stays, since the retry in the error
                        // state repeats this same request.
                        if (isNextPage) {
                            mXRcv.loadMoreComplete();
                        } else {
                            mXRcv.refreshComplete();
                        }
                        onStateNetError();
                    }

                });
        mNewsSubscription = initSubscription;
        addSubscription(initSubscription);
    }


    @Override
    public void onRefresh() {
        // Refresh goes back to page 1 and replaces the list when the response arrives; the list is
        // not cleared first, so the old cells stay until then.
        isNextPage = false;
        mCurPage = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // The page number is advanced before the request, so the first load-more after page 1 asks
        // for page 2 and its items are appended.
        isNextPage = true;
        mCurPage++;
        requestData();
    }

    private void dealList(ArrayList<News> tradeList) {
        // Scrolls to the top and stops the refresh indicator, then replaces the contents with the
        // new page.
        mXRcv.scrollToPosition(0);
        mXRcv.refreshComplete();
        mNewsList.clear();
        mNewsList.addAll(tradeList);
        mNewsAdapter.notifyDataSetChanged();
    }

    private void dealNextPageList(ArrayList<News> tradeList) {
        // Stops the load-more indicator and appends the page, keeping earlier pages in place.
        mXRcv.loadMoreComplete();
        mNewsList.addAll(tradeList);
        mNewsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNetErrorClick() {
        // Retry repeats both requests, since either one may have failed.
        requestCityList();
        requestData();
    }

    TextView mPrePage, mNextPage;

    RecyclerView mRcvCity;

    ArrayList<City> mCityList;
    CityAdapter mCityAdapter;
    GridLayoutManager mGridLayoutCity;

    @Bind(R.id.xrcv)
    XRecyclerView mXRcv;
    GridLayoutManager mGridLayoutNews;
    ArrayList<News> mNewsList;
    NewsImgAdapter mNewsAdapter;
    Subscription mNewsSubscription;

    RadioGroup mRgCategory;
    private int mCurPage = 1;
    /**
     * Category code sent with every news request; it starts as the product code.
     */
    private String mCurCategory = CATEGORY_PRODUCT;
    private int PAGE_NUM = 20;

    String mArea = "0";
    /**
     * Region filter; "0" is the id of the all-regions entry that dealCityList adds.
     */
    String mCityId = "0";
    /**
     * True while the latest request is a load-more, so its response is appended instead of
     * replacing the list.
     */
    Boolean isNextPage = false;
    private static String CATEGORY_PRODUCT = "tscp";
    private static String CATEGORY_TRAVEL = "tsly";
}
