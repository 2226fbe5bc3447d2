/*
 * Looks up each view that FreeRideBookSeatActivity needs by resource id and stores it, cast to the
 * field's type, in the matching activity field. For four of those views (insurance info, driver,
 * selected count and the pay button) it also attaches a click listener that forwards the tapped
 * view to target.onViewClicked, which then switches on the view id. bind must run before the
 * activity touches any of the eighteen fields. unbind sets all eighteen fields back to null.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class FreeRideBookSeatActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.FreeRideBookSeatActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup reuses the single local view, so a listener attached right after a lookup always
   * belongs to the view that was just found. The fields are assigned in layout order.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when source has no view with this id, and castView throws when the
    // view is not the field's type. The quoted text names the field in those errors. A layout that
    // drops any of these ids therefore fails here, at bind time, rather than later.
    view = finder.findRequiredView(source, R.id.bus_pic, "field 'busPic'");
    target.busPic = finder.castView(view, R.id.bus_pic, "field 'busPic'");
    view = finder.findRequiredView(source, R.id.tv_car_num, "field 'tvCarNum'");
    target.tvCarNum = finder.castView(view, R.id.tv_car_num, "field 'tvCarNum'");
    view = finder.findRequiredView(source, R.id.tv_insurance_info, "field 'tvInsuranceInfo' and method 'onViewClicked'");
    target.tvInsuranceInfo = finder.castView(view, R.id.tv_insurance_info, "field 'tvInsuranceInfo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener drops further clicks until the current one has been
        // dispatched. A fast double tap, for example on the pay button, therefore reaches
        // onViewClicked only once.
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_car_brand, "field 'tvCarBrand'");
    target.tvCarBrand = finder.castView(view, R.id.tv_car_brand, "field 'tvCarBrand'");
    view = finder.findRequiredView(source, R.id.tv_car_driver, "field 'tvCarDriver' and method 'onViewClicked'");
    target.tvCarDriver = finder.castView(view, R.id.tv_car_driver, "field 'tvCarDriver'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_car_color, "field 'tvCarColor'");
    target.tvCarColor = finder.castView(view, R.id.tv_car_color, "field 'tvCarColor'");
    view = finder.findRequiredView(source, R.id.tv_start_and_end_stop, "field 'tvStartAndEndStop'");
    target.tvStartAndEndStop = finder.castView(view, R.id.tv_start_and_end_stop, "field 'tvStartAndEndStop'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.start_time, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.via_station, "field 'viaStation'");
    target.viaStation = finder.castView(view, R.id.via_station, "field 'viaStation'");
    view = finder.findRequiredView(source, R.id.tv_get_on_place, "field 'tvGetOnPlace'");
    target.tvGetOnPlace = finder.castView(view, R.id.tv_get_on_place, "field 'tvGetOnPlace'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.seat_grid, "field 'seatGrid'");
    target.seatGrid = finder.castView(view, R.id.seat_grid, "field 'seatGrid'");
    view = finder.findRequiredView(source, R.id.tv_selected_count, "field 'tvSelectedCount' and method 'onViewClicked'");
    target.tvSelectedCount = finder.castView(view, R.id.tv_selected_count, "field 'tvSelectedCount'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_selected_count1, "field 'tvSelectedCount1'");
    target.tvSelectedCount1 = finder.castView(view, R.id.tv_selected_count1, "field 'tvSelectedCount1'");
    view = finder.findRequiredView(source, R.id.selected_seat_grid_view, "field 'selectedSeatGridView'");
    target.selectedSeatGridView = finder.castView(view, R.id.selected_seat_grid_view, "field 'selectedSeatGridView'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.check_select_lay, "field 'checkSelectLay'");
    target.checkSelectLay = finder.castView(view, R.id.check_select_lay, "field 'checkSelectLay'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.busPic = null;
    target.tvCarNum = null;
    target.tvInsuranceInfo = null;
    target.tvCarBrand = null;
    target.tvCarDriver = null;
    target.tvCarColor = null;
    target.tvStartAndEndStop = null;
    target.startTime = null;
    target.viaStation = null;
    target.tvGetOnPlace = null;
    target.tvRemark = null;
    target.seatGrid = null;
    target.tvSelectedCount = null;
    target.tvSelectedCount1 = null;
    target.selectedSeatGridView = null;
    target.tvPrice = null;
    target.btnPay = null;
    target.checkSelectLay = null;
  }
}
