/*
 * Fills one row of an extension record list with the mobile number and the creation time, which
 * CommonFunction.getFormatTime turns into display text.
 */
package com.lormetec.app.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.lormetec.app.R;
import com.lormetec.app.model.BaseModel.Extension;
import com.lormetec.app.util.CommonFunction;

public class ExtensionVH extends BaseViewHolder<Extension> {
    TextView mTvTel;
    TextView mTvStatus;
    TextView mTvDate;

    public ExtensionVH(View itemView) {
        super(itemView);

        mTvTel = (TextView) itemView.findViewById(R.id.tv_tel);
        mTvStatus = (TextView) itemView.findViewById(R.id.tv_status);
        mTvDate = (TextView) itemView.findViewById(R.id.tv_date);

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_extension;
    }

    @Override
    public void onBindViewHolder(View view, Extension obj) {
        mTvTel.setText(obj.getMobile());

        mTvDate.setText(CommonFunction.getFormatTime(obj.getCreatetime()));
    }
}
