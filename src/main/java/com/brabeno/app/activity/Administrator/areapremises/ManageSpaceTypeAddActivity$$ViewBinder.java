/*
 * Binds the five view fields of ManageSpaceTypeAddActivity for ButterKnife. bind finds each
 * required view in the source by id, casts it to the field type and assigns it, and unbind clears
 * the same fields. Each id comes from com.brabeno.app.R except titleTxt, which uses
 * io.rong.imkit.R.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ManageSpaceTypeAddActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.areapremises.ManageSpaceTypeAddActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws, naming the field, when an id is absent, so the bound layout must
     * contain all five ids for binding to finish.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
        target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
        view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
        target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
        view = finder.findRequiredView(source, R.id.premise_add_type_name, "field 'premiseAddTypeName'");
        target.premiseAddTypeName = finder.castView(view, R.id.premise_add_type_name, "field 'premiseAddTypeName'");
        view = finder.findRequiredView(source, R.id.premise_add_type_sort, "field 'premiseAddTypeSort'");
        target.premiseAddTypeSort = finder.castView(view, R.id.premise_add_type_sort, "field 'premiseAddTypeSort'");
        view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    }

    /**
     * Clears the five fields set in bind; they must not be used after this call.
     */
    @Override
    public void unbind(T target) {
        target.leftButton = null;
        target.rightText = null;
        target.premiseAddTypeName = null;
        target.premiseAddTypeSort = null;
        target.titleTxt = null;
    }
}
