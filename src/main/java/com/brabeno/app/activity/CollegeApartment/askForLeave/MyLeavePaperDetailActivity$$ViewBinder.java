/*
 * Wires MyLeavePaperDetailActivity to its layout. bind looks up each required view by resource id,
 * casts it to the declared field type and stores it on the target. It also routes clicks on the
 * cancel, ask-again and report-back buttons to the activity's single onViewClicked handler, and
 * unbind clears every field that bind filled. bind needs the content view to exist, which is why
 * the activity's initViews runs after setContentView in onCreate.
 */
package com.brabeno.app.activity.CollegeApartment.askForLeave;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class MyLeavePaperDetailActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.askForLeave.MyLeavePaperDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single local view is reused for each lookup: it is found, then cast into its field, and
    // for the three buttons it also gets a click listener before the next lookup overwrites it.
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the source. A
    // layout missing any of these ids therefore stops binding at the first gap rather than leaving
    // a null field.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    // castView casts to the field's declared type and fails with the same description if the view
    // has a different type.
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tvCreateTime'");
    target.tvCreateTime = finder.castView(view, R.id.tv_create_time, "field 'tvCreateTime'");
    view = finder.findRequiredView(source, R.id.btn_status, "field 'btnStatus'");
    target.btnStatus = finder.castView(view, R.id.btn_status, "field 'btnStatus'");
    view = finder.findRequiredView(source, R.id.tv_leave_start_and_end_time, "field 'tvLeaveStartAndEndTime'");
    target.tvLeaveStartAndEndTime = finder.castView(view, R.id.tv_leave_start_and_end_time, "field 'tvLeaveStartAndEndTime'");
    view = finder.findRequiredView(source, R.id.tv_leave_days_count, "field 'tvLeaveDaysCount'");
    target.tvLeaveDaysCount = finder.castView(view, R.id.tv_leave_days_count, "field 'tvLeaveDaysCount'");
    view = finder.findRequiredView(source, R.id.tv_leave_reason, "field 'tvLeaveReason'");
    target.tvLeaveReason = finder.castView(view, R.id.tv_leave_reason, "field 'tvLeaveReason'");
    view = finder.findRequiredView(source, R.id.step_list_view, "field 'stepListView'");
    target.stepListView = finder.castView(view, R.id.step_list_view, "field 'stepListView'");
    view = finder.findRequiredView(source, R.id.btn_do_cancel, "field 'btnDoCancel' and method 'onViewClicked'");
    target.btnDoCancel = finder.castView(view, R.id.btn_do_cancel, "field 'btnDoCancel'");
    // Each of the three buttons gets its own DebouncingOnClickListener that forwards the clicked
    // view to onViewClicked, which tells the buttons apart by view id. The debounce filters quick
    // repeated taps before the activity's own isFastDoubleClick check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_ask_for_new, "field 'btnAskForNew' and method 'onViewClicked'");
    target.btnAskForNew = finder.castView(view, R.id.btn_ask_for_new, "field 'btnAskForNew'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_do_report, "field 'btnDoReport' and method 'onViewClicked'");
    target.btnDoReport = finder.castView(view, R.id.btn_do_report, "field 'btnDoReport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mgrBtnLay is the row that holds the three buttons; showData toggles its visibility together
    // with theirs.
    view = finder.findRequiredView(source, R.id.mgr_btn_lay, "field 'mgrBtnLay'");
    target.mgrBtnLay = finder.castView(view, R.id.mgr_btn_lay, "field 'mgrBtnLay'");
    view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
    target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay attached to the views.
    target.tvTitle = null;
    target.tvCreateTime = null;
    target.btnStatus = null;
    target.tvLeaveStartAndEndTime = null;
    target.tvLeaveDaysCount = null;
    target.tvLeaveReason = null;
    target.stepListView = null;
    target.btnDoCancel = null;
    target.btnAskForNew = null;
    target.btnDoReport = null;
    target.mgrBtnLay = null;
    target.childLayout = null;
    target.scrollview = null;
  }
}
