/*
 * Binds the eight view fields of GoodsCommentListActivity to views found in a source through
 * ButterKnife's Finder, and clears them again on unbind. The four title-bar ids come from
 * io.rong.imkit.R and the rest from com.brabeno.app.R, so each lookup resolves against the
 * resource class it names.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.view.View;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class GoodsCommentListActivity$$ViewBinder<T extends com.brabeno.app.activity.BusinessCircleClient.GoodsCommentListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when no view with the id exists, so a layout lacking any of these
    // ids fails at bind time instead of leaving a null field. castView then casts the view to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tv_title2'");
    target.tv_title2 = finder.castView(view, R.id.tv_title2, "field 'tv_title2'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.score_ave_tv, "field 'score_ave_tv'");
    target.score_ave_tv = finder.castView(view, com.brabeno.app.R.id.score_ave_tv, "field 'score_ave_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.star_rate4, "field 'star_rate4'");
    target.star_rate4 = finder.castView(view, com.brabeno.app.R.id.star_rate4, "field 'star_rate4'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.score_tv4, "field 'score_tv4'");
    target.score_tv4 = finder.castView(view, com.brabeno.app.R.id.score_tv4, "field 'score_tv4'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listview1, "field 'listview1'");
    target.listview1 = finder.castView(view, com.brabeno.app.R.id.listview1, "field 'listview1'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field makes the target drop its references to the bound views once
    // unbinding runs.
    target.leftButton = null;
    target.titleTxt = null;
    target.tv_title2 = null;
    target.right_text = null;
    target.score_ave_tv = null;
    target.star_rate4 = null;
    target.score_tv4 = null;
    target.listview1 = null;
  }
}
