/*
 * Connects each annotated view field of PremisesOwnerPointFloorDetailActivity to the view with the
 * same id in the inflated layout, and clears those links again. For every field, bind looks the id
 * up in source through the finder. ButterKnife's finder fails with the given description when a
 * required view is missing, and castView converts the view to the field's declared type. The back
 * button and the water-and-electricity button also get click listeners that both call
 * target.onViewClicked. unbind sets to null every field that bind assigned, so the activity keeps
 * no view references after it.
 */
package com.brabeno.app.activity.CollegeProperty.PremisesOwners;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class PremisesOwnerPointFloorDetailActivity$$ViewBinder<T extends PremisesOwnerPointFloorDetailActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // This holder is used only for the two ids that need both a field and a click listener,
        // because the listener has to be set on the view that was found.
        View view;
        // The description names both the field and the method, so a missing left_button reports
        // which binding needed it.
        view = (View) finder.findRequiredView(source, R.id.left_button, "field 'leftButton' and method 'onViewClicked'");
        target.leftButton = (ImageButton) finder.castView(view, R.id.left_button, "field 'leftButton'");
        // DebouncingOnClickListener ignores further clicks that arrive in quick succession after
        // the first, so a double tap does not finish the screen twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        // Both listeners call the same onViewClicked, which tells the buttons
                        // apart by id. An id added to the switch there also needs a listener here.
                        target.onViewClicked(p0);
                    }
                });
        // Each field is bound in two steps. findRequiredView fails if the id is absent, then
        // castView fails with the field name if the view's class does not match the declared type,
        // such as TextView, RecyclerView or NestedScrollView.
        target.titleTxt = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = finder.castView(target.titleTxt, R.id.titleTxt, "field 'titleTxt'");
        target.tvTitle2 = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
        target.tvTitle2 = finder.castView(target.tvTitle2, R.id.tv_title2, "field 'tvTitle2'");
        target.rightText = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
        target.rightText = finder.castView(target.rightText, R.id.right_text, "field 'rightText'");
        target.rightText2 = finder.findRequiredView(source, R.id.right_text2, "field 'rightText2'");
        target.rightText2 = finder.castView(target.rightText2, R.id.right_text2, "field 'rightText2'");
        target.manageFloorRoomCount = finder.findRequiredView(source, R.id.manage_floor_room_count, "field 'manageFloorRoomCount'");
        target.manageFloorRoomCount = finder.castView(target.manageFloorRoomCount, R.id.manage_floor_room_count, "field 'manageFloorRoomCount'");
        target.manageFloorStaffRoomCount = finder.findRequiredView(source, R.id.manage_floor_staff_room_count, "field 'manageFloorStaffRoomCount'");
        target.manageFloorStaffRoomCount = finder.castView(target.manageFloorStaffRoomCount, R.id.manage_floor_staff_room_count, "field 'manageFloorStaffRoomCount'");
        target.manageFloorRuzhuAndEmptyCount = finder.findRequiredView(source, R.id.manage_floor_ruzhu_and_empty_count, "field 'manageFloorRuzhuAndEmptyCount'");
        target.manageFloorRuzhuAndEmptyCount = finder.castView(target.manageFloorRuzhuAndEmptyCount, R.id.manage_floor_ruzhu_and_empty_count, "field 'manageFloorRuzhuAndEmptyCount'");
        target.manageFloorRuzhuRate = finder.findRequiredView(source, R.id.manage_floor_ruzhu_rate, "field 'manageFloorRuzhuRate'");
        target.manageFloorRuzhuRate = finder.castView(target.manageFloorRuzhuRate, R.id.manage_floor_ruzhu_rate, "field 'manageFloorRuzhuRate'");
        target.floorRoomTypeList = finder.findRequiredView(source, R.id.floor_room_type_list, "field 'floorRoomTypeList'");
        target.floorRoomTypeList = finder.castView(target.floorRoomTypeList, R.id.floor_room_type_list, "field 'floorRoomTypeList'");
        target.houseManageFloorHandDisLayout = finder.findRequiredView(source, R.id.house_manage_floor_hand_dis_layout, "field 'houseManageFloorHandDisLayout'");
        target.houseManageFloorHandDisLayout = finder.castView(target.houseManageFloorHandDisLayout, R.id.house_manage_floor_hand_dis_layout, "field 'houseManageFloorHandDisLayout'");
        target.floorLeftListview = finder.findRequiredView(source, R.id.floor_left_listview, "field 'floorLeftListview'");
        target.floorLeftListview = finder.castView(target.floorLeftListview, R.id.floor_left_listview, "field 'floorLeftListview'");
        target.leftScrollView = finder.findRequiredView(source, R.id.left_scroll_view, "field 'leftScrollView'");
        target.leftScrollView = finder.castView(target.leftScrollView, R.id.left_scroll_view, "field 'leftScrollView'");
        target.middleDirection = finder.findRequiredView(source, R.id.middle_direction, "field 'middleDirection'");
        target.middleDirection = finder.castView(target.middleDirection, R.id.middle_direction, "field 'middleDirection'");
        target.floorRightListview = finder.findRequiredView(source, R.id.floor_right_listview, "field 'floorRightListview'");
        target.floorRightListview = finder.castView(target.floorRightListview, R.id.floor_right_listview, "field 'floorRightListview'");
        target.rightScrollView = finder.findRequiredView(source, R.id.right_scroll_view, "field 'rightScrollView'");
        target.rightScrollView = finder.castView(target.rightScrollView, R.id.right_scroll_view, "field 'rightScrollView'");
        target.floorShapeListLayout = finder.findRequiredView(source, R.id.floor_shape_list_layout, "field 'floorShapeListLayout'");
        target.floorShapeListLayout = finder.castView(target.floorShapeListLayout, R.id.floor_shape_list_layout, "field 'floorShapeListLayout'");
        target.floorDataListview = finder.findRequiredView(source, R.id.floor_data_listview, "field 'floorDataListview'");
        target.floorDataListview = finder.castView(target.floorDataListview, R.id.floor_data_listview, "field 'floorDataListview'");
        target.floorListLayout = finder.findRequiredView(source, R.id.floor_list_layout, "field 'floorListLayout'");
        target.floorListLayout = finder.castView(target.floorListLayout, R.id.floor_list_layout, "field 'floorListLayout'");
        target.btnsLayout = finder.findRequiredView(source, R.id.btn_lay, "field 'btnsLayout'");
        target.btnsLayout = finder.castView(target.btnsLayout, R.id.btn_lay, "field 'btnsLayout'");
        // Like left_button, this id gets both a field and a click listener, so the found view is
        // kept in view for setOnClickListener.
        view = (View) finder.findRequiredView(source, R.id.btn_water_and_electric, "field 'btnWaterAndElectric' and method 'onViewClicked'");
        target.btnWaterAndElectric = finder.castView(view, R.id.btn_water_and_electric, "field 'btnWaterAndElectric'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onViewClicked(p0);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // These assignments must stay in step with bind. A field assigned there but not cleared
        // here keeps its view alive after unbind.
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
        target.btnWaterAndElectric = null;
    }
}
