/*
 * Fills the four text views of a group-row holder (name, total, student and empty room counts) by
 * looking each one up by id in the row view. The holder's constructor reaches it through
 * ButterKnife.bind(this, view), and unbind nulls the same four fields.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

import android.view.View;

import butterknife.ButterKnife;

public class HouseResConfigActivity$MyAdapter$MainViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.manageCofig.HouseResConfigActivity.MyAdapter.MainViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a row layout that lacks any of these ids makes bind throw.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.brabeno.app.R.id.name, "field 'name'");
    target.name = finder.castView(view, com.brabeno.app.R.id.name, "field 'name'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.room_count, "field 'roomCount'");
    target.roomCount = finder.castView(view, com.brabeno.app.R.id.room_count, "field 'roomCount'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.hostel_count, "field 'hostelCount'");
    target.hostelCount = finder.castView(view, com.brabeno.app.R.id.hostel_count, "field 'hostelCount'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.empty_count, "field 'emptyCount'");
    target.emptyCount = finder.castView(view, com.brabeno.app.R.id.empty_count, "field 'emptyCount'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.roomCount = null;
    target.hostelCount = null;
    target.emptyCount = null;
  }
}
