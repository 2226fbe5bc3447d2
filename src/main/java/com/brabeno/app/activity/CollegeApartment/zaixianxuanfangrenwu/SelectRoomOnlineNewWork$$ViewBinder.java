/*
 * Connects the activity's view fields to the views of a layout source, and later clears them. bind
 * finds each required view by id, casts it to its field's type and stores it on the target. Three
 * of these views, the left button, the right text and the create-task text, also get a click
 * listener that forwards to target.onClick. unbind sets every field that bind filled back to null,
 * so the target must not touch these fields after unbind. Some ids come from the imported
 * io.rong.imkit R class and others from the app's own R class, which is written out in full.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

/**
 * Its type parameter ties the binder to the activity, so it can write the activity's
 * package-visible view fields and call its onClick directly.
 */
public class SelectRoomOnlineNewWork$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.SelectRoomOnlineNewWork> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds the looked-up view only when the same view needs both a field and a click listener.
    // The view is then found once and used for both the cast and setOnClickListener.
    View view;
    // findRequiredView throws when the id is absent from the source. The description string names
    // the field and the method in that error.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // ButterKnife's DebouncingOnClickListener drops a second click that arrives before the first
    // one has been handled. Fast double taps therefore reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that need no click handler are found and cast in a single nested expression.
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    target.txtTitleLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'"), com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    // The right text opens the approval-process settings screen through the activity's onClick.
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tabHost = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.tabHost, "field 'tabHost'"), com.brabeno.app.R.id.tabHost, "field 'tabHost'");
    // The create-task text also goes through onClick, which checks the approval-process count
    // before opening the create screen.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.select_room_create_task_text, "field 'selectRoomCreateTaskText' and method 'onClick'");
    target.selectRoomCreateTaskText = finder.castView(view, com.brabeno.app.R.id.select_room_create_task_text, "field 'selectRoomCreateTaskText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.selectRoomCreateTaskLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.select_room_create_task_layout, "field 'selectRoomCreateTaskLayout'"), com.brabeno.app.R.id.select_room_create_task_layout, "field 'selectRoomCreateTaskLayout'");
    target.workingList = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.working_list, "field 'workingList'"), com.brabeno.app.R.id.working_list, "field 'workingList'");
    target.workingDataLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.working_data_layout, "field 'workingDataLayout'"), com.brabeno.app.R.id.working_data_layout, "field 'workingDataLayout'");
    target.overList = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.over_list, "field 'overList'"), com.brabeno.app.R.id.over_list, "field 'overList'");
    target.layoutChangePhone = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.layout_change_phone, "field 'layoutChangePhone'"), com.brabeno.app.R.id.layout_change_phone, "field 'layoutChangePhone'");
    target.layoutChangeTime = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.layout_change_time, "field 'layoutChangeTime'"), com.brabeno.app.R.id.layout_change_time, "field 'layoutChangeTime'");
    target.changeTimeLayout = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.change_time_layout, "field 'changeTimeLayout'"), com.brabeno.app.R.id.change_time_layout, "field 'changeTimeLayout'");
  }

  /**
   * Clears all thirteen fields that bind set, including the three that carry click listeners. The
   * listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.txtTitleLayout = null;
    target.rightText = null;
    target.tabHost = null;
    target.selectRoomCreateTaskText = null;
    target.selectRoomCreateTaskLayout = null;
    target.workingList = null;
    target.workingDataLayout = null;
    target.overList = null;
    target.layoutChangePhone = null;
    target.layoutChangeTime = null;
    target.changeTimeLayout = null;
  }
}
