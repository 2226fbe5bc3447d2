/*
 * Fills the activity's barChart field from the view with id accounting_bar_chart during
 * ButterKnife binding, failing if the layout lacks it. unbind nulls the field again.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.brabeno.app.R;

public class ApartmentAccountingRoomTypeBarChartActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.apartmentManage.ApartmentAccountingRoomTypeBarChartActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.accounting_bar_chart, "field 'barChart'");
    target.barChart = finder.castView(view, R.id.accounting_bar_chart, "field 'barChart'");
  }

  @Override
  public void unbind(T target) {
    target.barChart = null;
  }
}
