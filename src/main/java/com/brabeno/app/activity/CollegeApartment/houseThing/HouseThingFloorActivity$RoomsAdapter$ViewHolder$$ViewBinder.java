/*
 * Binds the five TextViews of one RoomsAdapter table row into its ViewHolder. RoomsAdapter then
 * stores that holder as the row view's tag and reuses it when the row is recycled.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HouseThingFloorActivity$RoomsAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.houseThing.HouseThingFloorActivity.RoomsAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view passed to ViewHolder's constructor. Each id must be present in
   * house_manage_floor_mainlv_item and be a TextView, or findRequiredView and castView fail with
   * the quoted field name.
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

  /**
   * Clears the five fields; the row views and their text stay as they were.
   */
  @Override public void unbind(T target) {
    target.floorItemRoomNo = null;
    target.floorItemRoomNumber = null;
    target.floorItemRoomArea = null;
    target.floorItemRoomUse = null;
    target.floorItemRoomBed = null;
  }
}
