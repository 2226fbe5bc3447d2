/*
 * Binds the activity's four view fields to views found by id and routes clicks on the add-task
 * button to the activity's onViewClicked; unbind clears the same four fields.
 */
package com.brabeno.app.activity.PatrolSystem;

import android.view.View;

import com.brabeno.app.R;

public class MyPatrolCreateBoxActivity$$ViewBinder<T extends com.brabeno.app.activity.PatrolSystem.MyPatrolCreateBoxActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the id is missing from the layout, so
    // each field set here is non-null after bind.
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.list_empty_lay, "field 'listEmptyLay'");
    target.listEmptyLay = finder.castView(view, R.id.list_empty_lay, "field 'listEmptyLay'");
    view = finder.findRequiredView(source, R.id.btn_add_task, "field 'btnAddTask' and method 'onViewClicked'");
    target.btnAddTask = finder.castView(view, R.id.btn_add_task, "field 'btnAddTask'");
    // The debouncing listener drops rapid repeat clicks before forwarding the click to
    // onViewClicked.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
  }

  @Override public void unbind(T target) {
    target.titleText = null;
    target.listView = null;
    target.listEmptyLay = null;
    target.btnAddTask = null;
  }
}
