/*
 * Connects the equipment add/edit screen's layout to the fields of EquipmentAddActivity. bind
 * looks up each view by resource id in source, casts it to the field's declared type and stores it
 * on the target; unbind sets those same fields back to null. For the save button and for each
 * selectable row layout, bind also installs a click listener that forwards to the target's single
 * onViewClicked method, which tells the views apart by id. The activity calls ButterKnife.bind in
 * initViews before touching any field, so bind must finish before the form is filled.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.WarpGridView;

/**
 * The type parameter is bounded by EquipmentAddActivity so that bind can assign the activity's
 * fields directly. The binder sits in the same package because those fields carry no public
 * modifier and are only package-visible.
 */
public class EquipmentAddActivity$$ViewBinder<T extends EquipmentAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View local is reused for every lookup. Each findRequiredView result is used by the
    // castView that follows it and, where present, by the setOnClickListener after that, so the
    // statements in each group must stay in this order.
    View view;
    // findRequiredView throws, naming the quoted description, when the layout has no view with
    // this id. A layout that drops any of these ids therefore breaks the screen at bind time
    // instead of leaving a null field to fail later.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    // castView converts the found view to the field's declared type. If the layout declares a
    // different widget class for this id, the cast fails with the same description, which is why
    // the description repeats the field name.
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The description names both the field and onViewClicked because this view is stored as a
    // reference and also acts as a click source. The listener below is attached to the same view
    // instance that was just cast.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    // DebouncingOnClickListener drops a second click that arrives before the listener has been
    // re-enabled on the main thread. This keeps a fast double tap on save from starting two
    // submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Every listener in bind calls the same target method with the clicked view. onViewClicked
        // switches on view.getId(), so any view given a listener here also needs a case there, or
        // its click does nothing.
        target.onViewClicked(view);
      }
    });
    // The photo grid gets no listener here; the activity sets its item-click listener itself in
    // initViews, after binding.
    view = finder.findRequiredView(source, R.id.photo_gridview, "field 'photoGridview'");
    target.photoGridview = finder.castView(view, R.id.photo_gridview, "field 'photoGridview'");
    view = finder.findRequiredView(source, R.id.et_equip_name, "field 'etEquipName'");
    target.etEquipName = finder.castView(view, R.id.et_equip_name, "field 'etEquipName'");
    view = finder.findRequiredView(source, R.id.et_equip_num, "field 'etEquipNum'");
    target.etEquipNum = finder.castView(view, R.id.et_equip_num, "field 'etEquipNum'");
    view = finder.findRequiredView(source, R.id.et_equip_model, "field 'etEquipModel'");
    target.etEquipModel = finder.castView(view, R.id.et_equip_model, "field 'etEquipModel'");
    view = finder.findRequiredView(source, R.id.tv_equip_type, "field 'tvEquipType'");
    target.tvEquipType = finder.castView(view, R.id.tv_equip_type, "field 'tvEquipType'");
    // The listener goes on the enclosing row layout rather than on the text view beside it, so a
    // tap anywhere in the row opens the picker whose result fills tvEquipType. The same pairing of
    // a display TextView with a clickable row repeats for the group, supplier, company, date,
    // organisation, person, level, state, classification and location rows below.
    view = finder.findRequiredView(source, R.id.ll_equip_type, "field 'llEquipType' and method 'onViewClicked'");
    target.llEquipType = finder.castView(view, R.id.ll_equip_type, "field 'llEquipType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_group_type, "field 'tvGroupType'");
    target.tvGroupType = finder.castView(view, R.id.tv_group_type, "field 'tvGroupType'");
    view = finder.findRequiredView(source, R.id.ll_group_type, "field 'llGroupType' and method 'onViewClicked'");
    target.llGroupType = finder.castView(view, R.id.ll_group_type, "field 'llGroupType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_supplier, "field 'tvSupplier'");
    target.tvSupplier = finder.castView(view, R.id.tv_supplier, "field 'tvSupplier'");
    view = finder.findRequiredView(source, R.id.ll_supplier, "field 'llSupplier' and method 'onViewClicked'");
    target.llSupplier = finder.castView(view, R.id.ll_supplier, "field 'llSupplier'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // Date rows also forward to onViewClicked, but there they open a date selector in place
    // instead of another activity, so nothing for them comes back through onActivityResult.
    view = finder.findRequiredView(source, R.id.tv_start_use_date, "field 'tvStartUseDate'");
    target.tvStartUseDate = finder.castView(view, R.id.tv_start_use_date, "field 'tvStartUseDate'");
    view = finder.findRequiredView(source, R.id.ll_start_use_date, "field 'llStartUseDate' and method 'onViewClicked'");
    target.llStartUseDate = finder.castView(view, R.id.ll_start_use_date, "field 'llStartUseDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_install_com, "field 'tvInstallCom'");
    target.tvInstallCom = finder.castView(view, R.id.tv_install_com, "field 'tvInstallCom'");
    view = finder.findRequiredView(source, R.id.ll_install_com, "field 'llInstallCom' and method 'onViewClicked'");
    target.llInstallCom = finder.castView(view, R.id.ll_install_com, "field 'llInstallCom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.et_maker, "field 'etEquipMaker'");
    target.etEquipMaker = finder.castView(view, R.id.et_maker, "field 'etEquipMaker'");
    view = finder.findRequiredView(source, R.id.et_equip_buy_value, "field 'etEquipBuyValue'");
    target.etEquipBuyValue = finder.castView(view, R.id.et_equip_buy_value, "field 'etEquipBuyValue'");
    view = finder.findRequiredView(source, R.id.tv_install_date, "field 'tvInstallDate'");
    target.tvInstallDate = finder.castView(view, R.id.tv_install_date, "field 'tvInstallDate'");
    view = finder.findRequiredView(source, R.id.ll_install_date, "field 'llInstallDate' and method 'onViewClicked'");
    target.llInstallDate = finder.castView(view, R.id.ll_install_date, "field 'llInstallDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_manage_org, "field 'tvManageOrg'");
    target.tvManageOrg = finder.castView(view, R.id.tv_manage_org, "field 'tvManageOrg'");
    view = finder.findRequiredView(source, R.id.ll_manage_org, "field 'llManageOrg' and method 'onViewClicked'");
    target.llManageOrg = finder.castView(view, R.id.ll_manage_org, "field 'llManageOrg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_duty_man, "field 'tvDutyMan'");
    target.tvDutyMan = finder.castView(view, R.id.tv_duty_man, "field 'tvDutyMan'");
    view = finder.findRequiredView(source, R.id.ll_duty_man, "field 'llDutyMan' and method 'onViewClicked'");
    target.llDutyMan = finder.castView(view, R.id.ll_duty_man, "field 'llDutyMan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.et_install_place, "field 'etInstallPlace'");
    target.etInstallPlace = finder.castView(view, R.id.et_install_place, "field 'etInstallPlace'");
    view = finder.findRequiredView(source, R.id.tv_safe_date, "field 'tvSafeDate'");
    target.tvSafeDate = finder.castView(view, R.id.tv_safe_date, "field 'tvSafeDate'");
    view = finder.findRequiredView(source, R.id.ll_safe_date, "field 'llSafeDate' and method 'onViewClicked'");
    target.llSafeDate = finder.castView(view, R.id.ll_safe_date, "field 'llSafeDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protect_level, "field 'tvProtectLevel'");
    target.tvProtectLevel = finder.castView(view, R.id.tv_protect_level, "field 'tvProtectLevel'");
    view = finder.findRequiredView(source, R.id.ll_protect_level, "field 'llProtectLevel' and method 'onViewClicked'");
    target.llProtectLevel = finder.castView(view, R.id.ll_protect_level, "field 'llProtectLevel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.et_use_life, "field 'etUseLife'");
    target.etUseLife = finder.castView(view, R.id.et_use_life, "field 'etUseLife'");
    view = finder.findRequiredView(source, R.id.tv_maintenance_com, "field 'tvMaintenanceCom'");
    target.tvMaintenanceCom = finder.castView(view, R.id.tv_maintenance_com, "field 'tvMaintenanceCom'");
    view = finder.findRequiredView(source, R.id.ll_maintenance_com, "field 'llMaintenanceCom' and method 'onViewClicked'");
    target.llMaintenanceCom = finder.castView(view, R.id.ll_maintenance_com, "field 'llMaintenanceCom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_repair_com, "field 'tvRepairCom'");
    target.tvRepairCom = finder.castView(view, R.id.tv_repair_com, "field 'tvRepairCom'");
    view = finder.findRequiredView(source, R.id.ll_repair_com, "field 'llRepairCom' and method 'onViewClicked'");
    target.llRepairCom = finder.castView(view, R.id.ll_repair_com, "field 'llRepairCom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_running_state, "field 'tvRunningState'");
    target.tvRunningState = finder.castView(view, R.id.tv_running_state, "field 'tvRunningState'");
    view = finder.findRequiredView(source, R.id.ll_running_state, "field 'llRunningState' and method 'onViewClicked'");
    target.llRunningState = finder.castView(view, R.id.ll_running_state, "field 'llRunningState'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The toggle gets no listener; its checked state is only read when the activity builds the
    // record to submit.
    view = finder.findRequiredView(source, R.id.tb_if_open, "field 'tbIfOpen'");
    target.tbIfOpen = finder.castView(view, R.id.tb_if_open, "field 'tbIfOpen'");
    view = finder.findRequiredView(source, R.id.et_sort_num, "field 'etSortNum'");
    target.etSortNum = finder.castView(view, R.id.et_sort_num, "field 'etSortNum'");
    view = finder.findRequiredView(source, R.id.et_param, "field 'etParam'");
    target.etParam = finder.castView(view, R.id.et_param, "field 'etParam'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
    view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
    target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.tv_params_classification, "field 'tvParamsClassification'");
    target.tvParamsClassification = finder.castView(view, R.id.tv_params_classification, "field 'tvParamsClassification'");
    view = finder.findRequiredView(source, R.id.ll_params_classification, "field 'llParamsClassification' and method 'onViewClicked'");
    target.llParamsClassification = finder.castView(view, R.id.ll_params_classification, "field 'llParamsClassification'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The activity clears and refills this container at runtime with one row per equipment
    // parameter, so only the container itself needs binding.
    view = finder.findRequiredView(source, R.id.ll_parameters_layout, "field 'llParametersLayout'");
    target.llParametersLayout = finder.castView(view, R.id.ll_parameters_layout, "field 'llParametersLayout'");
    // Save checks only whether tvLocation's text is non-empty to decide that a location is set;
    // the row bound next opens the location picker.
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.ll_location, "field 'llLocation' and method 'onViewClicked'");
    target.llLocation = finder.castView(view, R.id.ll_location, "field 'llLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // Last binding: the sign range text is required on save and is parsed as an integer when the
    // record is built.
    view = finder.findRequiredView(source, R.id.et_sign_range, "field 'etSignRange'");
    target.etSignRange = finder.castView(view, R.id.et_sign_range, "field 'etSignRange'");
  }

  /**
   * unbind releases only the activity's references; the click listeners set in bind stay attached
   * to the views themselves. Every field assigned in bind is cleared here, so each new binding
   * needs a matching null assignment to keep the two methods symmetric.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.btnSave = null;
    target.photoGridview = null;
    target.etEquipName = null;
    target.etEquipNum = null;
    target.etEquipModel = null;
    target.tvEquipType = null;
    target.llEquipType = null;
    target.tvGroupType = null;
    target.llGroupType = null;
    target.tvSupplier = null;
    target.llSupplier = null;
    target.tvStartUseDate = null;
    target.llStartUseDate = null;
    target.tvInstallCom = null;
    target.llInstallCom = null;
    target.etEquipMaker = null;
    target.etEquipBuyValue = null;
    target.tvInstallDate = null;
    target.llInstallDate = null;
    target.tvManageOrg = null;
    target.llManageOrg = null;
    target.tvDutyMan = null;
    target.llDutyMan = null;
    target.etInstallPlace = null;
    target.tvSafeDate = null;
    target.llSafeDate = null;
    target.tvProtectLevel = null;
    target.llProtectLevel = null;
    target.etUseLife = null;
    target.tvMaintenanceCom = null;
    target.llMaintenanceCom = null;
    target.tvRepairCom = null;
    target.llRepairCom = null;
    target.tvRunningState = null;
    target.llRunningState = null;
    target.tbIfOpen = null;
    target.etSortNum = null;
    target.etParam = null;
    target.etRemark = null;
    target.childLayout = null;
    target.scrollview = null;
    target.tvParamsClassification = null;
    target.llParamsClassification = null;
    target.llParametersLayout = null;
    target.tvLocation = null;
    target.llLocation = null;
    target.etSignRange = null;
  }
}
