/*
 * Connects the floor screen's fields to views in its inflated layout. bind looks up each id in the
 * given source and assigns the cast view to the matching field on the target. unbind sets the same
 * fields back to null in the same order. bind has to run before any code reads these fields, which
 * is why the activity calls ButterKnife.bind straight after setContentView.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * The bound type parameter lets this binder serve the floor activity or any subclass of it.
 * ButterKnife picks the binder by the target's class name with the $$ViewBinder suffix, so this
 * name must stay in step with the activity's.
 */
public class FastChangeRoomHouseThingFloorActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.changeRoom.FastChangeRoomHouseThingFloorActivity> implements ButterKnife.ViewBinder<T> { @Override
public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. It holds the found View only between its lookup and
    // the cast that follows.
    View view;
    // findRequiredView throws when the id is missing from the source, so every view listed here
    // must exist in the layout. The quoted field name is used only in that error message.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    // castView casts to the field's declared type, which is inferred from the assignment. A view
    // of another type fails, and the same field description is used in the error.
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.title_lefttext, "field 'titleLefttext'");
    target.titleLefttext = finder.castView(view, R.id.title_lefttext, "field 'titleLefttext'");
    // This id comes from the io.rong.imkit resource class, not from the app's own R, so the layout
    // must contain a view carrying that library id.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    // The fully qualified com.brabeno.app.R names the same class as the imported R; only the
    // spelling differs from the other lines.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_txt2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, com.brabeno.app.R.id.title_txt2, "field 'tvTitle2'");
    view = finder.findRequiredView(source, R.id.right_button, "field 'rightButton'");
    target.rightButton = finder.castView(view, R.id.right_button, "field 'rightButton'");
    view = finder.findRequiredView(source, R.id.right_button_left, "field 'rightButtonLeft'");
    target.rightButtonLeft = finder.castView(view, R.id.right_button_left, "field 'rightButtonLeft'");
    view = finder.findRequiredView(source, R.id.all_count_text, "field 'allCountText'");
    target.allCountText = finder.castView(view, R.id.all_count_text, "field 'allCountText'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, R.id.right_text2, "field 'rightText2'");
    target.rightText2 = finder.castView(view, R.id.right_text2, "field 'rightText2'");
    view = finder.findRequiredView(source, R.id.location_search_image, "field 'locationSearchImage'");
    target.locationSearchImage = finder.castView(view, R.id.location_search_image, "field 'locationSearchImage'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.location_search_title_edit, "field 'locationSearchTitleEdit'");
    target.locationSearchTitleEdit = finder.castView(view, R.id.location_search_title_edit, "field 'locationSearchTitleEdit'");
    view = finder.findRequiredView(source, R.id.manage_floor_room_count, "field 'manageFloorRoomCount'");
    target.manageFloorRoomCount = finder.castView(view, R.id.manage_floor_room_count, "field 'manageFloorRoomCount'");
    view = finder.findRequiredView(source, R.id.manage_floor_ruzhu_rate, "field 'manageFloorRuzhuRate'");
    target.manageFloorRuzhuRate = finder.castView(view, R.id.manage_floor_ruzhu_rate, "field 'manageFloorRuzhuRate'");
    view = finder.findRequiredView(source, R.id.manage_floor_all_bed_count, "field 'manageFloorAllBedCount'");
    target.manageFloorAllBedCount = finder.castView(view, R.id.manage_floor_all_bed_count, "field 'manageFloorAllBedCount'");
    view = finder.findRequiredView(source, R.id.manage_floor_ruzhu_and_empty_count, "field 'manageFloorRuzhuAndEmptyCount'");
    target.manageFloorRuzhuAndEmptyCount = finder.castView(view, R.id.manage_floor_ruzhu_and_empty_count, "field 'manageFloorRuzhuAndEmptyCount'");
    // The WarpGridView type comes from the field, so a plain GridView or another view under this
    // id would fail the cast.
    view = finder.findRequiredView(source, R.id.floor_room_type_list, "field 'floorRoomTypeList'");
    target.floorRoomTypeList = finder.castView(view, R.id.floor_room_type_list, "field 'floorRoomTypeList'");
    view = finder.findRequiredView(source, R.id.manage_floor_switch, "field 'manageFloorSwitch'");
    target.manageFloorSwitch = finder.castView(view, R.id.manage_floor_switch, "field 'manageFloorSwitch'");
    view = finder.findRequiredView(source, R.id.shuidian_yilan, "field 'shuidianYilan'");
    target.shuidianYilan = finder.castView(view, R.id.shuidian_yilan, "field 'shuidianYilan'");
    view = finder.findRequiredView(source, R.id.layout_yilan, "field 'layoutYilan'");
    target.layoutYilan = finder.castView(view, R.id.layout_yilan, "field 'layoutYilan'");
    view = finder.findRequiredView(source, R.id.layout_tongji, "field 'layoutTongji'");
    target.layoutTongji = finder.castView(view, R.id.layout_tongji, "field 'layoutTongji'");
    view = finder.findRequiredView(source, R.id.house_manage_floor_hand_dis_layout, "field 'houseManageFloorHandDisLayout'");
    target.houseManageFloorHandDisLayout = finder.castView(view, R.id.house_manage_floor_hand_dis_layout, "field 'houseManageFloorHandDisLayout'");
    view = finder.findRequiredView(source, R.id.floor_left_listview, "field 'floorLeftListview'");
    target.floorLeftListview = finder.castView(view, R.id.floor_left_listview, "field 'floorLeftListview'");
    view = finder.findRequiredView(source, R.id.left_scroll_view, "field 'leftScrollView'");
    target.leftScrollView = finder.castView(view, R.id.left_scroll_view, "field 'leftScrollView'");
    view = finder.findRequiredView(source, R.id.middle_direction, "field 'middleDirection'");
    target.middleDirection = finder.castView(view, R.id.middle_direction, "field 'middleDirection'");
    view = finder.findRequiredView(source, R.id.floor_right_listview, "field 'floorRightListview'");
    target.floorRightListview = finder.castView(view, R.id.floor_right_listview, "field 'floorRightListview'");
    view = finder.findRequiredView(source, R.id.right_scroll_view, "field 'rightScrollView'");
    target.rightScrollView = finder.castView(view, R.id.right_scroll_view, "field 'rightScrollView'");
    view = finder.findRequiredView(source, R.id.floor_shape_list_layout, "field 'floorShapeListLayout'");
    target.floorShapeListLayout = finder.castView(view, R.id.floor_shape_list_layout, "field 'floorShapeListLayout'");
    // This list view is the target of RoomsAdapter when the screen shows the flat room list.
    view = finder.findRequiredView(source, R.id.floor_data_listview, "field 'floorDataListview'");
    target.floorDataListview = finder.castView(view, R.id.floor_data_listview, "field 'floorDataListview'");
    view = finder.findRequiredView(source, R.id.floor_list_layout, "field 'floorListLayout'");
    target.floorListLayout = finder.castView(view, R.id.floor_list_layout, "field 'floorListLayout'");
} @Override
public void unbind(T target) {
    // Clearing every field drops the target's references to the view tree. After unbind, any use
    // of these fields throws a NullPointerException until bind runs again.
    target.leftButton = null;
    target.titleLefttext = null;
    target.titleTxt = null;
    target.tvTitle2 = null;
    target.rightButton = null;
    target.rightButtonLeft = null;
    target.allCountText = null;
    target.rightText = null;
    target.rightText2 = null;
    target.locationSearchImage = null;
    target.delete = null;
    target.locationSearchTitleEdit = null;
    target.manageFloorRoomCount = null;
    target.manageFloorRuzhuRate = null;
    target.manageFloorAllBedCount = null;
    target.manageFloorRuzhuAndEmptyCount = null;
    target.floorRoomTypeList = null;
    target.manageFloorSwitch = null;
    target.shuidianYilan = null;
    target.layoutYilan = null;
    target.layoutTongji = null;
    target.houseManageFloorHandDisLayout = null;
    target.floorLeftListview = null;
    target.leftScrollView = null;
    target.middleDirection = null;
    target.floorRightListview = null;
    target.rightScrollView = null;
    target.floorShapeListLayout = null;
    target.floorDataListview = null;
    target.floorListLayout = null;
} }
