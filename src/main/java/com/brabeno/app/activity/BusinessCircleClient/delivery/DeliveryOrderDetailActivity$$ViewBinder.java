/*
 * Connects the activity's annotated view fields and its click handler to the inflated layout. bind
 * looks up each id in source, casts the view to the field's type and stores it on target. It also
 * attaches debounced listeners that forward to target.onClick for the two row layouts and the
 * QR-code text. unbind clears the same twelve fields so the activity no longer holds the views.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class DeliveryOrderDetailActivity$$ViewBinder<T extends DeliveryOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent, so every id
        // looked up here must exist in the layout the activity sets.
        view = finder.findRequiredView(source, R.id.tvOrderNum, "field 'tvOrderNum'");
        target.tvOrderNum = finder.castView(view, R.id.tvOrderNum, "field 'tvOrderNum'");
        view = finder.findRequiredView(source, R.id.llOrderNum, "field 'llOrderNum'");
        target.llOrderNum = finder.castView(view, R.id.llOrderNum, "field 'llOrderNum'");
        view = finder.findRequiredView(source, R.id.tvPackFee, "field 'tvPackFee'");
        target.tvPackFee = finder.castView(view, R.id.tvPackFee, "field 'tvPackFee'");
        view = finder.findRequiredView(source, R.id.tvDiscountNum, "field 'tvDiscountNum'");
        target.tvDiscountNum = finder.castView(view, R.id.tvDiscountNum, "field 'tvDiscountNum'");
        view = finder.findRequiredView(source, R.id.tvCouponNum, "field 'tvCouponNum'");
        target.tvCouponNum = finder.castView(view, R.id.tvCouponNum, "field 'tvCouponNum'");
        view = finder.findRequiredView(source, R.id.tvPostageFee, "field 'tvPostageFee'");
        target.tvPostageFee = finder.castView(view, R.id.tvPostageFee, "field 'tvPostageFee'");
        // This view both fills a field and gets a click listener, which is why its description
        // names the field and the method.
        view = finder.findRequiredView(source, R.id.rlDiscountCart, "field 'rlDiscountCart' and method 'onClick'");
        target.rlDiscountCart = finder.castView(view, R.id.rlDiscountCart, "field 'rlDiscountCart'");
        // The debouncing listener drops repeated clicks that arrive while an earlier one is being
        // handled. It then passes the view to the activity's shared onClick, which branches on
        // getId.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rlCoupon, "field 'rlCoupon' and method 'onClick'");
        target.rlCoupon = finder.castView(view, R.id.rlCoupon, "field 'rlCoupon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvState, "field 'tvState'");
        target.tvState = finder.castView(view, R.id.tvState, "field 'tvState'");
        view = finder.findRequiredView(source, R.id.tvOrderState, "field 'tvOrderState'");
        target.tvOrderState = finder.castView(view, R.id.tvOrderState, "field 'tvOrderState'");
        view = finder.findRequiredView(source, R.id.tvPrepareDispatching, "field 'tvPrepareDispatching'");
        target.tvPrepareDispatching = finder.castView(view, R.id.tvPrepareDispatching, "field 'tvPrepareDispatching'");
        view = finder.findRequiredView(source, R.id.tvDispatchingPersonInfor, "field 'tvDispatchingPersonInfor'");
        target.tvDispatchingPersonInfor = finder.castView(view, R.id.tvDispatchingPersonInfor, "field 'tvDispatchingPersonInfor'");
        // Only a listener is attached here, so no field is set and unbind has nothing to clear for
        // this view.
        view = finder.findRequiredView(source, R.id.tvCheckQRcode, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Listeners set in bind stay on the views; only the field references are dropped.
        target.tvOrderNum = null;
        target.llOrderNum = null;
        target.tvPackFee = null;
        target.tvDiscountNum = null;
        target.tvCouponNum = null;
        target.tvPostageFee = null;
        target.rlDiscountCart = null;
        target.rlCoupon = null;
        target.tvState = null;
        target.tvOrderState = null;
        target.tvPrepareDispatching = null;
        target.tvDispatchingPersonInfor = null;
    }
}
