/*
 * Connects PersonInfoActivity to its layout. bind finds seven views by id and casts them into the
 * activity's fields, then attaches click listeners to four row views that call the matching
 * editor-opening method; unbind clears the seven fields. Every lookup uses findRequiredView, so a
 * missing id stops binding with an error naming the field or method the view was meant for.
 */
package com.lormetec.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lormetec.app.R;

public class PersonInfoActivity$$ViewBinder<T extends PersonInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.title_txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'");
    target.tvBirthday = finder.castView(view, R.id.tv_birthday, "field 'tvBirthday'");
    // The four rows are looked up only to attach listeners, so no field keeps them; the
    // description names the method for the error message.
    view = finder.findRequiredView(source, R.id.ll_username, "method 'toSetUsername'");
    // DebouncingOnClickListener ignores a second click that arrives before the main thread
    // re-enables clicks after the first, so a quick double tap opens one editor instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toSetUsername();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_nickname, "method 'toSetNickName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toSetNickName();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_sex, "method 'toSetSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toSetSex();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_birthday, "method 'toSetBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toSetBirthday();
      }
    });
  }

  /**
   * Listeners attached in bind stay on the row views; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.ivTitleLeft = null;
    target.titleTxt = null;
    target.ivTitleRight = null;
    target.tvUsername = null;
    target.tvNickname = null;
    target.tvSex = null;
    target.tvBirthday = null;
  }
}
