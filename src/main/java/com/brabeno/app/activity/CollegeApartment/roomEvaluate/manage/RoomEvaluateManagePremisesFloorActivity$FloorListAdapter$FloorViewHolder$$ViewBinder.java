/*
 * Fills the seven text-view fields of one floor row holder from that row's inflated view, and
 * clears them again on unbind. Only field lookups happen here; the click handling for the evaluate
 * link is set by the adapter each time a row is shown.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.manage;

import android.view.View;

import com.brabeno.app.R;

public class RoomEvaluateManagePremisesFloorActivity$FloorListAdapter$FloorViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.roomEvaluate.manage.RoomEvaluateManagePremisesFloorActivity.FloorListAdapter.FloorViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * source is the row view given to the holder constructor; every lookup is required, so the row
   * layout must contain all seven ids or binding fails with the quoted field name.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.floor_num, "field 'floorNum'");
    target.floorNum = finder.castView(view, R.id.floor_num, "field 'floorNum'");
    view = finder.findRequiredView(source, R.id.floor_room_num, "field 'floorRoomNum'");
    target.floorRoomNum = finder.castView(view, R.id.floor_room_num, "field 'floorRoomNum'");
    view = finder.findRequiredView(source, R.id.floor_room_all_bed, "field 'floorRoomAllBed'");
    target.floorRoomAllBed = finder.castView(view, R.id.floor_room_all_bed, "field 'floorRoomAllBed'");
    view = finder.findRequiredView(source, R.id.floor_room_empty_bed, "field 'floorRoomEmptyBed'");
    target.floorRoomEmptyBed = finder.castView(view, R.id.floor_room_empty_bed, "field 'floorRoomEmptyBed'");
    view = finder.findRequiredView(source, R.id.floor_room_person, "field 'floorRoomPerson'");
    target.floorRoomPerson = finder.castView(view, R.id.floor_room_person, "field 'floorRoomPerson'");
    view = finder.findRequiredView(source, R.id.floor_room_person_rate, "field 'floorRoomPersonRate'");
    target.floorRoomPersonRate = finder.castView(view, R.id.floor_room_person_rate, "field 'floorRoomPersonRate'");
    view = finder.findRequiredView(source, R.id.go_to_evaluate, "field 'goToEvaluate'");
    target.goToEvaluate = finder.castView(view, R.id.go_to_evaluate, "field 'goToEvaluate'");
  }

  /**
   * Clears exactly the fields bind assigned, so a holder can release its row's views.
   */
  @Override public void unbind(T target) {
    target.floorNum = null;
    target.floorRoomNum = null;
    target.floorRoomAllBed = null;
    target.floorRoomEmptyBed = null;
    target.floorRoomPerson = null;
    target.floorRoomPersonRate = null;
    target.goToEvaluate = null;
  }
}
