/*
 * Connects each view field of the add/edit maintenance company screen to its view in the inflated
 * layout, and routes clicks to the activity. bind looks up every required id in the source, casts
 * it to the field's type and stores it on the target. For the four clickable ids it also attaches
 * a debounced listener that forwards to the single onViewClicked handler, which then switches on
 * the view id. unbind reverses the field assignments, so it must follow a bind on the same target.
 */
package com.brabeno.app.activity.Administrator.equipManage.basicData;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class MaintenanceCompanyAddActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.equipManage.basicData.MaintenanceCompanyAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per bind call, in layout order; a missing id stops binding at that field, leaving
   * later fields unassigned.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each view is needed only long enough to cast it
    // and, for some, to attach a listener.
    View view;
    // The quoted description is only used to name the field in the error raised when the id is not
    // in the layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The description names both the field and the method because this view also gets the click
    // listener below.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    // Debouncing drops a second click that arrives before the first has been handled, which keeps
    // a fast double tap on save from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.et_com_name, "field 'etComName'");
    target.etComName = finder.castView(view, R.id.et_com_name, "field 'etComName'");
    view = finder.findRequiredView(source, R.id.tv_begin_time, "field 'tvBeginTime'");
    target.tvBeginTime = finder.castView(view, R.id.tv_begin_time, "field 'tvBeginTime'");
    // The begin-time row, not its text view, receives the click, so a tap anywhere in the row
    // opens the date picker.
    view = finder.findRequiredView(source, R.id.ll_begin_time, "field 'llBeginTime' and method 'onViewClicked'");
    target.llBeginTime = finder.castView(view, R.id.ll_begin_time, "field 'llBeginTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.et_user_name, "field 'etUserName'");
    target.etUserName = finder.castView(view, R.id.et_user_name, "field 'etUserName'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    // As with the begin-time row, the whole sex row is the click target.
    view = finder.findRequiredView(source, R.id.ll_sex, "field 'llSex' and method 'onViewClicked'");
    target.llSex = finder.castView(view, R.id.ll_sex, "field 'llSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_job, "field 'etJob'");
    target.etJob = finder.castView(view, R.id.et_job, "field 'etJob'");
    view = finder.findRequiredView(source, R.id.et_com_phone, "field 'etComPhone'");
    target.etComPhone = finder.castView(view, R.id.et_com_phone, "field 'etComPhone'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    // The address row's click leads to the map picker.
    view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onViewClicked'");
    target.llAddress = finder.castView(view, R.id.ll_address, "field 'llAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.et_sort_num, "field 'etSortNum'");
    target.etSortNum = finder.castView(view, R.id.et_sort_num, "field 'etSortNum'");
    view = finder.findRequiredView(source, R.id.tb_if_open, "field 'tbIfOpen'");
    target.tbIfOpen = finder.castView(view, R.id.tb_if_open, "field 'tbIfOpen'");
    view = finder.findRequiredView(source, R.id.et_cycle, "field 'etCycle'");
    target.etCycle = finder.castView(view, R.id.et_cycle, "field 'etCycle'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    // childLayout and scrollview get no listener; they are only exposed to the activity as fields.
    view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
    target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
  }

  /**
   * Clears each field that bind assigned; the click listeners stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.btnSave = null;
    target.etComName = null;
    target.tvBeginTime = null;
    target.llBeginTime = null;
    target.etUserName = null;
    target.tvSex = null;
    target.llSex = null;
    target.etPhone = null;
    target.etJob = null;
    target.etComPhone = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.etSortNum = null;
    target.tbIfOpen = null;
    target.etCycle = null;
    target.etContent = null;
    target.childLayout = null;
    target.scrollview = null;
  }
}
