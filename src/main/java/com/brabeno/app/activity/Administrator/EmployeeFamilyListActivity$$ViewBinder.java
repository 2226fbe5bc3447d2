/*
 * Binds the activity's title, list and add-button fields to views in its inflated layout, and
 * routes add-button clicks through a debouncing listener to onViewClicked; unbind clears those
 * same fields.
 */
package com.brabeno.app.activity.Administrator;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class EmployeeFamilyListActivity$$ViewBinder<T extends EmployeeFamilyListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.titleText = finder.castView(finder.<View>findRequiredView(source, R.id.title_text, "field 'titleText'"), R.id.title_text, "field 'titleText'");
        target.listView = finder.castView(finder.<View>findRequiredView(source, R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'");
        // One lookup serves both the field and the click listener, so the description string names
        // both; findRequiredView throws if the id is missing from the layout.
        View view = finder.<View>findRequiredView(source, R.id.btn_add_family, "field 'btnAddFamily' and method 'onViewClicked'");
        target.btnAddFamily = finder.castView(view, R.id.btn_add_family, "field 'btnAddFamily'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a double tap opens the add form only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields releases the views once the binding ends.
        target.titleText = null;
        target.listView = null;
        target.btnAddFamily = null;
    }
}
