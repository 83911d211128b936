/*
 * Shows one supply-and-demand entry. getInstance puts the id into the arguments, onCreate reads it
 * back, and initView looks up the views before it starts the request, because the response
 * callback writes into them. On success dealDetail fills the text fields. When an image string is
 * present, loadImgView splits it on '|' and appends one Glide-loaded ImageView per URL to the mImg
 * container.
 */
package com.lormetec.app.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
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
 * 供求详情页
 */

public class TradeDetailFragment extends BaseFragment {
    /**
     * Holds the last instance created by getInstance.
     */
    private static TradeDetailFragment mTradeDetailFragment;
    private TextView mTitle;
    private TextView mContent;
    private TextView mPriceInteger;
    private TextView mPriceDecimal;
    private TextView mPriceYuan;
    private TextView mContacts;
    private TextView mPhone;
    private TextView mDate;
    private TextView mAddress;
    private TextView mCategory;
    private ImageView mAdImg;
    private LinearLayout mImg;
    /**
     * The argument key stays "news_id" even though the value is a trade id.
     */
    public static final String NEWS_ID = "news_id";
    private String mNewsId;


    public static TradeDetailFragment getInstance(String id) {
        mTradeDetailFragment = new TradeDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(NEWS_ID, id);
        mTradeDetailFragment.setArguments(bundle);
        return mTradeDetailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by getInstance; a fragment created any other way has null
        // arguments, and this line throws.
        mNewsId = getArguments().getString(NEWS_ID);
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_trade_detail);
    }

    @Override
    protected void initView() {
        super.initView();
        mTitle = (TextView) findViewById(R.id.trade_detail_title);
        mContent = (TextView) findViewById(R.id.trade_detail_content);
        mPriceInteger = (TextView) findViewById(R.id.trade_content_detail_price_integer);
        mPriceDecimal = (TextView) findViewById(R.id.trade_content_detail_price_decimal);
        mPriceYuan = (TextView) findViewById(R.id.trade_content_detail_price_yuan);
        mContacts = (TextView) findViewById(R.id.trade_content_detail_contact);
        mPhone = (TextView) findViewById(R.id.trade_content_detail_phone);
        mDate = (TextView) findViewById(R.id.trade_content_detail_date);
        mAddress = (TextView) findViewById(R.id.trade_content_detail_addr);
        mCategory = (TextView) findViewById(R.id.trade_content_detail_category);
        mImg = (LinearLayout) findViewById(R.id.trade_detail_img);
        // Called last because the response callback writes into the views found above.
        requestDetail();
    }

    /**
     * The Trade record travels in the response's msg field; only the success path is overridden
     * here.
     */
    private void requestDetail() {
        Subscription mSubscription = ApiFactory.getXynSingleton().supplyDetail(mNewsId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<TradeDetail>() {
                    @Override
                    public void onSuccess(TradeDetail response) {
                        super.onSuccess(response);
                        dealDetail(response.getMsg());
                    }
                });
        addSubscription(mSubscription);

    }

    private void dealDetail(Trade trade) {
        mTitle.setText(trade.getTitle());
        mContent.setText(trade.getTxt());
        // The whole price string goes into the integer-part view, and this method writes neither
        // mPriceDecimal nor mPriceYuan.
        mPriceInteger.setText(trade.getPrice());
        mContacts.setText(trade.getName());
        mPhone.setText(trade.getTel());
        // createtime is passed to DateUtil.getFormatDate before display.
        mDate.setText(DateUtil.getFormatDate(trade.getCreatetime()));
        mAddress.setText(trade.getCityName());
        mCategory.setText(trade.getNameGid());
        // Images load only for a non-null, non-empty string; loadImgView repeats the same check.
        if (trade.getImgUrl() != null && !trade.getImgUrl().equals("")) {
            loadImgView(trade.getImgUrl());
        }
    }

    /**
     * 加载图片
     */
    private void loadImgView(String urls) {
        if (urls != null && !urls.equals("")) {
            // '|' must be escaped because split takes a regex, where a bare '|' means alternation.
            // "a.jpg|b.jpg" gives two URLs, and "a.jpg|" gives one, since split drops trailing
            // empty strings.
            String[] url = urls.split("\\|");
            for (int i = 0; i < url.length; i++) {
                ImageView img = new ImageView(getActivity());
                // The sizes are in pixels, so each image is 600 by 600 px with a 10 px top gap,
                // centred horizontally.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(600, 600);
                layoutParams.topMargin = 10;
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                img.setLayoutParams(layoutParams);
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // with(this) ties the load to the fragment's lifecycle, and no_pic is shown if the
                // URL fails to load.
                Glide.with(this)
                        .load(url[i])
                        .error(R.drawable.no_pic)
                        .into(img);
                // Views are appended, so each call adds to any images already in the container.
                mImg.addView(img);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause under the same "TradeDetail" name.
        MobclickAgent.onPageStart("TradeDetail");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TradeDetail");
    }
}
