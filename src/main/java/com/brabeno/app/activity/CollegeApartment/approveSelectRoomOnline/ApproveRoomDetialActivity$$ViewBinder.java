/*
 * Looks up each of the room detail screen's views by resource id, stores it in the matching field
 * of ApproveRoomDetialActivity, and clears those same fields again on unbind. The activity's
 * onCreate calls ButterKnife.bind(this) right after setContentView, and that call runs bind with
 * the activity as source. Every id must therefore exist in that layout before any field is used.
 * Ids come from two R classes: the imported one, and com.brabeno.app.R written out in full. unbind
 * nulls the fields in the same order bind set them.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import android.view.View;

import butterknife.ButterKnife;

import io.rong.imkit.R;

/**
 * T is the activity or a subclass of it. Because this class is in the same package, it can write
 * the activity's package-private fields directly.
 */
public class ApproveRoomDetialActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.ApproveRoomDetialActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each pair of calls first finds the view, failing with the quoted field description if the id
   * is absent. It then casts the view to the field's declared type, failing with the same
   * description if the type differs. A missing or mistyped view stops binding at that field, so
   * the fields after it are left unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // leftButton is resolved through the imported R. So are titleTxt below and right_text further
    // down; all other ids use the app's own R.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // R here is io.rong.imkit.R from the import, matching the titleTxt annotation. That is why most
    // of the app's own ids are written out in full as com.brabeno.app.R.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_basic_title, "field 'roomDetialBasicTitle'");
    target.roomDetialBasicTitle = finder.castView(view, com.brabeno.app.R.id.room_detial_basic_title, "field 'roomDetialBasicTitle'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_basic_icon, "field 'roomDetialBasicIcon'");
    target.roomDetialBasicIcon = finder.castView(view, com.brabeno.app.R.id.room_detial_basic_icon, "field 'roomDetialBasicIcon'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_basic_name, "field 'roomDetialBasicName'");
    target.roomDetialBasicName = finder.castView(view, com.brabeno.app.R.id.room_detial_basic_name, "field 'roomDetialBasicName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_basic_code, "field 'roomDetialBasicCode'");
    target.roomDetialBasicCode = finder.castView(view, com.brabeno.app.R.id.room_detial_basic_code, "field 'roomDetialBasicCode'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_num, "field 'roomDetialNum'");
    target.roomDetialNum = finder.castView(view, com.brabeno.app.R.id.room_detial_num, "field 'roomDetialNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_type, "field 'roomDetialType'");
    target.roomDetialType = finder.castView(view, com.brabeno.app.R.id.room_detial_type, "field 'roomDetialType'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_w_and_h, "field 'roomDetialWAndH'");
    target.roomDetialWAndH = finder.castView(view, com.brabeno.app.R.id.room_detial_w_and_h, "field 'roomDetialWAndH'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_area, "field 'roomDetialArea'");
    target.roomDetialArea = finder.castView(view, com.brabeno.app.R.id.room_detial_area, "field 'roomDetialArea'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_electric_num, "field 'roomDetialElectricNum'");
    target.roomDetialElectricNum = finder.castView(view, com.brabeno.app.R.id.room_detial_electric_num, "field 'roomDetialElectricNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_water_num, "field 'roomDetialWaterNum'");
    target.roomDetialWaterNum = finder.castView(view, com.brabeno.app.R.id.room_detial_water_num, "field 'roomDetialWaterNum'");
    // room_detial_nenghao_query is bound as a plain TextView. The activity makes it clickable
    // later in initViews, which needs this field to be set first.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_nenghao_query, "field 'roomDetialNenghaoQuery'");
    target.roomDetialNenghaoQuery = finder.castView(view, com.brabeno.app.R.id.room_detial_nenghao_query, "field 'roomDetialNenghaoQuery'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_add_room_bed_count, "field 'floorAddRoomBedCount'");
    target.floorAddRoomBedCount = finder.castView(view, com.brabeno.app.R.id.floor_add_room_bed_count, "field 'floorAddRoomBedCount'");
    // floorAddRoomBedList is cast to WarpGridView, the field's type, so the layout must declare
    // that widget for this id or the cast fails.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_add_room_bed_list, "field 'floorAddRoomBedList'");
    target.floorAddRoomBedList = finder.castView(view, com.brabeno.app.R.id.floor_add_room_bed_list, "field 'floorAddRoomBedList'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_add_room_fixed_assets, "field 'floorAddRoomFixedAssets'");
    target.floorAddRoomFixedAssets = finder.castView(view, com.brabeno.app.R.id.floor_add_room_fixed_assets, "field 'floorAddRoomFixedAssets'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_add_room_fixed_assets_title, "field 'floorAddRoomFixedAssetsTitle'");
    target.floorAddRoomFixedAssetsTitle = finder.castView(view, com.brabeno.app.R.id.floor_add_room_fixed_assets_title, "field 'floorAddRoomFixedAssetsTitle'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_add_room_fixed_assets_list, "field 'floorAddRoomFixedAssetsList'");
    target.floorAddRoomFixedAssetsList = finder.castView(view, com.brabeno.app.R.id.floor_add_room_fixed_assets_list, "field 'floorAddRoomFixedAssetsList'");
    // right_text is looked up in the imported R with an underscore, while the target field is
    // rightText. The description string still names the field, so any failure message points at
    // rightText.
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_use_for, "field 'roomUseFor'");
    target.roomUseFor = finder.castView(view, com.brabeno.app.R.id.room_use_for, "field 'roomUseFor'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_fee, "field 'roomFee'");
    target.roomFee = finder.castView(view, com.brabeno.app.R.id.room_fee, "field 'roomFee'");
    // The two section containers are bound last. The activity hides both of them in initViews,
    // which depends on these assignments having succeeded.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_basic_layout, "field 'roomDetialBasicLayout'");
    target.roomDetialBasicLayout = finder.castView(view, com.brabeno.app.R.id.room_detial_basic_layout, "field 'roomDetialBasicLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_assets_layout, "field 'roomDetialAssetsLayout'");
    target.roomDetialAssetsLayout = finder.castView(view, com.brabeno.app.R.id.room_detial_assets_layout, "field 'roomDetialAssetsLayout'");
  }

  /**
   * Sets to null every field that bind assigned, twenty-three in all, so the activity stops
   * referencing its views. Any of these fields read after this returns null.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.roomDetialBasicTitle = null;
    target.roomDetialBasicIcon = null;
    target.roomDetialBasicName = null;
    target.roomDetialBasicCode = null;
    target.roomDetialNum = null;
    target.roomDetialType = null;
    target.roomDetialWAndH = null;
    target.roomDetialArea = null;
    target.roomDetialElectricNum = null;
    target.roomDetialWaterNum = null;
    target.roomDetialNenghaoQuery = null;
    target.floorAddRoomBedCount = null;
    target.floorAddRoomBedList = null;
    target.floorAddRoomFixedAssets = null;
    target.floorAddRoomFixedAssetsTitle = null;
    target.floorAddRoomFixedAssetsList = null;
    target.rightText = null;
    target.roomUseFor = null;
    target.roomFee = null;
    target.roomDetialBasicLayout = null;
    target.roomDetialAssetsLayout = null;
  }
}
