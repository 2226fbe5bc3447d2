/*
 * Binds the name and number text views of one room-type grid cell into its holder and clears them
 * on unbind; RoomAdapter creates a holder only when it inflates a new cell, so this runs once per
 * cell view, not on every reuse.
 */
package com.brabeno.app.activity.CollegeApartment.view;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HouseManageNewFloorActivity$RoomAdapter$RoomViewHolder$$ViewBinder<T extends HouseManageNewFloorActivity.RoomAdapter.RoomViewHolder> implements ButterKnife.ViewBinder<T> {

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
