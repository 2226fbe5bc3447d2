/*
 * Binds the activity's required views into its fields and sends clicks on the back and add views
 * to target.onViewClicked through debouncing listeners. unbind clears the same five fields, so the
 * activity stops holding references to the views.
 */
package com.brabeno.app.activity.Administrator.equipManage.basicData;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

public class MaintenanceCompanyListActivity$$ViewBinder<T extends MaintenanceCompanyListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is not found in the source, and the description string
        // is used in that failure message.
        view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
        target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
        // ButterKnife's debouncing listener drops a click that comes in before the previous one
        // has been handled, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
        target.tvTitle2 = finder.castView(finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'"), R.id.tv_title2, "field 'tvTitle2'");
        target.listView = finder.castView(finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
        // The add button's id is read from the app's own R class, while the other four ids come
        // from the imported R.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
        target.btnAdd = finder.castView(view, com.brabeno.app.R.id.btn_add, "field 'btnAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the view fields are cleared here. The click listeners stay on the views.
        target.leftButton = null;
        target.titleTxt = null;
        target.tvTitle2 = null;
        target.listView = null;
        target.btnAdd = null;
    }
}
