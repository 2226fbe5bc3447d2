/*
 * Connects the activity's back button, building name, door, direction text and floor list fields
 * to views in its layout, and clears them again. bind looks each view up by id in source and casts
 * it to the field's type, while unbind nulls the same five fields so the views can be released.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.view.NoScrollListView;

public class ChangeRoomOnlineFirstNext$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.changeRoom.ChangeRoomOnlineFirstNext> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout lacking one of these ids makes binding
   * fail with the quoted field name instead of leaving a null field behind.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.premises_name, "field 'premisesName'");
    target.premisesName = finder.castView(view, R.id.premises_name, "field 'premisesName'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.premises_door, "field 'premisesDoor'");
    target.premisesDoor = finder.castView(view, R.id.premises_door, "field 'premisesDoor'");
    view = finder.findRequiredView(source, R.id.floor_direction, "field 'floorDirection'");
    target.floorDirection = finder.castView(view, R.id.floor_direction, "field 'floorDirection'");
  }

  @Override public void unbind(T target) {
    target.leftButton = null;
    target.premisesName = null;
    target.listView = null;
    target.premisesDoor = null;
    target.floorDirection = null;
  }
}
