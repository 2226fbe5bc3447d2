/*
 * Connects each view field of the premises floor activity to the view with the matching id inside
 * a source, and clears those fields again. bind runs one lookup-then-cast pair per field, reusing
 * a single local variable, and unbind sets every field that bind filled back to null. The activity
 * must declare those fields with exactly the types cast to here, and the layout must contain every
 * id, since each lookup is a required one. Once unbind has run, any access through these fields
 * meets null, so it belongs after the views are no longer used.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.WrapScrollViewListView;

import io.rong.imkit.R;

/**
 * Typed on the activity class so the target can be that activity or a subclass; it is reached
 * through ButterKnife.bind(this) in the activity's onCreate.
 */
public class HouseManagePremisesFloorActivity$$ViewBinder<T extends HouseManagePremisesFloorActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch reference is reused for every lookup; each value only lives until the cast
        // on the next line stores it in the target.
        View view;
        // findRequiredView searches source for the id and fails with the quoted field description
        // when it is absent; castView then converts the view to the field's type and fails with
        // the same description if the view has another class. Every pair below follows this shape.
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
        target.leftButton = (ImageButton) finder.castView(view, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
        // titleTxt is looked up through the R imported from io.rong.imkit, matching the activity's
        // @Bind(io.rong.imkit.R.id.titleTxt). All other ids are written out as com.brabeno.app.R.
        view = (View) finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = (TextView) finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.tvTitle2, "field 'tvTitle2'");
        target.tvTitle2 = (TextView) finder.castView(view, com.brabeno.app.R.id.tvTitle2, "field 'tvTitle2'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.rightText, "field 'rightText'");
        target.rightText = (TextView) finder.castView(view, com.brabeno.app.R.id.rightText, "field 'rightText'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.premise_all_bed_num, "field 'premiseAllBedNum'");
        target.premiseAllBedNum = (TextView) finder.castView(view, com.brabeno.app.R.id.premise_all_bed_num, "field 'premiseAllBedNum'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.premise_empty_bed_num, "field 'premiseEmptyBedNum'");
        target.premiseEmptyBedNum = (TextView) finder.castView(view, com.brabeno.app.R.id.premise_empty_bed_num, "field 'premiseEmptyBedNum'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.premise_ruzhu_person_num, "field 'premiseRuzhuPersonNum'");
        target.premiseRuzhuPersonNum = (TextView) finder.castView(view, com.brabeno.app.R.id.premise_ruzhu_person_num, "field 'premiseRuzhuPersonNum'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.premise_ruzhu_person_rate, "field 'premiseRuzhuPersonRate'");
        target.premiseRuzhuPersonRate = (TextView) finder.castView(view, com.brabeno.app.R.id.premise_ruzhu_person_rate, "field 'premiseRuzhuPersonRate'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.premise_room_list, "field 'premiseRoomList'");
        // premise_room_list must be a WarpGridView in the layout; the activity later gives it a
        // RoomAdapter built from the building's room-type counts.
        target.premiseRoomList = (WarpGridView) finder.castView(view, com.brabeno.app.R.id.premise_room_list, "field 'premiseRoomList'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.premise_num, "field 'premiseNum'");
        target.premiseNum = (TextView) finder.castView(view, com.brabeno.app.R.id.premise_num, "field 'premiseNum'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.premise_all_room_count, "field 'premiseAllRoomCount'");
        target.premiseAllRoomCount = (TextView) finder.castView(view, com.brabeno.app.R.id.premise_all_room_count, "field 'premiseAllRoomCount'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.premise_build_time, "field 'premiseBuildTime'");
        target.premiseBuildTime = (TextView) finder.castView(view, com.brabeno.app.R.id.premise_build_time, "field 'premiseBuildTime'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.premise_build_area, "field 'premiseBuildArea'");
        target.premiseBuildArea = (TextView) finder.castView(view, com.brabeno.app.R.id.premise_build_area, "field 'premiseBuildArea'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.address_name, "field 'addressName'");
        target.addressName = (TextView) finder.castView(view, com.brabeno.app.R.id.address_name, "field 'addressName'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.premise_address, "field 'premiseAddress'");
        target.premiseAddress = (TextView) finder.castView(view, com.brabeno.app.R.id.premise_address, "field 'premiseAddress'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.premise_address_detial, "field 'premiseAddressDetial'");
        target.premiseAddressDetial = (TextView) finder.castView(view, com.brabeno.app.R.id.premise_address_detial, "field 'premiseAddressDetial'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.premise_location_icon, "field 'premiseLocationIcon'");
        // The location icon is bound as an ImageButton, while the activity attaches its click
        // handling to the surrounding layout bound next.
        target.premiseLocationIcon = (ImageButton) finder.castView(view, com.brabeno.app.R.id.premise_location_icon, "field 'premiseLocationIcon'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.premise_address_location_layout, "field 'premiseAddressLocationLayout'");
        target.premiseAddressLocationLayout = (RelativeLayout) finder.castView(view, com.brabeno.app.R.id.premise_address_location_layout, "field 'premiseAddressLocationLayout'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.premise_coordinate, "field 'premiseCoordinate'");
        target.premiseCoordinate = (TextView) finder.castView(view, com.brabeno.app.R.id.premise_coordinate, "field 'premiseCoordinate'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.premise_house_detial_lv, "field 'premiseHouseDetialLv'");
        // The last binding is the list that shows one row per floor through the activity's
        // FloorListAdapter.
        target.premiseHouseDetialLv = (WrapScrollViewListView) finder.castView(view, com.brabeno.app.R.id.premise_house_detial_lv, "field 'premiseHouseDetialLv'");
    }

    /**
     * Reverses bind for the same target by dropping every view reference it set, so the target no
     * longer holds the view hierarchy.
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
