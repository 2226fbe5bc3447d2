/*
 * Binds the four text views of one child row in the goods list to a ChildViewHolder. unbind clears
 * them again.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ApproveDetialActivity$ChildViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.ApproveDetialActivity.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Every lookup is required, so the row layout must contain all four ids. item_fee has the same
    // id name as in the group row, but it is looked up only inside this row's view.
    target.itemPosition = finder.castView(finder.findRequiredView(source, R.id.item_position, "field 'itemPosition'"), R.id.item_position, "field 'itemPosition'");
    target.itemName = finder.castView(finder.findRequiredView(source, R.id.item_name, "field 'itemName'"), R.id.item_name, "field 'itemName'");
    target.itemChildCount = finder.castView(finder.findRequiredView(source, R.id.item_child_count, "field 'itemChildCount'"), R.id.item_child_count, "field 'itemChildCount'");
    target.itemFee = finder.castView(finder.findRequiredView(source, R.id.item_fee, "field 'itemFee'"), R.id.item_fee, "field 'itemFee'");
  }

  @Override
  public void unbind(T target) {
    target.itemPosition = null;
    target.itemName = null;
    target.itemChildCount = null;
    target.itemFee = null;
  }
}
