/*
 * Binds the ten views that AddHealthParamActivity marks with @Bind through ButterKnife's Finder.
 * bind resolves each id in the given source and casts it to the field's declared type. unbind sets
 * the same fields back to null.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class AddHealthParamActivity$$ViewBinder<T extends AddHealthParamActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id stops binding with an error that includes the quoted
    // field description.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_or_edit_left, "field 'leftButton'");
    target.leftButton = finder.castView(view, com.brabeno.app.R.id.add_or_edit_left, "field 'leftButton'");
    // The titleTxt id comes from io.rong.imkit.R, the R imported here. Every other id is written
    // out as com.brabeno.app.R, so changing the import would change only this lookup.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.add_or_edit_right, "field 'right_text'");
    target.right_text = finder.castView(view, com.brabeno.app.R.id.add_or_edit_right, "field 'right_text'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, com.brabeno.app.R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_unit, "field 'et_unit'");
    target.et_unit = finder.castView(view, com.brabeno.app.R.id.et_unit, "field 'et_unit'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_low, "field 'et_low'");
    target.et_low = finder.castView(view, com.brabeno.app.R.id.et_low, "field 'et_low'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_high, "field 'et_high'");
    target.et_high = finder.castView(view, com.brabeno.app.R.id.et_high, "field 'et_high'");
    // et_element is bound as a TextView and et_element_right as an ImageView, matching their field
    // types. castView performs the conversion.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_element, "field 'et_element'");
    target.et_element = finder.castView(view, com.brabeno.app.R.id.et_element, "field 'et_element'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_element_right, "field 'et_element_right'");
    target.et_element_right = finder.castView(view, com.brabeno.app.R.id.et_element_right, "field 'et_element_right'");
    // et_function is the last of the ten bindings. Adding a field means one more find and cast
    // pair here and one more null assignment in unbind.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_function, "field 'et_function'");
    target.et_function = finder.castView(view, com.brabeno.app.R.id.et_function, "field 'et_function'");
  }

  @Override public void unbind(T target) {
    // Clearing all ten fields drops the activity's references to the views. The list matches bind
    // one for one.
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.et_name = null;
    target.et_unit = null;
    target.et_low = null;
    target.et_high = null;
    target.et_element = null;
    target.et_element_right = null;
    target.et_function = null;
  }
}
