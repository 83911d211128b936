/*
 * Shows a paged, pull-to-refresh list of supply and demand trade posts. The list is filtered by a
 * sell/buy radio toggle, a city picked in a grid popup, a category picked in a two-level popup,
 * and an optional search keyword. Each filter change updates shared fields (mCurAction, mCityId,
 * mCategoryId, mSearchWord, mCurPage) and then sends a request whose result replaces the list, or
 * is appended to it when isNextPage is set. initData loads the first page along with the category
 * and city lists that the popups read; the parent-category and city lists stay empty until those
 * requests succeed. Tapping a row opens TradeDetailActivity with that post's id.
 */
package com.lormetec.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormetec.app.R;
import com.lormetec.app.adapter.TradeCategoryAdapter;
import com.lormetec.app.adapter.TradeCityAdapter;
import com.lormetec.app.adapter.TradeListAdapter;
import com.lormetec.app.adapter.TradeParentAdapter;
import com.lormetec.app.customview.CustomDialog;
import com.lormetec.app.customview.RecyclerItemClickListener;
import com.lormetec.app.model.BaseModel.City;
import com.lormetec.app.model.BaseModel.Trade;
import com.lormetec.app.model.BaseModel.TradeCategory;
import com.lormetec.app.model.HttpModel.CityBase;
import com.lormetec.app.model.HttpModel.SupplyCategory;
import com.lormetec.app.model.HttpModel.SupplyList;
import com.lormetec.app.network.ApiFactory;
import com.lormetec.app.network.MyObserver;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TradeActivity extends BaseActivity implements XRecyclerView.LoadingListener, RadioGroup.OnCheckedChangeListener {

    /**
     * These values are sent as the action argument of both list requests; mCurAction starts as
     * ACTION_WANT_SELL and the radio group switches it.
     */
    private static final String ACTION_WANT_BUY = "1";
    private static final String ACTION_WANT_SELL = "0";
    /**
     * Passed together with mCurPage as the paging arguments of both supplyList and supplyKey.
     */
    private static final int PAGE_NUM = 20;
    /**
     * Bound fields are package-visible rather than private so that TradeActivity$$ViewBinder, in
     * the same package, can assign them.
     */
    @Bind(R.id.xrcv)
    XRecyclerView mXRcv;
    @Bind(R.id.trade_et_search)
    EditText mEtSearch;
    @Bind(R.id.btn_search)
    Button mBtnSearch;
    @Bind(R.id.btn_publish)
    Button mBtnPublish;
    @Bind(R.id.btn_area)
    Button mBtnArea;
    @Bind(R.id.btn_category)
    Button mBtnCategory;
    @Bind(R.id.ll_title)
    LinearLayout mLlTitle;//title
    @Bind(R.id.trade_index_rg)
    RadioGroup mRaduiGroup;
    private TradeListAdapter mTradeAdapter;
    private ArrayList<Trade> mTradeList;
    /**
     * A 1-based page index; onRefresh resets it to 1 and onLoadMore increments it before
     * requesting.
     */
    private int mCurPage = 1;
    private String mCurAction = ACTION_WANT_SELL;
    /**
     * The keyword of the search that the list shows, which onLoadMore pages on; onRefresh sets it
     * back to null, the plain list.
     */
    private String mSearchWord;
    /**
     * dealCityList fills this list with an all-regions entry at position 0, so grid positions
     * index it directly.
     */
    ArrayList<City> mCityList;
    /**
     * Both mCityId and mCategoryId use "0" for the all choice; initView sets them before the first
     * request.
     */
    String mCityId;
    String mArea;
    ArrayList<TradeCategory> mCategoryList;
    TradeCategoryAdapter mCategoryAdapter;
    /**
     * Position 0 holds the "全部" entry added by dealCategory, and position p for p ≥ 1 holds the
     * parent of server category p−1.
     */
    ArrayList<String> mParentList;
    TradeParentAdapter mParentAdapter;
    String mCategoryId;
    PopupWindow mCatePopupWindow;
    PopupWindow mAreaPopupWindow;
    /**
     * Chooses between append and replace in the success callbacks; only onLoadMore sets it true,
     * while onRefresh and the search button reset it.
     */
    public Boolean isNextPage = false;
    /**
     * Index of the last parent row tapped in the category popup, always ≥ 1 because row 0 takes a
     * separate branch.
     */
    int mCateParentPosition;
    /**
     * Index into mCityList of the last area cell tapped.
     */
    int mAreaSelectPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_trade);
        // With state saving disabled, the search text is not restored into the box when the
        // activity is recreated.
        mEtSearch.setSaveEnabled(false);
    }

    @Override
    public void setToolBar() {
        super.setToolBar();
        ab.setTitle("供求发布");
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("供求发布");
    }

    @Override
    protected void initView() {
        super.initView();
        mCityList = new ArrayList<>();
        mParentList = new ArrayList<>();
        mCategoryList = new ArrayList<>();
        mTradeList = new ArrayList<>();
        // Both filters start at "0", the same value that the popups' all entries select.
        mCategoryId = "0";
        mCityId = "0";
        // initRcv must run after mTradeList exists, because the adapter is built around that list
        // instance and later updates change it in place.
        initRcv();
        // The activity itself is the click listener for all four buttons; onClick dispatches on
        // the view id.
        mBtnCategory.setOnClickListener(this);
        mBtnArea.setOnClickListener(this);
        mBtnSearch.setOnClickListener(this);
        mBtnPublish.setOnClickListener(this);
        mRaduiGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        requestTradeInfo();
        requestCategory();
        requestCityList();
    }

    private void initRcv() {
        mXRcv.setRefreshProgressStyle(1);
        mXRcv.setLaodingMoreProgressStyle(1);
        mXRcv.setLoadingListener(this);
        mXRcv.setLoadingMoreEnabled(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mXRcv.setLayoutManager(linearLayoutManager);
        mTradeAdapter = new TradeListAdapter(this, mTradeList, new TradeListAdapter.OnTradeListener() {
            @Override
            public void OnTradeClick(String id) {
                // Hides any keyboard opened by the search box, then opens the detail page with the
                // post id under the "news_id" extra.
                InputMethodManager imm = (InputMethodManager) getSystemService(BaseActivity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
                Intent intent = new Intent(TradeActivity.this, TradeDetailActivity.class);
                intent.putExtra("news_id", id);
                showActivity(TradeActivity.this, intent);
            }
        });
        mXRcv.setAdapter(mTradeAdapter);
    }

    private void requestTradeInfo() {
        // The request runs on the io scheduler and callbacks arrive on the main thread, so they
        // can touch views; addSubscription registers the subscription.
        Subscription initSubscription = ApiFactory.
                getXynSingleton().
                supplyList(
                        PAGE_NUM,
                        mCurPage,
                        mCurAction,
                        mCityId,
                        mCategoryId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<SupplyList>() {
                    @Override
                    public void onSuccess(SupplyList response) {
                        super.onSuccess(response);
                        onStateSuccess();
                        // Example: after onLoadMore moves mCurPage from 1 to 2, page 2's items are
                        // appended; otherwise the response replaces the list.
                        if (isNextPage) {
                            dealNextPageList(response.getMsg());
                        } else {
                            dealList(response.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        // Only failure code "101" clears the list and switches to the fail state;
                        // other codes go only to the base handler.
                        if (code.equals("101")) {
                            onStateFail();
                            mTradeList.clear();
                            mTradeAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onStateNetError();
                    }
                });
        addSubscription(initSubscription);
    }


    private void dealList(ArrayList<Trade> tradeList) {
        // A replaced list is a fresh result set, so the view scrolls to the top and the
        // pull-to-refresh indicator is ended.
        mXRcv.scrollToPosition(0);
        mXRcv.refreshComplete();
        mTradeList.clear();
        mTradeList.addAll(tradeList);
        mTradeAdapter.notifyDataSetChanged();
    }
    private void dealNextPageList(ArrayList<Trade> tradeList) {
        // Ends the load-more footer and appends, which keeps the current scroll position.
        mXRcv.loadMoreComplete();
        mTradeList.addAll(tradeList);
        mTradeAdapter.notifyDataSetChanged();
    }


    private void requestCategory() {
        Subscription initSubscription = ApiFactory.
                getXynSingleton().
                supplyCategory()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<SupplyCategory>() {
                    @Override
                    public void onSuccess(SupplyCategory response) {
                        super.onSuccess(response);
                        dealCategory(response.getList());
                    }
                });
        addSubscription(initSubscription);
    }

    private void dealCategory(ArrayList<TradeCategory> categoryList) {
        // Because the all entry comes first, parent rows are shifted by one relative to
        // categoryList: two server categories give three rows, and row 2 is categoryList index 1.
        // A retry's answer replaces the rows, and the lists stay the ones that the popup's adapters
        // hold.
        mParentList.clear();
        mParentList.add("全部");
        for (int i = 0; i < categoryList.size(); i++) {
            mParentList.add(categoryList.get(i).getParent());
        }
        mCategoryList.clear();
        mCategoryList.addAll(categoryList);
        if (mParentAdapter != null) {
            mParentAdapter.notifyDataSetChanged();
        }
    }

    private void requestCityList() {
        Subscription initSubscription = ApiFactory.
                getXynSingleton().
                cityBase()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<CityBase>() {
                    @Override
                    public void onSuccess(CityBase response) {
                        super.onSuccess(response);
                        dealCityList(response.getList());
                    }
                });
        addSubscription(initSubscription);
    }
    private void dealCityList(ArrayList<City> cityList) {
        // Prepends an all-regions city with id "0": with three server cities the grid shows four
        // cells, and tapping cell 0 sets mCityId back to "0". A retry's answer replaces the cells.
        mCityList.clear();
        City city = new City();
        city.setCityId("0");
        city.setRegionName("全部地区");
        mCityList.add(city);
        mCityList.addAll(cityList);
    }

    @Override
    public void onRefresh() {
        // Clearing and notifying before the request empties the view immediately, so old rows are
        // not shown while page 1 loads.
        isNextPage = false;
        mCurPage = 1;
        mSearchWord = null;
        mTradeList.clear();
        mTradeAdapter.notifyDataSetChanged();
        requestTradeInfo();
    }

    @Override
    public void onLoadMore() {
        isNextPage = true;
        // The page is advanced before the request so that the request asks for the following page.
        mCurPage++;
        if (null == mSearchWord) {
            requestTradeInfo();
        } else {
            requestSearchTradeInfo();
        }
    }

    private void showCatePopupWindow() {

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        View conterView = inflater.inflate(R.layout.popup_trade_category, null);
        // The popup views and layout managers are rebuilt on every tap of the category button.
        RecyclerView rcvParent = (RecyclerView) conterView.findViewById(R.id.rcv_parent);
        RecyclerView rcvCategory = (RecyclerView) conterView.findViewById(R.id.rcv_category);
        LinearLayoutManager parentLlManager = new LinearLayoutManager(TradeActivity.this,
                LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager categoryLlManager = new LinearLayoutManager(TradeActivity.this,
                LinearLayoutManager.VERTICAL, false);
        rcvParent.setLayoutManager(parentLlManager);
        rcvCategory.setLayoutManager(categoryLlManager);
        // Both adapters are created once and reused across openings, so the highlighted parent and
        // the filtered child list carry over.
        if (mParentAdapter == null) {
            mParentAdapter = new TradeParentAdapter(TradeActivity.this, mParentList);
        }
        if (mCategoryAdapter == null) {
            mCategoryAdapter = new TradeCategoryAdapter(TradeActivity.this, mCategoryList);
        }
        rcvParent.setAdapter(mParentAdapter);
        rcvCategory.setAdapter(mCategoryAdapter);
        rcvParent.addOnItemTouchListener(new RecyclerItemClickListener(TradeActivity.this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (position == 0) {// 如果是全部选中
                            mBtnCategory.setText("全部");
                            if (!mCategoryId.equals("0")) {// 如果之前的类目id不是0，就去调接口刷新新的页面
                                mCategoryId = "0";
                                onRefresh();
                            }
                            if (mCatePopupWindow != null && mCatePopupWindow.isShowing()) {
                                mCatePopupWindow.dismiss();
                            }
                        } else {
                            // Any parent other than row 0 only highlights its row and narrows the
                            // child list to that parent; no request is sent until a child is
                            // tapped.
                            mCateParentPosition = position;
                            mParentAdapter.setmCurPosition(position);
                            mCategoryAdapter.setParent(mParentList.get(position));
                        }

                    }
                }));
        // 子视图种类的点击事件
        rcvCategory.addOnItemTouchListener(new RecyclerItemClickListener(
                TradeActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The child's display name and id are read from tags on its tv_category view; the
                // id becomes the category filter and the list reloads from page 1 with the current
                // action and city.
                showLoading();
                mBtnCategory.setText((String) view.findViewById(R.id.tv_category).getTag(R.id.tag_name));
                mCategoryId = (String) view.findViewById(R.id.tv_category).getTag(R.id.tag_id);
                if (mCatePopupWindow != null && mCatePopupWindow.isShowing()) {
                    mCatePopupWindow.dismiss();
                }
                onRefresh();
            }
        }));
        // Focusable, outside-touchable and given a background drawable, the popup is dismissed by
        // taps outside it or by the back key; it opens 4 pixels below the title bar.
        mCatePopupWindow = new PopupWindow(conterView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mCatePopupWindow.setFocusable(true);
        mCatePopupWindow.setOutsideTouchable(true);
        mCatePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mCatePopupWindow.showAsDropDown(mLlTitle, 0, 4);
    }

    private void showAreaPopupWindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        View conterview = inflater.inflate(R.layout.popup_trade_area, null);
        RecyclerView rcvArea = (RecyclerView) conterview.findViewById(R.id.rcv_area);
        // Cities are laid out five per row, and a new adapter is built from the shared mCityList
        // each time the popup opens.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(TradeActivity.this, 5);
        rcvArea.setLayoutManager(gridLayoutManager);
        final TradeCityAdapter adapter = new TradeCityAdapter(TradeActivity.this, mCityList);
        rcvArea.setAdapter(adapter);
        rcvArea.addOnItemTouchListener(new RecyclerItemClickListener(TradeActivity.this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        showLoading();
                        // The position indexes mCityList directly, including the all-regions entry
                        // at 0.
                        mCityId = mCityList.get(position).getCityId();
                        mBtnArea.setText(mCityList.get(position).getRegionName());
                        mAreaSelectPosition = position;
                        adapter.setmCurPosition(position);

                        if (mAreaPopupWindow != null && mAreaPopupWindow.isShowing()) {
                            mAreaPopupWindow.dismiss();
                        }
                        onRefresh();
                    }
                }));
        mAreaPopupWindow = new PopupWindow(conterview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mAreaPopupWindow.setFocusable(true);
        mAreaPopupWindow.setOutsideTouchable(true);
        mAreaPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mAreaPopupWindow.showAsDropDown(mLlTitle, 0, 4);
    }

    private void requestSearchTradeInfo() {
        // Sends the same page, action, city and category arguments as requestTradeInfo, plus the
        // keyword.
        showLoading();
        Subscription initSubscription = ApiFactory.
                getXynSingleton().
                supplyKey(
                        PAGE_NUM,
                        mCurPage,
                        mCurAction,
                        mSearchWord,
                        mCityId,
                        mCategoryId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<SupplyList>() {
                    @Override
                    public void onSuccess(SupplyList response) {
                        super.onSuccess(response);
                        onStateSuccess();
                        if (isNextPage) {
                            dealNextPageList(response.getMsg());
                        } else {
                            dealList(response.getMsg());
                        }
                    }

                    // Unlike requestTradeInfo, every failure code here hides the loader, shows the
                    // no-data state and clears the list.
                    @Override
                    public void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        hideLoading();
                        showNoData();
                        mTradeList.clear();
                        mTradeAdapter.notifyDataSetChanged();
                    }
                });
        addSubscription(initSubscription);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_area:
                showAreaPopupWindow();
                break;
            case R.id.btn_category:
                showCatePopupWindow();
                break;
            case R.id.btn_search:
                String searchWord = mEtSearch.getText().toString();
                // Empty or whitespace-only input opens a hint dialog instead of a request and leaves
                // the list, its page and its keyword as they are; the keyboard is hidden either way.
                if (null == searchWord || searchWord.trim().equals("")) {
                    showSearchCheckMsgDialog();
                } else {
                    // A search starts again at page 1 and replaces the list rather than appending to it.
                    isNextPage = false;
                    mCurPage = 1;
                    mSearchWord = searchWord;
                    requestSearchTradeInfo();
                }
                //输入法在点击搜索后隐藏
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
                break;
            case R.id.btn_publish:
                Intent intent = new Intent(this, TradePostActivity.class);
                showActivity(this, intent);
                break;
            default:
                // The retry frame and the title's buttons are the base class's.
                super.onClick(view);
                break;
        }
    }

    @Override
    public void onNetErrorClick() {
        // Retries all three of the requests that initData sends.
        requestTradeInfo();
        requestCategory();
        requestCityList();
    }

    private void showSearchCheckMsgDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("搜索提示");
        builder.setCloseBtn(true);
        builder.setMessage("搜索的内容不能为空");
        builder.setContentWidth(320);
        builder.create().show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the keyboard as the activity is destroyed, using the search box's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(BaseActivity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
    }

    private void hideInputMethod(){
        InputMethodManager imm = (InputMethodManager) getSystemService(BaseActivity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Switching between sell and buy clears the search box and hides the keyboard, then
        // reloads from page 1 with the new action; an unmatched id keeps the previous action but
        // still reloads.
        mEtSearch.setText("");
        hideInputMethod();
        switch (checkedId){
            case R.id.trade_index_rb_supp:
                mCurAction = ACTION_WANT_SELL;
                showLoading();
                break;
            case R.id.trade_index_rb_want:
                mCurAction = ACTION_WANT_BUY;
                showLoading();
                break;
        }
        onRefresh();
    }
}
