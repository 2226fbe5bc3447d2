/*
 * Connects the five widget fields of WeightStandardListActivity to views in the inflated layout,
 * then clears them again. The activity must call bind before it reads any of these fields, and
 * unbind sets them back to null.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;

import butterknife.ButterKnife;

public class WeightStandardListActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeHealthFood.WeightStandardListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a missing id throws here with the field name in the message
   * instead of leaving the field null. The title text id comes from the io.rong.imkit resource
   * class, not from the app's own R.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    target.right_Button = finder.castView(view, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.category_list, "field 'category_list'");
    target.category_list = finder.castView(view, com.brabeno.app.R.id.category_list, "field 'category_list'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
    target.add_btn = finder.castView(view, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
  }

  /**
   * Removes every view reference set in bind, so the target no longer holds the views once
   * unbound.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_Button = null;
    target.category_list = null;
    target.add_btn = null;
  }
}
