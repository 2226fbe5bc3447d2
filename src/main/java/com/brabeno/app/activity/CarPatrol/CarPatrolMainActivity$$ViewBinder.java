/*
 * Connects the patrol home screen's seven bound fields to their views in the given source. It
 * attaches debounced click listeners to the four clickable ones, and all four call the activity's
 * single onViewClicked, which tells them apart by view id. The title and the two count badges are
 * looked up without listeners. Each lookup is required, so a layout missing any of these ids fails
 * when binding.
 */
package com.brabeno.app.activity.CarPatrol;

import android.view.View;

import com.brabeno.app.R;

public class CarPatrolMainActivity$$ViewBinder<T extends com.brabeno.app.activity.CarPatrol.CarPatrolMainActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_mgr_menu, "field 'btnMgrMenu' and method 'onViewClicked'");
    target.btnMgrMenu = finder.castView(view, R.id.btn_mgr_menu, "field 'btnMgrMenu'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_car_set_off, "field 'btnCarSetOff' and method 'onViewClicked'");
    target.btnCarSetOff = finder.castView(view, R.id.btn_car_set_off, "field 'btnCarSetOff'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_car_arrive, "field 'btnCarArrive' and method 'onViewClicked'");
    target.btnCarArrive = finder.castView(view, R.id.btn_car_arrive, "field 'btnCarArrive'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_finished_patrol, "field 'btnFinishedPatrol' and method 'onViewClicked'");
    target.btnFinishedPatrol = finder.castView(view, R.id.btn_finished_patrol, "field 'btnFinishedPatrol'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onViewClicked(clicked);
        }
      });
    // The two badges only display values; the activity's getCount sets their text and visibility.
    target.setOffCount = finder.castView(finder.findRequiredView(source, R.id.set_off_count, "field 'setOffCount'"), R.id.set_off_count, "field 'setOffCount'");
    target.arriveCount = finder.castView(finder.findRequiredView(source, R.id.arrive_count, "field 'arriveCount'"), R.id.arrive_count, "field 'arriveCount'");
  }

  /**
   * Nulls all seven fields set in bind, so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.btnMgrMenu = null;
    target.btnCarSetOff = null;
    target.btnCarArrive = null;
    target.btnFinishedPatrol = null;
    target.setOffCount = null;
    target.arriveCount = null;
  }
}
