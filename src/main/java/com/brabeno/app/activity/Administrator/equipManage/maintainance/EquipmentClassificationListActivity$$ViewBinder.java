/*
 * Connects the equipment classification list activity's fields and buttons to views in the given
 * source, in the form ButterKnife's `ViewBinder` expects. `bind` finds each required view by
 * resource id, casts it to the field's type and stores it on the target. The three bottom buttons
 * also get click listeners, and all three lead to the target's single `onViewClicked` method.
 * `unbind` sets the same ten fields back to null.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

public class EquipmentClassificationListActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.equipManage.maintainance.EquipmentClassificationListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The id for `titleTxt` comes from the imported `io.rong.imkit.R` class, while every other
        // lookup names `com.brabeno.app.R` explicitly.
        view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = (TextView) finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.titleTxt_bottom, "field 'titleTxtBottom'");
        target.titleTxtBottom = (TextView) finder.castView(view, com.brabeno.app.R.id.titleTxt_bottom, "field 'titleTxtBottom'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
        target.txtTitleLayout = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.rl_title, "field 'rlTitle'");
        target.rlTitle = (RelativeLayout) finder.castView(view, com.brabeno.app.R.id.rl_title, "field 'rlTitle'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.search_edit, "field 'searchEdit'");
        target.searchEdit = (EditText) finder.castView(view, com.brabeno.app.R.id.search_edit, "field 'searchEdit'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.search_layout, "field 'searchLayout'");
        target.searchLayout = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.search_layout, "field 'searchLayout'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.listView, "field 'listView'");
        target.listView = (XSwipeMenuListView) finder.castView(view, com.brabeno.app.R.id.listView, "field 'listView'");
        // The description names both the field and the method, so the error for a missing view
        // mentions both uses.
        view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_select_ok, "field 'btnSelectOk' and method 'onViewClicked'");
        target.btnSelectOk = (TextView) finder.castView(view, com.brabeno.app.R.id.btn_select_ok, "field 'btnSelectOk'");
        // ButterKnife's debouncing listener drops repeat taps until the previous click has been
        // handled. `onViewClicked` then tells the three buttons apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_select_all, "field 'btnSelectAll' and method 'onViewClicked'");
        target.btnSelectAll = (TextView) finder.castView(view, com.brabeno.app.R.id.btn_select_all, "field 'btnSelectAll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_un_select_all, "field 'btnUnSelectAll' and method 'onViewClicked'");
        target.btnUnSelectAll = (TextView) finder.castView(view, com.brabeno.app.R.id.btn_un_select_all, "field 'btnUnSelectAll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners attached in `bind` stay on
        // the views.
        target.titleTxt = null;
        target.titleTxtBottom = null;
        target.txtTitleLayout = null;
        target.rlTitle = null;
        target.searchEdit = null;
        target.searchLayout = null;
        target.listView = null;
        target.btnSelectOk = null;
        target.btnSelectAll = null;
        target.btnUnSelectAll = null;
    }
}
