/*
 * Binds eight views of the card-config screen (title bar, name field, college and window rows and
 * their texts) to the activity's fields by id, and unbind clears them. bind must follow
 * setContentView, because each lookup searches the source's view tree.
 */
package com.brabeno.app.activity.Administrator.cardconfig;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class AddCollegeCardConfigActivity$$ViewBinder<T extends AddCollegeCardConfigActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required and then cast to the field's declared type, so a missing id or
        // a mismatched type fails here with the field named.
        view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
        target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
        view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
        view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
        target.right_text = finder.castView(view, R.id.right_text, "field 'right_text'");
        view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
        target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
        view = finder.findRequiredView(source, R.id.ll_college, "field 'll_college'");
        target.ll_college = finder.castView(view, R.id.ll_college, "field 'll_college'");
        view = finder.findRequiredView(source, R.id.et_college, "field 'et_college'");
        target.et_college = finder.castView(view, R.id.et_college, "field 'et_college'");
        view = finder.findRequiredView(source, R.id.ll_window, "field 'll_window'");
        target.ll_window = finder.castView(view, R.id.ll_window, "field 'll_window'");
        view = finder.findRequiredView(source, R.id.et_windows, "field 'et_windows'");
        target.et_windows = finder.castView(view, R.id.et_windows, "field 'et_windows'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the same eight fields releases the views when the activity unbinds.
        target.leftButton = null;
        target.titleTxt = null;
        target.right_text = null;
        target.et_name = null;
        target.ll_college = null;
        target.et_college = null;
        target.ll_window = null;
        target.et_windows = null;
    }
}
