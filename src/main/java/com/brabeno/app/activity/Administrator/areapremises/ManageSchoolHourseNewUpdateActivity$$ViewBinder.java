/*
 * Connects the fields of the building edit screen to the views of its inflated layout, for
 * ButterKnife. bind finds each view by id in the source through the Finder and requires that it
 * exist. It then casts the view to the declared type of the matching field on the target and
 * stores it there. unbind sets the same 44 fields back to null. bind must run after the layout is
 * set, because before that no required view exists and the first lookup throws. The quoted
 * description passed with each lookup only feeds error messages, naming the field whose view was
 * missing or of the wrong type.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.rong.imkit.R;

/**
 * Bounded by the edit activity so that subclasses can reuse the binder, since it only writes
 * fields that class declares. Those fields must not be private, because the binder assigns them
 * directly from another class in the same package.
 */
public class ManageSchoolHourseNewUpdateActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.areapremises.ManageSchoolHourseNewUpdateActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Every pair of calls follows one pattern. findRequiredView throws if the id is absent from
     * the source, and the message names the field. castView converts the view to the field's
     * declared type, for example EditText for manageSrAddName and RecyclerView for mUnitListView,
     * and fails if the layout holds a different class. The source comes from
     * ButterKnife.bind(this) in onCreate, so the activity itself is searched.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // leftButton is the view that onClick matches to close the screen. Like titleTxt and
        // right_text, its id is resolved through the unqualified R, which is the imported
        // io.rong.imkit.R.
        view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
        target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
        // This id comes from the imported io.rong.imkit.R, while the views after rightText use
        // com.brabeno.app.R. Both classes have to give the same value for this view, or the lookup
        // fails as a missing required view.
        view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
        // right_text is the save control. onClick sends clicks with this id to updateArea, so the
        // id bound here and the id in that switch case must agree, or saving never starts.
        view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
        target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
        // From here on, every id is fully qualified to the app's R class. The views mostly come in
        // triples of label, input and row layout, for example manage_sr_add_name_lable,
        // manage_sr_add_name and manage_sr_add_name_layout.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_sr_add_name_lable, "field 'manageSrAddNameLable'");
        target.manageSrAddNameLable = finder.castView(view, com.brabeno.app.R.id.manage_sr_add_name_lable, "field 'manageSrAddNameLable'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_sr_add_name, "field 'manageSrAddName'");
        target.manageSrAddName = finder.castView(view, com.brabeno.app.R.id.manage_sr_add_name, "field 'manageSrAddName'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_sr_add_name_layout, "field 'manageSrAddNameLayout'");
        target.manageSrAddNameLayout = finder.castView(view, com.brabeno.app.R.id.manage_sr_add_name_layout, "field 'manageSrAddNameLayout'");
        // The sort code input bound here is later parsed with Integer.valueOf when saving, so it
        // is the one text field whose value must be a whole number.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_sr_add_paixuma_code_lable, "field 'manageSrAddPaixumaCodeLable'");
        target.manageSrAddPaixumaCodeLable = finder.castView(view, com.brabeno.app.R.id.manage_sr_add_paixuma_code_lable, "field 'manageSrAddPaixumaCodeLable'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_sr_add_paixuma_code, "field 'manageSrAddPaixumaCode'");
        target.manageSrAddPaixumaCode = finder.castView(view, com.brabeno.app.R.id.manage_sr_add_paixuma_code, "field 'manageSrAddPaixumaCode'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_sr_add_paixuma_code_layout, "field 'manageSrAddPaixumaCodeLayout'");
        target.manageSrAddPaixumaCodeLayout = finder.castView(view, com.brabeno.app.R.id.manage_sr_add_paixuma_code_layout, "field 'manageSrAddPaixumaCodeLayout'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_sr_add_unit_code_lable, "field 'manageSrAddUnitCodeLable'");
        target.manageSrAddUnitCodeLable = finder.castView(view, com.brabeno.app.R.id.manage_sr_add_unit_code_lable, "field 'manageSrAddUnitCodeLable'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_sr_add_unit_code, "field 'manageSrAddUnitCode'");
        target.manageSrAddUnitCode = finder.castView(view, com.brabeno.app.R.id.manage_sr_add_unit_code, "field 'manageSrAddUnitCode'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_sr_add_unit_code_layout, "field 'manageSrAddUnitCodeLayout'");
        target.manageSrAddUnitCodeLayout = finder.castView(view, com.brabeno.app.R.id.manage_sr_add_unit_code_layout, "field 'manageSrAddUnitCodeLayout'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_sr_add_build_time_lable, "field 'manageSrAddBuildTimeLable'");
        target.manageSrAddBuildTimeLable = finder.castView(view, com.brabeno.app.R.id.manage_sr_add_build_time_lable, "field 'manageSrAddBuildTimeLable'");
        // The build time view is bound into a TextView field rather than an EditText. The activity
        // fills it through a date picker opened on click, not by typing.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_sr_build_time_code, "field 'manageSrBuildTimeCode'");
        target.manageSrBuildTimeCode = finder.castView(view, com.brabeno.app.R.id.manage_sr_build_time_code, "field 'manageSrBuildTimeCode'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_sr_add_build_time_layout, "field 'manageSrAddBuildTimeLayout'");
        target.manageSrAddBuildTimeLayout = finder.castView(view, com.brabeno.app.R.id.manage_sr_add_build_time_layout, "field 'manageSrAddBuildTimeLayout'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_sr_add_build_area_lable, "field 'manageSrAddBuildAreaLable'");
        target.manageSrAddBuildAreaLable = finder.castView(view, com.brabeno.app.R.id.manage_sr_add_build_area_lable, "field 'manageSrAddBuildAreaLable'");
        // The building area and room area inputs bound in this stretch are compared as doubles in
        // updateArea, where the room area may not exceed the building area.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_sr_build_area_code, "field 'manageSrBuildAreaCode'");
        target.manageSrBuildAreaCode = finder.castView(view, com.brabeno.app.R.id.manage_sr_build_area_code, "field 'manageSrBuildAreaCode'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_sr_add_build_area_layout, "field 'manageSrAddBuildAreaLayout'");
        target.manageSrAddBuildAreaLayout = finder.castView(view, com.brabeno.app.R.id.manage_sr_add_build_area_layout, "field 'manageSrAddBuildAreaLayout'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_sr_add_floor_no_lable, "field 'manageSrAddFloorNoLable'");
        target.manageSrAddFloorNoLable = finder.castView(view, com.brabeno.app.R.id.manage_sr_add_floor_no_lable, "field 'manageSrAddFloorNoLable'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_sr_floor_no_code, "field 'manageSrFloorNoCode'");
        target.manageSrFloorNoCode = finder.castView(view, com.brabeno.app.R.id.manage_sr_floor_no_code, "field 'manageSrFloorNoCode'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_sr_add_floor_no_layout, "field 'manageSrAddFloorNoLayout'");
        target.manageSrAddFloorNoLayout = finder.castView(view, com.brabeno.app.R.id.manage_sr_add_floor_no_layout, "field 'manageSrAddFloorNoLayout'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_sr_add_floor_room_no_lable, "field 'manageSrAddFloorRoomNoLable'");
        target.manageSrAddFloorRoomNoLable = finder.castView(view, com.brabeno.app.R.id.manage_sr_add_floor_room_no_lable, "field 'manageSrAddFloorRoomNoLable'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_sr_floor_room_no_code, "field 'manageSrFloorRoomNoCode'");
        target.manageSrFloorRoomNoCode = finder.castView(view, com.brabeno.app.R.id.manage_sr_floor_room_no_code, "field 'manageSrFloorRoomNoCode'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_sr_add_floor_room_no_layout, "field 'manageSrAddFloorRoomNoLayout'");
        target.manageSrAddFloorRoomNoLayout = finder.castView(view, com.brabeno.app.R.id.manage_sr_add_floor_room_no_layout, "field 'manageSrAddFloorRoomNoLayout'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_sr_add_floor_room_area_lable, "field 'manageSrAddFloorRoomAreaLable'");
        target.manageSrAddFloorRoomAreaLable = finder.castView(view, com.brabeno.app.R.id.manage_sr_add_floor_room_area_lable, "field 'manageSrAddFloorRoomAreaLable'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_sr_floor_room_area_code, "field 'manageSrFloorRoomAreaCode'");
        target.manageSrFloorRoomAreaCode = finder.castView(view, com.brabeno.app.R.id.manage_sr_floor_room_area_code, "field 'manageSrFloorRoomAreaCode'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_sr_add_floor_room_area_layout, "field 'manageSrAddFloorRoomAreaLayout'");
        target.manageSrAddFloorRoomAreaLayout = finder.castView(view, com.brabeno.app.R.id.manage_sr_add_floor_room_area_layout, "field 'manageSrAddFloorRoomAreaLayout'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_sr_add_address_lable, "field 'manageSrAddAddressLable'");
        target.manageSrAddAddressLable = finder.castView(view, com.brabeno.app.R.id.manage_sr_add_address_lable, "field 'manageSrAddAddressLable'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_sr_add_address, "field 'manageSrAddAddress'");
        target.manageSrAddAddress = finder.castView(view, com.brabeno.app.R.id.manage_sr_add_address, "field 'manageSrAddAddress'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_sr_add_address_layout, "field 'manageSrAddAddressLayout'");
        target.manageSrAddAddressLayout = finder.castView(view, com.brabeno.app.R.id.manage_sr_add_address_layout, "field 'manageSrAddAddressLayout'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_sr_add_dzwl_lable, "field 'manageSrAddDzwlLable'");
        target.manageSrAddDzwlLable = finder.castView(view, com.brabeno.app.R.id.manage_sr_add_dzwl_lable, "field 'manageSrAddDzwlLable'");
        // manageSrAddDzwlBiaozhu displays the fence address once one is set. Its row layout, bound
        // two lines below, is the click target that opens the coordinate screen.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_sr_add_dzwl_biaozhu, "field 'manageSrAddDzwlBiaozhu'");
        target.manageSrAddDzwlBiaozhu = finder.castView(view, com.brabeno.app.R.id.manage_sr_add_dzwl_biaozhu, "field 'manageSrAddDzwlBiaozhu'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_sr_add_dzwl_layout, "field 'manageSrAddDzwlLayout'");
        target.manageSrAddDzwlLayout = finder.castView(view, com.brabeno.app.R.id.manage_sr_add_dzwl_layout, "field 'manageSrAddDzwlLayout'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_sr_add_type_lable, "field 'manageSrAddTypeLable'");
        target.manageSrAddTypeLable = finder.castView(view, com.brabeno.app.R.id.manage_sr_add_type_lable, "field 'manageSrAddTypeLable'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_sr_add_type, "field 'manageSrAddType'");
        target.manageSrAddType = finder.castView(view, com.brabeno.app.R.id.manage_sr_add_type, "field 'manageSrAddType'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_sr_add_type_layout, "field 'manageSrAddTypeLayout'");
        target.manageSrAddTypeLayout = finder.castView(view, com.brabeno.app.R.id.manage_sr_add_type_layout, "field 'manageSrAddTypeLayout'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_sr_add_manager_xinxi, "field 'manageSrAddManagerXinxi'");
        target.manageSrAddManagerXinxi = finder.castView(view, com.brabeno.app.R.id.manage_sr_add_manager_xinxi, "field 'manageSrAddManagerXinxi'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_premise_footer_layout, "field 'managePremiseFooterLayout'");
        target.managePremiseFooterLayout = finder.castView(view, com.brabeno.app.R.id.manage_premise_footer_layout, "field 'managePremiseFooterLayout'");
        // directionNameValue and floorDirectionNameValue are clickable labels. The first opens a
        // fixed eight-direction picker and the second opens another screen, and both texts are
        // saved as they are shown.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.direction_name_value, "field 'directionNameValue'");
        target.directionNameValue = finder.castView(view, com.brabeno.app.R.id.direction_name_value, "field 'directionNameValue'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_direction_name_value, "field 'floorDirectionNameValue'");
        target.floorDirectionNameValue = finder.castView(view, com.brabeno.app.R.id.floor_direction_name_value, "field 'floorDirectionNameValue'");
        // Both lists are RecyclerViews with no adapter right after bind. The activity gives the
        // unit list a horizontal layout manager and the floor list a vertical one only when the
        // detail request returns.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.unit_list_view, "field 'mUnitListView'");
        target.mUnitListView = finder.castView(view, com.brabeno.app.R.id.unit_list_view, "field 'mUnitListView'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_list_view, "field 'mFloorListView'");
        target.mFloorListView = finder.castView(view, com.brabeno.app.R.id.floor_list_view, "field 'mFloorListView'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.area_name_value, "field 'areaNameValue'");
        target.areaNameValue = finder.castView(view, com.brabeno.app.R.id.area_name_value, "field 'areaNameValue'");
        // areaLayout is the click target for the area picker. areaNameValue carries the visible
        // area name as text and the area id as its tag, and the save reads that tag.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.area_layout, "field 'areaLayout'");
        target.areaLayout = finder.castView(view, com.brabeno.app.R.id.area_layout, "field 'areaLayout'");
    }

    /**
     * Clears every field that bind set, in the same order, so the target no longer references the
     * views. The fields read null until bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.leftButton = null;
        target.titleTxt = null;
        target.rightText = null;
        target.manageSrAddNameLable = null;
        target.manageSrAddName = null;
        target.manageSrAddNameLayout = null;
        target.manageSrAddPaixumaCodeLable = null;
        target.manageSrAddPaixumaCode = null;
        target.manageSrAddPaixumaCodeLayout = null;
        target.manageSrAddUnitCodeLable = null;
        target.manageSrAddUnitCode = null;
        target.manageSrAddUnitCodeLayout = null;
        target.manageSrAddBuildTimeLable = null;
        target.manageSrBuildTimeCode = null;
        target.manageSrAddBuildTimeLayout = null;
        target.manageSrAddBuildAreaLable = null;
        target.manageSrBuildAreaCode = null;
        target.manageSrAddBuildAreaLayout = null;
        target.manageSrAddFloorNoLable = null;
        target.manageSrFloorNoCode = null;
        target.manageSrAddFloorNoLayout = null;
        target.manageSrAddFloorRoomNoLable = null;
        target.manageSrFloorRoomNoCode = null;
        target.manageSrAddFloorRoomNoLayout = null;
        target.manageSrAddFloorRoomAreaLable = null;
        target.manageSrFloorRoomAreaCode = null;
        target.manageSrAddFloorRoomAreaLayout = null;
        target.manageSrAddAddressLable = null;
        target.manageSrAddAddress = null;
        target.manageSrAddAddressLayout = null;
        target.manageSrAddDzwlLable = null;
        target.manageSrAddDzwlBiaozhu = null;
        target.manageSrAddDzwlLayout = null;
        target.manageSrAddTypeLable = null;
        target.manageSrAddType = null;
        target.manageSrAddTypeLayout = null;
        target.manageSrAddManagerXinxi = null;
        target.managePremiseFooterLayout = null;
        target.directionNameValue = null;
        target.floorDirectionNameValue = null;
        target.mUnitListView = null;
        target.mFloorListView = null;
        target.areaNameValue = null;
        target.areaLayout = null;
    }
}
