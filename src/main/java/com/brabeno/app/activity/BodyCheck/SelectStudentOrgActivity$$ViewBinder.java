/*
 * Wires the activity's views, found by resource id in a view source, into the target's fields with
 * one required lookup and one cast per field. Clicks on the selected button and the turn-back view
 * go to the target's onViewClicked. unbind sets every field it filled back to null.
 */
package com.brabeno.app.activity.BodyCheck;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class SelectStudentOrgActivity$$ViewBinder<T extends SelectStudentOrgActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with an error naming the field when the id is absent from source,
   * so every one of these ids must exist in the inflated layout; the local view is reused for each
   * lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_selected_count, "field 'tvSelected_count'");
    target.tvSelected_count = finder.castView(view, R.id.tv_selected_count, "field 'tvSelected_count'");
    view = finder.findRequiredView(source, R.id.selected_btn, "field 'selectedBtn' and method 'onViewClicked'");
    target.selectedBtn = finder.castView(view, R.id.selected_btn, "field 'selectedBtn'");
    // A debouncing listener suppresses rapid repeated clicks, so one tap dispatches one
    // onViewClicked; both click targets share that handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_subtitle, "field 'tvSubtitle'");
    target.tvSubtitle = finder.castView(view, R.id.tv_subtitle, "field 'tvSubtitle'");
    view = finder.findRequiredView(source, R.id.tv_counttitle, "field 'tvCounttitle'");
    target.tvCounttitle = finder.castView(view, R.id.tv_counttitle, "field 'tvCounttitle'");
    view = finder.findRequiredView(source, R.id.tv_turnback, "field 'tvTurnback' and method 'onViewClicked'");
    target.tvTurnback = finder.castView(view, R.id.tv_turnback, "field 'tvTurnback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_orgname, "field 'tvOrgName'");
    target.tvOrgName = finder.castView(view, R.id.tv_orgname, "field 'tvOrgName'");
    view = finder.findRequiredView(source, R.id.orglistView, "field 'orgListView'");
    target.orgListView = finder.castView(view, R.id.orglistView, "field 'orgListView'");
    view = finder.findRequiredView(source, R.id.peoplelistView, "field 'peoplelistView'");
    target.peoplelistView = finder.castView(view, R.id.peoplelistView, "field 'peoplelistView'");
  }

  /**
   * Drops the references so the target no longer holds any of the views once unbound.
   */
  @Override public void unbind(T target) {
    target.tvSelected_count = null;
    target.selectedBtn = null;
    target.tvSubtitle = null;
    target.tvCounttitle = null;
    target.tvTurnback = null;
    target.tvOrgName = null;
    target.orgListView = null;
    target.peoplelistView = null;
  }
}
