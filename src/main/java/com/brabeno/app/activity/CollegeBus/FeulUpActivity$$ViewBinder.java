/*
 * Connects FeulUpActivity's view fields to the views in its layout and sends clicks on the save
 * button, the car row and the petrol-type row to the activity's single onViewClicked method. bind
 * finds each view by resource id through the Finder, casts it to the field's type and stores it on
 * the target. unbind clears the same twelve fields so the target stops holding the views.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class FeulUpActivity$$ViewBinder<T extends FeulUpActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // view is reused only for the three clickable views, which need the found view twice: once
        // for the cast into the field and once to attach the listener.
        View view;
        // findRequiredView fails with an error naming the description string when the id is not in
        // source, so a layout without any one of these ids stops binding at that view.
        view = (View) finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
        target.btnSave = (TextView) finder.castView(view, R.id.btn_save, "field 'btnSave'");
        // DebouncingOnClickListener drops clicks that follow too closely on an earlier one, so a
        // quick double tap on save reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display and input views get only a lookup and a cast, with no listener attached.
        target.tvCarNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_car_num, "field 'tvCarNum'"), R.id.tv_car_num, "field 'tvCarNum'");
        view = (View) finder.findRequiredView(source, R.id.ll_car, "field 'llCar' and method 'onViewClicked'");
        target.llCar = (LinearLayout) finder.castView(view, R.id.ll_car, "field 'llCar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvDriver = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_driver, "field 'tvDriver'"), R.id.tv_driver, "field 'tvDriver'");
        target.tvLastRead = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_last_read, "field 'tvLastRead'"), R.id.tv_last_read, "field 'tvLastRead'");
        target.tvPetrolType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_petrol_type, "field 'tvPetrolType'"), R.id.tv_petrol_type, "field 'tvPetrolType'");
        view = (View) finder.findRequiredView(source, R.id.ll_petrol_type, "field 'llPetrolType' and method 'onViewClicked'");
        target.llPetrolType = (LinearLayout) finder.castView(view, R.id.ll_petrol_type, "field 'llPetrolType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etPrice = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_price, "field 'etPrice'"), R.id.et_price, "field 'etPrice'");
        target.etNum = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_num, "field 'etNum'"), R.id.et_num, "field 'etNum'");
        target.etReading = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_reading, "field 'etReading'"), R.id.et_reading, "field 'etReading'");
        target.etGasolineStationName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_gasoline_station_name, "field 'etGasolineStationName'"), R.id.et_gasoline_station_name, "field 'etGasolineStationName'");
        target.etGasolineStationPosition = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_gasoline_station_position, "field 'etGasolineStationPosition'"), R.id.et_gasoline_station_position, "field 'etGasolineStationPosition'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here; the click listeners set in bind stay on the views.
        target.btnSave = null;
        target.tvCarNum = null;
        target.llCar = null;
        target.tvDriver = null;
        target.tvLastRead = null;
        target.tvPetrolType = null;
        target.llPetrolType = null;
        target.etPrice = null;
        target.etNum = null;
        target.etReading = null;
        target.etGasolineStationName = null;
        target.etGasolineStationPosition = null;
    }
}
