/*
 * Shows one supply-and-demand posting: it fetches the record by the id passed in the launching
 * intent, then fills the bound text views and appends one image view per image URL. The request
 * starts from initData and is repeated from onNetErrorClick. Each outcome switches the screen
 * state through onStateSuccess, onStateNetError or onStateFail. The view fields are filled in by
 * the generated binder, so they must be bound before dealDetail runs.
 */
package com.lormetec.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.lormetec.app.R;
import com.lormetec.app.model.BaseModel.Trade;
import com.lormetec.app.model.HttpModel.TradeDetail;
import com.lormetec.app.network.ApiFactory;
import com.lormetec.app.network.MyObserver;
import com.lormetec.app.util.DateUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 供求详情界面
 */
public class TradeDetailActivity extends BaseActivity {
    /**
     * Intent extra key read by requestDetail; its value is the posting id sent to supplyDetail.
     */
    public static final String NEWS_ID = "news_id";

    @Bind(R.id.trade_detail_img)
    LinearLayout mImg;
    @Bind(R.id.trade_detail_title)
    TextView mTitle;
    @Bind(R.id.trade_detail_content)
    TextView mContent;//供求消息
    @Bind(R.id.trade_content_detail_price_integer)
    TextView mPriceInteger;//整数金额
    @Bind(R.id.trade_content_detail_price_decimal)
    TextView mPriceDecimal;//小数金额
    @Bind(R.id.trade_content_detail_contact)
    TextView mContacts;//联系人
    @Bind(R.id.trade_content_detail_phone)
    TextView mPhone;//电话
    @Bind(R.id.trade_content_detail_date)
    TextView mDate;//发布时间
    @Bind(R.id.trade_content_detail_addr)
    TextView mAddress;//地址
    @Bind(R.id.trade_content_detail_category)
    TextView mCategory;//类目
    @Bind(R.id.trade_content_detail_price_yuan)
    TextView mPriceYuan;
    private String mNewsId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_trade_detail);
    }

    @Override
    public void setToolBar() {
        super.setToolBar();
        ab.setTitle("供求信息详情");
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("供求信息详情");
    }

    @Override
    protected void initData() {
        super.initData();
        requestDetail();
    }

    @Override
    public void onNetErrorClick() {
        requestDetail();
    }

    private void requestDetail() {
        // When the extra is absent, an empty id is still sent rather than the request being
        // skipped. The call runs on the IO scheduler and its callbacks arrive on the main thread,
        // so the view updates in them happen on the UI thread.
        Subscription mSubscription = ApiFactory.getXynSingleton().supplyDetail(getIntent().hasExtra(NEWS_ID) ? getIntent()
                .getStringExtra(NEWS_ID) : "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<TradeDetail>() {
                    @Override
                    public void onSuccess(TradeDetail response) {
                        super.onSuccess(response);

                        onStateSuccess();
                        // response.getMsg() carries the Trade record itself, which dealDetail
                        // copies into the views.
                        dealDetail(response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // Transport errors lead to the network-error state, whose retry goes back
                        // through onNetErrorClick; server-reported failures with a code and
                        // message go to onFail instead.
                        onStateNetError();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        onStateFail();
                    }
                });
        // The subscription is passed to the base activity's addSubscription rather than kept in a
        // field.
        addSubscription(mSubscription);
    }

    private void dealDetail(Trade trade) {
        mTitle.setText(trade.getTitle());
        mContent.setText(trade.getTxt());
        mPriceInteger.setText(trade.getPrice());
        mContacts.setText(trade.getName());
        mPhone.setText(trade.getTel());
        // createtime is shown only after formatting through DateUtil.getFormatDate.
        mDate.setText(DateUtil.getFormatDate(trade.getCreatetime()));
        mAddress.setText(trade.getCityName());
        mCategory.setText(trade.getNameGid());
        // Images are loaded only for a non-null, non-empty URL string; otherwise mImg keeps the
        // content it was inflated with.
        if (trade.getImgUrl() != null && !trade.getImgUrl().equals("")) {
            loadImgView(trade.getImgUrl());
        }
    }

    // Image URLs are separated by "|"
    private void loadImgView(String urls) {
        if (urls == null || urls.equals("")) {
            return;
        }
        // split takes a regular expression, so the pipe is escaped; unescaped it would match the
        // empty string and split between every character. For example "a.jpg|b.jpg" gives two
        // entries, and trailing empty entries are dropped.
        String[] url = urls.split("\\|");
        for (int i = 0; i < url.length; i++) {
            // Each new view is appended to mImg without clearing it first, so every call adds more
            // images.
            ImageView img = new ImageView(this);
            // Sizes are in pixels: each image is 600 by 600, 10 apart, centered horizontally and
            // center-cropped to fill the square.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(600, 600);
            params.topMargin = 10;
            params.gravity = Gravity.CENTER_HORIZONTAL;
            img.setLayoutParams(params);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A URL that fails to load shows no_pic in its place.
            Glide.with(this).load(url[i]).error(R.drawable.no_pic).into(img);
            mImg.addView(img);
        }
    }
}
