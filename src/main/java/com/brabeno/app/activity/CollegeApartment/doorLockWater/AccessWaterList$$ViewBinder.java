/*
 * Fills the view fields of an AccessWaterList from a view hierarchy, and clears them again. bind
 * looks up each field's view by its layout id through the ButterKnife Finder, casts it to the
 * field's declared type and writes it straight into the target's package-private field. That
 * direct write is why this class sits in the same package as AccessWaterList. unbind sets the same
 * 23 fields back to null, so a field added to one method has to be added to the other.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class AccessWaterList$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.doorLockWater.AccessWaterList> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object whose view hierarchy is searched, and target receives the views. One
     * local view is reused for every lookup because each found view goes into its field right
     * after the cast.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // This id must stay equal to the one in mLeftButton's @Bind; neither side is derived from
        // the other.
        view = finder.findRequiredView(source, R.id.leftButton, "field 'mLeftButton'");
        // findRequiredView fails with an exception when the id is missing from the layout, and
        // castView fails when the view is not of the field's type. The quoted field text is what
        // those errors name, so it should stay equal to the field name.
        target.mLeftButton = finder.castView(view, R.id.leftButton, "field 'mLeftButton'");
        view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleName'");
        target.mTitleName = finder.castView(view, R.id.title_name, "field 'mTitleName'");
        view = finder.findRequiredView(source, R.id.title_bottom, "field 'mTitleBottom'");
        target.mTitleBottom = finder.castView(view, R.id.title_bottom, "field 'mTitleBottom'");
        view = finder.findRequiredView(source, R.id.title_name_layout, "field 'mTitleNameLayout'");
        // title_name_layout is cast to LinearLayout, so the layout must hold a LinearLayout or a
        // subclass of it at that id.
        target.mTitleNameLayout = finder.castView(view, R.id.title_name_layout, "field 'mTitleNameLayout'");
        view = finder.findRequiredView(source, R.id.title_count, "field 'mTitleCount'");
        target.mTitleCount = finder.castView(view, R.id.title_count, "field 'mTitleCount'");
        view = finder.findRequiredView(source, R.id.student_over_time, "field 'mStudentOverTime'");
        target.mStudentOverTime = finder.castView(view, R.id.student_over_time, "field 'mStudentOverTime'");
        view = finder.findRequiredView(source, R.id.student_record, "field 'mStudentRecord'");
        target.mStudentRecord = finder.castView(view, R.id.student_record, "field 'mStudentRecord'");
        view = finder.findRequiredView(source, R.id.student_thing_layout, "field 'mStudentThingLayout'");
        target.mStudentThingLayout = finder.castView(view, R.id.student_thing_layout, "field 'mStudentThingLayout'");
        view = finder.findRequiredView(source, R.id.lock_list, "field 'mLockList'");
        // lock_list must be a SwipeMenuRecyclerView in the layout, because initViews calls its
        // load-more methods through this field.
        target.mLockList = finder.castView(view, R.id.lock_list, "field 'mLockList'");
        view = finder.findRequiredView(source, R.id.top_icon, "field 'mTopIcon'");
        target.mTopIcon = finder.castView(view, R.id.top_icon, "field 'mTopIcon'");
        view = finder.findRequiredView(source, R.id.btn_open_door, "field 'btnOpenDoor'");
        // btn_open_door is cast to TextView to match btnOpenDoor's declared type, so any TextView
        // subclass, a Button included, passes the cast.
        target.btnOpenDoor = finder.castView(view, R.id.btn_open_door, "field 'btnOpenDoor'");
        view = finder.findRequiredView(source, R.id.top_name, "field 'mTopName'");
        target.mTopName = finder.castView(view, R.id.top_name, "field 'mTopName'");
        view = finder.findRequiredView(source, R.id.top_sex, "field 'mTopSex'");
        target.mTopSex = finder.castView(view, R.id.top_sex, "field 'mTopSex'");
        view = finder.findRequiredView(source, R.id.top_nation, "field 'mTopNation'");
        target.mTopNation = finder.castView(view, R.id.top_nation, "field 'mTopNation'");
        view = finder.findRequiredView(source, R.id.top_age, "field 'mTopAge'");
        target.mTopAge = finder.castView(view, R.id.top_age, "field 'mTopAge'");
        view = finder.findRequiredView(source, R.id.top_person_no, "field 'mTopPersonNo'");
        target.mTopPersonNo = finder.castView(view, R.id.top_person_no, "field 'mTopPersonNo'");
        view = finder.findRequiredView(source, R.id.top_card_no, "field 'mTopCardNo'");
        target.mTopCardNo = finder.castView(view, R.id.top_card_no, "field 'mTopCardNo'");
        view = finder.findRequiredView(source, R.id.top_room_no, "field 'mTopRoomNo'");
        target.mTopRoomNo = finder.castView(view, R.id.top_room_no, "field 'mTopRoomNo'");
        view = finder.findRequiredView(source, R.id.top_faculty, "field 'mTopFaculty'");
        target.mTopFaculty = finder.castView(view, R.id.top_faculty, "field 'mTopFaculty'");
        view = finder.findRequiredView(source, R.id.top_major, "field 'mTopMajor'");
        target.mTopMajor = finder.castView(view, R.id.top_major, "field 'mTopMajor'");
        view = finder.findRequiredView(source, R.id.top_grade, "field 'mTopGrade'");
        target.mTopGrade = finder.castView(view, R.id.top_grade, "field 'mTopGrade'");
        view = finder.findRequiredView(source, R.id.top_time, "field 'mTopTime'");
        target.mTopTime = finder.castView(view, R.id.top_time, "field 'mTopTime'");
        view = finder.findRequiredView(source, R.id.top_inout, "field 'mTopInout'");
        target.mTopInout = finder.castView(view, R.id.top_inout, "field 'mTopInout'");
    }

    /**
     * Only the target's references are cleared; the views and any listeners set on them are left
     * untouched. After this call the target must not use these fields until bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.mLeftButton = null;
        target.mTitleName = null;
        target.mTitleBottom = null;
        target.mTitleNameLayout = null;
        target.mTitleCount = null;
        target.mStudentOverTime = null;
        target.mStudentRecord = null;
        target.mStudentThingLayout = null;
        target.mLockList = null;
        target.mTopIcon = null;
        target.btnOpenDoor = null;
        target.mTopName = null;
        target.mTopSex = null;
        target.mTopNation = null;
        target.mTopAge = null;
        target.mTopPersonNo = null;
        target.mTopCardNo = null;
        target.mTopRoomNo = null;
        target.mTopFaculty = null;
        target.mTopMajor = null;
        target.mTopGrade = null;
        target.mTopTime = null;
        target.mTopInout = null;
    }
}
