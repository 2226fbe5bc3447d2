/*
 * Binds the row holder used by the waiting-approval list. bind() takes a row view as source, looks
 * up the eleven ids the holder declares, casts each to its field type and assigns it, failing at
 * once if a view is missing or mismatched. unbind() sets the same eleven fields back to null.
 * Nothing here attaches listeners, because row clicks are set by the adapter itself. The code
 * matches the already-approved holder's binder, since both holders read the same row layout.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ApproveSelectRoomActivity$WaitAdapter$WorkViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.ApproveSelectRoomActivity.WaitAdapter.WorkViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView is given the row view passed to the holder's constructor, so each lookup
    // searches only that row.
    target.userIcon = finder.castView(finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'"), R.id.user_icon, "field 'userIcon'");
    target.userApproveState = finder.castView(finder.findRequiredView(source, R.id.user_approve_state, "field 'userApproveState'"), R.id.user_approve_state, "field 'userApproveState'");
    target.userName = finder.castView(finder.findRequiredView(source, R.id.user_name, "field 'userName'"), R.id.user_name, "field 'userName'");
    target.userSex = finder.castView(finder.findRequiredView(source, R.id.user_sex, "field 'userSex'"), R.id.user_sex, "field 'userSex'");
    target.userAge = finder.castView(finder.findRequiredView(source, R.id.user_age, "field 'userAge'"), R.id.user_age, "field 'userAge'");
    target.userNum = finder.castView(finder.findRequiredView(source, R.id.user_num, "field 'userNum'"), R.id.user_num, "field 'userNum'");
    target.userNation = finder.castView(finder.findRequiredView(source, R.id.user_nation, "field 'userNation'"), R.id.user_nation, "field 'userNation'");
    target.userPlace = finder.castView(finder.findRequiredView(source, R.id.user_place, "field 'userPlace'"), R.id.user_place, "field 'userPlace'");
    target.userPlaceCity = finder.castView(finder.findRequiredView(source, R.id.user_place_city, "field 'userPlaceCity'"), R.id.user_place_city, "field 'userPlaceCity'");
    target.userMajorGradeClass = finder.castView(finder.findRequiredView(source, R.id.user_major_grade_class, "field 'userMajorGradeClass'"), R.id.user_major_grade_class, "field 'userMajorGradeClass'");
    target.userAddress = finder.castView(finder.findRequiredView(source, R.id.user_address, "field 'userAddress'"), R.id.user_address, "field 'userAddress'");
  }

  @Override
  public void unbind(T target) {
    // Matches bind() field for field; keep the two lists in step when the holder changes.
    target.userIcon = null;
    target.userApproveState = null;
    target.userName = null;
    target.userSex = null;
    target.userAge = null;
    target.userNum = null;
    target.userNation = null;
    target.userPlace = null;
    target.userPlaceCity = null;
    target.userMajorGradeClass = null;
    target.userAddress = null;
  }
}
