/*
 * Copies view references from the activity's inflated layout into its @Bind fields, and clears
 * them again. bind runs one findRequiredView and castView pair per field, in declaration order,
 * and unbind nulls the same twenty-three fields. The activity calls ButterKnife.bind(this) right
 * after setContentView, and ButterKnife reaches this binder through its class name. Every listed
 * id must exist in that layout and match the field's type, or binding stops with an error that
 * quotes the field description string.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

/**
 * T is bounded by HouseThingFloorActivity so that bind can write that activity's package-private
 * view fields directly.
 */
public class HouseThingFloorActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.houseThing.HouseThingFloorActivity>
        implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in, here the activity itself, and finder decides
   * how that lookup is done. The single local view is reused for each lookup before it is cast
   * into its field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws IllegalStateException when the id is absent from source, naming the
    // field from the third argument. A layout that lacks any of these ids therefore fails at bind
    // time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    // castView checks the found view against the field's declared type, ImageButton here, and
    // reports a mismatch with the same description instead of a bare ClassCastException.
    target.leftButton = finder.castView(view, R.id.left_button, "field 'leftButton'");
    // This id comes from the io.rong.imkit library's R class rather than the app's own R, so the
    // title view in the activity's layout must carry that library id.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, R.id.right_text2, "field 'rightText2'");
    target.rightText2 = finder.castView(view, R.id.right_text2, "field 'rightText2'");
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
    // The field name manageFloorReadyGraduateCount and the id ready_graduate_count differ. The
    // description string follows the field name, so errors report the field rather than the id.
    view = finder.findRequiredView(source, R.id.ready_graduate_count, "field 'manageFloorReadyGraduateCount'");
    target.manageFloorReadyGraduateCount = finder.castView(view, R.id.ready_graduate_count, "field 'manageFloorReadyGraduateCount'");
    view = finder.findRequiredView(source, R.id.floor_left_listview, "field 'floorLeftListview'");
    target.floorLeftListview = finder.castView(view, R.id.floor_left_listview, "field 'floorLeftListview'");
    view = finder.findRequiredView(source, R.id.floor_right_listview, "field 'floorRightListview'");
    target.floorRightListview = finder.castView(view, R.id.floor_right_listview, "field 'floorRightListview'");
    view = finder.findRequiredView(source, R.id.floor_shape_list_layout, "field 'floorShapeListLayout'");
    target.floorShapeListLayout = finder.castView(view, R.id.floor_shape_list_layout, "field 'floorShapeListLayout'");
    view = finder.findRequiredView(source, R.id.floor_data_listview, "field 'floorDataListview'");
    target.floorDataListview = finder.castView(view, R.id.floor_data_listview, "field 'floorDataListview'");
    view = finder.findRequiredView(source, R.id.floor_list_layout, "field 'floorListLayout'");
    target.floorListLayout = finder.castView(view, R.id.floor_list_layout, "field 'floorListLayout'");
    view = finder.findRequiredView(source, R.id.floor_room_type_list, "field 'floorRoomTypeList'");
    target.floorRoomTypeList = finder.castView(view, R.id.floor_room_type_list, "field 'floorRoomTypeList'");
    view = finder.findRequiredView(source, R.id.shuidian_yilan, "field 'shuidianYilan'");
    target.shuidianYilan = finder.castView(view, R.id.shuidian_yilan, "field 'shuidianYilan'");
    view = finder.findRequiredView(source, R.id.layout_yilan, "field 'layoutYilan'");
    target.layoutYilan = finder.castView(view, R.id.layout_yilan, "field 'layoutYilan'");
    view = finder.findRequiredView(source, R.id.middle_direction, "field 'middleDirection'");
    target.middleDirection = finder.castView(view, R.id.middle_direction, "field 'middleDirection'");
    // Both scroll views are bound here, before the activity's setSyncScrollListener attaches
    // listeners that mirror each one into the other.
    view = finder.findRequiredView(source, R.id.left_scroll_view, "field 'leftScrollView'");
    target.leftScrollView = finder.castView(view, R.id.left_scroll_view, "field 'leftScrollView'");
    view = finder.findRequiredView(source, R.id.right_scroll_view, "field 'rightScrollView'");
    target.rightScrollView = finder.castView(view, R.id.right_scroll_view, "field 'rightScrollView'");
    view = finder.findRequiredView(source, R.id.layout_tongji, "field 'layoutTongji'");
    target.layoutTongji = finder.castView(view, R.id.layout_tongji, "field 'layoutTongji'");
  }

  /**
   * Nulls every field that bind assigned, in the same order, so the activity stops holding the
   * views. It does not touch the views themselves or the listeners set on them.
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
    target.manageFloorReadyGraduateCount = null;
    target.floorLeftListview = null;
    target.floorRightListview = null;
    target.floorShapeListLayout = null;
    target.floorDataListview = null;
    target.floorListLayout = null;
    target.floorRoomTypeList = null;
    target.shuidianYilan = null;
    target.layoutYilan = null;
    target.middleDirection = null;
    target.leftScrollView = null;
    target.rightScrollView = null;
    target.layoutTongji = null;
  }
}
