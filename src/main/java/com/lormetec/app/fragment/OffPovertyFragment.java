/*
 * Builds a page of news tiles in three sections: a policy section that switches among three
 * categories, a village section filtered by city, and an e-commerce section that switches between
 * two categories. On setup it adds the section headers and sizes the images from the display, then
 * makes one combined request whose response is split across the three sections. Radio-button
 * changes and city taps re-request a single section, clear its container and rebuild it. Taps on
 * tiles and load-more buttons are not handled here; they are posted as EventBus events. Each tile
 * carries its news id as a view tag, and e-commerce tiles also carry a type marker that picks
 * which event is posted.
 */
package com.lormetec.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.lormetec.app.R;
import com.lormetec.app.adapter.CityAdapter;
import com.lormetec.app.customview.RecyclerItemClickListener;
import com.lormetec.app.event.HotlineClickEvent;
import com.lormetec.app.event.LiaoningDetailFragmentEvent;
import com.lormetec.app.event.LiaoningFragmentEvent;
import com.lormetec.app.event.NewsCateItemClickEvent;
import com.lormetec.app.event.NewsWebViewEvent;
import com.lormetec.app.event.onWebHomeEvent;
import com.lormetec.app.model.BaseModel.City;
import com.lormetec.app.model.BaseModel.News;
import com.lormetec.app.model.HttpModel.NewsList;
import com.lormetec.app.model.HttpModel.OffPoverty;
import com.lormetec.app.network.ApiFactory;
import com.lormetec.app.network.MyObserver;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OffPovertyFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener ,
        View.OnClickListener{
    /**
     * Static field that newInstance overwrites, so it refers to the most recently created
     * instance.
     */
    public static OffPovertyFragment mOffPovertyFragment;

    /**
     * Page size sent with each single-section request; all re-requests ask for page 1 with 6
     * items.
     */
    private static final int PerpageNum = 6;

    /**
     * Container for the policy section; its deal method appends to it, so it must be cleared
     * before it is rebuilt.
     */
    LinearLayout mFPLL;
    /**
     * No-data prompts, one per section, shown when that section's list is empty or its request
     * fails, and hidden again when data arrives.
     */
    LinearLayout mFPNodata;

    LinearLayout mPKCLL;
    LinearLayout mPKCNodata;
    LinearLayout mDSFPLL;
    LinearLayout mDSFPNodata;
    /**
     * Loading indicator, hidden once the first combined request succeeds or fails; later
     * single-section requests never touch it.
     */
    LinearLayout mProgLL;

    /**
     * Category keys sent to the server: the first three are picked by the policy radio group, the
     * last two by the e-commerce group, and PKC is used for the village list and its load-more
     * button.
     */
    private static final String FPZC = "fpzc";
    private static final String FPDT = "fpdt";
    private static final String FPXM = "fpxm";
    private static final String PKC = "pkc";
    private static final String TSCP = "tscp";
    private static final String TSLY = "tsly";
    /**
     * Current policy category; it starts as FPZC until a radio button changes it, and the
     * load-more button reads it at click time, so it always follows the latest choice.
     */
    private String mFPCategory = FPZC;
    /**
     * Current e-commerce category; onClick reads it to choose the label sent with an e-commerce
     * detail event.
     */
    String mCategory = TSCP;

    /**
     * Section selectors passed to requestDataByCate and showNoDataPromptByType; TYPE_DSFP is also
     * stored on e-commerce tiles under R.id.tag_id, which is how onClick tells them apart.
     */
    private static final int TYPE_FP = 0;
    private static final int TYPE_PKC = 1;
    private static final int TYPE_DSFP = 2;

    /**
     * Tile image size in pixels, set by getScreenInfo; it must be set before any deal method
     * builds tiles, or the images get zero size.
     */
    private int imgWidth ;
    private int imgHeight;
    /**
     * Set when an onWebHomeEvent arrives and cleared in onActivityResult; nothing else in this
     * class reads it.
     */
    boolean mIsGoHome = false;

    public static OffPovertyFragment newInstance() {
        mOffPovertyFragment = new OffPovertyFragment();
        return mOffPovertyFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistration in onDestroy, so events reach this
        // fragment for its whole lifetime, not only while it is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on every posted onWebHomeEvent while the fragment is registered, and only records that
     * it happened.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(onWebHomeEvent event) {
        mIsGoHome = true;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.activity_offpoverty);
    }

    @Override
    protected void initView() {
        mFPLL = (LinearLayout) findViewById(R.id.ll_fp);
        mPKCLL = (LinearLayout) findViewById(R.id.ll_pkc);
        mDSFPLL = (LinearLayout) findViewById(R.id.ll_dsfp);
        mFPNodata = (LinearLayout) findViewById(R.id.ll_fp_nodata);
        mPKCNodata = (LinearLayout) findViewById(R.id.ll_pkc_nodata);
        mDSFPNodata = (LinearLayout) findViewById(R.id.ll_dsfp_nodata);
        mProgLL = (LinearLayout) findViewById(R.id.progressBar);
        RadioGroup mFPRadioGroup = (RadioGroup) findViewById(R.id.offpoverty_index_fpzc_rdaiogroup);
        // The same listener also receives the e-commerce group's changes (wired in
        // initPKCTitleView); onCheckedChanged tells them apart by checked id.
        mFPRadioGroup.setOnCheckedChangeListener(this);

        Button btnFpw = (Button) findViewById(R.id.btn_fpw);
        btnFpw.setOnClickListener(this);
            // getScreenInfo runs before requestData so that imgWidth and imgHeight are ready when
            // the response builds the tiles.
            initTitleView();
            getScreenInfo();
            requestData();
    }

    private void initTitleView() {
        initPKCTitleView();
        initDSFPTitleView();
    }

    /**
     * One request fills all three sections. On success each section is built and the spinner
     * hidden. On error or failure the spinner is hidden and all three no-data prompts are shown,
     * since no section has content.
     */
    private void requestData() {
        Subscription initSubscription = ApiFactory.getXynSingleton().offPovertyIndex()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<OffPoverty>() {
                    @Override
                    public void onSuccess(OffPoverty response) {
                        super.onSuccess(response);
                        dealData(response);
                        onStateSuccess();
                        mProgLL.setVisibility(View.GONE);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mProgLL.setVisibility(View.GONE);
                        mDSFPNodata.setVisibility(View.VISIBLE);
                        mFPNodata.setVisibility(View.VISIBLE);
                        mPKCNodata.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        mProgLL.setVisibility(View.GONE);
                        mDSFPNodata.setVisibility(View.VISIBLE);
                        mFPNodata.setVisibility(View.VISIBLE);
                        mPKCNodata.setVisibility(View.VISIBLE);
                    }
                });
        addSubscription(initSubscription);

    }

    /**
     * The city list travels with the first village list, so the city grid is built only from this
     * combined response and never from later re-requests.
     */
    private void dealData(OffPoverty response) {
        dealFPData(response.getFpzc());
        dealPKCData(response.getPkc(), response.getCity());
        dealDSFPData(response.getTscp());
    }

    /**
     * Appends to mFPLL rather than replacing it. With two or more items, items 0 and 1 become
     * images and later items become text rows of two. With 6 items, for example, the loop bound is
     * 6, giving rows (2,3) and (4,5). With 7 items the last row holds only item 6, and its right
     * cell is hidden and made unclickable.
     */
    private void dealFPData(ArrayList<News> list) {
        if (null != list && list.size() > 0) {
            mFPNodata.setVisibility(View.GONE);
            View view = View.inflate(getActivity(), R.layout.offpoverty_item_img, null);
            ImageView img_left = (ImageView) view.findViewById(R.id.item_img_1);
            ImageView img_right = (ImageView) view.findViewById(R.id.item_img_2);
            TextView tvTitleLeft = (TextView) view.findViewById(R.id.item_title_left);
            TextView tvTitleRight = (TextView) view.findViewById(R.id.item_title_right);
            img_left.setLayoutParams(new FrameLayout.LayoutParams(imgWidth,imgHeight));
            img_right.setLayoutParams(new FrameLayout.LayoutParams(imgWidth,imgHeight));
            img_left.setOnClickListener(this);
            img_right.setOnClickListener(this);
            // With exactly one item the right image and title are hidden; with zero the outer
            // check has already shown the prompt, so no load-more button is added.
            if (list.size() >= 2) {
                mFPLL.addView(view);
                Glide.with(getActivity()).load(list.get(0).getNewsImg()).error(R.drawable.no_pic).into(img_left);
                Glide.with(getActivity()).load(list.get(1).getNewsImg()).error(R.drawable.no_pic).into(img_right);
                tvTitleLeft.setText(list.get(0).getNewsTitle());
                tvTitleRight.setText(list.get(1).getNewsTitle());
                img_left.setTag(list.get(0).getNewsId());
                img_right.setTag(list.get(1).getNewsId());

                // remaining items (up to the first ten) are shown as text rows of two
                for (int i = 2; i < (list.size()<11?list.size():10); i += 2) {
                    View tView = View.inflate(getActivity(), R.layout.offpoverty_item_txt, null);
                    TextView text_left = (TextView) tView.findViewById(R.id.item_text_left);
                    TextView text_right = (TextView) tView.findViewById(R.id.item_text_right);
                    text_left.setOnClickListener(this);
                    text_right.setOnClickListener(this);
                    if ((i+1) < list.size())
                    {
                        text_left.setText(list.get(i).getNewsTitle());
                        text_right.setText(list.get(i+1).getNewsTitle());
                        text_left.setTag(list.get(i).getNewsId());
                        text_right.setTag(list.get(i+1).getNewsId());
                    }else
                    {
                        text_left.setText(list.get(i).getNewsTitle());
                        text_left.setTag(list.get(i).getNewsId());
                        text_right.setVisibility(View.INVISIBLE);
                        text_right.setClickable(false);
                    }
                    mFPLL.addView(tView);
                }

            } else if (list.size() == 1) {
                Glide.with(getActivity()).load(list.get(0).getNewsImg()).error(R.drawable.no_pic).into(img_left);
                tvTitleLeft.setText(list.get(0).getNewsTitle());
                img_left.setTag(list.get(0).getNewsId());
                img_right.setVisibility(View.INVISIBLE);
                tvTitleRight.setVisibility(View.INVISIBLE);
                img_right.setClickable(false);
                mFPLL.addView(view);
            }

            // The load-more button is appended after the tiles whichever branch ran, and it posts
            // the category current at click time.
            View loadmore = View.inflate(getActivity(), R.layout.offpoverty_loadmore, null);
            Button btn = (Button) loadmore.findViewById(R.id.rich_index_loadmore);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toLoadMoreFragment(mFPCategory);
                }
            });
            mFPLL.addView(loadmore);
        } else {
            mFPNodata.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Besides adding the village header, this also attaches this fragment to the e-commerce radio
     * group, so that group is only active after this runs.
     */
    private void initPKCTitleView() {
        LinearLayout mPKCTitleView = (LinearLayout) findViewById(R.id.ll_pkc_title);

        RadioGroup mDSFPRadioGroup = (RadioGroup) findViewById(R.id.dsfp_radiogroup);
        mDSFPRadioGroup.setOnCheckedChangeListener(this);


        // The header row is inflated and filled here, then added to the header container; it is
        // added once during setup and never rebuilt.
        View titleView = View.inflate(getActivity(), R.layout.offpoverty_sub_title, null);
        TextView textview = (TextView) titleView.findViewById(R.id.offpoverty_index_sub_title_txt);
        ImageView right = (ImageView) titleView.findViewById(R.id.offpoverty_index_sub_title_right);
        right.setImageResource(R.drawable.img_offpoverty_pkc);
        textview.setText("贫困村");
        mPKCTitleView.addView(titleView);
    }

    private void initDSFPTitleView() {
        LinearLayout mDSFPTitleView = (LinearLayout) findViewById(R.id.ll_dsfp_title);
        View titleView = View.inflate(getActivity(), R.layout.offpoverty_sub_title, null);
        TextView textview = (TextView) titleView.findViewById(R.id.offpoverty_index_sub_title_txt);
        ImageView right = (ImageView) titleView.findViewById(R.id.offpoverty_index_sub_title_right);
        textview.setText("电商扶贫");
        right.setImageResource(R.drawable.img_offpoverty_dsfp);
        mDSFPTitleView.addView(titleView);
    }

    /**
     * A non-null city list comes only from the combined response; re-requests pass null, so the
     * grid and its extra first entry are not rebuilt. All items are laid out in image pairs with
     * no cap: for example, 5 items give rows (0,1), (2,3) and (4 alone, right cell hidden).
     */
    private void dealPKCData(ArrayList<News> list, ArrayList<City> mCityList) {
        if (null != mCityList) {
            initRcvCity(mCityList);
        }
        if (null != list && list.size() > 0) {
            mPKCNodata.setVisibility(View.GONE);
            for (int i = 0; i < list.size(); i+=2) {
                View view = View.inflate(getActivity(), R.layout.offpoverty_item_img, null);
                ImageView img_left = (ImageView) view.findViewById(R.id.item_img_1);
                ImageView img_right = (ImageView) view.findViewById(R.id.item_img_2);
                TextView tvTitleLeft = (TextView) view.findViewById(R.id.item_title_left);
                TextView tvTitleRight = (TextView) view.findViewById(R.id.item_title_right);
                img_left.setLayoutParams(new FrameLayout.LayoutParams(imgWidth,imgHeight));
                img_right.setLayoutParams(new FrameLayout.LayoutParams(imgWidth,imgHeight));
                img_left.setOnClickListener(this);
                img_right.setOnClickListener(this);
                if ((i+1)<list.size())
                {
                    Glide.with(getActivity()).load(list.get(i).getNewsImg()).error(R.drawable.no_pic).into(img_left);
                    Glide.with(getActivity()).load(list.get(i+1).getNewsImg()).error(R.drawable.no_pic).into(img_right);
                    tvTitleLeft.setText(list.get(i).getNewsTitle());
                    tvTitleRight.setText(list.get(i+1).getNewsTitle());
                    img_left.setTag(list.get(i).getNewsId());
                    img_right.setTag(list.get(i+1).getNewsId());
                }else
                {
                    Glide.with(getActivity()).load(list.get(i).getNewsImg()).error(R.drawable.no_pic).into(img_left);
                    tvTitleLeft.setText(list.get(i).getNewsTitle());
                    img_left.setTag(list.get(i).getNewsId());
                    img_right.setVisibility(View.INVISIBLE);
                    tvTitleRight.setVisibility(View.INVISIBLE);
                }

                mPKCLL.addView(view);
            }
            // The load-more button always posts the PKC category, whichever city is currently
            // selected.
            View loadmore = View.inflate(getActivity(), R.layout.offpoverty_loadmore, null);

            Button btn = (Button) loadmore.findViewById(R.id.rich_index_loadmore);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toLoadMoreFragment(PKC);
                }
            });
            mPKCLL.addView(loadmore);
        } else {
            mPKCNodata.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Inserts a made-up first entry with city id "0" directly into the list from the response, so
     * adapter positions and list indexes stay aligned. A tap at position 0 therefore requests the
     * village list with id "0". The grid has 8 columns.
     */
    private void initRcvCity(final ArrayList<City> mCityList) {
        City city = new City();
        city.setCityId("0");
        city.setRegionName("辽宁省");
        mCityList.add(0, city);
        RecyclerView mRcvCity = (RecyclerView) findViewById(R.id.offpoverty_index_pkc_city_gv);
        GridLayoutManager mGridLayoutCity = new GridLayoutManager(getActivity(), 8);
        final CityAdapter mCityAdapter = new CityAdapter(getActivity(), mCityList);
        mRcvCity.setLayoutManager(mGridLayoutCity);
        mRcvCity.setAdapter(mCityAdapter);
        mRcvCity.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped position is marked in the adapter before the reload, so the highlight
                // moves even if the request then fails.
                mCityAdapter.setmCurPosition(position);
                requestPKCData(mCityList.get(position).getCityId());

            }
        }));
    }

    /**
     * Uses the same pairing as the village section, but every shown image also gets TYPE_DSFP
     * under R.id.tag_id, which makes onClick post a detail event with a category label instead of
     * a plain news event.
     */
    private void dealDSFPData(ArrayList<News> list) {
        if (null != list && list.size() > 0) {
            mDSFPNodata.setVisibility(View.GONE);
            for (int i = 0; i < list.size(); i+=2) {
                View view = View.inflate(getActivity(), R.layout.offpoverty_item_img, null);
                ImageView img_left = (ImageView) view.findViewById(R.id.item_img_1);
                ImageView img_right = (ImageView) view.findViewById(R.id.item_img_2);
                TextView tvTitleLeft = (TextView) view.findViewById(R.id.item_title_left);
                TextView tvTitleRight = (TextView) view.findViewById(R.id.item_title_right);
                img_left.setLayoutParams(new FrameLayout.LayoutParams(imgWidth,imgHeight));
                img_right.setLayoutParams(new FrameLayout.LayoutParams(imgWidth,imgHeight));

                img_left.setOnClickListener(this);
                img_right.setOnClickListener(this);
                if ((i+1)<list.size())
                {
                    Glide.with(getActivity()).load(list.get(i).getNewsImg()).error(R.drawable.no_pic).into(img_left);
                    Glide.with(getActivity()).load(list.get(i+1).getNewsImg()).error(R.drawable.no_pic).into(img_right);
                    tvTitleLeft.setText(list.get(i).getNewsTitle());
                    tvTitleRight.setText(list.get(i+1).getNewsTitle());
                    img_left.setTag(list.get(i).getNewsId());
                    img_right.setTag(list.get(i+1).getNewsId());
                    img_left.setTag(R.id.tag_id,TYPE_DSFP);
                    img_right.setTag(R.id.tag_id,TYPE_DSFP);
                }else
                {
                    Glide.with(getActivity()).load(list.get(i).getNewsImg()).error(R.drawable.no_pic).into(img_left);
                    tvTitleLeft.setText(list.get(i).getNewsTitle());
                    img_left.setTag(list.get(i).getNewsId());
                    img_left.setTag(R.id.tag_id,TYPE_DSFP);
                    img_right.setVisibility(View.INVISIBLE);
                    tvTitleRight.setVisibility(View.INVISIBLE);
                }

                mDSFPLL.addView(view);
            }
            View loadmore = View.inflate(getActivity(), R.layout.offpoverty_loadmore, null);
            Button btn = (Button) loadmore.findViewById(R.id.rich_index_loadmore);
            // Unlike the other sections, this load-more button posts a LiaoningFragmentEvent with
            // no category, so the current e-commerce choice is not passed on.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new LiaoningFragmentEvent());
                }
            });
            mDSFPLL.addView(loadmore);
        } else {
            mDSFPNodata.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Fetches page 1 of one category and rebuilds only the section named by type. The container is
     * cleared first because the deal methods append; an unknown type leaves everything as it was.
     */
    private void requestDataByCate( String category, final int type) {
        Subscription initSubscription = ApiFactory.getXynSingleton().newsList( category, PerpageNum, 1)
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
                                dealPKCData(response.getList(), null);
                                break;
                            case TYPE_DSFP:
                                mDSFPLL.removeAllViews();
                                dealDSFPData(response.getList());
                                break;
                            default:
                                break;
                        }
                    }

                    // On failure or error only the prompt is shown; the section's previous tiles
                    // stay in place, since they are cleared only on success.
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
     * Only makes the prompt visible and removes no content; any other value is ignored.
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
            default:
                break;
        }
    }

    /**
     * Reloads the village section for one city id. Unlike requestDataByCate, it clears the
     * container on every outcome, so a failed request leaves only the no-data prompt.
     */
    private void requestPKCData(String cityId) {
        Subscription initSubscription = ApiFactory.getXynSingleton().pkcList( PKC, PerpageNum, cityId)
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
     * Opening the detail page is left to whatever subscribes to HotlineClickEvent; this method
     * only posts the news id.
     */
    private void toNewsDetailFragment(String newsId) {
        EventBus.getDefault().post(new HotlineClickEvent( newsId ));
    }

    /**
     * Posts the category for the full list; the subscriber decides what to show.
     */
    private void toLoadMoreFragment(String category) {
       EventBus.getDefault().post(new NewsCateItemClickEvent( category ));
    }

    /**
     * Reads the display metrics on each call and keeps the results in fields that every later tile
     * build uses.
     */
    private void getScreenInfo() {
        float density = getResources().getDisplayMetrics().density;

        // Width of one of two side-by-side images: the display's width less a 20dp margin, halved.
        // For example, 720 pixels wide at density 2.0: (720 - 40) / 2 = 340, and height = 340 * 7
        // / 10 = 238.
        imgWidth = (int) ((getResources().getDisplayMetrics().widthPixels - 20*density)/2);
        imgHeight = imgWidth * 7/10;

    }

    /**
     * Ids from the policy group update mFPCategory and reload that section; ids from the
     * e-commerce group update mCategory and reload that section. Any other id does nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Logger.d("CheckId is " + checkedId );
        switch (checkedId) {
            case R.id.offpoverty_index_fpzc_rb1:
                mFPCategory = FPZC;
                requestDataByCate( mFPCategory , TYPE_FP);
                break;
            case R.id.offpoverty_index_fpzc_rb2:
                mFPCategory = FPDT;
                requestDataByCate( mFPCategory , TYPE_FP);
                break;
            case R.id.offpoverty_index_fpzc_rb3:
                mFPCategory = FPXM;
                requestDataByCate( mFPCategory , TYPE_FP);
                break;
            case R.id.offoiverty_rg_tscp:
                mCategory = TSCP;
                requestDataByCate( mCategory , TYPE_DSFP);
                break;
            case R.id.offoiverty_rg_tsly:
                mCategory = TSLY;
                requestDataByCate( mCategory , TYPE_DSFP);
                break;
        }
    }

    /**
     * The web-site button posts a fixed address for a web view. Tile views are routed by their
     * R.id.tag_id value: a missing value, or one that is not TYPE_DSFP, posts a news detail event
     * with the id tag. Text rows and policy and village images take this path.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_fpw:
                EventBus.getDefault().post(new NewsWebViewEvent("http://www.lnfp.gov.cn"));
                break;
            case R.id.item_text_left:
            case R.id.item_text_right:
            case R.id.item_img_1:
            case R.id.item_img_2:
                try {
                    // The autoboxed Integer is compared with equals, so a stored 2 matches
                    // TYPE_DSFP.
                    if (view.getTag(R.id.tag_id) == null || !view.getTag(R.id.tag_id).equals(TYPE_DSFP))
                        toNewsDetailFragment(view.getTag().toString());
                    else
                    {
                        // The label depends on mCategory: TSCP gives the first label, TSLY the
                        // second, and any other value leaves it empty.
                        String cate = "";
                        if(mCategory.equals(TSCP)){
                            cate = "商城";
                        }else if(mCategory.equals(TSLY)){
                            cate = "旅游";
                        }
                        EventBus.getDefault().post(new LiaoningDetailFragmentEvent(view.getTag().toString(), cate));
                    }
                }catch (NullPointerException e)
                {
                    /*
                     * 不做处理
                     */
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("onActivityResult OffPovertyFragment");
        // The flag is cleared after any activity result once it has been set; no other action
        // depends on it here.
        if (mIsGoHome) {
            mIsGoHome = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported under the same name, paired through onResume and
        // onPause, so the time the page is visible is counted.
        MobclickAgent.onPageStart("OffPoverty");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OffPoverty");

    }
}
