/*
 * Lists the user's collected items in pages of ten through the paging base class. getObservble
 * builds the request for the current mPage. The fav_info list of a reload response goes to
 * dealData, while later pages are appended through dealNextPage. Item clicks are turned off, and a
 * CollectDeleteEvent triggers a full reload so that a deleted item drops out of the list.
 */
package com.lormetec.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lormetec.app.R;
import com.lormetec.app.adapter.viewholder.BaseViewHolder;
import com.lormetec.app.adapter.viewholder.MembCollectVH;
import com.lormetec.app.event.CollectDeleteEvent;
import com.lormetec.app.model.BaseModel.CollectItem;
import com.lormetec.app.model.BaseModel.MyResult;
import com.lormetec.app.model.HttpModel.MyCollectList;
import com.lormetec.app.network.ApiFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

public class CollectActivity extends BasePageActivity<CollectItem, MyCollectList> {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        mTvTitle.setText("我的收藏");
    }

    @Override
    protected void initView() {
        super.initView();
        hideRightBtn();
    }

    @Override
    public Boolean setItemClickEnable() {
        return false;
    }

    @Override
    public void onNetErrorClick() {

    }

    @Override
    public int getLayoutType() {
        return LAYOUT_TYPE_LINEAR;
    }

    @Override
    public Class<? extends BaseViewHolder<CollectItem>> getViewHolder() {
        return MembCollectVH.class;
    }

    @Override
    public Observable<MyResult<MyCollectList>> getObservble() {
        // The page size of 10 is fixed here, and mPage is the page the base class is currently
        // requesting.
        return ApiFactory.getXynSingleton().memberItemsCollect(mPage, 10);
    }

    @Override
    public void onReloadSuccess(MyCollectList response) {
        dealData(response.getFav_info());
    }

    @Override
    public void onNextPageSuccess(MyCollectList response) {
        // A null or empty page ends paging: noMoreLoading stops further load-more requests instead
        // of appending nothing.
        if (response.getFav_info() != null && response.getFav_info().size() > 0) {
            dealNextPage(response.getFav_info());
        } else {
            mXRcv.noMoreLoading();
        }
    }

    @Subscribe
    public void onEvent(CollectDeleteEvent collectDeleteEvent) {
        // Reloads from the first page rather than removing one row, so the list matches the server
        // after a delete.
        reloadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the default EventBus so that delete events no longer reach this
        // activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
