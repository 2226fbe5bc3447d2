/*
 * Binds the five text views of one list-mode room row into a ViewHolder and nulls them on unbind.
 * RoomsAdapter builds the holder only when it inflates a new row and stores it as that row's tag,
 * so bind runs once per row view, and recycled rows reuse the stored fields without new lookups.
 */
package com.brabeno.app.activity.CollegeApartment.view;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HouseManageNewFloorActivity$RoomsAdapter$ViewHolder$$ViewBinder<T extends HouseManageNewFloorActivity.RoomsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Every lookup is required, so the row layout must contain all five ids or binding stops at the
   * first missing one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
  }

  @Override public void unbind(T target) {
    target.floorItemRoomNo = null;
    target.floorItemRoomNumber = null;
    target.floorItemRoomArea = null;
    target.floorItemRoomUse = null;
    target.floorItemRoomBed = null;
  }
}
