/*
 * Wires the dining-hall comment screen's views into its fields. bind looks up each required view
 * by id in the source, casts it to the field's type and assigns it. unbind sets the same ten
 * fields back to null. The quoted field name passed with each lookup is only the label used in the
 * library's error when a required view is absent.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class DiningHallCommentListActivity$$ViewBinder<T extends DiningHallCommentListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The first six ids come from io.rong.imkit.R and the last four from com.brabeno.app.R, so
    // each view must exist in the inflated layout under the id from that class. findRequiredView
    // fails instead of returning null when a view is not there.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, R.id.tv_start_time2, "field 'tv_start_time2'");
    target.tv_start_time2 = finder.castView(view, R.id.tv_start_time2, "field 'tv_start_time2'");
    view = finder.findRequiredView(source, R.id.tv_end_time2, "field 'tv_end_time2'");
    target.tv_end_time2 = finder.castView(view, R.id.tv_end_time2, "field 'tv_end_time2'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'mIvSearch'");
    target.mIvSearch = finder.castView(view, R.id.et_search, "field 'mIvSearch'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.price_tv1, "field 'price_tv1'");
    target.price_tv1 = finder.castView(view, com.brabeno.app.R.id.price_tv1, "field 'price_tv1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.price_tv2, "field 'price_tv2'");
    target.price_tv2 = finder.castView(view, com.brabeno.app.R.id.price_tv2, "field 'price_tv2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listview1, "field 'listview1'");
    target.listview1 = finder.castView(view, com.brabeno.app.R.id.listview1, "field 'listview1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listview2, "field 'listview2'");
    target.listview2 = finder.castView(view, com.brabeno.app.R.id.listview2, "field 'listview2'");
  }

  /**
   * Clears exactly the fields bind set, so the target keeps no view references after unbinding; no
   * listeners are touched.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.tv_start_time2 = null;
    target.tv_end_time2 = null;
    target.mIvSearch = null;
    target.price_tv1 = null;
    target.price_tv2 = null;
    target.listview1 = null;
    target.listview2 = null;
  }
}
