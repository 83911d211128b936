/*
 * Fills one expert row with the expert's name, title and work unit and loads the logo into a round
 * avatar.
 */
package com.lormetec.app.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lormetec.app.R;
import com.lormetec.app.model.BaseModel.Expert;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 专家viewholder
 */
public class ExpertListViewHolder extends BaseViewHolder<Expert> {
    CircleImageView ivAvatar;
    TextView tvName, tvLevel, tvWorkPlace;

    public ExpertListViewHolder(View itemView) {
        super(itemView);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        tvLevel = (TextView) itemView.findViewById(R.id.tv_level);
        tvWorkPlace = (TextView) itemView.findViewById(R.id.tv_work_place);
        ivAvatar = (CircleImageView) itemView.findViewById(R.id.civ_avatar);
    }


    @Override
    public int getLayoutId() {
        return R.layout.adapter_expert;
    }

    @Override
    public void onBindViewHolder(View view, Expert obj) {
        tvName.setText(obj.getName());
        tvLevel.setText(obj.getTitle());
        tvWorkPlace.setText(obj.getUnit());
        // Glide loads the logo asynchronously using the row's Context, and shows no_pic if the
        // load fails.
        Glide.with(mContext).load(obj.getLogo()).error(R.drawable.no_pic).into(ivAvatar);
    }
}
