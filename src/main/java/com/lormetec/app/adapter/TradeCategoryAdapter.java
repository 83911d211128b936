/*
 * Shows the subcategories of one chosen parent and highlights the row at the current position.
 * setParent must be called first: it flattens the cate_list maps of every trade category whose
 * parent matches into two parallel lists of names and ids. The item count and binding read only
 * those two lists. Each row's text view carries the id and name as view tags, so a click handler
 * can read them back.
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

public class TradeCategoryAdapter extends RecyclerView.Adapter<TradeCategoryAdapter.MyViewHolder> {
    protected Context mContext;
    ArrayList<TradeCategory> mList;
    private String mParent;
    private ArrayList<String> mCategoryNameList;
    private ArrayList<Integer> mCategoryIdList;
    /**
     * Starts at 0, so the first row is highlighted until setmCurPosition is called.
     */
    private int mCurPosition;

    public TradeCategoryAdapter(Context context, ArrayList<TradeCategory> list) {
        this.mContext = context;
        this.mList = list;
        mCategoryNameList = new ArrayList<String>();
        mCategoryIdList = new ArrayList<Integer>();
    }

    public void setmCurPosition(int mCurPosition) {
        this.mCurPosition = mCurPosition;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_trade_category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Names and ids share an index, so the position selects the matching pair from both lists.
        holder.tvCategory.setText(mCategoryNameList.get(position));
        if (position == mCurPosition) {
            holder.tvCategory.setTextColor(mContext.getResources().getColor(R.color.green_1));
            holder.tvCategory.getPaint().setFakeBoldText(true);
        } else {
            holder.tvCategory.setTextColor(mContext.getResources().getColor(R.color.gray_1));
            holder.tvCategory.getPaint().setFakeBoldText(false);
        }
        // An id of 7 is stored as the string "7".
        holder.tvCategory.setTag(R.id.tag_id, "" + String.valueOf(mCategoryIdList.get(position)));
        holder.tvCategory.setTag(R.id.tag_name, mCategoryNameList.get(position));
    }

    public void setParent(String parent) {
        mParent = parent;
        // Both lists are cleared first, so a null or empty parent leaves the adapter with zero
        // rows.
        mCategoryNameList.clear();
        mCategoryIdList.clear();
        if (!TextUtils.isEmpty(mParent)) {
            for (int i = 0; i < mList.size(); i++) {
                // Every category with a matching parent contributes, so several entries with the
                // same parent append all their subcategories in list order.
                if (mList.get(i).getParent().equals(mParent)) {
                    Set<String> set = mList.get(i).getCate_list().keySet();
                    for (Iterator<String> it = set.iterator(); it.hasNext(); ) {
                        String key = it.next();
                        // Rows follow the key iteration order of the cate_list map.
                        mCategoryNameList.add(key);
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
            tvCategory = (TextView) itemView.findViewById(R.id.tv_category);
        }
    }
}
