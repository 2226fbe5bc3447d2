/*
 * Fills the six text views of a building child row, including its running number, from the row
 * view passed to ViewHolder's constructor, and unbind drops them again. It binds the same five ids
 * as the group row binder plus no.
 */
package com.brabeno.app.activity.CollegeProperty.PremisesOwners;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class PremisesOwnerMainActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeProperty.PremisesOwners.PremisesOwnerMainActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The child row layout needs the no id as well as the five ids shared with the group row,
    // because every lookup here is required.
    target.no = finder.castView(finder.findRequiredView(source, R.id.no, "field 'no'"), R.id.no, "field 'no'");
    target.name = finder.castView(finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
    target.roomCount = finder.castView(finder.findRequiredView(source, R.id.room_count, "field 'roomCount'"), R.id.room_count, "field 'roomCount'");
    target.inCount = finder.castView(finder.findRequiredView(source, R.id.in_count, "field 'inCount'"), R.id.in_count, "field 'inCount'");
    target.emptyCount = finder.castView(finder.findRequiredView(source, R.id.hostel_count, "field 'emptyCount'"), R.id.hostel_count, "field 'emptyCount'");
    target.occRate = finder.castView(finder.findRequiredView(source, R.id.empty_count, "field 'occRate'"), R.id.empty_count, "field 'occRate'");
  }

  @Override
  public void unbind(T target) {
    // Clears all six references the holder took in bind.
    target.no = null;
    target.name = null;
    target.roomCount = null;
    target.inCount = null;
    target.emptyCount = null;
    target.occRate = null;
  }
}
