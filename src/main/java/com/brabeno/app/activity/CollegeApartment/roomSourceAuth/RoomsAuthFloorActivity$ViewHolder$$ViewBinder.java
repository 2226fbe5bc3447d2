/*
 * Binds the seven child views of one floor row to a RoomsAuthFloorActivity.ViewHolder, and
 * releases them. The holder's constructor calls ButterKnife.bind with the inflated row as source,
 * which reaches this binder. getView then reuses that holder through the row's tag.
 */
package com.brabeno.app.activity.CollegeApartment.roomSourceAuth;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * T is bounded by the holder type, so the assignments reach its package-private fields directly.
 */
public class RoomsAuthFloorActivity$ViewHolder$$ViewBinder<T extends RoomsAuthFloorActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Each lookup is required. A row layout without one of these ids fails during bind, and the
    // field named in the description string appears in the error.
    target.floorNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.floor_num, "field 'floorNum'"), R.id.floor_num, "field 'floorNum'");
    target.floorAllRooms = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.floor_all_rooms, "field 'floorAllRooms'"), R.id.floor_all_rooms, "field 'floorAllRooms'");
    target.floorAllBeds = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.floor_all_beds, "field 'floorAllBeds'"), R.id.floor_all_beds, "field 'floorAllBeds'");
    target.floorUseBeds = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.floor_use_beds, "field 'floorUseBeds'"), R.id.floor_use_beds, "field 'floorUseBeds'");
    target.floorUnuseBeds = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.floor_unuse_beds, "field 'floorUnuseBeds'"), R.id.floor_unuse_beds, "field 'floorUnuseBeds'");
    target.floorSelects = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.floor_selects, "field 'floorSelects'"), R.id.floor_selects, "field 'floorSelects'");
    target.checkbox = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'"), R.id.checkbox, "field 'checkbox'");
  }

  /**
   * Nulls the same seven fields that bind set, so the holder cannot be used until it is bound
   * again.
   */
  @Override
  public void unbind(T target) {
    target.floorNum = null;
    target.floorAllRooms = null;
    target.floorAllBeds = null;
    target.floorUseBeds = null;
    target.floorUnuseBeds = null;
    target.floorSelects = null;
    target.checkbox = null;
  }
}
