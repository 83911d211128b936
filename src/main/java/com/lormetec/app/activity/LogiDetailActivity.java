/*
 * Shows the tracking history of one shipment. The shipment number, carrier code and display name
 * arrive as intent extras under the LOGI_NO, CORP_CODE and LOGI_NAME keys. initData shows a
 * progress dialog and requests the track for that number and code. When the reply arrives, dealEms
 * labels the header with name and number and fills the RecyclerView with the tracker entries
 * through an EmsAdapter.
 */
package com.lormetec.app.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lormetec.app.R;
import com.lormetec.app.adapter.EmsAdapter;
import com.lormetec.app.model.HttpModel.TrackInfo;
import com.lormetec.app.network.ApiFactory;
import com.lormetec.app.network.MyObserver;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LogiDetailActivity extends BaseActivity {
    private RecyclerView mRcyEms;
    private EmsAdapter mAdapter;
    String mLogiNo;
    String mCorpCode;
    String mLogiName;
    private TextView mTvName;
    private TextView mTvNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before the layout is set. requestLogi and dealEms later read these
        // fields, so they must already hold the values by then.
        mLogiNo = getIntent().getStringExtra(LOGI_NO);
        mCorpCode = getIntent().getStringExtra(CORP_CODE);
        mLogiName = getIntent().getStringExtra(LOGI_NAME);
        setContentView(R.layout.activity_logi_detail);
    }

    @Override
    protected void initView() {
        super.initView();
        hideRightBtn();
        mTvTitle.setText("物流查询");
        mRcyEms = (RecyclerView) findViewById(R.id.rv_ems_det);
        mTvName = (TextView) findViewById(R.id.express_type_name);

    }

    @Override
    protected void initData() {
        super.initData();
        showProgressDialog();
        requestLogi(mLogiNo, mCorpCode);
    }

    /**
     * These are the intent extra keys. A caller must put the number, code and name under them for
     * onCreate to find them.
     */
    public static final String LOGI_NO = "logi_no";
    public static final String CORP_CODE = "corp_code";
    public static final String LOGI_NAME = "logi_name";

    private void requestLogi(String logiId, String corpcode) {
        // The request runs on an IO thread and its callbacks run on the main thread, which lets
        // onSuccess touch views directly. The progress dialog opened in initData is closed in
        // onCompleted, or in onError when the request fails.
        Subscription initSubscription = ApiFactory.getXynSingleton()
                .getLogDetail(logiId, corpcode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<TrackInfo>() {

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        dissmissProgressDialog();
                    }

                    @Override
                    public void onSuccess(TrackInfo response) {
                        super.onSuccess(response);
                        dealEms(response.getTrack().getTracker());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dissmissProgressDialog();
                    }
                });
        addSubscription(initSubscription);
    }

    public void dealEms(List<TrackInfo.TrackBean.TrackerBean> tracksInfo) {
        // The header reads name, colon, number: name "EMS" with number "1234" shows "EMS:1234".
        // Every call builds a fresh adapter and layout manager and sets them on the list.
        mTvName.setText(mLogiName + ":" + mLogiNo);
        mAdapter = new EmsAdapter(this, tracksInfo);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRcyEms.setLayoutManager(layoutManager);
        mRcyEms.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(
                new EmsAdapter.OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int position) {

                    }
                }
        );
    }

    @Override
    public void onNetErrorClick() {

    }
}
