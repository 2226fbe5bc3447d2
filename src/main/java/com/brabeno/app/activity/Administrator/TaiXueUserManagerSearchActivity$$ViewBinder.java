/*
 * Connects the eleven filter buttons of the user-search filter layout to the activity's fields and
 * to its click handler. bind looks up each view by id in the given source, casts it into the
 * matching field, and attaches a listener that forwards clicks to target.onClick. unbind sets the
 * same eleven fields back to null. Every lookup goes through findRequiredView, so bind stops with
 * an error at the first id the source layout lacks. The activity runs this binding on each freshly
 * inflated pop-up layout, so the fields always point at the pop-up shown last.
 */
package com.brabeno.app.activity.Administrator;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class TaiXueUserManagerSearchActivity$$ViewBinder<T extends TaiXueUserManagerSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup, so the same view object receives both the cast
        // field and the click listener before the next id is looked up.
        View view;
        // The description text only goes into the error raised when the id is missing, so it names
        // both the field and the method that depend on this view.
        view = finder.findRequiredView(source, R.id.btn_state_all, "field 'btnStateAll' and method 'onClick'");
        target.btnStateAll = finder.castView(view, R.id.btn_state_all, "field 'btnStateAll'");
        // DebouncingOnClickListener ignores a repeat click that arrives before the main thread has
        // finished handling the first, so a quick double tap on a filter button runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All eleven buttons call the same onClick, which tells them apart by the clicked
                // view's id, so a new button needs its own case there.
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_state_normal, "field 'btnStateNormal' and method 'onClick'");
        target.btnStateNormal = finder.castView(view, R.id.btn_state_normal, "field 'btnStateNormal'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_state_delete, "field 'btnStateDelete' and method 'onClick'");
        target.btnStateDelete = finder.castView(view, R.id.btn_state_delete, "field 'btnStateDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_state_abord, "field 'btnStateAbord' and method 'onClick'");
        target.btnStateAbord = finder.castView(view, R.id.btn_state_abord, "field 'btnStateAbord'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_gender_all, "field 'btnGenderAll' and method 'onClick'");
        target.btnGenderAll = finder.castView(view, R.id.btn_gender_all, "field 'btnGenderAll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_gender_unset, "field 'btnGenderUnset' and method 'onClick'");
        target.btnGenderUnset = finder.castView(view, R.id.btn_gender_unset, "field 'btnGenderUnset'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_gender_male, "field 'btnGenderMale' and method 'onClick'");
        target.btnGenderMale = finder.castView(view, R.id.btn_gender_male, "field 'btnGenderMale'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_gender_female, "field 'btnGenderFemale' and method 'onClick'");
        target.btnGenderFemale = finder.castView(view, R.id.btn_gender_female, "field 'btnGenderFemale'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_new_user_filter_all, "field 'btnNewUserFilterAll' and method 'onClick'");
        target.btnNewUserFilterAll = finder.castView(view, R.id.btn_new_user_filter_all, "field 'btnNewUserFilterAll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_new_user_filter_day, "field 'btnNewUserFilterDay' and method 'onClick'");
        target.btnNewUserFilterDay = finder.castView(view, R.id.btn_new_user_filter_day, "field 'btnNewUserFilterDay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The commit button is wired the same way; in the activity its click closes the pop-up and
        // requests page 1 with the chosen filters.
        view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
        target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // After these assignments the activity's button fields stay null until bind runs again, so
        // onClick cases that recolour buttons rely on a pop-up having been bound first.
        target.btnStateAll = null;
        target.btnStateNormal = null;
        target.btnStateDelete = null;
        target.btnStateAbord = null;
        target.btnGenderAll = null;
        target.btnGenderUnset = null;
        target.btnGenderMale = null;
        target.btnGenderFemale = null;
        target.btnNewUserFilterAll = null;
        target.btnNewUserFilterDay = null;
        target.btnCommit = null;
    }
}
