/*
 * Shows a paged list of news for one category. The base class asks getObservble for each page and
 * hands the result to onReloadSuccess or onNextPageSuccess, which pass the response's list to
 * dealData or dealNextPage. The category and the toolbar title come from the CATE and TITLE
 * extras, falling back to "0" and a default title. Tapping an item opens NewsDetailActivity with
 * that item's id.
 */
package com.lormetec.app.activity;

import android.content.Intent;
import android.view.View;

import com.lormetec.app.adapter.viewholder.BaseViewHolder;
import com.lormetec.app.adapter.viewholder.NewsListViewHolder;
import com.lormetec.app.model.BaseModel.MyResult;
import com.lormetec.app.model.BaseModel.News;
import com.lormetec.app.model.HttpModel.NewsList;
import com.lormetec.app.network.ApiFactory;

import rx.Observable;

public class NewsListActivity extends BasePageActivity<News, NewsList> {

    public static final String CATE = "CATE";
    public static final String TITLE = "TITLE";

    /**
     * Stays "0" unless the CATE extra is present.
     */
    private String mCategory = "0";

    @Override public void setToolBar() {
        super.setToolBar();
        ab.setTitle(getIntent().hasExtra(TITLE) ? getIntent().getStringExtra(TITLE) : "新闻列表");
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
    }

    @Override public void initTitle() {
        super.initTitle();
        mTvTitle.setText(getIntent().hasExtra(TITLE) ? getIntent().getStringExtra(TITLE) : "新闻列表");
    }

    @Override public void onItemClickEvent(View view, News item, int position) {
        super.onItemClickEvent(view, item, position);
        Intent intent = new Intent(this, NewsDetailActivity.class);
        // The key must match NewsDetailActivity.NEWS_ID, which that screen reads to choose the
        // item to load.
        intent.putExtra(NewsDetailActivity.NEWS_ID, item.getNewsId());
        showActivity(this, intent);

    }

    @Override public int getLayoutType() {
        return LAYOUT_TYPE_LINEAR;
    }

    @Override public Class<? extends BaseViewHolder<News>> getViewHolder() {
        return NewsListViewHolder.class;
    }

    /**
     * Builds the request for the page held in mPage, ten items per page. The category is read from
     * the intent again on every call, so every page uses the same value.
     */
    @Override public Observable<MyResult<NewsList>> getObservble() {
        if (getIntent().hasExtra(CATE)) {
            mCategory = getIntent().getStringExtra(CATE);
        }
        return ApiFactory.getXynSingleton().newsList(mCategory, 10, mPage);
    }

    @Override public void onReloadSuccess(NewsList response) {
        dealData(response.getList());
    }

    @Override public void onNextPageSuccess(NewsList response) {
        dealNextPage(response.getList());
    }
}
