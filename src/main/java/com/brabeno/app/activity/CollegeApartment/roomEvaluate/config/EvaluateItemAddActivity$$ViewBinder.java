/*
 * Connects EvaluateItemAddActivity's four annotated fields to its layout through ButterKnife. bind
 * finds and casts each required view and sends clicks on the save button to onViewClicked through
 * a debouncing listener; unbind clears the fields. Any missing ID makes bind fail, so it has to
 * run after the layout exists.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.config;

import android.view.View;

import com.brabeno.app.R;

public class EvaluateItemAddActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.roomEvaluate.config.EvaluateItemAddActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // Save is the only clickable view here, which matches the single ID in the activity's
        // @OnClick.
        view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
        target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_evaluate_type_name, "field 'etEvaluateTypeName'");
        target.etEvaluateTypeName = finder.castView(view, R.id.et_evaluate_type_name, "field 'etEvaluateTypeName'");
        // tb_if_open must be a ToggleButton in the layout, or the cast fails with this field named
        // in the message.
        view = finder.findRequiredView(source, R.id.tb_if_open, "field 'tbIfOpen'");
        target.tbIfOpen = finder.castView(view, R.id.tb_if_open, "field 'tbIfOpen'");
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.btnSave = null;
        target.etEvaluateTypeName = null;
        target.tbIfOpen = null;
    }
}
