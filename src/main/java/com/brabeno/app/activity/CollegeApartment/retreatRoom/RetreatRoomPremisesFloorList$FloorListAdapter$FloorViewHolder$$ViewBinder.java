/*
 * Binds the eight views of one floor row to a FloorViewHolder and clears them on unbind.
 * FloorViewHolder's constructor calls ButterKnife.bind(this, v), which runs bind with the inflated
 * row as source, so every row layout must contain all eight ids.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class RetreatRoomPremisesFloorList$FloorListAdapter$FloorViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.retreatRoom.RetreatRoomPremisesFloorList.FloorListAdapter.FloorViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, and each cast must match the holder field's declared type, for
   * example a CheckBox for checkbox.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
    // The checkbox is bound for every row even though getView shows it only when isSetBed is true
    // and the floor has no residents.
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    // The room-type grid must be a WarpGridViewTouchForParent, since that is the declared type of
    // floorRoomTypeList.
    view = finder.findRequiredView(source, R.id.floor_room_type_list, "field 'floorRoomTypeList'");
    target.floorRoomTypeList = finder.castView(view, R.id.floor_room_type_list, "field 'floorRoomTypeList'");
  }

  /**
   * Nulling the fields lets a discarded holder stop referencing its row's views.
   */
  @Override
  public void unbind(T target) {
    target.floorNum = null;
    target.floorRoomNum = null;
    target.floorRoomAllBed = null;
    target.floorRoomEmptyBed = null;
    target.floorRoomPerson = null;
    target.floorRoomPersonRate = null;
    target.checkbox = null;
    target.floorRoomTypeList = null;
  }
}
