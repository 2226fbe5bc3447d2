/*
 * Copies the views of the inflated retreat-room detail screen into the fields of a
 * RetreatRoomDetial instance, and later clears them. bind looks up each id in turn and fails if an
 * id is absent or its view has the wrong type. It assigns each result to the matching
 * package-visible field of the target, and unbind sets the same fields back to null. bind must run
 * after the layout is inflated, and the fields hold nothing usable once unbind has run.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.R;

/**
 * ButterKnife finds this class by adding $$ViewBinder to the target's class name when
 * ButterKnife.bind receives a RetreatRoomDetial, so the name and package must stay in step with
 * the activity. The type bound lets bind write the activity's fields directly. That only works
 * because those fields are not private and the binder sits in the same package.
 */
public class RetreatRoomDetial$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.retreatRoom.RetreatRoomDetial> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs on each bind call, and source is the object whose view tree is searched; for an activity
   * bound with ButterKnife.bind(this) that is the activity itself. Lookups happen in field order,
   * and the first missing id throws. That leaves the earlier fields already assigned and the later
   * ones untouched.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each value lives only until the matching castView
    // assigns it.
    View view;
    // findRequiredView throws when the id is not in the tree, and its message includes the quoted
    // field description. A layout that drops any of these ids therefore fails at bind time instead
    // of leaving a null field behind.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'mLeftButton'");
    //noinspection ConstantConditions
    target.mLeftButton = finder.castView(view, R.id.leftButton, "field 'mLeftButton'");
    // R here is the imported io.rong.imkit R, so titleTxt is resolved from that package's ids. The
    // other lookups below name the app's R in full because the short name is taken.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'mTitleTxt'");
    //noinspection ConstantConditions
    target.mTitleTxt = finder.castView(view, R.id.titleTxt, "field 'mTitleTxt'");
    // From here on each id uses the app's package-qualified R, and the same find-then-cast pair
    // repeats for every remaining view field of the screen.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.bottom_title, "field 'mBottomTitle'");
    //noinspection ConstantConditions
    target.mBottomTitle = finder.castView(view, com.brabeno.app.R.id.bottom_title, "field 'mBottomTitle'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.commit_retreat, "field 'mCommitRetreat'");
    //noinspection ConstantConditions
    target.mCommitRetreat = finder.castView(view, com.brabeno.app.R.id.commit_retreat, "field 'mCommitRetreat'");
    // The user icon is cast to CircleImageView, so the layout must declare that widget class under
    // this id.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_icon, "field 'mUserIcon'");
    //noinspection ConstantConditions
    target.mUserIcon = finder.castView(view, com.brabeno.app.R.id.user_icon, "field 'mUserIcon'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_name, "field 'mUserName'");
    //noinspection ConstantConditions
    target.mUserName = finder.castView(view, com.brabeno.app.R.id.user_name, "field 'mUserName'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_sex, "field 'mUserSex'");
    //noinspection ConstantConditions
    target.mUserSex = finder.castView(view, com.brabeno.app.R.id.user_sex, "field 'mUserSex'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_no, "field 'mUserNo'");
    //noinspection ConstantConditions
    target.mUserNo = finder.castView(view, com.brabeno.app.R.id.user_no, "field 'mUserNo'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_birth, "field 'mUserBirth'");
    //noinspection ConstantConditions
    target.mUserBirth = finder.castView(view, com.brabeno.app.R.id.user_birth, "field 'mUserBirth'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_grade, "field 'mUserGrade'");
    //noinspection ConstantConditions
    target.mUserGrade = finder.castView(view, com.brabeno.app.R.id.user_grade, "field 'mUserGrade'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_class, "field 'mUserClass'");
    //noinspection ConstantConditions
    target.mUserClass = finder.castView(view, com.brabeno.app.R.id.user_class, "field 'mUserClass'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_unit, "field 'mUserUnit'");
    //noinspection ConstantConditions
    target.mUserUnit = finder.castView(view, com.brabeno.app.R.id.user_unit, "field 'mUserUnit'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_major, "field 'mUserMajor'");
    //noinspection ConstantConditions
    target.mUserMajor = finder.castView(view, com.brabeno.app.R.id.user_major, "field 'mUserMajor'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_premise, "field 'mUserPremise'");
    //noinspection ConstantConditions
    target.mUserPremise = finder.castView(view, com.brabeno.app.R.id.user_premise, "field 'mUserPremise'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_floor, "field 'mUserFloor'");
    //noinspection ConstantConditions
    target.mUserFloor = finder.castView(view, com.brabeno.app.R.id.user_floor, "field 'mUserFloor'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_room_no, "field 'mUserRoomNo'");
    //noinspection ConstantConditions
    target.mUserRoomNo = finder.castView(view, com.brabeno.app.R.id.user_room_no, "field 'mUserRoomNo'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_bed, "field 'mUserBed'");
    //noinspection ConstantConditions
    target.mUserBed = finder.castView(view, com.brabeno.app.R.id.user_bed, "field 'mUserBed'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_place, "field 'mUserPlace'");
    //noinspection ConstantConditions
    target.mUserPlace = finder.castView(view, com.brabeno.app.R.id.user_place, "field 'mUserPlace'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_type, "field 'mUserType'");
    //noinspection ConstantConditions
    target.mUserType = finder.castView(view, com.brabeno.app.R.id.user_type, "field 'mUserType'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_bed_fee, "field 'mUserBedFee'");
    //noinspection ConstantConditions
    target.mUserBedFee = finder.castView(view, com.brabeno.app.R.id.user_bed_fee, "field 'mUserBedFee'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_key_state, "field 'mKeyState'");
    //noinspection ConstantConditions
    target.mKeyState = finder.castView(view, com.brabeno.app.R.id.tv_key_state, "field 'mKeyState'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.devices_info, "field 'mDevicesInfo'");
    //noinspection ConstantConditions
    target.mDevicesInfo = finder.castView(view, com.brabeno.app.R.id.devices_info, "field 'mDevicesInfo'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.deposit_fee, "field 'mDepositFee'");
    //noinspection ConstantConditions
    target.mDepositFee = finder.castView(view, com.brabeno.app.R.id.deposit_fee, "field 'mDepositFee'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.deduct_fee, "field 'mDeductFee'");
    //noinspection ConstantConditions
    target.mDeductFee = finder.castView(view, com.brabeno.app.R.id.deduct_fee, "field 'mDeductFee'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.retreat_fee, "field 'mRetreatFee'");
    //noinspection ConstantConditions
    target.mRetreatFee = finder.castView(view, com.brabeno.app.R.id.retreat_fee, "field 'mRetreatFee'");
    // The two check boxes are cast to CheckBox, so the layout must declare compound buttons of
    // that type under these ids for the activity to tick them.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.check_stay_room, "field 'mCheckStayRoom'");
    //noinspection ConstantConditions
    target.mCheckStayRoom = finder.castView(view, com.brabeno.app.R.id.check_stay_room, "field 'mCheckStayRoom'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.check_leave_school, "field 'mCheckLeaveSchool'");
    //noinspection ConstantConditions
    target.mCheckLeaveSchool = finder.castView(view, com.brabeno.app.R.id.check_leave_school, "field 'mCheckLeaveSchool'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_leave_school_time, "field 'mLeaveSchoolTime'");
    //noinspection ConstantConditions
    target.mLeaveSchoolTime = finder.castView(view, com.brabeno.app.R.id.tv_leave_school_time, "field 'mLeaveSchoolTime'");
    // The row container is bound as a LinearLayout, separately from the text view inside it, so
    // the activity can switch the whole row's visibility at once.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_leave_school_time, "field 'leaveSchoolTimeLayout'");
    //noinspection ConstantConditions
    target.leaveSchoolTimeLayout = finder.castView(view, com.brabeno.app.R.id.ll_leave_school_time, "field 'leaveSchoolTimeLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.retreat_type, "field 'mRetreatType'");
    //noinspection ConstantConditions
    target.mRetreatType = finder.castView(view, com.brabeno.app.R.id.retreat_type, "field 'mRetreatType'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.retreat_desc, "field 'mRetreatDesc'");
    //noinspection ConstantConditions
    target.mRetreatDesc = finder.castView(view, com.brabeno.app.R.id.retreat_desc, "field 'mRetreatDesc'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.operator, "field 'mOperator'");
    //noinspection ConstantConditions
    target.mOperator = finder.castView(view, com.brabeno.app.R.id.operator, "field 'mOperator'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.operator_phone, "field 'mOperatorPhone'");
    //noinspection ConstantConditions
    target.mOperatorPhone = finder.castView(view, com.brabeno.app.R.id.operator_phone, "field 'mOperatorPhone'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.operator_time, "field 'mOperatorTime'");
    //noinspection ConstantConditions
    target.mOperatorTime = finder.castView(view, com.brabeno.app.R.id.operator_time, "field 'mOperatorTime'");
    // The last lookup binds the container of the retreat reason row; once it returns, every field
    // listed in unbind holds a view.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_retreat_type, "field 'llRetreatType'");
    //noinspection ConstantConditions
    target.llRetreatType = finder.castView(view, com.brabeno.app.R.id.ll_retreat_type, "field 'llRetreatType'");
  }

  /**
   * Drops the target's view references by nulling each field, so the fields no longer hold the
   * views. It does not remove listeners that the activity set on those views.
   */
  @Override
  public void unbind(T target) {
    // Nulls the fields in the same order that bind assigns them, one line per field, so any field
    // added to bind needs a matching line here.
    target.mLeftButton = null;
    target.mTitleTxt = null;
    target.mBottomTitle = null;
    target.mCommitRetreat = null;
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
    target.mKeyState = null;
    target.mDevicesInfo = null;
    target.mDepositFee = null;
    target.mDeductFee = null;
    target.mRetreatFee = null;
    target.mCheckStayRoom = null;
    target.mCheckLeaveSchool = null;
    target.mLeaveSchoolTime = null;
    target.leaveSchoolTimeLayout = null;
    target.mRetreatType = null;
    target.mRetreatDesc = null;
    target.mOperator = null;
    target.mOperatorPhone = null;
    target.mOperatorTime = null;
    // Once unbind has run, activity code that reads these fields, such as refreshUI, gets null and
    // would throw on use.
    target.llRetreatType = null;
  }
}
