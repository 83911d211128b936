/*
 * Shows cities as text labels and highlights one selected position. setmCurPosition stores the
 * index and rebinds every row, and each bind compares its position with it to pick white text on a
 * green rounded background or gray text on a gray one. The stored index starts at 0, so the first
 * city is highlighted before any selection.
 */
package com.lormetec.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormetec.app.R;
import com.lormetec.app.model.BaseModel.City;

import java.util.ArrayList;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.MyViewHolder> {
    protected ArrayList<City> mList;
    protected Context mContext;
    /**
     * Index of the highlighted row; 0 until setmCurPosition is called.
     */
    private int mCurPosition;

    public CityAdapter(Context context, ArrayList<City> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_city, parent, false));
    }

    public void setmCurPosition(int mCurPosition) {
        this.mCurPosition = mCurPosition;
        // A full rebind is needed so the previously highlighted row is restyled gray as well as
        // the new one turning green.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        City city = mList.get(position);
        holder.tvCityName.setText(city.getRegionName());
        // Both branches set text color and background, because a recycled holder keeps whatever
        // styling its last bind gave it.
        if (position == mCurPosition) {
            holder.tvCityName.setTextColor(Color.WHITE);
            holder.tvCityName.setBackgroundResource(R.drawable.round_green);
        } else {
            holder.tvCityName.setTextColor(Color.parseColor("#666666"));
            holder.tvCityName.setBackgroundResource(R.drawable.round_gray);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvCityName;

        public MyViewHolder(View view) {
            super(view);
            tvCityName = (TextView) view.findViewById(R.id.tv_city_name);
        }
    }
}
