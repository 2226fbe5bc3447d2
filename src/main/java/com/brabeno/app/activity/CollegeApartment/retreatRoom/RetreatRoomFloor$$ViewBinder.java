/*
 * Wires each view field of RetreatRoomFloor to its view in the layout, and clears those fields
 * again. bind looks up each id in the source through the ButterKnife Finder, then casts the view
 * to the field's declared type, one field after another. unbind sets the same fields to null so
 * the activity stops holding the views. ButterKnife.bind(this) in RetreatRoomFloor.onCreate leads
 * here, so the fields can be used only after that call.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * T is bounded by RetreatRoomFloor so the assignments type-check against the activity's
 * package-private fields; this class sits in the same package, which is what lets it write them
 * directly.
 */
public class RetreatRoomFloor$$ViewBinder<T extends RetreatRoomFloor> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// source is the root searched for each id. Each quoted string names the field in the error
		// raised when a required view is absent. A layout missing any of these ids therefore fails
		// the whole bind at that point, and the fields after it stay unset.
		View view;
		// Each pair does the lookup first, then castView, which checks the found view against the
		// field type. A view of the wrong class fails here, when the activity starts, rather than
		// at its first use.
		view = finder.findRequiredView(source, R.id.close_button, "field 'mCloseButton'");
		target.mCloseButton = finder.castView(view, R.id.close_button, "field 'mCloseButton'");
		// This id comes from another library's R class (io.rong.imkit.R) rather than the app's
		// own, so the title view must carry that library's titleTxt id in the merged layout.
		view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'mTitleTxt'");
		target.mTitleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'mTitleTxt'");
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
		view = finder.findRequiredView(source, R.id.clear_btn, "field 'mClearBtn'");
		target.mClearBtn = finder.castView(view, R.id.clear_btn, "field 'mClearBtn'");
		view = finder.findRequiredView(source, R.id.stu_school, "field 'mStuSchool'");
		target.mStuSchool = finder.castView(view, R.id.stu_school, "field 'mStuSchool'");
		view = finder.findRequiredView(source, R.id.stu_major, "field 'mStuMajor'");
		target.mStuMajor = finder.castView(view, R.id.stu_major, "field 'mStuMajor'");
		view = finder.findRequiredView(source, R.id.card_view, "field 'mCardView'");
		target.mCardView = finder.castView(view, R.id.card_view, "field 'mCardView'");
		view = finder.findRequiredView(source, R.id.select_person_count, "field 'mSelectPersonCount'");
		target.mSelectPersonCount = finder.castView(view, R.id.select_person_count, "field 'mSelectPersonCount'");
		view = finder.findRequiredView(source, R.id.change_list, "field 'mChangeList'");
		target.mChangeList = finder.castView(view, R.id.change_list, "field 'mChangeList'");
		view = finder.findRequiredView(source, R.id.select_all_or_cancel, "field 'mSelectAllOrCancel'");
		target.mSelectAllOrCancel = finder.castView(view, R.id.select_all_or_cancel, "field 'mSelectAllOrCancel'");
		view = finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
		target.mBottomLayout = finder.castView(view, R.id.bottom_layout, "field 'mBottomLayout'");
		// Both floor lists and both scroll containers are bound here. setSyncScrollListener in the
		// activity cross-references all four, so all of them must be non-null before initViews
		// runs.
		view = finder.findRequiredView(source, R.id.floor_left_listview, "field 'mFloorLeftListview'");
		target.mFloorLeftListview = finder.castView(view, R.id.floor_left_listview, "field 'mFloorLeftListview'");
		view = finder.findRequiredView(source, R.id.left_scroll_view, "field 'mLeftScrollView'");
		target.mLeftScrollView = finder.castView(view, R.id.left_scroll_view, "field 'mLeftScrollView'");
		view = finder.findRequiredView(source, R.id.middle_direction, "field 'mMiddleDirection'");
		target.mMiddleDirection = finder.castView(view, R.id.middle_direction, "field 'mMiddleDirection'");
		view = finder.findRequiredView(source, R.id.floor_right_listview, "field 'mFloorRightListview'");
		target.mFloorRightListview = finder.castView(view, R.id.floor_right_listview, "field 'mFloorRightListview'");
		view = finder.findRequiredView(source, R.id.right_scroll_view, "field 'mRightScrollView'");
		target.mRightScrollView = finder.castView(view, R.id.right_scroll_view, "field 'mRightScrollView'");
		view = finder.findRequiredView(source, R.id.floor_shape_list_layout, "field 'mFloorShapeListLayout'");
		target.mFloorShapeListLayout = finder.castView(view, R.id.floor_shape_list_layout, "field 'mFloorShapeListLayout'");
		// The cast target is SwipeMenuRecyclerView, so the layout must declare that class at
		// floor_data_listview; a plain RecyclerView there fails the cast.
		view = finder.findRequiredView(source, R.id.floor_data_listview, "field 'mFloorDataListview'");
		target.mFloorDataListview = finder.castView(view, R.id.floor_data_listview, "field 'mFloorDataListview'");
		view = finder.findRequiredView(source, R.id.floor_list_layout, "field 'mFloorListLayout'");
		target.mFloorListLayout = finder.castView(view, R.id.floor_list_layout, "field 'mFloorListLayout'");
	}

	/**
	 * Mirrors bind field for field. A field added to bind has to be added here as well, or the
	 * activity keeps a reference to that view after unbinding.
	 */
	@Override
	public void unbind(T target) {
		target.mCloseButton = null;
		target.mTitleTxt = null;
		target.mTitleTxtBottom = null;
		target.mTxtTitleLayout = null;
		target.mRightText = null;
		target.mHouseManageTitleLayout = null;
		target.mStuGrade = null;
		target.mStuType = null;
		target.mSearchBtn = null;
		target.mClearBtn = null;
		target.mStuSchool = null;
		target.mStuMajor = null;
		target.mCardView = null;
		target.mSelectPersonCount = null;
		target.mChangeList = null;
		target.mSelectAllOrCancel = null;
		target.mBottomLayout = null;
		target.mFloorLeftListview = null;
		target.mLeftScrollView = null;
		target.mMiddleDirection = null;
		target.mFloorRightListview = null;
		target.mRightScrollView = null;
		target.mFloorShapeListLayout = null;
		target.mFloorDataListview = null;
		target.mFloorListLayout = null;
	}

}
