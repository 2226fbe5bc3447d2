/*
 * Connects the inflated layout to the fields of a MaintenanceAddActivity. bind looks up all eleven
 * bound view ids in the source through the finder, casts each view to its field's type and stores
 * it on the target. For the save button, the car row and the next-date text, bind also installs a
 * click listener that forwards to target.onViewClicked. unbind clears the same eleven fields.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class MaintenanceAddActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.MaintenanceAddActivity>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is used instead of an optional lookup, so a layout missing this id fails
    // during bind. The description string names both the field and the click method for that
    // failure message.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    // The debouncing listener guards against rapid repeated taps, so a quick double tap on save
    // does not reach onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and cast in one expression, since the raw view is
    // not needed again.
    target.tvCarNum = finder.castView(finder.<View>findRequiredView(source, R.id.tv_car_num, "field 'tvCarNum'"), R.id.tv_car_num, "field 'tvCarNum'");
    view = finder.findRequiredView(source, R.id.ll_car, "field 'llCar' and method 'onViewClicked'");
    target.llCar = finder.castView(view, R.id.ll_car, "field 'llCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDriver = finder.castView(finder.<View>findRequiredView(source, R.id.tv_driver, "field 'tvDriver'"), R.id.tv_driver, "field 'tvDriver'");
    target.tvLastRead = finder.castView(finder.<View>findRequiredView(source, R.id.tv_last_read, "field 'tvLastRead'"), R.id.tv_last_read, "field 'tvLastRead'");
    target.tvLastDate = finder.castView(finder.<View>findRequiredView(source, R.id.tv_last_date, "field 'tvLastDate'"), R.id.tv_last_date, "field 'tvLastDate'");
    target.etMaintainKm = finder.castView(finder.<View>findRequiredView(source, R.id.et_maintain_km, "field 'etMaintainKm'"), R.id.et_maintain_km, "field 'etMaintainKm'");
    view = finder.findRequiredView(source, R.id.tv_next_date, "field 'tvNextDate' and method 'onViewClicked'");
    target.tvNextDate = finder.castView(view, R.id.tv_next_date, "field 'tvNextDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etFee = finder.castView(finder.<View>findRequiredView(source, R.id.et_fee, "field 'etFee'"), R.id.et_fee, "field 'etFee'");
    target.etReading = finder.castView(finder.<View>findRequiredView(source, R.id.et_reading, "field 'etReading'"), R.id.et_reading, "field 'etReading'");
    target.etDes = finder.castView(finder.<View>findRequiredView(source, R.id.et_des, "field 'etDes'"), R.id.et_des, "field 'etDes'");
  }

  /**
   * Runs after bind and drops the references that bind stored, so the views can be collected
   * together with the activity.
   */
  @Override public void unbind(T target) {
    target.btnSave = null;
    target.tvCarNum = null;
    target.llCar = null;
    target.tvDriver = null;
    target.tvLastRead = null;
    target.tvLastDate = null;
    target.etMaintainKm = null;
    target.tvNextDate = null;
    target.etFee = null;
    target.etReading = null;
    target.etDes = null;
  }
}
