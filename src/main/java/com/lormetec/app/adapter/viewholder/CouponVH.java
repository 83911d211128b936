/*
 * Fills one coupon row with the deduction amount, validity time, name and description, a colored
 * left strip that reflects the spend threshold, and a stamp icon for used or expired coupons.
 * Threshold styling runs first and status styling second, so the gray strip of a used or expired
 * coupon replaces the blue or green one.
 */
package com.lormetec.app.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormetec.app.R;
import com.lormetec.app.model.BaseModel.Coupon;

/**
 * 优惠券列表
 */
public class CouponVH extends BaseViewHolder<Coupon> {
    TextView tvPrice;

    TextView tvMj;

    TextView tvTitle;

    TextView tvDate;

    LinearLayout llStatus;

    TextView tvShowDetail;

    TextView tvDetail;

    ImageView mIvStatus;

    public CouponVH(View itemView) {
        super(itemView);

        tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        tvMj = (TextView) itemView.findViewById(R.id.tv_mj);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        tvDate = (TextView) itemView.findViewById(R.id.tv_date);
        llStatus = (LinearLayout) itemView.findViewById(R.id.ll_status);
        tvShowDetail = (TextView) itemView.findViewById(R.id.tv_showdetail);
        tvDetail = (TextView) itemView.findViewById(R.id.tv_detail);
        mIvStatus = (ImageView) itemView.findViewById(R.id.iv_status);
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_coupon;
    }

    @Override
    public void onBindViewHolder(View view, Coupon obj) {
        // The detail text is hidden on every bind, and the description goes into tvShowDetail
        // instead.
        tvDetail.setVisibility(View.GONE);
        tvPrice.setText("" + obj.getDeduct_money());
        tvDate.setText("" + obj.getTime());
        tvTitle.setText(obj.getCouponcode_name());
        if (!TextUtils.isEmpty("" + obj.getLimit_money())) {
            // A limit of 1 gets the blue strip and no threshold label. Any other value gets the
            // green strip and a label built from the limit, for example 满100可用 for a limit of 100.
            if (obj.getLimit_money() == 1) {
                llStatus.setBackgroundResource(R.drawable.shape_left_blue);
                tvMj.setVisibility(View.GONE);
            } else {
                llStatus.setBackgroundResource(R.drawable.shape_left_green);
                tvMj.setVisibility(View.VISIBLE);
                tvMj.setText("满" + obj.getLimit_money() + "可用");
            }
        }

        // Status "0" hides the stamp, "1" shows the used stamp and "2" shows the expired stamp. A
        // null status throws here.
        if (obj.getStatus().equals("0")) {
            //显示可用
            mIvStatus.setVisibility(View.GONE);
        } else if (obj.getStatus().equals("1")) {//已使用
            llStatus.setBackgroundResource(R.drawable.shape_left_gray);
            mIvStatus.setVisibility(View.VISIBLE);
            mIvStatus.setBackgroundResource(R.drawable.used_icon);
        } else if (obj.getStatus().equals("2")) {//已过期
            llStatus.setBackgroundResource(R.drawable.shape_left_gray);
            mIvStatus.setVisibility(View.VISIBLE);
            mIvStatus.setBackgroundResource(R.drawable.past_icon);
        }

        tvShowDetail.setText(obj.getCouponcode_desc());
    }
}
