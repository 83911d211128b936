package com.lormetec.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.lormetec.app.adapter.viewholder.BaseViewHolder;

import java.util.ArrayList;

/**
 * A BaseAdapter whose rows also get a ClickListener: each bind hands the row its list index, its
 * item and the listener through onBindViewHolderWithLisen.
 */
public class IBaseAdapter<T> extends BaseAdapter<T> {
    private ClickListener<T> mListener;

    public IBaseAdapter(ArrayList<T> list, Context context) {
        super(list, context);
    }

    public void setListener(ClickListener<T> listener) {
        mListener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ((BaseViewHolder<T>) holder).onBindViewHolderWithLisen(holder.itemView, position, list.get(position), mListener);
    }

    public interface ClickListener<T> {
        void iCheckBox(int position, T item);

        void iItemClick(int position, T item);

        void iDelete(int position, T item);

        void iUpdate(int position, T item);
    }
}
