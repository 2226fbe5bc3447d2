/*
 * Generated ButterKnife binder for one list row's holder. bind finds eleven views inside source,
 * which is the inflated row handed to the holder's constructor, casts each to its field type and
 * stores it. unbind nulls the same eleven fields. Every lookup is required, so the row layout must
 * contain all eleven ids or binding fails.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class AuthStudentSelectRoomApplyListActivity$MyAdapter$WorkViewHolder$$ViewBinder<T extends AuthStudentSelectRoomApplyListActivity.MyAdapter.WorkViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The quoted description names the field in the error raised when the id is missing from the
    // row. castView also uses it when the found view is not of the field's declared type.
    target.userIcon = finder.castView((View) finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'"), R.id.user_icon, "field 'userIcon'");
    target.userApproveState = finder.castView((View) finder.findRequiredView(source, R.id.user_approve_state, "field 'userApproveState'"), R.id.user_approve_state, "field 'userApproveState'");
    target.userName = finder.castView((View) finder.findRequiredView(source, R.id.user_name, "field 'userName'"), R.id.user_name, "field 'userName'");
    target.userSex = finder.castView((View) finder.findRequiredView(source, R.id.user_sex, "field 'userSex'"), R.id.user_sex, "field 'userSex'");
    target.userAge = finder.castView((View) finder.findRequiredView(source, R.id.user_age, "field 'userAge'"), R.id.user_age, "field 'userAge'");
    target.userNum = finder.castView((View) finder.findRequiredView(source, R.id.user_num, "field 'userNum'"), R.id.user_num, "field 'userNum'");
    target.userNation = finder.castView((View) finder.findRequiredView(source, R.id.user_nation, "field 'userNation'"), R.id.user_nation, "field 'userNation'");
    target.userPlace = finder.castView((View) finder.findRequiredView(source, R.id.user_place, "field 'userPlace'"), R.id.user_place, "field 'userPlace'");
    target.userPlaceCity = finder.castView((View) finder.findRequiredView(source, R.id.user_place_city, "field 'userPlaceCity'"), R.id.user_place_city, "field 'userPlaceCity'");
    target.userMajorGradeClass = finder.castView((View) finder.findRequiredView(source, R.id.user_major_grade_class, "field 'userMajorGradeClass'"), R.id.user_major_grade_class, "field 'userMajorGradeClass'");
    target.userAddress = finder.castView((View) finder.findRequiredView(source, R.id.user_address, "field 'userAddress'"), R.id.user_address, "field 'userAddress'");
  }

  @Override
  public void unbind(T target) {
    // Nulling drops the holder's references to the row's views. A new bind on a row is needed
    // before these fields are used again.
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
