/*
 * Connects the route-setting screen's layout views to the activity's fields and its click handler.
 * bind finds each view by id in source, casts it to the field's type and stores it on target. The
 * save, add-station and back views get a listener that forwards to target.onViewClicked. unbind
 * clears the same fields again, so the activity may use them only between the two calls.
 */
package com.brabeno.app.activity.ElectricCar;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lunger.draglistview.DragListView;
import com.brabeno.app.R;

public class ElectricCarRouteSettingActivity$$ViewBinder<T extends com.brabeno.app.activity.ElectricCar.ElectricCarRouteSettingActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails when the id is absent from source, and the quoted text names the
        // field or method in that error; castView fails the same way when the view has the wrong
        // type.
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
        target.btnSave = (TextView) finder.castView(view, R.id.btn_save, "field 'btnSave'");
        // The debouncing listener drops a further click that arrives before the previous one has
        // been handled, so a quick double tap on save normally reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.hide_selected_stations, "field 'hideSelectedStations'");
        target.hideSelectedStations = (TextView) finder.castView(view, R.id.hide_selected_stations, "field 'hideSelectedStations'");
        view = (View) finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
        target.topLayout = (RelativeLayout) finder.castView(view, R.id.top_layout, "field 'topLayout'");
        view = (View) finder.findRequiredView(source, R.id.list_view, "field 'listView'");
        target.listView = (DragListView) finder.castView(view, R.id.list_view, "field 'listView'");
        view = (View) finder.findRequiredView(source, R.id.btn_add_station, "field 'btnAddStation' and method 'onViewClicked'");
        target.btnAddStation = (TextView) finder.castView(view, R.id.btn_add_station, "field 'btnAddStation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.et_route_name, "field 'etRouteName'");
        target.etRouteName = (EditText) finder.castView(view, R.id.et_route_name, "field 'etRouteName'");
        // The back view is bound only to the click method and has no field, so unbind has nothing
        // of it to clear.
        view = (View) finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {

        // Only the fields are cleared; the click listeners stay on the views and still refer to
        // target.
        target.tvTitle = null;
        target.btnSave = null;
        target.hideSelectedStations = null;
        target.topLayout = null;
        target.listView = null;
        target.btnAddStation = null;
        target.etRouteName = null;
    }
}
