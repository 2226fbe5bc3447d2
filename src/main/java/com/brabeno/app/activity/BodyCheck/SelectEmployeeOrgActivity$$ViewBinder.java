/*
 * Looks up each view the activity needs by resource id in the given source, casts it and stores it
 * in the matching field of the target activity. The select button and the turn-back label both
 * send their clicks to the single onViewClicked handler, which tells them apart by view id. unbind
 * clears every field that bind set, so the activity no longer keeps references to its views.
 */
package com.brabeno.app.activity.BodyCheck;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class SelectEmployeeOrgActivity$$ViewBinder<T extends SelectEmployeeOrgActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source, and the quoted text names
        // the field that needed it.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_selected_count, "field 'tvSelectedCount'");
        target.tvSelectedCount = finder.castView(view, R.id.tv_selected_count, "field 'tvSelectedCount'");
        view = finder.findRequiredView(source, R.id.selected_btn, "field 'selectedBtn' and method 'onViewClicked'");
        target.selectedBtn = finder.castView(view, R.id.selected_btn, "field 'selectedBtn'");
        // A DebouncingOnClickListener ignores clicks that follow too closely, so a quick double
        // tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_orgname, "field 'tvOrgName'");
        target.tvOrgName = finder.castView(view, R.id.tv_orgname, "field 'tvOrgName'");
        view = finder.findRequiredView(source, R.id.tv_subtitle, "field 'tvSubtitle'");
        target.tvSubtitle = finder.castView(view, R.id.tv_subtitle, "field 'tvSubtitle'");
        view = finder.findRequiredView(source, R.id.tv_counttitle, "field 'tvCounttitle'");
        target.tvCounttitle = finder.castView(view, R.id.tv_counttitle, "field 'tvCounttitle'");
        // The description names both the field and the click method, because this one view feeds
        // both bindings.
        view = finder.findRequiredView(source, R.id.tv_turnback, "field 'tvTurnback' and method 'onViewClicked'");
        target.tvTurnback = finder.castView(view, R.id.tv_turnback, "field 'tvTurnback'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.orglistView, "field 'orgListView'");
        target.orgListView = finder.castView(view, R.id.orglistView, "field 'orgListView'");
        view = finder.findRequiredView(source, R.id.peoplelistView, "field 'peoplelistView'");
        target.peoplelistView = finder.castView(view, R.id.peoplelistView, "field 'peoplelistView'");
    }

    @Override
    public void unbind(T target) {
        // After this, every bound field is null, so bind must run again before the activity
        // touches any of these views.
        target.tvTitle = null;
        target.tvSelectedCount = null;
        target.selectedBtn = null;
        target.tvOrgName = null;
        target.tvSubtitle = null;
        target.tvCounttitle = null;
        target.tvTurnback = null;
        target.orgListView = null;
        target.peoplelistView = null;
    }
}
