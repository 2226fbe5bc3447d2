/*
 * Connects the overtime request screen's view fields to the views in its inflated layout and later
 * releases them. bind looks up each of the nine views by id through the ButterKnife finder and
 * casts it to the field's type, and unbind sets the same nine fields back to null. Some ids are
 * referenced through the imported io.rong.imkit R class and others through the app's own R class.
 */
package com.brabeno.app.activity.newSign;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class NewSignOverTimeWorkActivity$$ViewBinder<T extends NewSignOverTimeWorkActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. findRequiredView fails when the id is absent, and
        // castView fails when the view has a different type; both name the field in the error
        // using the description string.
        View view;
        view = (View) finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
        target.leftButton = (ImageButton) finder.castView(view, R.id.leftButton, "field 'leftButton'");
        view = (View) finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = (TextView) finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
        view = (View) finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
        target.right_text = (TextView) finder.castView(view, R.id.right_text, "field 'right_text'");
        view = (View) finder.findRequiredView(source, R.id.tv_reason, "field 'tv_reason'");
        target.tv_reason = (EditText) finder.castView(view, R.id.tv_reason, "field 'tv_reason'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_starttime, "field 'tv_starttime'");
        target.tv_starttime = (TextView) finder.castView(view, com.brabeno.app.R.id.tv_starttime, "field 'tv_starttime'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_endtime, "field 'tv_endtime'");
        target.tv_endtime = (TextView) finder.castView(view, com.brabeno.app.R.id.tv_endtime, "field 'tv_endtime'");
        view = (View) finder.findRequiredView(source, R.id.tv_time_long, "field 'tv_time_long'");
        target.tv_time_long = (EditText) finder.castView(view, R.id.tv_time_long, "field 'tv_time_long'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_address, "field 'tv_address'");
        target.tv_address = (TextView) finder.castView(view, com.brabeno.app.R.id.tv_address, "field 'tv_address'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_commit, "field 'tv_commit'");
        target.tv_commit = (TextView) finder.castView(view, com.brabeno.app.R.id.tv_commit, "field 'tv_commit'");
    }

    /**
     * Mirrors bind: every field assigned there is cleared here, so the activity keeps no view
     * references after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.leftButton = null;
        target.titleTxt = null;
        target.right_text = null;
        target.tv_reason = null;
        target.tv_starttime = null;
        target.tv_endtime = null;
        target.tv_time_long = null;
        target.tv_address = null;
        target.tv_commit = null;
    }
}
