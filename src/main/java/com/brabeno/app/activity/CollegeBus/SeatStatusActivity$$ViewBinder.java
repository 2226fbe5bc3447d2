/*
 * Wires the eleven layout views of SeatStatusActivity into its fields and later clears them. bind
 * looks up each view by resource ID in the given source and casts it to the type of the field it
 * fills. unbind nulls the same fields. The activity's ButterKnife.bind(this) call drives bind, so
 * its content view has to be set first.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SeatStatusActivity$$ViewBinder<T extends SeatStatusActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup goes through findRequiredView, so a layout without one of these IDs makes
    // binding fail, and the quoted field name appears in the message. castView fails the same way
    // when the view's type does not match the field.
    View view;
    view = finder.findRequiredView(source, R.id.bus_pic, "field 'busPic'");
    target.busPic = finder.castView(view, R.id.bus_pic, "field 'busPic'");
    view = finder.findRequiredView(source, R.id.tv_running_num, "field 'tvRunningNum'");
    target.tvRunningNum = finder.castView(view, R.id.tv_running_num, "field 'tvRunningNum'");
    view = finder.findRequiredView(source, R.id.start_stop, "field 'startStop'");
    target.startStop = finder.castView(view, R.id.start_stop, "field 'startStop'");
    view = finder.findRequiredView(source, R.id.end_stop, "field 'endStop'");
    target.endStop = finder.castView(view, R.id.end_stop, "field 'endStop'");
    view = finder.findRequiredView(source, R.id.car_num, "field 'carNum'");
    target.carNum = finder.castView(view, R.id.car_num, "field 'carNum'");
    view = finder.findRequiredView(source, R.id.driver, "field 'driver'");
    target.driver = finder.castView(view, R.id.driver, "field 'driver'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.start_time, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.via_station, "field 'viaStation'");
    target.viaStation = finder.castView(view, R.id.via_station, "field 'viaStation'");
    view = finder.findRequiredView(source, R.id.saled_cnt, "field 'saledCnt'");
    target.saledCnt = finder.castView(view, R.id.saled_cnt, "field 'saledCnt'");
    view = finder.findRequiredView(source, R.id.un_saled_cnt, "field 'unSaledCnt'");
    target.unSaledCnt = finder.castView(view, R.id.un_saled_cnt, "field 'unSaledCnt'");
    view = finder.findRequiredView(source, R.id.seat_grid, "field 'seatGrid'");
    target.seatGrid = finder.castView(view, R.id.seat_grid, "field 'seatGrid'");
  }

  @Override
  public void unbind(T target) {
    // Clears every reference that bind assigned, so the target holds no views once unbound. Any
    // field added to bind needs a matching line here.
    target.busPic = null;
    target.tvRunningNum = null;
    target.startStop = null;
    target.endStop = null;
    target.carNum = null;
    target.driver = null;
    target.startTime = null;
    target.viaStation = null;
    target.saledCnt = null;
    target.unSaledCnt = null;
    target.seatGrid = null;
  }
}
