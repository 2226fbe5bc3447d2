/*
 * Connects the four text views of an adapter group row to their holder fields. bind finds each
 * required view by id in source, fails with the given description if one is missing, and casts it
 * into the matching field of target. unbind nulls the same four fields. The holder's constructor
 * starts this by calling ButterKnife.bind on an inflated row.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HouseResConfigNewActivity$MyAdapter$MainViewHolder$$ViewBinder<T extends HouseResConfigNewActivity.MyAdapter.MainViewHolder> implements ButterKnife.ViewBinder<T> {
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
