/*
 * Connects PointFloorDetailActivity's annotated view fields to the views of its content layout,
 * and sends clicks on five of those views to its single onViewClicked handler. bind looks up each
 * id in source through the finder, casts the found view to the field's declared type and stores it
 * on the target. unbind later sets each of those fields back to null. ButterKnife.bind(this) in
 * onCreate reaches this class, so it has to run after setContentView; otherwise the lookups find
 * nothing.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

/**
 * The type bound is T extends PointFloorDetailActivity, so the same binder also serves subclasses
 * of the activity.
 */
public class PointFloorDetailActivity$$ViewBinder<T extends PointFloorDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required. The first view that is missing or has the wrong type stops bind
     * with an error, and the fields after it stay unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for each view that needs both a field and a click listener. The lookup
        // result is cast into the field and then given the listener, with no second search.
        View view;
        // The description string names both the field and the click method. The finder puts it
        // into the error message when the id is not found in source.
        view = (View) finder.findRequiredView(source, R.id.left_b, "field 'leftButton' and method 'onViewClicked'");
        target.leftButton = (ImageButton) finder.castView(view, R.id.left_b, "field 'leftButton'");
        // The debouncing listener collapses taps that arrive in quick succession into one doClick.
        // Each listener in bind forwards to target.onViewClicked, which tells the five views apart
        // by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are found and cast in a single expression, because the raw
        // View is not needed again.
        target.titleTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
        target.tvTitle2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'"), R.id.tv_title2, "field 'tvTitle2'");
        view = (View) finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onViewClicked'");
        target.rightText = (TextView) finder.castView(view, R.id.right_text, "field 'rightText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.right_text2, "field 'rightText2' and method 'onViewClicked'");
        target.rightText2 = (TextView) finder.castView(view, R.id.right_text2, "field 'rightText2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.manageFloorRoomCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.manage_floor_room_count, "field 'manageFloorRoomCount'"), R.id.manage_floor_room_count, "field 'manageFloorRoomCount'");
        target.manageFloorStaffRoomCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.manage_floor_staff_room_count, "field 'manageFloorStaffRoomCount'"), R.id.manage_floor_staff_room_count, "field 'manageFloorStaffRoomCount'");
        target.manageFloorRuzhuAndEmptyCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.manage_floor_ruzhu_and_empty_count, "field 'manageFloorRuzhuAndEmptyCount'"), R.id.manage_floor_ruzhu_and_empty_count, "field 'manageFloorRuzhuAndEmptyCount'");
        target.manageFloorRuzhuRate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.manage_floor_ruzhu_rate, "field 'manageFloorRuzhuRate'"), R.id.manage_floor_ruzhu_rate, "field 'manageFloorRuzhuRate'");
        // Each cast type must match the declared field type in the activity. castView reports a
        // mismatch using the field description rather than a bare cast failure.
        target.floorRoomTypeList = (WarpGridView) finder.castView((View) finder.findRequiredView(source, R.id.floor_room_type_list, "field 'floorRoomTypeList'"), R.id.floor_room_type_list, "field 'floorRoomTypeList'");
        target.houseManageFloorHandDisLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.house_manage_floor_hand_dis_layout, "field 'houseManageFloorHandDisLayout'"), R.id.house_manage_floor_hand_dis_layout, "field 'houseManageFloorHandDisLayout'");
        target.floorLeftListview = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.floor_left_listview, "field 'floorLeftListview'"), R.id.floor_left_listview, "field 'floorLeftListview'");
        target.leftScrollView = (NestedScrollView) finder.castView((View) finder.findRequiredView(source, R.id.left_scroll_view, "field 'leftScrollView'"), R.id.left_scroll_view, "field 'leftScrollView'");
        target.middleDirection = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.middle_direction, "field 'middleDirection'"), R.id.middle_direction, "field 'middleDirection'");
        target.floorRightListview = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.floor_right_listview, "field 'floorRightListview'"), R.id.floor_right_listview, "field 'floorRightListview'");
        target.rightScrollView = (NestedScrollView) finder.castView((View) finder.findRequiredView(source, R.id.right_scroll_view, "field 'rightScrollView'"), R.id.right_scroll_view, "field 'rightScrollView'");
        target.floorShapeListLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.floor_shape_list_layout, "field 'floorShapeListLayout'"), R.id.floor_shape_list_layout, "field 'floorShapeListLayout'");
        target.floorDataListview = (XSwipeMenuListView_WrapScrollView) finder.castView((View) finder.findRequiredView(source, R.id.floor_data_listview, "field 'floorDataListview'"), R.id.floor_data_listview, "field 'floorDataListview'");
        target.floorListLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.floor_list_layout, "field 'floorListLayout'"), R.id.floor_list_layout, "field 'floorListLayout'");
        target.btnsLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.btn_lay, "field 'btnsLayout'"), R.id.btn_lay, "field 'btnsLayout'");
        // The id manage_floor_set_all_tuji is stored in manageHouseModelSetAllTuji. The id and the
        // field name differ, so searching for one will not find the other.
        view = (View) finder.findRequiredView(source, R.id.manage_house_model_set_all, "field 'manageHouseModelSetAll' and method 'onViewClicked'");
        target.manageHouseModelSetAll = (TextView) finder.castView(view, R.id.manage_house_model_set_all, "field 'manageHouseModelSetAll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.manage_floor_set_all_tuji, "field 'manageHouseModelSetAllTuji' and method 'onViewClicked'");
        target.manageHouseModelSetAllTuji = (TextView) finder.castView(view, R.id.manage_floor_set_all_tuji, "field 'manageHouseModelSetAllTuji'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * unbind clears every field that bind assigned, so the activity object no longer holds its
     * views. The click listeners are not removed here and stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.leftButton = null;
        target.titleTxt = null;
        target.tvTitle2 = null;
        target.rightText = null;
        target.rightText2 = null;
        target.manageFloorRoomCount = null;
        target.manageFloorStaffRoomCount = null;
        target.manageFloorRuzhuAndEmptyCount = null;
        target.manageFloorRuzhuRate = null;
        target.floorRoomTypeList = null;
        target.houseManageFloorHandDisLayout = null;
        target.floorLeftListview = null;
        target.leftScrollView = null;
        target.middleDirection = null;
        target.floorRightListview = null;
        target.rightScrollView = null;
        target.floorShapeListLayout = null;
        target.floorDataListview = null;
        target.floorListLayout = null;
        target.btnsLayout = null;
        target.manageHouseModelSetAll = null;
        target.manageHouseModelSetAllTuji = null;
    }
}
