/*
 * Binds the floor detail screen's views to the activity's fields. bind looks up each required view
 * by resource id in the given source and casts it to the field's type. unbind sets the same fields
 * back to null. ButterKnife.bind(this) in the activity's onCreate runs bind, so every field below
 * is set before initTitle, setTopView and initViews touch them. Every lookup is required, so a
 * layout that lacks any of these ids makes bind throw instead of leaving a field null.
 */
package com.brabeno.app.activity.CollegeApartment.handDistributeRoom;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

import com.brabeno.app.R;

/**
 * T is bounded by the activity type, so this binder also serves subclasses of the activity. It
 * assigns the activity's package-private view fields directly, which only works because it sits in
 * the same package.
 */
public class HandHouseManageFloorActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.handDistributeRoom.HandHouseManageFloorActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object that findRequiredView searches, and for an activity it is the activity
   * itself. The quoted field name passed with each id only names the field in the error raised
   * when a view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // The title text id comes from the io.rong.imkit R class rather than the app's own R. The
    // inflated layout must therefore contain a view carrying that library id.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, R.id.right_text2, "field 'rightText2'");
    target.rightText2 = finder.castView(view, R.id.right_text2, "field 'rightText2'");
    // The four header text views bound here receive the occupancy rate, room count, bed count and
    // the persons/empty-beds pair in the activity's setTopView.
    view = finder.findRequiredView(source, R.id.manage_floor_ruzhu_rate, "field 'manageFloorRuzhuRate'");
    target.manageFloorRuzhuRate = finder.castView(view, R.id.manage_floor_ruzhu_rate, "field 'manageFloorRuzhuRate'");
    view = finder.findRequiredView(source, R.id.manage_floor_switch, "field 'manageFloorSwitch'");
    target.manageFloorSwitch = finder.castView(view, R.id.manage_floor_switch, "field 'manageFloorSwitch'");
    view = finder.findRequiredView(source, R.id.manage_floor_room_count, "field 'manageFloorRoomCount'");
    target.manageFloorRoomCount = finder.castView(view, R.id.manage_floor_room_count, "field 'manageFloorRoomCount'");
    view = finder.findRequiredView(source, R.id.manage_floor_all_bed_count, "field 'manageFloorAllBedCount'");
    target.manageFloorAllBedCount = finder.castView(view, R.id.manage_floor_all_bed_count, "field 'manageFloorAllBedCount'");
    view = finder.findRequiredView(source, R.id.manage_floor_ruzhu_and_empty_count, "field 'manageFloorRuzhuAndEmptyCount'");
    target.manageFloorRuzhuAndEmptyCount = finder.castView(view, R.id.manage_floor_ruzhu_and_empty_count, "field 'manageFloorRuzhuAndEmptyCount'");
    // Both side lists are RecyclerViews. The activity later gives each one a linear layout manager
    // and a wrapper adapter that adds a footer.
    view = finder.findRequiredView(source, R.id.floor_left_listview, "field 'floorLeftListview'");
    target.floorLeftListview = finder.castView(view, R.id.floor_left_listview, "field 'floorLeftListview'");
    view = finder.findRequiredView(source, R.id.floor_right_listview, "field 'floorRightListview'");
    target.floorRightListview = finder.castView(view, R.id.floor_right_listview, "field 'floorRightListview'");
    // The shape layout and the list layout are toggled against each other by the activity's switch
    // button. Both must be bound even though only one is visible at a time.
    view = finder.findRequiredView(source, R.id.floor_shape_list_layout, "field 'floorShapeListLayout'");
    target.floorShapeListLayout = finder.castView(view, R.id.floor_shape_list_layout, "field 'floorShapeListLayout'");
    view = finder.findRequiredView(source, R.id.floor_data_listview, "field 'floorDataListview'");
    target.floorDataListview = finder.castView(view, R.id.floor_data_listview, "field 'floorDataListview'");
    view = finder.findRequiredView(source, R.id.floor_list_layout, "field 'floorListLayout'");
    target.floorListLayout = finder.castView(view, R.id.floor_list_layout, "field 'floorListLayout'");
    view = finder.findRequiredView(source, R.id.floor_room_type_list, "field 'floorRoomTypeList'");
    target.floorRoomTypeList = finder.castView(view, R.id.floor_room_type_list, "field 'floorRoomTypeList'");
    view = finder.findRequiredView(source, R.id.manage_floor_set_all, "field 'manageFloorSetAll'");
    target.manageFloorSetAll = finder.castView(view, R.id.manage_floor_set_all, "field 'manageFloorSetAll'");
    view = finder.findRequiredView(source, R.id.house_manage_floor_hand_dis_layout, "field 'houseManageFloorHandDisLayout'");
    target.houseManageFloorHandDisLayout = finder.castView(view, R.id.house_manage_floor_hand_dis_layout, "field 'houseManageFloorHandDisLayout'");
    // middleDirection shows the floor direction text that the activity's getFloorData sets or
    // clears.
    view = finder.findRequiredView(source, R.id.middle_direction, "field 'middleDirection'");
    target.middleDirection = finder.castView(view, R.id.middle_direction, "field 'middleDirection'");
    // The two NestedScrollViews are bound last. The activity copies scroll offsets between them so
    // the left and right sides stay level.
    view = finder.findRequiredView(source, R.id.left_scroll_view, "field 'leftScrollView'");
    target.leftScrollView = finder.castView(view, R.id.left_scroll_view, "field 'leftScrollView'");
    view = finder.findRequiredView(source, R.id.right_scroll_view, "field 'rightScrollView'");
    target.rightScrollView = finder.castView(view, R.id.right_scroll_view, "field 'rightScrollView'");
  }

  /**
   * Clears every field that bind assigned, so the activity no longer holds the views. Any use of
   * these fields after unbind would throw NullPointerException.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.tvTitle2 = null;
    target.rightText = null;
    target.rightText2 = null;
    target.manageFloorRuzhuRate = null;
    target.manageFloorSwitch = null;
    target.manageFloorRoomCount = null;
    target.manageFloorAllBedCount = null;
    target.manageFloorRuzhuAndEmptyCount = null;
    target.floorLeftListview = null;
    target.floorRightListview = null;
    target.floorShapeListLayout = null;
    target.floorDataListview = null;
    target.floorListLayout = null;
    target.floorRoomTypeList = null;
    target.manageFloorSetAll = null;
    target.houseManageFloorHandDisLayout = null;
    target.middleDirection = null;
    target.leftScrollView = null;
    target.rightScrollView = null;
  }
}
