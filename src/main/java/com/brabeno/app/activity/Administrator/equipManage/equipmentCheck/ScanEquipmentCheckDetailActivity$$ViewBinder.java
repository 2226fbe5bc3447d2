/*
 * Connects each view field of ScanEquipmentCheckDetailActivity to its view in the inflated layout,
 * and clears those fields again. bind looks up every id in the source through the Finder, casts
 * the found view to the field's declared type and stores it on the target. For the nine clickable
 * ids it also attaches a debounced listener that forwards to the target's single onViewClicked,
 * which tells the buttons apart by view id. unbind nulls the same fields, so bind must run after
 * the layout is set and before any field is read.
 */
package com.brabeno.app.activity.Administrator.equipManage.equipmentCheck;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class ScanEquipmentCheckDetailActivity$$ViewBinder<T extends ScanEquipmentCheckDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so an id absent from the source layout makes bind fail at
   * that field with the quoted description in the error rather than leave a null field. Fields
   * further down the list are then not bound.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each clickable view, so the same found instance receives both the
    // field assignment and the click listener.
    View view;
    // The description names both the field and onViewClicked because this id serves both; the text
    // only shows up in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onViewClicked'");
    // castView casts to the field's type, ImageButton here, and fails with the description if the
    // layout holds a different widget type at that id.
    target.closeButton = finder.castView(view, R.id.close_button, "field 'closeButton'");
    // DebouncingOnClickListener shares one enabled flag across all such listeners. After one
    // click, any other debounced click is ignored until a posted task re-enables it, so a quick
    // double tap leads to one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final and captured, so the click reaches the activity instance that was bound,
        // with the clicked view passed on for its id switch.
        target.onViewClicked(p0);
      }
    });
    // This id comes from the io.rong.imkit resource class, not the app's own R, so the layout must
    // use that library's titleTxt id for the lookup to succeed.
    target.titleTxt = finder.castView(finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'"), io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxtCount = finder.castView(finder.findRequiredView(source, R.id.titleTxt_count, "field 'titleTxtCount'"), R.id.titleTxt_count, "field 'titleTxtCount'");
    target.titleLay = finder.castView(finder.findRequiredView(source, R.id.title_lay, "field 'titleLay'"), R.id.title_lay, "field 'titleLay'");
    target.tvTab1 = finder.castView(finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTab1'"), R.id.tv_tab_1, "field 'tvTab1'");
    target.tvTab2 = finder.castView(finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2'"), R.id.tv_tab_2, "field 'tvTab2'");
    target.tvTab3 = finder.castView(finder.findRequiredView(source, R.id.tv_tab_3, "field 'tvTab3'"), R.id.tv_tab_3, "field 'tvTab3'");
    target.linearLayout1 = finder.castView(finder.findRequiredView(source, R.id.linearLayout1, "field 'linearLayout1'"), R.id.linearLayout1, "field 'linearLayout1'");
    // android.R.id.tabs here and android.R.id.tabcontent further down are the platform ids that
    // TabHost.setup expects for its tab strip and content frame.
    target.tabs = finder.castView(finder.findRequiredView(source, android.R.id.tabs, "field 'tabs'"), android.R.id.tabs, "field 'tabs'");
    target.tvEquipName = finder.castView(finder.findRequiredView(source, R.id.tv_equip_name, "field 'tvEquipName'"), R.id.tv_equip_name, "field 'tvEquipName'");
    target.tvEquipNum = finder.castView(finder.findRequiredView(source, R.id.tv_equip_num, "field 'tvEquipNum'"), R.id.tv_equip_num, "field 'tvEquipNum'");
    target.tvEquipModel = finder.castView(finder.findRequiredView(source, R.id.tv_equip_model, "field 'tvEquipModel'"), R.id.tv_equip_model, "field 'tvEquipModel'");
    target.tvInstallCom = finder.castView(finder.findRequiredView(source, R.id.tv_install_com, "field 'tvInstallCom'"), R.id.tv_install_com, "field 'tvInstallCom'");
    target.tvInstallDate = finder.castView(finder.findRequiredView(source, R.id.tv_install_date, "field 'tvInstallDate'"), R.id.tv_install_date, "field 'tvInstallDate'");
    target.tvInstallPlace = finder.castView(finder.findRequiredView(source, R.id.tv_install_place, "field 'tvInstallPlace'"), R.id.tv_install_place, "field 'tvInstallPlace'");
    target.tvSupplier = finder.castView(finder.findRequiredView(source, R.id.tv_supplier, "field 'tvSupplier'"), R.id.tv_supplier, "field 'tvSupplier'");
    target.tvParam = finder.castView(finder.findRequiredView(source, R.id.tv_param, "field 'tvParam'"), R.id.tv_param, "field 'tvParam'");
    target.llParametersLayout = finder.castView(finder.findRequiredView(source, R.id.ll_parameters_layout, "field 'llParametersLayout'"), R.id.ll_parameters_layout, "field 'llParametersLayout'");
    // btnFastReportRepair is bound as a LinearLayout, so a whole row acts as the button; its click
    // is handled in onViewClicked like the other buttons.
    view = finder.findRequiredView(source, R.id.btn_fast_report_repair, "field 'btnFastReportRepair' and method 'onViewClicked'");
    target.btnFastReportRepair = finder.castView(view, R.id.btn_fast_report_repair, "field 'btnFastReportRepair'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_check_sign and btn_check_sign1 are two views of different types, LinearLayout and
    // TextView, that reach the same case in onViewClicked.
    view = finder.findRequiredView(source, R.id.btn_check_sign, "field 'btnCheckSign' and method 'onViewClicked'");
    target.btnCheckSign = finder.castView(view, R.id.btn_check_sign, "field 'btnCheckSign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_check_sign1, "field 'btnCheckSign1' and method 'onViewClicked'");
    target.btnCheckSign1 = finder.castView(view, R.id.btn_check_sign1, "field 'btnCheckSign1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layout1 = finder.castView(finder.findRequiredView(source, R.id.layout1, "field 'layout1'"), R.id.layout1, "field 'layout1'");
    target.layout2 = finder.castView(finder.findRequiredView(source, R.id.layout2, "field 'layout2'"), R.id.layout2, "field 'layout2'");
    target.layout3 = finder.castView(finder.findRequiredView(source, R.id.layout3, "field 'layout3'"), R.id.layout3, "field 'layout3'");
    target.tabcontent = finder.castView(finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'"), android.R.id.tabcontent, "field 'tabcontent'");
    // tabHost is bound here, and the activity looks it up again with findViewById on the same id;
    // both refer to the one view.
    target.tabHost = finder.castView(finder.findRequiredView(source, R.id.tabhost, "field 'tabHost'"), R.id.tabhost, "field 'tabHost'");
    target.equipRunningStatus = finder.castView(finder.findRequiredView(source, R.id.equip_running_status, "field 'equipRunningStatus'"), R.id.equip_running_status, "field 'equipRunningStatus'");
    target.tvManageDep = finder.castView(finder.findRequiredView(source, R.id.tv_manage_dep, "field 'tvManageDep'"), R.id.tv_manage_dep, "field 'tvManageDep'");
    target.tvDutyMan = finder.castView(finder.findRequiredView(source, R.id.tv_duty_man, "field 'tvDutyMan'"), R.id.tv_duty_man, "field 'tvDutyMan'");
    target.tvPhone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
    target.tvMaintainDep = finder.castView(finder.findRequiredView(source, R.id.tv_maintain_dep, "field 'tvMaintainDep'"), R.id.tv_maintain_dep, "field 'tvMaintainDep'");
    view = finder.findRequiredView(source, R.id.btn_more_rec, "field 'btnMoreRec' and method 'onViewClicked'");
    target.btnMoreRec = finder.castView(view, R.id.btn_more_rec, "field 'btnMoreRec'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkListview = finder.castView(finder.findRequiredView(source, R.id.check_listview, "field 'checkListview'"), R.id.check_listview, "field 'checkListview'");
    target.tvMaintainDepName = finder.castView(finder.findRequiredView(source, R.id.tv_maintain_dep_name, "field 'tvMaintainDepName'"), R.id.tv_maintain_dep_name, "field 'tvMaintainDepName'");
    // maintainDepPhone is a plain TextView given a click listener, so tapping the number text
    // itself triggers the dial case.
    view = finder.findRequiredView(source, R.id.maintain_dep_phone, "field 'maintainDepPhone' and method 'onViewClicked'");
    target.maintainDepPhone = finder.castView(view, R.id.maintain_dep_phone, "field 'maintainDepPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_report_rec, "field 'btnReportRec' and method 'onViewClicked'");
    target.btnReportRec = finder.castView(view, R.id.btn_report_rec, "field 'btnReportRec'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvReportEquipName = finder.castView(finder.findRequiredView(source, R.id.tv_report_equip_name, "field 'tvReportEquipName'"), R.id.tv_report_equip_name, "field 'tvReportEquipName'");
    target.tvReportEquipNum = finder.castView(finder.findRequiredView(source, R.id.tv_report_equip_num, "field 'tvReportEquipNum'"), R.id.tv_report_equip_num, "field 'tvReportEquipNum'");
    target.tvReporter = finder.castView(finder.findRequiredView(source, R.id.tv_reporter, "field 'tvReporter'"), R.id.tv_reporter, "field 'tvReporter'");
    // tvProblemDesc is likewise a TextView with a click listener, so tapping the description text
    // opens the editor handled in onViewClicked.
    view = finder.findRequiredView(source, R.id.tv_problem_desc, "field 'tvProblemDesc' and method 'onViewClicked'");
    target.tvProblemDesc = finder.castView(view, R.id.tv_problem_desc, "field 'tvProblemDesc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.photoGridview = finder.castView(finder.findRequiredView(source, R.id.photo_gridview, "field 'photoGridview'"), R.id.photo_gridview, "field 'photoGridview'");
    view = finder.findRequiredView(source, R.id.btn_do_report, "field 'btnDoReport' and method 'onViewClicked'");
    target.btnDoReport = finder.castView(view, R.id.btn_do_report, "field 'btnDoReport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every field that bind set, letting the activity drop its view references. The click
   * listeners set in bind stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.closeButton = null;
    target.titleTxt = null;
    target.titleTxtCount = null;
    target.titleLay = null;
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.tvTab3 = null;
    target.linearLayout1 = null;
    target.tabs = null;
    target.tvEquipName = null;
    target.tvEquipNum = null;
    target.tvEquipModel = null;
    target.tvInstallCom = null;
    target.tvInstallDate = null;
    target.tvInstallPlace = null;
    target.tvSupplier = null;
    target.tvParam = null;
    target.llParametersLayout = null;
    target.btnFastReportRepair = null;
    target.btnCheckSign = null;
    target.btnCheckSign1 = null;
    target.layout1 = null;
    target.layout2 = null;
    target.layout3 = null;
    target.tabcontent = null;
    target.tabHost = null;
    target.equipRunningStatus = null;
    target.tvManageDep = null;
    target.tvDutyMan = null;
    target.tvPhone = null;
    target.tvMaintainDep = null;
    target.btnMoreRec = null;
    target.checkListview = null;
    target.tvMaintainDepName = null;
    target.maintainDepPhone = null;
    target.btnReportRec = null;
    target.tvReportEquipName = null;
    target.tvReportEquipNum = null;
    target.tvReporter = null;
    target.tvProblemDesc = null;
    target.photoGridview = null;
    target.btnDoReport = null;
  }
}
