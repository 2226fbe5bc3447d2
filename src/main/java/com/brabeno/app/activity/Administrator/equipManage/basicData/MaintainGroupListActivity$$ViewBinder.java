/*
 * Binds the maintenance-group list screen's views to its fields by resource id. Each required view
 * is looked up in the source and cast into a field of the target. The back and add buttons also
 * get click listeners that pass the clicked view to onViewClicked, and unbind clears the same six
 * fields.
 */
package com.brabeno.app.activity.Administrator.equipManage.basicData;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

public class MaintainGroupListActivity$$ViewBinder<T extends MaintainGroupListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, naming the description string, when the id is absent from the
        // source, so the layout must contain every view bound here.
        view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
        target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
        // DebouncingOnClickListener drops a second click that arrives before the first is handled,
        // so a double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
        target.tvTitle2 = finder.castView(finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'"), R.id.tv_title2, "field 'tvTitle2'");
        target.tvIfUseTitle = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.user_count4, "field 'tvIfUseTitle'"), com.brabeno.app.R.id.user_count4, "field 'tvIfUseTitle'");
        target.listView = finder.castView(finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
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
        // Nulling every bound field lets the views be released once the target is done with them.
        target.leftButton = null;
        target.titleTxt = null;
        target.tvTitle2 = null;
        target.tvIfUseTitle = null;
        target.listView = null;
        target.btnAdd = null;
    }
}
