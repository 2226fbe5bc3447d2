/*
 * Binds ten rows of the school-bus admin screen to the activity's LinearLayout fields and sends
 * every row's click to the activity's one onClick method. bind looks each view up by id in the
 * source, casts it to the field's type, stores it on the target, and then attaches a click
 * listener. The views must already be in the source when bind runs, so the activity calls it after
 * setting its content view. unbind is the reverse step for the fields only.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class CollegeBusAdminMgrActivity$$ViewBinder<T extends CollegeBusAdminMgrActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The ten rows repeat one pattern: find, cast, assign, listen. If any id is absent from the
   * inflated layout, findRequiredView fails at once rather than leaving a null field for later
   * code to trip on.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the field and method in the error raised when this view is
    // missing; it has no effect on a successful bind.
    view = finder.findRequiredView(source, R.id.ll_car_files_set, "field 'llCarFilesSet' and method 'onClick'");
    target.llCarFilesSet = finder.castView(view, R.id.ll_car_files_set, "field 'llCarFilesSet'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a fast double tap on a row does not open its screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // Every listener calls the same target.onClick, which picks what to do from v.getId();
        // adding a row here without a matching case there makes its click do nothing.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_driver_files_set, "field 'llDriverFilesSet' and method 'onClick'");
    target.llDriverFilesSet = finder.castView(view, R.id.ll_driver_files_set, "field 'llDriverFilesSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bus_route_and_stop, "field 'llBusRouteAndStop' and method 'onClick'");
    target.llBusRouteAndStop = finder.castView(view, R.id.ll_bus_route_and_stop, "field 'llBusRouteAndStop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bus_plan_set, "field 'llBusPlanSet' and method 'onClick'");
    target.llBusPlanSet = finder.castView(view, R.id.ll_bus_plan_set, "field 'llBusPlanSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bus_fr_drive_apply, "field 'llBusFrDriveApply' and method 'onClick'");
    target.llBusFrDriveApply = finder.castView(view, R.id.ll_bus_fr_drive_apply, "field 'llBusFrDriveApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_club_car_apply, "field 'llClubCarApply' and method 'onClick'");
    target.llClubCarApply = finder.castView(view, R.id.ll_club_car_apply, "field 'llClubCarApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_club_license_apply, "field 'llClubLicenseApply' and method 'onClick'");
    target.llClubLicenseApply = finder.castView(view, R.id.ll_club_license_apply, "field 'llClubLicenseApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bus_running_calculate, "field 'llBusRunningCalculate' and method 'onClick'");
    target.llBusRunningCalculate = finder.castView(view, R.id.ll_bus_running_calculate, "field 'llBusRunningCalculate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_schedule_set, "field 'llScheduleSet' and method 'onClick'");
    target.llScheduleSet = finder.castView(view, R.id.ll_schedule_set, "field 'llScheduleSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_campus_point_set, "field 'llCampusPointSet' and method 'onClick'");
    target.llCampusPointSet = finder.castView(view, R.id.ll_campus_point_set, "field 'llCampusPointSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the field references are cleared, so the activity no longer holds the views after
   * unbinding. The listeners set in bind stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.llCarFilesSet = null;
    target.llDriverFilesSet = null;
    target.llBusRouteAndStop = null;
    target.llBusPlanSet = null;
    target.llBusFrDriveApply = null;
    target.llClubCarApply = null;
    target.llClubLicenseApply = null;
    target.llBusRunningCalculate = null;
    target.llScheduleSet = null;
    target.llCampusPointSet = null;
  }
}
