/*
 * Binds the ticket-payment screen's views to the activity's fields and routes its clicks to the
 * activity's handler. `bind` looks up each layout id in `source` through the finder, casts the
 * view to the field's type and stores it on `target`. The five clickable views (back, minus seat,
 * plus seat, confirm pay, finish-back) also get a debouncing listener that forwards to
 * `target.onViewClicked`, so repeated rapid taps are swallowed. `unbind` later clears every field
 * that `bind` set.
 */
package com.brabeno.app.activity.ElectricCar;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

@SuppressWarnings("unchecked")
public class PayForTicketActivity$$ViewBinder<T extends PayForTicketActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Runs once the content view is set, because each `findRequiredView` call fails with the given
     * description if the id is missing from the inflated layout.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each view that needs both a field and a click listener, so the same found
        // view is cast and then given its listener.
        View view;
        // The description string names both the field and the method, so a missing view reports
        // which binding needed it.
        view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = (Button) finder.castView(view, R.id.back, "field 'back'");
        // `doClick` only runs when the debouncing base class lets the click through, so a burst of
        // taps reaches `onViewClicked` once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Views with no click handler are found and cast in one expression, without the shared
        // `view` variable.
        target.topLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.top_layout,
                "field 'topLayout'"), R.id.top_layout, "field 'topLayout'");
        // The minus and plus views are bound as `TextView` but still act as buttons through the
        // same shared click handler.
        view = (View) finder.findRequiredView(source, R.id.btn_minus_seat,
                "field 'btnMinusSeat' and method 'onViewClicked'");
        target.btnMinusSeat = (TextView) finder.castView(view, R.id.btn_minus_seat, "field 'btnMinusSeat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tvBuySeatCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.buy_seat_count,
                "field 'tvBuySeatCount'"), R.id.buy_seat_count, "field 'tvBuySeatCount'");
        // The shared handler tells this view apart from the minus view by calling `getId()` on the
        // view it is given.
        view = (View) finder.findRequiredView(source, R.id.btn_plus_seat,
                "field 'btnPlusSeat' and method 'onViewClicked'");
        target.btnPlusSeat = (TextView) finder.castView(view, R.id.btn_plus_seat, "field 'btnPlusSeat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The score entry field gets no listener here; its text watcher is attached by the
        // activity itself after binding.
        target.etScore = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_score,
                "field 'etScore'"), R.id.et_score, "field 'etScore'");
        target.useAbleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.use_able_tv,
                "field 'useAbleTv'"), R.id.use_able_tv, "field 'useAbleTv'");
        target.tvFee = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_fee, "field 'tvFee'"),
                R.id.tv_fee, "field 'tvFee'");
        // The confirm-pay view is the entry point for creating the bill and starting payment.
        view = (View) finder.findRequiredView(source, R.id.btn_sure_to_pay,
                "field 'btnSureToPay' and method 'onViewClicked'");
        target.btnSureToPay = (TextView) finder.castView(view, R.id.btn_sure_to_pay, "field 'btnSureToPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.currentTotalTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.current_total_tv,
                "field 'currentTotalTv'"), R.id.current_total_tv, "field 'currentTotalTv'");
        // The paying layout and the success layout bound below are swapped by the activity once
        // payment succeeds.
        target.payingLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.paying_layout,
                "field 'payingLayout'"), R.id.paying_layout, "field 'payingLayout'");
        view = (View) finder.findRequiredView(source, R.id.finish_back_btn,
                "field 'finishBackBtn' and method 'onViewClicked'");
        target.finishBackBtn = (Button) finder.castView(view, R.id.finish_back_btn, "field 'finishBackBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.successLay = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.success_lay,
                "field 'successLay'"), R.id.success_lay, "field 'successLay'");
    }

    /**
     * Nulls all thirteen fields set in `bind`, so the activity stops holding view references; the
     * click listeners attached to the views are not removed here.
     */
    @Override
    public void unbind(T target) {
        target.back = null;
        target.topLayout = null;
        target.btnMinusSeat = null;
        target.tvBuySeatCount = null;
        target.btnPlusSeat = null;
        target.etScore = null;
        target.useAbleTv = null;
        target.tvFee = null;
        target.btnSureToPay = null;
        target.currentTotalTv = null;
        target.payingLayout = null;
        target.finishBackBtn = null;
        target.successLay = null;
    }
}
