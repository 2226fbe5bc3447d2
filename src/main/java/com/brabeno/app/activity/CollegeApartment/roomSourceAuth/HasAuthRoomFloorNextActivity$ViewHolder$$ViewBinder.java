/*
 * Binds the five TextViews of one floor-list row to a ViewHolder. bind finds each by id in the row
 * view passed as source and casts it into the holder's field, and unbind nulls them again. It runs
 * when the ViewHolder constructor calls ButterKnife.bind(this, view), once for each newly inflated
 * row.
 */
package com.brabeno.app.activity.CollegeApartment.roomSourceAuth;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HasAuthRoomFloorNextActivity$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.roomSourceAuth.HasAuthRoomFloorNextActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Unlike the activity's binder, every id here comes from the app's own R class.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.floor_num, "field 'floorNum'");
    target.floorNum = finder.castView(view, R.id.floor_num, "field 'floorNum'");
    view = finder.findRequiredView(source, R.id.floor_all_rooms, "field 'floorAllRooms'");
    target.floorAllRooms = finder.castView(view, R.id.floor_all_rooms, "field 'floorAllRooms'");
    view = finder.findRequiredView(source, R.id.floor_all_beds, "field 'floorAllBeds'");
    target.floorAllBeds = finder.castView(view, R.id.floor_all_beds, "field 'floorAllBeds'");
    view = finder.findRequiredView(source, R.id.floor_use_beds, "field 'floorUseBeds'");
    target.floorUseBeds = finder.castView(view, R.id.floor_use_beds, "field 'floorUseBeds'");
    view = finder.findRequiredView(source, R.id.floor_unuse_beds, "field 'floorUnuseBeds'");
    target.floorUnuseBeds = finder.castView(view, R.id.floor_unuse_beds, "field 'floorUnuseBeds'");
  }

  /**
   * Clears the five row fields; the holder cannot update its row again until it is rebound.
   */
  @Override
  public void unbind(T target) {
    target.floorNum = null;
    target.floorAllRooms = null;
    target.floorAllBeds = null;
    target.floorUseBeds = null;
    target.floorUnuseBeds = null;
  }
}
