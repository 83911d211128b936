/*
 * Base for the app's RecyclerView rows. It keeps the row's Context for subclasses that load
 * images, show toasts or start activities, and declares the layout id and binding that each row
 * type supplies.
 */
package com.lormetec.app.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lormetec.app.adapter.IBaseAdapter;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public Context mContext;

    public IBaseAdapter.ClickListener listener;

    public BaseViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }

    public void setListener(IBaseAdapter.ClickListener listener){
        this.listener = listener;
    }

    public abstract int getLayoutId();
    public abstract void onBindViewHolder(View view,T obj);
    /**
     * The default does nothing, so only subclasses that override it react to position-aware
     * binding with a listener.
     */
    public  void onBindViewHolderWithLisen(View view,int position,T item,IBaseAdapter.ClickListener lisener){};
}
