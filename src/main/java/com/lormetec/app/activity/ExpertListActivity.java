/*
 * Shows the expert list as a grid from a single request: the base page activity fetches data
 * through getObservble, the success callbacks pass the response's list to dealData or
 * dealNextPage, and tapping a cell opens ExpertDetailActivity for that expert's id.
 */
package com.lormetec.app.activity;

import android.content.Intent;
import android.view.View;

import com.lormetec.app.adapter.viewholder.BaseViewHolder;
import com.lormetec.app.adapter.viewholder.ExpertListViewHolder;
import com.lormetec.app.model.BaseModel.Expert;
import com.lormetec.app.model.BaseModel.MyResult;
import com.lormetec.app.model.HttpModel.ExpertList;
import com.lormetec.app.network.ApiFactory;

import rx.Observable;

/**
 * 热线专家
 */
public class ExpertListActivity extends BasePageActivity<Expert,ExpertList> {
    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("热线专家");
    }

    @Override
    public void onItemClickEvent(View v, Expert item, int position) {
        super.onItemClickEvent(v, item, position);
        Intent mIntent=new Intent(this, ExpertDetailActivity.class);
        // The id is sent under ExpertDetailActivity.EXPERT_ID, the key constant that the detail
        // class defines.
        mIntent.putExtra(ExpertDetailActivity.EXPERT_ID,item.getId());
        showActivity(this,mIntent);
    }

    @Override
    public Boolean setLoadMoreEnable() {
        return false;
    }

    @Override
    public int getLayoutType() {
        return LAYOUT_TYPE_GRID;
    }

    @Override
    public Class<? extends BaseViewHolder<Expert>> getViewHolder() {
        return ExpertListViewHolder.class;
    }

    @Override
    public Observable<MyResult<ExpertList>> getObservble() {
        // expertList takes no page argument, so every load asks for the same whole list.
        return ApiFactory.getXynSingleton().expertList();
    }

    @Override
    public void onReloadSuccess(ExpertList response) {
        dealData(response.getList());
    }

    @Override
    public void onNextPageSuccess(ExpertList response) {

        dealNextPage(response.getList());
    }
}
