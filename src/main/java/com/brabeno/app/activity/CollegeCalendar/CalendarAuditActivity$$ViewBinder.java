/*
 * Connects the calendar audit screen's layout to its view fields. bind looks up each required view
 * by id in source, casts it into the matching field of target, and gives the pass and refuse
 * buttons debounced click listeners that forward to target.onViewClicked. unbind sets the same
 * fourteen fields back to null, so the fields are usable only between a bind call and the
 * following unbind.
 */
package com.brabeno.app.activity.CollegeCalendar;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class CalendarAuditActivity$$ViewBinder<T extends CalendarAuditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Resolves views from source through finder in declaration order; a required id that is absent
   * from the layout stops binding at that point with an error that carries the quoted description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_cal_title, "field 'tvCalTitle'");
    target.tvCalTitle = finder.castView(view, R.id.tv_cal_title, "field 'tvCalTitle'");
    view = finder.findRequiredView(source, R.id.tv_type_name, "field 'tvTypeName'");
    target.tvTypeName = finder.castView(view, R.id.tv_type_name, "field 'tvTypeName'");
    view = finder.findRequiredView(source, R.id.circle, "field 'circleBg'");
    target.circleBg = finder.castView(view, R.id.circle, "field 'circleBg'");
    view = finder.findRequiredView(source, R.id.circle_text, "field 'circleText'");
    target.circleText = finder.castView(view, R.id.circle_text, "field 'circleText'");
    view = finder.findRequiredView(source, R.id.creator_name, "field 'tvCreatorName'");
    target.tvCreatorName = finder.castView(view, R.id.creator_name, "field 'tvCreatorName'");
    view = finder.findRequiredView(source, R.id.circle_lay, "field 'circleLay'");
    target.circleLay = finder.castView(view, R.id.circle_lay, "field 'circleLay'");
    view = finder.findRequiredView(source, R.id.tv_cal_date_or_period, "field 'tvCalDateOrPeriod'");
    target.tvCalDateOrPeriod = finder.castView(view, R.id.tv_cal_date_or_period, "field 'tvCalDateOrPeriod'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.pic_layout, "field 'picLayout'");
    target.picLayout = finder.castView(view, R.id.pic_layout, "field 'picLayout'");
    view = finder.findRequiredView(source, R.id.calendar, "field 'calendar'");
    target.calendar = finder.castView(view, R.id.calendar, "field 'calendar'");
    view = finder.findRequiredView(source, R.id.mgr_btn_lay, "field 'mgrBtnLay'");
    target.mgrBtnLay = finder.castView(view, R.id.mgr_btn_lay, "field 'mgrBtnLay'");
    // The description names both the field and the click method because this one view feeds both.
    view = finder.findRequiredView(source, R.id.btn_pass, "field 'btnPass' and method 'onViewClicked'");
    target.btnPass = finder.castView(view, R.id.btn_pass, "field 'btnPass'");
    // The debouncing listener drops taps that arrive before the previous tap has finished
    // dispatching, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // Both buttons call the same method, which tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_refuse, "field 'btnRefuse' and method 'onViewClicked'");
    target.btnRefuse = finder.castView(view, R.id.btn_refuse, "field 'btnRefuse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls each field that bind assigned, so the target no longer holds references to the views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvCalTitle = null;
    target.tvTypeName = null;
    target.circleBg = null;
    target.circleText = null;
    target.tvCreatorName = null;
    target.circleLay = null;
    target.tvCalDateOrPeriod = null;
    target.tvRemark = null;
    target.picLayout = null;
    target.calendar = null;
    target.mgrBtnLay = null;
    target.btnPass = null;
    target.btnRefuse = null;
  }
}
