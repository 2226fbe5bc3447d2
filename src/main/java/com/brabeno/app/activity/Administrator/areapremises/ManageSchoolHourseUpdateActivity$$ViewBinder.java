/*
 * Connects the building-edit activity's view fields to the views in its inflated layout. bind
 * walks a fixed list of resource ids, finds each view in the source through ButterKnife's Finder,
 * casts it to the field's declared type and stores it on the target. unbind clears the same
 * fields. bind must run after the activity has set its layout, because every lookup here is
 * required. unbind belongs after the views are no longer needed. The quoted field names only feed
 * the library's error messages when a lookup or cast fails.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * Generic over T so one binder serves the activity or any subclass of it. It assigns the target's
 * fields directly, so those fields must stay non-private and visible from this package, as they
 * are in the activity.
 */
public class ManageSchoolHourseUpdateActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.areapremises.ManageSchoolHourseUpdateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // A single holder reused for every lookup. Only the typed field on the target keeps each
    // reference after its cast.
    View view;
    // Title-bar views come first: the back button found by R.id.leftButton, the title text and the
    // right-hand save text. The activity styles these and gives them click listeners in its title
    // setup.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // This id comes from the io.rong.imkit resource class, not the app's own R. The screen's
    // layout has to contain a view with that library id, or bind fails.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    // Form rows follow a label / input / container pattern, with three lookups per row. This group
    // is the name row, whose EditText must hold non-blank text before a save is sent.
    view = finder.findRequiredView(source, R.id.manage_sr_add_name_lable, "field 'manageSrAddNameLable'");
    target.manageSrAddNameLable = finder.castView(view, R.id.manage_sr_add_name_lable, "field 'manageSrAddNameLable'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_name, "field 'manageSrAddName'");
    target.manageSrAddName = finder.castView(view, R.id.manage_sr_add_name, "field 'manageSrAddName'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_name_layout, "field 'manageSrAddNameLayout'");
    target.manageSrAddNameLayout = finder.castView(view, R.id.manage_sr_add_name_layout, "field 'manageSrAddNameLayout'");
    // Sort-code row. Its EditText text is required on save and parsed with Integer.valueOf, so it
    // must hold a whole number.
    view = finder.findRequiredView(source, R.id.manage_sr_add_paixuma_code_lable, "field 'manageSrAddPaixumaCodeLable'");
    target.manageSrAddPaixumaCodeLable = finder.castView(view, R.id.manage_sr_add_paixuma_code_lable, "field 'manageSrAddPaixumaCodeLable'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_paixuma_code, "field 'manageSrAddPaixumaCode'");
    target.manageSrAddPaixumaCode = finder.castView(view, R.id.manage_sr_add_paixuma_code, "field 'manageSrAddPaixumaCode'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_paixuma_code_layout, "field 'manageSrAddPaixumaCodeLayout'");
    target.manageSrAddPaixumaCodeLayout = finder.castView(view, R.id.manage_sr_add_paixuma_code_layout, "field 'manageSrAddPaixumaCodeLayout'");
    // Number row. Saving is refused while its text is empty.
    view = finder.findRequiredView(source, R.id.manage_sr_add_unit_code_lable, "field 'manageSrAddUnitCodeLable'");
    target.manageSrAddUnitCodeLable = finder.castView(view, R.id.manage_sr_add_unit_code_lable, "field 'manageSrAddUnitCodeLable'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_unit_code, "field 'manageSrAddUnitCode'");
    target.manageSrAddUnitCode = finder.castView(view, R.id.manage_sr_add_unit_code, "field 'manageSrAddUnitCode'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_unit_code_layout, "field 'manageSrAddUnitCodeLayout'");
    target.manageSrAddUnitCodeLayout = finder.castView(view, R.id.manage_sr_add_unit_code_layout, "field 'manageSrAddUnitCodeLayout'");
    // Built-time row. The middle view is cast to TextView, matching its field, because the
    // activity fills it from a date selector on click rather than by typing.
    view = finder.findRequiredView(source, R.id.manage_sr_add_build_time_lable, "field 'manageSrAddBuildTimeLable'");
    target.manageSrAddBuildTimeLable = finder.castView(view, R.id.manage_sr_add_build_time_lable, "field 'manageSrAddBuildTimeLable'");
    view = finder.findRequiredView(source, R.id.manage_sr_build_time_code, "field 'manageSrBuildTimeCode'");
    target.manageSrBuildTimeCode = finder.castView(view, R.id.manage_sr_build_time_code, "field 'manageSrBuildTimeCode'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_build_time_layout, "field 'manageSrAddBuildTimeLayout'");
    target.manageSrAddBuildTimeLayout = finder.castView(view, R.id.manage_sr_add_build_time_layout, "field 'manageSrAddBuildTimeLayout'");
    // Built-area row. Its EditText text is parsed as a double when saving and checked against the
    // room area.
    view = finder.findRequiredView(source, R.id.manage_sr_add_build_area_lable, "field 'manageSrAddBuildAreaLable'");
    target.manageSrAddBuildAreaLable = finder.castView(view, R.id.manage_sr_add_build_area_lable, "field 'manageSrAddBuildAreaLable'");
    view = finder.findRequiredView(source, R.id.manage_sr_build_area_code, "field 'manageSrBuildAreaCode'");
    target.manageSrBuildAreaCode = finder.castView(view, R.id.manage_sr_build_area_code, "field 'manageSrBuildAreaCode'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_build_area_layout, "field 'manageSrAddBuildAreaLayout'");
    target.manageSrAddBuildAreaLayout = finder.castView(view, R.id.manage_sr_add_build_area_layout, "field 'manageSrAddBuildAreaLayout'");
    // Floor-count row, followed by the rooms-per-floor row. Both inputs are parsed as integers
    // when saving.
    view = finder.findRequiredView(source, R.id.manage_sr_add_floor_no_lable, "field 'manageSrAddFloorNoLable'");
    target.manageSrAddFloorNoLable = finder.castView(view, R.id.manage_sr_add_floor_no_lable, "field 'manageSrAddFloorNoLable'");
    view = finder.findRequiredView(source, R.id.manage_sr_floor_no_code, "field 'manageSrFloorNoCode'");
    target.manageSrFloorNoCode = finder.castView(view, R.id.manage_sr_floor_no_code, "field 'manageSrFloorNoCode'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_floor_no_layout, "field 'manageSrAddFloorNoLayout'");
    target.manageSrAddFloorNoLayout = finder.castView(view, R.id.manage_sr_add_floor_no_layout, "field 'manageSrAddFloorNoLayout'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_floor_room_no_lable, "field 'manageSrAddFloorRoomNoLable'");
    target.manageSrAddFloorRoomNoLable = finder.castView(view, R.id.manage_sr_add_floor_room_no_lable, "field 'manageSrAddFloorRoomNoLable'");
    view = finder.findRequiredView(source, R.id.manage_sr_floor_room_no_code, "field 'manageSrFloorRoomNoCode'");
    target.manageSrFloorRoomNoCode = finder.castView(view, R.id.manage_sr_floor_room_no_code, "field 'manageSrFloorRoomNoCode'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_floor_room_no_layout, "field 'manageSrAddFloorRoomNoLayout'");
    target.manageSrAddFloorRoomNoLayout = finder.castView(view, R.id.manage_sr_add_floor_room_no_layout, "field 'manageSrAddFloorRoomNoLayout'");
    // Room-area row. Its value is parsed as a double and may not exceed the built area.
    view = finder.findRequiredView(source, R.id.manage_sr_add_floor_room_area_lable, "field 'manageSrAddFloorRoomAreaLable'");
    target.manageSrAddFloorRoomAreaLable = finder.castView(view, R.id.manage_sr_add_floor_room_area_lable, "field 'manageSrAddFloorRoomAreaLable'");
    view = finder.findRequiredView(source, R.id.manage_sr_floor_room_area_code, "field 'manageSrFloorRoomAreaCode'");
    target.manageSrFloorRoomAreaCode = finder.castView(view, R.id.manage_sr_floor_room_area_code, "field 'manageSrFloorRoomAreaCode'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_floor_room_area_layout, "field 'manageSrAddFloorRoomAreaLayout'");
    target.manageSrAddFloorRoomAreaLayout = finder.castView(view, R.id.manage_sr_add_floor_room_area_layout, "field 'manageSrAddFloorRoomAreaLayout'");
    // Address row, with a label, a display TextView and its container.
    view = finder.findRequiredView(source, R.id.manage_sr_add_address_lable, "field 'manageSrAddAddressLable'");
    target.manageSrAddAddressLable = finder.castView(view, R.id.manage_sr_add_address_lable, "field 'manageSrAddAddressLable'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_address, "field 'manageSrAddAddress'");
    target.manageSrAddAddress = finder.castView(view, R.id.manage_sr_add_address, "field 'manageSrAddAddress'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_address_layout, "field 'manageSrAddAddressLayout'");
    target.manageSrAddAddressLayout = finder.castView(view, R.id.manage_sr_add_address_layout, "field 'manageSrAddAddressLayout'");
    // Dzwl row. The activity makes its container clickable to open the coordinate picker, and the
    // Biaozhu view displays the address chosen there.
    view = finder.findRequiredView(source, R.id.manage_sr_add_dzwl_lable, "field 'manageSrAddDzwlLable'");
    target.manageSrAddDzwlLable = finder.castView(view, R.id.manage_sr_add_dzwl_lable, "field 'manageSrAddDzwlLable'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_dzwl_biaozhu, "field 'manageSrAddDzwlBiaozhu'");
    target.manageSrAddDzwlBiaozhu = finder.castView(view, R.id.manage_sr_add_dzwl_biaozhu, "field 'manageSrAddDzwlBiaozhu'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_dzwl_layout, "field 'manageSrAddDzwlLayout'");
    target.manageSrAddDzwlLayout = finder.castView(view, R.id.manage_sr_add_dzwl_layout, "field 'manageSrAddDzwlLayout'");
    // Type row. The TextView shows the type label, while the activity keeps the numeric type code
    // as its tag.
    view = finder.findRequiredView(source, R.id.manage_sr_add_type_lable, "field 'manageSrAddTypeLable'");
    target.manageSrAddTypeLable = finder.castView(view, R.id.manage_sr_add_type_lable, "field 'manageSrAddTypeLable'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_type, "field 'manageSrAddType'");
    target.manageSrAddType = finder.castView(view, R.id.manage_sr_add_type, "field 'manageSrAddType'");
    view = finder.findRequiredView(source, R.id.manage_sr_add_type_layout, "field 'manageSrAddTypeLayout'");
    target.manageSrAddTypeLayout = finder.castView(view, R.id.manage_sr_add_type_layout, "field 'manageSrAddTypeLayout'");
    // Description input. It has no label or container lookup of its own.
    view = finder.findRequiredView(source, R.id.manage_sr_add_manager_xinxi, "field 'manageSrAddManagerXinxi'");
    target.manageSrAddManagerXinxi = finder.castView(view, R.id.manage_sr_add_manager_xinxi, "field 'manageSrAddManagerXinxi'");
    // The container the activity clears and refills with the floor table, followed by the footer
    // layout.
    view = finder.findRequiredView(source, R.id.premise_list_layout, "field 'premiseListLayout'");
    target.premiseListLayout = finder.castView(view, R.id.premise_list_layout, "field 'premiseListLayout'");
    view = finder.findRequiredView(source, R.id.manage_premise_footer_layout, "field 'managePremiseFooterLayout'");
    target.managePremiseFooterLayout = finder.castView(view, R.id.manage_premise_footer_layout, "field 'managePremiseFooterLayout'");
    // Door-direction and corridor-direction value views. Both act as click targets that open
    // pickers, and both must be non-empty to save.
    view = finder.findRequiredView(source, R.id.direction_name_value, "field 'directionNameValue'");
    target.directionNameValue = finder.castView(view, R.id.direction_name_value, "field 'directionNameValue'");
    view = finder.findRequiredView(source, R.id.floor_direction_name_value, "field 'floorDirectionNameValue'");
    target.floorDirectionNameValue = finder.castView(view, R.id.floor_direction_name_value, "field 'floorDirectionNameValue'");
    // Area value and its row container. The value's tag carries the area id sent when saving.
    view = finder.findRequiredView(source, R.id.area_name_value, "field 'areaNameValue'");
    target.areaNameValue = finder.castView(view, R.id.area_name_value, "field 'areaNameValue'");
    view = finder.findRequiredView(source, R.id.area_layout, "field 'areaLayout'");
    target.areaLayout = finder.castView(view, R.id.area_layout, "field 'areaLayout'");
  }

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
    target.premiseListLayout = null;
    target.managePremiseFooterLayout = null;
    target.directionNameValue = null;
    target.floorDirectionNameValue = null;
    target.areaNameValue = null;
    target.areaLayout = null;
  }
}
