/*
 * Binds the time and fee text views of one group row in the goods list to a MainViewHolder, and
 * nulls them on unbind.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ApproveDetialActivity$MainViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.ApproveDetialActivity.MainViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Both ids must exist in the row view passed as source, or binding fails at that lookup.
    target.itemTime = finder.castView(finder.findRequiredView(source, R.id.item_time, "field 'itemTime'"), R.id.item_time, "field 'itemTime'");
    target.itemFee = finder.castView(finder.findRequiredView(source, R.id.item_fee, "field 'itemFee'"), R.id.item_fee, "field 'itemFee'");
  }

  @Override
  public void unbind(T target) {
    target.itemTime = null;
    target.itemFee = null;
  }
}
