/*
 * Wires the activity's layout views into the target's fields and sends their clicks to one
 * handler. bind looks up each required view by resource id in source, casts it to the field's type
 * and stores it. For the views that take clicks, it also attaches a DebouncingOnClickListener that
 * forwards to target.onViewClicked, which tells the views apart by id. unbind sets to null every
 * field that bind filled, so bind has to run before any field is read.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * The type parameter lets one binder serve the activity or any subclass, because it touches only
 * fields and the click method declared on FreeRideDispatchActivity.
 */
public class FreeRideDispatchActivity$$ViewBinder<T extends FreeRideDispatchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener is attached to the view just found,
    // before the next lookup replaces it.
    View view;
    // findRequiredView fails when the id is absent from source, and its description string names
    // the field in that error; castView reports a view of the wrong type in the same way.
    view = finder.findRequiredView(source, R.id.car_pic, "field 'carPic'");
    target.carPic = finder.castView(view, R.id.car_pic, "field 'carPic'");
    view = finder.findRequiredView(source, R.id.car_plate, "field 'carPlate'");
    target.carPlate = finder.castView(view, R.id.car_plate, "field 'carPlate'");
    view = finder.findRequiredView(source, R.id.car_category, "field 'carCategory'");
    target.carCategory = finder.castView(view, R.id.car_category, "field 'carCategory'");
    view = finder.findRequiredView(source, R.id.car_color, "field 'carColor'");
    target.carColor = finder.castView(view, R.id.car_color, "field 'carColor'");
    view = finder.findRequiredView(source, R.id.btn_insurance, "field 'btnInsurance' and method 'onViewClicked'");
    target.btnInsurance = finder.castView(view, R.id.btn_insurance, "field 'btnInsurance'");
    // DebouncingOnClickListener ignores further clicks until the main thread has finished the
    // current one, so a quick double tap opens the insurance screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.car_brand, "field 'carBrand'");
    target.carBrand = finder.castView(view, R.id.car_brand, "field 'carBrand'");
    view = finder.findRequiredView(source, R.id.car_driver, "field 'carDriver'");
    target.carDriver = finder.castView(view, R.id.car_driver, "field 'carDriver'");
    // The text and the arrow button of each fixed stop get the same forwarding listener, and
    // onViewClicked maps both ids to one station picker.
    view = finder.findRequiredView(source, R.id.stop_tv_1, "field 'stopEt1' and method 'onViewClicked'");
    target.stopEt1 = finder.castView(view, R.id.stop_tv_1, "field 'stopEt1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stop1_btn, "field 'stop1Btn' and method 'onViewClicked'");
    target.stop1Btn = finder.castView(view, R.id.stop1_btn, "field 'stop1Btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stop_tv_2, "field 'stopEt2' and method 'onViewClicked'");
    target.stopEt2 = finder.castView(view, R.id.stop_tv_2, "field 'stopEt2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stop2_btn, "field 'stop2Btn' and method 'onViewClicked'");
    target.stop2Btn = finder.castView(view, R.id.stop2_btn, "field 'stop2Btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The stop container gets no listener; rows added to it at run time carry their own listeners,
    // set in the activity.
    view = finder.findRequiredView(source, R.id.stop_container, "field 'newStopContainer'");
    target.newStopContainer = finder.castView(view, R.id.stop_container, "field 'newStopContainer'");
    view = finder.findRequiredView(source, R.id.add_stop_lay, "field 'addStopLay' and method 'onViewClicked'");
    target.addStopLay = finder.castView(view, R.id.add_stop_lay, "field 'addStopLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_leave_time, "field 'tvLeaveTime'");
    target.tvLeaveTime = finder.castView(view, R.id.tv_leave_time, "field 'tvLeaveTime'");
    view = finder.findRequiredView(source, R.id.ll_leave_time, "field 'llLeaveTime' and method 'onViewClicked'");
    target.llLeaveTime = finder.castView(view, R.id.ll_leave_time, "field 'llLeaveTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_position, "field 'etPosition'");
    target.etPosition = finder.castView(view, R.id.et_position, "field 'etPosition'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
    view = finder.findRequiredView(source, R.id.saled_cnt, "field 'saledCnt'");
    target.saledCnt = finder.castView(view, R.id.saled_cnt, "field 'saledCnt'");
    view = finder.findRequiredView(source, R.id.seleted_cnt, "field 'seletedCnt'");
    target.seletedCnt = finder.castView(view, R.id.seleted_cnt, "field 'seletedCnt'");
    view = finder.findRequiredView(source, R.id.un_saled_cnt, "field 'unSaledCnt'");
    target.unSaledCnt = finder.castView(view, R.id.un_saled_cnt, "field 'unSaledCnt'");
    view = finder.findRequiredView(source, R.id.seat_grid, "field 'seatGrid'");
    target.seatGrid = finder.castView(view, R.id.seat_grid, "field 'seatGrid'");
    // After this binding, every field cleared in unbind holds a view.
    view = finder.findRequiredView(source, R.id.btn_action, "field 'btnAction' and method 'onViewClicked'");
    target.btnAction = finder.castView(view, R.id.btn_action, "field 'btnAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.carPic = null;
    target.carPlate = null;
    target.carCategory = null;
    target.carColor = null;
    target.btnInsurance = null;
    target.carBrand = null;
    target.carDriver = null;
    target.stopEt1 = null;
    target.stop1Btn = null;
    target.stopEt2 = null;
    target.stop2Btn = null;
    target.newStopContainer = null;
    target.addStopLay = null;
    target.tvLeaveTime = null;
    target.llLeaveTime = null;
    target.etPosition = null;
    target.etRemark = null;
    target.saledCnt = null;
    target.seletedCnt = null;
    target.unSaledCnt = null;
    target.seatGrid = null;
    target.btnAction = null;
  }
}
