/*
 * Shows one news item. newInstance puts the id in the argument bundle, and onCreate reads it back.
 * initView finds the layout's frames and progress bar, then starts an asynchronous detail request.
 * When the request succeeds, the title, formatted date and source are filled in and the body HTML
 * is loaded into a WebView. The request's outcome also switches the base class page state to
 * success, network error or failure. Analytics page timing is paired across onResume and onPause,
 * and the WebView is destroyed in onDestroy.
 */
package com.lormetec.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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

public class HotLineDetailFragment extends BaseFragment {

    /**
     * News ID
     */
    public static String NEWS_ID = "news_id";
    private FrameLayout mContentView, mFullscreenContainer;
    private View mCustomView = null;
    private String mNewsId;
    /**
     * Reassigned by every newInstance call, so it only refers to the most recently created
     * fragment.
     */
    private static HotLineDetailFragment mHotLineDetailFragment;

    ProgressBar mProgressBar;

    /**
     * The id goes into the arguments bundle, which Android keeps when it re-creates the fragment,
     * rather than into a field.
     */
    public static HotLineDetailFragment newInstance(String newsId) {
        mHotLineDetailFragment = new HotLineDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(NEWS_ID,newsId);
        mHotLineDetailFragment.setArguments(bundle);
        return mHotLineDetailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance. A fragment made without arguments would throw
        // here because getArguments() is null.
        mNewsId = getArguments().getString(NEWS_ID);
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_hotline_detail);
    }

    @Override
    protected void initView() {
        super.initView();
        mFullscreenContainer = (FrameLayout) findViewById(R.id.fullscreen_custom_content);
        mContentView = (FrameLayout) findViewById(R.id.main_content);
        // Must be found before requestNewsDetail runs, because onCompleted hides this bar.
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);

        requestNewsDetail();
    }

    private void requestNewsDetail() {
        // The request runs on the IO scheduler and its results arrive on the main thread, which
        // lets the handlers touch views directly.
        Subscription initSubscription = ApiFactory.getXynSingleton().newsDetail(mNewsId)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<NewsDetail>() {

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The progress bar is hidden on completion only; the loading frame ends in
                        // each of the three handlers below.
                        mProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(NewsDetail response) {
                        super.onSuccess(response);
                        // The page is switched to its success state before the content is filled
                        // in.
                        onStateSuccess();
                        dealNewsDetail(response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onStateNetError();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        onStateFail();
                    }
                });
        // The subscription is passed to the base class rather than kept in this fragment.
        addSubscription(initSubscription);
    }

    /**
     * Set only in dealNewsDetail, so it stays null if no successful response ever arrived.
     * onDestroy checks for that.
     */
    WebView wvContent;

    /**
     * Views are looked up on each call, not cached. The body has its font size adjusted by
     * CommonFunction before it is loaded.
     */
    private void dealNewsDetail(News news) {
        TextView tvTitle = (TextView) findViewById(R.id.tv_news_title);
        TextView tvDate = (TextView) findViewById(R.id.tv_news_date);
        TextView tvSource = (TextView) findViewById(R.id.tv_news_source);
        wvContent = (WebView) findViewById(R.id.wv_content);

        tvTitle.setText(news.getNewsTitle());

        tvDate.setText(DateUtil.getFormatDate(news.getCreateTime()));
        tvSource.setText(news.getNewsFrom());
        String newContent = CommonFunction.changeWebViewFontSize(news.getNewsTxt());
        wvContent.setWebChromeClient(new WebChromeClient());
        wvContent.getSettings().setAllowFileAccess(false);
        // File access is off, while plugins, JavaScript and script-opened windows are enabled for
        // the item's HTML.
        wvContent.getSettings().setPluginState(WebSettings.PluginState.ON);
        wvContent.getSettings().setJavaScriptEnabled(true);
        wvContent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wvContent.getSettings().setLoadWithOverviewMode(true);
        // The HTML is loaded as a string with no base URL. With a null mime type it is treated as
        // text/html in UTF-8.
        wvContent.loadDataWithBaseURL(null, newContent, null, "utf-8", null);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so the analytics SDK can time
        // the visit.
        MobclickAgent.onPageStart("HotLineDetail"); //页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HotLineDetail");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the WebView only if one was ever set up.
        if (wvContent != null){
            wvContent.destroy();
        }
    }


}
