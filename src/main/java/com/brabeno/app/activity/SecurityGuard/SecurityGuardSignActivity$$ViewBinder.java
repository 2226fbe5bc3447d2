/*
 * Wires the sign-in screen's views into the activity's fields and routes their clicks to one
 * handler. bind looks up each view by resource id in the given source, casts it to the type of the
 * matching field, and stores it on the target. Five of those views also get a debounced listener
 * that forwards to onViewClicked, which then branches on the clicked view's id. unbind sets the
 * same thirty fields back to null so the activity no longer holds the views. bind must run before
 * any of these fields are read. The target's fields must be non-private, because they are assigned
 * directly from this same-package class.
 */
package com.brabeno.app.activity.SecurityGuard;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * The bound T lets one binder serve subclasses of the activity, since every assignment goes
 * through fields declared on SecurityGuardSignActivity.
 */
public class SecurityGuardSignActivity$$ViewBinder<T extends SecurityGuardSignActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views and is passed to the finder on every lookup. Each
   * findRequiredView call throws with its description string when the id is absent, so a layout
   * missing any of these ids stops binding at that lookup and leaves the later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused for each view that needs both a field and a listener: it is looked
    // up once, cast into the field, then given its listener, so the lookup is not repeated.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself after a
    // handled click, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without listeners are found and cast in one expression. castView checks the found view
    // against the field's type and reports a mismatch using the description.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.topLayout = finder.castView(finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'"), R.id.top_layout, "field 'topLayout'");
    // The activity reads this field right after binding to obtain the map object, so this lookup
    // must succeed before any map work.
    target.mMapView = finder.castView(finder.findRequiredView(source, R.id.map_activity_sign, "field 'mMapView'"), R.id.map_activity_sign, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.my_location_btn, "field 'myLocationBtn' and method 'onViewClicked'");
    target.myLocationBtn = finder.castView(view, R.id.my_location_btn, "field 'myLocationBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.check_in_area_btn, "field 'checkInAreaBtn' and method 'onViewClicked'");
    target.checkInAreaBtn = finder.castView(view, R.id.check_in_area_btn, "field 'checkInAreaBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.taskName = finder.castView(finder.findRequiredView(source, R.id.task_name, "field 'taskName'"), R.id.task_name, "field 'taskName'");
    target.absentIco = finder.castView(finder.findRequiredView(source, R.id.absent_ico, "field 'absentIco'"), R.id.absent_ico, "field 'absentIco'");
    target.startTime = finder.castView(finder.findRequiredView(source, R.id.start_time, "field 'startTime'"), R.id.start_time, "field 'startTime'");
    target.endTime = finder.castView(finder.findRequiredView(source, R.id.end_time, "field 'endTime'"), R.id.end_time, "field 'endTime'");
    target.timeRangeLay = finder.castView(finder.findRequiredView(source, R.id.time_range_lay, "field 'timeRangeLay'"), R.id.time_range_lay, "field 'timeRangeLay'");
    target.arriveTime = finder.castView(finder.findRequiredView(source, R.id.arrive_time, "field 'arriveTime'"), R.id.arrive_time, "field 'arriveTime'");
    target.arriveInfo = finder.castView(finder.findRequiredView(source, R.id.arrive_info, "field 'arriveInfo'"), R.id.arrive_info, "field 'arriveInfo'");
    target.arriveOutside = finder.castView(finder.findRequiredView(source, R.id.arrive_outside, "field 'arriveOutside'"), R.id.arrive_outside, "field 'arriveOutside'");
    target.arriveLay = finder.castView(finder.findRequiredView(source, R.id.arrive_lay, "field 'arriveLay'"), R.id.arrive_lay, "field 'arriveLay'");
    target.leaveTime = finder.castView(finder.findRequiredView(source, R.id.leave_time, "field 'leaveTime'"), R.id.leave_time, "field 'leaveTime'");
    target.leaveInfo = finder.castView(finder.findRequiredView(source, R.id.leave_info, "field 'leaveInfo'"), R.id.leave_info, "field 'leaveInfo'");
    target.leaveOutside = finder.castView(finder.findRequiredView(source, R.id.leave_outside, "field 'leaveOutside'"), R.id.leave_outside, "field 'leaveOutside'");
    target.leaveLay = finder.castView(finder.findRequiredView(source, R.id.leave_lay, "field 'leaveLay'"), R.id.leave_lay, "field 'leaveLay'");
    target.workingTime = finder.castView(finder.findRequiredView(source, R.id.working_time, "field 'workingTime'"), R.id.working_time, "field 'workingTime'");
    target.workingTimeLay = finder.castView(finder.findRequiredView(source, R.id.working_time_lay, "field 'workingTimeLay'"), R.id.working_time_lay, "field 'workingTimeLay'");
    target.workedTime = finder.castView(finder.findRequiredView(source, R.id.worked_time, "field 'workedTime'"), R.id.worked_time, "field 'workedTime'");
    target.workedTimeLay = finder.castView(finder.findRequiredView(source, R.id.worked_time_lay, "field 'workedTimeLay'"), R.id.worked_time_lay, "field 'workedTimeLay'");
    target.tip = finder.castView(finder.findRequiredView(source, R.id.tip, "field 'tip'"), R.id.tip, "field 'tip'");
    view = finder.findRequiredView(source, R.id.btn_leave, "field 'btnLeave' and method 'onViewClicked'");
    target.btnLeave = finder.castView(view, R.id.btn_leave, "field 'btnLeave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_arrive, "field 'btnArrive' and method 'onViewClicked'");
    target.btnArrive = finder.castView(view, R.id.btn_arrive, "field 'btnArrive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.arriveLoc = finder.castView(finder.findRequiredView(source, R.id.arrive_loc, "field 'arriveLoc'"), R.id.arrive_loc, "field 'arriveLoc'");
    target.arriveLocLay = finder.castView(finder.findRequiredView(source, R.id.arrive_loc_lay, "field 'arriveLocLay'"), R.id.arrive_loc_lay, "field 'arriveLocLay'");
    target.leaveLoc = finder.castView(finder.findRequiredView(source, R.id.leave_loc, "field 'leaveLoc'"), R.id.leave_loc, "field 'leaveLoc'");
    target.leaveLocLay = finder.castView(finder.findRequiredView(source, R.id.leave_loc_lay, "field 'leaveLocLay'"), R.id.leave_loc_lay, "field 'leaveLocLay'");
  }

  /**
   * Clears exactly the fields that bind set, in the same order. Listeners already attached to the
   * views are not removed here.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.tvTitle = null;
    target.topLayout = null;
    target.mMapView = null;
    target.myLocationBtn = null;
    target.checkInAreaBtn = null;
    target.taskName = null;
    target.absentIco = null;
    target.startTime = null;
    target.endTime = null;
    target.timeRangeLay = null;
    target.arriveTime = null;
    target.arriveInfo = null;
    target.arriveOutside = null;
    target.arriveLay = null;
    target.leaveTime = null;
    target.leaveInfo = null;
    target.leaveOutside = null;
    target.leaveLay = null;
    target.workingTime = null;
    target.workingTimeLay = null;
    target.workedTime = null;
    target.workedTimeLay = null;
    target.tip = null;
    target.btnLeave = null;
    target.btnArrive = null;
    target.arriveLoc = null;
    target.arriveLocLay = null;
    target.leaveLoc = null;
    target.leaveLocLay = null;
  }
}
