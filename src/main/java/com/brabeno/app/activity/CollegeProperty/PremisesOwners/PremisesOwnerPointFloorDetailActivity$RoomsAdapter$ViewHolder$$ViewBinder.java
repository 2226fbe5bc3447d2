/*
 * Binds the five text views of one room table row to its holder: sequence number, room number,
 * area, use and bed counts. Binding fails with the field name if an id is missing from the row
 * layout or its view is not the field's type.
 */
package com.brabeno.app.activity.CollegeProperty.PremisesOwners;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class PremisesOwnerPointFloorDetailActivity$RoomsAdapter$ViewHolder$$ViewBinder<T extends PremisesOwnerPointFloorDetailActivity.RoomsAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.floorItemRoomNo = finder.castView(finder.findRequiredView(source, R.id.floor_item_room_no, "field 'floorItemRoomNo'"), R.id.floor_item_room_no, "field 'floorItemRoomNo'");
        target.floorItemRoomNumber = finder.castView(finder.findRequiredView(source, R.id.floor_item_room_number, "field 'floorItemRoomNumber'"), R.id.floor_item_room_number, "field 'floorItemRoomNumber'");
        target.floorItemRoomArea = finder.castView(finder.findRequiredView(source, R.id.floor_item_room_area, "field 'floorItemRoomArea'"), R.id.floor_item_room_area, "field 'floorItemRoomArea'");
        target.floorItemRoomUse = finder.castView(finder.findRequiredView(source, R.id.floor_item_room_use, "field 'floorItemRoomUse'"), R.id.floor_item_room_use, "field 'floorItemRoomUse'");
        target.floorItemRoomBed = finder.castView(finder.findRequiredView(source, R.id.floor_item_room_bed, "field 'floorItemRoomBed'"), R.id.floor_item_room_bed, "field 'floorItemRoomBed'");
    }

    /**
     * Every field that bind sets is cleared here, so a discarded holder no longer points at its
     * row views.
     */
    @Override
    public void unbind(T target) {
        target.floorItemRoomNo = null;
        target.floorItemRoomNumber = null;
        target.floorItemRoomArea = null;
        target.floorItemRoomUse = null;
        target.floorItemRoomBed = null;
    }
}
