/*
 * Wires the views of the score-configuration screen to its activity. bind looks up each required
 * view by id in the source, casts it to the field's declared type and stores it on the target, and
 * unbind sets the same six fields back to null so the activity no longer holds the views. Both
 * methods must cover the same fields. The quoted field name passed with each lookup is what
 * ButterKnife reports when a required view is absent or has the wrong type.
 */
package com.brabeno.app.activity.Administrator.AccumulateScoreAdmin;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.view.NoScrollListView;

import io.rong.imkit.R;

public class AddScoreConfigActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.AccumulateScoreAdmin.AddScoreConfigActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The first three ids come from the io.rong.imkit R class and the last three from the app's
    // own R class.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = (TextView) finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.module_spinner, "field 'module_spinner'");
    target.module_spinner = (Spinner) finder.castView(view, com.brabeno.app.R.id.module_spinner, "field 'module_spinner'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.module_list, "field 'module_list'");
    target.module_list = (NoScrollListView) finder.castView(view, com.brabeno.app.R.id.module_list, "field 'module_list'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_score, "field 'et_score'");
    target.et_score = (EditText) finder.castView(view, com.brabeno.app.R.id.et_score, "field 'et_score'");
  }

  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_text = null;
    target.module_spinner = null;
    target.module_list = null;
    target.et_score = null;
  }
}
