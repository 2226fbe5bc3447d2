/*
 * Wires the outward-run screen's views into the activity: bind looks up each view by resource id
 * in the source, casts it to the type of the matching activity field and stores it there. It also
 * gives the seat-status and go-out buttons click handlers that both forward to the activity's
 * onViewClicked. unbind clears every one of those field references. bind has to run after the
 * layout is set, because each lookup is required; the activity calls ButterKnife.bind(this) after
 * setContentView.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * The type parameter lets one binder fill OutwardRunActivity or any subclass, since it only
 * touches fields declared on that class.
 */
public class OutwardRunActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.OutwardRunActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only has to live until the field is set and, for
    // the two buttons, the listener is attached.
    View view;
    // findRequiredView throws instead of returning null when the id is missing; the description
    // string names the field and the method, so that error says which binding failed.
    view = finder.findRequiredView(source, R.id.btn_seat, "field 'btnSeatStatus' and method 'onViewClicked'");
    // castView converts to the declared field type, here TextView, so a layout element of an
    // incompatible class fails here rather than at its first use.
    target.btnSeatStatus = finder.castView(view, R.id.btn_seat, "field 'btnSeatStatus'");
    // The debouncing listener drops clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap cannot open the seat screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the bindings are display and input fields only, with no listener attached.
    view = finder.findRequiredView(source, R.id.tv_running_num, "field 'tvRunningNum'");
    target.tvRunningNum = finder.castView(view, R.id.tv_running_num, "field 'tvRunningNum'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.tv_car_num, "field 'tvCarNum'");
    target.tvCarNum = finder.castView(view, R.id.tv_car_num, "field 'tvCarNum'");
    view = finder.findRequiredView(source, R.id.tv_driver, "field 'tvDriver'");
    target.tvDriver = finder.castView(view, R.id.tv_driver, "field 'tvDriver'");
    view = finder.findRequiredView(source, R.id.tv_brand, "field 'tvBrand'");
    target.tvBrand = finder.castView(view, R.id.tv_brand, "field 'tvBrand'");
    view = finder.findRequiredView(source, R.id.tv_color, "field 'tvColor'");
    target.tvColor = finder.castView(view, R.id.tv_color, "field 'tvColor'");
    view = finder.findRequiredView(source, R.id.tv_start_stop, "field 'tvStartStop'");
    target.tvStartStop = finder.castView(view, R.id.tv_start_stop, "field 'tvStartStop'");
    view = finder.findRequiredView(source, R.id.tv_end_stop, "field 'tvEndStop'");
    target.tvEndStop = finder.castView(view, R.id.tv_end_stop, "field 'tvEndStop'");
    view = finder.findRequiredView(source, R.id.tv_real_start_time, "field 'tvRealStartTime'");
    target.tvRealStartTime = finder.castView(view, R.id.tv_real_start_time, "field 'tvRealStartTime'");
    view = finder.findRequiredView(source, R.id.tv_cost_min, "field 'tvCostMin'");
    target.tvCostMin = finder.castView(view, R.id.tv_cost_min, "field 'tvCostMin'");
    view = finder.findRequiredView(source, R.id.tv_book_way, "field 'tvBookWay'");
    target.tvBookWay = finder.castView(view, R.id.tv_book_way, "field 'tvBookWay'");
    view = finder.findRequiredView(source, R.id.tv_teacher, "field 'tvTeacher'");
    target.tvTeacher = finder.castView(view, R.id.tv_teacher, "field 'tvTeacher'");
    view = finder.findRequiredView(source, R.id.tv_before_time, "field 'tvBeforeTime'");
    target.tvBeforeTime = finder.castView(view, R.id.tv_before_time, "field 'tvBeforeTime'");
    view = finder.findRequiredView(source, R.id.tv_all_seat_count, "field 'tvAllSeatCount'");
    target.tvAllSeatCount = finder.castView(view, R.id.tv_all_seat_count, "field 'tvAllSeatCount'");
    view = finder.findRequiredView(source, R.id.tv_booked_count, "field 'tvBookedCount'");
    target.tvBookedCount = finder.castView(view, R.id.tv_booked_count, "field 'tvBookedCount'");
    view = finder.findRequiredView(source, R.id.tv_empty_count, "field 'tvEmptyCount'");
    target.tvEmptyCount = finder.castView(view, R.id.tv_empty_count, "field 'tvEmptyCount'");
    view = finder.findRequiredView(source, R.id.tv_passenger_count, "field 'tvPassengerCount'");
    target.tvPassengerCount = finder.castView(view, R.id.tv_passenger_count, "field 'tvPassengerCount'");
    view = finder.findRequiredView(source, R.id.via_station, "field 'viaStation'");
    target.viaStation = finder.castView(view, R.id.via_station, "field 'viaStation'");
    view = finder.findRequiredView(source, R.id.et_mile_clock, "field 'etMileClock'");
    target.etMileClock = finder.castView(view, R.id.et_mile_clock, "field 'etMileClock'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
    // The go-out button shares onViewClicked with the seat button; the activity tells the two
    // apart by the view id.
    view = finder.findRequiredView(source, R.id.btn_go_out, "field 'btnGoOut' and method 'onViewClicked'");
    target.btnGoOut = finder.castView(view, R.id.btn_go_out, "field 'btnGoOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears all 22 references set in bind so the activity no longer holds the views; the click
    // listeners stay on the views themselves.
    target.btnSeatStatus = null;
    target.tvRunningNum = null;
    target.ivPic = null;
    target.tvCarNum = null;
    target.tvDriver = null;
    target.tvBrand = null;
    target.tvColor = null;
    target.tvStartStop = null;
    target.tvEndStop = null;
    target.tvRealStartTime = null;
    target.tvCostMin = null;
    target.tvBookWay = null;
    target.tvTeacher = null;
    target.tvBeforeTime = null;
    target.tvAllSeatCount = null;
    target.tvBookedCount = null;
    target.tvEmptyCount = null;
    target.tvPassengerCount = null;
    target.viaStation = null;
    target.etMileClock = null;
    target.etRemark = null;
    target.btnGoOut = null;
  }
}
