/*
 * Binds the building move-out screen's layout views to the fields of a RetreatRoomPremises
 * activity, and clears those fields again when the views are released. bind looks up each required
 * view in source by its layout id, casts it to the field's declared type, and stores it in the
 * matching field. unbind sets every one of those fields back to null. The ids bound here and the
 * fields nulled in unbind must stay in step with the @Bind fields on RetreatRoomPremises.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class RetreatRoomPremises$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.retreatRoom.RetreatRoomPremises> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The close button is wired to finish() in the activity. The title views, the right text and
    // the filter views that follow all get click listeners in initTitle and initViews, so all of
    // them must be bound before those methods run.
    view = finder.findRequiredView(source, R.id.close_button, "field 'mCloseButton'");
    target.mCloseButton = finder.castView(view, R.id.close_button, "field 'mCloseButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'mTitleTxt'");
    target.mTitleTxt = finder.castView(view, R.id.titleTxt, "field 'mTitleTxt'");
    view = finder.findRequiredView(source, R.id.titleTxt_bottom, "field 'mTitleTxtBottom'");
    target.mTitleTxtBottom = finder.castView(view, R.id.titleTxt_bottom, "field 'mTitleTxtBottom'");
    view = finder.findRequiredView(source, R.id.txt_title_layout, "field 'mTxtTitleLayout'");
    target.mTxtTitleLayout = finder.castView(view, R.id.txt_title_layout, "field 'mTxtTitleLayout'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'mRightText'");
    target.mRightText = finder.castView(view, R.id.right_text, "field 'mRightText'");
    view = finder.findRequiredView(source, R.id.house_manage_title_layout, "field 'mHouseManageTitleLayout'");
    target.mHouseManageTitleLayout = finder.castView(view, R.id.house_manage_title_layout, "field 'mHouseManageTitleLayout'");
    view = finder.findRequiredView(source, R.id.stu_grade, "field 'mStuGrade'");
    target.mStuGrade = finder.castView(view, R.id.stu_grade, "field 'mStuGrade'");
    view = finder.findRequiredView(source, R.id.stu_type, "field 'mStuType'");
    target.mStuType = finder.castView(view, R.id.stu_type, "field 'mStuType'");
    view = finder.findRequiredView(source, R.id.search_btn, "field 'mSearchBtn'");
    target.mSearchBtn = finder.castView(view, R.id.search_btn, "field 'mSearchBtn'");
    view = finder.findRequiredView(source, R.id.stu_school, "field 'mStuSchool'");
    target.mStuSchool = finder.castView(view, R.id.stu_school, "field 'mStuSchool'");
    view = finder.findRequiredView(source, R.id.stu_major, "field 'mStuMajor'");
    target.mStuMajor = finder.castView(view, R.id.stu_major, "field 'mStuMajor'");
    view = finder.findRequiredView(source, R.id.card_view, "field 'mCardView'");
    target.mCardView = finder.castView(view, R.id.card_view, "field 'mCardView'");
    view = finder.findRequiredView(source, R.id.select_person_count, "field 'mSelectPersonCount'");
    target.mSelectPersonCount = finder.castView(view, R.id.select_person_count, "field 'mSelectPersonCount'");
    view = finder.findRequiredView(source, R.id.select_all_or_cancel, "field 'mSelectAllOrCancel'");
    target.mSelectAllOrCancel = finder.castView(view, R.id.select_all_or_cancel, "field 'mSelectAllOrCancel'");
    // The list view is bound last. initViews sets its layout manager and adapter.
    view = finder.findRequiredView(source, R.id.floor_data_listview, "field 'mFloorDataListview'");
    target.mFloorDataListview = finder.castView(view, R.id.floor_data_listview, "field 'mFloorDataListview'");
  }

  /**
   * unbind clears exactly the fields that bind assigned, so the activity no longer holds views
   * after it is unbound.
   */
  @Override public void unbind(T target) {
    target.mCloseButton = null;
    target.mTitleTxt = null;
    target.mTitleTxtBottom = null;
    target.mTxtTitleLayout = null;
    target.mRightText = null;
    target.mHouseManageTitleLayout = null;
    target.mStuGrade = null;
    target.mStuType = null;
    target.mSearchBtn = null;
    target.mStuSchool = null;
    target.mStuMajor = null;
    target.mCardView = null;
    target.mSelectPersonCount = null;
    target.mSelectAllOrCancel = null;
    target.mFloorDataListview = null;
  }
}
