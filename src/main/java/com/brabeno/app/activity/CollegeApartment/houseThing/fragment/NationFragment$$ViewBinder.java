/*
 * Connects the fragment's four view fields to views in its inflated layout, and clears them again.
 * ButterKnife.bind in onCreateView runs bind, and ButterKnife.unbind in onDestroyView runs unbind.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class NationFragment$$ViewBinder<T extends NationFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up by id and cast to its declared type. findRequiredView throws if the
   * layout lacks the id, and names the field in the message.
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
   * Nulling the fields is what lets NationFragment.freshUI tell, through barChart, that the view
   * is gone.
   */
  @Override public void unbind(T target) {
    target.yuanxiPrint = null;
    target.pieChart = null;
    target.barChart = null;
    target.yuanXiList = null;
  }
}
