/*
 * ButterKnife binder for SchoolRepairEvaluateActivity. bind finds the rating bar and the comment
 * EditText by id in the source and assigns them to the target's package-visible fields. unbind
 * clears both fields.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SchoolRepairEvaluateActivity$$ViewBinder<T extends SchoolRepairEvaluateActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, and the field name is passed so the error
        // names the field.
        view = (View) finder.findRequiredView(source, R.id.evaluate_ratingBar, "field 'evaluateRatingBar'");
        target.evaluateRatingBar = (RatingBar) finder.castView(view, R.id.evaluate_ratingBar, "field 'evaluateRatingBar'");
        view = (View) finder.findRequiredView(source, R.id.evaluate_content, "field 'evaluateContent'");
        target.evaluateContent = (EditText) finder.castView(view, R.id.evaluate_content, "field 'evaluateContent'");
    }

    @Override
    public void unbind(T target) {
        target.evaluateRatingBar = null;
        target.evaluateContent = null;
    }
}
