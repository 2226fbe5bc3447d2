package com.brabeno.app.activity.CollegeApartment.askForLeave;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.WrapScrollViewListView;

/**
 * Binds the activity's views by id and routes the four action buttons to onViewClicked. Every id
 * listed must exist in the content view. findRequiredView fails, naming the quoted field, when one
 * is missing.
 */
public class LeavePaperAdminDetailActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.askForLeave.LeavePaperAdminDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = (TextView) finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = (View) finder.findRequiredView(source, R.id.tv_room_info, "field 'tvRoomInfo'");
    target.tvRoomInfo = (TextView) finder.castView(view, R.id.tv_room_info, "field 'tvRoomInfo'");
    view = (View) finder.findRequiredView(source, R.id.tv_user_phone, "field 'tvUserPhone'");
    target.tvUserPhone = (TextView) finder.castView(view, R.id.tv_user_phone, "field 'tvUserPhone'");
    view = (View) finder.findRequiredView(source, R.id.tv_create_time, "field 'tvCreateTime'");
    target.tvCreateTime = (TextView) finder.castView(view, R.id.tv_create_time, "field 'tvCreateTime'");
    view = (View) finder.findRequiredView(source, R.id.btn_status, "field 'btnStatus'");
    target.btnStatus = (TextView) finder.castView(view, R.id.btn_status, "field 'btnStatus'");
    view = (View) finder.findRequiredView(source, R.id.tv_leave_start_and_end_time, "field 'tvLeaveStartAndEndTime'");
    target.tvLeaveStartAndEndTime = (TextView) finder.castView(view, R.id.tv_leave_start_and_end_time, "field 'tvLeaveStartAndEndTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_leave_days_count, "field 'tvLeaveDaysCount'");
    target.tvLeaveDaysCount = (TextView) finder.castView(view, R.id.tv_leave_days_count, "field 'tvLeaveDaysCount'");
    view = (View) finder.findRequiredView(source, R.id.tv_leave_reason, "field 'tvLeaveReason'");
    target.tvLeaveReason = (TextView) finder.castView(view, R.id.tv_leave_reason, "field 'tvLeaveReason'");
    view = (View) finder.findRequiredView(source, R.id.step_list_view, "field 'stepListView'");
    target.stepListView = (WrapScrollViewListView) finder.castView(view, R.id.step_list_view, "field 'stepListView'");
    // The four action buttons share one handler, and onViewClicked tells them apart by view id.
    view = (View) finder.findRequiredView(source, R.id.btn_refuse, "field 'btnRefuse' and method 'onViewClicked'");
    target.btnRefuse = (TextView) finder.castView(view, R.id.btn_refuse, "field 'btnRefuse'");
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it. A double
    // tap within one frame therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_pass, "field 'btnPass' and method 'onViewClicked'");
    target.btnPass = (TextView) finder.castView(view, R.id.btn_pass, "field 'btnPass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_refuse_report, "field 'btnRefuseReport' and method 'onViewClicked'");
    target.btnRefuseReport = (TextView) finder.castView(view, R.id.btn_refuse_report, "field 'btnRefuseReport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_confirm_report, "field 'btnConfirmReport' and method 'onViewClicked'");
    target.btnConfirmReport = (TextView) finder.castView(view, R.id.btn_confirm_report, "field 'btnConfirmReport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.mgr_btn_lay, "field 'mgrBtnLay'");
    target.mgrBtnLay = (LinearLayout) finder.castView(view, R.id.mgr_btn_lay, "field 'mgrBtnLay'");
    view = (View) finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
    target.childLayout = (LinearLayout) finder.castView(view, R.id.childLayout, "field 'childLayout'");
    view = (View) finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = (ScrollView) finder.castView(view, R.id.scrollview, "field 'scrollview'");
  }

  /**
   * Clears every bound field. The activity must not touch these views after unbinding, or it gets
   * a NullPointerException.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvUserName = null;
    target.tvRoomInfo = null;
    target.tvUserPhone = null;
    target.tvCreateTime = null;
    target.btnStatus = null;
    target.tvLeaveStartAndEndTime = null;
    target.tvLeaveDaysCount = null;
    target.tvLeaveReason = null;
    target.stepListView = null;
    target.btnRefuse = null;
    target.btnPass = null;
    target.btnRefuseReport = null;
    target.btnConfirmReport = null;
    target.mgrBtnLay = null;
    target.childLayout = null;
    target.scrollview = null;
  }
}
