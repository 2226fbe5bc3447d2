/*
 * Wires the six view fields of OutSideWorkCheckInListActivity to their layout views when bind
 * runs, and clears them again in unbind. The title text view's id is read from the imkit resource
 * class, while the other five ids come from the app's own resource class.
 */
package com.brabeno.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class OutSideWorkCheckInListActivity$$ViewBinder<T extends OutSideWorkCheckInListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each field takes two steps: findRequiredView looks up the id in the source, and castView
        // converts the result to the field's declared type. The quoted field name is used for
        // reporting if the view cannot be found.
        View view;
        view = finder.findRequiredView(source, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
        target.leftButton = finder.castView(view, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
        view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.right_button, "field 'right_Button'");
        target.right_Button = finder.castView(view, com.brabeno.app.R.id.right_button, "field 'right_Button'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.category_list, "field 'category_list'");
        target.category_list = finder.castView(view, com.brabeno.app.R.id.category_list, "field 'category_list'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
        target.add_btn = finder.castView(view, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.mIvSearch, "field 'mIvSearch'");
        target.mIvSearch = finder.castView(view, com.brabeno.app.R.id.mIvSearch, "field 'mIvSearch'");
    }

    @Override
    public void unbind(T target) {
        // Sets every field that bind filled back to null so the activity stops holding its views.
        target.leftButton = null;
        target.titleTxt = null;
        target.right_Button = null;
        target.category_list = null;
        target.add_btn = null;
        target.mIvSearch = null;
    }
}
