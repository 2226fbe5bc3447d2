/*
 * Copies views from an inflated layout into the fields of a HandChangeRoom, or a subclass of it,
 * and clears them again. For each of 46 fields, bind asks the ButterKnife Finder to look up a view
 * in the source by resource id, casts it to the field's declared type and assigns it directly to
 * the target. The quoted text names the field, so a failed lookup or cast can report which field
 * is at fault. unbind sets those same 46 fields back to null. bind must run before the target
 * reads any of these fields.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HandChangeRoom$$ViewBinder<T extends HandChangeRoom> implements ButterKnife.ViewBinder<T> {
  /**
   * The lookups run in a fixed order and each view is required. An id missing from the source
   * layout stops binding at that lookup, and the fields after it are never assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each value is used only by the castView
    // call that follows it.
    View view;
    // castView takes its target type from the assigned field. Here the found view must therefore
    // be usable as an ImageButton.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.leftButton, "field 'mLeftButton'");
    // This id comes from the R class of the io.rong.imkit library, not the app's own R. The title
    // view is therefore resolved by that library's resource id.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'mTitleTxt'");
    target.mTitleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'mTitleTxt'");
    view = finder.findRequiredView(source, R.id.bottom_title, "field 'mBottomTitle'");
    target.mBottomTitle = finder.castView(view, R.id.bottom_title, "field 'mBottomTitle'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'mRightText'");
    target.mRightText = finder.castView(view, R.id.right_text, "field 'mRightText'");
    // The user_* views, bound from here down to the bed fee, hold the details of the student being
    // moved. The activity's refreshUI fills them.
    view = finder.findRequiredView(source, R.id.user_icon, "field 'mUserIcon'");
    target.mUserIcon = finder.castView(view, R.id.user_icon, "field 'mUserIcon'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.user_name, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.user_sex, "field 'mUserSex'");
    target.mUserSex = finder.castView(view, R.id.user_sex, "field 'mUserSex'");
    view = finder.findRequiredView(source, R.id.user_no, "field 'mUserNo'");
    target.mUserNo = finder.castView(view, R.id.user_no, "field 'mUserNo'");
    view = finder.findRequiredView(source, R.id.user_birth, "field 'mUserBirth'");
    target.mUserBirth = finder.castView(view, R.id.user_birth, "field 'mUserBirth'");
    view = finder.findRequiredView(source, R.id.user_grade, "field 'mUserGrade'");
    target.mUserGrade = finder.castView(view, R.id.user_grade, "field 'mUserGrade'");
    view = finder.findRequiredView(source, R.id.user_class, "field 'mUserClass'");
    target.mUserClass = finder.castView(view, R.id.user_class, "field 'mUserClass'");
    view = finder.findRequiredView(source, R.id.user_unit, "field 'mUserUnit'");
    target.mUserUnit = finder.castView(view, R.id.user_unit, "field 'mUserUnit'");
    view = finder.findRequiredView(source, R.id.user_major, "field 'mUserMajor'");
    target.mUserMajor = finder.castView(view, R.id.user_major, "field 'mUserMajor'");
    view = finder.findRequiredView(source, R.id.user_premise, "field 'mUserPremise'");
    target.mUserPremise = finder.castView(view, R.id.user_premise, "field 'mUserPremise'");
    view = finder.findRequiredView(source, R.id.user_floor, "field 'mUserFloor'");
    target.mUserFloor = finder.castView(view, R.id.user_floor, "field 'mUserFloor'");
    view = finder.findRequiredView(source, R.id.user_room_no, "field 'mUserRoomNo'");
    target.mUserRoomNo = finder.castView(view, R.id.user_room_no, "field 'mUserRoomNo'");
    view = finder.findRequiredView(source, R.id.user_bed, "field 'mUserBed'");
    target.mUserBed = finder.castView(view, R.id.user_bed, "field 'mUserBed'");
    view = finder.findRequiredView(source, R.id.user_place, "field 'mUserPlace'");
    target.mUserPlace = finder.castView(view, R.id.user_place, "field 'mUserPlace'");
    view = finder.findRequiredView(source, R.id.user_bed_fee, "field 'mUserBedFee'");
    target.mUserBedFee = finder.castView(view, R.id.user_bed_fee, "field 'mUserBedFee'");
    // The change_* views mirror the user_* set one for one. They hold the details of the student
    // in the chosen bed.
    view = finder.findRequiredView(source, R.id.change_icon, "field 'mChangeIcon'");
    target.mChangeIcon = finder.castView(view, R.id.change_icon, "field 'mChangeIcon'");
    view = finder.findRequiredView(source, R.id.change_name, "field 'mChangeName'");
    target.mChangeName = finder.castView(view, R.id.change_name, "field 'mChangeName'");
    view = finder.findRequiredView(source, R.id.change_sex, "field 'mChangeSex'");
    target.mChangeSex = finder.castView(view, R.id.change_sex, "field 'mChangeSex'");
    view = finder.findRequiredView(source, R.id.change_no, "field 'mChangeNo'");
    target.mChangeNo = finder.castView(view, R.id.change_no, "field 'mChangeNo'");
    view = finder.findRequiredView(source, R.id.change_birth, "field 'mChangeBirth'");
    target.mChangeBirth = finder.castView(view, R.id.change_birth, "field 'mChangeBirth'");
    view = finder.findRequiredView(source, R.id.change_grade, "field 'mChangeGrade'");
    target.mChangeGrade = finder.castView(view, R.id.change_grade, "field 'mChangeGrade'");
    view = finder.findRequiredView(source, R.id.change_class, "field 'mChangeClass'");
    target.mChangeClass = finder.castView(view, R.id.change_class, "field 'mChangeClass'");
    view = finder.findRequiredView(source, R.id.change_unit, "field 'mChangeUnit'");
    target.mChangeUnit = finder.castView(view, R.id.change_unit, "field 'mChangeUnit'");
    view = finder.findRequiredView(source, R.id.change_major, "field 'mChangeMajor'");
    target.mChangeMajor = finder.castView(view, R.id.change_major, "field 'mChangeMajor'");
    view = finder.findRequiredView(source, R.id.change_premise, "field 'mChangePremise'");
    target.mChangePremise = finder.castView(view, R.id.change_premise, "field 'mChangePremise'");
    view = finder.findRequiredView(source, R.id.change_floor, "field 'mChangeFloor'");
    target.mChangeFloor = finder.castView(view, R.id.change_floor, "field 'mChangeFloor'");
    view = finder.findRequiredView(source, R.id.change_room_no, "field 'mChangeRoomNo'");
    target.mChangeRoomNo = finder.castView(view, R.id.change_room_no, "field 'mChangeRoomNo'");
    view = finder.findRequiredView(source, R.id.change_bed, "field 'mChangeBed'");
    target.mChangeBed = finder.castView(view, R.id.change_bed, "field 'mChangeBed'");
    view = finder.findRequiredView(source, R.id.change_place, "field 'mChangePlace'");
    target.mChangePlace = finder.castView(view, R.id.change_place, "field 'mChangePlace'");
    view = finder.findRequiredView(source, R.id.change_bed_fee, "field 'mChangeBedFee'");
    target.mChangeBedFee = finder.castView(view, R.id.change_bed_fee, "field 'mChangeBedFee'");
    // This is bound as a CardView because the field is declared as one. The card wraps the
    // change_* views, and the activity shows or hides them as a whole.
    view = finder.findRequiredView(source, R.id.change_thing_layout, "field 'mChangeThingLayout'");
    target.mChangeThingLayout = finder.castView(view, R.id.change_thing_layout, "field 'mChangeThingLayout'");
    // The empty_* views hold only five place and fee fields and no personal details, because they
    // describe a bed rather than a student.
    view = finder.findRequiredView(source, R.id.empty_premise, "field 'mEmptyPremise'");
    target.mEmptyPremise = finder.castView(view, R.id.empty_premise, "field 'mEmptyPremise'");
    view = finder.findRequiredView(source, R.id.empty_floor, "field 'mEmptyFloor'");
    target.mEmptyFloor = finder.castView(view, R.id.empty_floor, "field 'mEmptyFloor'");
    view = finder.findRequiredView(source, R.id.empty_room_no, "field 'mEmptyRoomNo'");
    target.mEmptyRoomNo = finder.castView(view, R.id.empty_room_no, "field 'mEmptyRoomNo'");
    view = finder.findRequiredView(source, R.id.empty_bed, "field 'mEmptyBed'");
    target.mEmptyBed = finder.castView(view, R.id.empty_bed, "field 'mEmptyBed'");
    view = finder.findRequiredView(source, R.id.empty_bed_fee, "field 'mEmptyBedFee'");
    target.mEmptyBedFee = finder.castView(view, R.id.empty_bed_fee, "field 'mEmptyBedFee'");
    // This second CardView contains the empty_* views. The activity shows it while hiding the
    // occupied-bed card, and the reverse.
    view = finder.findRequiredView(source, R.id.change_thing_empty_layout, "field 'mChangeThingEmptyLayout'");
    target.mChangeThingEmptyLayout = finder.castView(view, R.id.change_thing_empty_layout, "field 'mChangeThingEmptyLayout'");
    // The activity uses this view's click to open the bed chooser.
    view = finder.findRequiredView(source, R.id.select_object, "field 'mSelectObject'");
    target.mSelectObject = finder.castView(view, R.id.select_object, "field 'mSelectObject'");
    view = finder.findRequiredView(source, R.id.accept_name, "field 'mAcceptName'");
    target.mAcceptName = finder.castView(view, R.id.accept_name, "field 'mAcceptName'");
    // This is the only EditText bound here. Its text becomes the remark when a change is
    // submitted.
    view = finder.findRequiredView(source, R.id.desc_et, "field 'mDescEt'");
    target.mDescEt = finder.castView(view, R.id.desc_et, "field 'mDescEt'");
    view = finder.findRequiredView(source, R.id.run_change, "field 'mRunChange'");
    target.mRunChange = finder.castView(view, R.id.run_change, "field 'mRunChange'");
    // The activity makes this card visible once either kind of target has loaded.
    view = finder.findRequiredView(source, R.id.accept_layout, "field 'mAcceptLayout'");
    target.mAcceptLayout = finder.castView(view, R.id.accept_layout, "field 'mAcceptLayout'");
  }

  /**
   * Nulls exactly the fields that bind assigns, in the same order, so the target drops its view
   * references. No other state of the target, such as view visibility, is touched.
   */
  @Override public void unbind(T target) {
    target.mLeftButton = null;
    target.mTitleTxt = null;
    target.mBottomTitle = null;
    target.mRightText = null;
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
    target.mUserBedFee = null;
    target.mChangeIcon = null;
    target.mChangeName = null;
    target.mChangeSex = null;
    target.mChangeNo = null;
    target.mChangeBirth = null;
    target.mChangeGrade = null;
    target.mChangeClass = null;
    target.mChangeUnit = null;
    target.mChangeMajor = null;
    target.mChangePremise = null;
    target.mChangeFloor = null;
    target.mChangeRoomNo = null;
    target.mChangeBed = null;
    target.mChangePlace = null;
    target.mChangeBedFee = null;
    target.mChangeThingLayout = null;
    target.mEmptyPremise = null;
    target.mEmptyFloor = null;
    target.mEmptyRoomNo = null;
    target.mEmptyBed = null;
    target.mEmptyBedFee = null;
    target.mChangeThingEmptyLayout = null;
    target.mSelectObject = null;
    target.mAcceptName = null;
    target.mDescEt = null;
    target.mRunChange = null;
    target.mAcceptLayout = null;
  }
}
