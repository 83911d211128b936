/*
 * Lists plain parent category names, showing the row at the current position in green bold and the
 * others in gray regular text. It uses the same row layout as the subcategory list.
 * setmCurPosition stores a new index and then rebinds every row to move the highlight.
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

public class TradeParentAdapter extends RecyclerView.Adapter<TradeParentAdapter.MyViewHolder> {
    protected Context mContext;
    protected ArrayList<String> mList;
    /**
     * Zero by default, so the first name starts highlighted.
     */
    private int mCurPosition;

    public TradeParentAdapter(Context context, ArrayList<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_trade_category_item, parent, false));
    }

    public void setmCurPosition(int mCurPosition) {
        this.mCurPosition = mCurPosition;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Strings are shown as given, and the position indexes the list directly.
        holder.tvCategory.setText(mList.get(position));
        // Both branches reset color and boldness, because recycled holders keep earlier styling.
        if (position == mCurPosition) {
            holder.tvCategory.setTextColor(mContext.getResources().getColor(R.color.green_1));
            holder.tvCategory.getPaint().setFakeBoldText(true);
        } else {
            holder.tvCategory.setTextColor(mContext.getResources().getColor(R.color.gray_1));
            holder.tvCategory.getPaint().setFakeBoldText(false);
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvCategory;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvCategory = (TextView) itemView.findViewById(R.id.tv_category);
        }
    }
}
