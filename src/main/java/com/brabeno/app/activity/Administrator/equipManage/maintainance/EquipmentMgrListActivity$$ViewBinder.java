/*
 * Connects an equipment-list screen's layout to the fields of the activity passed in as target,
 * and sends clicks on its buttons and selector rows to that activity's single onViewClicked
 * method. bind looks up each view by id in source, casts it to the field's type and stores it.
 * Every lookup is required, so a layout that lacks one of these ids, or holds a view of another
 * type there, makes binding throw an exception that names the field. unbind is meant to run after
 * bind and clears every reference bind stored.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * Typed to EquipmentMgrListActivity or a subclass so that bind can write the activity's view
 * fields directly; those fields therefore cannot be private.
 */
public class EquipmentMgrListActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.equipManage.maintainance.EquipmentMgrListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are found and cast one after another, so an exception partway leaves the earlier fields
   * assigned and the later ones still null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each view that also gets a click listener, because the listener is attached to
    // the found view after the cast.
    View view;
    // The description string is what the finder puts in its error if the id is missing, naming
    // both the field and the click method that rely on it.
    view = finder.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onViewClicked'");
    target.closeButton = finder.castView(view, R.id.close_button, "field 'closeButton'");
    // The debouncing listener drops repeat taps that arrive before the main thread enables clicks
    // again, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every clickable view in this class goes to the same handler, which gets the clicked view
        // and has to tell the views apart by it.
        target.onViewClicked(clicked);
      }
    });
    // This id comes from the io.rong.imkit library's R class rather than the app's, so the layout
    // must use that library's titleTxt id for the lookup to succeed.
    target.titleTxt = finder.castView(finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'"), io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    // btnClear and menuSearch follow the same find, cast and listen steps as closeButton.
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onViewClicked'");
    target.btnClear = finder.castView(view, R.id.btn_clear, "field 'btnClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_search, "field 'menuSearch' and method 'onViewClicked'");
    target.menuSearch = finder.castView(view, R.id.menu_search, "field 'menuSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a listener are found and cast in one expression; the id is passed to both
    // calls so that a failed cast can also name it.
    target.titleLay = finder.castView(finder.findRequiredView(source, R.id.title_lay, "field 'titleLay'"), R.id.title_lay, "field 'titleLay'");
    // The four tab labels are only stored, with no listener attached.
    target.tvTab1 = finder.castView(finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTab1'"), R.id.tv_tab_1, "field 'tvTab1'");
    target.tvTab2 = finder.castView(finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2'"), R.id.tv_tab_2, "field 'tvTab2'");
    target.tvTab3 = finder.castView(finder.findRequiredView(source, R.id.tv_tab_3, "field 'tvTab3'"), R.id.tv_tab_3, "field 'tvTab3'");
    target.tvTab4 = finder.castView(finder.findRequiredView(source, R.id.tv_tab_4, "field 'tvTab4'"), R.id.tv_tab_4, "field 'tvTab4'");
    target.linearLayout1 = finder.castView(finder.findRequiredView(source, R.id.linearLayout1, "field 'linearLayout1'"), R.id.linearLayout1, "field 'linearLayout1'");
    // tabs and tabcontent use the framework ids android.R.id.tabs and android.R.id.tabcontent,
    // which TabHost's setup looks for to find its tab strip and content frame.
    target.tabs = finder.castView(finder.findRequiredView(source, android.R.id.tabs, "field 'tabs'"), android.R.id.tabs, "field 'tabs'");
    // Four list views are bound in the same single step as the tab labels.
    target.listView1 = finder.castView(finder.findRequiredView(source, R.id.listView1, "field 'listView1'"), R.id.listView1, "field 'listView1'");
    target.listView2 = finder.castView(finder.findRequiredView(source, R.id.listView2, "field 'listView2'"), R.id.listView2, "field 'listView2'");
    target.listView3 = finder.castView(finder.findRequiredView(source, R.id.listView3, "field 'listView3'"), R.id.listView3, "field 'listView3'");
    target.listView4 = finder.castView(finder.findRequiredView(source, R.id.listView4, "field 'listView4'"), R.id.listView4, "field 'listView4'");
    target.tabcontent = finder.castView(finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'"), android.R.id.tabcontent, "field 'tabcontent'");
    // The host itself is found by the app's own tabhost id, not by a framework id.
    target.tabHost = finder.castView(finder.findRequiredView(source, R.id.tabhost, "field 'tabHost'"), R.id.tabhost, "field 'tabHost'");
    // From here the text fields and each tv/ll pair are bound; in each pair only the ll row gets a
    // click listener, and the tv view is only stored.
    target.etEquipNum = finder.castView(finder.findRequiredView(source, R.id.et_equip_num, "field 'etEquipNum'"), R.id.et_equip_num, "field 'etEquipNum'");
    target.etEquipName = finder.castView(finder.findRequiredView(source, R.id.et_equip_name, "field 'etEquipName'"), R.id.et_equip_name, "field 'etEquipName'");
    target.etLocation = finder.castView(finder.findRequiredView(source, R.id.et_location, "field 'etLocation'"), R.id.et_location, "field 'etLocation'");
    target.tvSupplier = finder.castView(finder.findRequiredView(source, R.id.tv_supplier, "field 'tvSupplier'"), R.id.tv_supplier, "field 'tvSupplier'");
    // Tapping the supplier row, like every other ll row below, reaches the same onViewClicked as
    // the buttons.
    view = finder.findRequiredView(source, R.id.ll_supplier, "field 'llSupplier' and method 'onViewClicked'");
    target.llSupplier = finder.castView(view, R.id.ll_supplier, "field 'llSupplier'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvEquipType = finder.castView(finder.findRequiredView(source, R.id.tv_equip_type, "field 'tvEquipType'"), R.id.tv_equip_type, "field 'tvEquipType'");
    view = finder.findRequiredView(source, R.id.ll_equip_type, "field 'llEquipType' and method 'onViewClicked'");
    target.llEquipType = finder.castView(view, R.id.ll_equip_type, "field 'llEquipType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvManageOrg = finder.castView(finder.findRequiredView(source, R.id.tv_manage_org, "field 'tvManageOrg'"), R.id.tv_manage_org, "field 'tvManageOrg'");
    view = finder.findRequiredView(source, R.id.ll_manage_org, "field 'llManageOrg' and method 'onViewClicked'");
    target.llManageOrg = finder.castView(view, R.id.ll_manage_org, "field 'llManageOrg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvInstallCom = finder.castView(finder.findRequiredView(source, R.id.tv_install_com, "field 'tvInstallCom'"), R.id.tv_install_com, "field 'tvInstallCom'");
    view = finder.findRequiredView(source, R.id.ll_install_com, "field 'llInstallCom' and method 'onViewClicked'");
    target.llInstallCom = finder.castView(view, R.id.ll_install_com, "field 'llInstallCom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvDutyMan = finder.castView(finder.findRequiredView(source, R.id.tv_duty_man, "field 'tvDutyMan'"), R.id.tv_duty_man, "field 'tvDutyMan'");
    view = finder.findRequiredView(source, R.id.ll_duty_man, "field 'llDutyMan' and method 'onViewClicked'");
    target.llDutyMan = finder.castView(view, R.id.ll_duty_man, "field 'llDutyMan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvRunningState = finder.castView(finder.findRequiredView(source, R.id.tv_running_state, "field 'tvRunningState'"), R.id.tv_running_state, "field 'tvRunningState'");
    view = finder.findRequiredView(source, R.id.ll_running_state, "field 'llRunningState' and method 'onViewClicked'");
    target.llRunningState = finder.castView(view, R.id.ll_running_state, "field 'llRunningState'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tvBuyDate and llBuyDate are the last tv/ll pair in this run of pairs.
    target.tvBuyDate = finder.castView(finder.findRequiredView(source, R.id.tv_buy_date, "field 'tvBuyDate'"), R.id.tv_buy_date, "field 'tvBuyDate'");
    view = finder.findRequiredView(source, R.id.ll_buy_date, "field 'llBuyDate' and method 'onViewClicked'");
    target.llBuyDate = finder.castView(view, R.id.ll_buy_date, "field 'llBuyDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // btnDoSearch, btnAdd and the four list-type switch buttons all follow the find, cast and
    // listen steps.
    view = finder.findRequiredView(source, R.id.btn_do_search, "field 'btnDoSearch' and method 'onViewClicked'");
    target.btnDoSearch = finder.castView(view, R.id.btn_do_search, "field 'btnDoSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // searchLay is only stored; it has no listener.
    target.searchLay = finder.castView(finder.findRequiredView(source, R.id.search_lay, "field 'searchLay'"), R.id.search_lay, "field 'searchLay'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Each switch button gets its own listener instance, but all four call the same method.
    view = finder.findRequiredView(source, R.id.btn_switch_list_type_1, "field 'btnSwitchListType1' and method 'onViewClicked'");
    target.btnSwitchListType1 = finder.castView(view, R.id.btn_switch_list_type_1, "field 'btnSwitchListType1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_switch_list_type_2, "field 'btnSwitchListType2' and method 'onViewClicked'");
    target.btnSwitchListType2 = finder.castView(view, R.id.btn_switch_list_type_2, "field 'btnSwitchListType2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_switch_list_type_3, "field 'btnSwitchListType3' and method 'onViewClicked'");
    target.btnSwitchListType3 = finder.castView(view, R.id.btn_switch_list_type_3, "field 'btnSwitchListType3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_switch_list_type_4, "field 'btnSwitchListType4' and method 'onViewClicked'");
    target.btnSwitchListType4 = finder.castView(view, R.id.btn_switch_list_type_4, "field 'btnSwitchListType4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Clears all 41 fields that bind assigned so the activity no longer holds its views; the
   * listeners attached in bind stay on the views and keep a reference to target.
   */
  @Override
  public void unbind(T target) {
    // Cleared in the same order they were bound.
    target.closeButton = null;
    target.titleTxt = null;
    target.btnClear = null;
    target.menuSearch = null;
    target.titleLay = null;
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.tvTab3 = null;
    target.tvTab4 = null;
    target.linearLayout1 = null;
    target.tabs = null;
    target.listView1 = null;
    target.listView2 = null;
    target.listView3 = null;
    target.listView4 = null;
    target.tabcontent = null;
    target.tabHost = null;
    target.etEquipNum = null;
    target.etEquipName = null;
    target.etLocation = null;
    target.tvSupplier = null;
    target.llSupplier = null;
    target.tvEquipType = null;
    target.llEquipType = null;
    target.tvManageOrg = null;
    target.llManageOrg = null;
    target.tvInstallCom = null;
    target.llInstallCom = null;
    target.tvDutyMan = null;
    target.llDutyMan = null;
    target.tvRunningState = null;
    target.llRunningState = null;
    target.tvBuyDate = null;
    target.llBuyDate = null;
    target.btnDoSearch = null;
    target.searchLay = null;
    target.btnAdd = null;
    target.btnSwitchListType1 = null;
    target.btnSwitchListType2 = null;
    target.btnSwitchListType3 = null;
    target.btnSwitchListType4 = null;
  }
}
