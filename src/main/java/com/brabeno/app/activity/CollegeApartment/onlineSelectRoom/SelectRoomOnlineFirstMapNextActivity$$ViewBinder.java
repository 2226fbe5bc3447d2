/*
 * Binds the five view fields of SelectRoomOnlineFirstMapNextActivity when ButterKnife.bind is
 * called. Each view is looked up by id in the given source and cast to its field's type. unbind
 * clears the same five fields.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.view.NoScrollListView;

public class SelectRoomOnlineFirstMapNextActivity$$ViewBinder<T extends SelectRoomOnlineFirstMapNextActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when an id is missing from the source, so the activity layout must
    // contain all five ids. The quoted field name labels the missing view in the library's error.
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

  @Override
  public void unbind(T target) {
    // Clearing the fields releases the activity's view references. The fields stay unusable until
    // bind runs again.
    target.leftButton = null;
    target.premisesName = null;
    target.listView = null;
    target.premisesDoor = null;
    target.floorDirection = null;
  }
}
