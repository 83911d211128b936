/*
 * Shows product rows with name, price and weight in a list that never ends. The adapter reports
 * Integer.MAX_VALUE rows, and binding maps each position back into the list by modulo. A price
 * that carries an up or down arrow entity is rewritten with a Unicode arrow and colored red or
 * green, and any other price stays gray.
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
import com.lormetec.app.model.BaseModel.ProductSell;

import java.util.ArrayList;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.MyViewHolder> {
    protected Context mContext;
    protected ArrayList<ProductSell> mList;

    public ProductAdapter(Context context, ArrayList<ProductSell> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_product, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // An empty list binds nothing, which keeps the modulo below from dividing by zero while
        // the reported count is still huge.
        if (mList.size() != 0) {
            // With three products, position 7 maps to 7 % 3 = 1, the second product.
            ProductSell sellProduct = mList.get(position % mList.size());
            holder.tvCategory.setText(sellProduct.getName());
            if (!TextUtils.isEmpty(sellProduct.getPrice())) {
                String price = sellProduct.getPrice();
                if (price.contains("&darr;")) {
                    // For "12.5&darr;" this leaves "12.5", shown as "12.5 ↓" in green; the literal
                    // sequences "/r" and "/t" are also removed before trimming.
                    price = price.replace("&darr;", "").replaceAll("/r", "").replaceAll("/t", "").trim();
                    holder.tvPrice.setText(price + " \u2193");
                    holder.tvPrice.setTextColor(mContext.getResources().getColor(R.color.green_1));
                } else if (price.contains("&uarr;")) {
                    price = price.replace("&uarr;", "").replaceAll("/r", "").replaceAll("/t", "").trim();
                    holder.tvPrice.setText(price + " \u2191");
                    holder.tvPrice.setTextColor(mContext.getResources().getColor(R.color.red));
                } else {
                    // A price without an arrow entity is shown as received, without trimming.
                    holder.tvPrice.setText(sellProduct.getPrice());
                    holder.tvPrice.setTextColor(mContext.getResources().getColor(R.color.gray_2));
                }
            } else {
                // Cleared explicitly because a recycled holder may still show the previous row's
                // price.
                holder.tvPrice.setText("");
            }
            holder.tvSpec.setText(sellProduct.getWeight());
        }
    }

    // Endless list: items repeat via position modulo list size
    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvPrice;
        TextView tvCategory;
        TextView tvSpec;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvCategory = (TextView) itemView.findViewById(R.id.tv_category);
            tvSpec = (TextView) itemView.findViewById(R.id.tv_spec);
        }

    }
}
