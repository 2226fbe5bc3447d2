/*
 * Binds the two side-by-side room lists of a floor's single child row into the holder's leftList
 * and rightList fields, and unbind nulls both so the row's views can be released.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class StaffPremisesConfigEditActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeProperty.config.StaffPremisesConfigEditActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.leftList = finder.castView(finder.findRequiredView(source, R.id.left_list, "field 'leftList'"), R.id.left_list, "field 'leftList'");
    target.rightList = finder.castView(finder.findRequiredView(source, R.id.right_list, "field 'rightList'"), R.id.right_list, "field 'rightList'");
  }

  @Override
  public void unbind(T target) {
    target.leftList = null;
    target.rightList = null;
  }
}
