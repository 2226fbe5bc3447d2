/*
 * Attaches the list activity's two view fields to the inflated layout. bind looks up the list view
 * and the create button by id, fails if either is missing, and casts each to its field type.
 * unbind clears both fields so the activity no longer holds the views.
 */
package com.brabeno.app.activity.BodyCheck;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class BodyCheckMgrListActivity$$ViewBinder<T extends com.brabeno.app.activity.BodyCheck.BodyCheckMgrListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = (XSwipeMenuListView) finder.castView(view, R.id.listView, "field 'listView'");
        view = (View) finder.findRequiredView(source, R.id.create_btn, "field 'createBtn'");
        target.createBtn = (Button) finder.castView(view, R.id.create_btn, "field 'createBtn'");
    }

    @Override
    public void unbind(T target) {
        target.listView = null;
        target.createBtn = null;
    }
}
