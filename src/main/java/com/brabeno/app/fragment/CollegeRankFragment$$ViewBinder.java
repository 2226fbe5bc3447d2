/*
 * Wires CollegeRankFragment's listview field: bind finds the required view by its id and casts it
 * into the field, and unbind sets the field back to null so the fragment stops holding the view.
 */
package com.brabeno.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class CollegeRankFragment$$ViewBinder<T extends CollegeRankFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    }

    @Override
    public void unbind(T target) {
        target.listview = null;
    }
}
