/*
 * Shows a paged list of orders filtered by trade status, or by keyword in a search mode, on top of
 * the paging in BaseRefreshListFragment. A newInstance factory stores either the status or the
 * keyword in the arguments, onCreate reads both back, and initView picks one of two header layouts
 * from the status. Each page request is built in getObservble from the current page, the status
 * and the search text. The base class routes replies to onReloadSuccess or onNextPageSuccess, and
 * one shared click listener handles search, back and opening the search screen.
 */
package com.lormetec.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormetec.app.R;
import com.lormetec.app.activity.SearchOrderActivity;
import com.lormetec.app.adapter.viewholder.BaseViewHolder;
import com.lormetec.app.adapter.viewholder.OrderListViewHolder;
import com.lormetec.app.model.BaseModel.MyResult;
import com.lormetec.app.model.BaseModel.OrderListItem;
import com.lormetec.app.model.HttpModel.OrderList;
import com.lormetec.app.network.ApiFactory;

import rx.Observable;

public class OrderFragment extends BaseRefreshListFragment<OrderListItem, OrderList> {

    /**
     * Trade status codes. 1 to 4 are sent to the order list request as text; STATUS_SEARCH
     * switches the header to the search layout and, like 0, sends no status filter.
     */
    public final static int WAIT_BUYER_PAY = 1;
    public final static int WAIT_SELLER_SEND_GOODS = 2;
    public final static int WAIT_BUYER_CONFIRM_GOODS = 3;
    public final static int TRADE_FINISHED = 4;
    public final static int STATUS_SEARCH = 5;

    TextView tvTitle;
    /**
     * Read from the arguments in onCreate. It is 0 when the fragment came from the keyword
     * factory, since that bundle holds no status.
     */
    int mStatus;
    EditText etSearch;
    /**
     * Null unless the keyword factory was used; getObservble falls back to it when the search box
     * is blank.
     */
    String mKeyWord;
    public static final String STATUS = "status";
    public static final String KEYWORD = "keyword";

    public static OrderFragment newInstance(int status) {
        OrderFragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(STATUS, status);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Leaves the status unset, so mStatus becomes 0: the normal title header is used and orders of
     * every status are requested.
     */
    public static OrderFragment newInstance(String key) {
        OrderFragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEYWORD, key);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStatus = getArguments().getInt(STATUS);
        mKeyWord = getArguments().getString(KEYWORD);
    }

    @Override
    protected void initView() {
        LinearLayout llListContainer = (LinearLayout) findViewById(R.id.ll_list_container);
        // Both branches insert the header at index 0 of the container so it sits above the list,
        // and both set etSearch, which getObservble and hideInput read.
        if (mStatus == STATUS_SEARCH) {
            View title = LayoutInflater.from(getActivity()).inflate(R.layout.search_title, null);
            llListContainer.addView(title, 0);
            etSearch = (EditText) title.findViewById(R.id.et_search);

            ImageView ivTitleRight = (ImageView) title.findViewById(R.id.iv_title_right);
            ivTitleRight.setOnClickListener(searchListener);
            FrameLayout frameTitleLeft = (FrameLayout) title.findViewById(R.id.frame_title_left);
            frameTitleLeft.setOnClickListener(searchListener);
        } else {
            // Non-search header with a fixed title, a back icon that finishes the activity and a
            // white search box; its right frame opens SearchOrderActivity instead of searching in
            // place.
            View title = LayoutInflater.from(getActivity()).inflate(R.layout.title_sub, null);
            llListContainer.addView(title, 0);
            tvTitle = (TextView) title.findViewById(R.id.title_txt);
            etSearch = (EditText) title.findViewById(R.id.et_search);
            ImageView ivLeft = (ImageView) title.findViewById(R.id.iv_title_left);
            ivLeft.setImageResource(R.drawable.btn_top_back_2);
            etSearch.setBackgroundColor(Color.WHITE);
            etSearch.setTextColor(Color.BLACK);
            etSearch.setPadding(6, 6, 6, 6);
            ImageView ivRight = (ImageView) title.findViewById(R.id.iv_title_right);
            tvTitle.setText("我的订单");
            ivRight.setImageResource(R.drawable.search);
            FrameLayout frameTitleRight = (FrameLayout) title.findViewById(R.id.frame_title_right);
            frameTitleRight.setOnClickListener(searchListener);
            ivLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });
        }
        super.initView();
    }

    @Override
    public void requestData() {
        super.requestData();
    }

    @Override
    public int getLayoutType() {
        return LAYOUT_TYPE_LINEAR;
    }

    @Override
    public Class<? extends BaseViewHolder<OrderListItem>> getViewHolder() {
        return OrderListViewHolder.class;
    }

    @Override
    public Observable<MyResult<OrderList>> getObservble() {
        String keyword = mKeyWord;
        // A blank or whitespace-only search box sends the keyword given to newInstance, or a null
        // keyword rather than an empty string.
        if (etSearch.getText() != null && etSearch.getText().toString().trim().length() > 0) {
            keyword = etSearch.getText().toString().trim();
        }
        // Status 5 and status 0 both send a null status; any other value is sent as its decimal
        // text, so status 2 becomes "2". The page number and page size come from the base class.
        return mStatus == STATUS_SEARCH ? ApiFactory.getXynSingleton().getOrderList(mPage, LIST_PERPAGE_NUM, null, keyword) :
                (mStatus == 0 ? ApiFactory.getXynSingleton().getOrderList(mPage, LIST_PERPAGE_NUM, null, keyword)
                        : ApiFactory.getXynSingleton().getOrderList(mPage, LIST_PERPAGE_NUM, "" + mStatus, keyword));
    }

    @Override
    public void onReloadSuccess(OrderList response) {
        // First page or refresh: the trades replace the list through the base dealData.
        dealData(response.getTrades());
    }

    @Override
    public void onNextPageSuccess(OrderList response) {
        // Later pages are appended through the base dealNextPage.
        dealNextPage(response.getTrades());
    }

    /** 点击事件 */
    View.OnClickListener searchListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // A new search restarts from page 1, clears the next-page flag and re-enables load
                // more, which an earlier short page may have turned off; the keyboard is closed
                // after the request starts.
                case R.id.iv_title_right:
                    //search
                    mPage = 1;
                    isNextPage = false;
                    mXRcv.setLoadingMoreEnabled(true);
                    requestData();
                    hideInput();
                    break;
                case R.id.frame_title_left:
                    getActivity().finish();
                    break;
                case R.id.frame_title_right:
                    Intent intent = new Intent(getActivity(), SearchOrderActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Uses the search box's window token, so etSearch must already be set by initView.
     */
    private void hideInput() {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
