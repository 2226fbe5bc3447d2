/*
 * Connects AccountingByTypeActivity to its layout. bind looks up each required view by id, casts
 * it to the field's type and stores it on the target, and unbind sets the same four fields back to
 * null. The chart button also gets a debouncing click listener that forwards the clicked view to
 * the target's onViewClicked, so rapid repeated taps collapse into one call.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class AccountingByTypeActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.apartmentManage.AccountingByTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description in its message when the id is
    // absent from the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_chart, "field 'btnChart' and method 'onViewClicked'");
    target.btnChart = finder.castView(view, R.id.btn_chart, "field 'btnChart'");
    // The same view object found for btnChart receives the listener, so the field and the click
    // handler always refer to one button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.btnChart = null;
    target.tvType = null;
    target.listView = null;
  }
}
