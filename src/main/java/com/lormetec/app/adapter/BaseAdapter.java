/*
 * Builds each row of a RecyclerView by reflection from a view-holder class chosen at run time.
 * setViewHolder has to run before any row is created: it stores the class and reads the row's
 * layout id from a probe instance. onCreateViewHolder then inflates that layout and passes it to
 * the class's single-View constructor, and binding hands each list element to the holder. Rows
 * that are news-list holders also get the listener stored by setOnNewsListener.
 */
package com.lormetec.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormetec.app.R;
import com.lormetec.app.adapter.viewholder.BaseViewHolder;
import com.lormetec.app.adapter.viewholder.NewsListViewHolder;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

public class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    NewsListViewHolder.OnNewsListener onNewsListener;
    private Context context;
    public ArrayList<T> list;
    private Class<? extends BaseViewHolder> mItemViewClass;
    private BaseViewHolder mItemViewHolder;
    private int mViewHolderID;

    public BaseAdapter(ArrayList<T> list, Context context) {
        this.list = list;
        this.context = context;
    }


    public void setViewHolder(Class<? extends BaseViewHolder> aClass) {
        try {
            mItemViewClass = aClass;
            // The probe instance is built around an empty LinearLayout only so that getLayoutId
            // can be read before any row exists, so the class needs a public constructor taking
            // one View.
            mItemViewHolder = aClass.getConstructor(View.class).newInstance(new LinearLayout(context));
            mViewHolderID = mItemViewHolder.getLayoutId();
        } catch (Exception ex) {
        }
    }


    public BaseViewHolder getViewHolder() {
        return mItemViewHolder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        try
        {
            Constructor constructor = mItemViewClass.getConstructor(View.class);
            View view = LayoutInflater.from(parent.getContext()).inflate(mViewHolderID, parent, false);
            vh = (RecyclerView.ViewHolder)constructor.newInstance(view);
            // Only holders created after setOnNewsListener get the listener, because it is
            // attached here at creation and never on bind.
            if (vh instanceof NewsListViewHolder && onNewsListener != null) {
                ((NewsListViewHolder)vh).setOnClickListener(onNewsListener);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            vh = null;
        }
       return vh;
    }

    public void setOnNewsListener(NewsListViewHolder.OnNewsListener onNewsListener) {
        this.onNewsListener = onNewsListener;
    }

    /**
     * The holder's own onBindViewHolder receives the row view and the element at this position, so
     * each holder class decides how to fill its layout.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder) holder).onBindViewHolder(holder.itemView, list.get(position));
    }

    @Override
    public int getItemCount() {
        // Rows match list elements one for one, with no footer row.
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
    TextView tvCityName;

    public MyViewHolder(View view) {
        super(view);
        tvCityName = (TextView) view.findViewById(R.id.tv_city_name);
    }
}
}
