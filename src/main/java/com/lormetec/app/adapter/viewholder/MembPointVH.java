/*
 * Fills one points-history row with the behavior and its remark in parentheses, the formatted
 * modification time, and a signed point amount whose color shows whether points were gained or
 * spent.
 */
package com.lormetec.app.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.lormetec.app.R;
import com.lormetec.app.model.BaseModel.Point;
import com.lormetec.app.util.CommonFunction;

public class MembPointVH extends BaseViewHolder<Point> {
    TextView mTvName;
    TextView mTvDate;
    TextView mTvPoint;

    public MembPointVH(View itemView) {
        super(itemView);

        mTvName = (TextView) itemView.findViewById(R.id.tv_name);
        mTvDate = (TextView) itemView.findViewById(R.id.tv_date);
        mTvPoint = (TextView) itemView.findViewById(R.id.tv_point);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_member_point;
    }

    @Override
    public void onBindViewHolder(View view, Point obj) {
        mTvName.setText(obj.getBehavior() + "(" + obj.getRemark() + ")");
        mTvDate.setText(CommonFunction.getFormatTime("" + obj.getModified_time()));
        // Only a behavior_type of "obtain" counts as a gain, shown as +20 in yellow for 20 points.
        // Every other type shows -20 in gray, and a null type throws.
        if (obj.getBehavior_type().equals("obtain")) {
            mTvPoint.setText("+" + obj.getPoint());
            mTvPoint.setTextColor(mContext.getResources().getColor(R.color.text_yellow));
        } else {
            mTvPoint.setText("-" + obj.getPoint());
            mTvPoint.setTextColor(mContext.getResources().getColor(R.color.gray_3));
        }
    }
}
