/*
 * Binds the views of the equipment selection screen from its layout into the activity's fields. It
 * also sends taps on the save, select-all and clear buttons to the activity's single onViewClicked
 * method. bind must run before any field is used, and unbind nulls the same six fields afterwards.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.FlowLayout;

public class ExecuteEquipmentSelectActivity$$ViewBinder<T extends ExecuteEquipmentSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The description names both the field and the method, so a missing view is reported against
    // both uses.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    // All three buttons share one handler, which tells them apart by view id. The debouncing
    // listener drops repeated taps that arrive before the previous tap is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_select_all, "field 'btnSelectAll' and method 'onViewClicked'");
    target.btnSelectAll = finder.castView(view, R.id.btn_select_all, "field 'btnSelectAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.all_equip_lay, "field 'allEquipLay'");
    target.allEquipLay = finder.castView(view, R.id.all_equip_lay, "field 'allEquipLay'");
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onViewClicked'");
    target.btnClear = finder.castView(view, R.id.btn_clear, "field 'btnClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.selected_equip_lay, "field 'selectedEquipLay'");
    target.selectedEquipLay = finder.castView(view, R.id.selected_equip_lay, "field 'selectedEquipLay'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners stay attached to the views.
    target.tvTitle = null;
    target.btnSave = null;
    target.btnSelectAll = null;
    target.allEquipLay = null;
    target.btnClear = null;
    target.selectedEquipLay = null;
  }
}
