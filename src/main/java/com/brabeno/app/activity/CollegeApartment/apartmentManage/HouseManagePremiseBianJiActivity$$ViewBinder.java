/*
 * Copies each laid-out view that the edit screen needs into the activity's fields, and later
 * clears those fields again. bind looks up every view by id in the given source and casts it to
 * the field's widget type. ButterKnife's required lookup fails if a view is absent. unbind nulls
 * the same thirteen fields, so the activity stops holding the views. bind has to run before the
 * activity touches any of these fields, and the activity's onCreate does this right after setting
 * the content view.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.rong.imkit.R;

/**
 * @param <T> The type of the target object for th binder.
 */
public class HouseManagePremiseBianJiActivity$$ViewBinder<T extends HouseManagePremiseBianJiActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each line passes the same id to findRequiredView and then to castView, along with a field
     * description. That description appears in the error raised when the view is missing or has
     * another type. A layout that drops or changes one of these ids therefore stops the screen at
     * bind time rather than at first use.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.leftButton = (ImageButton) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.leftButton, "field 'leftButton'"), com.brabeno.app.R.id.leftButton, "field 'leftButton'");
        // Unlike the other lookups, this id comes from the imported R class and not from the fully
        // qualified app R class. The view it finds is whichever one that class's titleTxt id
        // names.
        target.titleTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
        target.tvTitle2 = (TextView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_title2, "field 'tvTitle2'"), com.brabeno.app.R.id.tv_title2, "field 'tvTitle2'");
        target.rightText = (TextView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.right_text, "field 'rightText'"), com.brabeno.app.R.id.right_text, "field 'rightText'");
        target.houseManageBianjiResNo = (TextView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_bianji_res_no, "field 'houseManageBianjiResNo'"), com.brabeno.app.R.id.house_manage_bianji_res_no, "field 'houseManageBianjiResNo'");
        target.houseManageBianjiRoomType = (TextView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_bianji_room_type, "field 'houseManageBianjiRoomType'"), com.brabeno.app.R.id.house_manage_bianji_room_type, "field 'houseManageBianjiRoomType'");
        target.houseManageBianjiBuildTime = (TextView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_bianji_build_time, "field 'houseManageBianjiBuildTime'"), com.brabeno.app.R.id.house_manage_bianji_build_time, "field 'houseManageBianjiBuildTime'");
        target.houseManageBianjiBuildArea = (EditText) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_bianji_build_area, "field 'houseManageBianjiBuildArea'"), com.brabeno.app.R.id.house_manage_bianji_build_area, "field 'houseManageBianjiBuildArea'");
        target.houseManageBianjiFloorRoomNo = (EditText) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_bianji_floor_room_no, "field 'houseManageBianjiFloorRoomNo'"), com.brabeno.app.R.id.house_manage_bianji_floor_room_no, "field 'houseManageBianjiFloorRoomNo'");
        target.houseManageBianjiRoomBedNo = (TextView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_bianji_room_bed_no, "field 'houseManageBianjiRoomBedNo'"), com.brabeno.app.R.id.house_manage_bianji_room_bed_no, "field 'houseManageBianjiRoomBedNo'");
        target.houseManageBianjiBuildRoomArea = (EditText) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_bianji_build_room_area, "field 'houseManageBianjiBuildRoomArea'"), com.brabeno.app.R.id.house_manage_bianji_build_room_area, "field 'houseManageBianjiBuildRoomArea'");
        target.houseManageBianjiRoomFee = (EditText) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_bianji_room_fee, "field 'houseManageBianjiRoomFee'"), com.brabeno.app.R.id.house_manage_bianji_room_fee, "field 'houseManageBianjiRoomFee'");
        target.houseManageBianjiLocation = (TextView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_bianji_location, "field 'houseManageBianjiLocation'"), com.brabeno.app.R.id.house_manage_bianji_location, "field 'houseManageBianjiLocation'");
    }

    /**
     * Nulls exactly the fields that bind sets, in the same order. A field added to bind needs a
     * matching line here, or the activity keeps that view after unbinding.
     */
    @Override public void unbind(T target) {
        target.leftButton = null;
        target.titleTxt = null;
        target.tvTitle2 = null;
        target.rightText = null;
        target.houseManageBianjiResNo = null;
        target.houseManageBianjiRoomType = null;
        target.houseManageBianjiBuildTime = null;
        target.houseManageBianjiBuildArea = null;
        target.houseManageBianjiFloorRoomNo = null;
        target.houseManageBianjiRoomBedNo = null;
        target.houseManageBianjiBuildRoomArea = null;
        target.houseManageBianjiRoomFee = null;
        target.houseManageBianjiLocation = null;
    }
}
