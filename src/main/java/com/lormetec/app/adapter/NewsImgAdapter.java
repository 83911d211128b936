/*
 * Shows news items as image and title rows, followed by an optional footer with previous and next
 * page buttons. The footer row exists only once setFooterView has supplied a view: getItemCount
 * then adds one, and getItemViewType marks position mList.size() as the footer. Clicks on an
 * item's image or title report the bound position through NewsImgItemClickListener, and the footer
 * buttons forward to PageListener. No footer is inflated here, so without setFooterView the list
 * has item rows only.
 */
package com.lormetec.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lormetec.app.R;
import com.lormetec.app.model.BaseModel.News;

import java.util.ArrayList;

public class NewsImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_PAGE = 2;
    public static final int TYPE_ITEM = 1;
    protected ArrayList<News> mList;
    protected Context mContext;
    /**
     * Null until setFooterView is called; its presence decides whether getItemCount adds the
     * footer row.
     */
    private View mFooterView;
    PageListener mPageListener;
    NewsImgItemClickListener newsImgItemClickListener;

    private boolean mHasFooter;

    public NewsImgAdapter(Context context, ArrayList<News> list) {
        mContext = context;
        mList = list;
    }

    /**
     * 是不是列表项最后一项
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // For 10 items, positions 0 to 9 are items and position 10 is the footer, which is reached
        // only when a footer view is set.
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
        // Footer holders wrap the view given to setFooterView rather than inflating one.
        return viewType == TYPE_ITEM ? new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_news_img, parent, false)) :
                viewType == TYPE_PAGE ? new FooterHolder(mFooterView) : onCreateViewHolder(parent, viewType);
    }

    /**
     * The setter does not notify the RecyclerView, so it has to run before the list is shown or be
     * followed by a refresh.
     */
    public void setFooterView(View mFootView) {
        mFooterView = mFootView;
    }

    public boolean hasFootView() {
        return mFooterView != null;
    }

    public void setPageListener(PageListener listener) {
        mPageListener = listener;
    }

    /**
     * Receives clicks from both the image and the title of an item row.
     */
    public void setItemClickListener(NewsImgItemClickListener itemClickListener) {
        this.newsImgItemClickListener = itemClickListener;
    }

    /**
     * 给不同部分加载不同的数据
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            News news = mList.get(position);
            Glide.with(mContext).load(news.getNewsImg()).error(R.drawable.no_pic).into(myViewHolder.ivNews);
            myViewHolder.tvNews.setText(news.getNewsTitle());
            // Image and title report the same position, so either tap opens the same item.
            myViewHolder.ivNews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (newsImgItemClickListener != null) {
                        // The position is the one captured when this row was last bound; it
                        // matches mList as long as list changes are followed by a rebind.
                        newsImgItemClickListener.onItemClick(position);
                    }
                }
            });
            myViewHolder.tvNews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (newsImgItemClickListener != null) {
                        newsImgItemClickListener.onItemClick(position);
                    }
                }
            });
        } else if (getItemViewType(position) == TYPE_PAGE) {
            final FooterHolder footerHolder = (FooterHolder) holder;
            // mPageListener is read at click time, so a listener set after the footer was bound
            // still receives clicks.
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

    @Override
    public int getItemCount() {
        // With 10 items and a footer this returns 11; with an empty list and a footer it returns 1
        // and the only row is the footer.
        int count = mList.size();
        if (hasFootView()) {
            count++;
        }
        return count;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvNews;
        ImageView ivNews;

        public MyViewHolder(View view) {
            super(view);
            tvNews = (TextView) view.findViewById(R.id.tv_news);
            ivNews = (ImageView) view.findViewById(R.id.iv_news);
        }
    }

    /**
     * 底部分页的ViewHolder
     */
    class FooterHolder extends RecyclerView.ViewHolder {
        TextView prePage;
        TextView nextPage;

        public FooterHolder(View view) {
            super(view);
            prePage = (TextView) view.findViewById(R.id.tv_pre_page);
            nextPage = (TextView) view.findViewById(R.id.tv_next_page);
        }
    }

    public interface PageListener {
        void onNextPageClick();

        void onPrePageClick();
    }

    /**
     * Callback carrying the index into mList of the tapped item.
     */
    public interface NewsImgItemClickListener {
        void onItemClick(int position);
    }
}
