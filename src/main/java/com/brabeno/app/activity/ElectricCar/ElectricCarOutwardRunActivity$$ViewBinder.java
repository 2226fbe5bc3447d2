/*
 * Connects the run activity's view fields to the views in its layout by id, and routes clicks on
 * the offline, see-all-records and go-out buttons to the activity's onViewClicked. bind must run
 * after the activity's content view is set, because every lookup is required. unbind clears the
 * same nineteen fields so the activity no longer holds the views.
 */
package com.brabeno.app.activity.ElectricCar;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * The type parameter lets the same binder fill any subclass of the activity, since only
 * package-visible fields and onViewClicked are touched.
 */
public class ElectricCarOutwardRunActivity$$ViewBinder<T extends ElectricCarOutwardRunActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each entry looks up a view by id and then casts it to the field's declared type. The quoted
   * description only appears in the exception raised when the id is missing or the type does not
   * match, so a layout change fails fast at bind time instead of leaving a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
    target.topLayout = finder.castView(view, R.id.top_layout, "field 'topLayout'");
    // This id carries both a field and a click handler, which is why the description names both.
    view = finder.findRequiredView(source, R.id.btn_offline, "field 'btnOffline' and method 'onViewClicked'");
    target.btnOffline = finder.castView(view, R.id.btn_offline, "field 'btnOffline'");
    // The debouncing listener drops rapid repeat clicks, so one tap reaches onViewClicked once.
    // The target passes the clicked view so the handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_carNum, "field 'tvCarNum'");
    target.tvCarNum = finder.castView(view, R.id.tv_carNum, "field 'tvCarNum'");
    view = finder.findRequiredView(source, R.id.tv_runned_time, "field 'tvRunnedTime'");
    target.tvRunnedTime = finder.castView(view, R.id.tv_runned_time, "field 'tvRunnedTime'");
    view = finder.findRequiredView(source, R.id.tv_total_income, "field 'tvTotalIncome'");
    target.tvTotalIncome = finder.castView(view, R.id.tv_total_income, "field 'tvTotalIncome'");
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
    target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.payer_name, "field 'payerName'");
    target.payerName = finder.castView(view, R.id.payer_name, "field 'payerName'");
    view = finder.findRequiredView(source, R.id.payer_tel, "field 'payerTel'");
    target.payerTel = finder.castView(view, R.id.payer_tel, "field 'payerTel'");
    view = finder.findRequiredView(source, R.id.payer_type, "field 'payerType'");
    target.payerType = finder.castView(view, R.id.payer_type, "field 'payerType'");
    view = finder.findRequiredView(source, R.id.payer_from, "field 'payerFrom'");
    target.payerFrom = finder.castView(view, R.id.payer_from, "field 'payerFrom'");
    view = finder.findRequiredView(source, R.id.pay_seat_cnt, "field 'paySeatCnt'");
    target.paySeatCnt = finder.castView(view, R.id.pay_seat_cnt, "field 'paySeatCnt'");
    view = finder.findRequiredView(source, R.id.payer_pay, "field 'payerPay'");
    target.payerPay = finder.castView(view, R.id.payer_pay, "field 'payerPay'");
    view = finder.findRequiredView(source, R.id.payer_paytime, "field 'payerPaytime'");
    target.payerPaytime = finder.castView(view, R.id.payer_paytime, "field 'payerPaytime'");
    view = finder.findRequiredView(source, R.id.pay_rec_list_view, "field 'payRecListView'");
    target.payRecListView = finder.castView(view, R.id.pay_rec_list_view, "field 'payRecListView'");
    // Wired the same way as btnOffline; onViewClicked tells the three buttons apart by view id.
    view = finder.findRequiredView(source, R.id.btn_see_all_rec, "field 'btnSeeAllRec' and method 'onViewClicked'");
    target.btnSeeAllRec = finder.castView(view, R.id.btn_see_all_rec, "field 'btnSeeAllRec'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mv_mapview, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.mv_mapview, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.running_layout, "field 'runningLayout'");
    target.runningLayout = finder.castView(view, R.id.running_layout, "field 'runningLayout'");
    view = finder.findRequiredView(source, R.id.btn_go_out, "field 'btnGoOut' and method 'onViewClicked'");
    target.btnGoOut = finder.castView(view, R.id.btn_go_out, "field 'btnGoOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.idle_layout, "field 'idleLayout'");
    target.idleLayout = finder.castView(view, R.id.idle_layout, "field 'idleLayout'");
  }

  /**
   * Only the fields are nulled. The click listeners stay on the views, which are released together
   * with the activity's layout.
   */
  @Override
  public void unbind(T target) {
    target.topLayout = null;
    target.btnOffline = null;
    target.tvCarNum = null;
    target.tvRunnedTime = null;
    target.tvTotalIncome = null;
    target.userIcon = null;
    target.payerName = null;
    target.payerTel = null;
    target.payerType = null;
    target.payerFrom = null;
    target.paySeatCnt = null;
    target.payerPay = null;
    target.payerPaytime = null;
    target.payRecListView = null;
    target.btnSeeAllRec = null;
    target.mMapView = null;
    target.runningLayout = null;
    target.btnGoOut = null;
    target.idleLayout = null;
  }
}
