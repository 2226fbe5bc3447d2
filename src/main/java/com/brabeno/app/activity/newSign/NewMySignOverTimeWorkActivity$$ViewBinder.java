/*
 * Binds the overtime-detail activity's ten view fields to views found in a source and clears them
 * again on unbind. Each field is looked up with a required-view find and then cast with the same
 * id. The description string names the field in any error ButterKnife raises. Some ids come from
 * the imported io.rong.imkit R class and others from the app's own R class, written out in full.
 */
package com.brabeno.app.activity.newSign;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.view.NoScrollListView;

import io.rong.imkit.R;

public class NewMySignOverTimeWorkActivity$$ViewBinder<T extends NewMySignOverTimeWorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each found view is cast straight into its target field
    // before the next lookup overwrites the local.
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    target.right_Button = (ImageButton) finder.castView(view, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'tv_reason'");
    target.tv_reason = (EditText) finder.castView(view, R.id.tv_reason, "field 'tv_reason'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_creat_time, "field 'tv_creat_time'");
    target.tv_creat_time = (TextView) finder.castView(view, com.brabeno.app.R.id.tv_creat_time, "field 'tv_creat_time'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_leave_time, "field 'tv_leave_time'");
    target.tv_leave_time = (TextView) finder.castView(view, com.brabeno.app.R.id.tv_leave_time, "field 'tv_leave_time'");
    view = finder.findRequiredView(source, R.id.tv_time_long, "field 'tv_time_long'");
    target.tv_time_long = (TextView) finder.castView(view, R.id.tv_time_long, "field 'tv_time_long'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_state, "field 'tv_state'");
    target.tv_state = (TextView) finder.castView(view, com.brabeno.app.R.id.tv_state, "field 'tv_state'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_commit, "field 'tv_commit'");
    target.tv_commit = (TextView) finder.castView(view, com.brabeno.app.R.id.tv_commit, "field 'tv_commit'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listview, "field 'listview'");
    target.listview = (NoScrollListView) finder.castView(view, com.brabeno.app.R.id.listview, "field 'listview'");
  }

  /**
   * Nulls every field that bind set, so the target no longer holds view references after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_Button = null;
    target.tv_reason = null;
    target.tv_creat_time = null;
    target.tv_leave_time = null;
    target.tv_time_long = null;
    target.tv_state = null;
    target.tv_commit = null;
    target.listview = null;
  }
}
