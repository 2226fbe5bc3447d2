/*
 * Binds the eight views of one floor row to a FloorViewHolder and releases them again. The
 * holder's constructor hands over the inflated row, so bind runs once per inflated row rather than
 * once per getView call, and recycled rows keep their holder through the view tag. Each id must
 * exist in the row layout with the cast type, or the required lookup fails.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.view.WarpGridViewTouchForParent;

/**
 * The target is the holder, not the activity, so source here is the row view passed in by the
 * holder constructor.
 */
public class HouseManagePremisesFloorActivity$FloorListAdapter$FloorViewHolder$$ViewBinder<T extends HouseManagePremisesFloorActivity.FloorListAdapter.FloorViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
        target.checkbox = (CheckBox) finder.castView(view, R.id.checkbox, "field 'checkbox'");
        view = (View) finder.findRequiredView(source, R.id.floor_num, "field 'floorNum'");
        target.floorNum = (TextView) finder.castView(view, R.id.floor_num, "field 'floorNum'");
        view = (View) finder.findRequiredView(source, R.id.floor_room_num, "field 'floorRoomNum'");
        target.floorRoomNum = (TextView) finder.castView(view, R.id.floor_room_num, "field 'floorRoomNum'");
        view = (View) finder.findRequiredView(source, R.id.floor_room_all_bed, "field 'floorRoomAllBed'");
        target.floorRoomAllBed = (TextView) finder.castView(view, R.id.floor_room_all_bed, "field 'floorRoomAllBed'");
        view = (View) finder.findRequiredView(source, R.id.floor_room_empty_bed, "field 'floorRoomEmptyBed'");
        target.floorRoomEmptyBed = (TextView) finder.castView(view, R.id.floor_room_empty_bed, "field 'floorRoomEmptyBed'");
        view = (View) finder.findRequiredView(source, R.id.floor_room_person, "field 'floorRoomPerson'");
        target.floorRoomPerson = (TextView) finder.castView(view, R.id.floor_room_person, "field 'floorRoomPerson'");
        view = (View) finder.findRequiredView(source, R.id.floor_room_person_rate, "field 'floorRoomPersonRate'");
        target.floorRoomPersonRate = (TextView) finder.castView(view, R.id.floor_room_person_rate, "field 'floorRoomPersonRate'");
        view = (View) finder.findRequiredView(source, R.id.floor_room_type_list, "field 'floorRoomTypeList'");
        // The row's room-type grid is cast to WarpGridViewTouchForParent; the adapter gives it a
        // fresh RoomAdapter on every getView.
        target.floorRoomTypeList = (WarpGridViewTouchForParent) finder.castView(view, R.id.floor_room_type_list, "field 'floorRoomTypeList'");
    }

    /**
     * Clears the eight holder fields that bind set.
     */
    @Override
    public void unbind(T target) {
        target.checkbox = null;
        target.floorNum = null;
        target.floorRoomNum = null;
        target.floorRoomAllBed = null;
        target.floorRoomEmptyBed = null;
        target.floorRoomPerson = null;
        target.floorRoomPersonRate = null;
        target.floorRoomTypeList = null;
    }
}
