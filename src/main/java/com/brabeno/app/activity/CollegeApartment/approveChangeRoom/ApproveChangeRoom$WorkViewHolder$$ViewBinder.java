/*
 * Looks up the nine text and image views of one approval list row inside source and stores them in
 * a WorkViewHolder. unbind sets the same nine fields back to null.
 */
package com.brabeno.app.activity.CollegeApartment.approveChangeRoom;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * Generic over T so it can also bind subclasses of the holder.
 */
public class ApproveChangeRoom$WorkViewHolder$$ViewBinder<T extends ApproveChangeRoom.WorkViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws with its description if the row layout lacks that id. The
   * inflated row layout must therefore contain every one of these views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.userIcon = finder.castView(finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'"), R.id.user_icon, "field 'userIcon'");
    target.userApproveState = finder.castView(finder.findRequiredView(source, R.id.user_approve_state, "field 'userApproveState'"), R.id.user_approve_state, "field 'userApproveState'");
    target.userName = finder.castView(finder.findRequiredView(source, R.id.user_name, "field 'userName'"), R.id.user_name, "field 'userName'");
    target.userSex = finder.castView(finder.findRequiredView(source, R.id.user_sex, "field 'userSex'"), R.id.user_sex, "field 'userSex'");
    target.userAge = finder.castView(finder.findRequiredView(source, R.id.user_age, "field 'userAge'"), R.id.user_age, "field 'userAge'");
    target.userNum = finder.castView(finder.findRequiredView(source, R.id.user_num, "field 'userNum'"), R.id.user_num, "field 'userNum'");
    target.userMajorGradeClass = finder.castView(finder.findRequiredView(source, R.id.user_major_grade_class, "field 'userMajorGradeClass'"), R.id.user_major_grade_class, "field 'userMajorGradeClass'");
    target.userUpdateTime = finder.castView(finder.findRequiredView(source, R.id.user_update_time, "field 'userUpdateTime'"), R.id.user_update_time, "field 'userUpdateTime'");
    target.userAddress = finder.castView(finder.findRequiredView(source, R.id.user_address, "field 'userAddress'"), R.id.user_address, "field 'userAddress'");
  }

  /**
   * Clears the holder's view references; nothing else about the row is reset.
   */
  @Override public void unbind(T target) {
    target.userIcon = null;
    target.userApproveState = null;
    target.userName = null;
    target.userSex = null;
    target.userAge = null;
    target.userNum = null;
    target.userMajorGradeClass = null;
    target.userUpdateTime = null;
    target.userAddress = null;
  }
}
