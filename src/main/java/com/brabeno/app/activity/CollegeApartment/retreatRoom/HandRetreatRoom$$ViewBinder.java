/*
 * Attaches each view field of HandRetreatRoom to the view with the matching resource id, and later
 * releases those fields, in the form the Butter Knife runtime expects from a generated binder.
 * bind looks up every view in source, casts it to the declared type of its field and stores it in
 * the target. unbind sets the same fields back to null. bind has to run before any code reads
 * these fields, and after unbind they are null again.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import io.rong.imkit.R;

/**
 * Butter Knife finds this class from the target's class name plus the $$ViewBinder suffix, so it
 * has to follow the activity if the activity is renamed or moved. The bound T lets the same binder
 * serve the activity or a subclass of it.
 */
public class HandRetreatRoom$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.retreatRoom.HandRetreatRoom> implements ViewBinder<T> {
  /**
   * For an activity target, source is the activity itself and views are searched in its content
   * view. Each field takes two calls. findRequiredView fails with an error naming the field when
   * the id is not in the inflated layout. castView then converts the view to the field's declared
   * type and fails with an error naming the field when the types do not match.
   */
  @Override
  public void bind(Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries each found view from its find call to
    // its cast.
    View view;
    // Bindings run strictly in this order, so the first id that is missing or mistyped stops the
    // method, and every field after it stays unset.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.leftButton, "field 'mLeftButton'");
    // The bare R in this file is io.rong.imkit.R, matching the annotation on mTitleTxt. Most app
    // ids are therefore written fully qualified as com.brabeno.app.R.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'mTitleTxt'");
    target.mTitleTxt = finder.castView(view, R.id.titleTxt, "field 'mTitleTxt'");
    // The type each castView call returns is inferred from the field being assigned. For example,
    // mUserIcon receives the circular image view type that the activity declares, while the rows
    // around it receive text views.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.bottom_title, "field 'mBottomTitle'");
    target.mBottomTitle = finder.castView(view, com.brabeno.app.R.id.bottom_title, "field 'mBottomTitle'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_icon, "field 'mUserIcon'");
    target.mUserIcon = finder.castView(view, com.brabeno.app.R.id.user_icon, "field 'mUserIcon'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_name, "field 'mUserName'");
    target.mUserName = finder.castView(view, com.brabeno.app.R.id.user_name, "field 'mUserName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_sex, "field 'mUserSex'");
    target.mUserSex = finder.castView(view, com.brabeno.app.R.id.user_sex, "field 'mUserSex'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_no, "field 'mUserNo'");
    target.mUserNo = finder.castView(view, com.brabeno.app.R.id.user_no, "field 'mUserNo'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_birth, "field 'mUserBirth'");
    target.mUserBirth = finder.castView(view, com.brabeno.app.R.id.user_birth, "field 'mUserBirth'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_grade, "field 'mUserGrade'");
    target.mUserGrade = finder.castView(view, com.brabeno.app.R.id.user_grade, "field 'mUserGrade'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_class, "field 'mUserClass'");
    target.mUserClass = finder.castView(view, com.brabeno.app.R.id.user_class, "field 'mUserClass'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_unit, "field 'mUserUnit'");
    target.mUserUnit = finder.castView(view, com.brabeno.app.R.id.user_unit, "field 'mUserUnit'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_major, "field 'mUserMajor'");
    target.mUserMajor = finder.castView(view, com.brabeno.app.R.id.user_major, "field 'mUserMajor'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_premise, "field 'mUserPremise'");
    target.mUserPremise = finder.castView(view, com.brabeno.app.R.id.user_premise, "field 'mUserPremise'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_floor, "field 'mUserFloor'");
    target.mUserFloor = finder.castView(view, com.brabeno.app.R.id.user_floor, "field 'mUserFloor'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_room_no, "field 'mUserRoomNo'");
    target.mUserRoomNo = finder.castView(view, com.brabeno.app.R.id.user_room_no, "field 'mUserRoomNo'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_bed, "field 'mUserBed'");
    target.mUserBed = finder.castView(view, com.brabeno.app.R.id.user_bed, "field 'mUserBed'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_place, "field 'mUserPlace'");
    target.mUserPlace = finder.castView(view, com.brabeno.app.R.id.user_place, "field 'mUserPlace'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_type, "field 'mUserType'");
    target.mUserType = finder.castView(view, com.brabeno.app.R.id.user_type, "field 'mUserType'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_bed_fee, "field 'mUserBedFee'");
    target.mUserBedFee = finder.castView(view, com.brabeno.app.R.id.user_bed_fee, "field 'mUserBedFee'");
    // Only the list view itself is bound here. The activity sets its adapter later, once the item
    // list has arrived from the server.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, com.brabeno.app.R.id.listView, "field 'listView'");
    // The three amount fields are edit texts. The activity reads their text only when the form is
    // submitted and parses it as decimal numbers.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.deposit_fee, "field 'mDepositFee'");
    target.mDepositFee = finder.castView(view, com.brabeno.app.R.id.deposit_fee, "field 'mDepositFee'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.deduct_fee, "field 'mDeductFee'");
    target.mDeductFee = finder.castView(view, com.brabeno.app.R.id.deduct_fee, "field 'mDeductFee'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.retreat_fee, "field 'mRetreatFee'");
    target.mRetreatFee = finder.castView(view, com.brabeno.app.R.id.retreat_fee, "field 'mRetreatFee'");
    // Nothing in this binding links the two check boxes. The activity's click handler keeps them
    // opposite each other.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.check_stay_room, "field 'mCheckStayRoom'");
    target.mCheckStayRoom = finder.castView(view, com.brabeno.app.R.id.check_stay_room, "field 'mCheckStayRoom'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.check_leave_school, "field 'mCheckLeaveSchool'");
    target.mCheckLeaveSchool = finder.castView(view, com.brabeno.app.R.id.check_leave_school, "field 'mCheckLeaveSchool'");
    view = finder.findRequiredView(source, R.id.leave_school_time, "field 'mLeaveSchoolTime'");
    target.mLeaveSchoolTime = finder.castView(view, R.id.leave_school_time, "field 'mLeaveSchoolTime'");
    view = finder.findRequiredView(source, R.id.tv_retreat_type, "field 'mRetreatType'");
    target.mRetreatType = finder.castView(view, R.id.tv_retreat_type, "field 'mRetreatType'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.retreat_desc, "field 'mRetreatDesc'");
    target.mRetreatDesc = finder.castView(view, com.brabeno.app.R.id.retreat_desc, "field 'mRetreatDesc'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.operator, "field 'mOperator'");
    target.mOperator = finder.castView(view, com.brabeno.app.R.id.operator, "field 'mOperator'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.operator_phone, "field 'mOperatorPhone'");
    target.mOperatorPhone = finder.castView(view, com.brabeno.app.R.id.operator_phone, "field 'mOperatorPhone'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.commit_retreat, "field 'mCommitRetreat'");
    target.mCommitRetreat = finder.castView(view, com.brabeno.app.R.id.commit_retreat, "field 'mCommitRetreat'");
    // The two radio buttons and their group are all bound, but the activity listens only on the
    // group and tells the choice apart by the checked id.
    view = finder.findRequiredView(source, R.id.rb_not_return, "field 'rbNotReturn'");
    target.rbNotReturn = finder.castView(view, R.id.rb_not_return, "field 'rbNotReturn'");
    view = finder.findRequiredView(source, R.id.rb_returned, "field 'rbReturned'");
    target.rbReturned = finder.castView(view, R.id.rb_returned, "field 'rbReturned'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.rg_if_return, "field 'rgIfReturn'");
    target.rgIfReturn = finder.castView(view, com.brabeno.app.R.id.rg_if_return, "field 'rgIfReturn'");
    // This is the last field bound, so it is set only when every lookup above it succeeded.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_retreat_type, "field 'llRetreatType'");
    target.llRetreatType = finder.castView(view, com.brabeno.app.R.id.ll_retreat_type, "field 'llRetreatType'");
  }

  /**
   * Clears exactly the fields that bind sets, in the same order, so the target stops holding
   * references to views from a layout that is gone. Listeners the activity attached to those views
   * are not removed here, and any field read after this call is null.
   */
  @Override
  public void unbind(T target) {
    target.mLeftButton = null;
    target.mTitleTxt = null;
    target.mBottomTitle = null;
    target.mUserIcon = null;
    target.mUserName = null;
    target.mUserSex = null;
    target.mUserNo = null;
    target.mUserBirth = null;
    target.mUserGrade = null;
    target.mUserClass = null;
    target.mUserUnit = null;
    target.mUserMajor = null;
    target.mUserPremise = null;
    target.mUserFloor = null;
    target.mUserRoomNo = null;
    target.mUserBed = null;
    target.mUserPlace = null;
    target.mUserType = null;
    target.mUserBedFee = null;
    target.listView = null;
    target.mDepositFee = null;
    target.mDeductFee = null;
    target.mRetreatFee = null;
    target.mCheckStayRoom = null;
    target.mCheckLeaveSchool = null;
    target.mLeaveSchoolTime = null;
    target.mRetreatType = null;
    target.mRetreatDesc = null;
    target.mOperator = null;
    target.mOperatorPhone = null;
    target.mCommitRetreat = null;
    target.rbNotReturn = null;
    target.rbReturned = null;
    target.rgIfReturn = null;
    target.llRetreatType = null;
  }
}
