/*
 * Binds the nine detail views of ExpertDetailActivity by id and casts each to its field's type,
 * with civ_avatar cast to CircleImageView. No click handlers are attached because the activity
 * declares none. Every lookup is required, so a layout missing any of these ids fails at bind
 * time. unbind sets all nine fields back to null, releasing the activity's references to the view
 * tree.
 */
package com.lormetec.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lormetec.app.R;

public class ExpertDetailActivity$$ViewBinder<T extends ExpertDetailActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.civ_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.civ_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tvLevel'");
    target.tvLevel = finder.castView(view, R.id.tv_level, "field 'tvLevel'");
    view = finder.findRequiredView(source, R.id.tv_work_place, "field 'tvWorkPlace'");
    target.tvWorkPlace = finder.castView(view, R.id.tv_work_place, "field 'tvWorkPlace'");
    view = finder.findRequiredView(source, R.id.tv_product, "field 'tvProduct'");
    target.tvProduct = finder.castView(view, R.id.tv_product, "field 'tvProduct'");
    view = finder.findRequiredView(source, R.id.tv_paper, "field 'tvPaper'");
    target.tvPaper = finder.castView(view, R.id.tv_paper, "field 'tvPaper'");
    view = finder.findRequiredView(source, R.id.tv_project, "field 'tvProject'");
    target.tvProject = finder.castView(view, R.id.tv_project, "field 'tvProject'");
    view = finder.findRequiredView(source, R.id.tv_prize, "field 'tvPrize'");
    target.tvPrize = finder.castView(view, R.id.tv_prize, "field 'tvPrize'");
    view = finder.findRequiredView(source, R.id.tv_goodat, "field 'tvGoodAt'");
    target.tvGoodAt = finder.castView(view, R.id.tv_goodat, "field 'tvGoodAt'");
  }

  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.ivAvatar = null;
    target.tvLevel = null;
    target.tvWorkPlace = null;
    target.tvProduct = null;
    target.tvPaper = null;
    target.tvProject = null;
    target.tvPrize = null;
    target.tvGoodAt = null;
  }
}
