/*
 * Connects the views of the consumption-record screen to fields of its activity, and clears them
 * again. bind looks up each view by resource id in the given source, casts it to the field's
 * declared type and assigns it. A few ids come from the messaging library's resource class and the
 * rest from the app's own. unbind sets the same twelve fields back to null so the activity no
 * longer holds those views.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class MyPayRecordActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeHealthFood.MyPayRecordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing from the source, so binding fails at once rather
   * than leaving a null field. The quoted field name is used only in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, com.brabeno.app.R.id.price_tv3, "field 'price_tv3'");
    target.price_tv3 = finder.castView(view, com.brabeno.app.R.id.price_tv3, "field 'price_tv3'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.price_tv4, "field 'price_tv4'");
    target.price_tv4 = finder.castView(view, com.brabeno.app.R.id.price_tv4, "field 'price_tv4'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.price_tv5, "field 'price_tv5'");
    target.price_tv5 = finder.castView(view, com.brabeno.app.R.id.price_tv5, "field 'price_tv5'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listview1, "field 'listview1'");
    target.listview1 = finder.castView(view, com.brabeno.app.R.id.listview1, "field 'listview1'");
  }

  /**
   * Run this after the views are no longer needed. Any field read after unbind is null.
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
    target.price_tv3 = null;
    target.price_tv4 = null;
    target.price_tv5 = null;
    target.listview1 = null;
  }
}
