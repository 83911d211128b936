/*
 * Shows area names from a list of City objects, one plain text row per city with its text taken
 * from getRegionName. setmCurPosition records an index and asks the RecyclerView to rebind every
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

public class HotlineAreaAdapter extends RecyclerView.Adapter<HotlineAreaAdapter.MyViewHolder> {
    protected ArrayList<City> mList;
    protected Context mContext;
    private int mCurPosition;

    public HotlineAreaAdapter(Context context, ArrayList<City> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_tv, parent, false));
    }

    public void setmCurPosition(int mCurPosition) {
        this.mCurPosition = mCurPosition;
        // notifyDataSetChanged rebinds all rows rather than only the changed ones.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        City city = mList.get(position);
        // Binding writes only the region name; the row has no other styling to reset.
        holder.tvCityName.setText(city.getRegionName());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvCityName;

        public MyViewHolder(View view) {
            super(view);
            // The item_tv layout needs a TextView with id tv.
            tvCityName = (TextView) view.findViewById(R.id.tv);
        }
    }
}
