/*
 * Binds the activity's annotated view fields to views in its layout and releases them again. bind
 * looks up each view by resource id in the source, casts it to the field's declared type and
 * assigns ten fields; unbind nulls those same ten fields. bind must therefore run before any field
 * is read, and the views must not be used after unbind.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ManageFloorRoomEditActivity$$ViewBinder<T extends ManageFloorRoomEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view comes from findRequiredView, so a layout without one of these ids fails here and the
   * message names the quoted field, instead of the field being left null. castView then converts
   * the found view to the field's type, such as ImageButton, TextView, RecyclerView or
   * LinearLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.right_button, "field 'rightButton'");
    target.rightButton = finder.castView(view, R.id.right_button, "field 'rightButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view = finder.findRequiredView(source, R.id.manage_floor_room_count, "field 'manageFloorRoomCount'");
    target.manageFloorRoomCount = finder.castView(view, R.id.manage_floor_room_count, "field 'manageFloorRoomCount'");
    view = finder.findRequiredView(source, R.id.manage_floor_count, "field 'manageFloorCount'");
    target.manageFloorCount = finder.castView(view, R.id.manage_floor_count, "field 'manageFloorCount'");
    view = finder.findRequiredView(source, R.id.floor_left_listview, "field 'floorLeftListview'");
    target.floorLeftListview = finder.castView(view, R.id.floor_left_listview, "field 'floorLeftListview'");
    view = finder.findRequiredView(source, R.id.floor_right_listview, "field 'floorRightListview'");
    target.floorRightListview = finder.castView(view, R.id.floor_right_listview, "field 'floorRightListview'");
    view = finder.findRequiredView(source, R.id.floor_shape_list_layout, "field 'floorShapeListLayout'");
    target.floorShapeListLayout = finder.castView(view, R.id.floor_shape_list_layout, "field 'floorShapeListLayout'");
    view = finder.findRequiredView(source, R.id.middle_direction, "field 'middleDirection'");
    target.middleDirection = finder.castView(view, R.id.middle_direction, "field 'middleDirection'");
  }

  /**
   * Clears exactly the fields that bind assigned, so the activity keeps no reference to the views
   * once they are unbound.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.rightButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.manageFloorRoomCount = null;
    target.manageFloorCount = null;
    target.floorLeftListview = null;
    target.floorRightListview = null;
    target.floorShapeListLayout = null;
    target.middleDirection = null;
  }
}
