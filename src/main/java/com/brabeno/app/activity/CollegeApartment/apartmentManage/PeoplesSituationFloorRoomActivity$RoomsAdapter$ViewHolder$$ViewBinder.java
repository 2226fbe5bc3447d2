/*
 * Binds the five text cells of one row in the all-rooms list. The row shows the sequence number,
 * room number, area, use and occupancy. bind runs once for each newly inflated row. The adapter
 * then reuses the holder through the row view's tag, so recycled rows are not bound again.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class PeoplesSituationFloorRoomActivity$RoomsAdapter$ViewHolder$$ViewBinder<T extends PeoplesSituationFloorRoomActivity.RoomsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each cell is required and must be a TextView in the row layout. Otherwise bind fails before
     * the holder is stored.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.floorItemRoomNo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.floor_item_room_no, "field 'floorItemRoomNo'"), R.id.floor_item_room_no, "field 'floorItemRoomNo'");
        target.floorItemRoomNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.floor_item_room_number, "field 'floorItemRoomNumber'"), R.id.floor_item_room_number, "field 'floorItemRoomNumber'");
        target.floorItemRoomArea = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.floor_item_room_area, "field 'floorItemRoomArea'"), R.id.floor_item_room_area, "field 'floorItemRoomArea'");
        target.floorItemRoomUse = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.floor_item_room_use, "field 'floorItemRoomUse'"), R.id.floor_item_room_use, "field 'floorItemRoomUse'");
        target.floorItemRoomBed = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.floor_item_room_bed, "field 'floorItemRoomBed'"), R.id.floor_item_room_bed, "field 'floorItemRoomBed'");
    }

    /**
     * unbind releases only the holder's references; the row views themselves are left as they are.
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
