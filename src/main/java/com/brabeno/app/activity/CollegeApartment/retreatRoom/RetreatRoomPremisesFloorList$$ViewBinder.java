/*
 * Connects the activity's view fields to the views of its layout and releases them again. bind
 * looks each view up in the source by id, fails if it is missing, casts it to the field's type and
 * stores it on the target. unbind sets the same twenty fields back to null. bind must run before
 * any code reads these fields, and RetreatRoomPremisesFloorList does this by calling
 * ButterKnife.bind(this) right after setContentView.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.view.View;

import butterknife.ButterKnife;

import io.rong.imkit.R;

/**
 * The bound T lets this binder serve the activity or any subclass of it, since it only touches
 * fields declared there.
 */
public class RetreatRoomPremisesFloorList$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.retreatRoom.RetreatRoomPremisesFloorList> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines does one lookup and then one cast. The quoted text names the field and is
   * what ButterKnife puts in its error when the view is absent or has the wrong type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and its value matters only until the following cast.
    View view;
    // The ids in the first four lookups come from the R class imported above, while every later
    // lookup names the app's own R class in full.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    // castView returns the view typed as the field, so the ImageButton field here needs an
    // ImageButton, or a subclass of it, in the layout.
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    // From here on the lookups fill the occupancy header: total beds, empty beds, residents and
    // the resident rate.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_all_bed_num, "field 'premiseAllBedNum'");
    target.premiseAllBedNum = finder.castView(view, com.brabeno.app.R.id.premise_all_bed_num, "field 'premiseAllBedNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_empty_bed_num, "field 'premiseEmptyBedNum'");
    target.premiseEmptyBedNum = finder.castView(view, com.brabeno.app.R.id.premise_empty_bed_num, "field 'premiseEmptyBedNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_ruzhu_person_num, "field 'premiseRuzhuPersonNum'");
    target.premiseRuzhuPersonNum = finder.castView(view, com.brabeno.app.R.id.premise_ruzhu_person_num, "field 'premiseRuzhuPersonNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_ruzhu_person_rate, "field 'premiseRuzhuPersonRate'");
    target.premiseRuzhuPersonRate = finder.castView(view, com.brabeno.app.R.id.premise_ruzhu_person_rate, "field 'premiseRuzhuPersonRate'");
    // This is the room-type grid that refreshUI gives a RoomAdapter.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_room_list, "field 'premiseRoomList'");
    target.premiseRoomList = finder.castView(view, com.brabeno.app.R.id.premise_room_list, "field 'premiseRoomList'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_num, "field 'premiseNum'");
    target.premiseNum = finder.castView(view, com.brabeno.app.R.id.premise_num, "field 'premiseNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_all_room_count, "field 'premiseAllRoomCount'");
    target.premiseAllRoomCount = finder.castView(view, com.brabeno.app.R.id.premise_all_room_count, "field 'premiseAllRoomCount'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_build_time, "field 'premiseBuildTime'");
    target.premiseBuildTime = finder.castView(view, com.brabeno.app.R.id.premise_build_time, "field 'premiseBuildTime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_build_area, "field 'premiseBuildArea'");
    target.premiseBuildArea = finder.castView(view, com.brabeno.app.R.id.premise_build_area, "field 'premiseBuildArea'");
    // The address and location views follow; the layout and the icon among them get click
    // listeners in initViews.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.address_name, "field 'addressName'");
    target.addressName = finder.castView(view, com.brabeno.app.R.id.address_name, "field 'addressName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_address, "field 'premiseAddress'");
    target.premiseAddress = finder.castView(view, com.brabeno.app.R.id.premise_address, "field 'premiseAddress'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_address_detial, "field 'premiseAddressDetial'");
    target.premiseAddressDetial = finder.castView(view, com.brabeno.app.R.id.premise_address_detial, "field 'premiseAddressDetial'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_location_icon, "field 'premiseLocationIcon'");
    target.premiseLocationIcon = finder.castView(view, com.brabeno.app.R.id.premise_location_icon, "field 'premiseLocationIcon'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_address_location_layout, "field 'premiseAddressLocationLayout'");
    target.premiseAddressLocationLayout = finder.castView(view, com.brabeno.app.R.id.premise_address_location_layout, "field 'premiseAddressLocationLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_coordinate, "field 'premiseCoordinate'");
    target.premiseCoordinate = finder.castView(view, com.brabeno.app.R.id.premise_coordinate, "field 'premiseCoordinate'");
    // Last is the floor list that FloorListAdapter fills.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_house_detial_lv, "field 'premiseHouseDetialLv'");
    target.premiseHouseDetialLv = finder.castView(view, com.brabeno.app.R.id.premise_house_detial_lv, "field 'premiseHouseDetialLv'");
  }

  /**
   * Clearing every field drops the activity's references to its views, so a field read after
   * unbind yields null rather than a detached view.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.tvTitle2 = null;
    target.rightText = null;
    target.premiseAllBedNum = null;
    target.premiseEmptyBedNum = null;
    target.premiseRuzhuPersonNum = null;
    target.premiseRuzhuPersonRate = null;
    target.premiseRoomList = null;
    target.premiseNum = null;
    target.premiseAllRoomCount = null;
    target.premiseBuildTime = null;
    target.premiseBuildArea = null;
    target.addressName = null;
    target.premiseAddress = null;
    target.premiseAddressDetial = null;
    target.premiseLocationIcon = null;
    target.premiseAddressLocationLayout = null;
    target.premiseCoordinate = null;
    target.premiseHouseDetialLv = null;
  }
}
