/*
 * A base screen that shows a pull-to-refresh, paged list in an XRecyclerView and leaves fetching
 * and parsing each page to subclasses. initView finds the list, builds the adapter on mArrayList,
 * picks the layout manager from getLayoutType and sends the first request. A pull-down calls
 * onRefresh, which resets mPage to 1; reaching the end calls onLoadMore, which bumps mPage and
 * sets isNextPage. requestData subscribes to the subclass's observable and routes a success to
 * onReloadSuccess or onNextPageSuccess by isNextPage. dealData and dealNextPage are the helpers
 * for those callbacks: they edit mArrayList in place and refresh the adapter.
 */
package com.lormetec.app.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormetec.app.R;
import com.lormetec.app.adapter.IBaseAdapter;
import com.lormetec.app.adapter.viewholder.BaseViewHolder;
import com.lormetec.app.customview.MyToast;
import com.lormetec.app.model.BaseModel.MyResult;
import com.lormetec.app.network.MyObserver;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 带刷新和分页的列表界面（BaseRefreshListFragment 的 Activity 版本）
 */
public abstract class BasePageActivity<T, M> extends BaseActivity implements XRecyclerView.LoadingListener {
    /**
     * Values getLayoutType may return; any other value leaves the list with no layout manager set
     * here.
     */
    public static final int LAYOUT_TYPE_LINEAR = 1;
    public static final int LAYOUT_TYPE_GRID = 2;
    public XRecyclerView mXRcv;
    /**
     * The adapter is built on this same list object, so it must be changed in place (clear, add)
     * and never reassigned, or the adapter keeps showing the old list.
     */
    public ArrayList<T> mArrayList = new ArrayList<T>();
    public IBaseAdapter<T> mAdapter;
    /**
     * 1-based page sent with each request; back to 1 on reload.
     */
    public int mPage = 1;
    /**
     * true routes the next response to onNextPageSuccess, false to onReloadSuccess.
     */
    Boolean isNextPage = false;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Subclasses with their own layout set it in onCreate; the others get the default list.
        if (mXRcv == null) {
            setContentView(R.layout.activity_base_page);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mXRcv = (XRecyclerView) findViewById(R.id.xrcv);
        // Must follow findViewById, since setAdapter hands the adapter to mXRcv.
        setAdapter();
        mXRcv.setLoadingListener(this);
        mXRcv.setLoadingMoreEnabled(setLoadMoreEnable());
        if (getLayoutType() == LAYOUT_TYPE_LINEAR) {
            mXRcv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        } else if (getLayoutType() == LAYOUT_TYPE_GRID) {
            GridLayoutManager manager = new GridLayoutManager(this, 2);
            // 头部和尾部占满整行
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Position 0 is the list's refresh header and positions past the data are its
                    // footer, so with 4 items, positions 0 and 5 span both columns and 1 to 4 take
                    // one each.
                    return (position == 0 || position > mArrayList.size()) ? 2 : 1;
                }
            });
            mXRcv.setLayoutManager(manager);
        }
        // First request goes out with mPage 1 and isNextPage false, so its result lands in
        // onReloadSuccess.
        requestData();
    }

    /**
     * Builds mAdapter on mArrayList; rows call onItemClickEvent when setItemClickEnable is true.
     */
    public void setAdapter() {
        mAdapter = new IBaseAdapter<T>(mArrayList, mContext) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                if (setItemClickEnable()) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The position is the one captured at bind time.
                            onItemClickEvent(view, mArrayList.get(position), position);
                        }
                    });
                }
            }
        };
        mAdapter.setViewHolder(getViewHolder());
        mXRcv.setAdapter(mAdapter);
    }

    @Override
    public void onNetErrorClick() {
        showLoading();
        reloadData();
    }

    //子类可重写处理条目点击
    public void onItemClickEvent(View view, T item, int position) {

    }

    /**
     * Read on every bind, so overriding it to false leaves rows with no click listener.
     */
    public Boolean setItemClickEnable() {
        return true;
    }

    public Boolean setLoadMoreEnable() {
        return true;
    }

    public abstract int getLayoutType();

    public abstract Class<? extends BaseViewHolder<T>> getViewHolder();

    /**
     * Built anew on each request, so it must read mPage at that moment.
     */
    public abstract Observable<MyResult<M>> getObservble();

    public abstract void onReloadSuccess(M response);

    public abstract void onNextPageSuccess(M response);

    public void requestData() {
        // The request is subscribed on an io thread and its callbacks are delivered on the main
        // thread, so the list and adapter are only touched there.
        addSubscription(getObservble()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<M>() {
                    @Override
                    public void onSuccess(M response) {
                        super.onSuccess(response);
                        onStateSuccess();
                        // isNextPage is read when the response arrives, not when it was sent.
                        if (isNextPage) {
                            onNextPageSuccess(response);
                        } else {
                            onReloadSuccess(response);
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        onStateFail();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onStateNetError();
                    }
                }));
    }

    public void reloadData() {
        isNextPage = false;
        mPage = 1;
        requestData();
    }

    /**
     * Replaces the whole list, dropping null entries; a null list clears it.
     */
    public void dealData(ArrayList<T> tArrayList) {
        // Ends the pull-down indicator before the list is swapped.
        mXRcv.refreshComplete();
        mArrayList.clear();
        if (tArrayList != null) {
            for (T t : tArrayList) {
                if (t != null) {
                    mArrayList.add(t);
                }
            }
        } else {
            // With a null list, load-more is set again from setLoadMoreEnable and the user sees a
            // no-data toast.
            mXRcv.setLoadingMoreEnabled(setLoadMoreEnable());
            MyToast.showMsg(this, "没有查询到数据");
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * An empty or null page stops further load-more; otherwise the page is appended.
     */
    public void dealNextPage(ArrayList<T> tArrayList) {
        if (tArrayList == null || tArrayList.size() == 0) {
            // Tells the list there are no more pages, so it stops asking for them.
            mXRcv.noMoreLoading();
        } else {
            mXRcv.loadMoreComplete();
            mArrayList.addAll(tArrayList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        reloadData();
    }

    @Override
    public void onLoadMore() {
        // mPage is raised before the request, so getObservble sees the new page; a reload later
        // sets it back to 1.
        mPage++;
        isNextPage = true;
        requestData();
    }
}
