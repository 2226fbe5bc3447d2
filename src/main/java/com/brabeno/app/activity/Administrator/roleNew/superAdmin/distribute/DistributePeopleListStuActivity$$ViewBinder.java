/*
 * Fills the activity's search field and bottom layout from required views, which fail with the
 * quoted labels if either id is absent. It also gives the role-assignment and scope buttons
 * debounced click listeners that forward to the activity's onClick. unbind clears only the two
 * fields and leaves the button listeners in place.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class DistributePeopleListStuActivity$$ViewBinder<T extends DistributePeopleListStuActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.searchEdit = (EditText) finder.castView((View) finder.findRequiredView(source,
                R.id.et_input, "field \'searchEdit\'"), R.id.et_input, "field \'searchEdit\'");

        target.bottom_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.bottom_layout, "field \'bottom_layout\'"), R.id.bottom_layout, "field \'bottom_layout\'");

        // One local is reused for both buttons, and each anonymous listener keeps its own
        // reference to target.
        View view;
        view = (View)finder.findRequiredView(source, R.id.tvAssignRole, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = (View)finder.findRequiredView(source, R.id.tvSetAuthScope, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

    }

    @Override
    public void unbind(T target) {
        target.searchEdit = null;
        target.bottom_layout = null;
    }
}
