/*
 * Looks up the three views of the finished-task list screen in the given source, stores them in
 * the activity's fields, and routes clicks on the search icon to the activity's onViewClicked.
 * Each lookup is required, so a layout that lacks one of these ids fails when binding rather than
 * later.
 */
package com.brabeno.app.activity.CarPatrol;

import android.view.View;

import com.brabeno.app.R;

public class CarPatrolFinishedListActivity$$ViewBinder<T extends com.brabeno.app.activity.CarPatrol.CarPatrolFinishedListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.menu_search, "field 'menuSearch' and method 'onViewClicked'");
    target.menuSearch = finder.castView(view, R.id.menu_search, "field 'menuSearch'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    target.rlTitle = finder.castView(finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'"), R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  /**
   * Clears every view reference set in bind, so the activity keeps none after unbinding.
   */
  @Override public void unbind(T target) {
    target.menuSearch = null;
    target.rlTitle = null;
    target.listView = null;
  }
}
