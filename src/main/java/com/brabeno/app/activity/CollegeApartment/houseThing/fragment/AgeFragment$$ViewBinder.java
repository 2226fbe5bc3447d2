/*
 * Binds the four views of AgeFragment's statistics screen (print button, pie chart, bar chart and
 * list) and releases them again. bind looks each view up by id in source and casts it to the
 * field's type. ButterKnife's findRequiredView fails at bind time, quoting the field, if an id is
 * absent. unbind nulls the same fields, which is what freshUI's barChart check relies on after
 * onDestroyView.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class AgeFragment$$ViewBinder<T extends AgeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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

  @Override
  public void unbind(T target) {
    target.yuanxiPrint = null;
    target.pieChart = null;
    target.barChart = null;
    target.yuanXiList = null;
  }
}
