/*
 * Connects the activity's view fields to the views of its inflated layout, and later detaches
 * them. ButterKnife finds this class by the activity's name plus the $$ViewBinder suffix when
 * ButterKnife.bind is called. bind looks up each view by its R.id in source, casts it to the
 * field's type and writes it straight into the target's field, which is why those fields in
 * EquipmentScrapDetailActivity must not be private. The two phone TextViews also get click
 * listeners that route to target.onViewClicked, where the view id picks which number is dialed.
 * unbind is meant to follow bind and clears the same fields.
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
 * T is bounded to the activity so the binder can assign its fields and call onViewClicked without
 * casts.
 */
public class EquipmentScrapDetailActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.equipManage.maintainance.EquipmentScrapDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per ButterKnife.bind call, with source being the activity whose content view is
   * already set.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each pair of lines overwrites it before assigning
    // the field.
    View view;
    // findRequiredView throws if the layout lacks this id, naming the field from the description
    // string. A view removed or renamed in the layout therefore fails at bind time rather than as
    // a later NullPointerException.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    // castView checks the view against the field's declared type, TextView for tvTitle, and
    // reports a mismatch using the same description instead of a bare ClassCastException.
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_execute_dep, "field 'tvExecuteDep'");
    target.tvExecuteDep = finder.castView(view, R.id.tv_execute_dep, "field 'tvExecuteDep'");
    view = finder.findRequiredView(source, R.id.tv_execute_man, "field 'tvExecuteMan'");
    target.tvExecuteMan = finder.castView(view, R.id.tv_execute_man, "field 'tvExecuteMan'");
    // The description names both the field and onViewClicked because this one view is both a bound
    // field and a click target.
    view = finder.findRequiredView(source, R.id.tv_execute_man_phone, "field 'tvExecuteManPhone' and method 'onViewClicked'");
    target.tvExecuteManPhone = finder.castView(view, R.id.tv_execute_man_phone, "field 'tvExecuteManPhone'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap starts one dial rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through so onViewClicked can branch on its id, since both
        // phone views share this handler.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_execute_time, "field 'tvExecuteTime'");
    target.tvExecuteTime = finder.castView(view, R.id.tv_execute_time, "field 'tvExecuteTime'");
    view = finder.findRequiredView(source, R.id.tv_equip_name, "field 'tvEquipName'");
    target.tvEquipName = finder.castView(view, R.id.tv_equip_name, "field 'tvEquipName'");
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
    view = finder.findRequiredView(source, R.id.tv_install_com, "field 'tvInstallCom'");
    target.tvInstallCom = finder.castView(view, R.id.tv_install_com, "field 'tvInstallCom'");
    view = finder.findRequiredView(source, R.id.tv_install_place, "field 'tvInstallPlace'");
    target.tvInstallPlace = finder.castView(view, R.id.tv_install_place, "field 'tvInstallPlace'");
    view = finder.findRequiredView(source, R.id.tv_supplier, "field 'tvSupplier'");
    target.tvSupplier = finder.castView(view, R.id.tv_supplier, "field 'tvSupplier'");
    view = finder.findRequiredView(source, R.id.tv_duty_man, "field 'tvDutyMan'");
    target.tvDutyMan = finder.castView(view, R.id.tv_duty_man, "field 'tvDutyMan'");
    view = finder.findRequiredView(source, R.id.tv_duty_man_phone, "field 'tvDutyManPhone' and method 'onViewClicked'");
    target.tvDutyManPhone = finder.castView(view, R.id.tv_duty_man_phone, "field 'tvDutyManPhone'");
    // Uses the same debounced routing as the executor phone. The handler reads this view's text,
    // so it dials whatever number the detail request wrote there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protect_level, "field 'tvProtectLevel'");
    target.tvProtectLevel = finder.castView(view, R.id.tv_protect_level, "field 'tvProtectLevel'");
    view = finder.findRequiredView(source, R.id.tv_use_life, "field 'tvUseLife'");
    target.tvUseLife = finder.castView(view, R.id.tv_use_life, "field 'tvUseLife'");
    view = finder.findRequiredView(source, R.id.tv_safe_date, "field 'tvSafeDate'");
    target.tvSafeDate = finder.castView(view, R.id.tv_safe_date, "field 'tvSafeDate'");
    view = finder.findRequiredView(source, R.id.tv_manage_org, "field 'tvManageOrg'");
    target.tvManageOrg = finder.castView(view, R.id.tv_manage_org, "field 'tvManageOrg'");
    view = finder.findRequiredView(source, R.id.tv_param, "field 'tvParam'");
    target.tvParam = finder.castView(view, R.id.tv_param, "field 'tvParam'");
    view = finder.findRequiredView(source, R.id.tv_params_classification, "field 'tvParamsClassification'");
    target.tvParamsClassification = finder.castView(view, R.id.tv_params_classification, "field 'tvParamsClassification'");
    // The activity clears this container and refills it with one row per parameter, so it must be
    // a LinearLayout.
    view = finder.findRequiredView(source, R.id.ll_parameters_layout, "field 'llParametersLayout'");
    target.llParametersLayout = finder.castView(view, R.id.ll_parameters_layout, "field 'llParametersLayout'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    // The grid gets its adapter only after the detail request returns images.
    view = finder.findRequiredView(source, R.id.equip_photo_gridview, "field 'equipPhotoGridview'");
    target.equipPhotoGridview = finder.castView(view, R.id.equip_photo_gridview, "field 'equipPhotoGridview'");
    view = finder.findRequiredView(source, R.id.photo_layout, "field 'photoLayout'");
    target.photoLayout = finder.castView(view, R.id.photo_layout, "field 'photoLayout'");
    view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
    target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
    // The activity resets this to the top after the detail has been filled in.
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
  }

  /**
   * Nulls every field bound above so the activity stops referencing the views. Listeners set on
   * the views are left in place, and any use of a field after this call throws
   * NullPointerException.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvExecuteDep = null;
    target.tvExecuteMan = null;
    target.tvExecuteManPhone = null;
    target.tvExecuteTime = null;
    target.tvEquipName = null;
    target.tvEquipNum = null;
    target.tvEquipModel = null;
    target.tvEquipType = null;
    target.tvGroupType = null;
    target.tvInstallDate = null;
    target.tvInstallCom = null;
    target.tvInstallPlace = null;
    target.tvSupplier = null;
    target.tvDutyMan = null;
    target.tvDutyManPhone = null;
    target.tvProtectLevel = null;
    target.tvUseLife = null;
    target.tvSafeDate = null;
    target.tvManageOrg = null;
    target.tvParam = null;
    target.tvParamsClassification = null;
    target.llParametersLayout = null;
    target.tvRemark = null;
    target.equipPhotoGridview = null;
    target.photoLayout = null;
    target.childLayout = null;
    target.scrollview = null;
  }
}
