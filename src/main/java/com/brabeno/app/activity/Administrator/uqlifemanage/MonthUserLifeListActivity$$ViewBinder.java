/*
 * Attaches the activity's view fields to views found in the source and detaches them again. bind
 * looks up each id with findRequiredView and casts it into the matching field of the target;
 * unbind sets the same ten fields back to null. So bind must run before any of these fields is
 * read, and after unbind every one of them is null.
 */
package com.brabeno.app.activity.Administrator.uqlifemanage;

import android.view.View;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class MonthUserLifeListActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.uqlifemanage.MonthUserLifeListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description that ButterKnife uses in its error when a required view is
   * absent, so a layout missing any of these ids fails here instead of leaving a null field to
   * fail later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // titleTxt is resolved through the imported R class, while some other ids use com.brabeno.app.R.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.category_list, "field 'category_list'");
    target.category_list = finder.castView(view, com.brabeno.app.R.id.category_list, "field 'category_list'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
    target.add_btn = finder.castView(view, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
    // The EditText with id et_search is stored in the field named mIvSearch, and the error text
    // names that field.
    view = finder.findRequiredView(source, R.id.et_search, "field 'mIvSearch'");
    target.mIvSearch = finder.castView(view, R.id.et_search, "field 'mIvSearch'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.time_layout, "field 'time_layout'");
    target.time_layout = finder.castView(view, com.brabeno.app.R.id.time_layout, "field 'time_layout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_search, "field 'll_search'");
    target.ll_search = finder.castView(view, com.brabeno.app.R.id.ll_search, "field 'll_search'");
    view = finder.findRequiredView(source, R.id.tv_start_time2, "field 'tv_start_time2'");
    target.tv_start_time2 = finder.castView(view, R.id.tv_start_time2, "field 'tv_start_time2'");
    view = finder.findRequiredView(source, R.id.tv_end_time2, "field 'tv_end_time2'");
    target.tv_end_time2 = finder.castView(view, R.id.tv_end_time2, "field 'tv_end_time2'");
  }

  /**
   * Clears every field that bind set, in the same order, so the target keeps no reference to the
   * views after unbinding.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.category_list = null;
    target.add_btn = null;
    target.mIvSearch = null;
    target.time_layout = null;
    target.ll_search = null;
    target.tv_start_time2 = null;
    target.tv_end_time2 = null;
  }
}
