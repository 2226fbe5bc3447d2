/*
 * Connects the replan screen's views to the activity's fields, and sends clicks on the five
 * location pickers and the submit button to its single onViewClicked handler. bind looks up each
 * view by id in the given source, casts it to the field's declared type and stores it in the
 * target. unbind clears the same sixteen fields so the activity stops holding view references.
 * bind must run, through ButterKnife.bind, before any of these fields is read.
 */
package com.brabeno.app.activity.CollegeApartment.bedCheckIn;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class BedCheckInApproveReplanActivity$$ViewBinder<T extends BedCheckInApproveReplanActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source, and the quoted text names the
    // field in that error, so a layout lacking any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_user_sex, "field 'tvUserSex'");
    target.tvUserSex = finder.castView(view, R.id.tv_user_sex, "field 'tvUserSex'");
    view = finder.findRequiredView(source, R.id.tv_stu_no, "field 'tvStuNo'");
    target.tvStuNo = finder.castView(view, R.id.tv_stu_no, "field 'tvStuNo'");
    view = finder.findRequiredView(source, R.id.tv_peoples, "field 'tvPeoples'");
    target.tvPeoples = finder.castView(view, R.id.tv_peoples, "field 'tvPeoples'");
    view = finder.findRequiredView(source, R.id.tv_stu_info, "field 'tvStuInfo'");
    target.tvStuInfo = finder.castView(view, R.id.tv_stu_info, "field 'tvStuInfo'");
    // The description names both the field and the method because this one view feeds both: it is
    // cast for the field and then given a click listener.
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onViewClicked'");
    target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
    // The debouncing listener drops a click that arrives before the previous one has been handled.
    // Every listener here passes the clicked view on, and onViewClicked tells the six apart by its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_premises, "field 'tvPremises' and method 'onViewClicked'");
    target.tvPremises = finder.castView(view, R.id.tv_premises, "field 'tvPremises'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_floor, "field 'tvFloor' and method 'onViewClicked'");
    target.tvFloor = finder.castView(view, R.id.tv_floor, "field 'tvFloor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_room, "field 'tvRoom' and method 'onViewClicked'");
    target.tvRoom = finder.castView(view, R.id.tv_room, "field 'tvRoom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bed, "field 'tvBed' and method 'onViewClicked'");
    target.tvBed = finder.castView(view, R.id.tv_bed, "field 'tvBed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_reason, "field 'etReason'");
    target.etReason = finder.castView(view, R.id.et_reason, "field 'etReason'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // childLayout and scrollview are bound as plain fields and get no listener.
    view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
    target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.tv_purpose_bed_info, "field 'tvPurposeBedInfo'");
    target.tvPurposeBedInfo = finder.castView(view, R.id.tv_purpose_bed_info, "field 'tvPurposeBedInfo'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvUserName = null;
    target.tvUserSex = null;
    target.tvStuNo = null;
    target.tvPeoples = null;
    target.tvStuInfo = null;
    target.tvArea = null;
    target.tvPremises = null;
    target.tvFloor = null;
    target.tvRoom = null;
    target.tvBed = null;
    target.etReason = null;
    target.btnSubmit = null;
    target.childLayout = null;
    target.scrollview = null;
    target.tvPurposeBedInfo = null;
  }
}
