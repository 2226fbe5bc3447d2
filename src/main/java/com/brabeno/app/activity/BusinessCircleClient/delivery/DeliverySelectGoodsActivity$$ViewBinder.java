/*
 * Wires the activity's two title-bar views to its single onClick, passing the tapped view so the
 * switch there can tell them apart. Each listener is a Butter Knife debouncing listener, which
 * filters rapid repeat taps. findRequiredView fails at bind time if either view is missing from
 * the layout. unbind has nothing to release because no target fields are assigned.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class DeliverySelectGoodsActivity$$ViewBinder<T extends com.brabeno.app.activity.BusinessCircleClient.delivery.DeliverySelectGoodsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_titlebar_right, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
            target.onClick(v);
        }
        });
        view = finder.findRequiredView(source, R.id.tv_titlebar_title_bottom, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
            target.onClick(v);
        }
        });
    }

    @Override
    public void unbind(T target) {
    }
}
