/*
 * Binds the detail-list screen's views into its fields and wires up the back button. bind looks up
 * each required view by id, casts it into the matching target field, and routes leftButton clicks
 * through a debouncing listener to onViewClicked. unbind clears the same three fields, so the
 * activity no longer holds those views.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.apply;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class FieldDataAnalysisDetailListActivity$$ViewBinder<T extends FieldDataAnalysisDetailListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
        target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
        // The debouncing listener drops quick repeat taps before it forwards the click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
        target.listView = finder.castView(finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
    }

    @Override
    public void unbind(T target) {
        target.leftButton = null;
        target.titleTxt = null;
        target.listView = null;
    }
}
