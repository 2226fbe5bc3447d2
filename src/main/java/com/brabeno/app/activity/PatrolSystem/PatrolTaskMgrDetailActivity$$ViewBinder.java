/*
 * Wires the detail screen's view fields to the views found in the source layout by id and routes
 * taps to the activity's single click handler. bind fills six fields in layout order. The date
 * label, both date arrows and the edit button each get a debouncing listener that forwards the
 * tapped view to onViewClicked, where the view id decides the action. unbind clears the same six
 * fields so the activity no longer holds those views.
 */
package com.brabeno.app.activity.PatrolSystem;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class PatrolTaskMgrDetailActivity$$ViewBinder<T extends PatrolTaskMgrDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with the quoted description if the id is absent from the layout, so
   * a renamed id breaks binding at start-up rather than leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The description names both the field and onViewClicked because this one view serves as a
    // bound field and as a click source.
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    // The debouncing listener drops a second tap that comes in before the first has been handled,
    // so a double tap on the date does not open two calendar dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.date_left, "field 'dateLeft' and method 'onViewClicked'");
    target.dateLeft = finder.castView(view, R.id.date_left, "field 'dateLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.date_right, "field 'dateRight' and method 'onViewClicked'");
    target.dateRight = finder.castView(view, R.id.date_right, "field 'dateRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list view gets only a field and no listener; its refresh callbacks are registered by the
    // activity itself.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onViewClicked'");
    target.btnEdit = finder.castView(view, R.id.btn_edit, "field 'btnEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only fields are cleared; the click listeners stay on the views until the views themselves are
   * discarded.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvDate = null;
    target.dateLeft = null;
    target.dateRight = null;
    target.listView = null;
    target.btnEdit = null;
  }
}
