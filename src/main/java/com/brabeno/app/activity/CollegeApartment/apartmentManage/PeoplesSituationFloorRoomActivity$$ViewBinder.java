/*
 * Binds the floor-room activity's views and two click handlers in one pass over its layout. bind
 * looks up each view by resource id in the source, casts it to the declared type and assigns it to
 * the matching field on the target. unbind clears those fields again. bind has to run after the
 * layout is set and before any field is used. The target's own code then reads these fields, and
 * its onViewClicked receives taps on the back button and the floor-switch text.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.WarpGridView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

public class PeoplesSituationFloorRoomActivity$$ViewBinder<T extends PeoplesSituationFloorRoomActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required, so bind does not complete if an id is missing from the inflated
     * layout. The quoted strings are only used to describe the field or method in that failure
     * message. The order of lookups has no effect on the result, because each one is independent.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // This view is looked up once and kept in a local variable, because it serves two
        // purposes: it fills the leftButton field and it receives a click listener. The
        // description string names both uses, so a failure message points at both.
        view = (View) finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onViewClicked'");
        target.leftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'leftButton'");
        // The debouncing listener ignores rapid repeat clicks and forwards only one of them. It
        // passes the tapped view to onViewClicked, which uses the view's id to decide between
        // finishing the activity and toggling the floor popup.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining single-purpose views are looked up and cast in one expression. castView
        // fails if the view in the layout is not of the field's declared type.
        target.titleLefttext = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_lefttext, "field 'titleLefttext'"), R.id.title_lefttext, "field 'titleLefttext'");
        // The title id comes from another package's resource class, so the layout must contain a
        // view carrying that id.
        target.titleTxt = (TextView) finder.castView((View) finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'"), io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        target.tvTitle2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTitle2, "field 'tvTitle2'"), R.id.tvTitle2, "field 'tvTitle2'");
        target.rightButton = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.right_button, "field 'rightButton'"), R.id.right_button, "field 'rightButton'");
        target.rightButtonLeft = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.right_button_left, "field 'rightButtonLeft'"), R.id.right_button_left, "field 'rightButtonLeft'");
        target.allCountText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.all_count_text, "field 'allCountText'"), R.id.all_count_text, "field 'allCountText'");
        // The view variable is reused for the second clickable view. The listener attached below
        // sends taps to the same onViewClicked method as the back button's listener.
        view = (View) finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onViewClicked'");
        target.rightText = (TextView) finder.castView(view, R.id.right_text, "field 'rightText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rightText2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.right_text2, "field 'rightText2'"), R.id.right_text2, "field 'rightText2'");
        target.editText = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.editText, "field 'editText'"), R.id.editText, "field 'editText'");
        target.locationSearchImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.location_search_image, "field 'locationSearchImage'"), R.id.location_search_image, "field 'locationSearchImage'");
        target.delete = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.delete, "field 'delete'"), R.id.delete, "field 'delete'");
        target.locationSearchTitleEdit = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.location_search_title_edit, "field 'locationSearchTitleEdit'"), R.id.location_search_title_edit, "field 'locationSearchTitleEdit'");
        target.manageFloorRoomCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.manage_floor_room_count, "field 'manageFloorRoomCount'"), R.id.manage_floor_room_count, "field 'manageFloorRoomCount'");
        target.manageFloorRuzhuRate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.manage_floor_ruzhu_rate, "field 'manageFloorRuzhuRate'"), R.id.manage_floor_ruzhu_rate, "field 'manageFloorRuzhuRate'");
        target.manageFloorAllBedCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.manage_floor_all_bed_count, "field 'manageFloorAllBedCount'"), R.id.manage_floor_all_bed_count, "field 'manageFloorAllBedCount'");
        target.manageFloorRuzhuAndEmptyCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.manage_floor_ruzhu_and_empty_count, "field 'manageFloorRuzhuAndEmptyCount'"), R.id.manage_floor_ruzhu_and_empty_count, "field 'manageFloorRuzhuAndEmptyCount'");
        // Custom view classes work the same way as framework widgets. If the layout declares a
        // different class under this id, the cast fails while bind runs.
        target.floorRoomTypeList = (WarpGridView) finder.castView((View) finder.findRequiredView(source, R.id.floor_room_type_list, "field 'floorRoomTypeList'"), R.id.floor_room_type_list, "field 'floorRoomTypeList'");
        target.nationHanCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.nation_han_count, "field 'nationHanCount'"), R.id.nation_han_count, "field 'nationHanCount'");
        target.nationOtherCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.nation_other_count, "field 'nationOtherCount'"), R.id.nation_other_count, "field 'nationOtherCount'");
        target.houseManageFloorHandDisLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.house_manage_floor_hand_dis_layout, "field 'houseManageFloorHandDisLayout'"), R.id.house_manage_floor_hand_dis_layout, "field 'houseManageFloorHandDisLayout'");
        target.floorLeftListview = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.floor_left_listview, "field 'floorLeftListview'"), R.id.floor_left_listview, "field 'floorLeftListview'");
        target.leftScrollView = (NestedScrollView) finder.castView((View) finder.findRequiredView(source, R.id.left_scroll_view, "field 'leftScrollView'"), R.id.left_scroll_view, "field 'leftScrollView'");
        target.middleDirection = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.middle_direction, "field 'middleDirection'"), R.id.middle_direction, "field 'middleDirection'");
        target.floorRightListview = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.floor_right_listview, "field 'floorRightListview'"), R.id.floor_right_listview, "field 'floorRightListview'");
        target.rightScrollView = (NestedScrollView) finder.castView((View) finder.findRequiredView(source, R.id.right_scroll_view, "field 'rightScrollView'"), R.id.right_scroll_view, "field 'rightScrollView'");
        target.floorShapeListLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.floor_shape_list_layout, "field 'floorShapeListLayout'"), R.id.floor_shape_list_layout, "field 'floorShapeListLayout'");
        // This is the last lookup. After it, every field that the activity's onCreate and later
        // methods dereference is non-null.
        target.floorDataListview = (XSwipeMenuListView_WrapScrollView) finder.castView((View) finder.findRequiredView(source, R.id.floor_data_listview, "field 'floorDataListview'"), R.id.floor_data_listview, "field 'floorDataListview'");
        target.floorListLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.floor_list_layout, "field 'floorListLayout'"), R.id.floor_list_layout, "field 'floorListLayout'");
    }

    /**
     * unbind sets every field bound above back to null, so the target no longer holds references
     * to its views. The click listeners stay attached to the views themselves, because only the
     * fields are cleared.
     */
    @Override
    public void unbind(T target) {
        target.leftButton = null;
        target.titleLefttext = null;
        target.titleTxt = null;
        target.tvTitle2 = null;
        target.rightButton = null;
        target.rightButtonLeft = null;
        target.allCountText = null;
        target.rightText = null;
        target.rightText2 = null;
        target.editText = null;
        target.locationSearchImage = null;
        target.delete = null;
        target.locationSearchTitleEdit = null;
        target.manageFloorRoomCount = null;
        target.manageFloorRuzhuRate = null;
        target.manageFloorAllBedCount = null;
        target.manageFloorRuzhuAndEmptyCount = null;
        target.floorRoomTypeList = null;
        target.nationHanCount = null;
        target.nationOtherCount = null;
        target.houseManageFloorHandDisLayout = null;
        target.floorLeftListview = null;
        target.leftScrollView = null;
        target.middleDirection = null;
        target.floorRightListview = null;
        target.rightScrollView = null;
        target.floorShapeListLayout = null;
        target.floorDataListview = null;
        target.floorListLayout = null;
    }
}
