/*
 * Connects MyFragment's layout to its fields and click handlers. bind looks up eleven views by
 * resource id and stores each one in the matching field of the target. It then attaches click
 * listeners to thirteen containers, and each click calls one of the target's navigation methods.
 * unbind clears the eleven view fields again; MyFragment's ButterKnife.unbind call in
 * onDestroyView reaches it. bind needs an inflated hierarchy that holds every listed id, because
 * every lookup is required.
 */
package com.lormetec.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lormetec.app.R;

/**
 * Typed on any MyFragment subtype, and placed in the same package, so target can reach the
 * package-visible fields and methods that MyFragment declares.
 */
public class MyFragment$$ViewBinder<T extends com.lormetec.app.fragment.MyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each found view is used (cast into a field or given a
    // listener) before the next lookup overwrites it.
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field in that error. A layout missing tv_name therefore fails here instead of leaving tvName
    // null.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    // castView casts the found view to the field's declared type, TextView here, and reports the
    // id and field text if the cast fails.
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_grade_name, "field 'tvGradeName'");
    target.tvGradeName = finder.castView(view, R.id.tv_grade_name, "field 'tvGradeName'");
    view = finder.findRequiredView(source, R.id.tv_points, "field 'tvPoints'");
    target.tvPoints = finder.castView(view, R.id.tv_points, "field 'tvPoints'");
    view = finder.findRequiredView(source, R.id.tv_collection, "field 'tvCollection'");
    target.tvCollection = finder.castView(view, R.id.tv_collection, "field 'tvCollection'");
    view = finder.findRequiredView(source, R.id.tv_pre_money, "field 'tvPreMoney'");
    target.tvPreMoney = finder.castView(view, R.id.tv_pre_money, "field 'tvPreMoney'");
    // The four ImageView fields are bound the same way, though MyFragment only changes the
    // visibility of ivDfk and ivDsh.
    view = finder.findRequiredView(source, R.id.iv_dfk, "field 'ivDfk'");
    target.ivDfk = finder.castView(view, R.id.iv_dfk, "field 'ivDfk'");
    view = finder.findRequiredView(source, R.id.iv_dsh, "field 'ivDsh'");
    target.ivDsh = finder.castView(view, R.id.iv_dsh, "field 'ivDsh'");
    view = finder.findRequiredView(source, R.id.iv_qx, "field 'ivQx'");
    target.ivQx = finder.castView(view, R.id.iv_qx, "field 'ivQx'");
    view = finder.findRequiredView(source, R.id.iv_qbdd, "field 'ivQbdd'");
    target.ivQbdd = finder.castView(view, R.id.iv_qbdd, "field 'ivQbdd'");
    view = finder.findRequiredView(source, R.id.tv_myinfo, "field 'tvMyinfo'");
    target.tvMyinfo = finder.castView(view, R.id.tv_myinfo, "field 'tvMyinfo'");
    view = finder.findRequiredView(source, R.id.tv_logout, "field 'tvLogout'");
    target.tvLogout = finder.castView(view, R.id.tv_logout, "field 'tvLogout'");
    // From here on, lookups only attach listeners. The quoted text names the target method, and
    // the container views are not stored on the target.
    view = finder.findRequiredView(source, R.id.ll_coupon, "method 'mCouponClick'");
    // DebouncingOnClickListener ignores clicks that arrive while it is disabled after a click,
    // until it re-enables on a later main-thread pass. A quick double tap therefore does not run
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // doClick receives the clicked view, but the handler takes no arguments, so p0 is dropped.
        target.mCouponClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_extension, "method 'mExtensionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mExtensionClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_point, "method 'toPointActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPointActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_collect, "method 'toCollectActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCollectActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_pre_money, "method 'toPreActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPreActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_set, "method 'toSetActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSetActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_myinfo, "method 'toMyInfoActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyInfoActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_address, "method 'toAddressActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAddressActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_safe, "method 'toSafeActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSafeActivity();
      }
    });
    // The four order containers route to handlers that each open the order list with a different
    // status extra.
    view = finder.findRequiredView(source, R.id.ll_order_all, "method 'onOrderAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderAll();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_order_finished, "method 'onOrderFinished'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderFinished();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wait_to_get, "method 'onOrderWaitToGet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderWaitToGet();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wait_to_pay, "method 'onOrderWaitToPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderWaitToPay();
      }
    });
  }

  /**
   * Only the eleven fields are cleared; the listeners set in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    // Nulling the references means the fragment no longer points at views of a layout torn down in
    // onDestroyView.
    target.tvName = null;
    target.tvGradeName = null;
    target.tvPoints = null;
    target.tvCollection = null;
    target.tvPreMoney = null;
    target.ivDfk = null;
    target.ivDsh = null;
    target.ivQx = null;
    target.ivQbdd = null;
    target.tvMyinfo = null;
    target.tvLogout = null;
  }
}
