/*
 * Binds the floor summary row of the expandable list: the floor number, three count labels and the
 * floor checkbox are found by id in the row and cast into the holder's fields, and unbind clears
 * them again.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class StaffPremisesConfigEditActivity$MyAdapter$MainViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeProperty.config.StaffPremisesConfigEditActivity.MyAdapter.MainViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.flNum = finder.castView(finder.findRequiredView(source, R.id.fl_num, "field 'flNum'"), R.id.fl_num, "field 'flNum'");
    target.roomCount = finder.castView(finder.findRequiredView(source, R.id.room_count, "field 'roomCount'"), R.id.room_count, "field 'roomCount'");
    target.hostelCount = finder.castView(finder.findRequiredView(source, R.id.hostel_count, "field 'hostelCount'"), R.id.hostel_count, "field 'hostelCount'");
    target.emptyCount = finder.castView(finder.findRequiredView(source, R.id.empty_count, "field 'emptyCount'"), R.id.empty_count, "field 'emptyCount'");
    // A row layout without this id makes findRequiredView fail with the quoted field name instead
    // of leaving the field null.
    target.checkBox = finder.castView(finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'"), R.id.checkbox, "field 'checkBox'");
  }

  @Override
  public void unbind(T target) {
    target.flNum = null;
    target.roomCount = null;
    target.hostelCount = null;
    target.emptyCount = null;
    target.checkBox = null;
  }
}
