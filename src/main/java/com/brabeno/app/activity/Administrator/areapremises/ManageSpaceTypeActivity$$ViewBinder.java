/*
 * Binds the views of ManageSpaceTypeActivity for ButterKnife. bind looks up each required view in
 * the given source by id, casts it to the type of the target field and stores it there. unbind
 * clears the same seven fields. The title bar, right text and list ids come from io.rong.imkit.R,
 * and the other three come from com.brabeno.app.R.
 */
package com.brabeno.app.activity.Administrator.areapremises;

import android.view.View;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class ManageSpaceTypeActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.areapremises.ManageSpaceTypeActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when an id is absent, and the message uses the description string to
     * name the field. Binding therefore stops at the first missing view, and the fields after it
     * are never assigned.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The R.id references from both R classes must all resolve to views in
        // manage_premise_type_layout.
        view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
        target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
        view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
        target.txtTitleLayout = finder.castView(view, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
        view = finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
        target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
        target.houseManageTitleLayout = finder.castView(view, com.brabeno.app.R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_add, "field 'premiseAdd'");
        target.premiseAdd = finder.castView(view, com.brabeno.app.R.id.premise_add, "field 'premiseAdd'");
    }

    /**
     * Sets each field that bind assigned back to null, so the activity no longer holds these
     * views; the fields must not be used after this call.
     */
    @Override
    public void unbind(T target) {
        target.leftButton = null;
        target.titleTxt = null;
        target.txtTitleLayout = null;
        target.rightText = null;
        target.houseManageTitleLayout = null;
        target.listView = null;
        target.premiseAdd = null;
    }
}
