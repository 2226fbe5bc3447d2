/*
 * Looks up the activity's two swipe lists and two header text views by id, casts each to its field
 * type and stores it on the target; unbind clears the same four fields.
 */
package com.brabeno.app.activity.Administrator.business;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class MyBusinessActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.business.MyBusinessActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Each view is found and cast before the next lookup, and the quoted field name goes into the
     * error that ButterKnife raises when an id is missing or has the wrong type.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lvLeft, "field 'lvLeft'");
        target.lvLeft = (XSwipeMenuListView) finder.castView(view, R.id.lvLeft, "field 'lvLeft'");
        view = finder.findRequiredView(source, R.id.lvRight, "field 'lvRight'");
        target.lvRight = (XSwipeMenuListView) finder.castView(view, R.id.lvRight, "field 'lvRight'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
        target.tv_right = (TextView) finder.castView(view, R.id.tv_right, "field 'tv_right'");
        view = finder.findRequiredView(source, R.id.tv_right2, "field 'tv_right2'");
        target.tv_right2 = (TextView) finder.castView(view, R.id.tv_right2, "field 'tv_right2'");
    }

    /**
     * Nulls every bound field so the views are not held after unbinding.
     */
    @Override public void unbind(T target) {
        target.lvLeft = null;
        target.lvRight = null;
        target.tv_right = null;
        target.tv_right2 = null;
    }
}
