/*
 * Displays service categories as tiles with an icon and a name. Each bind loads the category icon
 * with Glide, resolving relative paths against a fixed host, and shows the no_pic drawable if the
 * load fails.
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

public class LifeServiceAdapter extends RecyclerView.Adapter<LifeServiceAdapter.MyViewHolder> {
    protected ArrayList<Category> mList;
    protected Context mContext;

    public LifeServiceAdapter(Context context, ArrayList<Category> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_life_service, parent, false));
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Category category = mList.get(position);
        // Any value starting with "http", https included, is loaded exactly as given.
        if (category.getCatIcon().startsWith("http")) {
            // The error drawable replaces the image only when Glide fails to load it.
            Glide.with(mContext).load(category.getCatIcon()).error(R.drawable.no_pic).into(holder.ivMenu);
        } else {
            // relative icon paths are resolved against the site host
            Glide.with(mContext).load("http://wap.app.example/" + category.getCatIcon()).error(R.drawable.no_pic).into(holder.ivMenu);
        }
        // The name is set on every bind, so recycled tiles never keep a previous category's text.
        holder.tvMenu.setText(category.getCatName());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvMenu;
        ImageView ivMenu;

        public MyViewHolder(View view) {
            super(view);
            tvMenu = (TextView) view.findViewById(R.id.tv_menu);
            ivMenu = (ImageView) view.findViewById(R.id.iv_menu);
        }
    }
}
