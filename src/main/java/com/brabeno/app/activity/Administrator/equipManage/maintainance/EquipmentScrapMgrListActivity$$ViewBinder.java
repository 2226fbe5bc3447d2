/*
 * Binds an EquipmentScrapMgrListActivity to its layout through ButterKnife's Finder. bind looks up
 * the two required views, stores them in the activity's fields and routes clicks on the switch
 * button to onViewClicked. unbind clears both fields again.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.view.View;

import com.brabeno.app.R;

public class EquipmentScrapMgrListActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.equipManage.maintainance.EquipmentScrapMgrListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_switch_list_type, "field 'btnSwitchListType' and method 'onViewClicked'");
    target.btnSwitchListType = finder.castView(view, R.id.btn_switch_list_type, "field 'btnSwitchListType'");
    // The debouncing listener ignores a click that follows closely on one still being handled, so
    // one tap toggles the filter popup once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.btnSwitchListType = null;
    target.listView = null;
  }
}
