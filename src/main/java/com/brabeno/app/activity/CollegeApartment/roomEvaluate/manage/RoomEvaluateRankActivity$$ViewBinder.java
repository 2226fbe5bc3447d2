/*
 * Connects the rank screen's title bar, date label, premises label and list to the activity's
 * fields, and sends taps on both labels to onViewClicked. Each lookup uses findRequiredView, so a
 * layout without one of the four ids fails during bind with the quoted field description. castView
 * then checks the view's type. unbind clears the fields again.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.manage;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class RoomEvaluateRankActivity$$ViewBinder<T extends RoomEvaluateRankActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
        target.rlTitle = (RelativeLayout) finder.castView(view, R.id.rl_title, "field 'rlTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
        target.tvDate = (TextView) finder.castView(view, R.id.tv_date, "field 'tvDate'");
        // DebouncingOnClickListener filters out rapid repeated taps. Both labels share one
        // handler, and onViewClicked decides what to do from the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_premises, "field 'tvPremises' and method 'onViewClicked'");
        target.tvPremises = (TextView) finder.castView(view, R.id.tv_premises, "field 'tvPremises'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.list_view, "field 'listView'");
        target.listView = (XSwipeMenuListView) finder.castView(view, R.id.list_view, "field 'listView'");
    }

    /**
     * Only the field references are released here; the click listeners set in bind stay on the
     * views.
     */
    @Override
    public void unbind(T target) {
        target.rlTitle = null;
        target.tvDate = null;
        target.tvPremises = null;
        target.listView = null;
    }
}
