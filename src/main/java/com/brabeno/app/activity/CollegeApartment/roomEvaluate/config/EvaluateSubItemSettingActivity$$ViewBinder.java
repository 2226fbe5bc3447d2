/*
 * Binds the sub-item list screen's back button, title, column heading, swipe list and add button
 * into the activity, and sends clicks on the back and add buttons to its onViewClicked. The ids
 * come from both the imported R class and the app's own R. Every view is fetched as required, so
 * an id missing from the layout throws during binding.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.config;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

public class EvaluateSubItemSettingActivity$$ViewBinder<T extends EvaluateSubItemSettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The plain R in this file is the imported R class, not the app's.
        view = (View) finder.findRequiredView(source, io.rong.imkit.R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
        target.leftButton = (ImageButton) finder.castView(view, io.rong.imkit.R.id.leftButton, "field 'leftButton'");
        // Back and add both forward to the same onViewClicked, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = (TextView) finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_if_use_title, "field 'tvIfUseTitle'");
        target.tvIfUseTitle = (TextView) finder.castView(view, com.brabeno.app.R.id.tv_if_use_title, "field 'tvIfUseTitle'");
        // This id must match the one in the @Bind on the activity's listView field, or
        // findRequiredView throws.
        view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = (XSwipeMenuListView) finder.castView(view, R.id.listView, "field 'listView'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
        target.btnAdd = (TextView) finder.castView(view, com.brabeno.app.R.id.btn_add, "field 'btnAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // All five fields are cleared so the views can be released after unbind.
        target.leftButton = null;
        target.titleTxt = null;
        target.tvIfUseTitle = null;
        target.listView = null;
        target.btnAdd = null;
    }
}
