/*
 * Binds the name and number text views of one room-type row holder to its inflated row view, and
 * sets both back to null on unbind.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.manage;

import android.view.View;

import com.brabeno.app.R;

public class RoomEvaluateManagePremisesFloorActivity$RoomAdapter$RoomViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.roomEvaluate.manage.RoomEvaluateManagePremisesFloorActivity.RoomAdapter.RoomViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Both ids must be present in the row layout passed as source, since each lookup is required.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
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
