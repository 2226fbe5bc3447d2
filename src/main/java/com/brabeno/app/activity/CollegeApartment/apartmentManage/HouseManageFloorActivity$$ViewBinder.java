/*
 * Connects the fields of a HouseManageFloorActivity to the views of its content by id, and clears
 * them again. bind looks up each view with findRequiredView on the given source, casts it with
 * castView to the field's type through the generic return, and stores it in the target. unbind
 * sets each of the same fields back to null. Both methods must list the same fields, and each
 * field needs a matching view in the layout, because a required lookup that finds nothing fails
 * rather than leaving the field null.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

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

import io.rong.imkit.R;

/**
 * T is bounded by the activity so that bind and unbind can write its package-private view fields
 * directly. That is also why the class sits in the activity's package.
 */
public class HouseManageFloorActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageFloorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each find result is consumed by the cast on the
    // next line.
    View view;
    // The find and cast calls must pass the same value, and it must match the id the layout gives
    // this view.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // Unqualified R here is the imported R class, while the bindings from rightText2 on name
    // com.brabeno.app.R in full. Each one must resolve to the id the layout actually uses.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    // The quoted string is the description used in the error raised when the lookup or the cast
    // fails, so it names the field concerned.
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_text2, "field 'rightText2'");
    target.rightText2 = finder.castView(view, com.brabeno.app.R.id.right_text2, "field 'rightText2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_floor_ruzhu_rate, "field 'manageFloorRuzhuRate'");
    target.manageFloorRuzhuRate = finder.castView(view, com.brabeno.app.R.id.manage_floor_ruzhu_rate, "field 'manageFloorRuzhuRate'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_floor_switch, "field 'manageFloorSwitch'");
    target.manageFloorSwitch = finder.castView(view, com.brabeno.app.R.id.manage_floor_switch, "field 'manageFloorSwitch'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_floor_room_count, "field 'manageFloorRoomCount'");
    target.manageFloorRoomCount = finder.castView(view, com.brabeno.app.R.id.manage_floor_room_count, "field 'manageFloorRoomCount'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_floor_all_bed_count, "field 'manageFloorAllBedCount'");
    target.manageFloorAllBedCount = finder.castView(view, com.brabeno.app.R.id.manage_floor_all_bed_count, "field 'manageFloorAllBedCount'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_floor_ruzhu_and_empty_count, "field 'manageFloorRuzhuAndEmptyCount'");
    target.manageFloorRuzhuAndEmptyCount = finder.castView(view, com.brabeno.app.R.id.manage_floor_ruzhu_and_empty_count, "field 'manageFloorRuzhuAndEmptyCount'");
    // The cast target comes from the field type, so if the layout declares a view of another class
    // under this id, the failure happens at castView, not at the lookup.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_left_listview, "field 'floorLeftListview'");
    target.floorLeftListview = finder.castView(view, com.brabeno.app.R.id.floor_left_listview, "field 'floorLeftListview'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_right_listview, "field 'floorRightListview'");
    target.floorRightListview = finder.castView(view, com.brabeno.app.R.id.floor_right_listview, "field 'floorRightListview'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_shape_list_layout, "field 'floorShapeListLayout'");
    target.floorShapeListLayout = finder.castView(view, com.brabeno.app.R.id.floor_shape_list_layout, "field 'floorShapeListLayout'");
    // This field is the project's swipe-menu list subclass, so the layout must declare that class
    // under this id for the cast to pass.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_data_listview, "field 'floorDataListview'");
    target.floorDataListview = finder.castView(view, com.brabeno.app.R.id.floor_data_listview, "field 'floorDataListview'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_list_layout, "field 'floorListLayout'");
    target.floorListLayout = finder.castView(view, com.brabeno.app.R.id.floor_list_layout, "field 'floorListLayout'");
    // The room-type grid is a WarpGridView field, so the same class rule applies to this id.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_room_type_list, "field 'floorRoomTypeList'");
    target.floorRoomTypeList = finder.castView(view, com.brabeno.app.R.id.floor_room_type_list, "field 'floorRoomTypeList'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_floor_set_all, "field 'manageFloorSetAll'");
    target.manageFloorSetAll = finder.castView(view, com.brabeno.app.R.id.manage_floor_set_all, "field 'manageFloorSetAll'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.manage_floor_set_all_tuji, "field 'manageFloorSetAllTuji'");
    target.manageFloorSetAllTuji = finder.castView(view, com.brabeno.app.R.id.manage_floor_set_all_tuji, "field 'manageFloorSetAllTuji'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.shuidian_yilan, "field 'shuidianYilan'");
    target.shuidianYilan = finder.castView(view, com.brabeno.app.R.id.shuidian_yilan, "field 'shuidianYilan'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.layout_yilan, "field 'layoutYilan'");
    target.layoutYilan = finder.castView(view, com.brabeno.app.R.id.layout_yilan, "field 'layoutYilan'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.middle_direction, "field 'middleDirection'");
    target.middleDirection = finder.castView(view, com.brabeno.app.R.id.middle_direction, "field 'middleDirection'");
    // These two NestedScrollViews are the pair the activity keeps scrolled together. Both must be
    // bound before setSyncScrollListener runs.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.left_scroll_view, "field 'leftScrollView'");
    target.leftScrollView = finder.castView(view, com.brabeno.app.R.id.left_scroll_view, "field 'leftScrollView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_scroll_view, "field 'rightScrollView'");
    target.rightScrollView = finder.castView(view, com.brabeno.app.R.id.right_scroll_view, "field 'rightScrollView'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the activity holds no view references
   * after unbinding. It does not touch the views themselves.
   */
  @Override
  public void unbind(T target) {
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
    target.manageFloorSetAllTuji = null;
    target.shuidianYilan = null;
    target.layoutYilan = null;
    target.middleDirection = null;
    target.leftScrollView = null;
    target.rightScrollView = null;
  }
}
