/*
 * Binds the confirm-order screen's views to the fields of a DeliveryConfirmOrderActivity and
 * routes three of those views' clicks to its onClick. bind fills each field from a required
 * ButterKnife lookup, and unbind later clears those same fields.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class DeliveryConfirmOrderActivity$$ViewBinder<T extends DeliveryConfirmOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout without one of these ids fails here rather than leaving
   * a null field. The third argument only names the binding in that failure's message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.tvOrderNum = finder.castView((View) finder.findRequiredView(source, R.id.tvOrderNum, "field 'tvOrderNum'"), R.id.tvOrderNum, "field 'tvOrderNum'");
    target.llOrderNum = finder.castView((View) finder.findRequiredView(source, R.id.llOrderNum, "field 'llOrderNum'"), R.id.llOrderNum, "field 'llOrderNum'");
    target.tvPackFee = finder.castView((View) finder.findRequiredView(source, R.id.tvPackFee, "field 'tvPackFee'"), R.id.tvPackFee, "field 'tvPackFee'");
    target.tvDiscountNum = finder.castView((View) finder.findRequiredView(source, R.id.tvDiscountNum, "field 'tvDiscountNum'"), R.id.tvDiscountNum, "field 'tvDiscountNum'");
    target.tvCouponNum = finder.castView((View) finder.findRequiredView(source, R.id.tvCouponNum, "field 'tvCouponNum'"), R.id.tvCouponNum, "field 'tvCouponNum'");
    target.tvPostageFee = finder.castView((View) finder.findRequiredView(source, R.id.tvPostageFee, "field 'tvPostageFee'"), R.id.tvPostageFee, "field 'tvPostageFee'");
    // The same View is kept in a local so that the cast into the field and the click listener
    // apply to one lookup.
    view = finder.findRequiredView(source, R.id.rlDiscountCart, "field 'rlDiscountCart' and method 'onClick'");
    target.rlDiscountCart = finder.castView(view, R.id.rlDiscountCart, "field 'rlDiscountCart'");
    // DebouncingOnClickListener ignores a click that arrives too soon after another, which keeps a
    // quick double tap from opening two result screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlCoupon, "field 'rlCoupon' and method 'onClick'");
    target.rlCoupon = finder.castView(view, R.id.rlCoupon, "field 'rlCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.yuyue_layout = finder.castView((View) finder.findRequiredView(source, R.id.yuyue_layout, "field 'yuyue_layout'"), R.id.yuyue_layout, "field 'yuyue_layout'");
    target.tvYuYueTime = finder.castView((View) finder.findRequiredView(source, R.id.tvYuYueTime, "field 'tvYuYueTime'"), R.id.tvYuYueTime, "field 'tvYuYueTime'");
    // tvCheckQRcode gets a click handler but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tvCheckQRcode, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls the ten fields that bind assigned. The click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.tvOrderNum = null;
    target.llOrderNum = null;
    target.tvPackFee = null;
    target.tvDiscountNum = null;
    target.tvCouponNum = null;
    target.tvPostageFee = null;
    target.rlDiscountCart = null;
    target.rlCoupon = null;
    target.yuyue_layout = null;
    target.tvYuYueTime = null;
  }
}
