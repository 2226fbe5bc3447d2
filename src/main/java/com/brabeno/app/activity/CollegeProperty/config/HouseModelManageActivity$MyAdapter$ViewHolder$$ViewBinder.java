/*
 * Fills the child-row holder's fields from a row view: the position label plus the same name and
 * three count text views that the group row uses. Every id is looked up with findRequiredView, so
 * a child layout missing one fails while binding. unbind nulls all five fields so the holder no
 * longer references the row's views.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HouseModelManageActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeProperty.config.HouseModelManageActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.no = finder.castView(finder.findRequiredView(source, R.id.no, "field 'no'"), R.id.no, "field 'no'");
    target.name = finder.castView(finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
    target.roomCount = finder.castView(finder.findRequiredView(source, R.id.room_count, "field 'roomCount'"), R.id.room_count, "field 'roomCount'");
    target.hostelCount = finder.castView(finder.findRequiredView(source, R.id.hostel_count, "field 'hostelCount'"), R.id.hostel_count, "field 'hostelCount'");
    target.emptyCount = finder.castView(finder.findRequiredView(source, R.id.empty_count, "field 'emptyCount'"), R.id.empty_count, "field 'emptyCount'");
  }

  @Override public void unbind(T target) {
    target.no = null;
    target.name = null;
    target.roomCount = null;
    target.hostelCount = null;
    target.emptyCount = null;
  }
}
