/*
 * Shows the member's point balance above a paged list of point records. onCreate fills the balance
 * from the cached "USER_POINT" preference, so a number appears before any request returns.
 * BasePageActivity then pages through getObservble: a reload replaces the balance with the
 * server's count and passes the records to dealData, and later pages go to dealNextPage.
 */
package com.lormetec.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.lormetec.app.R;
import com.lormetec.app.adapter.viewholder.BaseViewHolder;
import com.lormetec.app.adapter.viewholder.MembPointVH;
import com.lormetec.app.model.BaseModel.MyResult;
import com.lormetec.app.model.BaseModel.Point;
import com.lormetec.app.model.HttpModel.MemberPoint;
import com.lormetec.app.network.ApiFactory;
import com.lormetec.app.util.PreferencesUtils;

import rx.Observable;

public class ScoreActivity extends BasePageActivity<Point, MemberPoint> {
    TextView mTvPoint;

    @Override
    protected void initView() {
        super.initView();

        hideRightBtn();
    }

    @Override
    public void onNetErrorClick() {

    }

    @Override
    public int getLayoutType() {
        return LAYOUT_TYPE_LINEAR;
    }

    @Override
    public Class<? extends BaseViewHolder<Point>> getViewHolder() {
        return MembPointVH.class;
    }

    @Override
    public Observable<MyResult<MemberPoint>> getObservble() {
        // Asks for page mPage with 10 records per page; mPage is kept by BasePageActivity, so each
        // call fetches whichever page is current.
        return ApiFactory.getXynSingleton()
                .memberPoint(mPage, 10);
    }

    @Override
    public void onReloadSuccess(MemberPoint response) {
        // Appending "" turns the count into text; this overwrites the cached value shown in
        // onCreate.
        mTvPoint.setText(response.getUserpoint().getPoint_count()+"");
        dealData(response.getPointdata());
    }

    @Override
    public void onNextPageSuccess(MemberPoint response) {
        // A null or empty record list ends paging through noMoreLoading instead of appending
        // nothing.
        if (response.getPointdata() != null && response.getPointdata().size() > 0) {
            dealNextPage(response.getPointdata());
        } else {
            mXRcv.noMoreLoading();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        mTvTitle.setText("我的积分");
        String count = PreferencesUtils.getPreferences(mContext, "USER_POINT");
        mTvPoint = (TextView) findViewById(R.id.tv_score);
        mTvPoint.setText(count);
    }
}
