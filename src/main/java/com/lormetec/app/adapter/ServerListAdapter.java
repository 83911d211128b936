/*
 * Fills server record rows with a title, text, location, user name and date, each copied as-is
 * from the record into its own text view. The list is handed to BasePageAdapter, and this class
 * supplies only the row layout and the binding, through the two overridden hooks.
 */
package com.lormetec.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormetec.app.R;
import com.lormetec.app.model.BaseModel.ServerRecord;

import java.util.ArrayList;

public class ServerListAdapter extends BasePageAdapter<ServerRecord> {
    public ServerListAdapter(Context context, ArrayList<ServerRecord> list) {
        super(context, list);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        // Inflates without attaching to the parent, so the RecyclerView can add the row itself.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_server_list, parent, false));
    }

    @Override
    protected void bindHolder(RecyclerView.ViewHolder holder, ServerRecord item) {
        // The cast relies on createHolder returning this holder type.
        MyViewHolder myHolder = (MyViewHolder) holder;
        myHolder.tvTitle.setText(item.getTitle());
        myHolder.tvContent.setText(item.getTxt());
        myHolder.tvLocation.setText(item.getAdd1());
        myHolder.tvUser.setText(item.getName1());
        myHolder.tvDate.setText(item.getDate1());
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        TextView tvLocation;
        TextView tvUser;
        TextView tvDate;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvLocation = (TextView) itemView.findViewById(R.id.tv_location);
            tvUser = (TextView) itemView.findViewById(R.id.tv_user);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
        }
    }
}
