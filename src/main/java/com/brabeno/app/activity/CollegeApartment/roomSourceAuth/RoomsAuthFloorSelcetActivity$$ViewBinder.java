/*
 * Connects each view field of RoomsAuthFloorSelcetActivity to its view in the layout, and clears
 * those fields again. bind looks up every id in source through the Finder, casts the view to the
 * field's type and stores it on target. unbind sets the same fourteen fields back to null, so any
 * use of these views after unbind reads null.
 */
package com.brabeno.app.activity.CollegeApartment.roomSourceAuth;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * The bound on T lets the binder assign the activity's package-private fields directly. It can do
 * so because it sits in the same package as the activity.
 */
public class RoomsAuthFloorSelcetActivity$$ViewBinder<T extends RoomsAuthFloorSelcetActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws an exception naming the field (the third argument) when the id is
     * absent from source, and castView throws when the view has another type. A layout change that
     * drops or retypes any of these views therefore fails at bind time rather than later.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.leftButton = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'"), R.id.leftButton, "field 'leftButton'");
        // This id comes from the io.rong.imkit R class, matching the activity's @Bind for
        // titleTxt; every other id here comes from the app's own R.
        target.titleTxt = (TextView) finder.castView((View) finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'"), io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        target.txtTitleLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.txt_title_layout, "field 'txtTitleLayout'"), R.id.txt_title_layout, "field 'txtTitleLayout'");
        target.rightText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.right_text, "field 'rightText'"), R.id.right_text, "field 'rightText'");
        target.houseManageTitleLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.house_manage_title_layout, "field 'houseManageTitleLayout'"), R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
        target.floorSelectUseforRoom = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.floor_select_usefor_room, "field 'floorSelectUseforRoom'"), R.id.floor_select_usefor_room, "field 'floorSelectUseforRoom'");
        target.floorSelectUseforBed = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.floor_select_usefor_bed, "field 'floorSelectUseforBed'"), R.id.floor_select_usefor_bed, "field 'floorSelectUseforBed'");
        target.floorSelectAll = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.floor_select_all, "field 'floorSelectAll'"), R.id.floor_select_all, "field 'floorSelectAll'");
        target.houseManageFloorHandDisLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.house_manage_floor_hand_dis_layout, "field 'houseManageFloorHandDisLayout'"), R.id.house_manage_floor_hand_dis_layout, "field 'houseManageFloorHandDisLayout'");
        target.floorLeftListview = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.floor_left_listview, "field 'floorLeftListview'"), R.id.floor_left_listview, "field 'floorLeftListview'");
        target.floorRightListview = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.floor_right_listview, "field 'floorRightListview'"), R.id.floor_right_listview, "field 'floorRightListview'");
        target.floorShapeListLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.floor_shape_list_layout, "field 'floorShapeListLayout'"), R.id.floor_shape_list_layout, "field 'floorShapeListLayout'");
        target.floorSelectAllBedCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.floor_select_all_bed_count, "field 'floorSelectAllBedCount'"), R.id.floor_select_all_bed_count, "field 'floorSelectAllBedCount'");
        target.middleDirection = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.middle_direction, "field 'middleDirection'"), R.id.middle_direction, "field 'middleDirection'");
    }

    /**
     * Releases every view reference that bind stored; after this the activity must not touch these
     * fields.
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
        target.floorSelectAll = null;
        target.houseManageFloorHandDisLayout = null;
        target.floorLeftListview = null;
        target.floorRightListview = null;
        target.floorShapeListLayout = null;
        target.floorSelectAllBedCount = null;
        target.middleDirection = null;
    }
}
