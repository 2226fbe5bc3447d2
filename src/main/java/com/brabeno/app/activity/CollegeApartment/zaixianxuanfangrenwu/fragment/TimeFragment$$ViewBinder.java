/*
 * Wires the four views that a TimeFragment draws its statistics into. bind looks each view up by
 * its resource ID in the inflated layout and stores it in the fragment's matching field, and
 * unbind clears those fields again. TimeFragment reaches bind through ButterKnife.bind in
 * onCreateView and reaches unbind through ButterKnife.unbind in onDestroyView.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.brabeno.app.R;
import com.brabeno.app.widget.WrapScrollViewListView;

public class TimeFragment$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.fragment.TimeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, if tong_ji_yuanxi_layout lacks this ID, so
    // a renamed view fails at bind time.
    view = finder.findRequiredView(source, R.id.yuanxi_print, "field 'yuanxiPrint'");
    target.yuanxiPrint = finder.castView(view, R.id.yuanxi_print, "field 'yuanxiPrint'");
    view = finder.findRequiredView(source, R.id.yuan_xi_pie_chart, "field 'pieChart'");
    target.pieChart = finder.castView(view, R.id.yuan_xi_pie_chart, "field 'pieChart'");
    view = finder.findRequiredView(source, R.id.yuan_xi_bar_chart, "field 'barChart'");
    target.barChart = finder.castView(view, R.id.yuan_xi_bar_chart, "field 'barChart'");
    view = finder.findRequiredView(source, R.id.yuan_xi_list, "field 'yuanXiList'");
    target.yuanXiList = finder.castView(view, R.id.yuan_xi_list, "field 'yuanXiList'");
  }

  @Override public void unbind(T target) {
    // Nulling these fields lets getData's callback detect, through its pieChart null check, that
    // the view is gone.
    target.yuanxiPrint = null;
    target.pieChart = null;
    target.barChart = null;
    target.yuanXiList = null;
  }
}
