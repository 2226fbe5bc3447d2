/*
 * Wires the activity's view fields to views found in its layout, and later releases them. bind
 * looks up each view by its id, casts it to the field's declared type and assigns it. unbind sets
 * the same six fields back to null, so it belongs after bind.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class CollegeFoodActivity$$ViewBinder<T extends CollegeFoodActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when no view has this id, so
    // every id here must exist in the layout the activity sets before binding.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    target.right_Button = finder.castView(view, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.college_my_food_list, "field 'college_my_food_list'");
    target.college_my_food_list = finder.castView(view, com.brabeno.app.R.id.college_my_food_list, "field 'college_my_food_list'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.college_food_manage_list, "field 'college_food_manage_list'");
    target.college_food_manage_list = finder.castView(view, com.brabeno.app.R.id.college_food_manage_list, "field 'college_food_manage_list'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.admin_layout, "field 'adminLayout'");
    target.adminLayout = finder.castView(view, com.brabeno.app.R.id.admin_layout, "field 'adminLayout'");
  }

  /**
   * Clears every field that bind set, so the activity holds no view references afterwards and
   * those fields read as null.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_Button = null;
    target.college_my_food_list = null;
    target.college_food_manage_list = null;
    target.adminLayout = null;
  }
}
