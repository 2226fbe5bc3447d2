/*
 * Looks up each view of a ConfirmPlanActivity by its resource id in the given source and stores it
 * in the matching activity field, then gives the seat, cancel and save buttons click listeners
 * that all call the activity's onViewClicked. ConfirmPlanActivity runs this through
 * ButterKnife.bind(this) after setContentView, so every id must exist in that layout. The single
 * local view variable is reused for each lookup, so each listener must be attached before the next
 * lookup replaces it. unbind clears the same 22 field references that bind fills.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class ConfirmPlanActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.ConfirmPlanActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fills 22 fields of target in one pass; a missing view or a wrong view type stops binding with
   * an error that names the field through the description string.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when btn_seat is absent, and the
    // description names both the field and the click method so the error message points at what
    // depends on the view.
    view = finder.findRequiredView(source, R.id.btn_seat, "field 'btnSeat' and method 'onViewClicked'");
    // castView converts the found View to the field's declared type, TextView here, and the same
    // description string labels a failed conversion.
    target.btnSeat = finder.castView(view, R.id.btn_seat, "field 'btnSeat'");
    // Attached to the current view before the variable is reassigned; DebouncingOnClickListener
    // ignores a click that arrives while an earlier click is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is forwarded so onViewClicked can choose its action by switching on the
        // view's id.
        target.onViewClicked(p0);
      }
    });
    // From here down to rg, etPreHour and the layouts, views are only stored in fields, with no
    // listeners; the activity fills or locks them later.
    view = finder.findRequiredView(source, R.id.tv_running_num, "field 'tvRunningNum'");
    target.tvRunningNum = finder.castView(view, R.id.tv_running_num, "field 'tvRunningNum'");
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
    view = finder.findRequiredView(source, R.id.tv_all_stops, "field 'tvAllStops'");
    target.tvAllStops = finder.castView(view, R.id.tv_all_stops, "field 'tvAllStops'");
    view = finder.findRequiredView(source, R.id.tv_real_start_time, "field 'tvRealStartTime'");
    target.tvRealStartTime = finder.castView(view, R.id.tv_real_start_time, "field 'tvRealStartTime'");
    view = finder.findRequiredView(source, R.id.tv_arrive_time, "field 'tvArriveTime'");
    target.tvArriveTime = finder.castView(view, R.id.tv_arrive_time, "field 'tvArriveTime'");
    view = finder.findRequiredView(source, R.id.tv_seat_count, "field 'tvSeatCount'");
    target.tvSeatCount = finder.castView(view, R.id.tv_seat_count, "field 'tvSeatCount'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.rb_can_not, "field 'rbCanNot'");
    target.rbCanNot = finder.castView(view, R.id.rb_can_not, "field 'rbCanNot'");
    view = finder.findRequiredView(source, R.id.rb_right_now, "field 'rbRightNow'");
    target.rbRightNow = finder.castView(view, R.id.rb_right_now, "field 'rbRightNow'");
    view = finder.findRequiredView(source, R.id.rb_before_hours, "field 'rbBeforeHours'");
    target.rbBeforeHours = finder.castView(view, R.id.rb_before_hours, "field 'rbBeforeHours'");
    // Only the group is stored here; ConfirmPlanActivity attaches its own checked-change listener
    // to it in onCreate.
    view = finder.findRequiredView(source, R.id.rg, "field 'rg'");
    target.rg = finder.castView(view, R.id.rg, "field 'rg'");
    view = finder.findRequiredView(source, R.id.et_pre_hour, "field 'etPreHour'");
    target.etPreHour = finder.castView(view, R.id.et_pre_hour, "field 'etPreHour'");
    view = finder.findRequiredView(source, R.id.teacher_layout, "field 'teacherLayout'");
    target.teacherLayout = finder.castView(view, R.id.teacher_layout, "field 'teacherLayout'");
    view = finder.findRequiredView(source, R.id.oper_btn_lay, "field 'operBtnLayout'");
    target.operBtnLayout = finder.castView(view, R.id.oper_btn_lay, "field 'operBtnLayout'");
    // Cancel and save get the same debounced forwarding as the seat button, so all three clicks
    // reach one method.
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last lookup, so after this line the activity's save button triggers doConfirm through
    // onViewClicked.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Sets every field filled by bind back to null so the activity no longer holds its views; the
   * click listeners set in bind are not removed from the views here.
   */
  @Override
  public void unbind(T target) {
    target.btnSeat = null;
    target.tvRunningNum = null;
    target.tvCarNum = null;
    target.tvDriver = null;
    target.tvBrand = null;
    target.tvColor = null;
    target.tvStartStop = null;
    target.tvEndStop = null;
    target.tvAllStops = null;
    target.tvRealStartTime = null;
    target.tvArriveTime = null;
    target.tvSeatCount = null;
    target.tvRemark = null;
    target.rbCanNot = null;
    target.rbRightNow = null;
    target.rbBeforeHours = null;
    target.rg = null;
    target.etPreHour = null;
    target.teacherLayout = null;
    target.operBtnLayout = null;
    target.btnCancel = null;
    target.btnSave = null;
  }
}
