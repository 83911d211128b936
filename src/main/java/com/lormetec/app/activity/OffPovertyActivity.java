/*
 * Builds a screen of three sections, FP, PKC and DSFP, from one combined server response, then
 * lets the user refetch one section at a time. initView wires the listeners and adds the section
 * headers, and initData calls requestData. requestData passes the response to dealData, which
 * splits it among three deal*Data methods that inflate rows into mFPLL, mPKCLL and mDSFPLL. Radio
 * buttons and city taps refetch one section through requestDataByCate or requestPKCData, which
 * clear that container before refilling it. Item views carry their news id as a tag, and onClick
 * uses an extra R.id.tag_id marker to choose which detail screen to open; mFPCategory and
 * mCategory hold the current radio selections for the later click handlers.
 */
package com.lormetec.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.lormetec.app.R;
import com.lormetec.app.adapter.CityAdapter;
import com.lormetec.app.customview.RecyclerItemClickListener;
import com.lormetec.app.model.BaseModel.City;
import com.lormetec.app.model.BaseModel.News;
import com.lormetec.app.model.HttpModel.NewsList;
import com.lormetec.app.model.HttpModel.OffPoverty;
import com.lormetec.app.network.ApiFactory;
import com.lormetec.app.network.MyObserver;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OffPovertyActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Category keys for the FP section's three radio buttons; the selected one is sent to newsList
     * and, through mFPCategory, to the load-more screen.
     */
    private static final String FPDT = "fpdt";
    private static final String FPZC = "fpzc";
    private static final String FPXM = "fpxm";
    @Bind(R.id.ll_fp)  LinearLayout mFPLL;
    @Bind(R.id.ll_pkc) LinearLayout mPKCLL;
    @Bind(R.id.ll_dsfp) LinearLayout mDSFPLL;
    @Bind(R.id.ll_fp_nodata) LinearLayout mFPNodata;
    @Bind(R.id.ll_pkc_nodata) LinearLayout mPKCNodata;
    @Bind(R.id.ll_dsfp_nodata) LinearLayout mDSFPNodata;
    @Bind(R.id.progressBar) LinearLayout mProgLL;
    @Bind(R.id.offpoverty_index_fpzc_rdaiogroup) RadioGroup mFPRadioGroup;
    @Bind(R.id.btn_fpw)
    Button btnFpw;
    /**
     * Current FP category, starting at FPZC; the FP load-more listener reads this field at tap
     * time, so it follows later radio changes without the button being rebuilt.
     */
    private   String mFPCategory = FPZC;
    /**
     * Passed as the count argument to both newsList and pkcList when a single section is
     * refetched.
     */
    private static final int PerpageNum = 6;
    private static final String PKC = "pkc";
    /**
     * Current DSFP category, starting equal to TSCP; the DSFP radio group sets it and onClick
     * reads it to pick the category extra for the detail screen.
     */
    String mCategory = TSCP;
    /**
     * Image size in pixels, computed by getScreenInfo during initView.
     */
    private int imgWidth;
    private int imgHeight;
    private static final String TSCP = "tscp";
    private static final String TSLY = "tsly";
    /**
     * Section selectors: requestDataByCate and showNoDataPromptByType switch on them, and
     * TYPE_DSFP is also stored under R.id.tag_id on DSFP images so onClick can tell them apart.
     */
    private static final int TYPE_FP = 0;
    private static final int TYPE_PKC = 1;
    private static final int TYPE_DSFP = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offpoverty);
    }

    @Override
    public void setToolBar() {
        super.setToolBar();
        ab.setTitle(R.string.off_poverty);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(R.string.off_poverty);
    }

    @Override
    protected void initView() {
        super.initView();
        // The activity listens to both this FP group and the DSFP group registered in
        // initPKCTitleView; onCheckedChanged tells them apart by button id.
        mFPRadioGroup.setOnCheckedChangeListener(this);
        // Passing this requires the activity to be a View.OnClickListener, which it gets through
        // its base class; btnFpw and every item view end up in onClick.
        btnFpw.setOnClickListener(this);
        initPKCTitleView();
        initDSFPTitleView();
        getScreenInfo();
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts the single combined request that fills all three sections.
        requestData();
    }


    /**
     * Adds the PKC header from a shared sub-title layout with a fixed label and icon. It also
     * registers the DSFP radio group's listener, which is done here and not in initDSFPTitleView.
     */
    private void initPKCTitleView() {
        LinearLayout mPKCTitleView = (LinearLayout) findViewById(R.id.ll_pkc_title);
        RadioGroup mDSFPRadioGroup = (RadioGroup) findViewById(R.id.dsfp_radiogroup);
        mDSFPRadioGroup.setOnCheckedChangeListener(this);
        // Inflated with a null parent, so the root's XML layout attributes are dropped and addView
        // supplies default layout parameters.
        View titleView = View.inflate(this, R.layout.offpoverty_sub_title, null);
        TextView textview = (TextView) titleView.findViewById(R.id.offpoverty_index_sub_title_txt);
        ImageView imageView = (ImageView) titleView.findViewById(R.id.offpoverty_index_sub_title_right);
        imageView.setImageResource(R.drawable.img_offpoverty_pkc);
        textview.setText("贫困村");
        mPKCTitleView.addView(titleView);
    }

    /**
     * Same header build as initPKCTitleView but for the DSFP container.
     */
    private void initDSFPTitleView() {
        LinearLayout mDSFPTitleView = (LinearLayout) findViewById(R.id.ll_dsfp_title);
        View titleView = View.inflate(this, R.layout.offpoverty_sub_title, null);
        TextView textview = (TextView) titleView.findViewById(R.id.offpoverty_index_sub_title_txt);
        ImageView right = (ImageView) titleView.findViewById(R.id.offpoverty_index_sub_title_right);
        textview.setText("电商扶贫");
        right.setImageResource(R.drawable.img_offpoverty_dsfp);
        mDSFPTitleView.addView(titleView);
    }


    /**
     * Fetches the combined data on an IO thread and handles it on the main thread; the
     * subscription is handed to the base class through addSubscription.
     */
    private void requestData() {
        Subscription initSubscription = ApiFactory.getXynSingleton().offPovertyIndex()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new MyObserver<OffPoverty>() {
                @Override
                public void onSuccess(OffPoverty response) {
                    super.onSuccess(response);
                    // dealData runs before the progress view is hidden, so the sections are
                    // already filled when it disappears.
                    dealData(response);
                    onStateSuccess();
                    mProgLL.setVisibility(View.GONE);
                }

                @Override
                public void onError(Throwable e) {
                    // One request feeds all three sections, so any error shows every section's
                    // no-data panel.
                    super.onError(e);
                    mProgLL.setVisibility(View.GONE);
                    mDSFPNodata.setVisibility(View.VISIBLE);
                    mFPNodata.setVisibility(View.VISIBLE);
                    mPKCNodata.setVisibility(View.VISIBLE);

                }

                @Override
                public void onFail(String code, String msg) {
                    super.onFail(code, msg);
                    // A server-reported failure is treated like an error: progress hidden, all
                    // three no-data panels shown.
                    mProgLL.setVisibility(View.GONE);
                    mDSFPNodata.setVisibility(View.VISIBLE);
                    mFPNodata.setVisibility(View.VISIBLE);
                    mPKCNodata.setVisibility(View.VISIBLE);
                }
            });
        addSubscription(initSubscription);
    }

    /**
     * Only this path passes a city list, so the PKC city grid is built once, from the first load.
     */
    private void dealData(OffPoverty response) {
        dealFPData(response.getFpzc());
        dealPKCData(response.getPkc(), response.getCity());
        dealDSFPData(response.getTscp());
    }

    /**
     * Puts the first two items in an image pair, the later ones in two-per-row text links, then
     * adds a load-more button. Rows are appended, so a caller that refills must clear mFPLL first,
     * as requestDataByCate does. A null or empty list only shows the no-data panel and adds
     * nothing, not even load-more.
     */
    private void dealFPData(final ArrayList<News> list) {
        if (null == list || 0 >= list.size()) {
            mFPNodata.setVisibility(View.VISIBLE);
            return;
        }

        mFPNodata.setVisibility(View.GONE);

        View view = View.inflate(this, R.layout.offpoverty_item_img, null);

        ImageView img_left = (ImageView) view.findViewById(R.id.item_img_1);
        ImageView img_right = (ImageView) view.findViewById(R.id.item_img_2);

        TextView tvTitleLeft = (TextView) view.findViewById(R.id.item_title_left);
        TextView tvTitleRight = (TextView) view.findViewById(R.id.item_title_right);

        // Each clickable view gets its news id as the plain tag; onClick reads it back to open the
        // detail screen.
        img_left.setOnClickListener(this);
        img_right.setOnClickListener(this);

        if (list.size() >= 2) {
            mFPLL.addView(view);
            Glide.with(this).load(list.get(0).getNewsImg()).error(R.drawable.no_pic).into(img_left);
            Glide.with(this).load(list.get(1).getNewsImg()).error(R.drawable.no_pic).into(img_right);
            tvTitleLeft.setText(list.get(0).getNewsTitle());
            tvTitleRight.setText(list.get(1).getNewsTitle());
            img_left.setTag(list.get(0).getNewsId());
            img_right.setTag(list.get(1).getNewsId());

            // the rest are shown as text rows, two per row, at most ten items in all
            for (int i = 2; i < (list.size() < 11 ? list.size() : 10); i += 2) {
                // Worked bound: with 7 items the loop runs for i = 2, 4, 6, giving rows (2,3),
                // (4,5) and a last row with only item 6. With 15 items the bound is 10, so the
                // rows stop after items 8 and 9.
                View tView = View.inflate(this, R.layout.offpoverty_item_txt, null);

                TextView text_left = (TextView) tView.findViewById(R.id.item_text_left);
                TextView text_right = (TextView) tView.findViewById(R.id.item_text_right);
                text_left.setOnClickListener(this);
                text_right.setOnClickListener(this);
                // When an item has no partner, the right text is hidden and made unclickable, so
                // it carries no tag.
                if (i + 1 < list.size()) {
                    text_left.setText(list.get(i).getNewsTitle());
                    text_right.setText(list.get(i + 1).getNewsTitle());
                    text_left.setTag(list.get(i).getNewsId());
                    text_right.setTag(list.get(i + 1).getNewsId());
                } else {
                    text_left.setText(list.get(i).getNewsTitle());
                    text_left.setTag(list.get(i).getNewsId());
                    text_right.setVisibility(View.INVISIBLE);
                    text_right.setClickable(false);
                }
                mFPLL.addView(tView);
            }


        } else if (list.size() == 1) {
            // With one item, only the left image is filled and the right image and title are
            // hidden. This branch adds the row after filling it; the two-item branch adds it
            // first.
            Glide.with(this).load(list.get(0).getNewsImg()).error(R.drawable.no_pic).into(img_left);
            tvTitleLeft.setText(list.get(0).getNewsTitle());
            img_left.setTag(list.get(0).getNewsId());
            img_right.setVisibility(View.INVISIBLE);
            tvTitleRight.setVisibility(View.INVISIBLE);
            img_right.setClickable(false);
            mFPLL.addView(view);
        }

        View loadmore = View.inflate(this, R.layout.offpoverty_loadmore, null);
        Button btn = (Button) loadmore.findViewById(R.id.rich_index_loadmore);

        // Reads mFPCategory at tap time, so after a radio change it opens the list for the newly
        // selected category.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNewsListActivity(mFPCategory);
            }
        });

        mFPLL.addView(loadmore);
    }


    /**
     * Fills the PKC container with image pairs for every item in the list, then a load-more button
     * for the PKC category. mCityList is non-null only on the first load from dealData; refetches
     * pass null, so the city grid is not rebuilt.
     */
    private void dealPKCData(final ArrayList<News> list, final ArrayList<City> mCityList) {
        if (null != mCityList) {
            initRcvCity(mCityList);
        }
        if (null == list || 0 >= list.size()) {
            mPKCNodata.setVisibility(View.VISIBLE);
            return;
        }
        mPKCNodata.setVisibility(View.GONE);

        for (int i = 0; i < list.size(); i += 2) {

            View view = View.inflate(this, R.layout.offpoverty_item_img, null);

            ImageView img_left = (ImageView) view.findViewById(R.id.item_img_1);
            ImageView img_right = (ImageView) view.findViewById(R.id.item_img_2);

            TextView tvTitleLeft = (TextView) view.findViewById(R.id.item_title_left);
            TextView tvTitleRight = (TextView) view.findViewById(R.id.item_title_right);

            img_left.setOnClickListener(this);
            img_right.setOnClickListener(this);

            // Pairs are built from i and i+1: with 5 items the rows are (0,1), (2,3) and (4), with
            // the right half of the last row hidden.
            if (i + 1 < list.size()) {
                Glide.with(this).load(list.get(i).getNewsImg()).error(R.drawable.no_pic).into(img_left);
                Glide.with(this).load(list.get(i + 1).getNewsImg()).error(R.drawable.no_pic).into(img_right);
                tvTitleLeft.setText(list.get(i).getNewsTitle());
                tvTitleRight.setText(list.get(i + 1).getNewsTitle());
                img_left.setTag(list.get(i).getNewsId());
                img_right.setTag(list.get(i + 1).getNewsId());
            } else {
                Glide.with(this).load(list.get(i).getNewsImg()).error(R.drawable.no_pic).into(img_left);
                tvTitleLeft.setText(list.get(i).getNewsTitle());
                img_left.setTag(list.get(i).getNewsId());
                img_right.setVisibility(View.INVISIBLE);
                tvTitleRight.setVisibility(View.INVISIBLE);
            }
            mPKCLL.addView(view);
        }

        View loadmore = View.inflate(this, R.layout.offpoverty_loadmore, null);
        Button btn = (Button) loadmore.findViewById(R.id.rich_index_loadmore);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNewsListActivity(PKC);
            }
        });
        mPKCLL.addView(loadmore);
    }

    /**
     * Inserts an entry with city id "0" and a fixed province label at the front of the list it is
     * given, then shows that list in a five-column grid. Taps index this same list, so position 0
     * selects the added entry and position n selects the n-th city of the response.
     */
    private void initRcvCity(final ArrayList<City> mCityList) {
        City city = new City();
        city.setCityId("0");
        city.setRegionName("辽宁省");
        mCityList.add(0, city);

        RecyclerView mRcvCity;
        GridLayoutManager mGridLayoutCity;
        final CityAdapter mCityAdapter;
        mRcvCity = (RecyclerView) findViewById(R.id.offpoverty_index_pkc_city_gv);
        mGridLayoutCity = new GridLayoutManager(this, 5);
        mCityAdapter = new CityAdapter(this, mCityList);
        mRcvCity.setLayoutManager(mGridLayoutCity);
        mRcvCity.setAdapter(mCityAdapter);
        mRcvCity.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter is told which cell is current before the PKC section is refetched
                // for that city's id.
                mCityAdapter.setmCurPosition(position);
                requestPKCData(mCityList.get(position).getCityId());

            }
        }));
    }

    /**
     * Lays out image pairs like dealPKCData but marks each filled image with TYPE_DSFP under
     * R.id.tag_id, so onClick opens LiaoningDetailActivity instead of NewsDetailActivity.
     */
    private void dealDSFPData(final ArrayList<News> list) {
        if (null == list || 0 >= list.size()) {
            mDSFPNodata.setVisibility(View.VISIBLE);
            return;
        }

        mDSFPNodata.setVisibility(View.GONE);

        for (int i = 0; i < list.size(); i += 2) {

            View view = View.inflate(this, R.layout.offpoverty_item_img, null);

            ImageView img_left = (ImageView) view.findViewById(R.id.item_img_1);
            ImageView img_right = (ImageView) view.findViewById(R.id.item_img_2);

            TextView tvTitleLeft = (TextView) view.findViewById(R.id.item_title_left);
            TextView tvTitleRight = (TextView) view.findViewById(R.id.item_title_right);

            img_left.setOnClickListener(this);
            img_right.setOnClickListener(this);

            if (i + 1 < list.size()) {
                Glide.with(this).load(list.get(i).getNewsImg()).error(R.drawable.no_pic).into(img_left);
                Glide.with(this).load(list.get(i + 1).getNewsImg()).error(R.drawable.no_pic).into(img_right);
                tvTitleLeft.setText(list.get(i).getNewsTitle());
                tvTitleRight.setText(list.get(i + 1).getNewsTitle());
                img_left.setTag(list.get(i).getNewsId());
                img_right.setTag(list.get(i + 1).getNewsId());
                // Each view carries two tags: the plain tag holds the news id and the keyed tag
                // holds the section marker. onClick reads both.
                img_left.setTag(R.id.tag_id, TYPE_DSFP);
                img_right.setTag(R.id.tag_id, TYPE_DSFP);
            } else {
                Glide.with(this).load(list.get(i).getNewsImg()).error(R.drawable.no_pic).into(img_left);
                tvTitleLeft.setText(list.get(i).getNewsTitle());
                img_left.setTag(list.get(i).getNewsId());
                img_left.setTag(R.id.tag_id, TYPE_DSFP);
                img_right.setVisibility(View.INVISIBLE);
                tvTitleRight.setVisibility(View.INVISIBLE);
            }
            mDSFPLL.addView(view);
        }

        View loadmore = View.inflate(this, R.layout.offpoverty_loadmore, null);
        Button btn = (Button) loadmore.findViewById(R.id.rich_index_loadmore);
        // DSFP's load-more opens LiaoningActivity, not the shared news list, and passes no
        // category.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent lintent = new Intent(OffPovertyActivity.this, LiaoningActivity.class);
                showActivity(OffPovertyActivity.this, lintent);
            }
        });
        mDSFPLL.addView(loadmore);


    }

    /**
     * Refetches one section for the given category, passing PerpageNum and 1 to newsList, and
     * rebuilds only the container that type selects. The container is cleared only on success; on
     * failure the old rows stay and the section's no-data panel is also made visible.
     */
    private void requestDataByCate(final String curCategory, final int type) {
        Subscription initSubscription = ApiFactory.getXynSingleton().newsList(curCategory, PerpageNum, 1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new MyObserver<NewsList>() {
                @Override
                public void onSuccess(NewsList response) {
                    super.onSuccess(response);
                    switch (type) {
                        case TYPE_FP:
                            mFPLL.removeAllViews();
                            dealFPData(response.getList());
                            break;
                        case TYPE_PKC:
                            mPKCLL.removeAllViews();
                            // A null city list keeps the existing city grid, so no second "0"
                            // entry is added.
                            dealPKCData(response.getList(), null);
                            break;
                        case TYPE_DSFP:
                            mDSFPLL.removeAllViews();
                            dealDSFPData(response.getList());
                            break;
                    }
                }

                @Override
                public void onFail(String code, String msg) {
                    super.onFail(code, msg);
                    showNoDataPromptByType(type);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    showNoDataPromptByType(type);
                }
            });
        addSubscription(initSubscription);
    }

    /**
     * Type values other than the three section constants are ignored.
     */
    private void showNoDataPromptByType(int type) {
        switch (type) {
            case TYPE_FP:
                mFPNodata.setVisibility(View.VISIBLE);
                break;
            case TYPE_PKC:
                mPKCNodata.setVisibility(View.VISIBLE);
                break;
            case TYPE_DSFP:
                mDSFPNodata.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Refetches the PKC items for one city id. Unlike requestDataByCate, it also clears mPKCLL on
     * failure, so a failed city switch leaves only the no-data panel.
     */
    private void requestPKCData(final String cityId) {
        Subscription initSubscription = ApiFactory.getXynSingleton().pkcList(PKC, PerpageNum, cityId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new MyObserver<NewsList>() {

                @Override
                public void onSuccess(NewsList response) {
                    super.onSuccess(response);
                    mPKCLL.removeAllViews();
                    dealPKCData(response.getList(), null);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    mPKCLL.removeAllViews();
                    showNoDataPromptByType(TYPE_PKC);
                }

                @Override
                public void onFail(String code, String msg) {
                    super.onFail(code, msg);
                    mPKCLL.removeAllViews();
                    showNoDataPromptByType(TYPE_PKC);
                }
            });
        addSubscription(initSubscription);
    }

    /**
     * Opens NewsListActivity with the category in the "CATE" extra.
     */
    private void toNewsListActivity(String category) {
        Intent intent = new Intent(this, NewsListActivity.class);
        intent.putExtra(NewsListActivity.CATE, category);
        showActivity(this, intent);
    }

    /**
     * Derives a half-width image size from a fixed 720-pixel width minus 20dp of spacing, at a
     * 10:7 aspect. Example: at density 2.0, (720 - 40) / 2 = 340 wide and 340 * 7 / 10 = 238 high,
     * with integer division truncating.
     */
    private void getScreenInfo() {
        float density = getResources().getDisplayMetrics().density;
        float width = 720.0f;
        imgWidth = (int) ((width - 20 * density) / 2);
        imgHeight = imgWidth * 7 / 10;
    }

    /**
     * Handles taps on item images, item texts and btnFpw after the base class's own handling. For
     * items, a DSFP marker opens LiaoningDetailActivity with a category taken from mCategory; any
     * other view opens NewsDetailActivity. Both pass the plain tag as the news id.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.item_img_1:
            case R.id.item_img_2:
            case R.id.item_text_left:
            case R.id.item_text_right:
                try {
                    // equals compares the stored Integer with the autoboxed TYPE_DSFP, so only
                    // views tagged in dealDSFPData match.
                    if (null != view.getTag(R.id.tag_id) && view.getTag(R.id.tag_id).equals(TYPE_DSFP)) {
                        String cate = "";
                        // The category follows the DSFP radio selection at tap time, not the one
                        // the item was loaded under. It stays empty if mCategory matches neither
                        // key.
                        if (mCategory.equals(TSCP)) {
                            cate = "商城";
                        } else if (mCategory.equals(TSLY)) {
                            cate = "旅游";
                        }
                        Intent intent = new Intent(OffPovertyActivity.this, LiaoningDetailActivity.class);
                        intent.putExtra(LiaoningDetailActivity.CATEGORY, cate);
                        intent.putExtra(LiaoningDetailActivity.NEWS_ID, view.getTag().toString());
                        showActivity(this, intent);
                    } else {
                        Intent intent = new Intent(this, NewsDetailActivity.class);
                        intent.putExtra(NewsDetailActivity.NEWS_ID, view.getTag().toString());
                        showActivity(this, intent);
                    }
                } catch (NullPointerException e) {
                    // views without a news id are ignored
                }
                break;
            // Opens BaseWebViewActivity with a fixed address passed as the "url" extra.
            case R.id.btn_fpw:
                Intent intent = new Intent(this, BaseWebViewActivity.class);
                intent.putExtra(BaseWebViewActivity.URL, "http://www.lnfp.gov.cn");
                showActivity(this, intent);
                break;
        }
    }

    /**
     * Retry from the network error view re-runs the combined request for all sections.
     */
    @Override
    public void onNetErrorClick() {
        requestData();
    }

    /**
     * Serves both radio groups: FP buttons store their category in mFPCategory and refetch FP, and
     * DSFP buttons store theirs in mCategory and refetch DSFP. Check events from any other id are
     * ignored.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Logger.d("CheckId is " + checkedId);
        switch (checkedId) {
            case R.id.offpoverty_index_fpzc_rb1:
                mFPCategory = FPZC;
                requestDataByCate(mFPCategory, TYPE_FP);
                break;
            case R.id.offpoverty_index_fpzc_rb2:
                mFPCategory = FPDT;
                requestDataByCate(mFPCategory, TYPE_FP);
                break;
            case R.id.offpoverty_index_fpzc_rb3:
                mFPCategory = FPXM;
                requestDataByCate(mFPCategory, TYPE_FP);
                break;

            case R.id.offoiverty_rg_tscp:
                mCategory = TSCP;
                requestDataByCate(mCategory, TYPE_DSFP);
                break;

            case R.id.offoiverty_rg_tsly:
                mCategory = TSLY;
                requestDataByCate(mCategory, TYPE_DSFP);
                break;

        }
    }


}
