/*
 * Shows one order, identified by the TID extra. After the layout is bound, initData fetches the
 * order, and dealOrderDetail fills the header, address and fee lines plus one inflated row per
 * ordered item. If the order carries a logistics number, a second request fetches tracking data,
 * shows the latest entry and makes the logistics row open LogiDetailActivity. The bottom button's
 * text and action depend on the trade status: buy again, confirm receipt or pay. A progress dialog
 * shown in initView is dismissed when either request completes, and a failed order request closes
 * the screen after a toast.
 */
package com.lormetec.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lormetec.app.R;
import com.lormetec.app.customview.MyToast;
import com.lormetec.app.model.BaseModel.Logi;
import com.lormetec.app.model.BaseModel.OrderDetail;
import com.lormetec.app.model.HttpModel.OrderDetailResult;
import com.lormetec.app.model.HttpModel.TrackInfo;
import com.lormetec.app.model.HttpModel.payment;
import com.lormetec.app.network.ApiFactory;
import com.lormetec.app.network.MyObserver;
import com.lormetec.app.util.CommonFunction;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailActivity extends BaseActivity {

    public static final String TID = "tid";

    @Bind(R.id.tv_order_no) TextView tvOrderNo;
    @Bind(R.id.tv_order_status) TextView tvOrderStatus;
    @Bind(R.id.tv_log) TextView tvLog;
    @Bind(R.id.tv_log_date) TextView tvLogDate;
    @Bind(R.id.tv_name) TextView tvUserName;
    @Bind(R.id.tv_address) TextView tvAddress;
    @Bind(R.id.ll_order_items) LinearLayout llOrderItems;
    @Bind(R.id.tv_total_fee) TextView tvTotalFee;
    @Bind(R.id.tv_fav) TextView tvFav;
    @Bind(R.id.tv_carriage) TextView tvCarriage;
    @Bind(R.id.tv_total_fee_actual) TextView tvTotalFeeActual;
    @Bind(R.id.tv_buy_again) TextView tvBuyAgain;
    @Bind(R.id.ll_order_complete) LinearLayout llOrderComplete;
    @Bind(R.id.ll_logi) LinearLayout llLogi;
    /**
     * Order id from the intent. onCreate reads it before any request uses it.
     */
    String mTid;
    /**
     * Logistics record from the order response. It is kept so the logistics row's click listener
     * can pass on its name, number and carrier code.
     */
    Logi mLogi;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTid = getIntent().getStringExtra(TID);
        setContentView(R.layout.activity_order_detail);
        // Binding has to follow setContentView so that the annotated views already exist.
        ButterKnife.bind(this);
    }

    @Override protected void initView() {
        super.initView();
        mTvTitle.setText("订单详情");
        hideRightBtn();
        // The dialog stays visible until onCompleted of the order request or of the tracking
        // request.
        showProgressDialog();
    }

    @Override public void onNetErrorClick() {

    }

    @Override protected void initData() {
        super.initData();
        requestOrderDetail();
    }

    private void requestOrderDetail() {
        Subscription initSubscription = ApiFactory.getXynSingleton()
                .getOrderDetail(mTid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<OrderDetailResult>() {
                    // Dismisses the dialog whether or not tracking is requested next; requestLogi
                    // dismisses it again when its own request completes.
                    @Override public void onCompleted() {
                        super.onCompleted();
                        dissmissProgressDialog();
                    }

                    @Override public void onSuccess(OrderDetailResult response) {
                        super.onSuccess(response);
                        mLogi = response.getLogi();
                        dealOrderDetail(response.getTrade(), mLogi);
                    }

                    // An order that cannot be loaded leaves nothing to show, so the screen closes
                    // after the toast.
                    @Override public void onError(Throwable e) {
                        super.onError(e);
                        MyToast.showMsg(OrderDetailActivity.this, "获取物流信息失败,请稍后再试");
                        finish();
                    }
                });
        addSubscription(initSubscription);
    }

    private void dealOrderDetail(final OrderDetail orderDetail, final Logi logi) {
        tvOrderNo.setText(orderDetail.getTid());
        tvOrderStatus.setText(CommonFunction.getNameByOrderStatus(orderDetail.getStatus()));
        tvUserName.setText(orderDetail.getReceiver_name() + "    " + orderDetail.getReceiver_mobile());
        // The address parts are joined with no separator, in the order state, city, district,
        // street address.
        tvAddress.setText(
                orderDetail.getReceiver_state() + orderDetail.getReceiver_city() + orderDetail.getReceiver_district()
                        + orderDetail.getReceiver_address());
        // Amounts are the server's strings shown with a currency sign. The discount gets a leading
        // minus, so a discount of 5.00 reads -￥5.00.
        tvTotalFee.setText("￥" + orderDetail.getTotal_fee());
        tvFav.setText("-￥" + orderDetail.getDiscount_fee());
        tvTotalFeeActual.setText("￥" + orderDetail.getPayment());
        tvCarriage.setText("￥" + orderDetail.getPost_fee());
        // With no tracking number, the date line is hidden and no tracking request is made.
        // Otherwise the placeholder text stays until requestLogi answers.
        if (TextUtils.isEmpty(logi.getLogi_no())) {
            tvLog.setText("暂无物流信息");
            tvLogDate.setVisibility(View.GONE);
        } else {
            tvLog.setText("获取物流信息中");
            requestLogi(logi.getLogi_no(), logi.getCorp_code());
        }
        List<OrderDetail.OrdersBean> mOrderList = orderDetail.getOrders();
        for (int i = 0; i < mOrderList.size(); i++) {
            final OrderDetail.OrdersBean ordersBean = mOrderList.get(i);
            View item = LayoutInflater.from(this).inflate(R.layout.order_detail_trade_item, null);

            View divider = item.findViewById(R.id.divider);
            // Only the first row hides its divider, so lines appear between rows: with three
            // items, rows two and three show a divider.
            if (i == 0) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }

            ImageView iv = (ImageView) item.findViewById(R.id.iv_order);
            TextView tvTitle = (TextView) item.findViewById(R.id.tv_order_title);
            TextView tvFee = (TextView) item.findViewById(R.id.tv_fee);
            TextView tvItemCount = (TextView) item.findViewById(R.id.tv_item_count);
            TextView tvApplyService = (TextView) item.findViewById(R.id.tv_apply_service);

            // An empty after-sales status lets the button open ApplyServiceActivity for this order
            // and this line. Any other status changes only the label. A status outside the three
            // listed keeps the layout's text and gets no click action.
            if (TextUtils.isEmpty(ordersBean.getAftersales_status())) {
                tvApplyService.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        Intent intent = new Intent(OrderDetailActivity.this, ApplyServiceActivity.class);
                        intent.putExtra(ApplyServiceActivity.TID, orderDetail.getTid());
                        intent.putExtra(ApplyServiceActivity.OID, ordersBean.getOid());
                        startActivity(intent);
                    }
                });
            } else {
                String status = ordersBean.getAftersales_status();
                if (status.equals("WAIT_SELLER_AGREE")) {
                    tvApplyService.setText("等待卖家同意");
                } else if (status.equals("WAIT_BUYER_RETURN_GOODS")) {
                    tvApplyService.setText("等待买家退货");
                } else if (status.equals("WAIT_SELLER_CONFIRM_GOODS")) {
                    tvApplyService.setText("等待卖家确认收货");
                }
            }

            Glide.with(this)
                    .load(ordersBean.getPic_path())
                    .into(iv);
            tvTitle.setText(ordersBean.getTitle());
            tvFee.setText(ordersBean.getPrice());
            tvItemCount.setText("x" + ordersBean.getNum());

            // Rows are appended, so the container ends up with one row per entry of getOrders, in
            // list order.
            llOrderItems.addView(item);
        }
        // Only these status groups give the button an action. Any other status leaves tvBuyAgain
        // as the layout defines it.
        if (orderDetail.getStatus().equals("TRADE_FINISHED") || orderDetail.getStatus()
                .equals("TRADE_CLOSED_BY_SYSTEM")) {
            tvBuyAgain.setText("再次购买");
            tvBuyAgain.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                    // Buy again opens the product page of the first ordered item only, even when
                    // the order has several items.
                    intent.putExtra("url", "http://shop.example/wap/item.html?item_id=" + orderDetail.getOrders()
                            .get(0)
                            .getItem_id());
                    intent.putExtra("TITLE_NAME", "商品详情");

                    mContext.startActivity(intent);
                }
            });
        } else if (orderDetail.getStatus().equals("WAIT_BUYER_CONFIRM_GOODS") || orderDetail.getStatus()
                .equals("WAIT_SELLER_SEND_GOODS")) {
            tvBuyAgain.setText("确认收货");
            tvBuyAgain.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // A successful confirmation only shows a toast. The order is not fetched
                    // again, so the status on screen stays as it was loaded.
                    addSubscription(ApiFactory.getXynSingleton()
                            .tradeConfirm(orderDetail.getTid())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new MyObserver<String>() {
                                @Override public void onSuccess(String response) {
                                    super.onSuccess(response);
                                    MyToast.showMsg(OrderDetailActivity.this, "确认收货成功");
                                }
                            }));
                }
            });
        } else if (orderDetail.getStatus().equals("WAIT_BUYER_PAY")) {
            tvBuyAgain.setText("立即付款");
            tvBuyAgain.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // Paying first asks the server for a payment URL, then opens that URL in
                    // BaseWebViewActivity.
                    addSubscription(ApiFactory.getXynSingleton()
                            .payOrder(orderDetail.getTid())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new MyObserver<payment>() {
                                @Override public void onSuccess(payment response) {
                                    super.onSuccess(response);
                                    Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                                    intent.putExtra("url", response.getPayment_url());
                                    intent.putExtra("TITLE_NAME", "商品支付");
                                    mContext.startActivity(intent);
                                }
                            }));
                }
            });
        }
    }

    private void requestLogi(String logiId, String corpcode) {
        Subscription initSubscription = ApiFactory.getXynSingleton()
                .getLogDetail(logiId, corpcode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<TrackInfo>() {
                    @Override public void onCompleted() {
                        super.onCompleted();
                        dissmissProgressDialog();
                    }

                    @Override public void onSuccess(TrackInfo response) {
                        super.onSuccess(response);
                        // The last tracker entry is shown as the latest event; with three entries,
                        // that is the one at index 2. A shipment with no entries yet has none to show.
                        List<TrackInfo.TrackBean.TrackerBean> trackers = response.getTrack().getTracker();
                        if (trackers.isEmpty()) {
                            tvLog.setText("暂无物流信息");
                        } else {
                            tvLog.setText(trackers.get(trackers.size() - 1).getAcceptStation());
                            tvLogDate.setText(trackers.get(trackers.size() - 1).getAcceptTime());
                        }

                        // The logistics row becomes clickable only after tracking data arrives.
                        // Its listener reads mLogi, which was set before this request was made.
                        llLogi.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View view) {
                                Intent intent = new Intent(OrderDetailActivity.this, LogiDetailActivity.class);
                                intent.putExtra("logi_name", mLogi.getLogi_name());
                                intent.putExtra("logi_no", mLogi.getLogi_no());
                                intent.putExtra("corp_code", mLogi.getCorp_code());

                                startActivity(intent);

                            }
                        });
                    }
                });
        addSubscription(initSubscription);
    }
}
