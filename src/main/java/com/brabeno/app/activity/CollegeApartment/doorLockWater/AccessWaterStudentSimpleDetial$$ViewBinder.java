/*
 * Binds the activity's view fields to views looked up by resource id and releases them again. bind
 * fills each field from the source through the Finder, and unbind sets every bound field back to
 * null. Each lookup is required, so a layout lacking any listed id fails binding rather than
 * leaving a field null. The two methods must name the same fields, or a view reference outlives
 * the screen.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class AccessWaterStudentSimpleDetial$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.doorLockWater.AccessWaterStudentSimpleDetial>
        implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // One local is reused for every lookup, since each view is stored in its field right after the
    // cast.
    View view;
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.floor_room_user_icon, "field 'floorRoomUserIcon'");
    target.floorRoomUserIcon = finder.castView(view, R.id.floor_room_user_icon, "field 'floorRoomUserIcon'");
    view = finder.findRequiredView(source, R.id.floor_room_user_jibie, "field 'floorRoomUserJibie'");
    target.floorRoomUserJibie = finder.castView(view, R.id.floor_room_user_jibie, "field 'floorRoomUserJibie'");
    view = finder.findRequiredView(source, R.id.floor_room_user_jiguan, "field 'floorRoomUserJiguan'");
    target.floorRoomUserJiguan = finder.castView(view, R.id.floor_room_user_jiguan, "field 'floorRoomUserJiguan'");
    view = finder.findRequiredView(source, R.id.floor_room_user_name, "field 'floorRoomUserName'");
    target.floorRoomUserName = finder.castView(view, R.id.floor_room_user_name, "field 'floorRoomUserName'");
    // The field here is btnSendPaper, while its id follows the floor_room pattern, so the
    // description names the field rather than the id.
    view = finder.findRequiredView(source, R.id.floor_room_send_paper, "field 'btnSendPaper'");
    target.btnSendPaper = finder.castView(view, R.id.floor_room_send_paper, "field 'btnSendPaper'");
    view = finder.findRequiredView(source, R.id.floor_room_user_sex, "field 'floorRoomUserSex'");
    target.floorRoomUserSex = finder.castView(view, R.id.floor_room_user_sex, "field 'floorRoomUserSex'");
    view = finder.findRequiredView(source, R.id.floor_room_user_fee_state, "field 'floorRoomUserFeeState'");
    target.floorRoomUserFeeState = finder.castView(view, R.id.floor_room_user_fee_state, "field 'floorRoomUserFeeState'");
    view = finder.findRequiredView(source, R.id.floor_room_user_college_no, "field 'floorRoomUserCollegeNo'");
    target.floorRoomUserCollegeNo = finder.castView(view, R.id.floor_room_user_college_no, "field 'floorRoomUserCollegeNo'");
    view = finder.findRequiredView(source, R.id.floor_room_user_birth, "field 'floorRoomUserBirth'");
    target.floorRoomUserBirth = finder.castView(view, R.id.floor_room_user_birth, "field 'floorRoomUserBirth'");
    view = finder.findRequiredView(source, R.id.floor_room_user_phone, "field 'floorRoomUserPhone'");
    target.floorRoomUserPhone = finder.castView(view, R.id.floor_room_user_phone, "field 'floorRoomUserPhone'");
    // This id is bound to a LinearLayout field, not a TextView; castView takes the target type
    // from the field, so changing the layout element type breaks this cast.
    view = finder.findRequiredView(source, R.id.floor_room_user_call_phone, "field 'floorRoomUserCallPhone'");
    target.floorRoomUserCallPhone = finder.castView(view, R.id.floor_room_user_call_phone, "field 'floorRoomUserCallPhone'");
    // The phone row container is bound so that the activity can hide or show the whole row, not
    // just the number text.
    view = finder.findRequiredView(source, R.id.floor_simple_phone_layout, "field 'floorSimplePhoneLayout'");
    target.floorSimplePhoneLayout = finder.castView(view, R.id.floor_simple_phone_layout, "field 'floorSimplePhoneLayout'");
    view = finder.findRequiredView(source, R.id.floor_room_user_unit, "field 'floorRoomUserUnit'");
    target.floorRoomUserUnit = finder.castView(view, R.id.floor_room_user_unit, "field 'floorRoomUserUnit'");
    view = finder.findRequiredView(source, R.id.floor_room_user_peoples, "field 'floorRoomUserPeoples'");
    target.floorRoomUserPeoples = finder.castView(view, R.id.floor_room_user_peoples, "field 'floorRoomUserPeoples'");
    view = finder.findRequiredView(source, R.id.floor_room_user_major, "field 'floorRoomUserMajor'");
    target.floorRoomUserMajor = finder.castView(view, R.id.floor_room_user_major, "field 'floorRoomUserMajor'");
    view = finder.findRequiredView(source, R.id.floor_room_user_grade_class, "field 'floorRoomUserGradeClass'");
    target.floorRoomUserGradeClass = finder.castView(view, R.id.floor_room_user_grade_class, "field 'floorRoomUserGradeClass'");
    view = finder.findRequiredView(source, R.id.floor_room_user_from, "field 'floorRoomUserFrom'");
    target.floorRoomUserFrom = finder.castView(view, R.id.floor_room_user_from, "field 'floorRoomUserFrom'");
    // The detail and more labels are bound last; the activity uses both as click targets that open
    // other screens.
    view = finder.findRequiredView(source, R.id.floor_room_user_detial, "field 'floorRoomUserDetial'");
    target.floorRoomUserDetial = finder.castView(view, R.id.floor_room_user_detial, "field 'floorRoomUserDetial'");
    view = finder.findRequiredView(source, R.id.floor_room_user_more, "field 'floorRoomUserMore'");
    target.floorRoomUserMore = finder.castView(view, R.id.floor_room_user_more, "field 'floorRoomUserMore'");
  }

  @Override
  public void unbind(T target) {
    // A field assigned in bind but left out here would keep its view alive after unbinding.
    target.leftButton = null;
    target.titleName = null;
    target.floorRoomUserIcon = null;
    target.floorRoomUserJibie = null;
    target.floorRoomUserJiguan = null;
    target.floorRoomUserName = null;
    target.btnSendPaper = null;
    target.floorRoomUserSex = null;
    target.floorRoomUserFeeState = null;
    target.floorRoomUserCollegeNo = null;
    target.floorRoomUserBirth = null;
    target.floorRoomUserPhone = null;
    target.floorRoomUserCallPhone = null;
    target.floorSimplePhoneLayout = null;
    target.floorRoomUserUnit = null;
    target.floorRoomUserPeoples = null;
    target.floorRoomUserMajor = null;
    target.floorRoomUserGradeClass = null;
    target.floorRoomUserFrom = null;
    target.floorRoomUserDetial = null;
    target.floorRoomUserMore = null;
  }
}
