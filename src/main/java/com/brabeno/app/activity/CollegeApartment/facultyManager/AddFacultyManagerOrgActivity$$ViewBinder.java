/*
 * Connects the activity's view fields to its inflated layout. bind resolves each ID from source
 * through the finder, casts the view to the field's type and stores it on the target. Six of the
 * views (the save button and the faculty, major, grade, class and manager rows) also get a click
 * listener, and each of those listeners calls the target's single onViewClicked. unbind sets the
 * same eighteen fields back to null, so bind must run before any field is read and unbind after
 * the views are no longer used.
 */
package com.brabeno.app.activity.CollegeApartment.facultyManager;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * T is bounded by the activity type, so the binder also serves any subclass, because every field
 * is written through target.
 */
public class AddFacultyManagerOrgActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.facultyManager.AddFacultyManagerOrgActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails rather than returning null, and the description string names the
        // field in that error, so every field below is set once bind returns normally.
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // This view is both stored and given a listener, which is why its description names the
        // field and the method.
        view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
        target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
        // The debouncing listener drops a repeat click that arrives before the first one is
        // handled, so one tap cannot launch two pickers or two saves.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_faculty, "field 'tvFaculty'");
        target.tvFaculty = finder.castView(view, R.id.tv_faculty, "field 'tvFaculty'");
        view = finder.findRequiredView(source, R.id.ll_faculty, "field 'llFaculty' and method 'onViewClicked'");
        target.llFaculty = finder.castView(view, R.id.ll_faculty, "field 'llFaculty'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_major, "field 'tvMajor'");
        target.tvMajor = finder.castView(view, R.id.tv_major, "field 'tvMajor'");
        view = finder.findRequiredView(source, R.id.ll_major, "field 'llMajor' and method 'onViewClicked'");
        target.llMajor = finder.castView(view, R.id.ll_major, "field 'llMajor'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
        target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
        view = finder.findRequiredView(source, R.id.ll_grade, "field 'llGrade' and method 'onViewClicked'");
        target.llGrade = finder.castView(view, R.id.ll_grade, "field 'llGrade'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_class, "field 'tvClass'");
        target.tvClass = finder.castView(view, R.id.tv_class, "field 'tvClass'");
        view = finder.findRequiredView(source, R.id.ll_class, "field 'llClass' and method 'onViewClicked'");
        target.llClass = finder.castView(view, R.id.ll_class, "field 'llClass'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_manager, "field 'tvManager'");
        target.tvManager = finder.castView(view, R.id.tv_manager, "field 'tvManager'");
        // The activity's initViews later removes this listener when it prefills a manager, which
        // only works because bind has already installed it.
        view = finder.findRequiredView(source, R.id.ll_manager, "field 'llManager' and method 'onViewClicked'");
        target.llManager = finder.castView(view, R.id.ll_manager, "field 'llManager'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The remaining views are only stored and get no listener.
        view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
        view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
        target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
        view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
        target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
        view = finder.findRequiredView(source, R.id.last_editor, "field 'lastEditor'");
        target.lastEditor = finder.castView(view, R.id.last_editor, "field 'lastEditor'");
        view = finder.findRequiredView(source, R.id.edit_time, "field 'editTime'");
        target.editTime = finder.castView(view, R.id.edit_time, "field 'editTime'");
        view = finder.findRequiredView(source, R.id.change_time_layout, "field 'changeTimeLayout'");
        target.changeTimeLayout = finder.castView(view, R.id.change_time_layout, "field 'changeTimeLayout'");
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.btnSave = null;
        target.tvFaculty = null;
        target.llFaculty = null;
        target.tvMajor = null;
        target.llMajor = null;
        target.tvGrade = null;
        target.llGrade = null;
        target.tvClass = null;
        target.llClass = null;
        target.tvManager = null;
        target.llManager = null;
        target.etPhone = null;
        target.childLayout = null;
        target.scrollview = null;
        target.lastEditor = null;
        target.editTime = null;
        target.changeTimeLayout = null;
    }
}
