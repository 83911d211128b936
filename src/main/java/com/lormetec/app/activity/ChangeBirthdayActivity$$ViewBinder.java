/*
 * ButterKnife binder for ChangeBirthdayActivity. It finds the title-bar views, the old-value label
 * and the input, assigns them to the activity's fields, and wires the save button to toSaveInfo.
 * Every id is required, so the layout set in onCreate must contain all of them before bind runs.
 * unbind clears the fields.
 */
package com.lormetec.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lormetec.app.R;

public class ChangeBirthdayActivity$$ViewBinder<T extends ChangeBirthdayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.title_txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view = finder.findRequiredView(source, R.id.tv_oldname, "field 'tvOldname'");
    target.tvOldname = finder.castView(view, R.id.tv_oldname, "field 'tvOldname'");
    view = finder.findRequiredView(source, R.id.et_new_name, "field 'etNewName'");
    target.etNewName = finder.castView(view, R.id.et_new_name, "field 'etNewName'");
    // The save button is looked up only to attach the listener and is not kept in a field.
    view = finder.findRequiredView(source, R.id.tv_save, "method 'toSaveInfo'");
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSaveInfo();
      }
    });
  }

  /**
   * Clears only the fields; the save listener stays attached to its view.
   */
  @Override
  public void unbind(T target) {
    target.ivTitleLeft = null;
    target.titleTxt = null;
    target.ivTitleRight = null;
    target.tvOldname = null;
    target.etNewName = null;
  }
}
