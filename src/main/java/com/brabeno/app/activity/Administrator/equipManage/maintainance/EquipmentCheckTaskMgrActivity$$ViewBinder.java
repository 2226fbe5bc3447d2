/*
 * Connects the task-management screen's layout to its fields and its click handler, and clears
 * those fields again on unbind. bind looks up each required view in source through the finder,
 * casts it to the type of the matching field, and stores it on the target. Five of the views (menu
 * search, start time, end time, search button, add button) get a debouncing listener that forwards
 * to the target's onViewClicked. unbind nulls the same twelve fields that bind set.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class EquipmentCheckTaskMgrActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.equipManage.maintainance.EquipmentCheckTaskMgrActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Unlike the other lookups, this id comes from the io.rong.imkit R class, not the app's
        // own R, so it matches the @Bind on the activity field. If a required view is missing from
        // the layout, ButterKnife raises an exception that includes the description string.
        target.titleTxt = (TextView) finder.castView((View) finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'"), io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        target.titleTxtBottom = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleTxt_bottom, "field 'titleTxtBottom'"), R.id.titleTxt_bottom, "field 'titleTxtBottom'");
        target.txtTitleLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.txt_title_layout, "field 'txtTitleLayout'"), R.id.txt_title_layout, "field 'txtTitleLayout'");
        // A single local holds each clickable view because it is needed twice: once for the cast
        // into the field and once to attach the listener.
        View view;
        view = (View) finder.findRequiredView(source, R.id.menu_search, "field 'menuSearch' and method 'onViewClicked'");
        target.menuSearch = (ImageView) finder.castView(view, R.id.menu_search, "field 'menuSearch'");
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap calls
        // onViewClicked only once. Passing the clicked view lets the handler switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlTitle = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'"), R.id.rl_title, "field 'rlTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
        target.tvStartTime = (TextView) finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
        target.tvEndTime = (TextView) finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etSearchTaskName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_search_task_name, "field 'etSearchTaskName'"), R.id.et_search_task_name, "field 'etSearchTaskName'");
        view = (View) finder.findRequiredView(source, R.id.btn_do_search, "field 'btnDoSearch' and method 'onViewClicked'");
        // The search control is cast to TextView because that is the field's declared type. The
        // cast fails if the layout uses a class that is not a TextView.
        target.btnDoSearch = (TextView) finder.castView(view, R.id.btn_do_search, "field 'btnDoSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.searchLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'"), R.id.search_layout, "field 'searchLayout'");
        // The list must be the app's XSwipeMenuListView, since the activity relies on its
        // pull-to-refresh, load-more and swipe-menu calls.
        target.listView = (XSwipeMenuListView) finder.castView((View) finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
        view = (View) finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
        target.btnAdd = (Button) finder.castView(view, R.id.btn_add, "field 'btnAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the fields assigned in bind, so the activity no longer holds references to
        // these views.
        target.titleTxt = null;
        target.titleTxtBottom = null;
        target.txtTitleLayout = null;
        target.menuSearch = null;
        target.rlTitle = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.etSearchTaskName = null;
        target.btnDoSearch = null;
        target.searchLayout = null;
        target.listView = null;
        target.btnAdd = null;
    }
}
