/*
 * Binds the eleven TextView fields of FeulUpDetailActivity to views found by layout id in the
 * given source, and clears them again on unbind. Each field is set in two steps: a required lookup
 * by id, then a cast to the field's type. The quoted field description goes along with each step
 * for use in error messages.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class FeulUpDetailActivity$$ViewBinder<T extends FeulUpDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view variable is reused for every lookup. findRequiredView is ButterKnife's required
   * variant, so a missing id makes binding fail right away instead of leaving a null field that
   * would only break later in showData.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_car_num, "field 'tvCarNum'");
    target.tvCarNum = finder.castView(view, R.id.tv_car_num, "field 'tvCarNum'");
    view = finder.findRequiredView(source, R.id.tv_driver, "field 'tvDriver'");
    target.tvDriver = finder.castView(view, R.id.tv_driver, "field 'tvDriver'");
    view = finder.findRequiredView(source, R.id.tv_last_read, "field 'tvLastRead'");
    target.tvLastRead = finder.castView(view, R.id.tv_last_read, "field 'tvLastRead'");
    view = finder.findRequiredView(source, R.id.tv_petrol_type, "field 'tvPetrolType'");
    target.tvPetrolType = finder.castView(view, R.id.tv_petrol_type, "field 'tvPetrolType'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.tv_reading, "field 'tvReading'");
    target.tvReading = finder.castView(view, R.id.tv_reading, "field 'tvReading'");
    view = finder.findRequiredView(source, R.id.tv_runningKm, "field 'tvRunningKm'");
    target.tvRunningKm = finder.castView(view, R.id.tv_runningKm, "field 'tvRunningKm'");
    view = finder.findRequiredView(source, R.id.tv_perHundred, "field 'tvPerHundred'");
    target.tvPerHundred = finder.castView(view, R.id.tv_perHundred, "field 'tvPerHundred'");
    view = finder.findRequiredView(source, R.id.tv_gasoline_station_name, "field 'tvGasolineStationName'");
    target.tvGasolineStationName = finder.castView(view, R.id.tv_gasoline_station_name, "field 'tvGasolineStationName'");
    view = finder.findRequiredView(source, R.id.tv_gasoline_station_position, "field 'tvGasolineStationPosition'");
    target.tvGasolineStationPosition = finder.castView(view, R.id.tv_gasoline_station_position, "field 'tvGasolineStationPosition'");
  }

  /**
   * Sets to null every field that bind assigns, so the target holds no view references after
   * unbinding. Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.tvCarNum = null;
    target.tvDriver = null;
    target.tvLastRead = null;
    target.tvPetrolType = null;
    target.tvPrice = null;
    target.tvNum = null;
    target.tvReading = null;
    target.tvRunningKm = null;
    target.tvPerHundred = null;
    target.tvGasolineStationName = null;
    target.tvGasolineStationPosition = null;
  }
}
