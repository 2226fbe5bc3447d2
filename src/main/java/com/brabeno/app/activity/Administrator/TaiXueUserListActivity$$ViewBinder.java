/*
 * Connects the user list filter panel to its activity. Ten buttons, grouped as state, gender and
 * new-user filters, are each stored in a field of the target and wired to its onClick. A commit
 * button is wired to the same onClick but is not stored in a field. Because every listener calls
 * the same method, the activity tells the buttons apart by view id. unbind clears the ten fields;
 * the commit button, having no field, needs no clearing.
 */
package com.brabeno.app.activity.Administrator;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class TaiXueUserListActivity$$ViewBinder<T extends TaiXueUserListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout lacking any of these ids fails at bind time
   * with a message naming the field or method that needed it, rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // First group: the four state filter buttons, each looked up, stored and wired in the same
    // three steps.
    view = finder.findRequiredView(source, R.id.btn_state_all, "field 'btnStateAll' and method 'onClick'");
    target.btnStateAll = finder.castView(view, R.id.btn_state_all, "field 'btnStateAll'");
    // The debouncing wrapper ignores a click that arrives while an earlier one is still being
    // handled, then forwards the view to onClick.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          // Passes the clicked view, whose id identifies which filter was tapped.
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_state_normal, "field 'btnStateNormal' and method 'onClick'");
    target.btnStateNormal = finder.castView(view, R.id.btn_state_normal, "field 'btnStateNormal'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_state_delete, "field 'btnStateDelete' and method 'onClick'");
    target.btnStateDelete = finder.castView(view, R.id.btn_state_delete, "field 'btnStateDelete'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_state_abord, "field 'btnStateAbord' and method 'onClick'");
    target.btnStateAbord = finder.castView(view, R.id.btn_state_abord, "field 'btnStateAbord'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    // Second group: four gender filter buttons, bound exactly like the state buttons.
    view = finder.findRequiredView(source, R.id.btn_gender_all, "field 'btnGenderAll' and method 'onClick'");
    target.btnGenderAll = finder.castView(view, R.id.btn_gender_all, "field 'btnGenderAll'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_gender_unset, "field 'btnGenderUnset' and method 'onClick'");
    target.btnGenderUnset = finder.castView(view, R.id.btn_gender_unset, "field 'btnGenderUnset'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_gender_male, "field 'btnGenderMale' and method 'onClick'");
    target.btnGenderMale = finder.castView(view, R.id.btn_gender_male, "field 'btnGenderMale'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_gender_female, "field 'btnGenderFemale' and method 'onClick'");
    target.btnGenderFemale = finder.castView(view, R.id.btn_gender_female, "field 'btnGenderFemale'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    // Third group: two new-user filter buttons, all and day.
    view = finder.findRequiredView(source, R.id.btn_new_user_filter_all, "field 'btnNewUserFilterAll' and method 'onClick'");
    target.btnNewUserFilterAll = finder.castView(view, R.id.btn_new_user_filter_all, "field 'btnNewUserFilterAll'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_new_user_filter_day, "field 'btnNewUserFilterDay' and method 'onClick'");
    target.btnNewUserFilterDay = finder.castView(view, R.id.btn_new_user_filter_day, "field 'btnNewUserFilterDay'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    // The commit button has a click handler only, so its description names just the method and
    // nothing is stored on the target.
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Drops the references to the ten buttons so the activity stops holding those views after
   * unbinding; the click listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.btnStateAll = null;
    target.btnStateNormal = null;
    target.btnStateDelete = null;
    target.btnStateAbord = null;
    target.btnGenderAll = null;
    target.btnGenderUnset = null;
    target.btnGenderMale = null;
    target.btnGenderFemale = null;
    target.btnNewUserFilterAll = null;
    target.btnNewUserFilterDay = null;
  }
}
