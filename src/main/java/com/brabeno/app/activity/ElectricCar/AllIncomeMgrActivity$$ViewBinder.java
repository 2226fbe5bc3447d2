/*
 * Binds the activity's view fields to views in the inflated layout and sends clicks on the two
 * date fields and the two tab buttons to the activity's onViewClicked. bind looks up each id
 * through the Finder, casts the view to the field's type and stores it. unbind clears every field
 * that bind set. bind has to run before the activity uses any of these fields, and after unbind
 * they are null again.
 */
package com.brabeno.app.activity.ElectricCar;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class AllIncomeMgrActivity$$ViewBinder<T extends AllIncomeMgrActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The local view is reused for each lookup so that a listener added right after a cast lands on
   * the view just found. Each description string names the field, and the method if there is one,
   * for the error raised when a required id is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    // DebouncingOnClickListener filters out rapid repeated clicks, then passes the clicked view to
    // onViewClicked, which tells the four clickable views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_year, "field 'rbYear'");
    target.rbYear = finder.castView(view, R.id.rb_year, "field 'rbYear'");
    view = finder.findRequiredView(source, R.id.rb_month, "field 'rbMonth'");
    target.rbMonth = finder.castView(view, R.id.rb_month, "field 'rbMonth'");
    view = finder.findRequiredView(source, R.id.rb_today, "field 'rbToday'");
    target.rbToday = finder.castView(view, R.id.rb_today, "field 'rbToday'");
    view = finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTab1' and method 'onViewClicked'");
    target.tvTab1 = finder.castView(view, R.id.tv_tab_1, "field 'tvTab1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2' and method 'onViewClicked'");
    target.tvTab2 = finder.castView(view, R.id.tv_tab_2, "field 'tvTab2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_total_income, "field 'tvTotalIncome'");
    target.tvTotalIncome = finder.castView(view, R.id.tv_total_income, "field 'tvTotalIncome'");
    view = finder.findRequiredView(source, R.id.carListView, "field 'carListView'");
    target.carListView = finder.castView(view, R.id.carListView, "field 'carListView'");
    view = finder.findRequiredView(source, R.id.driverListView, "field 'driverListView'");
    target.driverListView = finder.castView(view, R.id.driverListView, "field 'driverListView'");
  }

  /**
   * Clears the same twelve fields that bind assigns. The click listeners stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.titleLayout = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.rbYear = null;
    target.rbMonth = null;
    target.rbToday = null;
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.tvTotalIncome = null;
    target.carListView = null;
    target.driverListView = null;
  }
}
