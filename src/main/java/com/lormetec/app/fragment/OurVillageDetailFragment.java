/*
 * Shows one news article: the id given to newInstance is read in onCreateView, initView fetches
 * the article, and the reply fills the title, date and source views and a WebView. The request
 * runs on IO threads and delivers to the main thread, and its subscription is handed to the base
 * class through addSubscription. Page start and end are reported to analytics in onResume and
 * onPause.
 */
package com.lormetec.app.fragment;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.lormetec.app.R;
import com.lormetec.app.model.BaseModel.News;
import com.lormetec.app.model.HttpModel.NewsDetail;
import com.lormetec.app.network.ApiFactory;
import com.lormetec.app.network.MyObserver;
import com.lormetec.app.util.CommonFunction;
import com.lormetec.app.util.DateUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 故乡点滴 详情
 */
public class OurVillageDetailFragment extends BaseFragment {

    private String mNewsId;
    public static final String NEWS_ID = "news_id";

    /**
     * Overwritten by each newInstance call, so it refers to the most recently created instance.
     */
    public static OurVillageDetailFragment mOurVillageDetailFragment;

    public static OurVillageDetailFragment newInstance(String newsId) {
        mOurVillageDetailFragment = new OurVillageDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(NEWS_ID, newsId);
        mOurVillageDetailFragment.setArguments(bundle);
        return mOurVillageDetailFragment;
    }

    WebView wv;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_ourvillage_detail);
        mNewsId = getArguments().getString(NEWS_ID);
        wv = (WebView) findViewById(R.id.wv_content);
    }

    @Override
    protected void initView() {
        super.initView();
        requestData();
    }

    private void requestData() {
        // subscribeOn moves the network call to IO threads; observeOn brings onSuccess back to the
        // main thread, where the views are updated.
        Subscription initSubscription = ApiFactory.getXynSingleton()
                .newsDetail(mNewsId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<NewsDetail>() {
                    @Override
                    public void onSuccess(NewsDetail response) {
                        super.onSuccess(response);
                        dealDetailData(response.getMsg());
                    }
                });
        addSubscription(initSubscription);
    }

    private void dealDetailData(News msg) {
        TextView txtTitle = (TextView) findViewById(R.id.news_detail_headtitle);
        TextView txtDate = (TextView) findViewById(R.id.news_detail_date);
        TextView txtCompany = (TextView) findViewById(R.id.news_detail_company);
        txtTitle.setText(msg.getNewsTitle());
        txtDate.setText(DateUtil.getFormatDate(msg.getCreateTime()));
        txtCompany.setText(msg.getNewsFrom());
        // The article HTML has its image paths rewritten first and its font size changed second,
        // both by CommonFunction helpers, before it is loaded.
        String newContent = CommonFunction.changeWebViewImagePath(msg.getNewsTxt());
        newContent = CommonFunction.changeWebViewFontSize(newContent);
        Logger.d("news content is "+newContent);
        // With a null MIME type WebView treats the string as HTML, decoded as UTF-8.
        wv.loadDataWithBaseURL(null, newContent, null, "utf-8", null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("OurVillageDetail");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OurVillageDetail");
    }
}
