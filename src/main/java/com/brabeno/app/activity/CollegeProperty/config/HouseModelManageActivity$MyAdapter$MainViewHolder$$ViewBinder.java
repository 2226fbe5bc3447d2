/*
 * Fills the group-row holder's name and three count text views from a row view, and fails during
 * bind if the row lacks any of these ids. unbind clears the same four fields. Each castView call
 * types the found view to the field's declared type.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HouseModelManageActivity$MyAdapter$MainViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeProperty.config.HouseModelManageActivity.MyAdapter.MainViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.name = finder.castView(finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
    target.roomCount = finder.castView(finder.findRequiredView(source, R.id.room_count, "field 'roomCount'"), R.id.room_count, "field 'roomCount'");
    target.hostelCount = finder.castView(finder.findRequiredView(source, R.id.hostel_count, "field 'hostelCount'"), R.id.hostel_count, "field 'hostelCount'");
    target.emptyCount = finder.castView(finder.findRequiredView(source, R.id.empty_count, "field 'emptyCount'"), R.id.empty_count, "field 'emptyCount'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.roomCount = null;
    target.hostelCount = null;
    target.emptyCount = null;
  }
}
