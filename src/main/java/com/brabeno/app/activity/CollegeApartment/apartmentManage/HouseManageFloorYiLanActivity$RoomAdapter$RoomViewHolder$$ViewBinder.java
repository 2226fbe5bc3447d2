/*
 * Attaches the name and count text views of one room-type grid cell to its holder by looking each
 * up by id in the cell view and casting it, and nulls both fields on unbind.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HouseManageFloorYiLanActivity$RoomAdapter$RoomViewHolder$$ViewBinder<T extends HouseManageFloorYiLanActivity.RoomAdapter.RoomViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated cell handed to the holder's constructor; a missing id stops binding
   * with an error quoting the field description.
   */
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
