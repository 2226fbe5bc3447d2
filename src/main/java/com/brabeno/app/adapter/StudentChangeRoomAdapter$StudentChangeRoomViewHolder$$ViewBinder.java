/*
 * Connects the views of one change-room row to its holder's fields. bind looks up each view by its
 * resource id in the source and casts it to the field's type. unbind clears the same nine fields.
 * ButterKnife.bind in the holder's constructor runs this bind, so the fields are filled before
 * onBindViewHolder reads them.
 */
package com.brabeno.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class StudentChangeRoomAdapter$StudentChangeRoomViewHolder$$ViewBinder<T extends StudentChangeRoomAdapter.StudentChangeRoomViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout instead of returning null, and
    // the quoted string names the field in that error.
    view = finder.findRequiredView(source, R.id.user_icon, "field 'mUserIcon'");
    // castView reports the field and id when the found view is not a CircleImageView, rather than
    // failing with a bare ClassCastException.
    target.mUserIcon = (CircleImageView) finder.castView(view, R.id.user_icon, "field 'mUserIcon'");
    view = finder.findRequiredView(source, R.id.user_approve_state, "field 'mUserApproveState'");
    target.mUserApproveState = (TextView) finder.castView(view, R.id.user_approve_state, "field 'mUserApproveState'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUserName'");
    target.mUserName = (TextView) finder.castView(view, R.id.user_name, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.user_sex, "field 'mUserSex'");
    target.mUserSex = (TextView) finder.castView(view, R.id.user_sex, "field 'mUserSex'");
    view = finder.findRequiredView(source, R.id.user_age, "field 'mUserAge'");
    target.mUserAge = (TextView) finder.castView(view, R.id.user_age, "field 'mUserAge'");
    view = finder.findRequiredView(source, R.id.user_num, "field 'mUserNum'");
    target.mUserNum = (TextView) finder.castView(view, R.id.user_num, "field 'mUserNum'");
    view = finder.findRequiredView(source, R.id.user_major_grade_class, "field 'mUserMajorGradeClass'");
    target.mUserMajorGradeClass = (TextView) finder.castView(view, R.id.user_major_grade_class, "field 'mUserMajorGradeClass'");
    view = finder.findRequiredView(source, R.id.create_time, "field 'mCreateTime'");
    target.mCreateTime = (TextView) finder.castView(view, R.id.create_time, "field 'mCreateTime'");
    view = finder.findRequiredView(source, R.id.user_bed_info, "field 'mUserBedInfo'");
    target.mUserBedInfo = (TextView) finder.castView(view, R.id.user_bed_info, "field 'mUserBedInfo'");
  }

  @Override
  public void unbind(T target) {
    // Dropping these references releases the row's views; the holder's fields must not be read
    // again until bind has run.
    target.mUserIcon = null;
    target.mUserApproveState = null;
    target.mUserName = null;
    target.mUserSex = null;
    target.mUserAge = null;
    target.mUserNum = null;
    target.mUserMajorGradeClass = null;
    target.mCreateTime = null;
    target.mUserBedInfo = null;
  }
}
