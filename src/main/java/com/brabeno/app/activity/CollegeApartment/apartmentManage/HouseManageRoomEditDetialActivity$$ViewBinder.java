/*
 * Copies view references from the inflated screen layout into HouseManageRoomEditDetialActivity's
 * fields, and clears them again. bind looks up each of fourteen ids through the finder, casts each
 * view to the field's declared type and assigns it. unbind nulls the same fourteen fields. bind
 * has to run before the activity reads any of these fields, which is why onCreate calls
 * ButterKnife.bind(this) right after setContentView.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class HouseManageRoomEditDetialActivity$$ViewBinder<T extends HouseManageRoomEditDetialActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls fetches the view with findRequiredView, which throws instead of returning
   * null when the id is not in the source layout, then casts it with castView. The quoted string
   * names the field, so an error message points straight at the missing or mistyped view. Lookups
   * run in declaration order, and a failure stops the fields after it from being assigned.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.brabeno.app.R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, com.brabeno.app.R.id.left_button, "field 'leftButton'");
    // Here R is io.rong.imkit.R because of the import, so only titleTxt is looked up through it.
    // All other ids use com.brabeno.app.R by full name, so changing the import changes which class
    // this line uses.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_bottom, "field 'titleBottom'");
    target.titleBottom = finder.castView(view, com.brabeno.app.R.id.title_bottom, "field 'titleBottom'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, com.brabeno.app.R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_add_room_bed_count, "field 'floorAddRoomBedCount'");
    target.floorAddRoomBedCount = finder.castView(view, com.brabeno.app.R.id.floor_add_room_bed_count, "field 'floorAddRoomBedCount'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_add_room_bed_list, "field 'floorAddRoomBedList'");
    target.floorAddRoomBedList = finder.castView(view, com.brabeno.app.R.id.floor_add_room_bed_list, "field 'floorAddRoomBedList'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_use, "field 'roomDetialUse'");
    target.roomDetialUse = finder.castView(view, com.brabeno.app.R.id.room_detial_use, "field 'roomDetialUse'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_fee, "field 'roomDetialFee'");
    target.roomDetialFee = finder.castView(view, com.brabeno.app.R.id.room_detial_fee, "field 'roomDetialFee'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.item_switch, "field 'itemSwitch'");
    target.itemSwitch = finder.castView(view, com.brabeno.app.R.id.item_switch, "field 'itemSwitch'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_add_room_fixed_assets, "field 'floorAddRoomFixedAssets'");
    target.floorAddRoomFixedAssets = finder.castView(view, com.brabeno.app.R.id.floor_add_room_fixed_assets, "field 'floorAddRoomFixedAssets'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_assets_layout, "field 'roomDetialAssetsLayout'");
    target.roomDetialAssetsLayout = finder.castView(view, com.brabeno.app.R.id.room_detial_assets_layout, "field 'roomDetialAssetsLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_add_room_fixed_assets_title, "field 'floorAddRoomFixedAssetsTitle'");
    target.floorAddRoomFixedAssetsTitle = finder.castView(view, com.brabeno.app.R.id.floor_add_room_fixed_assets_title, "field 'floorAddRoomFixedAssetsTitle'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_add_room_fixed_assets_list, "field 'floorAddRoomFixedAssetsList'");
    target.floorAddRoomFixedAssetsList = finder.castView(view, com.brabeno.app.R.id.floor_add_room_fixed_assets_list, "field 'floorAddRoomFixedAssetsList'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_guding_res, "field 'addGudingRes'");
    target.addGudingRes = finder.castView(view, com.brabeno.app.R.id.add_guding_res, "field 'addGudingRes'");
  }

  /**
   * Sets every field that bind assigned back to null, so the activity stops holding the view
   * objects. Code that reads these fields after this call gets null. A field added to bind needs a
   * matching line here.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.titleBottom = null;
    target.rightText = null;
    target.floorAddRoomBedCount = null;
    target.floorAddRoomBedList = null;
    target.roomDetialUse = null;
    target.roomDetialFee = null;
    target.itemSwitch = null;
    target.floorAddRoomFixedAssets = null;
    target.roomDetialAssetsLayout = null;
    target.floorAddRoomFixedAssetsTitle = null;
    target.floorAddRoomFixedAssetsList = null;
    target.addGudingRes = null;
  }
}
