/*
 * Attaches twelve view fields of HandNewHouseManageRoomDetialActivity to views in its content
 * layout through ButterKnife's finder, and detaches them again. bind looks up each id with
 * findRequiredView and then casts the view with castView to the field's declared type. unbind sets
 * the same twelve fields back to null.
 */
package com.brabeno.app.activity.CollegeApartment.handDistributeRoom;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.view.WarpGridView;

import io.rong.imkit.R;

/**
 * The type bound T is the activity or a subclass, so every field written here must stay visible to
 * this package.
 */
public class HandNewHouseManageRoomDetialActivity$$ViewBinder<T extends HandNewHouseManageRoomDetialActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views and target receives them. Each quoted string is the
   * field description ButterKnife uses in its error if the id is missing from the layout. Since
   * every lookup is required, that error is raised during binding rather than on first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.brabeno.app.R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, com.brabeno.app.R.id.left_button, "field 'leftButton'");
    // The unqualified R here is the imported io.rong.imkit.R, while every other id names
    // com.brabeno.app.R explicitly.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    // The id tv_title_bottom feeds the field titleBottom, so renaming either side means editing
    // both this pair and the unbind list.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_title_bottom, "field 'titleBottom'");
    target.titleBottom = finder.castView(view, com.brabeno.app.R.id.tv_title_bottom, "field 'titleBottom'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, com.brabeno.app.R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.layout_change_phone, "field 'layoutChangePhone'");
    target.layoutChangePhone = finder.castView(view, com.brabeno.app.R.id.layout_change_phone, "field 'layoutChangePhone'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.layout_change_time, "field 'layoutChangeTime'");
    target.layoutChangeTime = finder.castView(view, com.brabeno.app.R.id.layout_change_time, "field 'layoutChangeTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.change_time_layout, "field 'changeTimeLayout'");
    target.changeTimeLayout = finder.castView(view, com.brabeno.app.R.id.change_time_layout, "field 'changeTimeLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_type, "field 'roomType'");
    target.roomType = finder.castView(view, com.brabeno.app.R.id.room_type, "field 'roomType'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_area, "field 'roomArea'");
    target.roomArea = finder.castView(view, com.brabeno.app.R.id.room_area, "field 'roomArea'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.hand_room_detial_layout, "field 'handRoomDetialLayout'");
    target.handRoomDetialLayout = finder.castView(view, com.brabeno.app.R.id.hand_room_detial_layout, "field 'handRoomDetialLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_add_room_bed_count, "field 'floorAddRoomBedCount'");
    target.floorAddRoomBedCount = finder.castView(view, com.brabeno.app.R.id.floor_add_room_bed_count, "field 'floorAddRoomBedCount'");
    // This view is cast to the app's WarpGridView, which the activity later gives its bed adapter
    // and item click listener.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_add_room_bed_list, "field 'floorAddRoomBedList'");
    target.floorAddRoomBedList = finder.castView(view, com.brabeno.app.R.id.floor_add_room_bed_list, "field 'floorAddRoomBedList'");
  }

  /**
   * Must null exactly the fields bind writes. Any field left out keeps its view reachable after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.titleBottom = null;
    target.rightText = null;
    target.layoutChangePhone = null;
    target.layoutChangeTime = null;
    target.changeTimeLayout = null;
    target.roomType = null;
    target.roomArea = null;
    target.handRoomDetialLayout = null;
    target.floorAddRoomBedCount = null;
    target.floorAddRoomBedList = null;
  }
}
