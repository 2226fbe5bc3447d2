/*
 * Connects the seven view fields of AddFileTypeActivity to views found in a source object. bind
 * looks up each view by id with findRequiredView, which requires the view to exist, then casts it
 * to the field's type and stores it on the target. unbind clears the same fields to null.
 */
package com.brabeno.app.activity.FileShare;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class AddFileTypeActivity$$ViewBinder<T extends com.brabeno.app.activity.FileShare.AddFileTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
    // et_type, et_sort and et_function use ids from the app's own R class; leftButton, titleTxt,
    // right_text and et_name use ids from the imkit R class. castView returns the type of the
    // field, so et_type becomes a TextView.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_type, "field 'et_type'");
    target.et_type = finder.castView(view, com.brabeno.app.R.id.et_type, "field 'et_type'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_sort, "field 'et_sort'");
    target.et_sort = finder.castView(view, com.brabeno.app.R.id.et_sort, "field 'et_sort'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_function, "field 'et_function'");
    target.et_function = finder.castView(view, com.brabeno.app.R.id.et_function, "field 'et_function'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set, so the target drops its view references until bind runs
    // again.
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.et_type = null;
    target.et_name = null;
    target.et_sort = null;
    target.et_function = null;
  }
}
