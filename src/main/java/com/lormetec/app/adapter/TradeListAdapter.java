/*
 * Binds trade posts into rows showing an optional image, title, category, publisher, formatted
 * date, text and city, with the list handed to BasePageAdapter. Each holder listens for clicks on
 * its container. bindHolder stores the trade's id as the container's tag, and onClick passes that
 * tag to the OnTradeListener given to the constructor. A click therefore reports the id of the
 * trade last bound to that row.
 */
package com.lormetec.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lormetec.app.R;
import com.lormetec.app.model.BaseModel.Trade;
import com.lormetec.app.util.DateUtil;

import java.util.ArrayList;

public class TradeListAdapter extends BasePageAdapter<Trade> {
    /**
     * Receives the trade id when a row's container is clicked.
     */
    OnTradeListener onTradeListener;

    public TradeListAdapter(Context context, ArrayList<Trade> list,OnTradeListener listener) {
        super(context, list);
        this.onTradeListener=listener;
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_trade_list, parent, false));
    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, Trade item) {
        ((MyViewHolder) holder).bindHolder(item);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView ivTrade;
        TextView tvTitle;
        TextView tvCategory;
        TextView tvPublish;
        TextView tvDate;
        TextView tvContent;
        TextView tvCity;
        LinearLayout llTradeContainer;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivTrade = (ImageView) itemView.findViewById(R.id.iv_trade);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvCategory = (TextView) itemView.findViewById(R.id.tv_category);
            tvPublish = (TextView) itemView.findViewById(R.id.tv_publish);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvCity = (TextView) itemView.findViewById(R.id.tv_city);
            llTradeContainer = (LinearLayout) itemView.findViewById(R.id.ll_trade_container);
            // The holder itself handles clicks, so the listener is registered once per holder
            // rather than on each bind.
            llTradeContainer.setOnClickListener(this);

        }

        public void bindHolder(Trade item) {
            try {
                // A row without an image URL hides the image view. A row with one must set it
                // visible again, because holders are reused.
                if (TextUtils.isEmpty(item.getImgUrl())) {
                    ivTrade.setVisibility(View.GONE);
                } else {
                    ivTrade.setVisibility(View.VISIBLE);
                    // A pipe-separated value holds several URLs and only the first is loaded, so
                    // "a.jpg|b.jpg" shows "a.jpg". The pipe is escaped because split takes a
                    // regular expression.
                    if (item.getImgUrl().contains("|")) {
                        String[] img = item.getImgUrl().split("\\|");
                        Glide.with(mContext).load(img[0]).error(R.drawable.no_pic).into(ivTrade);
                    } else {
                        Glide.with(mContext).load(item.getImgUrl()).error(R.drawable.no_pic).into(ivTrade);
                    }
                }
                tvTitle.setText(item.getTitle());
                tvCategory.setText(item.getNameGid());
                tvPublish.setText(item.getName());
                tvDate.setText(DateUtil.getFormatDate(item.getCreatetime()));
                tvContent.setText(item.getTxt());
                tvCity.setText(item.getCityName());
                llTradeContainer.setTag(item.getId());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_trade_container:
                    // The tag cast to String is the id stored during binding.
                    onTradeListener.OnTradeClick((String) llTradeContainer.getTag());
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Callback that receives the id string of the clicked trade.
     */
    public interface OnTradeListener{
        void OnTradeClick(String id);
    }
}
