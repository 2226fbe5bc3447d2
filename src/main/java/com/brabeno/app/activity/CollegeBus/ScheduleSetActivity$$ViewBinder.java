/*
 * Generated ButterKnife binder that wires ScheduleSetActivity to its inflated layout. bind looks
 * up each required view by resource id, casts it and stores it in the matching package-visible
 * field of the target. Eight of those views also get a debouncing click listener that forwards to
 * the target's onViewClicked, where a switch on the view id picks the action. unbind clears the
 * same nineteen fields, so the activity must not touch them after unbinding.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * The type bound T lets one binder serve ScheduleSetActivity and any subclass, since it writes
 * only fields declared on ScheduleSetActivity.
 */
public class ScheduleSetActivity$$ViewBinder<T extends ScheduleSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener closes over the final target, not over
    // this variable, so reassigning it is harmless.
    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted text names the
    // field in that error message.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    // castView performs the unchecked cast to the field's declared type, so a layout view of the
    // wrong class fails here at bind time rather than on first use.
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    // A debouncing listener drops a click that arrives while a previous one is still pending, so a
    // fast double tap on save runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.ll_type, "field 'llType' and method 'onViewClicked'");
    target.llType = finder.castView(view, R.id.ll_type, "field 'llType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.ll_starttime, "field 'llStarttime' and method 'onViewClicked'");
    target.llStarttime = finder.castView(view, R.id.ll_starttime, "field 'llStarttime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_duration, "field 'etDuration'");
    target.etDuration = finder.castView(view, R.id.et_duration, "field 'etDuration'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    // ll_endtime is bound as a field only and gets no click listener, matching its absence from
    // the activity's @OnClick id list.
    view = finder.findRequiredView(source, R.id.ll_endtime, "field 'llEndtime'");
    target.llEndtime = finder.castView(view, R.id.ll_endtime, "field 'llEndtime'");
    view = finder.findRequiredView(source, R.id.stop_tv_1, "field 'stopTv1' and method 'onViewClicked'");
    target.stopTv1 = finder.castView(view, R.id.stop_tv_1, "field 'stopTv1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stop_tv_2, "field 'stopTv2' and method 'onViewClicked'");
    target.stopTv2 = finder.castView(view, R.id.stop_tv_2, "field 'stopTv2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout id and the field name differ here; the row container is stop_container in XML and
    // newStopContainer in code.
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
    view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
    target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.tv_go_campus, "field 'tvGoCampus'");
    target.tvGoCampus = finder.castView(view, R.id.tv_go_campus, "field 'tvGoCampus'");
    view = finder.findRequiredView(source, R.id.ll_go_campus, "field 'llGoCampus' and method 'onViewClicked'");
    target.llGoCampus = finder.castView(view, R.id.ll_go_campus, "field 'llGoCampus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_back_campus, "field 'tvBackCampus'");
    target.tvBackCampus = finder.castView(view, R.id.tv_back_campus, "field 'tvBackCampus'");
    view = finder.findRequiredView(source, R.id.ll_back_campus, "field 'llBackCampus' and method 'onViewClicked'");
    target.llBackCampus = finder.castView(view, R.id.ll_back_campus, "field 'llBackCampus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only field references are cleared; the click listeners stay attached to the views
    // themselves.
    target.tvTitle = null;
    target.btnSave = null;
    target.tvType = null;
    target.llType = null;
    target.tvStartTime = null;
    target.llStarttime = null;
    target.etDuration = null;
    target.tvEndTime = null;
    target.llEndtime = null;
    target.stopTv1 = null;
    target.stopTv2 = null;
    target.newStopContainer = null;
    target.addStopLay = null;
    target.childLayout = null;
    target.scrollview = null;
    target.tvGoCampus = null;
    target.llGoCampus = null;
    target.tvBackCampus = null;
    target.llBackCampus = null;
  }
}
