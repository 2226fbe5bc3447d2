/*
 * Connects the bus index screen's layout to its activity fields. bind finds ten required views by
 * id in the given source, casts each one to its widget type and stores it in the target. It also
 * puts a debouncing click listener on eight of them, and each listener calls the target's single
 * onViewClicked. unbind later nulls the same ten fields. bind must run before the activity reads
 * any of these fields, and every id must exist in the inflated layout.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.WrapScrollViewGridView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class CollegeBusIndexActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.CollegeBusIndexActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup: each block finds the view, casts it into the
    // matching field, and then attaches the listener to that same view object.
    View view;
    // The description names the field and method so that a missing id is reported against them;
    // the lookup is required, so the layout must contain this id.
    view = (View) finder.findRequiredView(source, R.id.start_stop, "field 'startStop' and method 'onViewClicked'");
    target.startStop = (TextView) finder.castView(view, R.id.start_stop, "field 'startStop'");
    // doClick hands the clicked view to onViewClicked, which tells the eight buttons apart by view
    // id, so they all share one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'onViewClicked'");
    target.ivSwitch = (ImageView) finder.castView(view, R.id.iv_switch, "field 'ivSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.end_stop, "field 'endStop' and method 'onViewClicked'");
    target.endStop = (TextView) finder.castView(view, R.id.end_stop, "field 'endStop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.mgr_btn, "field 'mgrBtn' and method 'onViewClicked'");
    target.mgrBtn = (TextView) finder.castView(view, R.id.mgr_btn, "field 'mgrBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two list widgets get a field only and no listener; their rows get click handling from
    // the adapters the activity sets on them.
    view = (View) finder.findRequiredView(source, R.id.top_menu_list, "field 'topMenuListView'");
    target.topMenuListView = (WrapScrollViewGridView) finder.castView(view, R.id.top_menu_list, "field 'topMenuListView'");
    view = (View) finder.findRequiredView(source, R.id.lines_list, "field 'listView'");
    target.listView = (XSwipeMenuListView) finder.castView(view, R.id.lines_list, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
    target.tvDate = (TextView) finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus' and method 'onViewClicked'");
    target.tvStatus = (TextView) finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_car_num, "field 'tvCarNum' and method 'onViewClicked'");
    target.tvCarNum = (TextView) finder.castView(view, R.id.tv_car_num, "field 'tvCarNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_driver, "field 'tvDriver' and method 'onViewClicked'");
    target.tvDriver = (TextView) finder.castView(view, R.id.tv_driver, "field 'tvDriver'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // All ten bound fields are nulled here; the click listeners stay attached to the views
    // themselves.
    target.startStop = null;
    target.ivSwitch = null;
    target.endStop = null;
    target.mgrBtn = null;
    target.topMenuListView = null;
    target.listView = null;
    target.tvDate = null;
    target.tvStatus = null;
    target.tvCarNum = null;
    target.tvDriver = null;
  }
}
