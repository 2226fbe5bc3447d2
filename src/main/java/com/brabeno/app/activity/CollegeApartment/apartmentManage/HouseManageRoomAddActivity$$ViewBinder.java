/*
 * Copies the activity's views into its fields and clears them again. bind looks up each id in the
 * given source, fails when a view is absent, and casts it to the field's type. unbind sets the
 * same fourteen fields back to null.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.rong.imkit.R;

/**
 * The binder writes the activity's fields directly, so they must stay visible to this class and
 * cannot be private. Because T may be any subclass of the activity, subclasses share this binding.
 */
public class HouseManageRoomAddActivity$$ViewBinder<T extends HouseManageRoomAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * In each call the quoted field name ends up in the error raised when a view is missing or has
   * the wrong type. Keep it equal to the field being assigned, so a failure points at the right
   * member.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The finder pulls each view from the source it is given, and castView checks the type before
    // the field is set.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
    target.leftButton = (ImageButton) finder.castView(view, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
    // The bare R in this file is io.rong.imkit.R, so the title id comes from that library,
    // matching the activity's @Bind. Every other id is written out in full as com.brabeno.app.R.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.rightText, "field 'rightText'");
    target.rightText = (TextView) finder.castView(view, com.brabeno.app.R.id.rightText, "field 'rightText'");
    // Edit fields are cast to EditText and clickable labels to TextView. A layout that changes a
    // view's class at one of these ids fails here, not later in the activity.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_num, "field 'roomNum'");
    target.roomNum = (EditText) finder.castView(view, com.brabeno.app.R.id.room_num, "field 'roomNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_space_type, "field 'roomSpaceType'");
    target.roomSpaceType = (TextView) finder.castView(view, com.brabeno.app.R.id.room_space_type, "field 'roomSpaceType'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_longth, "field 'roomLongth'");
    target.roomLongth = (EditText) finder.castView(view, com.brabeno.app.R.id.room_longth, "field 'roomLongth'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_width, "field 'roomWidth'");
    target.roomWidth = (EditText) finder.castView(view, com.brabeno.app.R.id.room_width, "field 'roomWidth'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_area, "field 'roomArea'");
    target.roomArea = (EditText) finder.castView(view, com.brabeno.app.R.id.room_area, "field 'roomArea'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_elec_num, "field 'roomElecNum'");
    target.roomElecNum = (EditText) finder.castView(view, com.brabeno.app.R.id.room_elec_num, "field 'roomElecNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_water_num, "field 'roomWaterNum'");
    target.roomWaterNum = (EditText) finder.castView(view, com.brabeno.app.R.id.room_water_num, "field 'roomWaterNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_elec_saomiao, "field 'roomElecSaomiao'");
    target.roomElecSaomiao = (TextView) finder.castView(view, com.brabeno.app.R.id.room_elec_saomiao, "field 'roomElecSaomiao'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_water_saomiao, "field 'roomWaterSaomiao'");
    target.roomWaterSaomiao = (TextView) finder.castView(view, com.brabeno.app.R.id.room_water_saomiao, "field 'roomWaterSaomiao'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.door_direction_name_value, "field 'doorDirectionNameValue'");
    target.doorDirectionNameValue = (TextView) finder.castView(view, com.brabeno.app.R.id.door_direction_name_value, "field 'doorDirectionNameValue'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.window_direction_name_value, "field 'windowDirectionNameValue'");
    target.windowDirectionNameValue = (TextView) finder.castView(view, com.brabeno.app.R.id.window_direction_name_value, "field 'windowDirectionNameValue'");
  }

  /**
   * Drops every view reference bound above, so the activity keeps no views after unbinding. Any
   * code that touches these fields afterwards sees null.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.roomNum = null;
    target.roomSpaceType = null;
    target.roomLongth = null;
    target.roomWidth = null;
    target.roomArea = null;
    target.roomElecNum = null;
    target.roomWaterNum = null;
    target.roomElecSaomiao = null;
    target.roomWaterSaomiao = null;
    target.doorDirectionNameValue = null;
    target.windowDirectionNameValue = null;
  }
}
