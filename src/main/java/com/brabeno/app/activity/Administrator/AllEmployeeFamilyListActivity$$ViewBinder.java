/*
 * Connects AllEmployeeFamilyListActivity's four view fields to views found by id in the given
 * source. bind looks up each view as required and casts it to the field's type, and unbind sets
 * the same four fields back to null.
 */
package com.brabeno.app.activity.Administrator;

import android.view.View;

import com.brabeno.app.R;

public class AllEmployeeFamilyListActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.AllEmployeeFamilyListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each message names the target field, so if an id is missing from the layout the error points
   * at that field; for example, a missing tv_from_college is reported as tvSubTitle.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_from_college, "field 'tvSubTitle'");
    target.tvSubTitle = finder.castView(view, R.id.tv_from_college, "field 'tvSubTitle'");
    view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.search_edit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.xSwipeMenuListView, "field 'listView'");
    target.listView = finder.castView(view, R.id.xSwipeMenuListView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.searchEdit = null;
    target.listView = null;
  }
}
