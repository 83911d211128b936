/*
 * Binds one order to a row of the order list. The row shows the order number, the picture and
 * title of the first goods line, the item count and paid amount, a status label, and the action
 * buttons that fit that status. Tapping the row opens the trade detail page in
 * BaseWebViewActivity. The pay button calls payOrder and opens the returned payment URL in that
 * same activity. The logistics button calls requestOrderDetail, which opens LogiDetailActivity or
 * shows a toast. Both requests run on an io scheduler and deliver results on the main thread, so
 * their callbacks can touch views and start activities.
 */
package com.lormetec.app.adapter.viewholder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lormetec.app.R;
import com.lormetec.app.activity.BaseWebViewActivity;
import com.lormetec.app.activity.LogiDetailActivity;
import com.lormetec.app.customview.MyToast;
import com.lormetec.app.model.BaseModel.Logi;
import com.lormetec.app.model.BaseModel.OrderListItem;
import com.lormetec.app.model.HttpModel.OrderDetailResult;
import com.lormetec.app.model.HttpModel.payment;
import com.lormetec.app.network.ApiFactory;
import com.lormetec.app.network.MyObserver;
import com.lormetec.app.util.CommonFunction;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的订单
 */
public class OrderListViewHolder extends BaseViewHolder<OrderListItem> {

    /**
     * Views are looked up once in the constructor and reused each time the holder is rebound to
     * another order, so every bind must reset any view state it changes.
     */
    public TextView tv_order_no,tv_order_status,tv_order_title,tv_total_fee,tv_order_delete,tv_look_log,tv_buy_again,tv_buy_now;
    public ImageView iv_order;
    public LinearLayout ll_order_container;

    public OrderListViewHolder(View itemView) {
        super(itemView);
        tv_order_no = (TextView) itemView.findViewById(R.id.tv_order_no);
        tv_order_status = (TextView) itemView.findViewById(R.id.tv_order_status);
        iv_order = (ImageView) itemView.findViewById(R.id.iv_order);
        tv_order_title = (TextView) itemView.findViewById(R.id.tv_order_title);
        tv_total_fee = (TextView) itemView.findViewById(R.id.tv_total_fee);
        tv_order_delete = (TextView) itemView.findViewById(R.id.tv_order_delete);
        tv_look_log = (TextView) itemView.findViewById(R.id.tv_look_log);
        tv_buy_again = (TextView) itemView.findViewById(R.id.tv_buy_again);
        tv_buy_now = (TextView) itemView.findViewById(R.id.tv_buy_now);
        ll_order_container = (LinearLayout) itemView.findViewById(R.id.ll_order_container);
    }

    /**
     * Row layout for this holder. It must contain every id the constructor looks up; a missing id
     * leaves that field null, and the first bind that uses it throws.
     */
    @Override
    public int getLayoutId() {
        return R.layout.item_order_listview;
    }

