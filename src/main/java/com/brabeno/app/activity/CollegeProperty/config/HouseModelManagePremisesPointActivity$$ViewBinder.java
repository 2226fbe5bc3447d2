/*
 * Connects the fields of HouseModelManagePremisesPointActivity to the views of its inflated layout
 * through ButterKnife's ViewBinder contract. bind looks up each id on the source through the
 * Finder, casts the found view to the field's declared type and stores it on the target. unbind
 * sets the same fields back to null. The source must already hold the laid-out views, so bind can
 * only succeed after the content view is set; the activity calls ButterKnife.bind(this) in
 * initViews, after setContentView in onCreate. bind and unbind cover the same 27 fields, so a
 * field added to one must be added to the other.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.WrapScrollViewListView;

import io.rong.imkit.R;

/**
 * The type parameter lets this binder serve the activity or any subclass of it, since it only
 * touches fields declared on HouseModelManagePremisesPointActivity.
 */
public class HouseModelManagePremisesPointActivity$$ViewBinder<T extends HouseModelManagePremisesPointActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two calls in order: findRequiredView throws an exception naming the quoted
   * field when the id is absent from the source, and castView throws likewise when the found view
   * is not the field's type. A missing or retyped layout view therefore stops binding at the first
   * bad id instead of leaving a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The first four lookups take their ids from the R class imported at the top, io.rong.imkit.R,
    // so the title bar views in the layout must carry id values from that resource class.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    // From here on, ids are qualified with com.brabeno.app.R, the app's own resources.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_num, "field 'premiseNum'");
    target.premiseNum = finder.castView(view, com.brabeno.app.R.id.premise_num, "field 'premiseNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_type, "field 'premiseType'");
    target.premiseType = finder.castView(view, com.brabeno.app.R.id.premise_type, "field 'premiseType'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_build_time, "field 'premiseBuildTime'");
    target.premiseBuildTime = finder.castView(view, com.brabeno.app.R.id.premise_build_time, "field 'premiseBuildTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_build_area, "field 'premiseBuildArea'");
    target.premiseBuildArea = finder.castView(view, com.brabeno.app.R.id.premise_build_area, "field 'premiseBuildArea'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_floor_count, "field 'premiseFloorCount'");
    target.premiseFloorCount = finder.castView(view, com.brabeno.app.R.id.premise_floor_count, "field 'premiseFloorCount'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_floor_room_count, "field 'premiseFloorRoomCount'");
    target.premiseFloorRoomCount = finder.castView(view, com.brabeno.app.R.id.premise_floor_room_count, "field 'premiseFloorRoomCount'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_room_area, "field 'premiseRoomArea'");
    target.premiseRoomArea = finder.castView(view, com.brabeno.app.R.id.premise_room_area, "field 'premiseRoomArea'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_all_room_count, "field 'premiseAllRoomCount'");
    target.premiseAllRoomCount = finder.castView(view, com.brabeno.app.R.id.premise_all_room_count, "field 'premiseAllRoomCount'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_door_direction, "field 'premiseDoorDirection'");
    target.premiseDoorDirection = finder.castView(view, com.brabeno.app.R.id.premise_door_direction, "field 'premiseDoorDirection'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_floor_direction, "field 'premiseFloorDirection'");
    target.premiseFloorDirection = finder.castView(view, com.brabeno.app.R.id.premise_floor_direction, "field 'premiseFloorDirection'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.address_name, "field 'addressName'");
    target.addressName = finder.castView(view, com.brabeno.app.R.id.address_name, "field 'addressName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_address, "field 'premiseAddress'");
    target.premiseAddress = finder.castView(view, com.brabeno.app.R.id.premise_address, "field 'premiseAddress'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_address_detial, "field 'premiseAddressDetial'");
    target.premiseAddressDetial = finder.castView(view, com.brabeno.app.R.id.premise_address_detial, "field 'premiseAddressDetial'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_location_icon, "field 'premiseLocationIcon'");
    target.premiseLocationIcon = finder.castView(view, com.brabeno.app.R.id.premise_location_icon, "field 'premiseLocationIcon'");
    // castView infers its return type from the assignment, so this id must be a RelativeLayout in
    // the layout, while most other lookups here expect TextViews.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_address_location_layout, "field 'premiseAddressLocationLayout'");
    target.premiseAddressLocationLayout = finder.castView(view, com.brabeno.app.R.id.premise_address_location_layout, "field 'premiseAddressLocationLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_coordinate, "field 'premiseCoordinate'");
    target.premiseCoordinate = finder.castView(view, com.brabeno.app.R.id.premise_coordinate, "field 'premiseCoordinate'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_desc, "field 'premiseDesc'");
    target.premiseDesc = finder.castView(view, com.brabeno.app.R.id.premise_desc, "field 'premiseDesc'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premises_entrance, "field 'premisesEntrance'");
    target.premisesEntrance = finder.castView(view, com.brabeno.app.R.id.premises_entrance, "field 'premisesEntrance'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.layout_change_phone, "field 'layoutChangePhone'");
    target.layoutChangePhone = finder.castView(view, com.brabeno.app.R.id.layout_change_phone, "field 'layoutChangePhone'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.layout_change_time, "field 'layoutChangeTime'");
    target.layoutChangeTime = finder.castView(view, com.brabeno.app.R.id.layout_change_time, "field 'layoutChangeTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.change_time_layout, "field 'changeTimeLayout'");
    target.changeTimeLayout = finder.castView(view, com.brabeno.app.R.id.change_time_layout, "field 'changeTimeLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.remark_lay, "field 'remarkLayout'");
    target.remarkLayout = finder.castView(view, com.brabeno.app.R.id.remark_lay, "field 'remarkLayout'");
    // The last lookup is the floor list, which must be a WrapScrollViewListView; the activity
    // later gives it a FloorListAdapter.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_house_detial_lv, "field 'premiseHouseDetialLv'");
    target.premiseHouseDetialLv = finder.castView(view, com.brabeno.app.R.id.premise_house_detial_lv, "field 'premiseHouseDetialLv'");
  }

  /**
   * Drops every reference that bind stored, so the target no longer holds its layout's views;
   * after this, the view checks in the activity's onClick compare against null.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.tvTitle2 = null;
    target.rightText = null;
    target.premiseNum = null;
    target.premiseType = null;
    target.premiseBuildTime = null;
    target.premiseBuildArea = null;
    target.premiseFloorCount = null;
    target.premiseFloorRoomCount = null;
    target.premiseRoomArea = null;
    target.premiseAllRoomCount = null;
    target.premiseDoorDirection = null;
    target.premiseFloorDirection = null;
    target.addressName = null;
    target.premiseAddress = null;
    target.premiseAddressDetial = null;
    target.premiseLocationIcon = null;
    target.premiseAddressLocationLayout = null;
    target.premiseCoordinate = null;
    target.premiseDesc = null;
    target.premisesEntrance = null;
    target.layoutChangePhone = null;
    target.layoutChangeTime = null;
    target.changeTimeLayout = null;
    target.remarkLayout = null;
    target.premiseHouseDetialLv = null;
  }
}
