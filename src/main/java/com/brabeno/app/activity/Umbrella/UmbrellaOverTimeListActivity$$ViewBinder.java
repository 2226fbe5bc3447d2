/*
 * Attaches the overtime list screen's views to its activity. bind resolves the back button, the
 * title text and the list by id and stores each in its field. It routes clicks on the first two to
 * the target's onViewClicked, which tells them apart by view id. unbind nulls all three fields.
 */
package com.brabeno.app.activity.Umbrella;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class UmbrellaOverTimeListActivity$$ViewBinder<T extends com.brabeno.app.activity.Umbrella.UmbrellaOverTimeListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        android.view.View view;
        // A missing id fails immediately with the quoted description.
        view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
        target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.title_name, "field 'titleName' and method 'onViewClicked'");
        target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The list gets no listener here; its pull-to-refresh and load-more callbacks are set by
        // the activity itself after binding.
        target.listView = finder.castView((android.view.View) finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
    }

    @Override
    public void unbind(T target) {
        target.leftButton = null;
        target.titleName = null;
        target.listView = null;
    }
}
