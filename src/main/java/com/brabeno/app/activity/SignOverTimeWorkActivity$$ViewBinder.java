/*
 * Connects the overtime activity's view fields to its inflated layout. bind looks up each view by
 * id in the source, casts it to the field's declared type and stores it on the target. unbind sets
 * the same nine fields back to null. bind must run after the layout is set and before any field is
 * used.
 */
package com.brabeno.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class SignOverTimeWorkActivity$$ViewBinder<T extends SignOverTimeWorkActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws if the id is absent, naming the field from the description
   * string. castView then casts the view to the type of the field it is assigned to, such as
   * EditText for tv_reason.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // R in this file is io.rong.imkit.R, matching the titleTxt annotation; most of the app's own
    // ids are written out as com.brabeno.app.R.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    // The description says 'right_Button' to match the field name, while the layout id is written
    // right_button.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    target.right_Button = finder.castView(view, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'tv_reason'");
    target.tv_reason = finder.castView(view, R.id.tv_reason, "field 'tv_reason'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_starttime, "field 'tv_starttime'");
    target.tv_starttime = finder.castView(view, com.brabeno.app.R.id.tv_starttime, "field 'tv_starttime'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_endtime, "field 'tv_endtime'");
    target.tv_endtime = finder.castView(view, com.brabeno.app.R.id.tv_endtime, "field 'tv_endtime'");
    view = finder.findRequiredView(source, R.id.tv_time_long, "field 'tv_time_long'");
    target.tv_time_long = finder.castView(view, R.id.tv_time_long, "field 'tv_time_long'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, com.brabeno.app.R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_commit, "field 'tv_commit'");
    target.tv_commit = finder.castView(view, com.brabeno.app.R.id.tv_commit, "field 'tv_commit'");
  }

  /**
   * Clearing every field lets the target stop holding references to the views once they are no
   * longer needed.
   */
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_Button = null;
    target.tv_reason = null;
    target.tv_starttime = null;
    target.tv_endtime = null;
    target.tv_time_long = null;
    target.tv_address = null;
    target.tv_commit = null;
  }
}
