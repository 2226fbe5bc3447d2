/*
 * Connects ArriveTargetActivity's 21 view fields to the views with matching ids and then releases
 * them. bind looks up each id through the Finder, casts the view to the field's declared type and
 * stores it on the target. The arrive button also gets a click listener that calls onViewClicked.
 * unbind sets the same 21 fields back to null, so the fields hold views only between the two
 * calls.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class ArriveTargetActivity$$ViewBinder<T extends ArriveTargetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root the finder searches, here the activity passed to ButterKnife.bind(this).
   * The quoted description of each field goes into the error thrown when a view is missing or has
   * the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null. A layout that lacks any of these ids
    // therefore fails at bind time, not later with a NullPointerException.
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    // castView checks the view's class, so an id that names a view of another type fails here with
    // the field description in the message.
    target.ivPic = (ImageView) finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.tv_running_num, "field 'tvRunningNum'");
    target.tvRunningNum = (TextView) finder.castView(view, R.id.tv_running_num, "field 'tvRunningNum'");
    view = finder.findRequiredView(source, R.id.tv_car_num, "field 'tvCarNum'");
    target.tvCarNum = (TextView) finder.castView(view, R.id.tv_car_num, "field 'tvCarNum'");
    view = finder.findRequiredView(source, R.id.tv_driver, "field 'tvDriver'");
    target.tvDriver = (TextView) finder.castView(view, R.id.tv_driver, "field 'tvDriver'");
    view = finder.findRequiredView(source, R.id.tv_brand, "field 'tvBrand'");
    target.tvBrand = (TextView) finder.castView(view, R.id.tv_brand, "field 'tvBrand'");
    view = finder.findRequiredView(source, R.id.tv_color, "field 'tvColor'");
    target.tvColor = (TextView) finder.castView(view, R.id.tv_color, "field 'tvColor'");
    view = finder.findRequiredView(source, R.id.tv_start_stop, "field 'tvStartStop'");
    target.tvStartStop = (TextView) finder.castView(view, R.id.tv_start_stop, "field 'tvStartStop'");
    view = finder.findRequiredView(source, R.id.tv_end_stop, "field 'tvEndStop'");
    target.tvEndStop = (TextView) finder.castView(view, R.id.tv_end_stop, "field 'tvEndStop'");
    view = finder.findRequiredView(source, R.id.tv_real_start_time, "field 'tvRealStartTime'");
    target.tvRealStartTime = (TextView) finder.castView(view, R.id.tv_real_start_time, "field 'tvRealStartTime'");
    view = finder.findRequiredView(source, R.id.tv_arrive_time, "field 'tvArriveTime'");
    target.tvArriveTime = (TextView) finder.castView(view, R.id.tv_arrive_time, "field 'tvArriveTime'");
    view = finder.findRequiredView(source, R.id.tv_book_way, "field 'tvBookWay'");
    target.tvBookWay = (TextView) finder.castView(view, R.id.tv_book_way, "field 'tvBookWay'");
    view = finder.findRequiredView(source, R.id.tv_teacher, "field 'tvTeacher'");
    target.tvTeacher = (TextView) finder.castView(view, R.id.tv_teacher, "field 'tvTeacher'");
    view = finder.findRequiredView(source, R.id.tv_before_time, "field 'tvBeforeTime'");
    target.tvBeforeTime = (TextView) finder.castView(view, R.id.tv_before_time, "field 'tvBeforeTime'");
    view = finder.findRequiredView(source, R.id.tv_all_seat_count, "field 'tvAllSeatCount'");
    target.tvAllSeatCount = (TextView) finder.castView(view, R.id.tv_all_seat_count, "field 'tvAllSeatCount'");
    view = finder.findRequiredView(source, R.id.tv_booked_count, "field 'tvBookedCount'");
    target.tvBookedCount = (TextView) finder.castView(view, R.id.tv_booked_count, "field 'tvBookedCount'");
    view = finder.findRequiredView(source, R.id.via_station, "field 'viaStation'");
    target.viaStation = (TextView) finder.castView(view, R.id.via_station, "field 'viaStation'");
    view = finder.findRequiredView(source, R.id.et_passenger_cnt, "field 'etPassengerCnt'");
    target.etPassengerCnt = (EditText) finder.castView(view, R.id.et_passenger_cnt, "field 'etPassengerCnt'");
    view = finder.findRequiredView(source, R.id.et_income, "field 'etIncome'");
    target.etIncome = (EditText) finder.castView(view, R.id.et_income, "field 'etIncome'");
    view = finder.findRequiredView(source, R.id.tv_start_reading, "field 'tvStartReading'");
    target.tvStartReading = (TextView) finder.castView(view, R.id.tv_start_reading, "field 'tvStartReading'");
    view = finder.findRequiredView(source, R.id.et_end_reading, "field 'etEndReading'");
    target.etEndReading = (EditText) finder.castView(view, R.id.et_end_reading, "field 'etEndReading'");
    // The description names both the field and the click method because this one view serves both.
    view = finder.findRequiredView(source, R.id.btn_arrive, "field 'btnArrive' and method 'onViewClicked'");
    target.btnArrive = (Button) finder.castView(view, R.id.btn_arrive, "field 'btnArrive'");
    // DebouncingOnClickListener drops further clicks until its pending re-enable runs, so a quick
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // target is final so the anonymous listener can keep it. Each accepted click goes straight
        // to onViewClicked, which runs the input checks.
        target.onViewClicked();
      }
    });
  }

  /**
   * Clears every field that bind set, so the target no longer holds these views. The button's
   * click listener is not touched here.
   */
  @Override public void unbind(T target) {
    target.ivPic = null;
    target.tvRunningNum = null;
    target.tvCarNum = null;
    target.tvDriver = null;
    target.tvBrand = null;
    target.tvColor = null;
    target.tvStartStop = null;
    target.tvEndStop = null;
    target.tvRealStartTime = null;
    target.tvArriveTime = null;
    target.tvBookWay = null;
    target.tvTeacher = null;
    target.tvBeforeTime = null;
    target.tvAllSeatCount = null;
    target.tvBookedCount = null;
    target.viaStation = null;
    target.etPassengerCnt = null;
    target.etIncome = null;
    target.tvStartReading = null;
    target.etEndReading = null;
    target.btnArrive = null;
  }
}
