/*
 * Binds a floor's child row to its two ListViews, one for left-side rooms and one for right-side
 * rooms; getChildView gives each its own ItemAdapter or clears it, and unbind nulls both.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class PremisesConfigActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.manageCofig.PremisesConfigActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.leftList = finder.castView(finder.findRequiredView(source, R.id.left_list, "field 'leftList'"), R.id.left_list, "field 'leftList'");
    target.rightList = finder.castView(finder.findRequiredView(source, R.id.right_list, "field 'rightList'"), R.id.right_list, "field 'rightList'");
  }

  @Override public void unbind(T target) {
    target.leftList = null;
    target.rightList = null;
  }
}
