/*
 * Binds the three TextViews of one statistics list row onto a MyAdapter.ViewHolder, failing with
 * the named field if an id or type doesn't match. unbind nulls them again.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class PersonFragment$MyAdapter$ViewHolder$$ViewBinder<T extends PersonFragment.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The source here is the row view that ViewHolder's constructor passes to
        // ButterKnife.bind.
        view = finder.findRequiredView(source, R.id.item_icon, "field 'itemIcon'");
        target.itemIcon = (TextView) finder.castView(view, R.id.item_icon, "field 'itemIcon'");
        view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
        target.itemName = (TextView) finder.castView(view, R.id.item_name, "field 'itemName'");
        view = finder.findRequiredView(source, R.id.item_count, "field 'itemCount'");
        target.itemCount = (TextView) finder.castView(view, R.id.item_count, "field 'itemCount'");
    }

    @Override
    public void unbind(T target) {
        target.itemIcon = null;
        target.itemName = null;
        target.itemCount = null;
    }
}
