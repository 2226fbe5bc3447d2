/*
 * Binds the activity's annotated view fields to views in its inflated layout and later releases
 * them. The bind method finds each required view by id in the source and casts it to the field's
 * type. The unbind method clears the same fields.
 */
package com.brabeno.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SystemMessageDetailActivity$$ViewBinder<T extends SystemMessageDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field follows the same two steps: find the view by id, then cast it to the declared
    // field type. The quoted description is what ButterKnife reports when the id is absent from
    // the layout, so a renamed id fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.rl_unit_code_list_gridview, "field 'rlUnitCodeListGridview'");
    target.rlUnitCodeListGridview = finder.castView(view, R.id.rl_unit_code_list_gridview, "field 'rlUnitCodeListGridview'");
    view = finder.findRequiredView(source, R.id.rl_manager_list_gridview, "field 'rlManagerListGridview'");
    target.rlManagerListGridview = finder.castView(view, R.id.rl_manager_list_gridview, "field 'rlManagerListGridview'");
    view = finder.findRequiredView(source, R.id.setting_message_item_iv, "field 'settingMessageItemIv'");
    target.settingMessageItemIv = finder.castView(view, R.id.setting_message_item_iv, "field 'settingMessageItemIv'");
    view = finder.findRequiredView(source, R.id.setting_message_item_tv, "field 'settingMessageItemTv'");
    target.settingMessageItemTv = finder.castView(view, R.id.setting_message_item_tv, "field 'settingMessageItemTv'");
    view = finder.findRequiredView(source, R.id.setting_message_item_et, "field 'settingMessageItemEt'");
    target.settingMessageItemEt = finder.castView(view, R.id.setting_message_item_et, "field 'settingMessageItemEt'");
    view = finder.findRequiredView(source, R.id.setting_message_item_layout, "field 'settingMessageItemLayout'");
    target.settingMessageItemLayout = finder.castView(view, R.id.setting_message_item_layout, "field 'settingMessageItemLayout'");
    view = finder.findRequiredView(source, R.id.rl_manager_list, "field 'rlManagerList'");
    target.rlManagerList = finder.castView(view, R.id.rl_manager_list, "field 'rlManagerList'");
    view = finder.findRequiredView(source, R.id.rl_unit_code_list, "field 'rlUnitCodeList'");
    target.rlUnitCodeList = finder.castView(view, R.id.rl_unit_code_list, "field 'rlUnitCodeList'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the eight fields bound above drops the activity's references to the layout's views.
    // Any new bound field must be added both here and in bind.
    target.rlUnitCodeListGridview = null;
    target.rlManagerListGridview = null;
    target.settingMessageItemIv = null;
    target.settingMessageItemTv = null;
    target.settingMessageItemEt = null;
    target.settingMessageItemLayout = null;
    target.rlManagerList = null;
    target.rlUnitCodeList = null;
  }
}
