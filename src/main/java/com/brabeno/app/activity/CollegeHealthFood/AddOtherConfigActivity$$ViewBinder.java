/*
 * Copies the views of the inflated edit screen into the matching fields of an
 * AddOtherConfigActivity, and clears those fields again. bind looks up each id with
 * findRequiredView, which throws when the id is absent from the layout. It then casts the view to
 * the type the field declares. unbind sets the same ten fields to null so the activity no longer
 * holds the views. The activity runs this through ButterKnife.bind in onCreate, before any field
 * is read.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class AddOtherConfigActivity$$ViewBinder<T extends AddOtherConfigActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * The description string passed with each lookup goes into the error for that field, so a failed
   * lookup names the field that could not be found. The first three ids come from the imported
   * io.rong.imkit R class; the others are qualified with the app's own R class.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_number, "field 'et_number'");
    target.et_number = finder.castView(view, com.brabeno.app.R.id.et_number, "field 'et_number'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, com.brabeno.app.R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_jcl, "field 'et_jcl'");
    target.et_jcl = finder.castView(view, com.brabeno.app.R.id.et_jcl, "field 'et_jcl'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_spyy, "field 'et_spyy'");
    target.et_spyy = finder.castView(view, com.brabeno.app.R.id.et_spyy, "field 'et_spyy'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_kg_prince, "field 'et_kg_prince'");
    target.et_kg_prince = finder.castView(view, com.brabeno.app.R.id.et_kg_prince, "field 'et_kg_prince'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_500g_prince, "field 'et_500g_prince'");
    target.et_500g_prince = finder.castView(view, com.brabeno.app.R.id.et_500g_prince, "field 'et_500g_prince'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_100g_prince, "field 'et_100g_prince'");
    target.et_100g_prince = finder.castView(view, com.brabeno.app.R.id.et_100g_prince, "field 'et_100g_prince'");
  }

  /**
   * Nulls exactly the ten fields that bind assigned, in the same order.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.et_number = null;
    target.et_name = null;
    target.et_jcl = null;
    target.et_spyy = null;
    target.et_kg_prince = null;
    target.et_500g_prince = null;
    target.et_100g_prince = null;
  }
}
