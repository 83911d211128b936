/*
 * Shows category rows with an icon and a name, loading each icon through Glide and falling back to
 * a placeholder drawable when loading fails. An icon value that already starts with "http" is
 * loaded as given. Any other value is treated as a path and appended to a fixed base address. The
 * constructor takes the list before the context.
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
import com.lormetec.app.model.BaseModel.Category;

import java.util.ArrayList;

public class SkillTrainAdapter extends RecyclerView.Adapter<SkillTrainAdapter.MyViewHolder> {
    protected Context mContext;
    protected ArrayList<Category> mList;

    public SkillTrainAdapter(ArrayList<Category> list, Context context) {
        this.mContext = context;
        mList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_skilltrain, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Category category = mList.get(position);
        // The check is a plain prefix test, so both http and https values are loaded unchanged.
        if(category.getCatIcon().startsWith("http")){
            Glide.with(mContext).load(category.getCatIcon()).error(R.drawable.no_pic).into(holder.ivMenu);
        } else {
            // For an icon value "img/a.png", the loaded address is the base followed directly by
            // "img/a.png", with no separator added.
            Glide.with(mContext).load("http://wap.shop.example/"+category.getCatIcon()).error(R.drawable.no_pic).into(holder.ivMenu);
        }
        holder.tvMenu.setText(category.getCatName());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvMenu;
        ImageView ivMenu;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvMenu = (TextView) itemView.findViewById(R.id.tv_menu);
            ivMenu = (ImageView) itemView.findViewById(R.id.iv_menu);
        }

    }
}
