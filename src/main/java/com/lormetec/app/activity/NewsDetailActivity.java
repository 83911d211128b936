/*
 * Shows one news item. When the base lifecycle calls initData, it requests the detail for the id
 * passed in the NEWS_ID extra, and on success fills the title, date and source views and renders
 * the article body as HTML in a WebView. The request runs on the io scheduler, its callbacks run
 * on the main thread, and it is registered through addSubscription. Success, failure and network
 * error each switch the screen state through the base class, and onNetErrorClick repeats the same
 * request. initView configures the WebView before any content can arrive, and onDestroy destroys
 * it.
 */
package com.lormetec.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;

import com.orhanobut.logger.Logger;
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

public class NewsDetailActivity extends BaseActivity {
    /**
     * Intent extra key under which callers, such as the news list, pass the id of the item to
     * load.
     */
    public static String NEWS_ID = "news_id";

    @Bind(R.id.tv_news_title) TextView tvTitle;
    @Bind(R.id.tv_news_date) TextView tvDate;
    @Bind(R.id.tv_news_source) TextView tvSource;
    @Bind(R.id.wv_content) WebView wvContent;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_hotline_detail);
    }

    @Override public void setToolBar() {
        super.setToolBar();
        ab.setTitle("信息详情");
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
    }

    @Override public void initTitle() {
        super.initTitle();
        mTvTitle.setText("信息详情");
    }

    @Override protected void initView() {
        super.initView();
        wvContent.setWebChromeClient(new WebChromeClient());
        wvContent.getSettings()
                .setAllowFileAccess(true);
        wvContent.getSettings()
                .setPluginState(WebSettings.PluginState.ON);
        wvContent.getSettings()
                .setJavaScriptEnabled(true);
        wvContent.getSettings()
                .setJavaScriptCanOpenWindowsAutomatically(true);
        wvContent.getSettings()
                .setLoadWithOverviewMode(true);
    }

    @Override protected void initData() {
        super.initData();
        requestNewsDetail();
    }

    @Override public void onNetErrorClick() {
        requestNewsDetail();
    }

    private void dealNewsDetail(News news) {
        tvTitle.setText(news.getNewsTitle());
        tvDate.setText(DateUtil.getFormatDate(news.getCreateTime()));
        tvSource.setText(news.getNewsFrom());
        // The injected style caps every image at the WebView's width, so a 1200px-wide picture in
        // a 360px view is scaled down to 360px. The body text first passes through
        // CommonFunction.changeWebViewFontSize.
        String newContent =
                "<head>" + "<style>img{max-width:100%}</style>" + "</head>" + CommonFunction.changeWebViewFontSize(
                        news.getNewsTxt());

        Logger.d(newContent);

        // With a null MIME type the WebView treats the data as text/html, and with a null base
        // URL, relative links resolve against about:blank.
        wvContent.loadDataWithBaseURL(null, newContent, null, "utf-8", null);
    }

    private void requestNewsDetail() {
        Subscription initSubscription = ApiFactory.getXynSingleton()
                .newsDetail(getIntent().hasExtra(NEWS_ID) ? getIntent().getStringExtra(NEWS_ID) : "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<NewsDetail>() {
                    @Override public void onSuccess(NewsDetail response) {
                        super.onSuccess(response);
                        onStateSuccess();
                        dealNewsDetail(response.getMsg());
                    }

                    @Override public void onError(Throwable e) {
                        // The screen switches to its network-error state before the observer's own
                        // error handling runs; a tap there reaches onNetErrorClick, which issues
                        // the whole request again.
                        onStateNetError();
                        super.onError(e);
                    }

                    @Override public void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        onStateFail();
                    }
                });
        addSubscription(initSubscription);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // The binder's unbind sets wvContent to null, so this check skips destroy when the field
        // has already been cleared.
        if (wvContent != null) {
            wvContent.destroy();
        }
    }
}
