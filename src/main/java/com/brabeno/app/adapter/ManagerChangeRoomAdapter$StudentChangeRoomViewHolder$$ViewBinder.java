/*
 * Fills the view fields of a change-room row holder from its row layout, and clears them again.
 * bind looks up each of the nine views by resource id, casts it to the field's type and stores it
 * on the target. unbind sets the same nine fields to null. ButterKnife.bind on the holder picks
 * this binder by its class name, so the ids here must match the holder's @Bind annotations.
 */
package com.brabeno.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ManagerChangeRoomAdapter$StudentChangeRoomViewHolder$$ViewBinder<T extends ManagerChangeRoomAdapter.StudentChangeRoomViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field description when the id is missing from the
        // layout. castView fails with it when the view has another type. Either way, a layout
        // mismatch shows up at bind time and not later as a null field.
        target.mUserIcon = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.user_icon, "field 'mUserIcon'"), R.id.user_icon, "field 'mUserIcon'");
        target.mUserApproveState = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_approve_state, "field 'mUserApproveState'"), R.id.user_approve_state, "field 'mUserApproveState'");
        target.mUserName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_name, "field 'mUserName'"), R.id.user_name, "field 'mUserName'");
        target.mUserSex = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_sex, "field 'mUserSex'"), R.id.user_sex, "field 'mUserSex'");
        target.mUserAge = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_age, "field 'mUserAge'"), R.id.user_age, "field 'mUserAge'");
        target.mUserNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_num, "field 'mUserNum'"), R.id.user_num, "field 'mUserNum'");
        target.mUserMajorGradeClass = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_major_grade_class, "field 'mUserMajorGradeClass'"), R.id.user_major_grade_class, "field 'mUserMajorGradeClass'");
        target.mCreateTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.create_time, "field 'mCreateTime'"), R.id.create_time, "field 'mCreateTime'");
        target.mUserBedInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_bed_info, "field 'mUserBedInfo'"), R.id.user_bed_info, "field 'mUserBedInfo'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field makes the holder drop its references to the row's views. The
        // holder's fields cannot be used to set text after this.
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
