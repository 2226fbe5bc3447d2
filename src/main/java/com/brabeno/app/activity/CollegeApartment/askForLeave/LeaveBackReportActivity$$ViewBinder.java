/*
 * Connects a LeaveBackReportActivity to its inflated layout. bind looks up each required view by
 * id and casts it into the matching field of the target. It gives the back button, the return-time
 * row and the submit button a click listener that forwards to the target's onViewClicked. unbind
 * clears those same ten fields, so it pairs with a prior bind on the same target.
 */
package com.brabeno.app.activity.CollegeApartment.askForLeave;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

public class LeaveBackReportActivity$$ViewBinder<T extends LeaveBackReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description instead of returning null when the id is
    // absent, so every field is non-null once bind finishes. The local view is reused so the
    // listener lands on the same view that was cast.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.left_button, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = finder.castView(view, com.brabeno.app.R.id.left_button, "field 'leftButton'");
    // DebouncingOnClickListener drops clicks arriving too close together before calling doClick.
    // All three listeners share one onViewClicked, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title id comes from io.rong.imkit.R while the other ids come from com.brabeno.app.R,
    // matching the Bind annotation on titleTxt.
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    target.txtTitleLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'"), com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.tvMyRoom = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.tv_my_room, "field 'tvMyRoom'"), com.brabeno.app.R.id.tv_my_room, "field 'tvMyRoom'");
    target.tvLeaveStartTime = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.tv_leave_start_time, "field 'tvLeaveStartTime'"), com.brabeno.app.R.id.tv_leave_start_time, "field 'tvLeaveStartTime'");
    target.tvLeaveEndTime = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.tv_leave_end_time, "field 'tvLeaveEndTime'"), com.brabeno.app.R.id.tv_leave_end_time, "field 'tvLeaveEndTime'");
    target.tvSelectBackTime = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.tv_select_back_time, "field 'tvSelectBackTime'"), com.brabeno.app.R.id.tv_select_back_time, "field 'tvSelectBackTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.back_time_layout, "field 'backTimeLayout' and method 'onViewClicked'");
    target.backTimeLayout = finder.castView(view, com.brabeno.app.R.id.back_time_layout, "field 'backTimeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etReason = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.et_reason, "field 'etReason'"), com.brabeno.app.R.id.et_reason, "field 'etReason'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_do_submit, "field 'btnDoSubmit' and method 'onViewClicked'");
    target.btnDoSubmit = finder.castView(view, com.brabeno.app.R.id.btn_do_submit, "field 'btnDoSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the three click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.txtTitleLayout = null;
    target.tvMyRoom = null;
    target.tvLeaveStartTime = null;
    target.tvLeaveEndTime = null;
    target.tvSelectBackTime = null;
    target.backTimeLayout = null;
    target.etReason = null;
    target.btnDoSubmit = null;
  }
}
