/*
 * Fills the checkbox and name fields of a group-row holder from its row view, and clears both in
 * unbind. The holder's constructor calls this, so the row layout must contain both ids.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SelectGoodsMyCar$MainViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.SelectGoodsMyCar.MainViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.checkBox = finder.castView(finder.findRequiredView(source, R.id.check_box, "field 'checkBox'"), R.id.check_box, "field 'checkBox'");
    target.itemName = finder.castView(finder.findRequiredView(source, R.id.item_name, "field 'itemName'"), R.id.item_name, "field 'itemName'");
  }

  @Override
  public void unbind(T target) {
    target.checkBox = null;
    target.itemName = null;
  }
}
