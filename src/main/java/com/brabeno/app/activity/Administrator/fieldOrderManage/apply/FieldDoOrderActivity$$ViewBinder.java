/*
 * Binds the views of the FieldDoOrderActivity screen to that activity's fields and wires its
 * clickable views to one shared handler. bind looks each view up by resource id in the given
 * source, casts it to the field's declared type and assigns it to the target. Five views also get
 * a debounced click listener that forwards to target.onViewClicked, so that method must tell them
 * apart by view id. unbind clears the same fields again so the activity stops referring to its
 * views.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.apply;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class FieldDoOrderActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.fieldOrderManage.apply.FieldDoOrderActivity>
        implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any one of these ids makes binding
   * fail; the quoted description names the field (and the click method, where one exists) in that
   * failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: the lookup returns a plain View, and castView converts it to the
    // field's declared type (TextView, EditText, LinearLayout and so on).
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_charge, "field 'tvCharge'");
    target.tvCharge = finder.castView(view, R.id.tv_charge, "field 'tvCharge'");
    view = finder.findRequiredView(source, R.id.tv_venue_open_times, "field 'tvOpenTimes'");
    target.tvOpenTimes = finder.castView(view, R.id.tv_venue_open_times, "field 'tvOpenTimes'");
    // The description mentions both the field and onViewClicked because this view is assigned to
    // btnVenueDetail and also gets a click listener right after.
    view = finder.findRequiredView(source, R.id.btn_venue_detail, "field 'btnVenueDetail' and method 'onViewClicked'");
    target.btnVenueDetail = finder.castView(view, R.id.btn_venue_detail, "field 'btnVenueDetail'");
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a quick
    // double tap calls onViewClicked once; the same wrapper is used for all five clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_venue_name, "field 'tvVenueName'");
    target.tvVenueName = finder.castView(view, R.id.tv_venue_name, "field 'tvVenueName'");
    view = finder.findRequiredView(source, R.id.tv_contact_num, "field 'tvContactNum' and method 'onViewClicked'");
    target.tvContactNum = finder.castView(view, R.id.tv_contact_num, "field 'tvContactNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_venue_type, "field 'tvVenueType'");
    target.tvVenueType = finder.castView(view, R.id.tv_venue_type, "field 'tvVenueType'");
    view = finder.findRequiredView(source, R.id.tv_venue_area, "field 'tvVenueArea'");
    target.tvVenueArea = finder.castView(view, R.id.tv_venue_area, "field 'tvVenueArea'");
    view = finder.findRequiredView(source, R.id.tv_venue_capacity, "field 'tvVenueCapacity'");
    target.tvVenueCapacity = finder.castView(view, R.id.tv_venue_capacity, "field 'tvVenueCapacity'");
    view = finder.findRequiredView(source, R.id.tv_venue_location, "field 'tvVenueLocation'");
    target.tvVenueLocation = finder.castView(view, R.id.tv_venue_location, "field 'tvVenueLocation'");
    view = finder.findRequiredView(source, R.id.rb1, "field 'rb1'");
    target.rb1 = finder.castView(view, R.id.rb1, "field 'rb1'");
    view = finder.findRequiredView(source, R.id.rb2, "field 'rb2'");
    target.rb2 = finder.castView(view, R.id.rb2, "field 'rb2'");
    view = finder.findRequiredView(source, R.id.et_venue_use_reason, "field 'etVenueUseReason'");
    target.etVenueUseReason = finder.castView(view, R.id.et_venue_use_reason, "field 'etVenueUseReason'");
    view = finder.findRequiredView(source, R.id.et_person_cnt, "field 'etPersonCnt'");
    target.etPersonCnt = finder.castView(view, R.id.et_person_cnt, "field 'etPersonCnt'");
    view = finder.findRequiredView(source, R.id.et_my_phone, "field 'etMyPhone'");
    target.etMyPhone = finder.castView(view, R.id.et_my_phone, "field 'etMyPhone'");
    view = finder.findRequiredView(source, R.id.item_container, "field 'itemContainer'");
    target.itemContainer = finder.castView(view, R.id.item_container, "field 'itemContainer'");
    view = finder.findRequiredView(source, R.id.btn_add_order_time, "field 'btnAddOrderTime' and method 'onViewClicked'");
    target.btnAddOrderTime = finder.castView(view, R.id.btn_add_order_time, "field 'btnAddOrderTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.facilities_layout, "field 'facilitiesLayout'");
    target.facilitiesLayout = finder.castView(view, R.id.facilities_layout, "field 'facilitiesLayout'");
    view = finder.findRequiredView(source, R.id.tv_no_facilites, "field 'tvNoFacilites'");
    target.tvNoFacilites = finder.castView(view, R.id.tv_no_facilites, "field 'tvNoFacilites'");
    view = finder.findRequiredView(source, R.id.tv_total_fee, "field 'tvTotalFee'");
    target.tvTotalFee = finder.castView(view, R.id.tv_total_fee, "field 'tvTotalFee'");
    view = finder.findRequiredView(source, R.id.btn_do_apply_and_pay, "field 'btnDoApplyAndPay' and method 'onViewClicked'");
    target.btnDoApplyAndPay = finder.castView(view, R.id.btn_do_apply_and_pay, "field 'btnDoApplyAndPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_do_apply,"field 'btnDoApply' and method 'onViewClicked'");
    target.btnDoApply = finder.castView(view, R.id.btn_do_apply,"field 'btnDoApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_btn_do_submit_and_pay is stored in btnDoSubmitAndPay with no click listener; the activity
    // only changes its label text.
    view = finder.findRequiredView(source, R.id.tv_btn_do_submit_and_pay, "field 'btnDoSubmitAndPay'");
    target.btnDoSubmitAndPay = finder.castView(view, R.id.tv_btn_do_submit_and_pay, "field 'btnDoSubmitAndPay'");
    view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
    target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
  }

  /**
   * Only the field references are set to null; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvCharge = null;
    target.tvOpenTimes = null;
    target.btnVenueDetail = null;
    target.tvVenueName = null;
    target.tvContactNum = null;
    target.tvVenueType = null;
    target.tvVenueArea = null;
    target.tvVenueCapacity = null;
    target.tvVenueLocation = null;
    target.rb1 = null;
    target.rb2 = null;
    target.etVenueUseReason = null;
    target.etPersonCnt = null;
    target.etMyPhone = null;
    target.itemContainer = null;
    target.btnAddOrderTime = null;
    target.facilitiesLayout = null;
    target.tvNoFacilites = null;
    target.tvTotalFee = null;
    target.btnDoApplyAndPay = null;
    target.btnDoApply = null;
    target.btnDoSubmitAndPay = null;
    target.childLayout = null;
    target.scrollview = null;
  }
}
