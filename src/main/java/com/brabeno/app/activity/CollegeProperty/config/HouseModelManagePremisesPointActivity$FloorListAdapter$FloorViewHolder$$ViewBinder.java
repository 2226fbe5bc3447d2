/*
 * Fills the view holder of one floor row: bind finds six views inside a single inflated row, and
 * unbind clears them again. The source is the row view passed to ButterKnife.bind(this, view) in
 * the FloorViewHolder constructor, so each id is looked up within that row only and not in the
 * whole activity. Each row therefore keeps its own set of references.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.view.WarpGridView;

public class HouseModelManagePremisesPointActivity$FloorListAdapter$FloorViewHolder$$ViewBinder<T extends HouseModelManagePremisesPointActivity.FloorListAdapter.FloorViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.floor_num, "field 'floorNum'");
    target.floorNum = finder.castView(view, R.id.floor_num, "field 'floorNum'");
    view = finder.findRequiredView(source, R.id.floor_room_num, "field 'floorRoomNum'");
    target.floorRoomNum = finder.castView(view, R.id.floor_room_num, "field 'floorRoomNum'");
    view = finder.findRequiredView(source, R.id.floor_room_empty_num, "field 'floorRoomEmptyNum'");
    target.floorRoomEmptyNum = finder.castView(view, R.id.floor_room_empty_num, "field 'floorRoomEmptyNum'");
    view = finder.findRequiredView(source, R.id.floor_room_person_rate, "field 'floorRoomPersonRate'");
    target.floorRoomPersonRate = finder.castView(view, R.id.floor_room_person_rate, "field 'floorRoomPersonRate'");
    // floor_room_type_list must be a WarpGridView in the row layout; the floor adapter sets a
    // RoomAdapter on it every time it binds a row.
    view = finder.findRequiredView(source, R.id.floor_room_type_list, "field 'floorRoomTypeList'");
    target.floorRoomTypeList = finder.castView(view, R.id.floor_room_type_list, "field 'floorRoomTypeList'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
  }

  @Override public void unbind(T target) {
    target.floorNum = null;
    target.floorRoomNum = null;
    target.floorRoomEmptyNum = null;
    target.floorRoomPersonRate = null;
    target.floorRoomTypeList = null;
    target.checkbox = null;
  }
}
