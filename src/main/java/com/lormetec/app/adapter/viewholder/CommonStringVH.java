/*
 * Shows a single string in a title TextView, writing an empty string when the value is null or
 * empty.
 */
package com.lormetec.app.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lormetec.app.R;

public class CommonStringVH extends BaseViewHolder<String> {
    TextView mTvTitle;

    public CommonStringVH(View itemView) {
        super(itemView);

        mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_common_1;
    }

    @Override
    public void onBindViewHolder(View view, String obj) {
        mTvTitle.setText(TextUtils.isEmpty(obj) ? "" : obj);
    }
}
