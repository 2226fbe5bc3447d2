/*
 * Fills the eight view fields of one floor-list row holder from that row's inflated view, and
 * clears them on unbind. The holder's constructor calls bind with the row view as source, once per
 * newly inflated row. Recycled rows reuse their holder and its bound views without binding again.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HouseManagePremisesSettingFloorActivity$FloorListAdapter$FloorViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManagePremisesSettingFloorActivity.FloorListAdapter.FloorViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is required, so the row layout must contain every view here, including the
    // checkbox and the room-type grid.
    target.floorNum = finder.castView((View) finder.findRequiredView(source, R.id.floor_num, "field 'floorNum'"), R.id.floor_num, "field 'floorNum'");
    target.floorRoomNum = finder.castView((View) finder.findRequiredView(source, R.id.floor_room_num, "field 'floorRoomNum'"), R.id.floor_room_num, "field 'floorRoomNum'");
    target.floorRoomAllBed = finder.castView((View) finder.findRequiredView(source, R.id.floor_room_all_bed, "field 'floorRoomAllBed'"), R.id.floor_room_all_bed, "field 'floorRoomAllBed'");
    target.floorRoomEmptyBed = finder.castView((View) finder.findRequiredView(source, R.id.floor_room_empty_bed, "field 'floorRoomEmptyBed'"), R.id.floor_room_empty_bed, "field 'floorRoomEmptyBed'");
    target.floorRoomPerson = finder.castView((View) finder.findRequiredView(source, R.id.floor_room_person, "field 'floorRoomPerson'"), R.id.floor_room_person, "field 'floorRoomPerson'");
    target.floorRoomPersonRate = finder.castView((View) finder.findRequiredView(source, R.id.floor_room_person_rate, "field 'floorRoomPersonRate'"), R.id.floor_room_person_rate, "field 'floorRoomPersonRate'");
    // checkbox is cast to CheckBox and floorRoomTypeList to WarpGridViewTouchForParent, the types
    // on which the adapter calls setChecked and setAdapter.
    target.checkbox = finder.castView((View) finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'"), R.id.checkbox, "field 'checkbox'");
    target.floorRoomTypeList = finder.castView((View) finder.findRequiredView(source, R.id.floor_room_type_list, "field 'floorRoomTypeList'"), R.id.floor_room_type_list, "field 'floorRoomTypeList'");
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
