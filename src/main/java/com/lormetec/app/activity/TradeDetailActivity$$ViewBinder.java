/*
 * Butter Knife's generated binder for TradeDetailActivity. bind looks up each annotated view id in
 * the given source and writes the view into the matching field of the target, and unbind clears
 * those fields again. Because the fields are written directly, they must not be private in the
 * activity. bind must run after the layout containing these ids has been set, and after unbind the
 * fields stay null until bind runs again.
 */
package com.lormetec.app.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lormetec.app.R;

// Generated code from Butter Knife. Do not modify!
public class TradeDetailActivity$$ViewBinder<T extends TradeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // source, so every view here must be present in the layout.
    view = finder.findRequiredView(source, R.id.trade_detail_title, "field 'mTitle'");
    // castView converts the found View to the field's declared type and reports the same
    // description if the type does not match.
    target.mTitle = finder.castView(view, R.id.trade_detail_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.trade_detail_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.trade_detail_content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.trade_content_detail_price_integer, "field 'mPriceInteger'");
    target.mPriceInteger = finder.castView(view, R.id.trade_content_detail_price_integer, "field 'mPriceInteger'");
    view = finder.findRequiredView(source, R.id.trade_content_detail_price_decimal, "field 'mPriceDecimal'");
    target.mPriceDecimal = finder.castView(view, R.id.trade_content_detail_price_decimal, "field 'mPriceDecimal'");
    view = finder.findRequiredView(source, R.id.trade_content_detail_contact, "field 'mContacts'");
    target.mContacts = finder.castView(view, R.id.trade_content_detail_contact, "field 'mContacts'");
    view = finder.findRequiredView(source, R.id.trade_content_detail_phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.trade_content_detail_phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.trade_content_detail_date, "field 'mDate'");
    target.mDate = finder.castView(view, R.id.trade_content_detail_date, "field 'mDate'");
    view = finder.findRequiredView(source, R.id.trade_content_detail_addr, "field 'mAddress'");
    target.mAddress = finder.castView(view, R.id.trade_content_detail_addr, "field 'mAddress'");
    view = finder.findRequiredView(source, R.id.trade_content_detail_category, "field 'mCategory'");
    target.mCategory = finder.castView(view, R.id.trade_content_detail_category, "field 'mCategory'");
    view = finder.findRequiredView(source, R.id.trade_content_detail_price_yuan, "field 'mPriceYuan'");
    target.mPriceYuan = finder.castView(view, R.id.trade_content_detail_price_yuan, "field 'mPriceYuan'");
    // mImg is bound last even though it is declared first; the order of these lookups does not
    // change the result.
    view = finder.findRequiredView(source, R.id.trade_detail_img, "field 'mImg'");
    target.mImg = finder.castView(view, R.id.trade_detail_img, "field 'mImg'");
  }

  @Override 
  public void unbind(T target) {
    // Nulling every field drops the references to the views, so the activity no longer holds the
    // old view hierarchy.
    target.mTitle = null;
    target.mContent = null;
    target.mPriceInteger = null;
    target.mPriceDecimal = null;
    target.mContacts = null;
    target.mPhone = null;
    target.mDate = null;
    target.mAddress = null;
    target.mCategory = null;
    target.mPriceYuan = null;
    target.mImg = null;
  }
}
