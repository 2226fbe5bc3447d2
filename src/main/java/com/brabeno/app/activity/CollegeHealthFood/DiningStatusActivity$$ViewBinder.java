/*
 * Connects the activity's view fields to the views in its inflated layout and later releases them.
 * bind looks up each view by id through the supplied finder, casts it to the field's declared type
 * and stores it on the target. unbind sets the same twelve fields back to null. bind has to run
 * before the activity touches any of these fields, and after unbind every one of them is null
 * again.
 */
package com.brabeno.app.activity.CollegeHealthFood;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

/**
 * Binder for DiningStatusActivity and its subclasses, which lets the generic bind and unbind reach
 * the package-visible fields directly.
 */
public class DiningStatusActivity$$ViewBinder<T extends DiningStatusActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local holds each looked-up view only until it is cast into its field, so it is
        // reused for every lookup.
        View view;
        // findRequiredView fails if the id is absent from source, and the quoted field description
        // goes into that error; castView then checks the view against the field type using the
        // same description.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
        target.leftButton = finder.castView(view, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
        // titleTxt is resolved through the R class imported from io.rong.imkit, while every other
        // field uses com.brabeno.app.R.
        view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_title2, "field 'tv_title2'");
        target.tv_title2 = finder.castView(view, com.brabeno.app.R.id.tv_title2, "field 'tv_title2'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.right_text, "field 'right_text'");
        target.right_text = finder.castView(view, com.brabeno.app.R.id.right_text, "field 'right_text'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_start_time2, "field 'tv_start_time2'");
        target.tv_start_time2 = finder.castView(view, com.brabeno.app.R.id.tv_start_time2, "field 'tv_start_time2'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_end_time2, "field 'tv_end_time2'");
        target.tv_end_time2 = finder.castView(view, com.brabeno.app.R.id.tv_end_time2, "field 'tv_end_time2'");
        // The view id here is iv_search, but the field it fills is named mIvSearch.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.iv_search, "field 'mIvSearch'");
        target.mIvSearch = finder.castView(view, com.brabeno.app.R.id.iv_search, "field 'mIvSearch'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_1, "field 'tv_tab_1'");
        target.tv_tab_1 = finder.castView(view, com.brabeno.app.R.id.tv_tab_1, "field 'tv_tab_1'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_2, "field 'tv_tab_2'");
        target.tv_tab_2 = finder.castView(view, com.brabeno.app.R.id.tv_tab_2, "field 'tv_tab_2'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_3, "field 'tv_tab_3'");
        target.tv_tab_3 = finder.castView(view, com.brabeno.app.R.id.tv_tab_3, "field 'tv_tab_3'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.radiogroup, "field 'radiogroup'");
        target.radiogroup = finder.castView(view, com.brabeno.app.R.id.radiogroup, "field 'radiogroup'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.listview1, "field 'listview1'");
        target.listview1 = finder.castView(view, com.brabeno.app.R.id.listview1, "field 'listview1'");
    }

    /**
     * Clears every reference that bind set, so the views can be collected once the target no
     * longer needs them.
     */
    @Override
    public void unbind(T target) {
        target.leftButton = null;
        target.titleTxt = null;
        target.tv_title2 = null;
        target.right_text = null;
        target.tv_start_time2 = null;
        target.tv_end_time2 = null;
        target.mIvSearch = null;
        target.tv_tab_1 = null;
        target.tv_tab_2 = null;
        target.tv_tab_3 = null;
        target.radiogroup = null;
        target.listview1 = null;
    }
}
