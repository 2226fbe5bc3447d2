/*
 * Binds the nine views of one floor row into a holder object, so the floor list adapter can fill
 * them without searching the row on each call. bind runs once per inflated row, through the
 * holder's constructor. Each lookup fails with the quoted field name if the row layout lacks that
 * id. unbind sets the same nine fields back to null.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;

import butterknife.ButterKnife;

public class PeoplesSituationPremisesFloorActivity$FloorListAdapter$FloorViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.apartmentManage.PeoplesSituationPremisesFloorActivity.FloorListAdapter.FloorViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		View view;
		// All ids here come from the app's own R class, written in full.
		view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_num, "field 'floorNum'");
		target.floorNum = finder.castView(view, com.brabeno.app.R.id.floor_num, "field 'floorNum'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_room_num, "field 'floorRoomNum'");
		target.floorRoomNum = finder.castView(view, com.brabeno.app.R.id.floor_room_num, "field 'floorRoomNum'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_room_all_bed, "field 'floorRoomAllBed'");
		target.floorRoomAllBed = finder.castView(view, com.brabeno.app.R.id.floor_room_all_bed, "field 'floorRoomAllBed'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_room_empty_bed, "field 'floorRoomEmptyBed'");
		target.floorRoomEmptyBed = finder.castView(view, com.brabeno.app.R.id.floor_room_empty_bed, "field 'floorRoomEmptyBed'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_room_person, "field 'floorRoomPerson'");
		target.floorRoomPerson = finder.castView(view, com.brabeno.app.R.id.floor_room_person, "field 'floorRoomPerson'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_room_person_rate, "field 'floorRoomPersonRate'");
		target.floorRoomPersonRate = finder.castView(view, com.brabeno.app.R.id.floor_room_person_rate, "field 'floorRoomPersonRate'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_room_han_count, "field 'floorRoomHanCount'");
		target.floorRoomHanCount = finder.castView(view, com.brabeno.app.R.id.floor_room_han_count, "field 'floorRoomHanCount'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_room_other_count, "field 'floorRoomOtherCount'");
		target.floorRoomOtherCount = finder.castView(view, com.brabeno.app.R.id.floor_room_other_count, "field 'floorRoomOtherCount'");
		// The last view is the grid that the adapter later fills with per-room-type counts for
		// that floor.
		view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_room_type_list, "field 'floorRoomTypeList'");
		target.floorRoomTypeList = finder.castView(view, com.brabeno.app.R.id.floor_room_type_list, "field 'floorRoomTypeList'");
	}

	@Override
	public void unbind(T target) {
		target.floorNum = null;
		target.floorRoomNum = null;
		target.floorRoomAllBed = null;
		target.floorRoomEmptyBed = null;
		target.floorRoomPerson = null;
		target.floorRoomPersonRate = null;
		target.floorRoomHanCount = null;
		target.floorRoomOtherCount = null;
		target.floorRoomTypeList = null;
	}
}
