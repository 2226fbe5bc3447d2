/*
 * Attaches the ten views of SchoolRepairPieActivity's layout to its fields through ButterKnife's
 * ViewBinder contract. bind looks up each id in the source and casts the view to the field's type,
 * and unbind clears the same fields. bind must run before the activity reads any of these fields,
 * and after unbind every one of them is null again.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SchoolRepairPieActivity$$ViewBinder<T extends SchoolRepairPieActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each pair of calls first requires a view to exist
        // under the id, then casts it to the declared field type. The string names the field in
        // the exception raised when either step fails.
        View view;
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.manager, "field 'manager'");
        target.manager = finder.castView(view, R.id.manager, "field 'manager'");
        // The seven count views userCount0 to userCount6 are bound one by one under the ids
        // user_count0 to user_count6.
        view = finder.findRequiredView(source, R.id.user_count0, "field 'userCount0'");
        target.userCount0 = finder.castView(view, R.id.user_count0, "field 'userCount0'");
        view = finder.findRequiredView(source, R.id.user_count1, "field 'userCount1'");
        target.userCount1 = finder.castView(view, R.id.user_count1, "field 'userCount1'");
        view = finder.findRequiredView(source, R.id.user_count2, "field 'userCount2'");
        target.userCount2 = finder.castView(view, R.id.user_count2, "field 'userCount2'");
        view = finder.findRequiredView(source, R.id.user_count3, "field 'userCount3'");
        target.userCount3 = finder.castView(view, R.id.user_count3, "field 'userCount3'");
        view = finder.findRequiredView(source, R.id.user_count4, "field 'userCount4'");
        target.userCount4 = finder.castView(view, R.id.user_count4, "field 'userCount4'");
        view = finder.findRequiredView(source, R.id.user_count5, "field 'userCount5'");
        target.userCount5 = finder.castView(view, R.id.user_count5, "field 'userCount5'");
        view = finder.findRequiredView(source, R.id.user_count6, "field 'userCount6'");
        target.userCount6 = finder.castView(view, R.id.user_count6, "field 'userCount6'");
        view = finder.findRequiredView(source, R.id.fwjd_pie_title, "field 'fwjd_pie_title'");
        target.fwjd_pie_title = finder.castView(view, R.id.fwjd_pie_title, "field 'fwjd_pie_title'");
    }

    @Override
    public void unbind(T target) {
        // Clears each field that bind set, so the activity holds no view references after
        // unbinding.
        target.name = null;
        target.manager = null;
        target.userCount0 = null;
        target.userCount1 = null;
        target.userCount2 = null;
        target.userCount3 = null;
        target.userCount4 = null;
        target.userCount5 = null;
        target.userCount6 = null;
        target.fwjd_pie_title = null;
    }
}
