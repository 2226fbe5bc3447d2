/*
 * Binds the two text views of one grid cell, a label and a count, into its holder; bind fails with
 * the quoted name when an id is missing, and unbind nulls both fields.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;

import butterknife.ButterKnife;

public class PeoplesSituationPremisesFloorActivity$RoomAdapter$RoomViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.apartmentManage.PeoplesSituationPremisesFloorActivity.RoomAdapter.RoomViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, com.brabeno.app.R.id.item_name, "field 'itemName'");
		target.itemName = finder.castView(view, com.brabeno.app.R.id.item_name, "field 'itemName'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.item_num, "field 'itemNum'");
		target.itemNum = finder.castView(view, com.brabeno.app.R.id.item_num, "field 'itemNum'");
	}

	@Override
	public void unbind(T target) {
		target.itemName = null;
		target.itemNum = null;
	}
}
