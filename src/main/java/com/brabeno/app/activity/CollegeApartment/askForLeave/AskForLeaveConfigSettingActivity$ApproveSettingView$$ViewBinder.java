/*
 * Finds the six views of one approval-setting row inside source and stores them on that row's
 * fields, and unbind clears them again. No listeners are attached here, because the activity wires
 * the row's delete button, day fields and approver area itself through the row's getters.
 */
package com.brabeno.app.activity.CollegeApartment.askForLeave;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class AskForLeaveConfigSettingActivity$ApproveSettingView$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment
    .askForLeave.AskForLeaveConfigSettingActivity.ApproveSettingView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a row layout that lacks any of these ids fails during bind
    // instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.tv_index, "field 'tvIndex'");
    target.tvIndex = finder.castView(view, R.id.tv_index, "field 'tvIndex'");
    view = finder.findRequiredView(source, R.id.btn_del_setting, "field 'btnDelSetting'");
    target.btnDelSetting = finder.castView(view, R.id.btn_del_setting, "field 'btnDelSetting'");
    view = finder.findRequiredView(source, R.id.et_more_than_day, "field 'etMoreThanDay'");
    target.etMoreThanDay = finder.castView(view, R.id.et_more_than_day, "field 'etMoreThanDay'");
    view = finder.findRequiredView(source, R.id.et_less_than_day, "field 'etLessThanDay'");
    target.etLessThanDay = finder.castView(view, R.id.et_less_than_day, "field 'etLessThanDay'");
    view = finder.findRequiredView(source, R.id.tv_approvers, "field 'tvApprovers'");
    target.tvApprovers = finder.castView(view, R.id.tv_approvers, "field 'tvApprovers'");
    view = finder.findRequiredView(source, R.id.approvers_layout, "field 'llApprovers'");
    target.llApprovers = finder.castView(view, R.id.approvers_layout, "field 'llApprovers'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field lets a discarded row drop its child views together with its own
    // references.
    target.tvIndex = null;
    target.btnDelSetting = null;
    target.etMoreThanDay = null;
    target.etLessThanDay = null;
    target.tvApprovers = null;
    target.llApprovers = null;
  }
}
