/*
 * Lists city region names, showing the row at the current position in green bold text and the
 * others in gray at normal weight. A selection goes through setmCurPosition, which stores the
 * index and rebinds all rows so the previous highlight is cleared.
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

public class TradeCityAdapter extends RecyclerView.Adapter<TradeCityAdapter.MyViewHolder> {
    protected Context mContext;
    protected ArrayList<City> mList;
    /**
     * Defaults to 0, so the first city is highlighted before any selection.
     */
    private int mCurPosition;

    public TradeCityAdapter(Context context, ArrayList<City> list) {
        mContext = context;
        mList = list;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_trade_city, parent, false));
    }
    public void setmCurPosition(int mCurPosition){
        this.mCurPosition=  mCurPosition;
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position indexes the list directly, and the count follows the list size.
        City city = mList.get(position);
        holder.tvCityName.setText(city.getRegionName());
        // Both branches set color and boldness, since a recycled holder keeps the styling of
        // whichever row it showed before.
        if(position==mCurPosition){
               holder.tvCityName.setTextColor(mContext.getResources().getColor(R.color.green_1));
            holder.tvCityName.getPaint().setFakeBoldText(true);
        } else {
             holder.tvCityName.setTextColor(mContext.getResources().getColor(R.color.gray_1));
            holder.tvCityName.getPaint().setFakeBoldText(false);
        }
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
