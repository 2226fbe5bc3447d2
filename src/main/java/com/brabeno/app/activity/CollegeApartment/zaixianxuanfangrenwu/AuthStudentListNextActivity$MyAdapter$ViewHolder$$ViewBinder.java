/*
 * Fills the three TextView fields of a row's ViewHolder from the inflated row view, and clears
 * them on unbind; every lookup is required, so a row layout missing any of these ids fails as soon
 * as the holder is constructed.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class AuthStudentListNextActivity$MyAdapter$ViewHolder$$ViewBinder<T extends AuthStudentListNextActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.itemMainName = finder.castView(finder.findRequiredView(source, R.id.item_main_name, "field 'itemMainName'"), R.id.item_main_name, "field 'itemMainName'");
    target.itemChildCount = finder.castView(finder.findRequiredView(source, R.id.item_child_count, "field 'itemChildCount'"), R.id.item_child_count, "field 'itemChildCount'");
    target.itemPersonCount = finder.castView(finder.findRequiredView(source, R.id.item_person_count, "field 'itemPersonCount'"), R.id.item_person_count, "field 'itemPersonCount'");
  }

  @Override
  public void unbind(T target) {
    // unbind drops only the references; the views and their listeners stay as they are.
    target.itemMainName = null;
    target.itemChildCount = null;
    target.itemPersonCount = null;
  }
}
