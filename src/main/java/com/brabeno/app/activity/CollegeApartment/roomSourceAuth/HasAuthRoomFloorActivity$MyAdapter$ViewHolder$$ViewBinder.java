/*
 * Fills the five TextView fields of the adapter's ViewHolder from one inflated list-row view and
 * nulls them on unbind.
 */
package com.brabeno.app.activity.CollegeApartment.roomSourceAuth;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HasAuthRoomFloorActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.roomSourceAuth.HasAuthRoomFloorActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails bind with the quoted field description if the row layout lacks
    // the id; the cast then matches the holder's TextView field type.
    view = finder.findRequiredView(source, R.id.floor_num, "field 'floorNum'");
    target.floorNum = finder.castView(view, R.id.floor_num, "field 'floorNum'");
    view = finder.findRequiredView(source, R.id.floor_all_rooms, "field 'floorAllRooms'");
    target.floorAllRooms = finder.castView(view, R.id.floor_all_rooms, "field 'floorAllRooms'");
    view = finder.findRequiredView(source, R.id.floor_all_beds, "field 'floorAllBeds'");
    target.floorAllBeds = finder.castView(view, R.id.floor_all_beds, "field 'floorAllBeds'");
    view = finder.findRequiredView(source, R.id.floor_unuse_beds, "field 'floorUnuseBeds'");
    target.floorUnuseBeds = finder.castView(view, R.id.floor_unuse_beds, "field 'floorUnuseBeds'");
    view = finder.findRequiredView(source, R.id.floor_rates, "field 'floorRates'");
    target.floorRates = finder.castView(view, R.id.floor_rates, "field 'floorRates'");
  }

  @Override
  public void unbind(T target) {
    // Nulling mirrors the five assignments in bind, so the two lists must be kept in step.
    target.floorNum = null;
    target.floorAllRooms = null;
    target.floorAllBeds = null;
    target.floorUnuseBeds = null;
    target.floorRates = null;
  }
}
