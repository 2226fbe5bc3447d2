/*
 * Binds the name and count text views of one room-type cell into a RoomViewHolder, and nulls both
 * on unbind.
 */
package com.brabeno.app.activity.CollegeProperty.PremisesOwners;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class PremisesOwnerPointActivity$RoomAdapter$RoomViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeProperty.PremisesOwners.PremisesOwnerPointActivity.RoomAdapter.RoomViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A cell layout missing either id makes this lookup throw, naming the quoted field.
    view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.item_name, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.item_num, "field 'itemNum'");
    target.itemNum = finder.castView(view, R.id.item_num, "field 'itemNum'");
  }

  @Override
  public void unbind(T target) {
    // After this the holder's fields stay null until they are bound again.
    target.itemName = null;
    target.itemNum = null;
  }
}
