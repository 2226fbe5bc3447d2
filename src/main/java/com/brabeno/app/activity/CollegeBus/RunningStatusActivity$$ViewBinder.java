/*
 * Connects the views of RunningStatusActivity's layout to its fields and its click handler, and
 * releases them again. bind looks up each of nine views by id in the given source and casts it
 * into the matching target field. For eight of them it also installs a debouncing click listener
 * that forwards to target.onViewClicked. unbind sets the same nine fields back to null. bind has
 * to run after the activity's layout is in place, and the fields hold null again once unbind has
 * run.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

/**
 * The type bound lets this binder assign the activity's fields directly, so those fields must not
 * be private.
 */
public class RunningStatusActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.RunningStatusActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each view is stored in its field before the next
    // lookup overwrites it.
    View view;
    // findRequiredView throws if the id is not in the layout, and the description string names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.schedule_table, "field 'btnScheduleTable' and method 'onViewClicked'");
    target.btnScheduleTable = finder.castView(view, R.id.schedule_table, "field 'btnScheduleTable'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All eight clickable views share one handler, which tells them apart by view id.
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.start_stop, "field 'startStop' and method 'onViewClicked'");
    target.startStop = finder.castView(view, R.id.start_stop, "field 'startStop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'onViewClicked'");
    target.ivSwitch = finder.castView(view, R.id.iv_switch, "field 'ivSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.end_stop, "field 'endStop' and method 'onViewClicked'");
    target.endStop = finder.castView(view, R.id.end_stop, "field 'endStop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus' and method 'onViewClicked'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_car_num, "field 'tvCarNum' and method 'onViewClicked'");
    target.tvCarNum = finder.castView(view, R.id.tv_car_num, "field 'tvCarNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_driver, "field 'tvDriver' and method 'onViewClicked'");
    target.tvDriver = finder.castView(view, R.id.tv_driver, "field 'tvDriver'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The list view is only stored; its refresh and item listeners are set up by the activity
    // itself.
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    // Every field filled in bind is cleared here, so the activity no longer holds its views; code
    // that reads these fields afterwards gets null.
    target.btnScheduleTable = null;
    target.startStop = null;
    target.ivSwitch = null;
    target.endStop = null;
    target.tvDate = null;
    target.tvStatus = null;
    target.tvCarNum = null;
    target.tvDriver = null;
    target.listView = null;
  }
}
