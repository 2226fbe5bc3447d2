/*
 * Attaches the ten views that the floor water and electricity activity declares as fields, and
 * detaches them again. `bind` looks up each view by id in `source` and casts it to the field's
 * type; `unbind` clears the same ten fields. The title-bar ids (`leftButton`, `titleTxt`,
 * `right_text`, `tv_title2`) come from `io.rong.imkit.R`, and the floor lists, scroll views and
 * direction label come from the app's own `R`.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class HouseManageFloorWaterElcYiLanActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageFloorWaterElcYiLanActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each field follows the same two steps: `findRequiredView` locates the view, then `castView`
   * converts it to the field's declared type. The quoted field name is the label for that field in
   * the failure message when a view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    // From here on the ids are resolved through `com.brabeno.app.R` rather than the imported
    // `io.rong.imkit.R`, so each id must exist in the matching resource set.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_left_listview, "field 'floorLeftListview'");
    target.floorLeftListview = finder.castView(view, com.brabeno.app.R.id.floor_left_listview, "field 'floorLeftListview'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.middle_direction, "field 'middleDirection'");
    target.middleDirection = finder.castView(view, com.brabeno.app.R.id.middle_direction, "field 'middleDirection'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_right_listview, "field 'floorRightListview'");
    target.floorRightListview = finder.castView(view, com.brabeno.app.R.id.floor_right_listview, "field 'floorRightListview'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.floor_shape_list_layout, "field 'floorShapeListLayout'");
    target.floorShapeListLayout = finder.castView(view, com.brabeno.app.R.id.floor_shape_list_layout, "field 'floorShapeListLayout'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.left_scroll_view, "field 'leftScrollView'");
    target.leftScrollView = finder.castView(view, com.brabeno.app.R.id.left_scroll_view, "field 'leftScrollView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_scroll_view, "field 'rightScrollView'");
    target.rightScrollView = finder.castView(view, com.brabeno.app.R.id.right_scroll_view, "field 'rightScrollView'");
  }

  /**
   * Nulls the same ten fields that `bind` set, so the target stops holding references to its
   * views.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.floorLeftListview = null;
    target.middleDirection = null;
    target.floorRightListview = null;
    target.floorShapeListLayout = null;
    target.tvTitle2 = null;
    target.leftScrollView = null;
    target.rightScrollView = null;
  }
}
