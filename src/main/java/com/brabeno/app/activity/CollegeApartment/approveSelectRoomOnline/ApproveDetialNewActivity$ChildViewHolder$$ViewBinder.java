/*
 * Fills the four TextView fields of ApproveDetialNewActivity.ChildViewHolder from one goods order
 * line row, and nulls them again in unbind. The holder's constructor triggers this through
 * ButterKnife.bind(this, view), so source is that row view.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ApproveDetialNewActivity$ChildViewHolder$$ViewBinder<T extends ApproveDetialNewActivity.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.itemPosition = finder.castView(finder.findRequiredView(source, R.id.item_position, "field 'itemPosition'"), R.id.item_position, "field 'itemPosition'");
    target.itemName = finder.castView(finder.findRequiredView(source, R.id.item_name, "field 'itemName'"), R.id.item_name, "field 'itemName'");
    target.itemChildCount = finder.castView(finder.findRequiredView(source, R.id.item_child_count, "field 'itemChildCount'"), R.id.item_child_count, "field 'itemChildCount'");
    // item_fee is also used by MainViewHolder, but lookups are limited to the row passed as
    // source, so the two holders do not collide.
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
