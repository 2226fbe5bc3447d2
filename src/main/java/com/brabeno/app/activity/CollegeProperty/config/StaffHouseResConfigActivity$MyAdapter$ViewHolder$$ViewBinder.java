/*
 * Fills a ViewHolder's five text fields from one child row and clears them on unbind. The
 * row-number field no is bound first. The other four use the same ids as the group row, so both
 * row layouts must define those ids, or findRequiredView throws while the row is being built.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.view.View;

import com.brabeno.app.R;

public class StaffHouseResConfigActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeProperty.config.StaffHouseResConfigActivity.MyAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Views are cast to the declared field type, so a layout using another widget class for an id
    // fails here rather than later.
    view = finder.findRequiredView(source, R.id.no, "field 'no'");
    target.no = finder.castView(view, R.id.no, "field 'no'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.room_count, "field 'roomCount'");
    target.roomCount = finder.castView(view, R.id.room_count, "field 'roomCount'");
    view = finder.findRequiredView(source, R.id.hostel_count, "field 'hostelCount'");
    target.hostelCount = finder.castView(view, R.id.hostel_count, "field 'hostelCount'");
    view = finder.findRequiredView(source, R.id.empty_count, "field 'emptyCount'");
    target.emptyCount = finder.castView(view, R.id.empty_count, "field 'emptyCount'");
  }

  @Override public void unbind(T target) {
    target.no = null;
    target.name = null;
    target.roomCount = null;
    target.hostelCount = null;
    target.emptyCount = null;
  }
}
