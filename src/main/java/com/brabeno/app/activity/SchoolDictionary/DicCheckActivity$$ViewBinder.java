/*
 * Connects DicCheckActivity's fields to views in its layout. bind finds each required view by id
 * and casts it into the matching field. It also gives tvNoDataTxt and llNoData a debounced click
 * listener that forwards to the activity's onClick. unbind sets the same four fields to null
 * again.
 */
package com.brabeno.app.activity.SchoolDictionary;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class DicCheckActivity$$ViewBinder<T extends com.brabeno.app.activity.SchoolDictionary.DicCheckActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id. The description string names
    // the field, so the error says which binding failed.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.tvNoDataTxt, "field 'tvNoDataTxt' and method 'onClick'");
    target.tvNoDataTxt = finder.castView(view, R.id.tvNoDataTxt, "field 'tvNoDataTxt'");
    // DebouncingOnClickListener ignores rapid repeat clicks. Each accepted click is passed to
    // target.onClick with the clicked view, so one method handles both empty-state views.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View clickedView
          ) {
            target.onClick(clickedView);
          }
        });
    view = finder.findRequiredView(source, R.id.llNoData, "field 'llNoData' and method 'onClick'");
    target.llNoData = finder.castView(view, R.id.llNoData, "field 'llNoData'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View clickedView
          ) {
            target.onClick(clickedView);
          }
        });
    view = finder.findRequiredView(source, R.id.llTitle, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.llTitle, "field 'llTitle'");
  }

  /**
   * Clearing the fields stops the activity from holding references to views that have been torn
   * down.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.tvNoDataTxt = null;
    target.llNoData = null;
    target.llTitle = null;
  }
}
