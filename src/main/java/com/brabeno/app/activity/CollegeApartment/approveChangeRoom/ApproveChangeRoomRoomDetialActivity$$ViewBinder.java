/*
 * Fills the activity's view fields from the inflated layout and clears them again. bind looks up
 * each layout id in the source, casts the view to the field's declared type and stores it on the
 * target; unbind sets the same fields back to null. The activity reaches bind through
 * ButterKnife.bind(this) right after setContentView, so every field below is non-null from then
 * on. Any code that touches these fields after unbind, such as a late network callback, would see
 * null.
 */
package com.brabeno.app.activity.CollegeApartment.approveChangeRoom;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * The type bound accepts the activity or any subclass of it, so one binder serves both, since the
 * fields are reached through the target rather than through a fixed class.
 */
public class ApproveChangeRoomRoomDetialActivity$$ViewBinder<T extends ApproveChangeRoomRoomDetialActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * For an activity, source is the object passed to ButterKnife.bind. findRequiredView fails
     * with an exception naming the quoted field when the id is absent, so the layout must contain
     * every id listed here.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair of calls follows the same pattern: find the view by id, then cast it to the
        // field type. The description string only labels the field in the error message.
        view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
        target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
        // This id comes from io.rong.imkit.R, not from the app's R class. The layout set in
        // onCreate must therefore hold a view with that library id, or bind fails at this step.
        view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        view = finder.findRequiredView(source, R.id.room_detial_basic_title, "field 'roomDetialBasicTitle'");
        target.roomDetialBasicTitle = finder.castView(view, R.id.room_detial_basic_title, "field 'roomDetialBasicTitle'");
        view = finder.findRequiredView(source, R.id.room_detial_basic_icon, "field 'roomDetialBasicIcon'");
        target.roomDetialBasicIcon = finder.castView(view, R.id.room_detial_basic_icon, "field 'roomDetialBasicIcon'");
        view = finder.findRequiredView(source, R.id.room_detial_basic_name, "field 'roomDetialBasicName'");
        target.roomDetialBasicName = finder.castView(view, R.id.room_detial_basic_name, "field 'roomDetialBasicName'");
        view = finder.findRequiredView(source, R.id.room_detial_basic_code, "field 'roomDetialBasicCode'");
        target.roomDetialBasicCode = finder.castView(view, R.id.room_detial_basic_code, "field 'roomDetialBasicCode'");
        view = finder.findRequiredView(source, R.id.room_detial_num, "field 'roomDetialNum'");
        target.roomDetialNum = finder.castView(view, R.id.room_detial_num, "field 'roomDetialNum'");
        view = finder.findRequiredView(source, R.id.room_detial_type, "field 'roomDetialType'");
        target.roomDetialType = finder.castView(view, R.id.room_detial_type, "field 'roomDetialType'");
        view = finder.findRequiredView(source, R.id.room_detial_w_and_h, "field 'roomDetialWAndH'");
        target.roomDetialWAndH = finder.castView(view, R.id.room_detial_w_and_h, "field 'roomDetialWAndH'");
        view = finder.findRequiredView(source, R.id.room_detial_area, "field 'roomDetialArea'");
        target.roomDetialArea = finder.castView(view, R.id.room_detial_area, "field 'roomDetialArea'");
        view = finder.findRequiredView(source, R.id.room_detial_electric_num, "field 'roomDetialElectricNum'");
        target.roomDetialElectricNum = finder.castView(view, R.id.room_detial_electric_num, "field 'roomDetialElectricNum'");
        view = finder.findRequiredView(source, R.id.room_detial_water_num, "field 'roomDetialWaterNum'");
        target.roomDetialWaterNum = finder.castView(view, R.id.room_detial_water_num, "field 'roomDetialWaterNum'");
        view = finder.findRequiredView(source, R.id.room_detial_nenghao_query, "field 'roomDetialNenghaoQuery'");
        target.roomDetialNenghaoQuery = finder.castView(view, R.id.room_detial_nenghao_query, "field 'roomDetialNenghaoQuery'");
        // Bed count text and bed grid. setViews and initViews write "(n)" into the first, and
        // GridVeiwAdapter fills the second.
        view = finder.findRequiredView(source, R.id.floor_add_room_bed_count, "field 'floorAddRoomBedCount'");
        target.floorAddRoomBedCount = finder.castView(view, R.id.floor_add_room_bed_count, "field 'floorAddRoomBedCount'");
        view = finder.findRequiredView(source, R.id.floor_add_room_bed_list, "field 'floorAddRoomBedList'");
        target.floorAddRoomBedList = finder.castView(view, R.id.floor_add_room_bed_list, "field 'floorAddRoomBedList'");
        // Fixed-asset count, the header row and the list. The list shows the anonymous assets
        // adapter's rows.
        view = finder.findRequiredView(source, R.id.floor_add_room_fixed_assets, "field 'floorAddRoomFixedAssets'");
        target.floorAddRoomFixedAssets = finder.castView(view, R.id.floor_add_room_fixed_assets, "field 'floorAddRoomFixedAssets'");
        view = finder.findRequiredView(source, R.id.floor_add_room_fixed_assets_title, "field 'floorAddRoomFixedAssetsTitle'");
        target.floorAddRoomFixedAssetsTitle = finder.castView(view, R.id.floor_add_room_fixed_assets_title, "field 'floorAddRoomFixedAssetsTitle'");
        view = finder.findRequiredView(source, R.id.floor_add_room_fixed_assets_list, "field 'floorAddRoomFixedAssetsList'");
        target.floorAddRoomFixedAssetsList = finder.castView(view, R.id.floor_add_room_fixed_assets_list, "field 'floorAddRoomFixedAssetsList'");
        // The title-bar text button. initViews hides it and labels it, and onClick treats it as
        // the save action.
        view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
        target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
        view = finder.findRequiredView(source, R.id.room_use_for, "field 'roomUseFor'");
        target.roomUseFor = finder.castView(view, R.id.room_use_for, "field 'roomUseFor'");
        view = finder.findRequiredView(source, R.id.room_fee, "field 'roomFee'");
        target.roomFee = finder.castView(view, R.id.room_fee, "field 'roomFee'");
        view = finder.findRequiredView(source, R.id.tv_kongtiaofang, "field 'tvKongtiaofang'");
        target.tvKongtiaofang = finder.castView(view, R.id.tv_kongtiaofang, "field 'tvKongtiaofang'");
        // The two container layouts that initViews hides at start-up.
        view = finder.findRequiredView(source, R.id.room_detial_basic_layout, "field 'roomDetialBasicLayout'");
        target.roomDetialBasicLayout = finder.castView(view, R.id.room_detial_basic_layout, "field 'roomDetialBasicLayout'");
        view = finder.findRequiredView(source, R.id.room_detial_assets_layout, "field 'roomDetialAssetsLayout'");
        target.roomDetialAssetsLayout = finder.castView(view, R.id.room_detial_assets_layout, "field 'roomDetialAssetsLayout'");
    }

    /**
     * Nulling only drops the references held by the target. The views themselves and any listeners
     * set on them are left as they are.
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
        target.tvKongtiaofang = null;
        target.roomDetialBasicLayout = null;
        target.roomDetialAssetsLayout = null;
    }
}
