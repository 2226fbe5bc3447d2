/*
 * Connects the detail activity's view fields to its inflated layout, and releases them again. bind
 * walks a fixed list of resource ids in order. For each id it asks the finder for the view in the
 * given source, casts the view to the field's declared type and stores it straight into the
 * target's field. unbind sets the same fields back to null. bind has to run after the layout is
 * inflated and before the activity touches any of these fields; after unbind, reading them yields
 * null.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * Generic over the activity type, so the same code binds the activity or any subclass of it. The
 * fields it writes must stay non-private on the target, because it assigns them directly and not
 * through setters.
 */
public class FloorRoomSimpleDetialActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.apartmentManage.FloorRoomSimpleDetialActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is whatever object the finder searches for views; the target only receives the
   * results.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, since each found view is only needed
    // between its find and its cast.
    View view;
    // A required lookup: if the id is absent from the source, ButterKnife throws instead of
    // returning null, and the quoted text names the field in that error. Binding therefore stops
    // at the first missing view.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleTxt'");
    // castView checks the found view against the field type. If a layout change puts a different
    // widget under this id, the failure comes here with the id and field named, not later inside
    // the activity.
    target.titleTxt = (TextView) finder.castView(view, R.id.title_name, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.floor_room_user_icon, "field 'floorRoomUserIcon'");
    target.floorRoomUserIcon = (ImageView) finder.castView(view, R.id.floor_room_user_icon, "field 'floorRoomUserIcon'");
    view = finder.findRequiredView(source, R.id.if_don, "field 'tvIfDon'");
    target.tvIfDon = (TextView) finder.castView(view, R.id.if_don, "field 'tvIfDon'");
    view = finder.findRequiredView(source, R.id.floor_room_user_jibie, "field 'floorRoomUserJibie'");
    target.floorRoomUserJibie = (TextView) finder.castView(view, R.id.floor_room_user_jibie, "field 'floorRoomUserJibie'");
    view = finder.findRequiredView(source, R.id.floor_room_user_jiguan, "field 'floorRoomUserJiguan'");
    target.floorRoomUserJiguan = (TextView) finder.castView(view, R.id.floor_room_user_jiguan, "field 'floorRoomUserJiguan'");
    view = finder.findRequiredView(source, R.id.floor_room_user_name, "field 'floorRoomUserName'");
    target.floorRoomUserName = (TextView) finder.castView(view, R.id.floor_room_user_name, "field 'floorRoomUserName'");
    view = finder.findRequiredView(source, R.id.floor_room_send_paper, "field 'btnSendPaper'");
    target.btnSendPaper = (TextView) finder.castView(view, R.id.floor_room_send_paper, "field 'btnSendPaper'");
    view = finder.findRequiredView(source, R.id.floor_room_user_sex, "field 'floorRoomUserSex'");
    target.floorRoomUserSex = (TextView) finder.castView(view, R.id.floor_room_user_sex, "field 'floorRoomUserSex'");
    view = finder.findRequiredView(source, R.id.floor_room_user_fee_state, "field 'floorRoomUserFeeState'");
    target.floorRoomUserFeeState = (TextView) finder.castView(view, R.id.floor_room_user_fee_state, "field 'floorRoomUserFeeState'");
    view = finder.findRequiredView(source, R.id.floor_room_user_college_no, "field 'floorRoomUserCollegeNo'");
    target.floorRoomUserCollegeNo = (TextView) finder.castView(view, R.id.floor_room_user_college_no, "field 'floorRoomUserCollegeNo'");
    view = finder.findRequiredView(source, R.id.floor_room_user_birth, "field 'floorRoomUserBirth'");
    target.floorRoomUserBirth = (TextView) finder.castView(view, R.id.floor_room_user_birth, "field 'floorRoomUserBirth'");
    view = finder.findRequiredView(source, R.id.floor_room_user_phone, "field 'floorRoomUserPhone'");
    target.floorRoomUserPhone = (TextView) finder.castView(view, R.id.floor_room_user_phone, "field 'floorRoomUserPhone'");
    view = finder.findRequiredView(source, R.id.floor_room_user_call_phone, "field 'floorRoomUserCallPhone'");
    // Clickable rows are bound as LinearLayout, so the layout must keep a LinearLayout or a
    // subclass of it under these ids.
    target.floorRoomUserCallPhone = (LinearLayout) finder.castView(view, R.id.floor_room_user_call_phone, "field 'floorRoomUserCallPhone'");
    view = finder.findRequiredView(source, R.id.floor_simple_phone_layout, "field 'floorSimplePhoneLayout'");
    target.floorSimplePhoneLayout = (LinearLayout) finder.castView(view, R.id.floor_simple_phone_layout, "field 'floorSimplePhoneLayout'");
    view = finder.findRequiredView(source, R.id.floor_room_user_unit, "field 'floorRoomUserUnit'");
    target.floorRoomUserUnit = (TextView) finder.castView(view, R.id.floor_room_user_unit, "field 'floorRoomUserUnit'");
    view = finder.findRequiredView(source, R.id.floor_room_user_peoples, "field 'floorRoomUserPeoples'");
    target.floorRoomUserPeoples = (TextView) finder.castView(view, R.id.floor_room_user_peoples, "field 'floorRoomUserPeoples'");
    view = finder.findRequiredView(source, R.id.floor_room_user_major, "field 'floorRoomUserMajor'");
    target.floorRoomUserMajor = (TextView) finder.castView(view, R.id.floor_room_user_major, "field 'floorRoomUserMajor'");
    view = finder.findRequiredView(source, R.id.floor_room_user_grade_class, "field 'floorRoomUserGradeClass'");
    target.floorRoomUserGradeClass = (TextView) finder.castView(view, R.id.floor_room_user_grade_class, "field 'floorRoomUserGradeClass'");
    view = finder.findRequiredView(source, R.id.floor_room_user_from, "field 'floorRoomUserFrom'");
    target.floorRoomUserFrom = (TextView) finder.castView(view, R.id.floor_room_user_from, "field 'floorRoomUserFrom'");
    view = finder.findRequiredView(source, R.id.floor_room_user_detial, "field 'floorRoomUserDetial'");
    target.floorRoomUserDetial = (TextView) finder.castView(view, R.id.floor_room_user_detial, "field 'floorRoomUserDetial'");
    view = finder.findRequiredView(source, R.id.floor_room_user_more, "field 'floorRoomUserMore'");
    target.floorRoomUserMore = (TextView) finder.castView(view, R.id.floor_room_user_more, "field 'floorRoomUserMore'");
    view = finder.findRequiredView(source, R.id.ll_btn_more, "field 'llBtnMore'");
    target.llBtnMore = (LinearLayout) finder.castView(view, R.id.ll_btn_more, "field 'llBtnMore'");
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.tvGoTime, "field 'tvGoTime'");
    target.tvGoTime = (TextView) finder.castView(view, R.id.tvGoTime, "field 'tvGoTime'");
    view = finder.findRequiredView(source, R.id.goTimeLayout, "field 'goTimeLayout'");
    target.goTimeLayout = (LinearLayout) finder.castView(view, R.id.goTimeLayout, "field 'goTimeLayout'");
  }

  /**
   * Clears each field that bind assigned, in the same order. It only writes nulls, so it needs no
   * finder or source and cannot fail on a missing view.
   */
  @Override
  public void unbind(T target) {
    target.titleTxt = null;
    target.floorRoomUserIcon = null;
    target.tvIfDon = null;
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
    target.llBtnMore = null;
    target.leftButton = null;
    target.tvGoTime = null;
    target.goTimeLayout = null;
  }
}
