/*
 * Lists news articles, each showing title, a plain-text excerpt, source, formatted date and image,
 * followed by an optional page footer. Position list.size() is the footer, counted only when a
 * footer view has been supplied through setFooterView and the list is not empty. The footer's
 * previous and next buttons forward clicks to the PageListener. Article bodies are stored as HTML
 * and are flattened to a single line of text before display.
 */
package com.lormetec.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lormetec.app.R;
import com.lormetec.app.model.BaseModel.News;
import com.lormetec.app.util.DateUtil;

import java.util.ArrayList;

public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_PAGE = 2;
    public static final int TYPE_ITEM = 1;
    private ArrayList<News> list;
    private LayoutInflater inflater;
    private Context context;
    private View mFooterView;
    /**
     * Read at click time by the footer buttons; may be null, in which case clicks do nothing.
     */
    private PageListener mPageListener;

    public NewsListAdapter(ArrayList<News> list, Context context) {
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.context = context;

    }

    @Override
    public int getItemViewType(int position) {
        // For 8 articles, position 8 is the footer and positions 0 to 7 are articles.
        return position == list.size() ? TYPE_PAGE : TYPE_ITEM;
    }

    public void setFooterView(View mFootView) {
        mFooterView = mFootView;
    }

    public void setPageListener(PageListener listener) {
        mPageListener = listener;
    }

    /**
     * 根据类型加载不同的RecyclerViewHolder
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footer holders wrap the view from setFooterView, so one must be set before a footer row
        // is counted.
        return viewType == TYPE_ITEM ? new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_news_listview, parent, false)) :
                viewType == TYPE_PAGE ? new FooterHolder(mFooterView) : onCreateViewHolder(parent, viewType);
    }

    public boolean hasFootView() {
        return mFooterView != null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.title.setText(list.get(position).getNewsTitle());
            // Html.fromHtml also decodes HTML entities while dropping the markup.
            String newsTxt = Html.fromHtml(list.get(position).getNewsTxt()).toString(); //去tag
            // U+FFFC is the object replacement character that fromHtml leaves where an image tag
            // was; for example "Line one\r\nLine two" becomes "Line oneLine two", with no space
            // added where the break was.
            myViewHolder.content.setText(newsTxt.replace("\r", "").replace("\n", "").replace("\ufffc","").trim());    //去除换行符
            // An empty or null source shows a fixed default label instead.
            if (TextUtils.isEmpty(list.get(position).getNewsFrom())) {
                myViewHolder.resource.setText("新益农");
            } else {
                myViewHolder.resource.setText(list.get(position).getNewsFrom());
            }
            myViewHolder.date.setText(DateUtil.getFormatDate(list.get(position).getCreateTime()));
            // No error drawable is set here, unlike the image list adapter.
            Glide.with(context).load(list.get(position).getNewsImg()).into(myViewHolder.img);
        } else if (getItemViewType(position) == TYPE_PAGE) {
            final FooterHolder footerHolder = (FooterHolder) holder;
            // Listeners are attached again on every bind and look up mPageListener when clicked,
            // so the latest listener is used.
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
        // An empty list gives 0 rows even when a footer is set; 8 articles with a footer give 9.
        int count = 0;
        if (list.size() > 0) {
            count = list.size();
            if (hasFootView()) {
                count++;
            }
        }
        return count;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView content;
        public ImageView img;
        public TextView resource;
        public TextView date;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.news_item_tv_title);
            content = (TextView) itemView.findViewById(R.id.news_item_tv_content);
            img = (ImageView) itemView.findViewById(R.id.news_item_iv_img);
            resource = (TextView) itemView.findViewById(R.id.news_item_tv_source);
            date = (TextView) itemView.findViewById(R.id.news_item_tv_date);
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

    /**
     * Callbacks fired by the footer's previous and next buttons.
     */
    public interface PageListener {
        void onNextPageClick();

        void onPrePageClick();

    }

}
