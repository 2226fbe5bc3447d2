/*
 * Binds the activity's four view fields from its layout. bind looks up each id as a required view,
 * casts it to the field's type and assigns it. unbind sets the same four fields back to null so
 * the activity stops holding the views.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class HealthFoodParamsConfigActivity$$ViewBinder<T extends HealthFoodParamsConfigActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // The unqualified R here is io.rong.imkit.R, so titleTxt is looked up by that class's id. The
    // fields below it use com.brabeno.app.R.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    // The field name right_Button differs in case from the id right_button; the quoted text is
    // only the field description passed to the finder, not a lookup key.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    target.right_Button = finder.castView(view, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.params_config_menu_list, "field 'params_config_menu_list'");
    target.params_config_menu_list = finder.castView(view, com.brabeno.app.R.id.params_config_menu_list, "field 'params_config_menu_list'");
  }

  /**
   * Clears exactly the fields that bind assigned, in the same order.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_Button = null;
    target.params_config_menu_list = null;
  }
}
