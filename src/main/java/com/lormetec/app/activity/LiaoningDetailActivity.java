/*
 * Shows one news or product item. The category label and news id arrive as Intent extras from the
 * list screen, initData requests the detail, and dealNewsDetail fills in the title, the prices and
 * a WebView with the item's HTML. The shop URL stored in mUrl is shared with onClick, which opens
 * the store page for it; when the item has no URL, the buy button is hidden.
 */
package com.lormetec.app.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.lormetec.app.R;
import com.lormetec.app.model.BaseModel.Good;
import com.lormetec.app.model.BaseModel.News;
import com.lormetec.app.model.HttpModel.NewsDetail;
import com.lormetec.app.network.ApiFactory;
import com.lormetec.app.network.MyObserver;
import com.lormetec.app.util.CommonFunction;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiaoningDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liaoning_detail);
    }

    @Override
    public void setToolBar() {
        super.setToolBar();
        // A missing CATEGORY extra falls back to an empty label, so the title is just the suffix;
        // setToolBar and initTitle each store the extra in mCategory, which dealNewsDetail later
        // uses in the price text.
        mCategory = getIntent().hasExtra(CATEGORY) ? getIntent().getStringExtra(CATEGORY) : "";
        ab.setTitle( mCategory + "详情");//设置标题
        ab.setDisplayHomeAsUpEnabled(true); //设置返回键
        ab.setDisplayShowHomeEnabled(true);
    }


    @Override
    public void initTitle() {
        super.initTitle();
        mCategory = getIntent().hasExtra(CATEGORY) ? getIntent().getStringExtra(CATEGORY) : "";
        mTvTitle.setText(mCategory + "详情");
    }

    @Override
    protected void initView() {
        super.initView();
        // The button uses the activity's own onClick, which switches on the view id.
        mBtnBuy.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        requestData();
    }

    private void requestData() {
        // A missing NEWS_ID extra sends an empty id instead of failing here; onFail and onError
        // only switch the screen state.
        Subscription initSubscription = ApiFactory.getXynSingleton()
                .newsDetail(getIntent().hasExtra(NEWS_ID) ? getIntent().getStringExtra(NEWS_ID) : "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<NewsDetail>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onSuccess(NewsDetail response) {
                        super.onSuccess(response);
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
        mUrl = news.getShopurl();
        // A null or empty shop URL hides the buy button; onClick also checks mUrl before it starts
        // the store screen.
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
        // A market price of "0.00" counts as absent; any other non-empty price, such as "12.50",
        // is shown with a strike-through.
        if (!TextUtils.isEmpty(mktPrice) && !mktPrice.equals("0.00")) {
            tvMarketPrice.setText("市场价:" + mktPrice);
            tvMarketPrice.getPaint().setFlags(tvMarketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tvMarketPrice.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(ynPrice)) {
            // The platform price line includes the category label, so an empty label gives a line
            // without it.
            tvYnPrice.setText("益农" + mCategory + "价格" + ynPrice + "起");
        } else {
            tvYnPrice.setVisibility(View.GONE);
        }


        // The body HTML is the news text followed by the goods description when that is non-empty;
        // it is then passed through the image-path and font-size rewrites in CommonFunction.
        StringBuilder sb = new StringBuilder(news.getNewsTxt());
        String content;
        if (!TextUtils.isEmpty(shop.getGoodsDesc())) {
            content = sb.append(shop.getGoodsDesc()).toString();
        } else {
            content = sb.toString();
        }
        String newContent = CommonFunction.changeWebViewImagePath(content);
        newContent = CommonFunction.changeWebViewFontSize(newContent);
        WebSettings settings = wv.getSettings();
        // Single-column layout moves the content into one column the width of the view; the HTML
        // is loaded with a null base URL, a null MIME type and utf-8 encoding.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv.loadDataWithBaseURL(null, newContent, null, "utf-8", null);


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_buy:
                Intent intent = new Intent(this, StoreActivity.class);
                if (!TextUtils.isEmpty(mUrl)) {
                    // The store screen gets the mobile page: every "item.html" in the URL becomes
                    // "wap/item.html", so ".../item.html?id=7" turns into
                    // ".../wap/item.html?id=7"; request code 1 identifies the result.
                    String newurl = mUrl.replace("item.html", "wap/item.html");
                    intent.putExtra(BaseWebViewActivity.URL, newurl);
                    startActivityForResult(intent, 1);
                }
                break;
        }
    }

    @Override
    public void onNetErrorClick() {
        requestData();
    }

    @Bind(R.id.btn_buy)
    Button mBtnBuy;
    @Bind(R.id.wv_content)
    WebView wv;
    private String mUrl;

    private String mCategory;

    /**
     * Intent extra keys that LiaoningActivity uses to pass the label and the news id.
     */
    public static final String CATEGORY = "category";
    public static final String NEWS_ID = "news_id";
}
