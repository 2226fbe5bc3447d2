/*
 * Sets the two TextView fields of ApproveDetialNewActivity.MainViewHolder from one goods order
 * group row when the holder's constructor calls ButterKnife.bind(this, view), and clears them in
 * unbind. Both ids are searched only inside that row.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ApproveDetialNewActivity$MainViewHolder$$ViewBinder<T extends ApproveDetialNewActivity.MainViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.itemTime = finder.castView(finder.findRequiredView(source, R.id.item_time, "field 'itemTime'"), R.id.item_time, "field 'itemTime'");
    target.itemFee = finder.castView(finder.findRequiredView(source, R.id.item_fee, "field 'itemFee'"), R.id.item_fee, "field 'itemFee'");
  }

  @Override
  public void unbind(T target) {
    target.itemTime = null;
    target.itemFee = null;
  }
}
