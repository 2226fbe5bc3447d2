/*
 * Implements ButterKnife's ViewBinder for the overtime activity. bind looks up each required view
 * in the source by resource id, casts it to the field's type and stores it on the target. unbind
 * clears the same ten fields to null. bind must run before the activity touches any of these
 * fields, and after unbind any later access to them sees null.
 */
package com.brabeno.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.view.NoScrollListView;

import io.rong.imkit.R;

/**
 * The type bound to T lets bind and unbind assign the activity's package-private view fields
 * directly, which works because this class sits in the same package.
 */
public class MySignOverTimeWorkActivity$$ViewBinder<T extends MySignOverTimeWorkActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when an id is not found in source, naming the quoted field
     * description, so a layout missing any of these views stops binding instead of leaving a null
     * field. castView uses the same description if the found view is not of the expected type.
     */
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.leftButton = ((android.widget.ImageButton) finder.castView(
                (View) finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'"),
                R.id.leftButton, "field 'leftButton'"));
        // This id comes from io.rong.imkit.R, the same class the activity's annotation uses. Most
        // of the others come from com.brabeno.app.R.
        target.titleTxt = ((android.widget.TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"),
                R.id.titleTxt, "field 'titleTxt'"));
        // The field is spelled right_Button while the id is right_button, and the description
        // strings follow the field name.
        target.right_Button = ((android.widget.ImageButton) finder.castView(
                (View) finder.findRequiredView(source, com.brabeno.app.R.id.right_button, "field 'right_Button'"),
                com.brabeno.app.R.id.right_button, "field 'right_Button'"));
        target.tv_reason = ((android.widget.EditText) finder.castView(
                (View) finder.findRequiredView(source, R.id.tv_reason, "field 'tv_reason'"),
                R.id.tv_reason, "field 'tv_reason'"));
        target.tv_creat_time = ((android.widget.TextView) finder.castView(
                (View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_creat_time, "field 'tv_creat_time'"),
                com.brabeno.app.R.id.tv_creat_time, "field 'tv_creat_time'"));
        target.tv_leave_time = ((android.widget.TextView) finder.castView(
                (View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_leave_time, "field 'tv_leave_time'"),
                com.brabeno.app.R.id.tv_leave_time, "field 'tv_leave_time'"));
        target.tv_time_long = ((android.widget.TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.tv_time_long, "field 'tv_time_long'"),
                R.id.tv_time_long, "field 'tv_time_long'"));
        target.tv_state = ((android.widget.TextView) finder.castView(
                (View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_state, "field 'tv_state'"),
                com.brabeno.app.R.id.tv_state, "field 'tv_state'"));
        target.tv_commit = ((android.widget.TextView) finder.castView(
                (View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_commit, "field 'tv_commit'"),
                com.brabeno.app.R.id.tv_commit, "field 'tv_commit'"));
        // NoScrollListView is cast like the platform widgets, so the listview id must point at
        // that class or a subclass of it.
        target.listview = ((NoScrollListView) finder.castView(
                (View) finder.findRequiredView(source, com.brabeno.app.R.id.listview, "field 'listview'"),
                com.brabeno.app.R.id.listview, "field 'listview'"));
    }

    /**
     * Clears exactly the fields bind set, in the same order, and leaves the views themselves
     * untouched.
     */
    public void unbind(T target) {
        target.leftButton = null;
        target.titleTxt = null;
        target.right_Button = null;
        target.tv_reason = null;
        target.tv_creat_time = null;
        target.tv_leave_time = null;
        target.tv_time_long = null;
        target.tv_state = null;
        target.tv_commit = null;
        target.listview = null;
    }
}
