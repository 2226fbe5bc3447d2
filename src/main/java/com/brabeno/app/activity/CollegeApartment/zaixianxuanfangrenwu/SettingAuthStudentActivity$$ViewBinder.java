/*
 * Connects the activity's views for ButterKnife. bind finds each required view in source through
 * the finder, casts it and stores it in the matching field of target. It also gives the back
 * button and the right-hand text click listeners that forward to target.onClick. unbind clears the
 * same five fields, so bind must run before those fields are read.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

public class SettingAuthStudentActivity$$ViewBinder<T extends SettingAuthStudentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the layout, and the description
        // string goes into that error, so a layout change fails here rather than later with a null
        // field.
        view = (View) finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onClick'");
        target.leftButton = (ImageButton) finder.castView(view, R.id.leftButton, "field 'leftButton'");
        // The debouncing listener ignores rapid repeat taps, so one burst of taps reaches onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // R in this file is io.rong.imkit.R because of the import. The app's own ids below are
        // therefore written as com.brabeno.app.R.
        target.titleTxt = (TextView) finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
        target.titleBottom = (TextView) finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.title_bottom, "field 'titleBottom'"), com.brabeno.app.R.id.title_bottom, "field 'titleBottom'");
        view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.right_text, "field 'rightText' and method 'onClick'");
        target.rightText = (TextView) finder.castView(view, com.brabeno.app.R.id.right_text, "field 'rightText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.authList = (ListView) finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.auth_list, "field 'authList'"), com.brabeno.app.R.id.auth_list, "field 'authList'");
    }

    /**
     * Nulls every field bind set, so the activity stops holding view references after unbind.
     */
    @Override
    public void unbind(T target) {
        target.leftButton = null;
        target.titleTxt = null;
        target.titleBottom = null;
        target.rightText = null;
        target.authList = null;
    }
}
