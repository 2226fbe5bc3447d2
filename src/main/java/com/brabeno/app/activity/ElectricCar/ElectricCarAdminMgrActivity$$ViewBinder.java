/*
 * Binds the views of ElectricCarAdminMgrActivity to its fields and routes their clicks to it. bind
 * looks up each view by resource id in source, casts it into the matching target field, and
 * attaches a debounced click listener to every menu entry and to the back button. Each listener
 * calls target.onViewClicked, which then branches on the clicked view's id. unbind clears the
 * fields that bind filled, so bind needs the layout already inflated and unbind belongs after the
 * views are no longer used.
 */
package com.brabeno.app.activity.ElectricCar;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * Typed to T so the field writes in bind reach the package-visible fields of the activity or of
 * any subclass of it.
 */
public class ElectricCarAdminMgrActivity$$ViewBinder<T extends ElectricCarAdminMgrActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; each value only matters until the next assignment overwrites it.
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field in that error, so a layout missing any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
    target.topLayout = finder.castView(view, R.id.top_layout, "field 'topLayout'");
    view = finder.findRequiredView(source, R.id.config_layout, "field 'configLayout'");
    target.configLayout = finder.castView(view, R.id.config_layout, "field 'configLayout'");
    view = finder.findRequiredView(source, R.id.driver_function_layout, "field 'driverFunctionLayout'");
    target.driverFunctionLayout = finder.castView(view, R.id.driver_function_layout, "field 'driverFunctionLayout'");
    // The description names both the field and the click method because this one view serves both;
    // the same lookup result is stored in the field and then given a listener.
    view = finder.findRequiredView(source, R.id.ll_car_files_set, "field 'llCarFilesSet' and method 'onViewClicked'");
    target.llCarFilesSet = finder.castView(view, R.id.ll_car_files_set, "field 'llCarFilesSet'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap opens one screen instead of two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // Every listener forwards the clicked view itself, so onViewClicked tells the entries
          // apart only by view.getId().
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_driver_files_set, "field 'llDriverFilesSet' and method 'onViewClicked'");
    target.llDriverFilesSet = finder.castView(view, R.id.ll_driver_files_set, "field 'llDriverFilesSet'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_stop_mgr, "field 'llStopMgr' and method 'onViewClicked'");
    target.llStopMgr = finder.castView(view, R.id.ll_stop_mgr, "field 'llStopMgr'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_car_route_mgr, "field 'llCarRouteMgr' and method 'onViewClicked'");
    target.llCarRouteMgr = finder.castView(view, R.id.ll_car_route_mgr, "field 'llCarRouteMgr'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_pay_mgr, "field 'llPayMgr' and method 'onViewClicked'");
    target.llPayMgr = finder.castView(view, R.id.ll_pay_mgr, "field 'llPayMgr'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_income_mgr, "field 'llIncomeMgr' and method 'onViewClicked'");
    target.llIncomeMgr = finder.castView(view, R.id.ll_income_mgr, "field 'llIncomeMgr'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_going_car, "field 'llGoingCar' and method 'onViewClicked'");
    target.llGoingCar = finder.castView(view, R.id.ll_going_car, "field 'llGoingCar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_driver_loc_params_set, "field 'llDriverLocParamsSet' and method 'onViewClicked'");
    target.llDriverLocParamsSet = finder.castView(view, R.id.ll_driver_loc_params_set, "field 'llDriverLocParamsSet'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_ready_go, "field 'llReadyGo' and method 'onViewClicked'");
    target.llReadyGo = finder.castView(view, R.id.ll_ready_go, "field 'llReadyGo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_income_flow, "field 'llIncomeFlow' and method 'onViewClicked'");
    target.llIncomeFlow = finder.castView(view, R.id.ll_income_flow, "field 'llIncomeFlow'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_my_license, "field 'llMyLicense' and method 'onViewClicked'");
    target.llMyLicense = finder.castView(view, R.id.ll_my_license, "field 'llMyLicense'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    // The back button is looked up only for its listener; it has no field, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
  }

  /**
   * Sets each of the fourteen fields assigned in bind back to null so the activity no longer holds
   * its views; the listeners attached in bind are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.topLayout = null;
    target.configLayout = null;
    target.driverFunctionLayout = null;
    target.llCarFilesSet = null;
    target.llDriverFilesSet = null;
    target.llStopMgr = null;
    target.llCarRouteMgr = null;
    target.llPayMgr = null;
    target.llIncomeMgr = null;
    target.llGoingCar = null;
    target.llDriverLocParamsSet = null;
    target.llReadyGo = null;
    target.llIncomeFlow = null;
    target.llMyLicense = null;
  }
}
