/*
 * Fills one news row from a News item and reports taps on the row to an optional OnNewsListener
 * with the news id. Binding turns the HTML body into a single line of plain text and falls back to
 * a fixed source label when none is given. It also stores the id as the container's tag so the
 * click handler can read it back.
 */
package com.lormetec.app.adapter.viewholder;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.lormetec.app.R;
import com.lormetec.app.model.BaseModel.News;
import com.lormetec.app.util.DateUtil;

/**
 * 新闻viewholder
 */
public class NewsListViewHolder extends BaseViewHolder<News> implements View.OnClickListener {
    public TextView title, content, resource, date;
    public LinearLayout ll_news_container;
    public ImageView img;
    public OnNewsListener onClickListener;

    public NewsListViewHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.news_item_tv_title);
        content = (TextView) itemView.findViewById(R.id.news_item_tv_content);
        img = (ImageView) itemView.findViewById(R.id.news_item_iv_img);
        resource = (TextView) itemView.findViewById(R.id.news_item_tv_source);
        date = (TextView) itemView.findViewById(R.id.news_item_tv_date);
        ll_news_container = (LinearLayout)itemView.findViewById(R.id.ll_news_container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_news_listview;
    }

    @Override
    public void onBindViewHolder(View view, News obj) {

        title.setText(obj.getNewsTitle());
        // Html.fromHtml inserts U+FFFC for each embedded image. That character and the line breaks
        // are stripped below so the preview reads as one line.
        String newsTxt = Html.fromHtml(obj.getNewsTxt()).toString();

        //过滤字符
        content.setText(newsTxt.replace("\r", "").replace("\n", "").replace("\uFFFC","").trim());

        resource.setText(obj.getNewsFrom());

        if(TextUtils.isEmpty(obj.getNewsFrom())){
            resource.setText("新益农");
        }else{
            resource.setText(obj.getNewsFrom());
        }

        date.setText(DateUtil.getFormatDate(obj.getCreateTime()));
        Glide.with(mContext).load(obj.getNewsImg()).into(img);

        // The id must be a String, since onClick casts the tag back to String.
        ll_news_container.setTag(obj.getNewsId());
        ll_news_container.setOnClickListener(this);
    }

    public void setOnClickListener(OnNewsListener onClickListener){
        Logger.d("news setOnClickListener");
        this.onClickListener = onClickListener;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_news_container:
                Logger.d("news onBindViewHolder onClickListener is" +onClickListener);
                // With no listener set, taps on the row are ignored.
                if(onClickListener!=null){
                    onClickListener.OnNewsClick((String)ll_news_container.getTag());
                }
                break;
        }
    }


    /**
     * Receives the id of the tapped news item, taken from the container's tag.
     */
    public interface OnNewsListener{
        void OnNewsClick(String newsId);
    }
}
