/*
 * Copies views from the inflated layout into the fields of MyTicketDetailActivity, and clears them
 * again, under ButterKnife's ViewBinder contract. bind runs when the activity calls
 * ButterKnife.bind(this). It pairs each layout id with one field through a lookup and a checked
 * cast. unbind sets the same eighteen fields to null so the activity no longer holds its views.
 * The fields must stay non-private and keep the types cast here, and every id must exist in the
 * layout set before binding.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.view.DigitalTextView;

/**
 * Generic over the activity type, so a subclass of MyTicketDetailActivity can be bound by the same
 * code.
 */
public class MyTicketDetailActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.MyTicketDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView looks the id up in source and fails with an error naming the quoted
   * field when the view is absent. castView then converts the view to the field's declared type,
   * and the same description appears if the cast fails. A missing view stops binding at that
   * field, so the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bill_num, "field 'tvBillNum'");
    target.tvBillNum = (TextView) finder.castView(view, R.id.tv_bill_num, "field 'tvBillNum'");
    view = finder.findRequiredView(source, R.id.tv_fee, "field 'tvFee'");
    target.tvFee = (TextView) finder.castView(view, R.id.tv_fee, "field 'tvFee'");
    view = finder.findRequiredView(source, R.id.start_stop, "field 'startStop'");
    target.startStop = (TextView) finder.castView(view, R.id.start_stop, "field 'startStop'");
    view = finder.findRequiredView(source, R.id.end_stop, "field 'endStop'");
    target.endStop = (TextView) finder.castView(view, R.id.end_stop, "field 'endStop'");
    view = finder.findRequiredView(source, R.id.tv_car_num, "field 'tvCarNum'");
    target.tvCarNum = (TextView) finder.castView(view, R.id.tv_car_num, "field 'tvCarNum'");
    view = finder.findRequiredView(source, R.id.tv_running_num, "field 'tvRunningNum'");
    target.tvRunningNum = (TextView) finder.castView(view, R.id.tv_running_num, "field 'tvRunningNum'");
    view = finder.findRequiredView(source, R.id.tv_seat_num, "field 'tvSeatNum'");
    target.tvSeatNum = (TextView) finder.castView(view, R.id.tv_seat_num, "field 'tvSeatNum'");
    view = finder.findRequiredView(source, R.id.tv_reverse, "field 'tvReverse'");
    target.tvReverse = (TextView) finder.castView(view, R.id.tv_reverse, "field 'tvReverse'");
    // This is the one field cast to the project's DigitalTextView instead of a plain TextView, so
    // the layout element must be that class or a subclass of it.
    view = finder.findRequiredView(source, R.id.tv_digital_time, "field 'tvDigitalTime'");
    target.tvDigitalTime = (DigitalTextView) finder.castView(view, R.id.tv_digital_time, "field 'tvDigitalTime'");
    view = finder.findRequiredView(source, R.id.iv_has_gone, "field 'ivHasGone'");
    target.ivHasGone = (ImageView) finder.castView(view, R.id.iv_has_gone, "field 'ivHasGone'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = (ImageView) finder.castView(view, R.id.sex, "field 'sex'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = (TextView) finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_org_title, "field 'tvOrgTitle'");
    target.tvOrgTitle = (TextView) finder.castView(view, R.id.tv_org_title, "field 'tvOrgTitle'");
    view = finder.findRequiredView(source, R.id.tv_org_name, "field 'tvOrgName'");
    target.tvOrgName = (TextView) finder.castView(view, R.id.tv_org_name, "field 'tvOrgName'");
    view = finder.findRequiredView(source, R.id.tv_start_date_time, "field 'tvStartDateTime'");
    target.tvStartDateTime = (TextView) finder.castView(view, R.id.tv_start_date_time, "field 'tvStartDateTime'");
    view = finder.findRequiredView(source, R.id.user_head, "field 'userHead'");
    target.userHead = (ImageView) finder.castView(view, R.id.user_head, "field 'userHead'");
    view = finder.findRequiredView(source, R.id.qr_code, "field 'qrCode'");
    target.qrCode = (ImageView) finder.castView(view, R.id.qr_code, "field 'qrCode'");
  }

  /**
   * Nulls exactly the fields that bind assigned, in the same order. A field added to bind needs a
   * matching line here, or its reference survives unbinding.
   */
  @Override public void unbind(T target) {
    target.tvBillNum = null;
    target.tvFee = null;
    target.startStop = null;
    target.endStop = null;
    target.tvCarNum = null;
    target.tvRunningNum = null;
    target.tvSeatNum = null;
    target.tvReverse = null;
    target.tvDigitalTime = null;
    target.ivHasGone = null;
    target.tvName = null;
    target.sex = null;
    target.tvType = null;
    target.tvOrgTitle = null;
    target.tvOrgName = null;
    target.tvStartDateTime = null;
    target.userHead = null;
    target.qrCode = null;
  }
}
