/*
 * Connects the floor screen's activity to its layout. bind looks up each view the activity needs
 * in source by id, casts it to the type of the matching field and stores it on target. unbind
 * clears the same sixteen fields. ButterKnife.bind(this) in the activity's onCreate is what runs
 * bind, so it must come before any of these fields is read, and every id must exist in the
 * inflated layout or binding fails. The Finder decides how source is searched, so the same code
 * can serve an activity or a plain view.
 */
package com.brabeno.app.activity.CollegeApartment.roomSourceAuth;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import io.rong.imkit.R;

/**
 * T lets the binder fill fields on HasAuthRoomFloorNextActivity or any subclass. The fields are
 * package-visible, which is what lets this class, in the same package, assign them directly.
 */
public class HasAuthRoomFloorNextActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.roomSourceAuth.HasAuthRoomFloorNextActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines first requires the view, then casts it. findRequiredView fails when the id
   * is absent from source, and castView fails when the view is not of the field's type; both
   * report the quoted field label.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The leftButton and right_text ids also come from the plain imported R rather than the app's
    // own R.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // The plain R in this file is the imkit library's class. titleTxt uses it, while most of the
    // app's own ids are written as com.brabeno.app.R.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.txtTitleLayout = finder.castView(view, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    target.houseManageTitleLayout = finder.castView(view, com.brabeno.app.R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_select_usefor_room, "field 'floorSelectUseforRoom'");
    target.floorSelectUseforRoom = finder.castView(view, com.brabeno.app.R.id.floor_select_usefor_room, "field 'floorSelectUseforRoom'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_select_usefor_bed, "field 'floorSelectUseforBed'");
    target.floorSelectUseforBed = finder.castView(view, com.brabeno.app.R.id.floor_select_usefor_bed, "field 'floorSelectUseforBed'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_select_all_bed_count, "field 'floorSelectAllBedCount'");
    target.floorSelectAllBedCount = finder.castView(view, com.brabeno.app.R.id.floor_select_all_bed_count, "field 'floorSelectAllBedCount'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_floor_hand_dis_layout, "field 'houseManageFloorHandDisLayout'");
    target.houseManageFloorHandDisLayout = finder.castView(view, com.brabeno.app.R.id.house_manage_floor_hand_dis_layout, "field 'houseManageFloorHandDisLayout'");
    // These two RecyclerViews are the left and right room columns that the activity later scrolls
    // in step with each other.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_left_listview, "field 'floorLeftListview'");
    target.floorLeftListview = finder.castView(view, com.brabeno.app.R.id.floor_left_listview, "field 'floorLeftListview'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_right_listview, "field 'floorRightListview'");
    target.floorRightListview = finder.castView(view, com.brabeno.app.R.id.floor_right_listview, "field 'floorRightListview'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_shape_list_layout, "field 'floorShapeListLayout'");
    target.floorShapeListLayout = finder.castView(view, com.brabeno.app.R.id.floor_shape_list_layout, "field 'floorShapeListLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_data_listview, "field 'floorDataListview'");
    target.floorDataListview = finder.castView(view, com.brabeno.app.R.id.floor_data_listview, "field 'floorDataListview'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_list_layout, "field 'floorListLayout'");
    target.floorListLayout = finder.castView(view, com.brabeno.app.R.id.floor_list_layout, "field 'floorListLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_switch, "field 'floorSwitch'");
    target.floorSwitch = finder.castView(view, com.brabeno.app.R.id.floor_switch, "field 'floorSwitch'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.middle_direction, "field 'middleDirection'");
    target.middleDirection = finder.castView(view, com.brabeno.app.R.id.middle_direction, "field 'middleDirection'");
  }

  /**
   * Every bound field is set back to null, so the target stops holding references to views after
   * unbinding. Any later use of these fields in the activity sees null.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.txtTitleLayout = null;
    target.rightText = null;
    target.houseManageTitleLayout = null;
    target.floorSelectUseforRoom = null;
    target.floorSelectUseforBed = null;
    target.floorSelectAllBedCount = null;
    target.houseManageFloorHandDisLayout = null;
    target.floorLeftListview = null;
    target.floorRightListview = null;
    target.floorShapeListLayout = null;
    target.floorDataListview = null;
    target.floorListLayout = null;
    target.floorSwitch = null;
    target.middleDirection = null;
  }
}
