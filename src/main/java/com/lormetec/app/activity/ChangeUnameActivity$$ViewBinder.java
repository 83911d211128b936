/*
 * Binds the five views of ChangeUnameActivity by id and casts each one to its field's type, then
 * attaches a debounced click listener to tv_save that calls toSaveInfo. Every lookup uses
 * findRequiredView, so binding fails if the layout lacks any of these ids. unbind nulls all five
 * fields so the activity stops referring to the view tree, but the save listener stays attached to
 * its view.
 */
package com.lormetec.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lormetec.app.R;

public class ChangeUnameActivity$$ViewBinder<T extends ChangeUnameActivity> implements ButterKnife.ViewBinder<T> {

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
    // The save view is looked up only to attach its listener and is not stored in any field.
    view = finder.findRequiredView(source, R.id.tv_save, "method 'toSaveInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSaveInfo();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivTitleLeft = null;
    target.titleTxt = null;
    target.ivTitleRight = null;
    target.tvOldname = null;
    target.etNewName = null;
  }
}
