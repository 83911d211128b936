/*
 * Wires OrderDetailActivity's fourteen @Bind fields to views in its layout. bind goes through the
 * ids one at a time, looks each one up in the given source through the finder and casts it to the
 * field's declared type. unbind sets every one of those fields back to null. The lookups and
 * clears match the @Bind annotations one for one: a field added there needs both a lookup here and
 * a matching clear.
 */
package com.lormetec.app.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lormetec.app.R;

public class OrderDetailActivity$$ViewBinder<T extends com.lormetec.app.activity.OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each view is assigned to its field before the next id
    // is searched.
    View view;
    // findRequiredView fails with an error that includes the description string when the id is
    // absent, so a layout missing any one of these views cannot be bound.
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tvOrderNo'");
    // castView converts the view to the field's type, for example tv_order_no to TextView and
    // ll_order_items to LinearLayout.
    target.tvOrderNo = finder.castView(view, R.id.tv_order_no, "field 'tvOrderNo'");
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'");
    target.tvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'");
    view = finder.findRequiredView(source, R.id.tv_log, "field 'tvLog'");
    target.tvLog = finder.castView(view, R.id.tv_log, "field 'tvLog'");
    view = finder.findRequiredView(source, R.id.tv_log_date, "field 'tvLogDate'");
    target.tvLogDate = finder.castView(view, R.id.tv_log_date, "field 'tvLogDate'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.ll_order_items, "field 'llOrderItems'");
    target.llOrderItems = finder.castView(view, R.id.ll_order_items, "field 'llOrderItems'");
    view = finder.findRequiredView(source, R.id.tv_total_fee, "field 'tvTotalFee'");
    target.tvTotalFee = finder.castView(view, R.id.tv_total_fee, "field 'tvTotalFee'");
    view = finder.findRequiredView(source, R.id.tv_fav, "field 'tvFav'");
    target.tvFav = finder.castView(view, R.id.tv_fav, "field 'tvFav'");
    view = finder.findRequiredView(source, R.id.tv_carriage, "field 'tvCarriage'");
    target.tvCarriage = finder.castView(view, R.id.tv_carriage, "field 'tvCarriage'");
    view = finder.findRequiredView(source, R.id.tv_total_fee_actual, "field 'tvTotalFeeActual'");
    target.tvTotalFeeActual = finder.castView(view, R.id.tv_total_fee_actual, "field 'tvTotalFeeActual'");
    view = finder.findRequiredView(source, R.id.tv_buy_again, "field 'tvBuyAgain'");
    target.tvBuyAgain = finder.castView(view, R.id.tv_buy_again, "field 'tvBuyAgain'");
    view = finder.findRequiredView(source, R.id.ll_order_complete, "field 'llOrderComplete'");
    target.llOrderComplete = finder.castView(view, R.id.ll_order_complete, "field 'llOrderComplete'");
    view = finder.findRequiredView(source, R.id.ll_logi, "field 'llLogi'");
    target.llLogi = finder.castView(view, R.id.ll_logi, "field 'llLogi'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the activity let go of its views; any code that touches these
    // fields after unbind sees null.
    target.tvOrderNo = null;
    target.tvOrderStatus = null;
    target.tvLog = null;
    target.tvLogDate = null;
    target.tvUserName = null;
    target.tvAddress = null;
    target.llOrderItems = null;
    target.tvTotalFee = null;
    target.tvFav = null;
    target.tvCarriage = null;
    target.tvTotalFeeActual = null;
    target.tvBuyAgain = null;
    target.llOrderComplete = null;
    target.llLogi = null;
  }
}
