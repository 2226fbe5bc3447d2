/*
 * Looks up the five TextViews of a RoomsAdapter row (row number, room number, area, use and
 * occupancy) in the row view given as source and stores them on the holder. unbind sets all five
 * back to null.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class PointFloorDetailActivity$RoomsAdapter$ViewHolder$$ViewBinder<T extends PointFloorDetailActivity.RoomsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // This runs from the ViewHolder constructor through ButterKnife.bind. Every id must exist
        // in house_manage_floor_mainlv_item, or the row inflation in getView fails.
        target.floorItemRoomNo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.floor_item_room_no, "field 'floorItemRoomNo'"), R.id.floor_item_room_no, "field 'floorItemRoomNo'");
        target.floorItemRoomNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.floor_item_room_number, "field 'floorItemRoomNumber'"), R.id.floor_item_room_number, "field 'floorItemRoomNumber'");
        target.floorItemRoomArea = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.floor_item_room_area, "field 'floorItemRoomArea'"), R.id.floor_item_room_area, "field 'floorItemRoomArea'");
        target.floorItemRoomUse = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.floor_item_room_use, "field 'floorItemRoomUse'"), R.id.floor_item_room_use, "field 'floorItemRoomUse'");
        target.floorItemRoomBed = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.floor_item_room_bed, "field 'floorItemRoomBed'"), R.id.floor_item_room_bed, "field 'floorItemRoomBed'");
    }

    @Override
    public void unbind(T target) {
        target.floorItemRoomNo = null;
        target.floorItemRoomNumber = null;
        target.floorItemRoomArea = null;
        target.floorItemRoomUse = null;
        target.floorItemRoomBed = null;
    }
}
