/*
 * Copies view references from an inflated layout into the fields of a PremisesOwnerPointActivity,
 * and clears them again. bind looks up each view by resource id in the given source, casts it to
 * the field's declared type and stores it on the target. unbind sets the same fields back to null.
 * bind must run before the activity touches any of these fields, and after unbind every one of
 * them is null, so any later access throws a NullPointerException.
 */
package com.brabeno.app.activity.CollegeProperty.PremisesOwners;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.widget.WrapScrollViewListView;

/**
 * The type parameter lets one binder serve PremisesOwnerPointActivity or any subclass of it, since
 * every assignment goes through the bound target.
 */
public class PremisesOwnerPointActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeProperty.PremisesOwners.PremisesOwnerPointActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup; each found view is held here only until it
    // is cast and stored on the target.
    View view;
    // findRequiredView throws an exception naming the quoted field when the source has no view
    // with this id, so a layout missing any of these ids stops binding at the first missing one.
    // castView likewise fails if the view is not of the field's type, which here is an
    // ImageButton.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // This id comes from a different package's R class than the other lookups, so the layout must
    // contain a view with that exact id for binding to succeed.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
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
    view = finder.findRequiredView(source, R.id.premise_door_direction, "field 'premiseDoorDirection'");
    target.premiseDoorDirection = finder.castView(view, R.id.premise_door_direction, "field 'premiseDoorDirection'");
    view = finder.findRequiredView(source, R.id.premise_floor_direction, "field 'premiseFloorDirection'");
    target.premiseFloorDirection = finder.castView(view, R.id.premise_floor_direction, "field 'premiseFloorDirection'");
    view = finder.findRequiredView(source, R.id.address_name, "field 'addressName'");
    target.addressName = finder.castView(view, R.id.address_name, "field 'addressName'");
    view = finder.findRequiredView(source, R.id.premise_address, "field 'premiseAddress'");
    target.premiseAddress = finder.castView(view, R.id.premise_address, "field 'premiseAddress'");
    view = finder.findRequiredView(source, R.id.premise_address_detial, "field 'premiseAddressDetial'");
    target.premiseAddressDetial = finder.castView(view, R.id.premise_address_detial, "field 'premiseAddressDetial'");
    view = finder.findRequiredView(source, R.id.premise_location_icon, "field 'premiseLocationIcon'");
    target.premiseLocationIcon = finder.castView(view, R.id.premise_location_icon, "field 'premiseLocationIcon'");
    // The address row is bound as a RelativeLayout; the activity registers itself as the click
    // listener on it after binding.
    view = finder.findRequiredView(source, R.id.premise_address_location_layout, "field 'premiseAddressLocationLayout'");
    target.premiseAddressLocationLayout = finder.castView(view, R.id.premise_address_location_layout, "field 'premiseAddressLocationLayout'");
    view = finder.findRequiredView(source, R.id.premise_coordinate, "field 'premiseCoordinate'");
    target.premiseCoordinate = finder.castView(view, R.id.premise_coordinate, "field 'premiseCoordinate'");
    view = finder.findRequiredView(source, R.id.premise_desc, "field 'premiseDesc'");
    target.premiseDesc = finder.castView(view, R.id.premise_desc, "field 'premiseDesc'");
    view = finder.findRequiredView(source, R.id.premises_entrance, "field 'premisesEntrance'");
    target.premisesEntrance = finder.castView(view, R.id.premises_entrance, "field 'premisesEntrance'");
    view = finder.findRequiredView(source, R.id.layout_change_phone, "field 'layoutChangePhone'");
    target.layoutChangePhone = finder.castView(view, R.id.layout_change_phone, "field 'layoutChangePhone'");
    view = finder.findRequiredView(source, R.id.layout_change_time, "field 'layoutChangeTime'");
    target.layoutChangeTime = finder.castView(view, R.id.layout_change_time, "field 'layoutChangeTime'");
    // The change-time block and the remark block are LinearLayout containers whose visibility the
    // activity toggles, while their text is written to separately bound text views.
    view = finder.findRequiredView(source, R.id.change_time_layout, "field 'changeTimeLayout'");
    target.changeTimeLayout = finder.castView(view, R.id.change_time_layout, "field 'changeTimeLayout'");
    view = finder.findRequiredView(source, R.id.remark_lay, "field 'remarkLayout'");
    target.remarkLayout = finder.castView(view, R.id.remark_lay, "field 'remarkLayout'");
    // The floor list is a WrapScrollViewListView; the activity attaches its floor adapter to it
    // only after this assignment.
    view = finder.findRequiredView(source, R.id.premise_house_detial_lv, "field 'premiseHouseDetialLv'");
    target.premiseHouseDetialLv = finder.castView(view, R.id.premise_house_detial_lv, "field 'premiseHouseDetialLv'");
  }

  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order they were bound. The order does not affect the result,
    // but every field set in bind must be nulled here, or the activity keeps a reference to its
    // old views.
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
