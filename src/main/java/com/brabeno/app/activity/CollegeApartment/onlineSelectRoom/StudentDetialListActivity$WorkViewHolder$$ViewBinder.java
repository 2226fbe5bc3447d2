/*
 * Generated ButterKnife binder for the list row holder. It fills the holder's eleven row views
 * (portrait, approval state, name, sex, age, student number, nation, two place fields,
 * major/grade/class and address) from one inflated row, and nulls them again on unbind. The
 * holder's constructor calls bind once per inflated row, and the adapter then reuses that holder
 * through the view tag.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.view.View;

import com.brabeno.app.R;

public class StudentDetialListActivity$WorkViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.StudentDetialListActivity.WorkViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
        target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
        view = finder.findRequiredView(source, R.id.user_approve_state, "field 'userApproveState'");
        target.userApproveState = finder.castView(view, R.id.user_approve_state, "field 'userApproveState'");
        view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
        target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
        view = finder.findRequiredView(source, R.id.user_sex, "field 'userSex'");
        target.userSex = finder.castView(view, R.id.user_sex, "field 'userSex'");
        view = finder.findRequiredView(source, R.id.user_age, "field 'userAge'");
        target.userAge = finder.castView(view, R.id.user_age, "field 'userAge'");
        view = finder.findRequiredView(source, R.id.user_num, "field 'userNum'");
        target.userNum = finder.castView(view, R.id.user_num, "field 'userNum'");
        view = finder.findRequiredView(source, R.id.user_nation, "field 'userNation'");
        target.userNation = finder.castView(view, R.id.user_nation, "field 'userNation'");
        view = finder.findRequiredView(source, R.id.user_place, "field 'userPlace'");
        target.userPlace = finder.castView(view, R.id.user_place, "field 'userPlace'");
        view = finder.findRequiredView(source, R.id.user_place_city, "field 'userPlaceCity'");
        target.userPlaceCity = finder.castView(view, R.id.user_place_city, "field 'userPlaceCity'");
        view = finder.findRequiredView(source, R.id.user_major_grade_class, "field 'userMajorGradeClass'");
        target.userMajorGradeClass = finder.castView(view, R.id.user_major_grade_class, "field 'userMajorGradeClass'");
        view = finder.findRequiredView(source, R.id.user_address, "field 'userAddress'");
        target.userAddress = finder.castView(view, R.id.user_address, "field 'userAddress'");
    }

    @Override
    public void unbind(T target) {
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
