/*
 * Adds page-at-a-time browsing over a RecyclerView to BaseFragment. initView finds the list, lets
 * the subclass create mAdapter, takes the previous and next controls from the adapter's footer,
 * picks a linear or grid layout and requests the first page. Subclasses fetch page mCurPage in
 * requestData and pass the rows to dealData, which replaces the shown rows and sets the buttons;
 * footer clicks move mCurPage and request again.
 */
package com.lormetec.app.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lormetec.app.R;
import com.lormetec.app.adapter.BasePageAdapter;

import java.util.ArrayList;

public abstract class BasePageFragment<T> extends BaseFragment implements BasePageAdapter.PageListener {
    public static final int LAYOUT_TYPE_LINEAR = 1;
    public static final int LAYOUT_TYPE_GRID = 2;
    ArrayList<T> mList;
    RecyclerView mRcv;
    BasePageAdapter mAdapter;
    int mCurPage = 1;
    public static final int PAGE_NUM  = 20;
    TextView mPrePage;
    TextView mNextPage;
    LinearLayoutManager mLlManager;
    GridLayoutManager mGridManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so it exists before initView and initAdapter run.
        mList = new ArrayList<>();
    }

    /**
     * layout type
     */
    abstract protected int getLayoutType();

    /**
     * request data
     */
    abstract protected void requestData();

    /**
     * init adapter
     */
    abstract protected void initAdapter();

    @Override
    protected void initView(){
        super.initView();
        mRcv = (RecyclerView) findViewById(R.id.rcv);
        // initAdapter must assign mAdapter here, because the next lines read its footer view.
        initAdapter();
        mPrePage = (TextView) mAdapter.getFootView().findViewById(R.id.tv_pre_page);
        mNextPage = (TextView) mAdapter.getFootView().findViewById(R.id.tv_next_page);
        mAdapter.setPageListener(this);
        mRcv.setAdapter(mAdapter);
        if(getLayoutType()==LAYOUT_TYPE_LINEAR){
            mLlManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            mRcv.setLayoutManager(mLlManager);
        }else if(getLayoutType()==LAYOUT_TYPE_GRID){
            mGridManager = new GridLayoutManager(getActivity(),getSpanCount());
            mRcv.setLayoutManager(mGridManager);
        }

        requestData();
    }

    /**
     * Returns to the first page and empties the rows before requesting.
     */
    protected void reloadData(){
        mCurPage = 1;
        mList.clear();
        requestData();
    }

    protected int getSpanCount(){
        return 2;
    }

    protected void dealData(ArrayList<T> list){
        dealPage(list);
    }


    protected void dealPage(ArrayList<T> list){
        mList.clear();
        mRcv.scrollToPosition(0);
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        // A page shorter than PAGE_NUM counts as the last: 20 rows show the next button and 19
        // hide it, while a final page of exactly 20 still shows it.
        if(mList.size()<PAGE_NUM){
            mNextPage.setVisibility(View.GONE);
        }else{
            mNextPage.setVisibility(View.VISIBLE);
        }
        if(mCurPage == 1){
            mPrePage.setVisibility(View.GONE);
        }else{
            mPrePage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPrePageClick() {
        mCurPage--;
        requestData();
    }

    @Override
    public void onNextPageClick() {
        mCurPage++;
        requestData();
    }
}
