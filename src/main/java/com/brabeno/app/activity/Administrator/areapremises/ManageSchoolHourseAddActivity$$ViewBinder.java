/*
 * Connects each view field of a ManageSchoolHourseAddActivity to the view in its layout with the
 * matching resource id, and later drops those references again. When ButterKnife binds such a
 * target, it calls bind with a Finder and a source object to search. Each of the 67 assignments
 * there looks up one required id and casts the view to the type the field declares. unbind clears
 * the same 67 fields, in the same order, so the target no longer holds views once it is unbound. A
 * field added to or removed from one method has to be changed in the other as well.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * The type bound lets bind and unbind write the activity's fields directly, so those fields must
 * not be private or final. A subclass of the activity reuses this binder for the inherited fields.
 * The class keeps no state of its own, so one instance can serve any number of targets.
 */
public class ManageSchoolHourseAddActivity$$ViewBinder<T extends ManageSchoolHourseAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder decides how the source is searched, for example as an activity's window or as a
   * root view. The source must already hold the inflated layout, or the first lookup fails. The
   * assignments run one after another, so if an id is missing, every field above it is already set
   * and every field below it stays as it was.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws instead of returning null when no view with this id exists in the
    // source, so every field this method sets is non-null afterwards. The quoted description names
    // the field in that error. castView then hands the view back typed as the field, so a layout
    // whose view class does not match the field's type fails here, when binding, rather than at
    // first use.
    target.manageSrAddNameLable = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_name_lable, "field 'manageSrAddNameLable'"), R.id.manage_sr_add_name_lable, "field 'manageSrAddNameLable'");
    // Both strings on each line must name the field the line assigns. Renaming a field without
    // changing its strings still binds correctly, but any error message would then point at the
    // old name.
    target.manageSrAddName = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_name, "field 'manageSrAddName'"), R.id.manage_sr_add_name, "field 'manageSrAddName'");
    // Most rows of the form come as a triple, a label, a value view and an enclosing layout, and
    // each part has its own id. Hiding or showing a whole row relies on the layout field, not on
    // the label or the value.
    target.manageSrAddNameLayout = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_name_layout, "field 'manageSrAddNameLayout'"), R.id.manage_sr_add_name_layout, "field 'manageSrAddNameLayout'");
    target.manageSrAddAddressLable = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_address_lable, "field 'manageSrAddAddressLable'"), R.id.manage_sr_add_address_lable, "field 'manageSrAddAddressLable'");
    target.manageSrAddAddress = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_address, "field 'manageSrAddAddress'"), R.id.manage_sr_add_address, "field 'manageSrAddAddress'");
    target.manageSrAddAddressLayout = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_address_layout, "field 'manageSrAddAddressLayout'"), R.id.manage_sr_add_address_layout, "field 'manageSrAddAddressLayout'");
    // This group and the next line break the triple pattern: the Dzwl row pairs its label with a
    // Biaozhu view instead of a plain value. The id of each field still follows the field's name.
    target.manageSrAddDzwlLable = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_dzwl_lable, "field 'manageSrAddDzwlLable'"), R.id.manage_sr_add_dzwl_lable, "field 'manageSrAddDzwlLable'");
    target.manageSrAddDzwlBiaozhu = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_dzwl_biaozhu, "field 'manageSrAddDzwlBiaozhu'"), R.id.manage_sr_add_dzwl_biaozhu, "field 'manageSrAddDzwlBiaozhu'");
    target.manageSrAddDzwlLayout = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_dzwl_layout, "field 'manageSrAddDzwlLayout'"), R.id.manage_sr_add_dzwl_layout, "field 'manageSrAddDzwlLayout'");
    // manageSrAddManagerXinxi is bound alone, with no label or layout field beside it.
    target.manageSrAddManagerXinxi = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_manager_xinxi, "field 'manageSrAddManagerXinxi'"), R.id.manage_sr_add_manager_xinxi, "field 'manageSrAddManagerXinxi'");
    target.manageSrAddTypeLable = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_type_lable, "field 'manageSrAddTypeLable'"), R.id.manage_sr_add_type_lable, "field 'manageSrAddTypeLable'");
    target.manageSrAddType = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_type, "field 'manageSrAddType'"), R.id.manage_sr_add_type, "field 'manageSrAddType'");
    target.manageSrAddTypeLayout = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_type_layout, "field 'manageSrAddTypeLayout'"), R.id.manage_sr_add_type_layout, "field 'manageSrAddTypeLayout'");
    target.manageSrAddUnitCode = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_unit_code, "field 'manageSrAddUnitCode'"), R.id.manage_sr_add_unit_code, "field 'manageSrAddUnitCode'");
    target.manageSrAddPaixumaCodeLable = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_paixuma_code_lable, "field 'manageSrAddPaixumaCodeLable'"), R.id.manage_sr_add_paixuma_code_lable, "field 'manageSrAddPaixumaCodeLable'");
    target.manageSrAddPaixumaCode = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_paixuma_code, "field 'manageSrAddPaixumaCode'"), R.id.manage_sr_add_paixuma_code, "field 'manageSrAddPaixumaCode'");
    target.manageSrAddPaixumaCodeLayout = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_paixuma_code_layout, "field 'manageSrAddPaixumaCodeLayout'"), R.id.manage_sr_add_paixuma_code_layout, "field 'manageSrAddPaixumaCodeLayout'");
    target.manageSrAddUnitCodeLable = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_unit_code_lable, "field 'manageSrAddUnitCodeLable'"), R.id.manage_sr_add_unit_code_lable, "field 'manageSrAddUnitCodeLable'");
    target.manageSrAddUnitCodeLayout = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_unit_code_layout, "field 'manageSrAddUnitCodeLayout'"), R.id.manage_sr_add_unit_code_layout, "field 'manageSrAddUnitCodeLayout'");
    target.manageSrAddBuildTimeLable = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_build_time_lable, "field 'manageSrAddBuildTimeLable'"), R.id.manage_sr_add_build_time_lable, "field 'manageSrAddBuildTimeLable'");
    // The id here lacks the add part that the label and layout ids carry. Searching the layout for
    // a name built from the field's pattern would therefore miss this view; go by the id written
    // on the line. The same holds for the build area, floor number, room number and room area
    // values below.
    target.manageSrBuildTimeCode = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_build_time_code, "field 'manageSrBuildTimeCode'"), R.id.manage_sr_build_time_code, "field 'manageSrBuildTimeCode'");
    target.manageSrAddBuildTimeLayout = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_build_time_layout, "field 'manageSrAddBuildTimeLayout'"), R.id.manage_sr_add_build_time_layout, "field 'manageSrAddBuildTimeLayout'");
    target.manageSrAddBuildAreaLable = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_build_area_lable, "field 'manageSrAddBuildAreaLable'"), R.id.manage_sr_add_build_area_lable, "field 'manageSrAddBuildAreaLable'");
    // Like the build time value above, this field and its id both lack the add part, unlike the
    // label and layout beside them.
    target.manageSrBuildAreaCode = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_build_area_code, "field 'manageSrBuildAreaCode'"), R.id.manage_sr_build_area_code, "field 'manageSrBuildAreaCode'");
    target.manageSrAddBuildAreaLayout = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_build_area_layout, "field 'manageSrAddBuildAreaLayout'"), R.id.manage_sr_add_build_area_layout, "field 'manageSrAddBuildAreaLayout'");
    target.manageSrAddFloorNoLable = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_floor_no_lable, "field 'manageSrAddFloorNoLable'"), R.id.manage_sr_add_floor_no_lable, "field 'manageSrAddFloorNoLable'");
    target.manageSrFloorNoCode = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_floor_no_code, "field 'manageSrFloorNoCode'"), R.id.manage_sr_floor_no_code, "field 'manageSrFloorNoCode'");
    target.manageSrAddFloorNoLayout = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_floor_no_layout, "field 'manageSrAddFloorNoLayout'"), R.id.manage_sr_add_floor_no_layout, "field 'manageSrAddFloorNoLayout'");
    target.manageSrAddFloorRoomNoLable = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_floor_room_no_lable, "field 'manageSrAddFloorRoomNoLable'"), R.id.manage_sr_add_floor_room_no_lable, "field 'manageSrAddFloorRoomNoLable'");
    target.manageSrFloorRoomNoCode = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_floor_room_no_code, "field 'manageSrFloorRoomNoCode'"), R.id.manage_sr_floor_room_no_code, "field 'manageSrFloorRoomNoCode'");
    target.manageSrAddFloorRoomNoLayout = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_floor_room_no_layout, "field 'manageSrAddFloorRoomNoLayout'"), R.id.manage_sr_add_floor_room_no_layout, "field 'manageSrAddFloorRoomNoLayout'");
    target.manageSrAddFloorRoomAreaLable = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_floor_room_area_lable, "field 'manageSrAddFloorRoomAreaLable'"), R.id.manage_sr_add_floor_room_area_lable, "field 'manageSrAddFloorRoomAreaLable'");
    target.manageSrFloorRoomAreaCode = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_floor_room_area_code, "field 'manageSrFloorRoomAreaCode'"), R.id.manage_sr_floor_room_area_code, "field 'manageSrFloorRoomAreaCode'");
    target.manageSrAddFloorRoomAreaLayout = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_floor_room_area_layout, "field 'manageSrAddFloorRoomAreaLayout'"), R.id.manage_sr_add_floor_room_area_layout, "field 'manageSrAddFloorRoomAreaLayout'");
    target.manageSrAddMorenRoomNoCreateLayout = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_moren_room_no_create_layout, "field 'manageSrAddMorenRoomNoCreateLayout'"), R.id.manage_sr_add_moren_room_no_create_layout, "field 'manageSrAddMorenRoomNoCreateLayout'");
    target.manageSrAddMorenRoomNoCreateLable = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_moren_room_no_create_lable, "field 'manageSrAddMorenRoomNoCreateLable'"), R.id.manage_sr_add_moren_room_no_create_lable, "field 'manageSrAddMorenRoomNoCreateLable'");
    target.manageSrAddMorenRoomNoCreate = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_moren_room_no_create, "field 'manageSrAddMorenRoomNoCreate'"), R.id.manage_sr_add_moren_room_no_create, "field 'manageSrAddMorenRoomNoCreate'");
    target.manageSrMorenRoomNoCreateLayout = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_moren_room_no_create_layout, "field 'manageSrMorenRoomNoCreateLayout'"), R.id.manage_sr_moren_room_no_create_layout, "field 'manageSrMorenRoomNoCreateLayout'");
    // The Moren rows are numbered two to four here. Each has a label, a value and a layout whose
    // field name leaves out add, exactly as in the unnumbered group above.
    target.manageSrAddMorenRoomNoCreate2Lable = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_moren_room_no_create2_lable, "field 'manageSrAddMorenRoomNoCreate2Lable'"), R.id.manage_sr_add_moren_room_no_create2_lable, "field 'manageSrAddMorenRoomNoCreate2Lable'");
    target.manageSrAddMorenRoomNoCreate2 = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_moren_room_no_create2, "field 'manageSrAddMorenRoomNoCreate2'"), R.id.manage_sr_add_moren_room_no_create2, "field 'manageSrAddMorenRoomNoCreate2'");
    target.manageSrMorenRoomNoCreate2Layout = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_moren_room_no_create2_layout, "field 'manageSrMorenRoomNoCreate2Layout'"), R.id.manage_sr_moren_room_no_create2_layout, "field 'manageSrMorenRoomNoCreate2Layout'");
    target.manageSrAddMorenRoomNoCreate3Lable = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_moren_room_no_create3_lable, "field 'manageSrAddMorenRoomNoCreate3Lable'"), R.id.manage_sr_add_moren_room_no_create3_lable, "field 'manageSrAddMorenRoomNoCreate3Lable'");
    target.manageSrAddMorenRoomNoCreate3 = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_moren_room_no_create3, "field 'manageSrAddMorenRoomNoCreate3'"), R.id.manage_sr_add_moren_room_no_create3, "field 'manageSrAddMorenRoomNoCreate3'");
    target.manageSrMorenRoomNoCreate3Layout = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_moren_room_no_create3_layout, "field 'manageSrMorenRoomNoCreate3Layout'"), R.id.manage_sr_moren_room_no_create3_layout, "field 'manageSrMorenRoomNoCreate3Layout'");
    target.manageSrAddMorenRoomNoCreate4Lable = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_moren_room_no_create4_lable, "field 'manageSrAddMorenRoomNoCreate4Lable'"), R.id.manage_sr_add_moren_room_no_create4_lable, "field 'manageSrAddMorenRoomNoCreate4Lable'");
    target.manageSrAddMorenRoomNoCreate4 = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_moren_room_no_create4, "field 'manageSrAddMorenRoomNoCreate4'"), R.id.manage_sr_add_moren_room_no_create4, "field 'manageSrAddMorenRoomNoCreate4'");
    target.manageSrMorenRoomNoCreate4Layout = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_moren_room_no_create4_layout, "field 'manageSrMorenRoomNoCreate4Layout'"), R.id.manage_sr_moren_room_no_create4_layout, "field 'manageSrMorenRoomNoCreate4Layout'");
    // Only the unnumbered FloorRoomNoCreate entry has a layout field. Rows two to four below bind
    // just a label and a value, so any hiding of them as a group has to go through this layout or
    // through their own parents in the layout file.
    target.manageSrAddFloorRoomNoCreateLayout = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_floor_room_no_create_layout, "field 'manageSrAddFloorRoomNoCreateLayout'"), R.id.manage_sr_add_floor_room_no_create_layout, "field 'manageSrAddFloorRoomNoCreateLayout'");
    target.manageSrAddFloorRoomNoCreateLable = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_floor_room_no_create_lable, "field 'manageSrAddFloorRoomNoCreateLable'"), R.id.manage_sr_add_floor_room_no_create_lable, "field 'manageSrAddFloorRoomNoCreateLable'");
    target.manageSrAddFloorRoomNoCreate = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_floor_room_no_create, "field 'manageSrAddFloorRoomNoCreate'"), R.id.manage_sr_add_floor_room_no_create, "field 'manageSrAddFloorRoomNoCreate'");
    // Numbered rows two, three and four of this group bind in the pair order label then value,
    // with no per-row layout field.
    target.manageSrAddFloorRoomNoCreate2Lable = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_floor_room_no_create2_lable, "field 'manageSrAddFloorRoomNoCreate2Lable'"), R.id.manage_sr_add_floor_room_no_create2_lable, "field 'manageSrAddFloorRoomNoCreate2Lable'");
    target.manageSrAddFloorRoomNoCreate2 = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_floor_room_no_create2, "field 'manageSrAddFloorRoomNoCreate2'"), R.id.manage_sr_add_floor_room_no_create2, "field 'manageSrAddFloorRoomNoCreate2'");
    target.manageSrAddFloorRoomNoCreate3Lable = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_floor_room_no_create3_lable, "field 'manageSrAddFloorRoomNoCreate3Lable'"), R.id.manage_sr_add_floor_room_no_create3_lable, "field 'manageSrAddFloorRoomNoCreate3Lable'");
    target.manageSrAddFloorRoomNoCreate3 = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_floor_room_no_create3, "field 'manageSrAddFloorRoomNoCreate3'"), R.id.manage_sr_add_floor_room_no_create3, "field 'manageSrAddFloorRoomNoCreate3'");
    target.manageSrAddFloorRoomNoCreate4Lable = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_floor_room_no_create4_lable, "field 'manageSrAddFloorRoomNoCreate4Lable'"), R.id.manage_sr_add_floor_room_no_create4_lable, "field 'manageSrAddFloorRoomNoCreate4Lable'");
    target.manageSrAddFloorRoomNoCreate4 = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_floor_room_no_create4, "field 'manageSrAddFloorRoomNoCreate4'"), R.id.manage_sr_add_floor_room_no_create4, "field 'manageSrAddFloorRoomNoCreate4'");
    // The two direction values are separate ids, one for the premises and one for the floors. They
    // are not tied to each other here.
    target.directionNameValue = finder.castView((View) finder.findRequiredView(source, R.id.direction_name_value, "field 'directionNameValue'"), R.id.direction_name_value, "field 'directionNameValue'");
    target.floorDirectionNameValue = finder.castView((View) finder.findRequiredView(source, R.id.floor_direction_name_value, "field 'floorDirectionNameValue'"), R.id.floor_direction_name_value, "field 'floorDirectionNameValue'");
    target.mManageSrAddUnitName = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_unit_name, "field 'mManageSrAddUnitName'"), R.id.manage_sr_add_unit_name, "field 'mManageSrAddUnitName'");
    target.mManageSrAddUnitCount = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_unit_count, "field 'mManageSrAddUnitCount'"), R.id.manage_sr_add_unit_count, "field 'mManageSrAddUnitCount'");
    target.mManageSrAddUnitLayout = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_unit_layout, "field 'mManageSrAddUnitLayout'"), R.id.manage_sr_add_unit_layout, "field 'mManageSrAddUnitLayout'");
    target.mManageSrAddMorenRoomNoCreateLableFirst = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_moren_room_no_create_lable_first, "field 'mManageSrAddMorenRoomNoCreateLableFirst'"), R.id.manage_sr_add_moren_room_no_create_lable_first, "field 'mManageSrAddMorenRoomNoCreateLableFirst'");
    target.mManageSrAddMorenRoomNoCreateFirst = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_add_moren_room_no_create_first, "field 'mManageSrAddMorenRoomNoCreateFirst'"), R.id.manage_sr_add_moren_room_no_create_first, "field 'mManageSrAddMorenRoomNoCreateFirst'");
    target.mManageSrMorenRoomNoCreateLayoutFirst = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_moren_room_no_create_layout_first, "field 'mManageSrMorenRoomNoCreateLayoutFirst'"), R.id.manage_sr_moren_room_no_create_layout_first, "field 'mManageSrMorenRoomNoCreateLayoutFirst'");
    target.mPremiseDirectionLayout = finder.castView((View) finder.findRequiredView(source, R.id.premise_direction_layout, "field 'mPremiseDirectionLayout'"), R.id.premise_direction_layout, "field 'mPremiseDirectionLayout'");
    // The two rule layouts are looked up last. If either id is missing, every other field has
    // already been set when the exception is thrown.
    target.manageSrRuleLayout = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_rule_layout, "field 'manageSrRuleLayout'"), R.id.manage_sr_rule_layout, "field 'manageSrRuleLayout'");
    target.manageSrRuleLayout2 = finder.castView((View) finder.findRequiredView(source, R.id.manage_sr_rule_layout2, "field 'manageSrRuleLayout2'"), R.id.manage_sr_rule_layout2, "field 'manageSrRuleLayout2'");
  }

  /**
   * Call this only for a target that this binder bound. It sets fields to null and does nothing to
   * the views themselves, so it does not remove them from the screen or clear listeners set on
   * them.
   */
  @Override public void unbind(T target) {
    // After this point the activity's code must not touch any of these fields without checking for
    // null. Code that runs after unbind, such as a late callback, would otherwise get a
    // NullPointerException.
    target.manageSrAddNameLable = null;
    target.manageSrAddName = null;
    target.manageSrAddNameLayout = null;
    target.manageSrAddAddressLable = null;
    target.manageSrAddAddress = null;
    target.manageSrAddAddressLayout = null;
    target.manageSrAddDzwlLable = null;
    target.manageSrAddDzwlBiaozhu = null;
    target.manageSrAddDzwlLayout = null;
    target.manageSrAddManagerXinxi = null;
    target.manageSrAddTypeLable = null;
    target.manageSrAddType = null;
    target.manageSrAddTypeLayout = null;
    target.manageSrAddUnitCode = null;
    target.manageSrAddPaixumaCodeLable = null;
    target.manageSrAddPaixumaCode = null;
    target.manageSrAddPaixumaCodeLayout = null;
    target.manageSrAddUnitCodeLable = null;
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
    target.manageSrAddMorenRoomNoCreateLayout = null;
    target.manageSrAddMorenRoomNoCreateLable = null;
    target.manageSrAddMorenRoomNoCreate = null;
    target.manageSrMorenRoomNoCreateLayout = null;
    target.manageSrAddMorenRoomNoCreate2Lable = null;
    target.manageSrAddMorenRoomNoCreate2 = null;
    target.manageSrMorenRoomNoCreate2Layout = null;
    target.manageSrAddMorenRoomNoCreate3Lable = null;
    target.manageSrAddMorenRoomNoCreate3 = null;
    target.manageSrMorenRoomNoCreate3Layout = null;
    target.manageSrAddMorenRoomNoCreate4Lable = null;
    target.manageSrAddMorenRoomNoCreate4 = null;
    target.manageSrMorenRoomNoCreate4Layout = null;
    // The FloorRoomNoCreate group is cleared as one layout followed by its label and value pairs,
    // matching bind, which has no per-row layouts for rows two to four.
    target.manageSrAddFloorRoomNoCreateLayout = null;
    target.manageSrAddFloorRoomNoCreateLable = null;
    target.manageSrAddFloorRoomNoCreate = null;
    target.manageSrAddFloorRoomNoCreate2Lable = null;
    target.manageSrAddFloorRoomNoCreate2 = null;
    target.manageSrAddFloorRoomNoCreate3Lable = null;
    target.manageSrAddFloorRoomNoCreate3 = null;
    target.manageSrAddFloorRoomNoCreate4Lable = null;
    target.manageSrAddFloorRoomNoCreate4 = null;
    // The direction values and the m-prefixed fields are cleared in the same sequence in which
    // bind set them, which makes it easy to compare the two lists line for line.
    target.directionNameValue = null;
    target.floorDirectionNameValue = null;
    target.mManageSrAddUnitName = null;
    target.mManageSrAddUnitCount = null;
    target.mManageSrAddUnitLayout = null;
    target.mManageSrAddMorenRoomNoCreateLableFirst = null;
    target.mManageSrAddMorenRoomNoCreateFirst = null;
    target.mManageSrMorenRoomNoCreateLayoutFirst = null;
    target.mPremiseDirectionLayout = null;
    // The rule layouts are the last two fields in both methods. Any new field should be added to
    // the end of each method, or at the same place in both.
    target.manageSrRuleLayout = null;
    target.manageSrRuleLayout2 = null;
  }
}
