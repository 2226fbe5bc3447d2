/*
 * Wires the history activity's views: each bound field is looked up by id in the source and cast
 * to its field type. The back button and both week buttons get one debounced listener each, all
 * forwarding to onViewClicked, which tells them apart by view id. unbind clears every field that
 * bind assigns, so the activity no longer holds references to the views.
 */
package com.brabeno.app.activity.PatrolSystem;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

public class HistoryPatrolSignRecordListActivity$$ViewBinder<T extends HistoryPatrolSignRecordListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error built from the description string when the id is
    // missing, so every view listed here must exist in the activity layout.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.left_button, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = finder.castView(view, com.brabeno.app.R.id.left_button, "field 'leftButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title id comes from the io.rong.imkit R class imported above, matching the activity's
    // @Bind on titleTxt, while every other id comes from the app's R class.
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    target.bottomTitle = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.bottom_title, "field 'bottomTitle'"), com.brabeno.app.R.id.bottom_title, "field 'bottomTitle'");
    target.titleLay = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.title_lay, "field 'titleLay'"), com.brabeno.app.R.id.title_lay, "field 'titleLay'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.last_week, "field 'lastWeek' and method 'onViewClicked'");
    target.lastWeek = finder.castView(view, com.brabeno.app.R.id.last_week, "field 'lastWeek'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.next_week, "field 'nextWeek' and method 'onViewClicked'");
    target.nextWeek = finder.castView(view, com.brabeno.app.R.id.next_week, "field 'nextWeek'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl0 = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.rl0, "field 'rl0'"), com.brabeno.app.R.id.rl0, "field 'rl0'");
    target.expandableListview = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.expandable_listview, "field 'expandableListview'"), com.brabeno.app.R.id.expandable_listview, "field 'expandableListview'");
  }

  @Override
  public void unbind(T target) {
    // The fields reset here are the same set that bind assigns.
    target.leftButton = null;
    target.titleTxt = null;
    target.bottomTitle = null;
    target.titleLay = null;
    target.lastWeek = null;
    target.nextWeek = null;
    target.rl0 = null;
    target.expandableListview = null;
  }
}
