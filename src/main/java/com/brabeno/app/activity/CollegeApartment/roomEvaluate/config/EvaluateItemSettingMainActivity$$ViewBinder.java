/*
 * Binds the settings screen's back button, title, hint text, swipe list and add button from the
 * given source onto the target activity's fields. Clicks on the back button and the add button
 * both go through a debouncing listener to the activity's onViewClicked, which tells them apart by
 * view id. unbind clears the same five fields.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.config;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

public class EvaluateItemSettingMainActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.roomEvaluate.config.EvaluateItemSettingMainActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is absent, so every view
        // listed here must exist in the bound layout.
        view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
        target.leftButton = (ImageButton) finder.castView(view, R.id.leftButton, "field 'leftButton'");
        // DebouncingOnClickListener drops a click that follows another too quickly, so a double
        // tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = (TextView) finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_if_use_title, "field 'tvIfUseTitle'");
        target.tvIfUseTitle = (TextView) finder.castView(view, com.brabeno.app.R.id.tv_if_use_title, "field 'tvIfUseTitle'");
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = (XSwipeMenuListView) finder.castView(view, R.id.listView, "field 'listView'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
        target.btnAdd = (TextView) finder.castView(view, com.brabeno.app.R.id.btn_add, "field 'btnAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind stay attached to their
        // views.
        target.leftButton = null;
        target.titleTxt = null;
        target.tvIfUseTitle = null;
        target.listView = null;
        target.btnAdd = null;
    }
}
