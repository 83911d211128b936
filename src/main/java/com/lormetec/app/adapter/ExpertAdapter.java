/*
 * Fills expert cells from a list of Expert, inflating adapter_expert for each holder and letting
 * ExpertListViewHolder fill the cell for each position.
 */
package com.lormetec.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lormetec.app.R;
import com.lormetec.app.adapter.viewholder.ExpertListViewHolder;
import com.lormetec.app.model.BaseModel.Expert;

import java.util.ArrayList;

/**
 * Expert cells (avatar, name, title, work unit) drawn by ExpertListViewHolder.
 */
public class ExpertAdapter extends RecyclerView.Adapter<ExpertListViewHolder> {
    private final Context mContext;
    private final ArrayList<Expert> mList;

    /**
     * The list is kept by reference, so callers that change it must notify the adapter themselves.
     */
    public ExpertAdapter(Context context, ArrayList<Expert> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ExpertListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExpertListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_expert, parent, false));
    }

    @Override
    public void onBindViewHolder(ExpertListViewHolder holder, int position) {
        // The holder gets its own itemView and the item at this position.
        holder.onBindViewHolder(holder.itemView, mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
