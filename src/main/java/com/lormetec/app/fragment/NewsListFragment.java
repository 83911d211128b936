/*
 * Shows a paged list of news items for one category taken from the arguments, fetching pages
 * through the news list API. Tapping an item opens NewsDetailActivity with its id.
 * BaseRefreshListFragment does the refresh and paging; this class supplies it with a layout type,
 * a view holder, the request observable and handlers for the results.
 */
package com.lormetec.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.lormetec.app.R;
import com.lormetec.app.activity.NewsDetailActivity;
import com.lormetec.app.adapter.viewholder.BaseViewHolder;
import com.lormetec.app.adapter.viewholder.NewsListViewHolder;
import com.lormetec.app.model.BaseModel.MyResult;
import com.lormetec.app.model.BaseModel.News;
import com.lormetec.app.model.HttpModel.NewsList;
import com.lormetec.app.network.ApiFactory;

import rx.Observable;

public class NewsListFragment extends BaseRefreshListFragment<News, NewsList> {

    public static final String CATE = "CATE";
    /**
     * Overwritten by each newInstance call with the newest instance.
     */
    public static NewsListFragment newsListFragment;
    private String mCategory;

    public static NewsListFragment newInstance(String cate) {
        newsListFragment = new NewsListFragment();
        Bundle b = new Bundle();
        b.putString(CATE, cate);
        newsListFragment.setArguments(b);
        return newsListFragment;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public NewsListViewHolder.OnNewsListener getViewHolderListener() {
        return new NewsListViewHolder.OnNewsListener() {
            @Override
            public void OnNewsClick(String id) {
                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                intent.putExtra(NewsDetailActivity.NEWS_ID, id);
                showActivity(intent);
            }
        };
    }

    @Override
    public void requestData() {
        // The category is read back from the arguments on every request. mCategory is set only
        // here, so getObservble depends on requestData having run first.
        mCategory = getArguments().getString(CATE);
        // Category "zwbl" makes no request: the page is marked successful and the web_not_exist
        // image is shown in place of a list.
        if (mCategory.equals("zwbl")) {
            onStateSuccess();
            ((ImageView) findViewById(R.id.iv_web_not_exist)).setBackgroundResource(R.drawable.web_not_exist);
        } else {
            super.requestData();
        }
    }

    @Override
    public int getLayoutType() {
        return LAYOUT_TYPE_LINEAR;
    }

    @Override
    public Class<? extends BaseViewHolder<News>> getViewHolder() {
        return NewsListViewHolder.class;
    }

    @Override
    public Observable<MyResult<NewsList>> getObservble() {
        // Page size comes from LIST_PERPAGE_NUM and the page index from the base class's mPage.
        return ApiFactory.getXynSingleton().newsList(mCategory, LIST_PERPAGE_NUM, mPage);
    }

    @Override
    public void onReloadSuccess(NewsList response) {
        dealData(response.getList());
    }

    @Override
    public void onNextPageSuccess(NewsList response) {
        dealNextPage(response.getList());
    }

}
