/*
 * Connects the activity's two swipe-menu lists and two add buttons to its fields after the layout
 * is set. Clicks on both buttons go to the activity's single onClick handler, which tells them
 * apart by view id. Every lookup uses findRequiredView, so a layout that lacks any of the four ids
 * fails at bind time rather than later. unbind clears the same four fields.
 */
package com.brabeno.app.activity.Administrator.gradeClass;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class GradeClassConfigActivity$$ViewBinder<T extends GradeClassConfigActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.grade_listView, "field 'gradeListView'");
        target.gradeListView = finder.castView(view, R.id.grade_listView, "field 'gradeListView'");
        view = (View) finder.findRequiredView(source, R.id.btn_add_grade, "field 'btnAddGrade' and method 'onClick'");
        target.btnAddGrade = finder.castView(view, R.id.btn_add_grade, "field 'btnAddGrade'");
        // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables
        // it after the previous click. A fast double tap on an add button therefore reaches
        // onClick once and opens one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.class_listView, "field 'classListView'");
        target.classListView = finder.castView(view, R.id.class_listView, "field 'classListView'");
        view = (View) finder.findRequiredView(source, R.id.btn_add_class, "field 'btnAddClass' and method 'onClick'");
        target.btnAddClass = finder.castView(view, R.id.btn_add_class, "field 'btnAddClass'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.gradeListView = null;
        target.btnAddGrade = null;
        target.classListView = null;
        target.btnAddClass = null;
    }
}
