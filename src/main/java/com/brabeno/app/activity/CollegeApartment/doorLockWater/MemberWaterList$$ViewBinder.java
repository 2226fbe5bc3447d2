/*
 * Binds the activity's view fields from its layout and later releases them. bind looks up each id
 * in the source, casts the view it finds to the field's declared type, and stores it on the
 * target. unbind sets the same fields back to null. The activity calls ButterKnife.bind(this)
 * right after setContentView, so every lookup runs against the inflated layout, and every field is
 * set before initViews attaches listeners. Each assignment writes a field of MemberWaterList
 * directly, which is why those fields are package-visible rather than private.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * Generic over subtypes of MemberWaterList, so a subclass with the same fields can use this
 * binder. Fields are written by plain assignment, not by reflection.
 */
public class MemberWaterList$$ViewBinder<T extends MemberWaterList> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout. Every field is therefore
    // required, and removing a view breaks opening the screen.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'mLeftButton'");
    // castView returns the type of the field being assigned. A view of another class in the layout
    // therefore fails here, at bind time, naming the field, instead of failing later where the
    // field is used.
    target.mLeftButton = finder.castView(view, R.id.leftButton, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleName'");
    target.mTitleName = finder.castView(view, R.id.title_name, "field 'mTitleName'");
    view = finder.findRequiredView(source, R.id.title_bottom, "field 'mTitleBottom'");
    target.mTitleBottom = finder.castView(view, R.id.title_bottom, "field 'mTitleBottom'");
    view = finder.findRequiredView(source, R.id.lock_list, "field 'mLockList'");
    target.mLockList = finder.castView(view, R.id.lock_list, "field 'mLockList'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'mRightText'");
    target.mRightText = finder.castView(view, R.id.right_text, "field 'mRightText'");
    // The three period checkboxes are bound like any other view. Keeping only one of them checked
    // is done by the activity's click handler.
    view = finder.findRequiredView(source, R.id.today_box, "field 'mTodayBox'");
    target.mTodayBox = finder.castView(view, R.id.today_box, "field 'mTodayBox'");
    view = finder.findRequiredView(source, R.id.week_box, "field 'mWeekBox'");
    target.mWeekBox = finder.castView(view, R.id.week_box, "field 'mWeekBox'");
    view = finder.findRequiredView(source, R.id.month_box, "field 'mMonthBox'");
    target.mMonthBox = finder.castView(view, R.id.month_box, "field 'mMonthBox'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'mStartTime'");
    target.mStartTime = finder.castView(view, R.id.start_time, "field 'mStartTime'");
    view = finder.findRequiredView(source, R.id.end_time, "field 'mEndTime'");
    target.mEndTime = finder.castView(view, R.id.end_time, "field 'mEndTime'");
    view = finder.findRequiredView(source, R.id.search_btn, "field 'mSearchBtn'");
    target.mSearchBtn = finder.castView(view, R.id.search_btn, "field 'mSearchBtn'");
    view = finder.findRequiredView(source, R.id.search_edit, "field 'mSearchEdit'");
    target.mSearchEdit = finder.castView(view, R.id.search_edit, "field 'mSearchEdit'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'mSearchLayout'");
    target.mSearchLayout = finder.castView(view, R.id.search_layout, "field 'mSearchLayout'");
    // The top_ views below form the header that the activity fills from the first record of the
    // list.
    view = finder.findRequiredView(source, R.id.top_icon, "field 'mTopIcon'");
    target.mTopIcon = finder.castView(view, R.id.top_icon, "field 'mTopIcon'");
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
   * Clears every field that bind assigned, so the target holds no reference into the view
   * hierarchy. Code that reads these fields after unbind gets null.
   */
  @Override
  public void unbind(T target) {
    target.mLeftButton = null;
    target.mTitleName = null;
    target.mTitleBottom = null;
    target.mLockList = null;
    target.mRightText = null;
    target.mTodayBox = null;
    target.mWeekBox = null;
    target.mMonthBox = null;
    target.mStartTime = null;
    target.mEndTime = null;
    target.mSearchBtn = null;
    target.mSearchEdit = null;
    target.mSearchLayout = null;
    target.mTopIcon = null;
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
