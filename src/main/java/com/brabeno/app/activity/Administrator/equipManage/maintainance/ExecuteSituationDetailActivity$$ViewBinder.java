/*
 * Wires ExecuteSituationDetailActivity's view fields to the views in its content and later
 * releases them. bind looks up each view by resource id through the Butter Knife Finder, casts it
 * to the field's declared type and stores it on the target. The two phone text views also get a
 * debouncing click listener that forwards to the target's onViewClicked. unbind sets every field
 * that bind filled back to null. bind must run after the content view is set, because every lookup
 * is required and fails if its view is absent.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.brabeno.app.R;
import com.brabeno.app.view.WarpGridView;

/**
 * Generic over T, so one binder serves the activity and any subclass of it;
 * ButterKnife.bind(activity) reaches this class and passes the activity as both target and source.
 */
public class ExecuteSituationDetailActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.equipManage.maintainance.ExecuteSituationDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; for the two phone views it also holds the reference
    // that receives the click listener.
    View view;
    // findRequiredView throws when the id is not in the source's hierarchy, with this description
    // in the message, so a layout lacking any id here fails at bind instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    // castView casts to the field's declared type; if the view has a different type it throws, and
    // the id and description identify the field in the error.
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_running_state, "field 'tvRunningState'");
    target.tvRunningState = finder.castView(view, R.id.tv_running_state, "field 'tvRunningState'");
    view = finder.findRequiredView(source, R.id.tv_check_time, "field 'tvCheckTime'");
    target.tvCheckTime = finder.castView(view, R.id.tv_check_time, "field 'tvCheckTime'");
    view = finder.findRequiredView(source, R.id.tv_check_man, "field 'tvCheckMan'");
    target.tvCheckMan = finder.castView(view, R.id.tv_check_man, "field 'tvCheckMan'");
    // The description names both the field and the method because this one view feeds the field
    // assignment and the click binding.
    view = finder.findRequiredView(source, R.id.tv_check_man_phone, "field 'tvCheckManPhone' and method 'onViewClicked'");
    target.tvCheckManPhone = finder.castView(view, R.id.tv_check_man_phone, "field 'tvCheckManPhone'");
    // Attached to the view just found, before view is reassigned to the next lookup; the
    // debouncing listener drops repeat clicks that arrive before the first is handled, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so onViewClicked can switch on its id; the same target method
        // serves both phone views.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_check_loc, "field 'tvCheckLoc'");
    target.tvCheckLoc = finder.castView(view, R.id.tv_check_loc, "field 'tvCheckLoc'");
    // Cast to the map SDK's MapView, whose lifecycle the activity forwards in onResume, onPause
    // and onDestroy.
    view = finder.findRequiredView(source, R.id.mv_mapView, "field 'mvMapView'");
    target.mvMapView = finder.castView(view, R.id.mv_mapView, "field 'mvMapView'");
    view = finder.findRequiredView(source, R.id.tv_check_remark, "field 'tvCheckRemark'");
    target.tvCheckRemark = finder.castView(view, R.id.tv_check_remark, "field 'tvCheckRemark'");
    // Cast to the project's WarpGridView type, which the activity gives a GridAdapter of check
    // photos.
    view = finder.findRequiredView(source, R.id.check_photo_gridview, "field 'checkPhotoGridview'");
    target.checkPhotoGridview = finder.castView(view, R.id.check_photo_gridview, "field 'checkPhotoGridview'");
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
    // Second view routed to onViewClicked; the handler tells it apart from the check-man phone by
    // its id.
    view = finder.findRequiredView(source, R.id.tv_duty_man_phone, "field 'tvDutyManPhone' and method 'onViewClicked'");
    target.tvDutyManPhone = finder.castView(view, R.id.tv_duty_man_phone, "field 'tvDutyManPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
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
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.tv_params_classification, "field 'tvParamsClassification'");
    target.tvParamsClassification = finder.castView(view, R.id.tv_params_classification, "field 'tvParamsClassification'");
    // Container the activity empties and refills with parameter rows built in code.
    view = finder.findRequiredView(source, R.id.ll_parameters_layout, "field 'llParametersLayout'");
    target.llParametersLayout = finder.castView(view, R.id.ll_parameters_layout, "field 'llParametersLayout'");
    view = finder.findRequiredView(source, R.id.equip_photo_gridview, "field 'equipPhotoGridview'");
    target.equipPhotoGridview = finder.castView(view, R.id.equip_photo_gridview, "field 'equipPhotoGridview'");
    view = finder.findRequiredView(source, R.id.photo_layout, "field 'photoLayout'");
    target.photoLayout = finder.castView(view, R.id.photo_layout, "field 'photoLayout'");
    view = finder.findRequiredView(source, R.id.check_photo_layout, "field 'checkPhotoLayout'");
    target.checkPhotoLayout = finder.castView(view, R.id.check_photo_layout, "field 'checkPhotoLayout'");
    // Last lookup; the activity scrolls this view back to the top after filling the equipment
    // data.
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
  }

  /**
   * Nulls every field that bind assigned, in the same order, so the activity no longer references
   * these views; the click listeners set in bind stay on the views, and any later activity code
   * that reads these fields gets null.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvRunningState = null;
    target.tvCheckTime = null;
    target.tvCheckMan = null;
    target.tvCheckManPhone = null;
    target.tvCheckLoc = null;
    target.mvMapView = null;
    target.tvCheckRemark = null;
    target.checkPhotoGridview = null;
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
    target.tvRemark = null;
    target.tvParamsClassification = null;
    target.llParametersLayout = null;
    target.equipPhotoGridview = null;
    target.photoLayout = null;
    target.checkPhotoLayout = null;
    target.scrollview = null;
  }
}
