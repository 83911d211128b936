/*
 * Shows the subcategories that belong to one parent, with no highlight, in the dialog city row
 * layout. setParent builds two index-aligned lists of names and ids from the cate_list map of
 * every trade category whose parent matches. Binding and the count read only those lists, so
 * nothing shows until setParent is called with a non-empty parent. Each row's text view carries
 * the id and name as tags for later lookup.
 */
package com.lormetec.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormetec.app.R;
import com.lormetec.app.model.BaseModel.TradeCategory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public class TradeSubCateAdapter extends RecyclerView.Adapter<TradeSubCateAdapter.MyViewHolder> {
    protected Context mContext;
    ArrayList<TradeCategory> mList;
    private String mParent;
    private  ArrayList<String>mCategoryNameList;
    private  ArrayList<Integer>mCategoryIdList;
    public TradeSubCateAdapter(Context context,ArrayList<TradeCategory> list) {
        this.mContext = context;
        this.mList =list;
        mCategoryNameList=new ArrayList<String>();
        mCategoryIdList=new ArrayList<Integer>();
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_dialog_city, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tvCategory.setText(mCategoryNameList.get(position));
        // The id is turned into a string, so 12 is stored as "12".
        holder.tvCategory.setTag(R.id.tag_id,""+String.valueOf( mCategoryIdList.get(position)));
        holder.tvCategory.setTag(R.id.tag_name, mCategoryNameList.get(position));
    }
    public void setParent(String parent) {
        mParent = parent;
        // Clearing both lists keeps names and ids aligned by index; a null or empty parent leaves
        // zero rows.
        mCategoryNameList.clear();
        mCategoryIdList.clear();
        if (!TextUtils.isEmpty(mParent)) {
            for (int i = 0; i < mList.size(); i++) {
                // All matching categories are scanned, so several categories with the same parent
                // merge their entries.
                if (mList.get(i).getParent().equals(mParent)) {
                    Set<String> set=mList.get(i).getCate_list().keySet();
                    for (Iterator<String> it=set.iterator();it.hasNext();){
                        String key=it.next();
                        mCategoryNameList.add(key);
                        // The id is read with the same key, which keeps it at the same index as
                        // its name.
                        mCategoryIdList.add(mList.get(i).getCate_list().get(key));
                    }
                }
            }
        }
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return mCategoryNameList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvCategory;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvCategory = (TextView) itemView.findViewById(R.id.tv_city_name);
        }
    }
}
