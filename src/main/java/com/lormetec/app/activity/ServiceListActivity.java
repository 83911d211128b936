/*
 * Lists service records page by page on top of BasePageActivity and sets the same title on the
 * action bar and on mTvTitle. getObservble builds the request for the current page. Responses go
 * to dealData on reload or to dealNextPage when appending.
 */
package com.lormetec.app.activity;

import com.lormetec.app.adapter.viewholder.BaseViewHolder;
import com.lormetec.app.adapter.viewholder.ServerListViewHolder;
import com.lormetec.app.model.BaseModel.MyResult;
import com.lormetec.app.model.BaseModel.ServerRecord;
import com.lormetec.app.model.HttpModel.ServerList;
import com.lormetec.app.network.ApiFactory;

import rx.Observable;

public class ServiceListActivity extends BasePageActivity<ServerRecord,ServerList> {


    @Override
    public void setToolBar() {
        super.setToolBar();
        ab.setTitle("服务实况");
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
    }

    @Override
    public void initTitle() {

        super.initTitle();
        mTvTitle.setText("服务实况");

    }

    @Override
    public int getLayoutType() {
        return LAYOUT_TYPE_LINEAR;
    }

    @Override
    public Class<? extends BaseViewHolder<ServerRecord>> getViewHolder() {
        return ServerListViewHolder.class;
    }

    @Override
    public Observable<MyResult<ServerList>> getObservble() {
        // Passes 10 first and mPage second, the reverse of the memberPoint call; the order follows
        // serverList's own parameters.
        return ApiFactory.getXynSingleton()
                .serverList(10,mPage);
    }

    @Override
    public void onReloadSuccess(ServerList response) {
        dealData(response.getList());
    }

    @Override
    public void onNextPageSuccess(ServerList response) {
        // Unlike ScoreActivity, there is no empty check here, so a null or empty list goes to
        // dealNextPage as it is.
        dealNextPage(response.getList());
    }
}
