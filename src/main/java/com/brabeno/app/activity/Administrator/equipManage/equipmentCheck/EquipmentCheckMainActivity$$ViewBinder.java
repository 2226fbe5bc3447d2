/*
 * Connects the equipment-inspection screen's layout views to its fields and sends clicks on six of
 * them to one handler. bind looks up each view by id in the source, casts it to the field's type
 * and stores it on the target. For the six clickable views it also attaches a listener that calls
 * target.onViewClicked with the clicked view. unbind clears all seven fields, so bind must run
 * before the target reads them.
 */
package com.brabeno.app.activity.Administrator.equipManage.equipmentCheck;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class EquipmentCheckMainActivity$$ViewBinder<T extends EquipmentCheckMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The title only gets its field set; unlike the other six views it receives no click listener.
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    View view;
    // findRequiredView fails with an error built from this description when the layout has no view
    // with this id, so renaming an id in the layout without changing it here breaks binding as
    // soon as bind runs.
    view = (View) finder.findRequiredView(source, R.id.btn_mgr_menu, "field 'btnMgrMenu' and method 'onViewClicked'");
    target.btnMgrMenu = (TextView) finder.castView(view, R.id.btn_mgr_menu, "field 'btnMgrMenu'");
    // The debouncing listener drops a click that arrives while a previous one is still pending,
    // then forwards the view to onViewClicked, which tells the buttons apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.remind_lay, "field 'remindLay' and method 'onViewClicked'");
    target.remindLay = (LinearLayout) finder.castView(view, R.id.remind_lay, "field 'remindLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_scan_equip_check, "field 'btnScanEquipCheck' and method 'onViewClicked'");
    target.btnScanEquipCheck = (LinearLayout) finder.castView(view, R.id.btn_scan_equip_check, "field 'btnScanEquipCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_equip_check_record, "field 'btnEquipCheckRecord' and method 'onViewClicked'");
    target.btnEquipCheckRecord = (LinearLayout) finder.castView(view, R.id.btn_equip_check_record, "field 'btnEquipCheckRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_scan_for_equip, "field 'btnScanForEquip' and method 'onViewClicked'");
    target.btnScanForEquip = (LinearLayout) finder.castView(view, R.id.btn_scan_for_equip, "field 'btnScanForEquip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_my_maintain_plan, "field 'btnMyMaintainPlan' and method 'onViewClicked'");
    target.btnMyMaintainPlan = (LinearLayout) finder.castView(view, R.id.btn_my_maintain_plan, "field 'btnMyMaintainPlan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners attached in bind stay on the
    // views.
    target.tvTitle = null;
    target.btnMgrMenu = null;
    target.remindLay = null;
    target.btnScanEquipCheck = null;
    target.btnEquipCheckRecord = null;
    target.btnScanForEquip = null;
    target.btnMyMaintainPlan = null;
  }
}
