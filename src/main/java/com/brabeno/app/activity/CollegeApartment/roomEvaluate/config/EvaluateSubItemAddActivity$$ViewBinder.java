/*
 * Binds the four views of the sub-item add/edit screen into the activity's fields and sends clicks
 * on the save button to onViewClicked; unbind clears those fields again. Every view is fetched
 * with findRequiredView, so each id here has to exist in the layout the activity has set as its
 * content.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.config;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class EvaluateSubItemAddActivity$$ViewBinder<T extends EvaluateSubItemAddActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
        target.btnSave = (TextView) finder.castView(view, R.id.btn_save, "field 'btnSave'");
        // ButterKnife's debouncing listener ignores further clicks until the current one has been
        // handled, so rapid taps on save are less likely to fire twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.et_sub_name, "field 'etSubName'");
        target.etSubName = (EditText) finder.castView(view, R.id.et_sub_name, "field 'etSubName'");
        view = (View) finder.findRequiredView(source, R.id.tb_if_open, "field 'tbIfOpen'");
        target.tbIfOpen = (ToggleButton) finder.castView(view, R.id.tb_if_open, "field 'tbIfOpen'");
    }

    @Override
    public void unbind(T target) {
        // The views can be released once these references are cleared, and the activity must not
        // touch these fields after unbind.
        target.tvTitle = null;
        target.btnSave = null;
        target.etSubName = null;
        target.tbIfOpen = null;
    }
}
