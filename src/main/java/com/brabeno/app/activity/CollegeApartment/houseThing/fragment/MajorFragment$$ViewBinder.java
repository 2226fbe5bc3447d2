/*
 * Looks up the four views of the major statistics screen by resource id in the given source and
 * stores them in the target's fields. It clears those fields again on unbind. Every lookup is
 * required, so a layout missing one of these ids fails during bind, and the error message names
 * the field.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.brabeno.app.R;
import com.brabeno.app.widget.WrapScrollViewListView;

public class MajorFragment$$ViewBinder<T extends MajorFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup and its cast use the same id and field text, so a missing or mistyped view is
   * reported against that field. The cast result takes the declared field type, for example
   * PieChart for pieChart.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.yuanxi_print, "field 'yuanxiPrint'");
    target.yuanxiPrint = finder.castView(view, R.id.yuanxi_print, "field 'yuanxiPrint'");
    view = finder.findRequiredView(source, R.id.yuan_xi_pie_chart, "field 'pieChart'");
    target.pieChart = finder.castView(view, R.id.yuan_xi_pie_chart, "field 'pieChart'");
    view = finder.findRequiredView(source, R.id.yuan_xi_bar_chart, "field 'barChart'");
    target.barChart = finder.castView(view, R.id.yuan_xi_bar_chart, "field 'barChart'");
    view = finder.findRequiredView(source, R.id.yuan_xi_list, "field 'yuanXiList'");
    target.yuanXiList = finder.castView(view, R.id.yuan_xi_list, "field 'yuanXiList'");
  }

  /**
   * Nulling the fields is what lets the fragment detect a destroyed view later: its refresh step
   * checks barChart for null.
   */
  @Override public void unbind(T target) {
    target.yuanxiPrint = null;
    target.pieChart = null;
    target.barChart = null;
    target.yuanXiList = null;
  }
}
