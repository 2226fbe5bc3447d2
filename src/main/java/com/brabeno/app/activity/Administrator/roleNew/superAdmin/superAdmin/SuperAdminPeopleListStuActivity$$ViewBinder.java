/*
 * Wires the title-bar view with id tv_titlebar_right to the activity's onClick. Because no view
 * references are stored on the target, unbind has nothing to release.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.superAdmin;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class SuperAdminPeopleListStuActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.roleNew.superAdmin.superAdmin.SuperAdminPeopleListStuActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_titlebar_right, "method 'onClick'");
        // The debouncing listener drops a tap that arrives before the previous one is handled, so
        // a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
    }
}