    @Override
    public void onBindViewHolder(View view, final OrderListItem order) {
        // Kept final so that the click listeners below, which are replaced on every bind, capture
        // the tid of the order currently shown.
        final String tid = order.getTid();
        tv_order_no.setText("订单编号:"+order.getTid());

        // Only the first goods line is shown. Glide.clear in the empty cases removes any picture
        // left by the previously bound order, and an empty list also blanks the title.
        if(order.getOrder().size() > 0) {
            final OrderListItem.OrderBean orderBean = order.getOrder().get(0);
            if (!TextUtils.isEmpty(orderBean.getPic_path()))
                Glide.with(mContext).load(orderBean.getPic_path()).into(iv_order);
            else
                Glide.clear(iv_order);
            tv_order_title.setText(orderBean.getTitle());
        }else{
            Glide.clear(iv_order);
            tv_order_title.setText("");
        }

        // Example: an itemnum of 3 gives 共3件商品 实付款:￥ followed by total_fee as returned by
        // CommonFunction.removeZero.
        tv_total_fee.setText("共"+order.getItemnum()+"件商品 实付款:￥"+ CommonFunction.removeZero(order.getTotal_fee()));

        // Precondition: the cancel status and the status are non-null, since equals is called on
        // them. Only NO_APPLY_CANCEL lets the trade status choose the label and buttons; any other
        // cancel status takes its label from the cancel status and hides all four buttons.
        if(order.getCancel_status().equals("NO_APPLY_CANCEL")){
            //未申请退款
            tv_order_status.setText(CommonFunction.getNameByOrderStatus(order.getStatus()));
            // Each branch sets the visibility of all four buttons, so a recycled row never keeps
            // buttons from its previous status. Finished or system-closed orders show delete,
            // logistics and buy-again, but only the logistics button gets a listener here.
            if(order.getStatus().equals("TRADE_FINISHED") || order.getStatus().equals("TRADE_CLOSED_BY_SYSTEM")){
                //订单已完成
                tv_order_delete.setVisibility(View.VISIBLE);
                tv_look_log.setVisibility(View.VISIBLE);
                tv_buy_again.setVisibility(View.VISIBLE);
                tv_buy_now.setVisibility(View.GONE);
                //查看物流
                tv_look_log.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        requestOrderDetail(tid);
                    }
                });
            }else if(order.getStatus().equals("WAIT_BUYER_PAY")){
                //订单等待付款
                tv_buy_now.setVisibility(View.VISIBLE);
                tv_order_delete.setVisibility(View.GONE);
                tv_look_log.setVisibility(View.GONE);
                tv_buy_again.setVisibility(View.GONE);
                // Pay flow: payOrder returns a payment whose URL opens in BaseWebViewActivity
                // under the title 商品支付. Only onSuccess is overridden here.
                tv_buy_now.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //立即支付接口
                        ApiFactory.getXynSingleton().payOrder(tid)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new MyObserver<payment>() {
                                    @Override
                                    public void onSuccess(payment response) {
                                        super.onSuccess(response);
                                        Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                                        intent.putExtra("url",response.getPayment_url());
                                        intent.putExtra("TITLE_NAME", "商品支付");
                                        mContext.startActivity(intent);
                                    }
                                });
                    }
                });
            }else if(order.getStatus().equals("WAIT_SELLER_SEND_GOODS") || order.getStatus().equals("WAIT_BUYER_CONFIRM_GOODS")){
                //订单等待卖家发货 、卖家已发货，等待买家确认
                tv_buy_now.setVisibility(View.GONE);
                // An order waiting for shipment, or waiting for the buyer to confirm receipt,
                // shows only the logistics button.
                tv_order_delete.setVisibility(View.GONE);
                tv_look_log.setVisibility(View.VISIBLE);
                tv_buy_again.setVisibility(View.GONE);
                //查看物流
                tv_look_log.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        requestOrderDetail(tid);
                    }
                });
            }else{
                //其他状态
                tv_buy_now.setVisibility(View.GONE);
                // Any other trade status shows no action buttons.
                tv_order_delete.setVisibility(View.GONE);
                tv_look_log.setVisibility(View.GONE);
                tv_buy_again.setVisibility(View.GONE);
            }
        }else{
            //已申请退款
            tv_order_status.setText(CommonFunction.getNameByOrderCancelStatus(order.getCancel_status()));

            tv_buy_now.setVisibility(View.GONE);
            tv_order_delete.setVisibility(View.GONE);
            tv_look_log.setVisibility(View.GONE);
            tv_buy_again.setVisibility(View.GONE);
        }

        // The listener is set on every bind, so the detail page always receives this row's tid as
        // its query parameter.
        ll_order_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                intent.putExtra("url","http://shop.example/wap/trade-detail.html?tid="+tid);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Fetches the order detail for tid and reads its Logi. An empty logistics number shows a toast
     * saying there is no logistics info yet. Otherwise the logistics name, number and carrier code
     * are passed as extras to LogiDetailActivity.
     */
    private void requestOrderDetail(final String tid){
        ApiFactory.getXynSingleton().getOrderDetail(tid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<OrderDetailResult>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onSuccess(OrderDetailResult response) {
                        super.onSuccess(response);
                        // Precondition: the response carries a non-null Logi, since its fields are
                        // read directly.
                        Logi mLogi = response.getLogi();
                        if(TextUtils.isEmpty(mLogi.getLogi_no())){
                            MyToast.showMsg(mContext,"暂无物流信息");
                        }else{
                            Intent intent = new Intent(mContext,LogiDetailActivity.class);
                            intent.putExtra("logi_name", mLogi.getLogi_name());
                            intent.putExtra("logi_no", mLogi.getLogi_no());
                            intent.putExtra("corp_code", mLogi.getCorp_code());
                            mContext.startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        MyToast.showMsg(mContext,"获取物流信息失败,请稍后再试");
                    }
                });
    }
}
