/*
 * Shows one item together with optional pricing and a buy button. newInstance stores an id and a
 * category in the arguments, and onCreateView reads them, sets the layout and finds the WebView.
 * initView wires up the buy button and requests the item. On success, dealNewsDetail fills in the
 * title and both prices, hides anything whose data is absent, appends the goods description to the
 * body HTML and loads it. The buy button opens StoreActivity at the shop URL rewritten to its wap
 * path. The fragment is on the EventBus from onCreate to onDestroy: a home event sets a flag that
 * onActivityResult clears, and a tap on the network-error view repeats the request.
 */
package com.lormetec.app.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.lormetec.app.R;
import com.lormetec.app.activity.BaseWebViewActivity;
import com.lormetec.app.activity.StoreActivity;
import com.lormetec.app.event.onWebHomeEvent;
import com.lormetec.app.model.BaseModel.Good;
import com.lormetec.app.model.BaseModel.News;
import com.lormetec.app.model.HttpModel.NewsDetail;
import com.lormetec.app.network.ApiFactory;
import com.lormetec.app.network.MyObserver;
import com.lormetec.app.util.CommonFunction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiaoningDetailFragment extends BaseFragment {

    /**
     * Overwritten by each newInstance call, so it only refers to the latest instance.
     */
    private static LiaoningDetailFragment mLiaoningDetailFragment;
    /**
     * News ID
     */
    public static final String NEWS_ID = "news_id";
    public static final String CATEGORY = "category";
    private String mNewsId, mCategory;

    private String mUrl;
    WebView wv;
    Button mBtnBuy;

    /**
     * Both values travel in the arguments bundle so they survive re-creation. The category is
     * later placed inside the price label.
     */
    public static LiaoningDetailFragment newInstance(String newsId, String category) {
        mLiaoningDetailFragment = new LiaoningDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(NEWS_ID, newsId);
        bundle.putString(CATEGORY, category);
        mLiaoningDetailFragment.setArguments(bundle);
        return mLiaoningDetailFragment;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        // The arguments are read here rather than in onCreate, so mNewsId is only set once the
        // view is built, and requestData relies on it.
        Bundle bundle = getArguments();
        mCategory = bundle.getString(CATEGORY);
        mNewsId = bundle.getString(NEWS_ID);
        setContentView(R.layout.activity_liaoning_detail);
        // Found here and used by dealNewsDetail to load the content.
        wv = (WebView) findViewById(R.id.wv_content);
    }

    @Override
    protected void initView() {
        super.initView();
        mBtnBuy = (Button) findViewById(R.id.btn_buy);
        // The button sends clicks to this fragment, and onClick handles only this id.
        mBtnBuy.setOnClickListener(this);
        requestData();
    }

    private void requestData() {
        // The request runs on the IO scheduler and its results arrive on the main thread, as in
        // the hotline detail screen.
        Subscription initSubscription = ApiFactory.getXynSingleton().newsDetail(mNewsId)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<NewsDetail>() {

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onSuccess(NewsDetail response) {
                        super.onSuccess(response);
                        // The page is switched to its success state before the fields are filled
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
        addSubscription(initSubscription);
    }

    private void dealNewsDetail(News news) {
        // Stored for onClick. A null or empty shop URL hides the buy button.
        mUrl = news.getShopurl();
        if (TextUtils.isEmpty(mUrl)) {
            mBtnBuy.setVisibility(View.GONE);
        }
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvYnPrice = (TextView) findViewById(R.id.tv_yn_price);
        TextView tvMarketPrice = (TextView) findViewById(R.id.tv_market_price);
        tvTitle.setText(news.getNewsTitle());
        // An item without shop data gets an empty one, so both prices and the goods text are left
        // out.
        Good shop = news.getShop() != null ? news.getShop() : new Good();
        String mktPrice = shop.getMkt_price();
        String ynPrice = shop.getGoodsPrice();
        // The market price is shown struck through only if it is non-empty and not exactly "0.00".
        // For example, "12.50" shows as 市场价:12.50, while "0" would still be shown. OR-ing the flag
        // keeps the paint's other flags.
        if (!TextUtils.isEmpty(mktPrice) && !mktPrice.equals("0.00")) {
            tvMarketPrice.setText("市场价:" + mktPrice);
            tvMarketPrice.getPaint().setFlags(tvMarketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
        } else {
            tvMarketPrice.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(ynPrice)) {
            // The label joins a fixed prefix, the category and the price. For example, category 大米
            // with price 3.50 gives 益农大米价格3.50起.
            tvYnPrice.setText("益农" + mCategory + "价格" + ynPrice + "起");
        } else {
            tvYnPrice.setVisibility(View.GONE);
        }
        // The StringBuilder constructor throws on a null string, so the body text must be
        // non-null.
        StringBuilder sb = new StringBuilder(news.getNewsTxt());
        String content;
        if (!TextUtils.isEmpty(shop.getGoodsDesc())) {
            // The goods description is appended straight after the body with no separator.
            content = sb.append(shop.getGoodsDesc()).toString();
        } else {
            content = sb.toString();
        }
        // Image paths are rewritten first, and then the font size is adjusted, on the combined
        // HTML.
        String newContent = CommonFunction.changeWebViewImagePath(content);
        newContent = CommonFunction.changeWebViewFontSize(newContent);
        // No base URL is passed, so the rewritten image paths must resolve on their own.
        wv.loadDataWithBaseURL(null, newContent, null, "utf-8", null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime so that onWebHomeEvent can set its flag
        // while StoreActivity is open.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LiaoningDetail"); //页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LiaoningDetail");
    }

    @Override
    public void onClick(View view) {
        // Unlike the home fragment, this does not call super.onClick, so the base class never sees
        // these clicks.
        switch (view.getId()) {
            case R.id.btn_buy:
                Intent intent = new Intent(getActivity(), StoreActivity.class);
                // The intent is built before this check, but an empty URL returns without starting
                // anything.
                if (TextUtils.isEmpty(mUrl)) {
                    return;
                }
                // String.replace changes every occurrence. For example, ".../item.html?id=5"
                // becomes ".../wap/item.html?id=5".
                String newurl = mUrl.replace("item.html", "wap/item.html");
                intent.putExtra(BaseWebViewActivity.URL, newurl);
                // Request code 1 is never checked in onActivityResult, which reacts to any result.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("onActivityResult LiaoningDetail");
        // The only action on a result is to clear the flag that onWebHomeEvent set.
        if (mIsGoHome) {
            mIsGoHome = false;
        }

    }

    /**
     * Set to true by onWebHomeEvent and set back to false in onActivityResult. Nothing else reads
     * it.
     */
    boolean mIsGoHome = false;

    @Subscribe
    public void onEvent(onWebHomeEvent onWebHomeEvent) {
        mIsGoHome = true;
        Logger.d("onWebHomeEvent LiaoningDetail");
    }

    @Override
    protected void onNetErrorClick() {
        super.onNetErrorClick();
        requestData();
    }
}
