/*
 * Wires eleven buttons in the management activity's layout to the activity's onClick method. bind
 * finds each view by resource id in source through the finder and attaches a debouncing listener
 * whose doClick passes the clicked view to target.onClick. The activity then tells the buttons
 * apart by view id. unbind does nothing because no view references are stored on the target.
 */
package com.brabeno.app.activity.Administrator;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class TaiXueAuthApplyforManagementActivity$$ViewBinder<T extends TaiXueAuthApplyforManagementActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each listener captures target rather than view, so
        // reassigning it does not change listeners already attached.
        View view;
        // findRequiredView fails with this description if the id is not in the inflated layout, so
        // each of the eleven ids must exist there before bind runs.
        view = (View) finder.findRequiredView(source, R.id.btn_state_all, "method 'onClick'");
        // ButterKnife's DebouncingOnClickListener drops a click that arrives right after one it
        // has just handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        // target is the activity passed to bind and is captured as final, so every
                        // listener calls the same instance.
                        target.onClick(v);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.btn_state_normal, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.btn_state_delete, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.btn_state_abord, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.btn_gender_all, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.btn_gender_unset, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.btn_gender_male, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.btn_gender_female, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.btn_new_user_filter_all, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.btn_new_user_filter_day, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.onClick(v);
                    }
                });
        // btn_commit is bound last. It is handled the same way as the ten filter buttons above.
        view = (View) finder.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.onClick(v);
                    }
                });
    }

    /**
     * Left empty: bind keeps no views or state on the target, so there is nothing to clear.
     */
    @Override
    public void unbind(T target) {
    }
}
