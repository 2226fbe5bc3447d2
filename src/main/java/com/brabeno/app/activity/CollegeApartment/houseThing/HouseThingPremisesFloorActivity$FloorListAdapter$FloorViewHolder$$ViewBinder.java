/*
 * Fills the fields of one FloorViewHolder from a row view inflated from premises_floor_room_item,
 * and clears them again. The FloorViewHolder constructor calls ButterKnife.bind(this, view), which
 * reaches bind with the row view as source, so each lookup searches only that row. A missing id or
 * a view of another type stops binding with an error naming the field. All eight fields are set in
 * bind and nulled in unbind.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.view.WarpGridViewTouchForParent;

public class HouseThingPremisesFloorActivity$FloorListAdapter$FloorViewHolder$$ViewBinder<T extends HouseThingPremisesFloorActivity.FloorListAdapter.FloorViewHolder> implements ButterKnife.ViewBinder<T> {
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
    // checkbox is bound like the text fields; FloorListAdapter.getView sets its visibility and
    // click listener for each row.
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    // floorRoomTypeList is the small grid that each row fills through a RoomAdapter.
    view = finder.findRequiredView(source, R.id.floor_room_type_list, "field 'floorRoomTypeList'");
    target.floorRoomTypeList = finder.castView(view, R.id.floor_room_type_list, "field 'floorRoomTypeList'");
  }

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
