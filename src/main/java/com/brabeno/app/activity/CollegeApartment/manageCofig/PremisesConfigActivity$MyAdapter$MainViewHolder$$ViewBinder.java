/*
 * Attaches a floor row's four summary text views to MainViewHolder: floor number, total rooms,
 * student rooms and empty rooms. getGroupView fills them for each floor.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class PremisesConfigActivity$MyAdapter$MainViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.manageCofig.PremisesConfigActivity.MyAdapter.MainViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.flNum = finder.castView(finder.findRequiredView(source, R.id.fl_num, "field 'flNum'"), R.id.fl_num, "field 'flNum'");
    target.roomCount = finder.castView(finder.findRequiredView(source, R.id.room_count, "field 'roomCount'"), R.id.room_count, "field 'roomCount'");
    target.hostelCount = finder.castView(finder.findRequiredView(source, R.id.hostel_count, "field 'hostelCount'"), R.id.hostel_count, "field 'hostelCount'");
    target.emptyCount = finder.castView(finder.findRequiredView(source, R.id.empty_count, "field 'emptyCount'"), R.id.empty_count, "field 'emptyCount'");
  }

  /**
   * Clears all four fields set by bind, so an unbound holder keeps no reference to the row.
   */
  @Override public void unbind(T target) {
    target.flNum = null;
    target.roomCount = null;
    target.hostelCount = null;
    target.emptyCount = null;
  }
}
