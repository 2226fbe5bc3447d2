/*
 * Wires the views of the check-task form into the fields of CheckTaskAddActivity and sends clicks
 * on nine of them to its single onViewClicked method. bind finds each view by resource id in
 * source through the finder, casts it to the field's type and stores it on the target. For the
 * clickable views it also installs a click listener. unbind nulls every field that bind set, so
 * the fields are only usable between the two calls.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * Bounding T by CheckTaskAddActivity lets this binder assign the activity's package-visible fields
 * directly, and it also accepts any subclass of that activity.
 */
public class CheckTaskAddActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.equipManage.maintainance.CheckTaskAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views and finder is the strategy that searches it. Each
   * lookup passes a description such as "field 'tvTitle'", which is the text reported if the id is
   * missing or the view has the wrong type. Every view here is required, so one missing id stops
   * the whole bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Scratch holder reused for each clickable view, because that one found instance must both be
    // cast into its field and receive the listener.
    View view;
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    // The description names both the field and the method, so a lookup failure points at the click
    // handler as well as the field.
    view = (View) finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = (TextView) finder.castView(view, R.id.btn_save, "field 'btnSave'");
    // DebouncingOnClickListener ignores a click that lands while an earlier one is still being
    // handled, then passes the clicked view on. onViewClicked tells the nine views apart by
    // switching on view.getId(), so every listener can share the same forwarding body.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etTaskName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_task_name, "field 'etTaskName'"), R.id.et_task_name, "field 'etTaskName'");
    target.tvTaskType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_task_type, "field 'tvTaskType'"), R.id.tv_task_type, "field 'tvTaskType'");
    // Task-type row: the whole LinearLayout is the click target, while tvTaskType bound above only
    // displays the chosen value.
    view = (View) finder.findRequiredView(source, R.id.ll_task_type, "field 'llTaskType' and method 'onViewClicked'");
    target.llTaskType = (LinearLayout) finder.castView(view, R.id.ll_task_type, "field 'llTaskType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvDutyMan = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_duty_man, "field 'tvDutyMan'"), R.id.tv_duty_man, "field 'tvDutyMan'");
    view = (View) finder.findRequiredView(source, R.id.ll_duty_man, "field 'llDutyMan' and method 'onViewClicked'");
    target.llDutyMan = (LinearLayout) finder.castView(view, R.id.ll_duty_man, "field 'llDutyMan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvExeEquipSystem = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_exe_equip_system, "field 'tvExeEquipSystem'"), R.id.tv_exe_equip_system, "field 'tvExeEquipSystem'");
    view = (View) finder.findRequiredView(source, R.id.ll_exe_equip, "field 'llExeEquip' and method 'onViewClicked'");
    target.llExeEquip = (LinearLayout) finder.castView(view, R.id.ll_exe_equip, "field 'llExeEquip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etExeTimes = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_exe_times, "field 'etExeTimes'"), R.id.et_exe_times, "field 'etExeTimes'");
    target.tvExePeriod = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_exe_period, "field 'tvExePeriod'"), R.id.tv_exe_period, "field 'tvExePeriod'");
    // The period row follows the same pattern as the other rows: its container takes the click and
    // its TextView shows the result.
    view = (View) finder.findRequiredView(source, R.id.ll_exe_period, "field 'llExePeriod' and method 'onViewClicked'");
    target.llExePeriod = (LinearLayout) finder.castView(view, R.id.ll_exe_period, "field 'llExePeriod'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvStartDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate'"), R.id.tv_start_date, "field 'tvStartDate'");
    view = (View) finder.findRequiredView(source, R.id.ll_start_date, "field 'llStartDate' and method 'onViewClicked'");
    target.llStartDate = (LinearLayout) finder.castView(view, R.id.ll_start_date, "field 'llStartDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvEndDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate'"), R.id.tv_end_date, "field 'tvEndDate'");
    view = (View) finder.findRequiredView(source, R.id.ll_end_date, "field 'llEndDate' and method 'onViewClicked'");
    target.llEndDate = (LinearLayout) finder.castView(view, R.id.ll_end_date, "field 'llEndDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvExeStaff = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_exe_staff, "field 'tvExeStaff'"), R.id.tv_exe_staff, "field 'tvExeStaff'");
    view = (View) finder.findRequiredView(source, R.id.ll_exe_staff, "field 'llExeStaff' and method 'onViewClicked'");
    target.llExeStaff = (LinearLayout) finder.castView(view, R.id.ll_exe_staff, "field 'llExeStaff'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etSortNum = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_sort_num, "field 'etSortNum'"), R.id.et_sort_num, "field 'etSortNum'");
    // The toggle gets no listener; its checked state is only read when the form is submitted.
    target.tbIfOpen = (ToggleButton) finder.castView((View) finder.findRequiredView(source, R.id.tb_if_open, "field 'tbIfOpen'"), R.id.tb_if_open, "field 'tbIfOpen'");
    target.etRemark = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'"), R.id.et_remark, "field 'etRemark'");
    // The submit button routes to the same handler as btnSave, and onViewClicked treats both ids
    // alike.
    view = (View) finder.findRequiredView(source, R.id.btn_do_submit, "field 'btnDoSubmit' and method 'onViewClicked'");
    target.btnDoSubmit = (TextView) finder.castView(view, R.id.btn_do_submit, "field 'btnDoSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // childLayout and scrollview are bound as plain fields with no click handling.
    target.childLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'"), R.id.childLayout, "field 'childLayout'");
    target.scrollview = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'"), R.id.scrollview, "field 'scrollview'");
  }

  /**
   * Clears each of the 24 fields bind assigned, so the target no longer holds its views. The click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.btnSave = null;
    target.etTaskName = null;
    target.tvTaskType = null;
    target.llTaskType = null;
    target.tvDutyMan = null;
    target.llDutyMan = null;
    target.tvExeEquipSystem = null;
    target.llExeEquip = null;
    target.etExeTimes = null;
    target.tvExePeriod = null;
    target.llExePeriod = null;
    target.tvStartDate = null;
    target.llStartDate = null;
    target.tvEndDate = null;
    target.llEndDate = null;
    target.tvExeStaff = null;
    target.llExeStaff = null;
    target.etSortNum = null;
    target.tbIfOpen = null;
    target.etRemark = null;
    target.btnDoSubmit = null;
    target.childLayout = null;
    target.scrollview = null;
  }
}
