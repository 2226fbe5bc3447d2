/*
 * Connects each view field of the room detail activity to its view in the inflated layout. bind
 * looks up every id in source, casts the view to the field's declared type and stores it in the
 * target. unbind sets the same fields back to null. bind has to run after the layout is set, as
 * onCreate does right after setContentView, and the target's view fields are unusable once unbind
 * has run.
 */
package com.brabeno.app.activity.CollegeApartment.handDistributeRoom;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.view.WarpGridView;

import io.rong.imkit.R;

/**
 * T is bounded to the activity so that bind can assign the activity's package-private fields
 * directly. Fields declared private could not be reached from this class this way.
 */
public class HandHouseManageRoomDetialActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.handDistributeRoom.HandHouseManageRoomDetialActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines does the same two steps. findRequiredView gets the view for an id and fails
   * with the quoted field description if the layout has no such id. castView then checks that the
   * view is the declared class and fails, naming the field, if it is not. One missing or mistyped
   * view stops binding, so the fields after it stay unset.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup. Only the cast result is kept, in the target
    // field.
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // This id comes from the R class imported at the top, while most other fields name
    // com.brabeno.app.R explicitly. Both must give the id present in the inflated layout.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_basic_title, "field 'roomDetialBasicTitle'");
    target.roomDetialBasicTitle = (TextView) finder.castView(view, com.brabeno.app.R.id.room_detial_basic_title, "field 'roomDetialBasicTitle'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_basic_icon, "field 'roomDetialBasicIcon'");
    target.roomDetialBasicIcon = (ImageView) finder.castView(view, com.brabeno.app.R.id.room_detial_basic_icon, "field 'roomDetialBasicIcon'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_basic_name, "field 'roomDetialBasicName'");
    target.roomDetialBasicName = (TextView) finder.castView(view, com.brabeno.app.R.id.room_detial_basic_name, "field 'roomDetialBasicName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_basic_code, "field 'roomDetialBasicCode'");
    target.roomDetialBasicCode = (TextView) finder.castView(view, com.brabeno.app.R.id.room_detial_basic_code, "field 'roomDetialBasicCode'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_num, "field 'roomDetialNum'");
    target.roomDetialNum = (TextView) finder.castView(view, com.brabeno.app.R.id.room_detial_num, "field 'roomDetialNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_type, "field 'roomDetialType'");
    target.roomDetialType = (TextView) finder.castView(view, com.brabeno.app.R.id.room_detial_type, "field 'roomDetialType'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_w_and_h, "field 'roomDetialWAndH'");
    target.roomDetialWAndH = (TextView) finder.castView(view, com.brabeno.app.R.id.room_detial_w_and_h, "field 'roomDetialWAndH'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_area, "field 'roomDetialArea'");
    target.roomDetialArea = (TextView) finder.castView(view, com.brabeno.app.R.id.room_detial_area, "field 'roomDetialArea'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_electric_num, "field 'roomDetialElectricNum'");
    target.roomDetialElectricNum = (TextView) finder.castView(view, com.brabeno.app.R.id.room_detial_electric_num, "field 'roomDetialElectricNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_water_num, "field 'roomDetialWaterNum'");
    target.roomDetialWaterNum = (TextView) finder.castView(view, com.brabeno.app.R.id.room_detial_water_num, "field 'roomDetialWaterNum'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_nenghao_query, "field 'roomDetialNenghaoQuery'");
    target.roomDetialNenghaoQuery = (TextView) finder.castView(view, com.brabeno.app.R.id.room_detial_nenghao_query, "field 'roomDetialNenghaoQuery'");
    // This view receives the bed count text that the activity writes, for example "(4)" for four
    // beds.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_add_room_bed_count, "field 'floorAddRoomBedCount'");
    target.floorAddRoomBedCount = (TextView) finder.castView(view, com.brabeno.app.R.id.floor_add_room_bed_count, "field 'floorAddRoomBedCount'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_add_room_bed_list, "field 'floorAddRoomBedList'");
    // WarpGridView is the app's own grid type. The activity gives it the bed adapter and the item
    // click handler right after binding.
    target.floorAddRoomBedList = (WarpGridView) finder.castView(view, com.brabeno.app.R.id.floor_add_room_bed_list, "field 'floorAddRoomBedList'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_add_room_fixed_assets, "field 'floorAddRoomFixedAssets'");
    target.floorAddRoomFixedAssets = (TextView) finder.castView(view, com.brabeno.app.R.id.floor_add_room_fixed_assets, "field 'floorAddRoomFixedAssets'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_add_room_fixed_assets_title, "field 'floorAddRoomFixedAssetsTitle'");
    // This view is bound as a LinearLayout, so the layout must use that class or a subclass at
    // this id for castView to succeed.
    target.floorAddRoomFixedAssetsTitle = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.floor_add_room_fixed_assets_title, "field 'floorAddRoomFixedAssetsTitle'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_add_room_fixed_assets_list, "field 'floorAddRoomFixedAssetsList'");
    // This is the fixed-assets ListView. The activity attaches its assets adapter here and hides
    // the view in initViews.
    target.floorAddRoomFixedAssetsList = (ListView) finder.castView(view, com.brabeno.app.R.id.floor_add_room_fixed_assets_list, "field 'floorAddRoomFixedAssetsList'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = (TextView) finder.castView(view, R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_use_for, "field 'roomUseFor'");
    target.roomUseFor = (TextView) finder.castView(view, com.brabeno.app.R.id.room_use_for, "field 'roomUseFor'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_fee, "field 'roomFee'");
    target.roomFee = (TextView) finder.castView(view, com.brabeno.app.R.id.room_fee, "field 'roomFee'");
    // initViews hides both section layouts, this one and the next, immediately after binding.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_basic_layout, "field 'roomDetialBasicLayout'");
    target.roomDetialBasicLayout = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.room_detial_basic_layout, "field 'roomDetialBasicLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_assets_layout, "field 'roomDetialAssetsLayout'");
    target.roomDetialAssetsLayout = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.room_detial_assets_layout, "field 'roomDetialAssetsLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_type, "field 'roomType'");
    target.roomType = (TextView) finder.castView(view, com.brabeno.app.R.id.room_type, "field 'roomType'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_area, "field 'roomArea'");
    target.roomArea = (TextView) finder.castView(view, com.brabeno.app.R.id.room_area, "field 'roomArea'");
    // This is the root detail section, which initViews makes visible.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.hand_room_detial_layout, "field 'handRoomDetialLayout'");
    target.handRoomDetialLayout = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.hand_room_detial_layout, "field 'handRoomDetialLayout'");
  }

  /**
   * Drops every view reference that bind stored, in the same field order, so the target no longer
   * holds the views. Code that reads these fields after unbind gets null.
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
    target.roomType = null;
    target.roomArea = null;
    target.handRoomDetialLayout = null;
  }
}
