/*
 * Connects the views of HistoryScoreCalendarActivity to its fields: bind finds each view in source
 * through the finder, casts it and stores it on target. The left button and the see-accounting
 * view also get a debouncing click listener that calls target.onViewClicked with the clicked view,
 * leaving the activity to tell them apart by id. unbind nulls all five fields, so the fields are
 * usable only between the two calls.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.manage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

/**
 * Here R is io.rong.imkit.R, so app ids are written as com.brabeno.app.R. Only titleTxt uses the
 * imported R. Each lookup is required and fails at bind time if missing.
 */
public class HistoryScoreCalendarActivity$$ViewBinder<T extends HistoryScoreCalendarActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, com.brabeno.app.R.id.left_button, "field 'leftButton' and method 'onViewClicked'");
        target.leftButton = finder.castView(view, com.brabeno.app.R.id.left_button, "field 'leftButton'");
        // The debouncing listener drops rapid repeat taps, so a double tap on the left button
        // calls onViewClicked, and so finish, once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.see_accounting, "field 'seeAccounting' and method 'onViewClicked'");
        target.seeAccounting = finder.castView(view, com.brabeno.app.R.id.see_accounting, "field 'seeAccounting'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // roomInfo and calView get no listener; the calendar's clicks go through the listener set
        // in the activity's initViews instead.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.room_info, "field 'roomInfo'");
        target.roomInfo = finder.castView(view, com.brabeno.app.R.id.room_info, "field 'roomInfo'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.id_calendar, "field 'calView'");
        target.calView = finder.castView(view, com.brabeno.app.R.id.id_calendar, "field 'calView'");
    }

    @Override
    public void unbind(T target) {
        target.leftButton = null;
        target.titleTxt = null;
        target.seeAccounting = null;
        target.roomInfo = null;
        target.calView = null;
    }
}
