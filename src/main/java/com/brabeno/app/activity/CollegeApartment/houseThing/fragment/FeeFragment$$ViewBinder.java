/*
 * Generated ButterKnife binder for FeeFragment. `bind` looks up the print text view, the pie
 * chart, the bar chart and the list in the inflated layout and assigns them to the fragment's
 * package-visible fields. `unbind` sets those four fields back to null.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.brabeno.app.R;
import com.brabeno.app.widget.WrapScrollViewListView;

public class FeeFragment$$ViewBinder<T extends FeeFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` throws, naming the quoted field, if the id is absent from the layout.
    // `castView` throws the same way if the view has another type, so layout mismatches fail at
    // bind time.
    view = finder.findRequiredView(source, R.id.yuanxi_print, "field 'yuanxiPrint'");
    target.yuanxiPrint = (TextView) finder.castView(view, R.id.yuanxi_print, "field 'yuanxiPrint'");
    view = finder.findRequiredView(source, R.id.yuan_xi_pie_chart, "field 'pieChart'");
    target.pieChart = (PieChart) finder.castView(view, R.id.yuan_xi_pie_chart, "field 'pieChart'");
    view = finder.findRequiredView(source, R.id.yuan_xi_bar_chart, "field 'barChart'");
    target.barChart = (BarChart) finder.castView(view, R.id.yuan_xi_bar_chart, "field 'barChart'");
    view = finder.findRequiredView(source, R.id.yuan_xi_list, "field 'yuanXiList'");
    target.yuanXiList = (WrapScrollViewListView) finder.castView(view, R.id.yuan_xi_list, "field 'yuanXiList'");
  }

  /**
   * Called through `ButterKnife.unbind` from `onDestroyView`; the nulled `barChart` is what
   * `freshUI` later checks.
   */
  @Override public void unbind(T target) {
    target.yuanxiPrint = null;
    target.pieChart = null;
    target.barChart = null;
    target.yuanXiList = null;
  }
}
