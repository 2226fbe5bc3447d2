/*
 * Connects the floor-room screen's fields and click handlers to its layout. bind looks up each
 * required view by id, casts it to the field's type and stores it on the activity, and unbind
 * clears the same seven fields. The left button and the floor switch button both send their clicks
 * to the activity's single onViewClicked, which tells them apart by view id.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.manage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

public class RoomEvaluateManageFloorRoomActivity$$ViewBinder<T extends RoomEvaluateManageFloorRoomActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the description string is used only in
    // that error message, so a layout missing any of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_switch_list_type, "field 'btnSwitchListType' and method 'onViewClicked'");
    target.btnSwitchListType = finder.castView(view, com.brabeno.app.R.id.btn_switch_list_type, "field 'btnSwitchListType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // titleline is stored as a plain View, so it needs no cast step.
    target.titleline = finder.findRequiredView(source, com.brabeno.app.R.id.titleline, "field 'titleline'");
    target.floorLeftListview = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.floor_left_listview, "field 'floorLeftListview'"), com.brabeno.app.R.id.floor_left_listview, "field 'floorLeftListview'");
    target.middleDirection = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.middle_direction, "field 'middleDirection'"), com.brabeno.app.R.id.middle_direction, "field 'middleDirection'");
    target.floorRightListview = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.floor_right_listview, "field 'floorRightListview'"), com.brabeno.app.R.id.floor_right_listview, "field 'floorRightListview'");
  }

  /**
   * Nulling every bound field lets the views be released while the activity object lives on; any
   * later access to these fields finds null.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.btnSwitchListType = null;
    target.titleline = null;
    target.floorLeftListview = null;
    target.middleDirection = null;
    target.floorRightListview = null;
  }
}
