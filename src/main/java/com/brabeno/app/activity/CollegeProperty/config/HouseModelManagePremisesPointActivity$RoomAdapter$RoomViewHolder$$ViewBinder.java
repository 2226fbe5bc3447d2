/*
 * Binds the two TextViews of one room-type grid cell, its name and its count, found inside the
 * cell view that the RoomViewHolder constructor passes as source, and clears both on unbind.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HouseModelManagePremisesPointActivity$RoomAdapter$RoomViewHolder$$ViewBinder<T extends HouseModelManagePremisesPointActivity.RoomAdapter.RoomViewHolder> implements ButterKnife.ViewBinder<T> {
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
