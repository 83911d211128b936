/*
 * Stand-in for com.jcodecraeer.xrecyclerview's XRecyclerView, which can't be had here: a
 * RecyclerView that wraps the adapter it is given, putting a pull-refresh header at position 0,
 * then any views from addHeaderView, then the adapter's items, then a load-more footer last.
 * Header and footer are text bars of zero height while idle. Pulling down at the top (touch down,
 * up 60dp lower) calls LoadingListener.onRefresh; coming to rest with the last item visible calls
 * onLoadMore, unless load-more is off, already running or at its end (noMoreLoading).
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_REFRESH = Integer.MIN_VALUE, TYPE_FOOTER = TYPE_REFRESH + 1, TYPE_HEADER = TYPE_REFRESH + 2;

    private final TextView mRefreshView;
    private final TextView mFooterView;
    private final List<View> mHeaderViews = new ArrayList<>();
    private LoadingListener mListener;
    private Adapter mInner;
    private WrapAdapter mWrap;
    private boolean mLoadingMoreEnabled = true, mLoading, mNoMore;
    private float mDownY = Float.MAX_VALUE;

    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            mWrap.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int start, int count) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int start, int count) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int start, int count) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int from, int to, int count) {
            onChanged();
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshView = bar(context);
        mFooterView = bar(context);
    }

    private static TextView bar(Context context) {
        TextView v = new TextView(context);
        v.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        v.setPadding(0, pad, 0, pad);
        v.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return v;
    }

    /** Shows the bar with the text, or collapses it to zero height for null. */
    private static void show(TextView v, String text) {
        v.setText(text);
        v.getLayoutParams().height = text == null ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
        v.requestLayout();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mInner != null) {
            mInner.unregisterAdapterDataObserver(mObserver);
        }
        mInner = adapter;
        mWrap = null;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
            mWrap = new WrapAdapter();
        }
        super.setAdapter(mWrap);
    }

    public void addHeaderView(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderViews.add(view);
        if (mWrap != null) {
            mWrap.notifyDataSetChanged();
        }
    }

    public void setLoadingListener(LoadingListener listener) {
        mListener = listener;
    }

    public void setRefreshProgressStyle(int style) {
    }

    public void setLaodingMoreProgressStyle(int style) {
    }

    /** Turning load-more on also undoes an earlier noMoreLoading. */
    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
        mNoMore = false;
        if (!mLoading) {
            show(mFooterView, null);
        }
    }

    /** Ends a refresh; page 1 is fresh, so load-more starts over. */
    public void refreshComplete() {
        mLoading = false;
        mNoMore = false;
        show(mRefreshView, null);
        show(mFooterView, null);
    }

    public void loadMoreComplete() {
        mLoading = false;
        show(mFooterView, null);
    }

    public void noMoreLoading() {
        mLoading = false;
        mNoMore = true;
        show(mFooterView, "没有更多了");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = e.getRawY();
        } else if (e.getAction() == MotionEvent.ACTION_UP) {
            boolean pulled = e.getRawY() - mDownY > 60 * getResources().getDisplayMetrics().density;
            mDownY = Float.MAX_VALUE;
            // At the top: canScrollVertically(-1) can't tell, as the idle header has no height.
            View top = getChildAt(0);
            if (pulled && mListener != null && (top == null || getChildAdapterPosition(top) <= 1 && top.getTop() >= 0)) {
                show(mRefreshView, "正在刷新...");
                mListener.onRefresh();
            }
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager lm = getLayoutManager();
        if (state == SCROLL_STATE_IDLE && mListener != null && mLoadingMoreEnabled && !mLoading && !mNoMore
                && mWrap != null && mInner.getItemCount() > 0 && lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= mWrap.getItemCount() - 2) {
            mLoading = true;
            show(mFooterView, "正在加载...");
            mListener.onLoadMore();
        }
    }

    private static class Holder extends ViewHolder {
        Holder(View view) {
            super(view);
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private int heads() {
            return 1 + mHeaderViews.size();
        }

        @Override
        public int getItemCount() {
            return heads() + mInner.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int i = position - heads();
            if (position == 0) {
                return TYPE_REFRESH;
            } else if (i < 0) {
                return TYPE_HEADER + position - 1;
            }
            return i < mInner.getItemCount() ? mInner.getItemViewType(i) : TYPE_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            if (type == TYPE_REFRESH) {
                return new Holder(mRefreshView);
            } else if (type == TYPE_FOOTER) {
                return new Holder(mFooterView);
            } else if (type >= TYPE_HEADER && type < TYPE_HEADER + mHeaderViews.size()) {
                return new Holder(mHeaderViews.get(type - TYPE_HEADER));
            }
            return mInner.onCreateViewHolder(parent, type);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            int i = position - heads();
            if (i >= 0 && i < mInner.getItemCount()) {
                mInner.onBindViewHolder(holder, i);
            }
        }
    }
}
