/*
 * Binds the three fields of the people-list screen to their views and forwards clicks on the two
 * bottom buttons to the activity's onClick. bind must run after the activity's layout is set,
 * since each lookup is required and fails if the id is missing. unbind clears only the fields and
 * leaves the click listeners on their views.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class DistributePeopleListAluActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute.DistributePeopleListAluActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvTitlebarTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_titlebar_title, "field 'tvTitlebarTitle'"), R.id.tv_titlebar_title, "field 'tvTitlebarTitle'");
        target.searchEdit = finder.castView((View) finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'"), R.id.search_edit, "field 'searchEdit'");
        target.bottom_layout = finder.castView((View) finder.findRequiredView(source, R.id.bottom_layout, "field 'bottom_layout'"), R.id.bottom_layout, "field 'bottom_layout'");
        View view;
        // One `view` variable is reused for both buttons. Each button gets its own debouncing
        // listener, so rapid repeat taps are dropped before reaching target.onClick.
        view = (View) finder.findRequiredView(source, R.id.tvAssignRole, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tvSetAuthScope, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to the views, so they are not reached
        // through it after unbinding.
        target.tvTitlebarTitle = null;
        target.searchEdit = null;
        target.bottom_layout = null;
    }
}
