/*
 * Wires the views of the maintenance detail screen into the fields of a MaintenanceDetailActivity
 * and clears them again. bind looks up each view by resource id in the given source, casts it to
 * the field's type and stores it. unbind sets the same fields back to null so the activity drops
 * its view references. bind must run after the layout is set, because every lookup is required.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class MaintenanceDetailActivity$$ViewBinder<T extends MaintenanceDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id stops binding with an error that carries
   * the quoted field description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvCarNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_car_num, "field 'tvCarNum'"), R.id.tv_car_num, "field 'tvCarNum'");
    target.tvDriver = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_driver, "field 'tvDriver'"), R.id.tv_driver, "field 'tvDriver'");
    target.tvLastRead = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_last_read, "field 'tvLastRead'"), R.id.tv_last_read, "field 'tvLastRead'");
    target.tvLastDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_last_date, "field 'tvLastDate'"), R.id.tv_last_date, "field 'tvLastDate'");
    target.tvMaintainKm = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_maintain_km, "field 'tvMaintainKm'"), R.id.tv_maintain_km, "field 'tvMaintainKm'");
    target.tvNextDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_next_date, "field 'tvNextDate'"), R.id.tv_next_date, "field 'tvNextDate'");
    target.tvFee = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_fee, "field 'tvFee'"), R.id.tv_fee, "field 'tvFee'");
    target.tvReading = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_reading, "field 'tvReading'"), R.id.tv_reading, "field 'tvReading'");
    target.tvDes = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_des, "field 'tvDes'"), R.id.tv_des, "field 'tvDes'");
    // The two rows are bound as LinearLayout so the activity can hide a whole row, not only its
    // text.
    target.llLastReading = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.last_reading_lay, "field 'llLastReading'"), R.id.last_reading_lay, "field 'llLastReading'");
    target.llLastDate = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.last_date_lay, "field 'llLastDate'"), R.id.last_date_lay, "field 'llLastDate'");
  }

  /**
   * Nulls exactly the eleven fields set in bind, so any field bound later must be cleared here
   * too.
   */
  @Override public void unbind(T target) {
    target.tvCarNum = null;
    target.tvDriver = null;
    target.tvLastRead = null;
    target.tvLastDate = null;
    target.tvMaintainKm = null;
    target.tvNextDate = null;
    target.tvFee = null;
    target.tvReading = null;
    target.tvDes = null;
    target.llLastReading = null;
    target.llLastDate = null;
  }
}
