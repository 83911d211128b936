/*
 * Shows a regional price hotline screen that is built from one index reply per region. initView
 * links mRcvProduct to an adapter over mProductList and registers the activity as listener, and
 * initData sends the first hotlineIndex request for mCityPinyin. Each reply is kept in
 * mHotLineIndex, and dealHotline rebuilds four sections from it: the price list, the service
 * records, the market-analysis news and an expert grid. The category radio buttons refill the
 * price list from the kept reply without a new request. Choosing a region in the dialog changes
 * mCityPinyin and requests again. A Timer started with every reply keeps the price list scrolling,
 * and onDestroy cancels it.
 */
package com.lormetec.app.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.lormetec.app.R;
import com.lormetec.app.adapter.HotlineAreaAdapter;
import com.lormetec.app.adapter.ProductAdapter;
import com.lormetec.app.customview.CustomDialog;
import com.lormetec.app.customview.RecyclerItemClickListener;
import com.lormetec.app.model.BaseModel.City;
import com.lormetec.app.model.BaseModel.Expert;
import com.lormetec.app.model.BaseModel.News;
import com.lormetec.app.model.BaseModel.ProductSell;
import com.lormetec.app.model.BaseModel.ServerRecord;
import com.lormetec.app.model.HttpModel.HotLineIndex;
import com.lormetec.app.network.ApiFactory;
import com.lormetec.app.network.MyObserver;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HotLineActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.tv_service_more)
    TextView mTvServiceMore;
    @Bind(R.id.ll_service)
    LinearLayout mLlService;
    @Bind(R.id.tv_market_more)
    TextView mTvMarketMore;
    @Bind(R.id.ll_market)
    LinearLayout mLlMarket;
    @Bind(R.id.tv_expert_more)
    TextView mTvExpertMore;
    @Bind(R.id.ll_expert)
    LinearLayout mLlExpert;

    @Bind(R.id.rcv_product)
    RecyclerView mRcvProduct;
    /**
     * Holds the last successful reply so that the category radio buttons can switch lists without
     * another request; only dealHotline assigns it.
     */
    HotLineIndex mHotLineIndex;

    @Bind(R.id.rg_category)
    RadioGroup mRgCategory;
    @Bind(R.id.tv_area)
    TextView mTvArea;
    @Bind(R.id.tv_line_price)
    TextView mTvLinePrice;

    @Bind(R.id.sv_container)
    ScrollView mScrollView;

    /**
     * A single list shared with mProductAdapter. It is cleared and refilled in place and never
     * replaced, so the adapter keeps the same object and notifyDataSetChanged is enough to show
     * new rows.
     */
    private ArrayList<ProductSell> mProductList;
    /**
     * These are the values of mCurProductType, and each one picks getCd, getPf or getLs in both
     * initProduct and onCheckedChanged.
     */
    private static final int PRODUCT_TYPE_CD = 0;//产地
    private static final int PRODUCT_TYPE_PF = 1;//批发
    private static final int PRODUCT_TYPE_LS = 2;//零售
    /**
     * Remembers the chosen category, so that after a region change initProduct refills the list
     * with the same category instead of going back to the first.
     */
    private int mCurProductType = PRODUCT_TYPE_CD;
    /**
     * Sent unchanged to hotlineIndex, and it should equal one of the codes in getCateAreaList; it
     * starts as that list's first code.
     */
    private String mCityPinyin = "ln";//默认为全省

    ProductAdapter mProductAdapter;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Replaced on every reply in initProduct, which cancels the previous one first so that only
     * one scroller runs at a time.
     */
    Timer timer;
    TimerTask timerTask;
    /**
     * The request in flight, kept so that requestHotline can unsubscribe it before it starts
     * another.
     */
    Subscription mHotlineSubscription;

    /**
     * Rebuilt each time the region dialog opens, and the dialog's item click reads it by tapped
     * position.
     */
    private ArrayList<City> mCityList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initView, where ProductAdapter is given this same list object.
        mProductList = new ArrayList<>();
        setContentView(R.layout.activity_hotline);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("12316热线");
    }

    @Override
    protected void initView() {
        super.initView();

        mProductAdapter = new ProductAdapter(this, mProductList);
        mRcvProduct.setAdapter(mProductAdapter);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRcvProduct.setLayoutManager(linearLayoutManager);

        mRgCategory.setOnCheckedChangeListener(this);
        // The activity itself handles these clicks, and onClick dispatches on view id, so each id
        // registered here needs a case there.
        mTvArea.setOnClickListener(this);
        mTvServiceMore.setOnClickListener(this);
        mTvMarketMore.setOnClickListener(this);
        mTvExpertMore.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        requestHotline();
    }

    /**
     * Loads the index for mCityPinyin on an io thread and delivers to the main thread, since the
     * handlers touch views. Each call cancels the one before, so a slow reply for an earlier
     * region never arrives after a newer one.
     */
    private void requestHotline() {
        if (mHotlineSubscription != null) {
            mHotlineSubscription.unsubscribe();
        }
        // subscribeOn moves the network call to the io scheduler even though it appears after
        // observeOn; only observeOn decides that the callbacks run on the main thread.
        Subscription initSubscription = ApiFactory.getXynSingleton()
                .hotlineIndex(mCityPinyin)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<HotLineIndex>() {
                    @Override
                    public void onCompleted() {
                        // In RxJava, onCompleted follows a successful stream but never follows
                        // onError, so after a failed request the scroll view is not made visible
                        // here.
                        super.onCompleted();
                        mScrollView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(HotLineIndex response) {
                        super.onSuccess(response);
                        onStateSuccess();
                        dealHotline(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error state set here is cleared by onNetErrorClick, which simply
                        // calls requestHotline again.
                        onStateNetError();
                        super.onError(e);
                    }
                });
        // Stored so the next call can cancel it, and also passed to the base class through
        // addSubscription.
        mHotlineSubscription = initSubscription;
        addSubscription(initSubscription);
    }

    /**
     * 初始化页面
     *
     * @param hotLineIndex
     */
    private void dealHotline(HotLineIndex hotLineIndex) {
        // Must be assigned before the four init calls below, because each of them reads
        // mHotLineIndex rather than taking the reply as an argument.
        this.mHotLineIndex = hotLineIndex;
        initProduct();
        initServer();
        initNews();
        initExpert();
    }

    /**
     * 实时行情数据
     */
    private void initProduct() {
        // Fills the list for the remembered category. A category value outside the three cases
        // leaves the list empty, and the adapter is still notified.
        mProductList.clear();
        switch (mCurProductType) {
            case PRODUCT_TYPE_CD:
                mProductList.addAll(mHotLineIndex.getCd());
                break;
            case PRODUCT_TYPE_PF:
                mProductList.addAll(mHotLineIndex.getPf());
                break;
            case PRODUCT_TYPE_LS:
                mProductList.addAll(mHotLineIndex.getLs());
                break;
        }
        mProductAdapter.notifyDataSetChanged();

        //启动定时器
        if (timer != null)
            timer.cancel();
        // The previous Timer is cancelled just above, which ends its thread. Without that cancel,
        // every reply would add another one-pixel scroller and the speeds would add up.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Auto-scrolls the price list 1 pixel every 60 ms, about 16 px per second. This
                // runs on the Timer thread, so the scroll itself is posted to the main thread.
                mRcvProduct.post(new Runnable() {
                    @Override
                    public void run() {
                        mRcvProduct.smoothScrollBy(0, 1);
                    }
                });
            }
        };
        // Schedules the first tick after 60 ms and then one tick every 60 ms with fixed delay, so
        // a slow tick pushes later ticks back instead of firing a burst to catch up.
        timer.schedule(timerTask, 60, 60);
    }

    /**
     * 服务信息
     */
    private void initServer() {
        // Clears the old rows so that a new region's reply replaces the section instead of
        // appending to it; an empty server list leaves it blank.
        mLlService.removeAllViews();
        ArrayList<ServerRecord> list = mHotLineIndex.getServer();
        for (final ServerRecord serverRecord : list) {
            View view = View.inflate(this, R.layout.hotline_service, null);
            TextView title = (TextView) view.findViewById(R.id.hotline_service_item_title);
            TextView name = (TextView) view.findViewById(R.id.hotline_service_item_name);
            TextView date = (TextView) view.findViewById(R.id.hotline_service_item_date);
            mLlService.addView(view);

            title.setText(serverRecord.getTitle());
            name.setText(serverRecord.getName1());
            date.setText(serverRecord.getDate1());
            // Each listener captures its own final serverRecord, so a tap shows the text of the
            // row that was tapped.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showServerDetailDialog(serverRecord.getTxt());
                }
            });
        }
    }

    /**
     * 专家信息
     */
    private void initExpert() {
        // Lays the experts out four per horizontal row inside mLlExpert, with the padding below
        // given in pixels.
        mLlExpert.removeAllViews();
        final ArrayList<Expert> list = mHotLineIndex.getExp();

        mLlExpert.setPadding(10, 10, 10, 10);
        // Counts rows by rounding up: 10 experts give (10+3)/4 = 3 rows, and 0 experts give no
        // rows.
        for (int j = 0; j < (list.size() + 3) / 4; j++) {//最后一位不足N个
            LinearLayout horizonLayout = new LinearLayout(this);
            horizonLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Stops at four cells or at the end of the list. For example, with 10 experts, row j=2
            // takes only indexes 8 and 9.
            for (int i = 0; i < 4 && j * 4 + i < list.size(); i++) {
                final Expert expert = list.get(j * 4 + i);
                View convertView = View.inflate(this, R.layout.hotline_experts, null);
                TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
                TextView tvLevel = (TextView) convertView.findViewById(R.id.tv_level);
                TextView tvWorkPlace = (TextView) convertView.findViewById(R.id.tv_work_place);
                CircleImageView ivAvatar = (CircleImageView) convertView.findViewById(R.id.civ_avatar);
                tvName.setText(expert.getName());
                tvLevel.setText(expert.getTitle());
                tvWorkPlace.setText(expert.getUnit());
                // If the logo fails to load, Glide shows the no_pic drawable instead.
                Glide.with(this)
                        .load(expert.getLogo())
                        .error(R.drawable.no_pic)
                        .into(ivAvatar);

                // A zero width with weight 1 splits the row evenly among the cells actually added,
                // so a last row with 2 experts gives each of them half the width, not a quarter.
                LinearLayout.LayoutParams linearLp = new LinearLayout.LayoutParams(0
                        , LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLp.weight = 1;
                horizonLayout.addView(convertView, linearLp);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(HotLineActivity.this, ExpertDetailActivity.class);
                        intent.putExtra(ExpertDetailActivity.EXPERT_ID, expert.getId());
                        showActivity(HotLineActivity.this, intent);
                    }
                });
            }

            mLlExpert.addView(horizonLayout);
        }

    }

    /**
     * 市场分析
     */
    private void initNews() {
        // Works like initServer: it clears the old rows and adds one inflated row per news item,
        // and a tapped row opens NewsDetailActivity with that item's id.
        mLlMarket.removeAllViews();
        ArrayList<News> list = mHotLineIndex.getScfx();
        for (final News news : list) {
            View convertView = View.inflate(this, R.layout.hotline_news, null);
            TextView title = (TextView) convertView.findViewById(R.id.hotline_bazaar_item_title);
            TextView content = (TextView) convertView.findViewById(R.id.hotline_bazaar_item_content);
            ImageView img = (ImageView) convertView.findViewById(R.id.hotline_bazaar_item_picture);
            title.setText(news.getNewsTitle());
            content.setText(news.getNewsTxt());
            Glide.with(this)
                    .load(news.getNewsImg())
                    .error(R.drawable.no_pic)
                    .into(img);
            mLlMarket.addView(convertView);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HotLineActivity.this, NewsDetailActivity.class);
                    intent.putExtra(NewsDetailActivity.NEWS_ID, news.getNewsId());
                    showActivity(HotLineActivity.this, intent);
                }
            });
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Records the chosen category and refills the shared list from mHotLineIndex, so it
        // depends on a reply having arrived. An unknown id empties the list and leaves
        // mCurProductType as it was.
        mProductList.clear();
        switch (checkedId) {
            case R.id.hotline_cate_producingarea:
                mCurProductType = PRODUCT_TYPE_CD;
                mProductList.addAll(mHotLineIndex.getCd());
                break;
            case R.id.hotline_cate_wholesale:
                mCurProductType = PRODUCT_TYPE_PF;
                mProductList.addAll(mHotLineIndex.getPf());
                break;
            case R.id.hotline_cate_retail:
                mCurProductType = PRODUCT_TYPE_LS;
                mProductList.addAll(mHotLineIndex.getLs());
                break;
        }
        mProductAdapter.notifyDataSetChanged();
        // Jumps back to the first row; the timer keeps running and resumes its slow scroll from
        // the top.
        mRcvProduct.scrollToPosition(0);
    }

    @Override
    public void onClick(View v) {
        // Calls the base class first, so it sees every click before the ids below are handled
        // here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_area:
                showCateAreaDialog();
                break;
            case R.id.tv_service_more:
                Intent intent = new Intent(this, ServiceListActivity.class);
                showActivity(this, intent);
                break;
            case R.id.tv_market_more:
                Intent mIntent = new Intent(this, NewsListActivity.class);
                mIntent.putExtra(NewsListActivity.CATE, "scfx");
                mIntent.putExtra(NewsListActivity.TITLE, "市场分析");
                showActivity(this, mIntent);
                break;
            case R.id.tv_expert_more:
                Intent eIntent = new Intent(this, ExpertListActivity.class);
                showActivity(this, eIntent);
                break;
        }
    }

    /**
     * 显示服务详情
     */
    @SuppressLint("ResourceAsColor")
    private void showServerDetailDialog(String txt) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
        // The text is trimmed before display, so txt must not be null.
        sweetAlertDialog.setContentText(txt.trim());
        sweetAlertDialog.setTitleText("服务实况详情");
        sweetAlertDialog.setConfirmText("确定");
        sweetAlertDialog.show();
    }

    /**
     * 显示地区列表选择
     */
    private void showCateAreaDialog() {
        // The whole dialog, with its list and adapter, is built anew each time the area label is
        // tapped.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setCloseBtn(true);
        builder.setTitle("区域选择");
        mCityList = getCateAreaList();
        final HotlineAreaAdapter adapter = new HotlineAreaAdapter(this, mCityList);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        builder.setContentHeight(450);
        builder.setContentView(recyclerView);
        final Dialog dialog = builder.create();
        dialog.show();
        // The tapped position indexes mCityList, which has the same order as the list that the
        // adapter shows.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                mTvArea.setText(mCityList.get(pos).getRegionName());
                mTvLinePrice.setText(mCityList.get(pos).getRegionName() + "(元/公斤)");
                // Storing the new code before requestHotline makes the new request use it, and
                // requestHotline cancels any reply still pending for the previous region.
                mCityPinyin = mCityList.get(pos).getPinyin();
                requestHotline();
                dialog.dismiss();
            }
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the Timer thread, so it does not keep posting scroll steps to a destroyed view.
        if (timerTask != null)
            timerTask.cancel();

        if (timer != null)
            timer.cancel();
    }

    /**
     * Fixed region list; the first entry must stay "ln" to match the default in mCityPinyin. Each
     * pinyin code is sent as is to hotlineIndex.
     */
    private ArrayList<City> getCateAreaList() {
        // Fifteen entries in display order, with the province-wide entry first, then the cities.
        ArrayList<City> list = new ArrayList<>();
        City qsmodel = new City();
        qsmodel.setPinyin("ln");
        qsmodel.setRegionName("全省");
        list.add(qsmodel);
        City symap = new City();
        symap.setPinyin("sy");
        symap.setRegionName("沈阳");
        list.add(symap);
        City dlmap = new City();
        dlmap.setPinyin("dl");
        dlmap.setRegionName("大连");
        list.add(dlmap);
        City ansmap = new City();
        ansmap.setPinyin("ans");
        ansmap.setRegionName("鞍山");
        list.add(ansmap);
        City fsmap = new City();
        fsmap.setPinyin("fs");
        fsmap.setRegionName("抚顺");
        list.add(fsmap);
        City bxmap = new City();
        bxmap.setPinyin("bx");
        bxmap.setRegionName("本溪");
        list.add(bxmap);

        City ddmap = new City();
        ddmap.setPinyin("dd");
        ddmap.setRegionName("丹东");
        list.add(ddmap);
        City jzmap = new City();
        jzmap.setPinyin("jz");
        jzmap.setRegionName("锦州");
        list.add(jzmap);
        City ykmap = new City();
        ykmap.setPinyin("yk");
        ykmap.setRegionName("营口");
        list.add(ykmap);
        City fxmap = new City();
        fxmap.setPinyin("fx");
        fxmap.setRegionName("阜新");
        list.add(fxmap);
        City lymap = new City();
        lymap.setPinyin("ly");
        lymap.setRegionName("辽阳");
        list.add(lymap);
        City pjmap = new City();
        pjmap.setPinyin("pj");
        pjmap.setRegionName("盘锦");
        list.add(pjmap);
        City tlmap = new City();
        tlmap.setPinyin("tl");
        tlmap.setRegionName("铁岭");
        list.add(tlmap);
        City cymap = new City();
        cymap.setPinyin("cy");
        cymap.setRegionName("朝阳");
        list.add(cymap);
        City hldmap = new City();
        hldmap.setPinyin("hld");
        hldmap.setRegionName("葫芦岛");
        list.add(hldmap);
        return list;
    }

    @Override
    public void onNetErrorClick() {
        // Retries with the current mCityPinyin, so after a failed region change the retry targets
        // the newly chosen region.
        requestHotline();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so each stretch of time the screen is visible is
        // counted once under the page name HotLine.
        MobclickAgent.onPageStart("HotLine");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HotLine");
    }
}
