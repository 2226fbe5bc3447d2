/*
 * Fills each view field of a StudentSimpleDetialActivity from its inflated layout and clears those
 * fields again. bind looks up each resource id in source through the Finder: findRequiredView
 * fails when the id is absent, and castView converts the found view to the declared type of the
 * target field, so each field's type must match its widget in the layout. The string passed with
 * each call names the field for those failure messages. unbind sets the same 22 fields back to
 * null, so the target no longer holds references to the views after it is unbound.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * T is bounded to the activity type so the assignments below can reach its package-private fields
 * directly.
 */
public class StudentSimpleDetialActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.houseThing.StudentSimpleDetialActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // One View variable is reused for every lookup; each pair of lines finds a view by id and then
    // casts it into its field.
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.title_name, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.floor_room_user_icon, "field 'floorRoomUserIcon'");
    target.floorRoomUserIcon = finder.castView(view, R.id.floor_room_user_icon, "field 'floorRoomUserIcon'");
    view = finder.findRequiredView(source, R.id.floor_room_user_jibie, "field 'floorRoomUserJibie'");
    target.floorRoomUserJibie = finder.castView(view, R.id.floor_room_user_jibie, "field 'floorRoomUserJibie'");
    view = finder.findRequiredView(source, R.id.floor_room_user_jiguan, "field 'floorRoomUserJiguan'");
    target.floorRoomUserJiguan = finder.castView(view, R.id.floor_room_user_jiguan, "field 'floorRoomUserJiguan'");
    view = finder.findRequiredView(source, R.id.floor_room_user_name, "field 'floorRoomUserName'");
    target.floorRoomUserName = finder.castView(view, R.id.floor_room_user_name, "field 'floorRoomUserName'");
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
    // This field is declared as a LinearLayout in the activity, so castView returns that type here
    // rather than a TextView.
    view = finder.findRequiredView(source, R.id.floor_room_user_call_phone, "field 'floorRoomUserCallPhone'");
    target.floorRoomUserCallPhone = finder.castView(view, R.id.floor_room_user_call_phone, "field 'floorRoomUserCallPhone'");
    view = finder.findRequiredView(source, R.id.floor_room_user_unit, "field 'floorRoomUserUnit'");
    target.floorRoomUserUnit = finder.castView(view, R.id.floor_room_user_unit, "field 'floorRoomUserUnit'");
    view = finder.findRequiredView(source, R.id.floor_room_user_major, "field 'floorRoomUserMajor'");
    target.floorRoomUserMajor = finder.castView(view, R.id.floor_room_user_major, "field 'floorRoomUserMajor'");
    view = finder.findRequiredView(source, R.id.floor_room_user_grade_class, "field 'floorRoomUserGradeClass'");
    target.floorRoomUserGradeClass = finder.castView(view, R.id.floor_room_user_grade_class, "field 'floorRoomUserGradeClass'");
    view = finder.findRequiredView(source, R.id.floor_room_user_from, "field 'floorRoomUserFrom'");
    target.floorRoomUserFrom = finder.castView(view, R.id.floor_room_user_from, "field 'floorRoomUserFrom'");
    view = finder.findRequiredView(source, R.id.floor_room_user_detial, "field 'floorRoomUserDetial'");
    target.floorRoomUserDetial = finder.castView(view, R.id.floor_room_user_detial, "field 'floorRoomUserDetial'");
    view = finder.findRequiredView(source, R.id.floor_room_user_more, "field 'floorRoomUserMore'");
    target.floorRoomUserMore = finder.castView(view, R.id.floor_room_user_more, "field 'floorRoomUserMore'");
    // leftButton is an ImageButton; the activity makes it visible and routes its clicks to finish.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // These three containers are toggled by the activity's initView and freshViews to switch
    // between the detail panel, the phone row and the birthday-card panel.
    view = finder.findRequiredView(source, R.id.ll_detail_info, "field 'detailInfoLayout'");
    target.detailInfoLayout = finder.castView(view, R.id.ll_detail_info, "field 'detailInfoLayout'");
    view = finder.findRequiredView(source, R.id.floor_simple_phone_layout, "field 'floorSimplePhoneLayout'");
    target.floorSimplePhoneLayout = finder.castView(view, R.id.floor_simple_phone_layout, "field 'floorSimplePhoneLayout'");
    view = finder.findRequiredView(source, R.id.ll_btn_send_birthday_paper, "field 'sendBirthdayPaperLayout'");
    target.sendBirthdayPaperLayout = finder.castView(view, R.id.ll_btn_send_birthday_paper, "field 'sendBirthdayPaperLayout'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; listeners the activity set on these views are not
    // removed here.
    target.titleTxt = null;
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
    target.floorRoomUserUnit = null;
    target.floorRoomUserMajor = null;
    target.floorRoomUserGradeClass = null;
    target.floorRoomUserFrom = null;
    target.floorRoomUserDetial = null;
    target.floorRoomUserMore = null;
    target.leftButton = null;
    target.detailInfoLayout = null;
    target.floorSimplePhoneLayout = null;
    target.sendBirthdayPaperLayout = null;
  }
}
