/*
 * Binds the activity's annotated view fields and its click handler once the layout is set. bind
 * looks up each view by resource id in the source through the Finder, casts it to the field's type
 * and stores it on the target. unbind clears the same fields so the activity no longer holds those
 * views. Two views, the arrived-list entry and the main action button, also get a debounced click
 * listener that forwards to the target's onViewClicked, which uses the view id to decide the
 * action.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class FreeRideOutwardRunActivity$$ViewBinder<T extends FreeRideOutwardRunActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout without one of these ids makes binding fail instead of
    // leaving a field null. The quoted text names the field in that failure message.
    view = finder.findRequiredView(source, R.id.bus_pic, "field 'busPic'");
    target.busPic = finder.castView(view, R.id.bus_pic, "field 'busPic'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_arrived_list, "field 'btnArrivedList' and method 'onViewClicked'");
    target.btnArrivedList = finder.castView(view, R.id.btn_arrived_list, "field 'btnArrivedList'");
    // The listener goes on the view just found. DebouncingOnClickListener ignores a click that
    // arrives while an earlier one is still being handled, so a quick double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_car_num, "field 'tvCarNum'");
    target.tvCarNum = finder.castView(view, R.id.tv_car_num, "field 'tvCarNum'");
    view = finder.findRequiredView(source, R.id.tv_car_color, "field 'tvCarColor'");
    target.tvCarColor = finder.castView(view, R.id.tv_car_color, "field 'tvCarColor'");
    view = finder.findRequiredView(source, R.id.tv_car_brand, "field 'tvCarBrand'");
    target.tvCarBrand = finder.castView(view, R.id.tv_car_brand, "field 'tvCarBrand'");
    view = finder.findRequiredView(source, R.id.tv_car_driver, "field 'tvCarDriver'");
    target.tvCarDriver = finder.castView(view, R.id.tv_car_driver, "field 'tvCarDriver'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.start_time, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.tv_start_and_end_stop, "field 'tvStartAndEndStop'");
    target.tvStartAndEndStop = finder.castView(view, R.id.tv_start_and_end_stop, "field 'tvStartAndEndStop'");
    view = finder.findRequiredView(source, R.id.tv_get_on_place, "field 'tvGetOnPlace'");
    target.tvGetOnPlace = finder.castView(view, R.id.tv_get_on_place, "field 'tvGetOnPlace'");
    view = finder.findRequiredView(source, R.id.via_station, "field 'viaStation'");
    target.viaStation = finder.castView(view, R.id.via_station, "field 'viaStation'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.seat_grid, "field 'seatGrid'");
    target.seatGrid = finder.castView(view, R.id.seat_grid, "field 'seatGrid'");
    view = finder.findRequiredView(source, R.id.btn_go_out, "field 'btnGoOut' and method 'onViewClicked'");
    target.btnGoOut = finder.castView(view, R.id.btn_go_out, "field 'btnGoOut'");
    // Both buttons share the single onViewClicked entry point, which tells them apart by the
    // clicked view's id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Sets every field bound above back to null. The click listeners attached in bind stay on the
    // views themselves.
    target.busPic = null;
    target.tvTitle = null;
    target.btnArrivedList = null;
    target.tvCarNum = null;
    target.tvCarColor = null;
    target.tvCarBrand = null;
    target.tvCarDriver = null;
    target.startTime = null;
    target.tvStartAndEndStop = null;
    target.tvGetOnPlace = null;
    target.viaStation = null;
    target.tvRemark = null;
    target.seatGrid = null;
    target.btnGoOut = null;
  }
}
