/*
 * Binds the settings screen's views to the activity's fields and clears them again on unbind. For
 * each of three rows it finds a required text view and a required clickable row, casts both into
 * the target's fields, and sends clicks on the row to the activity's single shared click handler.
 * Unbind nulls the same six fields, so the activity holds no view references afterwards.
 */
package com.brabeno.app.activity.ElectricCar;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class DriverLocParamsSettingActivity$$ViewBinder<T extends com.brabeno.app.activity.ElectricCar.DriverLocParamsSettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description if the id is not in the source layout,
        // so every id bound here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.tv_locate_interval, "field 'tvLocateInterval'");
        target.tvLocateInterval = finder.castView(view, R.id.tv_locate_interval, "field 'tvLocateInterval'");
        // The view found for the row is used both for the field and for the click listener.
        view = finder.findRequiredView(source, R.id.locate_interval_btn, "field 'locateIntervalBtn' and method 'onViewClicked'");
        target.locateIntervalBtn = finder.castView(view, R.id.locate_interval_btn, "field 'locateIntervalBtn'");
        // The debouncing listener drops repeated clicks that come in quick succession. All three
        // rows call the same onViewClicked, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_valid_distance, "field 'tvValidDistance'");
        target.tvValidDistance = finder.castView(view, R.id.tv_valid_distance, "field 'tvValidDistance'");
        view = finder.findRequiredView(source, R.id.valid_distance_btn, "field 'validDistanceBtn' and method 'onViewClicked'");
        target.validDistanceBtn = finder.castView(view, R.id.valid_distance_btn, "field 'validDistanceBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_station_range_radius, "field 'tvStationRangeRadius'");
        target.tvStationRangeRadius = finder.castView(view, R.id.tv_station_range_radius, "field 'tvStationRangeRadius'");
        view = finder.findRequiredView(source, R.id.station_range_radius_btn, "field 'stationRangeRadiusBtn' and method 'onViewClicked'");
        target.stationRangeRadiusBtn = finder.castView(view, R.id.station_range_radius_btn, "field 'stationRangeRadiusBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Nulls exactly the six fields that bind sets. A binding added to bind must also be cleared
     * here, or the activity keeps that view after unbind.
     */
    @Override
    public void unbind(T target) {
        target.tvLocateInterval = null;
        target.locateIntervalBtn = null;
        target.tvValidDistance = null;
        target.validDistanceBtn = null;
        target.tvStationRangeRadius = null;
        target.stationRangeRadiusBtn = null;
    }
}
