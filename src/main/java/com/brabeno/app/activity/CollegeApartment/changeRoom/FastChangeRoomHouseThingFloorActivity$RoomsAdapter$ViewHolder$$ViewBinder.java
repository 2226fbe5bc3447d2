/*
 * Binds the five text views of one row in the flat all-rooms list to a RoomsAdapter.ViewHolder,
 * and nulls them again in unbind. RoomsAdapter.getView creates one holder per newly inflated row,
 * so this runs once per row view, not once per displayed item.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class FastChangeRoomHouseThingFloorActivity$RoomsAdapter$ViewHolder$$ViewBinder<T extends FastChangeRoomHouseThingFloorActivity.RoomsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> { @Override
public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id in the row layout throws here. That failure happens inside getView, the first
    // time a row is inflated.
    view = finder.findRequiredView(source, R.id.floor_item_room_no, "field 'floorItemRoomNo'");
    target.floorItemRoomNo = finder.castView(view, R.id.floor_item_room_no, "field 'floorItemRoomNo'");
    view = finder.findRequiredView(source, R.id.floor_item_room_number, "field 'floorItemRoomNumber'");
    target.floorItemRoomNumber = finder.castView(view, R.id.floor_item_room_number, "field 'floorItemRoomNumber'");
    view = finder.findRequiredView(source, R.id.floor_item_room_area, "field 'floorItemRoomArea'");
    target.floorItemRoomArea = finder.castView(view, R.id.floor_item_room_area, "field 'floorItemRoomArea'");
    view = finder.findRequiredView(source, R.id.floor_item_room_use, "field 'floorItemRoomUse'");
    target.floorItemRoomUse = finder.castView(view, R.id.floor_item_room_use, "field 'floorItemRoomUse'");
    view = finder.findRequiredView(source, R.id.floor_item_room_bed, "field 'floorItemRoomBed'");
    target.floorItemRoomBed = finder.castView(view, R.id.floor_item_room_bed, "field 'floorItemRoomBed'");
} @Override
public void unbind(T target) {
    // Every field set in bind is cleared here, in the same order.
    target.floorItemRoomNo = null;
    target.floorItemRoomNumber = null;
    target.floorItemRoomArea = null;
    target.floorItemRoomUse = null;
    target.floorItemRoomBed = null;
} }
