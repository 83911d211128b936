/*
 * Lists the parent names of trade categories one per row, reusing the dialog city row layout and
 * its tv_city_name view. A current position can be stored, and storing it rebinds all rows.
 */
package com.lormetec.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormetec.app.R;
import com.lormetec.app.model.BaseModel.TradeCategory;

import java.util.ArrayList;

public class TradeCateAdapter extends RecyclerView.Adapter<TradeCateAdapter.MyViewHolder> {
    protected Context mContext;
    protected ArrayList<TradeCategory> mList;
    private int mCurPosition;

    public TradeCateAdapter(Context context, ArrayList<TradeCategory> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_dialog_city, parent, false));
    }
    /**
     * Saves the position and calls notifyDataSetChanged, so every row is bound again.
     */
    public void setmCurPosition(int mCurPosition){
        this.mCurPosition=  mCurPosition;
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        TradeCategory category = mList.get(position);
        // Only the parent name is shown; the category's cate_list entries are not read here.
        holder.tvCategory.setText(category.getParent());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvCategory;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The text view id belongs to the shared city row layout inflated above.
            tvCategory = (TextView) itemView.findViewById(R.id.tv_city_name);
        }
    }
}
