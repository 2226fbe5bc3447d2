/*
 * Binds the two text views of one room type row, the label and its count, into a RoomViewHolder.
 * bind searches the inflated row passed as source and throws if either id is missing. unbind
 * clears both fields.
 */
package com.brabeno.app.activity.CollegeApartment.handDistributeRoom;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HandHouseManageFloorActivity$RoomAdapter$RoomViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.handDistributeRoom.HandHouseManageFloorActivity.RoomAdapter.RoomViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.item_name, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.item_num, "field 'itemNum'");
    target.itemNum = finder.castView(view, R.id.item_num, "field 'itemNum'");
  }

  @Override public void unbind(T target) {
    target.itemName = null;
    target.itemNum = null;
  }
}
