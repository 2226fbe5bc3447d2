/*
 * Looks up the pie chart, bar chart and list of BodyCheckAccountingActivity by layout id and
 * stores them in the activity's fields; unbind clears the same three fields.
 */
package com.brabeno.app.activity.BodyCheck;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class BodyCheckAccountingActivity$$ViewBinder<T extends com.brabeno.app.activity.BodyCheck.BodyCheckAccountingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports an error that names the quoted field when the id is absent, and
    // castView converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.accounting_pie_chart, "field 'pieChart'");
    target.pieChart = finder.castView(view, R.id.accounting_pie_chart, "field 'pieChart'");
    view = finder.findRequiredView(source, R.id.accounting_bar_chart, "field 'barChart'");
    target.barChart = finder.castView(view, R.id.accounting_bar_chart, "field 'barChart'");
    view = finder.findRequiredView(source, R.id.accounting_list, "field 'accountingListView'");
    target.accountingListView = finder.castView(view, R.id.accounting_list, "field 'accountingListView'");
  }

  /**
   * Drops the view references so the activity no longer holds the charts or the list.
   */
  @Override public void unbind(T target) {
    target.pieChart = null;
    target.barChart = null;
    target.accountingListView = null;
  }
}
