/*
 * Copies view references from the activity's inflated layout into its fields, and clears them
 * again. bind runs once, after the layout has been set, and looks up each id in source. It casts
 * the view it finds to the type of the matching field and assigns it. unbind sets the same
 * twenty-one fields back to null, so adding a bound field means adding a line to both methods.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;

import butterknife.ButterKnife;

import io.rong.imkit.R;

/**
 * The type parameter lets castView infer each field's declared type, such as ImageButton,
 * WarpGridView or LinearLayout. That is why the generic bind needs no per-field casts.
 */
public class HouseManagePremisesSettingFloorActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManagePremisesSettingFloorActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose views are searched and target is the object that receives the
   * fields; ButterKnife.bind(this) in onCreate passes the same activity instance as both.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws an exception naming the quoted field when the id is absent from
    // source, so a layout missing any of these views stops binding at that line instead of leaving
    // a null field. The same quoted text also labels a failed cast.
    target.leftButton = finder.castView((View) finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'"), R.id.leftButton, "field 'leftButton'");
    // In this file, R is io.rong.imkit.R, so most app ids are written fully qualified as
    // com.brabeno.app.R.
    target.titleTxt = finder.castView((View) finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    target.tvTitle2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'"), R.id.tv_title2, "field 'tvTitle2'");
    target.rightText = finder.castView((View) finder.findRequiredView(source, R.id.right_text, "field 'rightText'"), R.id.right_text, "field 'rightText'");
    // From here on the ids, such as premise_all_bed_num, are the layout names that also appear in
    // the @Bind annotations on the activity's fields.
    target.premiseAllBedNum = finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.premise_all_bed_num, "field 'premiseAllBedNum'"), com.brabeno.app.R.id.premise_all_bed_num, "field 'premiseAllBedNum'");
    target.premiseEmptyBedNum = finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.premise_empty_bed_num, "field 'premiseEmptyBedNum'"), com.brabeno.app.R.id.premise_empty_bed_num, "field 'premiseEmptyBedNum'");
    target.premiseRuzhuPersonNum = finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.premise_ruzhu_person_num, "field 'premiseRuzhuPersonNum'"), com.brabeno.app.R.id.premise_ruzhu_person_num, "field 'premiseRuzhuPersonNum'");
    target.premiseRuzhuPersonRate = finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.premise_ruzhu_person_rate, "field 'premiseRuzhuPersonRate'"), com.brabeno.app.R.id.premise_ruzhu_person_rate, "field 'premiseRuzhuPersonRate'");
    // premiseRoomList is cast to WarpGridView and premiseHouseDetialLv below to
    // WrapScrollViewListView, so the views under those ids must be of those classes or the cast
    // fails.
    target.premiseRoomList = finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.premise_room_list, "field 'premiseRoomList'"), com.brabeno.app.R.id.premise_room_list, "field 'premiseRoomList'");
    target.premiseNum = finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.premise_num, "field 'premiseNum'"), com.brabeno.app.R.id.premise_num, "field 'premiseNum'");
    target.premiseAllRoomCount = finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.premise_all_room_count, "field 'premiseAllRoomCount'"), com.brabeno.app.R.id.premise_all_room_count, "field 'premiseAllRoomCount'");
    target.premiseBuildTime = finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.premise_build_time, "field 'premiseBuildTime'"), com.brabeno.app.R.id.premise_build_time, "field 'premiseBuildTime'");
    target.premiseBuildArea = finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.premise_build_area, "field 'premiseBuildArea'"), com.brabeno.app.R.id.premise_build_area, "field 'premiseBuildArea'");
    target.addressName = finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.address_name, "field 'addressName'"), com.brabeno.app.R.id.address_name, "field 'addressName'");
    target.premiseAddress = finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.premise_address, "field 'premiseAddress'"), com.brabeno.app.R.id.premise_address, "field 'premiseAddress'");
    target.premiseAddressDetial = finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.premise_address_detial, "field 'premiseAddressDetial'"), com.brabeno.app.R.id.premise_address_detial, "field 'premiseAddressDetial'");
    target.premiseLocationIcon = finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.premise_location_icon, "field 'premiseLocationIcon'"), com.brabeno.app.R.id.premise_location_icon, "field 'premiseLocationIcon'");
    target.premiseAddressLocationLayout = finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.premise_address_location_layout, "field 'premiseAddressLocationLayout'"), com.brabeno.app.R.id.premise_address_location_layout, "field 'premiseAddressLocationLayout'");
    target.premiseCoordinate = finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.premise_coordinate, "field 'premiseCoordinate'"), com.brabeno.app.R.id.premise_coordinate, "field 'premiseCoordinate'");
    target.premiseHouseDetialLv = finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.premise_house_detial_lv, "field 'premiseHouseDetialLv'"), com.brabeno.app.R.id.premise_house_detial_lv, "field 'premiseHouseDetialLv'");
    // The activity hides this layout each time it resumes, but the view must still exist in the
    // layout because the lookup is required.
    target.houseManagePremisesHandDisRoomLayout = finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_premises_hand_dis_room_layout, "field 'houseManagePremisesHandDisRoomLayout'"), com.brabeno.app.R.id.house_manage_premises_hand_dis_room_layout, "field 'houseManagePremisesHandDisRoomLayout'");
  }

  /**
   * Dropping every reference lets the inflated views be released; after this call any use of these
   * fields in the activity meets null.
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
    target.houseManagePremisesHandDisRoomLayout = null;
  }
}
