/*
 * Abstract base that lists data items plus an optional trailing page footer with previous and next
 * buttons. Subclasses create and fill item rows through createHolder and bindHolder, while the
 * base chooses the row type by position: index mList.size() is the footer and every smaller index
 * is an item. The footer row is counted only once a PageListener has been set, and its buttons
 * forward clicks to that listener. The footer view is inflated once in the constructor and reused,
 * and setFooterView can replace it.
 */
package com.lormetec.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormetec.app.R;

import java.util.ArrayList;

public abstract class BasePageAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row-type values returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder.
     */
    public static final int TYPE_PAGE = 2;
    public static final int TYPE_ITEM = 1;
    protected ArrayList<T> mList;
    protected Context mContext;
    protected View mFooterView;
    /**
     * Besides receiving footer clicks, a non-null listener is what adds the footer row in
     * getItemCount.
     */
    PageListener mPageListener;

    public BasePageAdapter(Context context, ArrayList<T> list) {
        mContext = context;
        mList = list;
        // With a null parent, layout attributes on the root of bottom_page are not applied to the
        // inflated view.
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.bottom_page, null);
    }

    /**
     * 是不是列表项最后一项
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // For 5 items, positions 0 to 4 are TYPE_ITEM and position 5 is TYPE_PAGE; position 5
        // exists only when getItemCount counts the footer.
        return position == mList.size() ? TYPE_PAGE : TYPE_ITEM;
    }

    /**
     * 根据类型加载不同的子类
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_ITEM) {
            holder = createHolder(parent);
        } else if (viewType == TYPE_PAGE) {
            // Inflates the footer again if setFooterView(null) cleared it, so a footer holder
            // always gets a view.
            if (mFooterView == null) {
                mFooterView = LayoutInflater.from(mContext).inflate(R.layout.bottom_page, null);
            }
            // Every footer holder wraps the same mFooterView instance.
            holder = new FooterHolder(mFooterView);
        } else {
            holder = onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    /**
     * 给不同部分加载不同的数据
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            bindHolder(holder, mList.get(position));
        } else if (getItemViewType(position) == TYPE_PAGE) {
            final FooterHolder footerHolder = (FooterHolder) holder;
            // The listener is read when the button is clicked, not when the row is bound, so a
            // PageListener set after binding still receives clicks.
            footerHolder.prePage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPageListener != null) {
                        mPageListener.onPrePageClick();
                    }

                }
            });
            footerHolder.nextPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPageListener != null) {
                        mPageListener.onNextPageClick();
                    }

                }
            });
        }
    }

    /**
     * For 5 items this gives 6 rows with a page listener and 5 without; setPageListener does not
     * notify the RecyclerView, so callers must refresh for the footer to appear or vanish.
     */
    @Override
    public int getItemCount() {
        // A list whose page buttons have a listener counts the footer at position mList.size().
        return mPageListener != null ? mList.size() + 1 : mList.size();
    }

    /**
     * 返回子类VIewHolder
     *
     * @param parent
     * @return
     */
    protected abstract RecyclerView.ViewHolder createHolder(ViewGroup parent);

    /**
     * 加载数据
     *
     * @param holder
     * @param t
     */
    protected abstract void bindHolder(RecyclerView.ViewHolder holder, T t);


    /**
     * Affects only footer holders created afterwards; passing null makes onCreateViewHolder
     * inflate bottom_page again.
     */
    public void setFooterView(View mFootView) {
        mFooterView = mFootView;
    }

    /**
     * Non-null right after construction; unlike the page listener, it does not change
     * getItemCount.
     */
    public boolean hasFootView() {
        return mFooterView != null;
    }

    public View getFootView() {
        return mFooterView;
    }


    public void setPageListener(PageListener listener) {
        mPageListener = listener;
    }



    /**
     * 底部分页的ViewHolder
     */
    class FooterHolder extends RecyclerView.ViewHolder {
        TextView prePage;
        TextView nextPage;

        public FooterHolder(View view) {
            super(view);
            // Any view passed to setFooterView needs these two ids, since onBindViewHolder sets
            // click listeners on both.
            prePage = (TextView) view.findViewById(R.id.tv_pre_page);
            nextPage = (TextView) view.findViewById(R.id.tv_next_page);
        }
    }

    /**
     * Callbacks fired by the footer's previous and next buttons.
     */
    public interface PageListener {
        void onNextPageClick();

        void onPrePageClick();
    }
}
