/*
 * Binds the views of MaintainGroupAddActivity's layout to its fields by resource ID, and sends
 * clicks on the back button, the submit text and the manager field to its onViewClicked. bind
 * finds each view in source through the finder and casts it to the field's type. unbind clears the
 * same fourteen fields again.
 */
package com.brabeno.app.activity.Administrator.equipManage.basicData;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class MaintainGroupAddActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.equipManage.basicData.MaintainGroupAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field and method description when the ID is not found
    // in source, so every one of these IDs must exist in the layout.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled, so onViewClicked runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // titleTxt's ID comes from io.rong.imkit.R rather than the app's R, so the layout must include
    // a view carrying that library's titleTxt ID.
    target.titleTxt = finder.castView(finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'"), io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.rightText, "field 'rightText' and method 'onViewClicked'");
    target.rightText = finder.castView(view, R.id.rightText, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.addOrg = finder.castView(finder.findRequiredView(source, R.id.add_org, "field 'addOrg'"), R.id.add_org, "field 'addOrg'");
    target.tvUnitCode = finder.castView(finder.findRequiredView(source, R.id.tv_unit_code, "field 'tvUnitCode'"), R.id.tv_unit_code, "field 'tvUnitCode'");
    target.rlUnitCode = finder.castView(finder.findRequiredView(source, R.id.rl_unit_code, "field 'rlUnitCode'"), R.id.rl_unit_code, "field 'rlUnitCode'");
    view = finder.findRequiredView(source, R.id.tv_manager, "field 'tvManager' and method 'onViewClicked'");
    target.tvManager = finder.castView(view, R.id.tv_manager, "field 'tvManager'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPhone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
    target.tvDept = finder.castView(finder.findRequiredView(source, R.id.tv_dept, "field 'tvDept'"), R.id.tv_dept, "field 'tvDept'");
    target.tvIfWorkingState = finder.castView(finder.findRequiredView(source, R.id.tv_if_working_state, "field 'tvIfWorkingState'"), R.id.tv_if_working_state, "field 'tvIfWorkingState'");
    target.tbIfWorkingSwitch = finder.castView(finder.findRequiredView(source, R.id.tb_if_working_switch, "field 'tbIfWorkingSwitch'"), R.id.tb_if_working_switch, "field 'tbIfWorkingSwitch'");
    target.listView = finder.castView(finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
    // The scrollView field is bound to the maintain_group_layout ID, so that view must be a
    // ScrollView or the cast fails.
    target.scrollView = finder.castView(finder.findRequiredView(source, R.id.maintain_group_layout, "field 'scrollView'"), R.id.maintain_group_layout, "field 'scrollView'");
  }

  /**
   * Only the fields are nulled here; the click listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.tvName = null;
    target.addOrg = null;
    target.tvUnitCode = null;
    target.rlUnitCode = null;
    target.tvManager = null;
    target.tvPhone = null;
    target.tvDept = null;
    target.tvIfWorkingState = null;
    target.tbIfWorkingSwitch = null;
    target.listView = null;
    target.scrollView = null;
  }
}
