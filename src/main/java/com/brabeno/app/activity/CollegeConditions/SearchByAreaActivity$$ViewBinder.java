/*
 * Connects SearchByAreaActivity's five view fields (area name, tag list, count text, college list
 * and scroll view) to the views with matching ids in the source when bind runs. Each goes through
 * findRequiredView, so a missing id fails the binding. unbind nulls all five so the activity no
 * longer references them.
 */
package com.brabeno.app.activity.CollegeConditions;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

// Generated code from Butter Knife. Do not modify!
public class SearchByAreaActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeConditions.SearchByAreaActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvAreaName, "field 'tvAreaName'");
    target.tvAreaName = finder.castView(view, R.id.tvAreaName, "field 'tvAreaName'");
    view = finder.findRequiredView(source, R.id.tagview, "field 'tagview'");
    target.tagview = finder.castView(view, R.id.tagview, "field 'tagview'");
    view = finder.findRequiredView(source, R.id.tvCollegeCount, "field 'tvCollegeCount'");
    target.tvCollegeCount = finder.castView(view, R.id.tvCollegeCount, "field 'tvCollegeCount'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
  }

  /**
   * Every field set in bind is cleared here, so a new field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.tvAreaName = null;
    target.tagview = null;
    target.tvCollegeCount = null;
    target.listview = null;
    target.scrollview = null;
  }
}
