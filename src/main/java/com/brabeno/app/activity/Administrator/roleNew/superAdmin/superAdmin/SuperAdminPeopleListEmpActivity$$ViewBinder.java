/*
 * Connects the activity's title-bar right button to its onClick method when ButterKnife.bind(this)
 * runs in onCreate. The debouncing listener ignores repeated taps that arrive too close together.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.superAdmin;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class SuperAdminPeopleListEmpActivity$$ViewBinder<T extends SuperAdminPeopleListEmpActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        ((View) finder.findRequiredView(source, R.id.tv_titlebar_right, "method 'onClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick();
                    }
                });
    }

    /**
     * Left empty because bind stores no view reference on the target; it only attaches a listener.
     */
    @Override
    public void unbind(T target) {

    }
}
