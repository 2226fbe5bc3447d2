/*
 * Connects the view fields of HouseManageRoomDetialActivity to views in its inflated layout, and
 * releases them again. bind looks up each id in the source with findRequiredView, which fails with
 * an error naming the quoted field if the id is absent. castView then converts the found View to
 * the field's declared type and names the field again if the cast fails. unbind sets the same
 * fields back to null. The activity calls ButterKnife.bind(this) right after setContentView, so
 * the fields are usable from then on and read as null before that.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.view.NoScrollListView;
import com.brabeno.app.view.WarpGridView;

import io.rong.imkit.R;

/**
 * ButterKnife finds this binder by the "$$ViewBinder" suffix on the target's class name. The bound
 * T lets it fill the activity or any subclass of it.
 */
public class HouseManageRoomDetialActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageRoomDetialActivity>
implements ButterKnife.ViewBinder<T> {
/**
 * source is what the finder searches, and for an activity bind it is the activity itself. Each
 * pair of lines repeats the look-up-then-cast step. A failure on any id throws, so the fields
 * after it stay unassigned.
 */
@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
// One local View is reused for every look-up; it only carries the found view from findRequiredView
// into castView.
View view;
// Like right_text further down, this id is written with the imported R rather than the full app
// prefix, so it resolves in io.rong.imkit.R.
view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
// R.id.titleTxt resolves through the imported io.rong.imkit.R class, while most other ids here are
// written as com.brabeno.app.R.
view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
// From here most ids carry the full com.brabeno.app.R prefix, so they resolve to the app's own
// resources whichever R is imported.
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
view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_nenghao_query, "field 'roomDetialNenghaoQuery'");
target.roomDetialNenghaoQuery = finder.castView(view, com.brabeno.app.R.id.room_detial_nenghao_query, "field 'roomDetialNenghaoQuery'");
view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_add_room_bed_count, "field 'floorAddRoomBedCount'");
target.floorAddRoomBedCount = finder.castView(view, com.brabeno.app.R.id.floor_add_room_bed_count, "field 'floorAddRoomBedCount'");
// castView's generic return adapts to the field type, so the layout view with this id has to be a
// WarpGridView for the cast to succeed.
view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_add_room_bed_list, "field 'floorAddRoomBedList'");
target.floorAddRoomBedList = finder.castView(view, com.brabeno.app.R.id.floor_add_room_bed_list, "field 'floorAddRoomBedList'");
view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_add_room_fixed_assets, "field 'floorAddRoomFixedAssets'");
target.floorAddRoomFixedAssets = finder.castView(view, com.brabeno.app.R.id.floor_add_room_fixed_assets, "field 'floorAddRoomFixedAssets'");
view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_add_room_fixed_assets_title, "field 'floorAddRoomFixedAssetsTitle'");
target.floorAddRoomFixedAssetsTitle = finder.castView(view, com.brabeno.app.R.id.floor_add_room_fixed_assets_title, "field 'floorAddRoomFixedAssetsTitle'");
// The fixed assets list field is a NoScrollListView, so the view with this id must be one too.
view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_add_room_fixed_assets_list, "field 'floorAddRoomFixedAssetsList'");
target.floorAddRoomFixedAssetsList = finder.castView(view, com.brabeno.app.R.id.floor_add_room_fixed_assets_list, "field 'floorAddRoomFixedAssetsList'");
view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
view = finder.findRequiredView(source, com.brabeno.app.R.id.room_use_for, "field 'roomUseFor'");
target.roomUseFor = finder.castView(view, com.brabeno.app.R.id.room_use_for, "field 'roomUseFor'");
view = finder.findRequiredView(source, com.brabeno.app.R.id.room_fee, "field 'roomFee'");
target.roomFee = finder.castView(view, com.brabeno.app.R.id.room_fee, "field 'roomFee'");
view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_tuji, "field 'roomDetialTuji'");
target.roomDetialTuji = finder.castView(view, com.brabeno.app.R.id.room_detial_tuji, "field 'roomDetialTuji'");
view = finder.findRequiredView(source, com.brabeno.app.R.id.room_door_direction, "field 'roomDoorDirection'");
target.roomDoorDirection = finder.castView(view, com.brabeno.app.R.id.room_door_direction, "field 'roomDoorDirection'");
view = finder.findRequiredView(source, com.brabeno.app.R.id.room_window_direction, "field 'roomWindowDirection'");
target.roomWindowDirection = finder.castView(view, com.brabeno.app.R.id.room_window_direction, "field 'roomWindowDirection'");
view = finder.findRequiredView(source, com.brabeno.app.R.id.room_detial_basic_kongtiao_icon, "field 'roomDetialBasicKongtiaoIcon'");
target.roomDetialBasicKongtiaoIcon = finder.castView(view, com.brabeno.app.R.id.room_detial_basic_kongtiao_icon, "field 'roomDetialBasicKongtiaoIcon'");
// layoutChangePhone and layoutChangeTime are bound as TextViews despite their names.
// changeTimeLayout, bound next, is the LinearLayout whose visibility setViews switches with the
// update time.
view = finder.findRequiredView(source, com.brabeno.app.R.id.layout_change_phone, "field 'layoutChangePhone'");
target.layoutChangePhone = finder.castView(view, com.brabeno.app.R.id.layout_change_phone, "field 'layoutChangePhone'");
view = finder.findRequiredView(source, com.brabeno.app.R.id.layout_change_time, "field 'layoutChangeTime'");
target.layoutChangeTime = finder.castView(view, com.brabeno.app.R.id.layout_change_time, "field 'layoutChangeTime'");
view = finder.findRequiredView(source, com.brabeno.app.R.id.change_time_layout, "field 'changeTimeLayout'");
target.changeTimeLayout = finder.castView(view, com.brabeno.app.R.id.change_time_layout, "field 'changeTimeLayout'");
view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_water, "field 'llWater'");
target.llWater = finder.castView(view, com.brabeno.app.R.id.ll_water, "field 'llWater'");
// The field name llNenghaoQuery differs from its id ll_room_detial_nenghao_query. The quoted
// string uses the field name, which is what an error message reports.
view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_room_detial_nenghao_query, "field 'llNenghaoQuery'");
target.llNenghaoQuery = finder.castView(view, com.brabeno.app.R.id.ll_room_detial_nenghao_query, "field 'llNenghaoQuery'");
}
/**
 * Drops every view reference that bind stored, in the same order. The 30 fields cleared here match
 * the 30 assigned in bind, so a field added to bind needs a matching line here.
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
target.roomDetialTuji = null;
target.roomDoorDirection = null;
target.roomWindowDirection = null;
target.roomDetialBasicKongtiaoIcon = null;
target.layoutChangePhone = null;
target.layoutChangeTime = null;
target.changeTimeLayout = null;
target.llWater = null;
target.llNenghaoQuery = null;
}
}
