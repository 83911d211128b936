/*
 * Lists city region names one per row, using the dialog city row layout, with positions mapping
 * directly onto the supplied list. A current position can be stored, and storing it rebinds every
 * row.
 */
package com.lormetec.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormetec.app.R;
import com.lormetec.app.model.BaseModel.City;

import java.util.ArrayList;

public class RcvCityAdapter extends RecyclerView.Adapter<RcvCityAdapter.MyViewHolder> {
    protected Context mContext;
    protected ArrayList<City> mList;
    private int mCurPosition;

    public RcvCityAdapter(Context context, ArrayList<City> list) {
        mContext = context;
        mList = list;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_dialog_city, parent, false));
    }
    /**
     * Stores the position and calls notifyDataSetChanged, so every visible row is bound again.
     */
    public void setmCurPosition(int mCurPosition){
        this.mCurPosition=  mCurPosition;
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position indexes the list directly, so the count below must match the list's current
        // size.
        City city = mList.get(position);
        holder.tvCityName.setText(city.getRegionName());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvCityName;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvCityName = (TextView) itemView.findViewById(R.id.tv_city_name);
        }
    }
}
