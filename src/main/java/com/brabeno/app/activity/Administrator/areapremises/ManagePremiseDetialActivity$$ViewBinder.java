/*
 * Connects the ManagePremiseDetialActivity screen's view fields to the views in its inflated
 * layout and clears them again. bind looks up each id in the source, casts the view to the field's
 * declared type and assigns it to the target; unbind sets the same fields back to null. The
 * activity's ButterKnife.bind(this) call leads here, so every field is filled before the activity
 * uses any of them. Each id in bind is required, so a layout that lacks one of them fails the
 * whole bind rather than leaving a field null.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ManagePremiseDetialActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.areapremises.ManagePremiseDetialActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * When reached from ButterKnife.bind(this) in an Activity, source is the activity itself and the
   * finder searches its content view, so setContentView must already have run. findRequiredView
   * throws an IllegalStateException if the id is missing, and castView throws if the view's class
   * does not match the field. The quoted field description is the text those exceptions use to
   * name the field.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.close_button, "field 'closeButton'");
    target.closeButton = finder.castView(view, R.id.close_button, "field 'closeButton'");
    // This id comes from the io.rong.imkit library's R class, not the app's, so the layout must
    // contain a view with that library's titleTxt id.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.house_manage_right_text, "field 'houseManageRightText'");
    target.houseManageRightText = finder.castView(view, R.id.house_manage_right_text, "field 'houseManageRightText'");
    view = finder.findRequiredView(source, R.id.premise_num, "field 'premiseNum'");
    target.premiseNum = finder.castView(view, R.id.premise_num, "field 'premiseNum'");
    view = finder.findRequiredView(source, R.id.premise_type, "field 'premiseType'");
    target.premiseType = finder.castView(view, R.id.premise_type, "field 'premiseType'");
    view = finder.findRequiredView(source, R.id.premise_build_time, "field 'premiseBuildTime'");
    target.premiseBuildTime = finder.castView(view, R.id.premise_build_time, "field 'premiseBuildTime'");
    view = finder.findRequiredView(source, R.id.premise_build_area, "field 'premiseBuildArea'");
    target.premiseBuildArea = finder.castView(view, R.id.premise_build_area, "field 'premiseBuildArea'");
    view = finder.findRequiredView(source, R.id.premise_floor_count, "field 'premiseFloorCount'");
    target.premiseFloorCount = finder.castView(view, R.id.premise_floor_count, "field 'premiseFloorCount'");
    view = finder.findRequiredView(source, R.id.premise_floor_room_count, "field 'premiseFloorRoomCount'");
    target.premiseFloorRoomCount = finder.castView(view, R.id.premise_floor_room_count, "field 'premiseFloorRoomCount'");
    view = finder.findRequiredView(source, R.id.premise_room_area, "field 'premiseRoomArea'");
    target.premiseRoomArea = finder.castView(view, R.id.premise_room_area, "field 'premiseRoomArea'");
    view = finder.findRequiredView(source, R.id.premise_all_room_count, "field 'premiseAllRoomCount'");
    target.premiseAllRoomCount = finder.castView(view, R.id.premise_all_room_count, "field 'premiseAllRoomCount'");
    view = finder.findRequiredView(source, R.id.premise_address, "field 'premiseAddress'");
    target.premiseAddress = finder.castView(view, R.id.premise_address, "field 'premiseAddress'");
    view = finder.findRequiredView(source, R.id.premise_location_icon, "field 'premiseLocationIcon'");
    target.premiseLocationIcon = finder.castView(view, R.id.premise_location_icon, "field 'premiseLocationIcon'");
    view = finder.findRequiredView(source, R.id.premise_coordinate, "field 'premiseCoordinate'");
    target.premiseCoordinate = finder.castView(view, R.id.premise_coordinate, "field 'premiseCoordinate'");
    view = finder.findRequiredView(source, R.id.premise_desc, "field 'premiseDesc'");
    target.premiseDesc = finder.castView(view, R.id.premise_desc, "field 'premiseDesc'");
    view = finder.findRequiredView(source, R.id.premise_list_layout, "field 'premiseListLayout'");
    target.premiseListLayout = finder.castView(view, R.id.premise_list_layout, "field 'premiseListLayout'");
    view = finder.findRequiredView(source, R.id.premise_address_detial, "field 'premiseAddressDetial'");
    target.premiseAddressDetial = finder.castView(view, R.id.premise_address_detial, "field 'premiseAddressDetial'");
    // The field name here keeps the underscores of the activity's field,
    // premise_address_location_layout, and the description string repeats it so an error names the
    // real field.
    view = finder.findRequiredView(source, R.id.premise_address_location_layout, "field 'premise_address_location_layout'");
    target.premise_address_location_layout = finder.castView(view, R.id.premise_address_location_layout, "field 'premise_address_location_layout'");
    view = finder.findRequiredView(source, R.id.premise_door_direction, "field 'premiseDoorDirection'");
    target.premiseDoorDirection = finder.castView(view, R.id.premise_door_direction, "field 'premiseDoorDirection'");
    view = finder.findRequiredView(source, R.id.premise_floor_direction, "field 'premiseFloorDirection'");
    target.premiseFloorDirection = finder.castView(view, R.id.premise_floor_direction, "field 'premiseFloorDirection'");
    view = finder.findRequiredView(source, R.id.layout_change_phone, "field 'layoutChangePhone'");
    target.layoutChangePhone = finder.castView(view, R.id.layout_change_phone, "field 'layoutChangePhone'");
    view = finder.findRequiredView(source, R.id.layout_change_time, "field 'layoutChangeTime'");
    target.layoutChangeTime = finder.castView(view, R.id.layout_change_time, "field 'layoutChangeTime'");
    view = finder.findRequiredView(source, R.id.change_time_layout, "field 'changeTimeLayout'");
    target.changeTimeLayout = finder.castView(view, R.id.change_time_layout, "field 'changeTimeLayout'");
    // Bound last because it is declared last in the activity; lookups are independent, so the
    // order of these pairs does not change the result.
    view = finder.findRequiredView(source, R.id.premises_entrance, "field 'premisesEntrance'");
    target.premisesEntrance = finder.castView(view, R.id.premises_entrance, "field 'premisesEntrance'");
  }

  /**
   * Nulls every field set in bind, the same twenty-four in the same order, so the target holds no
   * view references after unbinding; any field left out here would keep its view alive with the
   * target.
   */
  @Override public void unbind(T target) {
    target.closeButton = null;
    target.titleTxt = null;
    target.houseManageRightText = null;
    target.premiseNum = null;
    target.premiseType = null;
    target.premiseBuildTime = null;
    target.premiseBuildArea = null;
    target.premiseFloorCount = null;
    target.premiseFloorRoomCount = null;
    target.premiseRoomArea = null;
    target.premiseAllRoomCount = null;
    target.premiseAddress = null;
    target.premiseLocationIcon = null;
    target.premiseCoordinate = null;
    target.premiseDesc = null;
    target.premiseListLayout = null;
    target.premiseAddressDetial = null;
    target.premise_address_location_layout = null;
    target.premiseDoorDirection = null;
    target.premiseFloorDirection = null;
    target.layoutChangePhone = null;
    target.layoutChangeTime = null;
    target.changeTimeLayout = null;
    target.premisesEntrance = null;
  }
}
