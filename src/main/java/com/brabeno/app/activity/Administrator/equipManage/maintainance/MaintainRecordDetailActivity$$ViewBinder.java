/*
 * Connects the maintenance record detail screen's layout to the activity's fields. bind looks up
 * each view in the source by resource id, casts it to the field's declared type and stores it on
 * the target; unbind sets those same fields back to null. ButterKnife.bind on the activity leads
 * here, so the fields are usable only after that call and should not be used after unbind. One
 * view, the maintainer phone label, is both a field and a click target, so it also gets a listener
 * that forwards taps to the activity's onViewClicked. The description strings appear only in error
 * messages that name the field or method that failed.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * Typed to the activity or a subclass so the binder can write the activity's fields directly;
 * those fields have no access modifier, so this class has to sit in the same package.
 */
public class MaintainRecordDetailActivity$$ViewBinder<T extends MaintainRecordDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The Finder knows how to search the given source, here the activity's content view. Each pair
   * of statements first requires the view to exist, which throws an exception quoting the
   * description if the id is absent from the layout, and then casts it to the field's type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused as scratch for every lookup; it matters only at the listener attachment, where it
    // must still hold the phone label.
    View view;
    // Lookups follow the order of the activity's field declarations, and a missing id stops
    // binding at that point, so every field after it stays null.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_maintain_man, "field 'tvMaintainMan'");
    target.tvMaintainMan = finder.castView(view, R.id.tv_maintain_man, "field 'tvMaintainMan'");
    view = finder.findRequiredView(source, R.id.tv_rec_time, "field 'tvRecTime'");
    target.tvRecTime = finder.castView(view, R.id.tv_rec_time, "field 'tvRecTime'");
    view = finder.findRequiredView(source, R.id.tv_equip_status, "field 'tvEquipStatus'");
    target.tvEquipStatus = finder.castView(view, R.id.tv_equip_status, "field 'tvEquipStatus'");
    view = finder.findRequiredView(source, R.id.tv_maintain_remark, "field 'tvMaintainRemark'");
    target.tvMaintainRemark = finder.castView(view, R.id.tv_maintain_remark, "field 'tvMaintainRemark'");
    view = finder.findRequiredView(source, R.id.maintain_photo_gridview, "field 'maintainPhotoGridview'");
    target.maintainPhotoGridview = finder.castView(view, R.id.maintain_photo_gridview, "field 'maintainPhotoGridview'");
    view = finder.findRequiredView(source, R.id.maintain_photo_layout, "field 'maintainPhotoLayout'");
    target.maintainPhotoLayout = finder.castView(view, R.id.maintain_photo_layout, "field 'maintainPhotoLayout'");
    view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
    target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    // The description names both the field and the method because this one lookup serves both the
    // field assignment and the click binding, so a missing view reports both.
    view = finder.findRequiredView(source, R.id.tv_maintain_man_phone, "field 'tvMaintainManPhone' and method 'onViewClicked'");
    target.tvMaintainManPhone = finder.castView(view, R.id.tv_maintain_man_phone, "field 'tvMaintainManPhone'");
    // ButterKnife's debouncing listener drops clicks that arrive before the main thread has
    // re-enabled it after the previous click, so a quick double tap on the phone number reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so this anonymous listener can capture it; the clicked view is passed on
        // because onViewClicked switches on its id.
        target.onViewClicked(p0);
      }
    });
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
    view = finder.findRequiredView(source, R.id.tv_duty_man_phone, "field 'tvDutyManPhone'");
    target.tvDutyManPhone = finder.castView(view, R.id.tv_duty_man_phone, "field 'tvDutyManPhone'");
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
    view = finder.findRequiredView(source, R.id.ll_parameters_layout, "field 'llParametersLayout'");
    target.llParametersLayout = finder.castView(view, R.id.ll_parameters_layout, "field 'llParametersLayout'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.equip_photo_gridview, "field 'equipPhotoGridview'");
    target.equipPhotoGridview = finder.castView(view, R.id.equip_photo_gridview, "field 'equipPhotoGridview'");
    view = finder.findRequiredView(source, R.id.photo_layout, "field 'photoLayout'");
    target.photoLayout = finder.castView(view, R.id.photo_layout, "field 'photoLayout'");
    view = finder.findRequiredView(source, R.id.equip_info_layout, "field 'equipInfoLayout'");
    target.equipInfoLayout = finder.castView(view, R.id.equip_info_layout, "field 'equipInfoLayout'");
    view = finder.findRequiredView(source, R.id.maintain_contents_info_layout, "field 'maintainContentsInfoLayout'");
    target.maintainContentsInfoLayout = finder.castView(view, R.id.maintain_contents_info_layout, "field 'maintainContentsInfoLayout'");
    view = finder.findRequiredView(source, R.id.ll_maintain_contents_layout, "field 'llMaintainContentsLayout'");
    target.llMaintainContentsLayout = finder.castView(view, R.id.ll_maintain_contents_layout, "field 'llMaintainContentsLayout'");
  }

  /**
   * Clears exactly the fields that bind assigned, in the same order, so the activity stops holding
   * references to its views.
   */
  @Override
  public void unbind(T target) {
    // After these assignments every view field is null again; code that runs later must not read
    // them.
    target.tvTitle = null;
    target.tvMaintainMan = null;
    target.tvRecTime = null;
    target.tvEquipStatus = null;
    target.tvMaintainRemark = null;
    target.maintainPhotoGridview = null;
    target.maintainPhotoLayout = null;
    target.childLayout = null;
    target.scrollview = null;
    target.tvMaintainManPhone = null;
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
    target.equipInfoLayout = null;
    target.maintainContentsInfoLayout = null;
    target.llMaintainContentsLayout = null;
  }
}
