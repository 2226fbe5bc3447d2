/*
 * Fills the five text views of an area group row, looking each one up by id in the row view passed
 * to MainViewHolder's constructor, and clears the references on unbind.
 */
package com.brabeno.app.activity.CollegeProperty.PremisesOwners;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class PremisesOwnerMainActivity$MyAdapter$MainViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeProperty.PremisesOwners.PremisesOwnerMainActivity.MyAdapter.MainViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Every lookup is required, so the group row layout must contain all five ids or binding fails
    // with the quoted field description.
    target.name = finder.castView(finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
    target.roomCount = finder.castView(finder.findRequiredView(source, R.id.room_count, "field 'roomCount'"), R.id.room_count, "field 'roomCount'");
    target.inCount = finder.castView(finder.findRequiredView(source, R.id.in_count, "field 'inCount'"), R.id.in_count, "field 'inCount'");
    target.emptyCount = finder.castView(finder.findRequiredView(source, R.id.hostel_count, "field 'emptyCount'"), R.id.hostel_count, "field 'emptyCount'");
    target.occRate = finder.castView(finder.findRequiredView(source, R.id.empty_count, "field 'occRate'"), R.id.empty_count, "field 'occRate'");
  }

  @Override
  public void unbind(T target) {
    // Releases all five row views from the holder.
    target.name = null;
    target.roomCount = null;
    target.inCount = null;
    target.emptyCount = null;
    target.occRate = null;
  }
}
