/*
 * Copies seven views from the inflated layout into the activity's package-visible fields, and
 * clears them again on unbind. bind looks up each view by id with findRequiredView and then casts
 * it with castView to the field's declared type; the quoted field name goes into the error raised
 * when a view is missing or has the wrong type. unbind nulls every field that bind set, so the
 * activity keeps no references to those views afterwards.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class AddNurientElementActivity$$ViewBinder<T extends AddNurientElementActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Assignment order does not matter here: each field is set independently from its own id, and
     * the shared local view is only reused as scratch.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
        target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
        view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
        view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
        target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
        view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
        target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.unit_spinner, "field 'unit_spinner'");
        target.unit_spinner = finder.castView(view, com.brabeno.app.R.id.unit_spinner, "field 'unit_spinner'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.et_sort, "field 'et_sort'");
        target.et_sort = finder.castView(view, com.brabeno.app.R.id.et_sort, "field 'et_sort'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.et_function, "field 'et_function'");
        target.et_function = finder.castView(view, com.brabeno.app.R.id.et_function, "field 'et_function'");
    }

    /**
     * Must clear the same set of fields that bind assigns; a field added to bind but not here
     * would keep its view reachable.
     */
    @Override public void unbind(T target) {
        target.leftButton = null;
        target.titleTxt = null;
        target.right_text = null;
        target.et_name = null;
        target.unit_spinner = null;
        target.et_sort = null;
        target.et_function = null;
    }
}
