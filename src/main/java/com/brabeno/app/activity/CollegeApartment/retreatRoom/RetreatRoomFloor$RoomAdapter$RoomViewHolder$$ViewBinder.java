/*
 * Binds the two text views of a RoomAdapter row holder, item_name and item_num, to its fields, and
 * nulls them in unbind. RoomViewHolder's constructor calls ButterKnife.bind(this, view), so source
 * is the inflated row and a missing id fails inside getView.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class RetreatRoomFloor$RoomAdapter$RoomViewHolder$$ViewBinder<T extends RetreatRoomFloor.RoomAdapter.RoomViewHolder> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
		target.itemName = finder.castView(view, R.id.item_name, "field 'itemName'");
		view = finder.findRequiredView(source, R.id.item_num, "field 'itemNum'");
		target.itemNum = finder.castView(view, R.id.item_num, "field 'itemNum'");
	}

	@Override
	public void unbind(T target) {
		target.itemName = null;
		target.itemNum = null;
	}

}
