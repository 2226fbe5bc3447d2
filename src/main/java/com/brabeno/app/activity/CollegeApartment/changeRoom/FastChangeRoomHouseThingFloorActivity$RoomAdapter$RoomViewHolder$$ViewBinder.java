/*
 * Fills and clears the two text fields of one row holder in the room-type count grid.
 * RoomAdapter.RoomViewHolder's constructor triggers this through ButterKnife.bind.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class FastChangeRoomHouseThingFloorActivity$RoomAdapter$RoomViewHolder$$ViewBinder<T extends FastChangeRoomHouseThingFloorActivity.RoomAdapter.RoomViewHolder> implements ButterKnife.ViewBinder<T> { @Override
public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids must exist in the row layout, or bind throws.
    view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.item_name, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.item_num, "field 'itemNum'");
    target.itemNum = finder.castView(view, R.id.item_num, "field 'itemNum'");
} @Override
public void unbind(T target) {
    target.itemName = null;
    target.itemNum = null;
} }
