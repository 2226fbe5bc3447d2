/*
 * Connects BedCheckInApproveProcessAddActivity's view fields to the views in its layout and routes
 * taps on three of them to the activity's single onClick method. bind looks up each id in the
 * source, casts the view to the field's type and stores it; unbind later drops the same five
 * references.
 */
package com.brabeno.app.activity.CollegeApartment.bedCheckIn;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView_WrapScrollView;

public class BedCheckInApproveProcessAddActivity$$ViewBinder<T extends BedCheckInApproveProcessAddActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent, so a layout
        // missing any of these views stops binding at that point rather than leaving a null field.
        view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onClick'");
        target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
        // The debouncing listener passes the tapped view to target.onClick, which tells the three
        // buttons apart by view id; a repeat tap that arrives before the main thread re-enables
        // the listener is dropped.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rightText, "field 'rightText' and method 'onClick'");
        target.rightText = finder.castView(view, R.id.rightText, "field 'rightText'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.add_process, "field 'addProcess' and method 'onClick'");
        target.addProcess = finder.castView(view, R.id.add_process, "field 'addProcess'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // processList gets no listener here; its item and swipe-menu listeners are set in the
        // activity's initViews.
        view = finder.findRequiredView(source, R.id.process_list, "field 'processList'");
        target.processList = finder.castView(view, R.id.process_list, "field 'processList'");
        view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners set in bind stay attached to the views
        // themselves.
        target.leftButton = null;
        target.rightText = null;
        target.addProcess = null;
        target.processList = null;
        target.titleTxt = null;
    }
}
