/*
 * Binds one ServerRecord into a row of five TextViews, all looked up once in the constructor so
 * each bind only sets text.
 */
package com.lormetec.app.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.lormetec.app.R;
import com.lormetec.app.model.BaseModel.ServerRecord;

/**
 * One service record row: title, text, place, person and date.
 */
public class ServerListViewHolder extends BaseViewHolder<ServerRecord> {
    TextView tvTitle, tvContent, tvLocation, tvUser, tvDate;

    public ServerListViewHolder(View itemView) {
        super(itemView);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        tvLocation = (TextView) itemView.findViewById(R.id.tv_location);
        tvUser = (TextView) itemView.findViewById(R.id.tv_user);
        tvDate = (TextView) itemView.findViewById(R.id.tv_date);
    }

    @Override
    public int getLayoutId() {
        // The layout whose ids the constructor looks up; a layout without one of them leaves that
        // field null.
        return R.layout.adapter_server_list;
    }

    @Override
    public void onBindViewHolder(View view, ServerRecord item) {
        // Fields map one to one: getTxt fills tv_content, getAdd1 fills tv_location, getName1
        // fills tv_user and getDate1 fills tv_date.
        tvTitle.setText(item.getTitle());
        tvContent.setText(item.getTxt());
        tvLocation.setText(item.getAdd1());
        tvUser.setText(item.getName1());
        tvDate.setText(item.getDate1());
    }
}
