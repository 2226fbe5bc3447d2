/*
 * Connects the views of the equipment detail layout to the matching fields of an
 * EquipmentDetailActivity, and later clears those fields. bind looks up each view by its resource
 * id in source through the finder. It casts the view to the field's declared type and stores it on
 * target. Three of the views also get a click listener that passes the click to the target's
 * onViewClicked. unbind sets each field that bind filled back to null. Every lookup is required,
 * so bind must run after the layout has been set; EquipmentDetailActivity.initViews calls
 * ButterKnife.bind(this) only after onCreate has called setContentView.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.WarpGridView;

/**
 * The type parameter lets one binder fill any subclass of EquipmentDetailActivity. The fields it
 * writes have no access modifier in that activity, so this class must stay in the same package to
 * reach them.
 */
public class EquipmentDetailActivity$$ViewBinder<T extends EquipmentDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs top to bottom once per binding. The first id missing from the layout makes
   * findRequiredView throw, so the fields after that point are never assigned.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup. Each cast, and each listener, reads it
    // right after the lookup that filled it.
    View view;
    // The quoted description is used only in the exception message when a lookup or cast fails.
    // The field itself is written directly by name.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // For each clickable button, the listener is attached to view before the next lookup reassigns
    // view. Moving setOnClickListener below the next findRequiredView would attach the listener to
    // the wrong widget.
    view = finder.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onViewClicked'");
    target.btnEdit = finder.castView(view, R.id.btn_edit, "field 'btnEdit'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still pending. A quick double tap therefore reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three buttons go to the same handler, which tells them apart by the clicked view's
        // id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.photo_layout, "field 'photoLayout'");
    target.photoLayout = finder.castView(view, R.id.photo_layout, "field 'photoLayout'");
    // castView checks the view against the field type at runtime. If the view under this id is not
    // a WarpGridView, binding fails here with an error naming photoGridview.
    view = finder.findRequiredView(source, R.id.photo_gridview, "field 'photoGridview'");
    target.photoGridview = finder.castView(view, R.id.photo_gridview, "field 'photoGridview'");
    view = finder.findRequiredView(source, R.id.btn_equip_qrcode, "field 'btnEquipQRCode' and method 'onViewClicked'");
    target.btnEquipQRCode = finder.castView(view, R.id.btn_equip_qrcode, "field 'btnEquipQRCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_equip_name, "field 'tvEquipName'");
    target.tvEquipName = finder.castView(view, R.id.tv_equip_name, "field 'tvEquipName'");
    view = finder.findRequiredView(source, R.id.tv_pinyin, "field 'tvEquipPinyin'");
    target.tvEquipPinyin = finder.castView(view, R.id.tv_pinyin, "field 'tvEquipPinyin'");
    view = finder.findRequiredView(source, R.id.tv_equip_num, "field 'tvEquipNum'");
    target.tvEquipNum = finder.castView(view, R.id.tv_equip_num, "field 'tvEquipNum'");
    view = finder.findRequiredView(source, R.id.tv_equip_model, "field 'tvEquipModel'");
    target.tvEquipModel = finder.castView(view, R.id.tv_equip_model, "field 'tvEquipModel'");
    view = finder.findRequiredView(source, R.id.tv_equip_type, "field 'tvEquipType'");
    target.tvEquipType = finder.castView(view, R.id.tv_equip_type, "field 'tvEquipType'");
    view = finder.findRequiredView(source, R.id.tv_group_type, "field 'tvGroupType'");
    target.tvGroupType = finder.castView(view, R.id.tv_group_type, "field 'tvGroupType'");
    view = finder.findRequiredView(source, R.id.tv_install_date, "field 'tvInstallDate'");
    target.tvInstallDate = finder.castView(view, R.id.tv_install_date, "field 'tvInstallDate'");
    view = finder.findRequiredView(source, R.id.tv_start_use_date, "field 'tvStartUseDate'");
    target.tvStartUseDate = finder.castView(view, R.id.tv_start_use_date, "field 'tvStartUseDate'");
    view = finder.findRequiredView(source, R.id.tv_protect_level, "field 'tvProtectLevel'");
    target.tvProtectLevel = finder.castView(view, R.id.tv_protect_level, "field 'tvProtectLevel'");
    view = finder.findRequiredView(source, R.id.tv_use_life, "field 'tvUseLife'");
    target.tvUseLife = finder.castView(view, R.id.tv_use_life, "field 'tvUseLife'");
    view = finder.findRequiredView(source, R.id.tv_duty_man, "field 'tvDutyMan'");
    target.tvDutyMan = finder.castView(view, R.id.tv_duty_man, "field 'tvDutyMan'");
    view = finder.findRequiredView(source, R.id.tv_running_state, "field 'tvRunningState'");
    target.tvRunningState = finder.castView(view, R.id.tv_running_state, "field 'tvRunningState'");
    view = finder.findRequiredView(source, R.id.tv_if_use, "field 'tvIfUse'");
    target.tvIfUse = finder.castView(view, R.id.tv_if_use, "field 'tvIfUse'");
    view = finder.findRequiredView(source, R.id.tv_maker, "field 'tvMaker'");
    target.tvMaker = finder.castView(view, R.id.tv_maker, "field 'tvMaker'");
    view = finder.findRequiredView(source, R.id.tv_buy_price, "field 'tvBuyPrice'");
    target.tvBuyPrice = finder.castView(view, R.id.tv_buy_price, "field 'tvBuyPrice'");
    view = finder.findRequiredView(source, R.id.tv_depreciated_price, "field 'tvDepreciatedPrice'");
    target.tvDepreciatedPrice = finder.castView(view, R.id.tv_depreciated_price, "field 'tvDepreciatedPrice'");
    // Bound as a container so its visibility can be switched as a whole. showDetail only ever
    // makes it visible, and only when it computes a depreciated price.
    view = finder.findRequiredView(source, R.id.ll_depreciated_price_lay, "field 'depreciatedPriceLayout'");
    target.depreciatedPriceLayout = finder.castView(view, R.id.ll_depreciated_price_lay, "field 'depreciatedPriceLayout'");
    view = finder.findRequiredView(source, R.id.tv_install_com, "field 'tvInstallCom'");
    target.tvInstallCom = finder.castView(view, R.id.tv_install_com, "field 'tvInstallCom'");
    view = finder.findRequiredView(source, R.id.tv_install_place, "field 'tvInstallPlace'");
    target.tvInstallPlace = finder.castView(view, R.id.tv_install_place, "field 'tvInstallPlace'");
    view = finder.findRequiredView(source, R.id.tv_safe_date, "field 'tvSafeDate'");
    target.tvSafeDate = finder.castView(view, R.id.tv_safe_date, "field 'tvSafeDate'");
    view = finder.findRequiredView(source, R.id.tv_supplier, "field 'tvSupplier'");
    target.tvSupplier = finder.castView(view, R.id.tv_supplier, "field 'tvSupplier'");
    view = finder.findRequiredView(source, R.id.tv_manage_org, "field 'tvManageOrg'");
    target.tvManageOrg = finder.castView(view, R.id.tv_manage_org, "field 'tvManageOrg'");
    view = finder.findRequiredView(source, R.id.tv_param, "field 'tvParam'");
    target.tvParam = finder.castView(view, R.id.tv_param, "field 'tvParam'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.tv_repair_com, "field 'tvRepairCom'");
    target.tvRepairCom = finder.castView(view, R.id.tv_repair_com, "field 'tvRepairCom'");
    view = finder.findRequiredView(source, R.id.tv_maintenance_com, "field 'tvMaintenanceCom'");
    target.tvMaintenanceCom = finder.castView(view, R.id.tv_maintenance_com, "field 'tvMaintenanceCom'");
    view = finder.findRequiredView(source, R.id.tv_maintenance_cycle, "field 'tvMaintenanceCycle'");
    target.tvMaintenanceCycle = finder.castView(view, R.id.tv_maintenance_cycle, "field 'tvMaintenanceCycle'");
    view = finder.findRequiredView(source, R.id.tv_maintenance_content, "field 'tvMaintenanceContent'");
    target.tvMaintenanceContent = finder.castView(view, R.id.tv_maintenance_content, "field 'tvMaintenanceContent'");
    // The same find, cast and listen steps as btnEdit. The activity may hide this button later,
    // which does not remove the listener.
    view = finder.findRequiredView(source, R.id.btn_do_scrap, "field 'btnDoScrap' and method 'onViewClicked'");
    target.btnDoScrap = finder.castView(view, R.id.btn_do_scrap, "field 'btnDoScrap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_params_classification, "field 'tvParamsClassification'");
    target.tvParamsClassification = finder.castView(view, R.id.tv_params_classification, "field 'tvParamsClassification'");
    view = finder.findRequiredView(source, R.id.ll_parameters_layout, "field 'llParametersLayout'");
    target.llParametersLayout = finder.castView(view, R.id.ll_parameters_layout, "field 'llParametersLayout'");
    view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
    target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
    // showDetail scrolls this view back to the top after it refills the fields.
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.tv_buy_date, "field 'tvBuyDate'");
    target.tvBuyDate = finder.castView(view, R.id.tv_buy_date, "field 'tvBuyDate'");
    view = finder.findRequiredView(source, R.id.tv_last_maintain_time, "field 'tvLastMaintainTime'");
    target.tvLastMaintainTime = finder.castView(view, R.id.tv_last_maintain_time, "field 'tvLastMaintainTime'");
    // The two maintain-time rows are bound as whole layouts so that showDetail can show or hide
    // each row together with its label.
    view = finder.findRequiredView(source, R.id.ll_last_maintain_time, "field 'llLastMaintainTime'");
    target.llLastMaintainTime = finder.castView(view, R.id.ll_last_maintain_time, "field 'llLastMaintainTime'");
    view = finder.findRequiredView(source, R.id.tv_next_maintain_time, "field 'tvNextMaintainTime'");
    target.tvNextMaintainTime = finder.castView(view, R.id.tv_next_maintain_time, "field 'tvNextMaintainTime'");
    view = finder.findRequiredView(source, R.id.ll_next_maintain_time, "field 'llNextMaintainTime'");
    target.llNextMaintainTime = finder.castView(view, R.id.ll_next_maintain_time, "field 'llNextMaintainTime'");
  }

  /**
   * Clears every field that bind set, so the target no longer holds the views after unbinding. The
   * click listeners set in bind stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.btnEdit = null;
    target.photoLayout = null;
    target.photoGridview = null;
    target.btnEquipQRCode = null;
    target.tvEquipName = null;
    target.tvEquipPinyin = null;
    target.tvEquipNum = null;
    target.tvEquipModel = null;
    target.tvEquipType = null;
    target.tvGroupType = null;
    target.tvInstallDate = null;
    target.tvStartUseDate = null;
    target.tvProtectLevel = null;
    target.tvUseLife = null;
    target.tvDutyMan = null;
    target.tvRunningState = null;
    target.tvIfUse = null;
    target.tvMaker = null;
    target.tvBuyPrice = null;
    target.tvDepreciatedPrice = null;
    target.depreciatedPriceLayout = null;
    target.tvInstallCom = null;
    target.tvInstallPlace = null;
    target.tvSafeDate = null;
    target.tvSupplier = null;
    target.tvManageOrg = null;
    target.tvParam = null;
    target.tvRemark = null;
    target.tvRepairCom = null;
    target.tvMaintenanceCom = null;
    target.tvMaintenanceCycle = null;
    target.tvMaintenanceContent = null;
    target.btnDoScrap = null;
    target.tvParamsClassification = null;
    target.llParametersLayout = null;
    target.childLayout = null;
    target.scrollview = null;
    target.tvBuyDate = null;
    target.tvLastMaintainTime = null;
    target.llLastMaintainTime = null;
    target.tvNextMaintainTime = null;
    target.llNextMaintainTime = null;
  }
}
