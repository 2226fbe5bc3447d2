/*
 * Connects the AddSelectRoomOnlineWork activity's view fields to its inflated layout and sends
 * clicks on most of them to the activity's single onClick. bind looks up each id through the
 * Finder, casts the view to the field's widget type and stores it on the target. For a clickable
 * view, the same looked-up View also gets a DebouncingOnClickListener that forwards to
 * target.onClick, so the activity tells the sources apart by view id. unbind only clears the
 * fields, so it is meant to follow a bind on the same target.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

public class AddSelectRoomOnlineWork$$ViewBinder<T extends AddSelectRoomOnlineWork> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids fails here with the
   * quoted field description instead of leaving a null field. castView likewise reports a view of
   * the wrong widget type using that description.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This id is resolved through the io.rong.imkit.R import, not through the app's R, so the
    // inflated layout must carry that library's leftButton id for the lookup to succeed.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // DebouncingOnClickListener drops a click that arrives while another debounced click is still
    // being handled before the main loop's next pass. Rapid repeated taps therefore reach onClick
    // once rather than several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The unqualified R here is io.rong.imkit.R, matching the activity's binding of titleTxt to
    // that library's id. All other ids below use com.brabeno.app.R.
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    target.txtTitleLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'"), com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.taskName = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.task_name, "field 'taskName'"), com.brabeno.app.R.id.task_name, "field 'taskName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.task_start_time, "field 'taskStartTime' and method 'onClick'");
    target.taskStartTime = finder.castView(view, com.brabeno.app.R.id.task_start_time, "field 'taskStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.task_end_time, "field 'taskEndTime' and method 'onClick'");
    target.taskEndTime = finder.castView(view, com.brabeno.app.R.id.task_end_time, "field 'taskEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.task_auth_student, "field 'taskAuthStudent' and method 'onClick'");
    target.taskAuthStudent = finder.castView(view, com.brabeno.app.R.id.task_auth_student, "field 'taskAuthStudent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.task_look_woju, "field 'taskLookWoju' and method 'onClick'");
    target.taskLookWoju = finder.castView(view, com.brabeno.app.R.id.task_look_woju, "field 'taskLookWoju'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The goods switch gets a click listener, not a checked-change listener, so the activity's own
    // setChecked calls never reach onClick; only user taps do.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.task_woju_switch, "field 'taskWojuSwitch' and method 'onClick'");
    target.taskWojuSwitch = finder.castView(view, com.brabeno.app.R.id.task_woju_switch, "field 'taskWojuSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.open_select_room, "field 'openSelectRoom' and method 'onClick'");
    target.openSelectRoom = finder.castView(view, com.brabeno.app.R.id.open_select_room, "field 'openSelectRoom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The approval toggle and the change-time field get no listener. The activity only reads their
    // state when it builds the request.
    target.taskShenpiSwitch = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.task_shenpi_switch, "field 'taskShenpiSwitch'"), com.brabeno.app.R.id.task_shenpi_switch, "field 'taskShenpiSwitch'");
    target.changeTime = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.change_time, "field 'changeTime'"), com.brabeno.app.R.id.change_time, "field 'changeTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.task_select_room_obj, "field 'taskSelectRoomObj' and method 'onClick'");
    target.taskSelectRoomObj = finder.castView(view, com.brabeno.app.R.id.task_select_room_obj, "field 'taskSelectRoomObj'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.task_auth_grade, "field 'taskAuthGrade' and method 'onClick'");
    target.taskAuthGrade = finder.castView(view, com.brabeno.app.R.id.task_auth_grade, "field 'taskAuthGrade'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled. The click listeners set in bind stay on the views and still
   * reference the target.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.txtTitleLayout = null;
    target.taskName = null;
    target.taskStartTime = null;
    target.taskEndTime = null;
    target.taskAuthStudent = null;
    target.taskLookWoju = null;
    target.taskWojuSwitch = null;
    target.openSelectRoom = null;
    target.taskShenpiSwitch = null;
    target.changeTime = null;
    target.taskSelectRoomObj = null;
    target.taskAuthGrade = null;
  }
}
