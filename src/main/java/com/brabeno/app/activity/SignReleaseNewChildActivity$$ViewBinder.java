/*
 * Connects each view field of SignReleaseNewChildActivity to the view with the matching resource
 * id, and later clears those references. ButterKnife.bind on the activity leads to bind, which
 * fills the fields in declaration order. unbind sets the same seventeen fields back to null. The
 * field names in the message strings match the activity's fields, so a failure points at the field
 * that could not be bound.
 */
package com.brabeno.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * The type parameter lets this binder serve SignReleaseNewChildActivity or any subclass, since it
 * only touches fields declared on that class.
 */
public class SignReleaseNewChildActivity$$ViewBinder<T extends SignReleaseNewChildActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose view tree is searched, which is the activity itself when bound with
   * ButterKnife.bind(this). The single view variable holds each lookup until it is cast into its
   * target field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required. If the layout lacks the id, findRequiredView fails with an error
    // naming the field instead of leaving it null. castView fails the same way when the found view
    // is not of the field's type, such as a TextView where a Button is expected.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'back_btn'");
    target.back_btn = finder.castView(view, R.id.back_btn, "field 'back_btn'");
    view = finder.findRequiredView(source, R.id.et_sign_release_title, "field 'et_sign_release_title'");
    target.et_sign_release_title = finder.castView(view, R.id.et_sign_release_title, "field 'et_sign_release_title'");
    view = finder.findRequiredView(source, R.id.am_state_tv, "field 'am_state_tv'");
    target.am_state_tv = finder.castView(view, R.id.am_state_tv, "field 'am_state_tv'");
    view = finder.findRequiredView(source, R.id.am_toggle, "field 'am_toggle'");
    target.am_toggle = finder.castView(view, R.id.am_toggle, "field 'am_toggle'");
    view = finder.findRequiredView(source, R.id.am_work_time_layout, "field 'am_work_time_layout'");
    target.am_work_time_layout = finder.castView(view, R.id.am_work_time_layout, "field 'am_work_time_layout'");
    view = finder.findRequiredView(source, R.id.am_work_time, "field 'am_work_time'");
    target.am_work_time = finder.castView(view, R.id.am_work_time, "field 'am_work_time'");
    view = finder.findRequiredView(source, R.id.am_check_time_layout, "field 'am_check_time_layout'");
    target.am_check_time_layout = finder.castView(view, R.id.am_check_time_layout, "field 'am_check_time_layout'");
    view = finder.findRequiredView(source, R.id.am_check_time, "field 'am_check_time'");
    target.am_check_time = finder.castView(view, R.id.am_check_time, "field 'am_check_time'");
    view = finder.findRequiredView(source, R.id.pm_state_tv, "field 'pm_state_tv'");
    target.pm_state_tv = finder.castView(view, R.id.pm_state_tv, "field 'pm_state_tv'");
    view = finder.findRequiredView(source, R.id.pm_toggle, "field 'pm_toggle'");
    target.pm_toggle = finder.castView(view, R.id.pm_toggle, "field 'pm_toggle'");
    view = finder.findRequiredView(source, R.id.pm_work_time_layout, "field 'pm_work_time_layout'");
    target.pm_work_time_layout = finder.castView(view, R.id.pm_work_time_layout, "field 'pm_work_time_layout'");
    view = finder.findRequiredView(source, R.id.pm_work_time, "field 'pm_work_time'");
    target.pm_work_time = finder.castView(view, R.id.pm_work_time, "field 'pm_work_time'");
    view = finder.findRequiredView(source, R.id.pm_check_time_layout, "field 'pm_check_time_layout'");
    target.pm_check_time_layout = finder.castView(view, R.id.pm_check_time_layout, "field 'pm_check_time_layout'");
    view = finder.findRequiredView(source, R.id.pm_check_time, "field 'pm_check_time'");
    target.pm_check_time = finder.castView(view, R.id.pm_check_time, "field 'pm_check_time'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    // The resource id is wordcount while the field is tv_wordCount, so renaming either one means
    // updating the id here and the description string.
    view = finder.findRequiredView(source, R.id.wordcount, "field 'tv_wordCount'");
    target.tv_wordCount = finder.castView(view, R.id.wordcount, "field 'tv_wordCount'");
    view = finder.findRequiredView(source, R.id.tv_save_child, "field 'tv_save_child'");
    target.tv_save_child = finder.castView(view, R.id.tv_save_child, "field 'tv_save_child'");
  }

  /**
   * Drops every view reference taken in bind, so the activity no longer holds the views; any later
   * use of these fields sees null.
   */
  @Override public void unbind(T target) {
    target.back_btn = null;
    target.et_sign_release_title = null;
    target.am_state_tv = null;
    target.am_toggle = null;
    target.am_work_time_layout = null;
    target.am_work_time = null;
    target.am_check_time_layout = null;
    target.am_check_time = null;
    target.pm_state_tv = null;
    target.pm_toggle = null;
    target.pm_work_time_layout = null;
    target.pm_work_time = null;
    target.pm_check_time_layout = null;
    target.pm_check_time = null;
    target.tv_desc = null;
    target.tv_wordCount = null;
    target.tv_save_child = null;
  }
}
