/*
 * Shows a list in an XRecyclerView that supports pull-to-refresh and load-more, while subclasses
 * supply the request, the item view holder, the layout type and how each response is handled.
 * initView builds the adapter over mArrayList, sets a linear or grid layout manager and requests
 * the first page. Refresh and retry reset mPage to 1 and isNextPage to false. Load-more raises
 * mPage and sets isNextPage, and requestData reads that flag when the response arrives to pick
 * onReloadSuccess or onNextPageSuccess. Subclasses usually pass the result to dealData, which
 * replaces the items, or to dealNextPage, which appends them.
 */
package com.lormetec.app.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.orhanobut.logger.Logger;
import com.lormetec.app.R;
import com.lormetec.app.adapter.BaseAdapter;
import com.lormetec.app.adapter.viewholder.BaseViewHolder;
import com.lormetec.app.adapter.viewholder.NewsListViewHolder;
import com.lormetec.app.customview.MyToast;
import com.lormetec.app.model.BaseModel.MyResult;
import com.lormetec.app.network.MyObserver;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 带刷新功能的基础RecyclerView界面
 */
public abstract class BaseRefreshListFragment<T, M> extends BaseFragment implements XRecyclerView.LoadingListener {
    public static final int LIST_PERPAGE_NUM = 10;
    public static final int LAYOUT_TYPE_LINEAR = 1;
    public static final int LAYOUT_TYPE_GRID = 2;
    @Bind(R.id.xrcv)
    public XRecyclerView mXRcv;
    /**
     * The adapter holds this same list object, so dealData and dealNextPage change it in place
     * instead of assigning a new list.
     */
    public ArrayList<T> mArrayList;
    public BaseAdapter<T> mAdapter;

    public LinearLayoutManager mLlManager;
    public GridLayoutManager mGridManager;
    /**
     * Read by subclasses inside getObservble. It starts at 1, is set back to 1 by refresh and
     * retry, and only onLoadMore raises it.
     */
    public int mPage = 1;
    /**
     * Picks which success hook handles the next response. It stays true from onLoadMore until the
     * next refresh or retry.
     */
    public Boolean isNextPage = false;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        // initView later hands this same list to the adapter, so it has to exist before the
        // adapter is built.
        mArrayList = new ArrayList<T>();
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_baserefresh);
    }

    @Override
    protected void initView() {
        super.initView();
        mAdapter = new BaseAdapter<T>(mArrayList, mContext);

        // The listener is attached only when a view holder class is given, but the holder class is
        // passed to the adapter either way, even when it is null.
        if (getViewHolder() != null) {
            mAdapter.setOnNewsListener(getViewHolderListener());
        }
        mAdapter.setViewHolder(getViewHolder());
        mXRcv.setAdapter(mAdapter);

        mXRcv.setRefreshProgressStyle(1);
        mXRcv.setLaodingMoreProgressStyle(1);
        mXRcv.setLoadingListener(this);

        // Subclasses turn load-more off by overriding setLoadMoreEnable to return false.
        mXRcv.setLoadingMoreEnabled(setLoadMoreEnable());

        // getLayoutType is compared against the two constants only, so any other value leaves the
        // list without a layout manager from this method.
        if (getLayoutType() == LAYOUT_TYPE_LINEAR) {
            mLlManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            mXRcv.setLayoutManager(mLlManager);
        } else if (getLayoutType() == LAYOUT_TYPE_GRID) {
            mGridManager = new GridLayoutManager(mContext, getSpanCount());
            // 头部和尾部占满整行
            mGridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Position 0 is the refresh header and position size() + 1 is the load-more
                    // footer, so both span the full row; every item takes one cell. With 4 items
                    // and 2 spans, positions 0 and 5 span 2.
                    return (position == 0 || position == mArrayList.size() + 1) ? getSpanCount() : 1;
                }
            });
            mXRcv.setLayoutManager(mGridManager);
        }

        // The first request runs with mPage 1 and isNextPage false, so its response goes to
        // onReloadSuccess.
        requestData();
    }

    public NewsListViewHolder.OnNewsListener getViewHolderListener() {
        return null;
    }

    @Override
    protected void onNetErrorClick() {
        super.onNetErrorClick();
        // A retry, also after a failed load-more, loads page 1 again and replaces the list.
        isNextPage = false;
        mPage = 1;
        requestData();
    }

    //子类可重写处理条目点击
    public void onItemClickEvent(View view, T item, int position) {

    }

    public Boolean setLoadMoreEnable() {
        return true;
    }

    public int getSpanCount() {
        return 2;
    }

    public abstract Class<? extends BaseViewHolder<T>> getViewHolder();

    public abstract int getLayoutType();


    public abstract Observable<MyResult<M>> getObservble();

    public abstract void onReloadSuccess(M response);

    public abstract void onNextPageSuccess(M response);

    /**
     * The subclass's observable is subscribed on an io thread and its callbacks are delivered on
     * the main thread, so the success hooks can touch views directly. The subscription is passed
     * to addSubscription.
     */
    public void requestData() {
        Subscription initSubscription = getObservble()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<M>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        Logger.d("onCompleted");
                    }

                    @Override
                    public void onSuccess(M response) {
                        super.onSuccess(response);
                        onStateSuccess();
                        // The flag is read when the response arrives, not when the request was
                        // sent, so whichever of onLoadMore or a refresh ran last decides which
                        // hook gets the response.
                        if (isNextPage) {
                            onNextPageSuccess(response);
                        } else {
                            onReloadSuccess(response);
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        // A failure reported through onFail leads to onStateFail, while a thrown
                        // error leads to onStateNetError, whose error view triggers
                        // onNetErrorClick.
                        onStateFail();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onStateNetError();
                    }

                });
        addSubscription(initSubscription);
    }

    public void reloadData() {
        isNextPage = false;
        mPage = 1;
        requestData();
    }

    public void dealData(ArrayList<T> tArrayList) {
        // The refresh header is closed first, whether or not any data came back.
        mXRcv.refreshComplete();
        if (tArrayList != null) {
            mArrayList.clear();
            // Null entries are dropped, so [a, null, b] becomes [a, b].
            for (int i = 0; i < tArrayList.size(); i++) {
                if (tArrayList.get(i) != null) {
                    mArrayList.add(tArrayList.get(i));
                }
            }
        } else {
            // Load-more is turned back on here (where the subclass allows it), undoing any
            // earlier noMoreLoading call.
            mXRcv.setLoadingMoreEnabled(setLoadMoreEnable());
            // Only a null list shows this toast. A non-null empty list clears the items without
            // any message.
            MyToast.showMsg(getActivity(), "没有查询到数据");
            mArrayList.clear();
        }
        mAdapter.notifyDataSetChanged();
    }

    public void dealNextPage(ArrayList<T> tArrayList) {
        // A null or empty page calls noMoreLoading instead of loadMoreComplete, and mPage keeps
        // the value onLoadMore already gave it.
        if (tArrayList == null || tArrayList.size() == 0) {
            mXRcv.noMoreLoading();
        } else {
            mXRcv.loadMoreComplete();
            // The page is appended as it is, so unlike dealData it keeps null entries.
            mArrayList.addAll(tArrayList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        //刷新
        reloadData();
    }

    @Override
    public void onLoadMore() {
        //加载下一页
        mPage++;
        isNextPage = true;
        requestData();
    }
}
