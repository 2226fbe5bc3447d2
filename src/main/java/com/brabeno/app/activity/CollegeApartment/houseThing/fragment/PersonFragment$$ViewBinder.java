/*
 * Looks up the four views that PersonFragment needs by resource id inside the given source, casts
 * each one to its field's type and stores it on the target fragment. unbind clears the same four
 * fields. ButterKnife.unbind in PersonFragment.onDestroyView reaches unbind, so the fragment stops
 * holding views once its view hierarchy is gone.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.brabeno.app.R;
import com.brabeno.app.widget.WrapScrollViewListView;

public class PersonFragment$$ViewBinder<T extends PersonFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent from the inflated layout, and the quoted
        // field text names the field in that error; castView does the same when the view's class
        // doesn't match.
        view = finder.findRequiredView(source, R.id.yuanxi_print, "field 'yuanxiPrint'");
        target.yuanxiPrint = (TextView) finder.castView(view, R.id.yuanxi_print, "field 'yuanxiPrint'");
        view = finder.findRequiredView(source, R.id.yuan_xi_pie_chart, "field 'pieChart'");
        target.pieChart = (PieChart) finder.castView(view, R.id.yuan_xi_pie_chart, "field 'pieChart'");
        view = finder.findRequiredView(source, R.id.yuan_xi_bar_chart, "field 'barChart'");
        target.barChart = (BarChart) finder.castView(view, R.id.yuan_xi_bar_chart, "field 'barChart'");
        view = finder.findRequiredView(source, R.id.yuan_xi_list, "field 'yuanXiList'");
        target.yuanXiList = (WrapScrollViewListView) finder.castView(view, R.id.yuan_xi_list, "field 'yuanXiList'");
    }

    @Override
    public void unbind(T target) {
        // After these fields are null, PersonFragment.freshUI checks barChart against null to skip
        // chart work for a response that arrives late.
        target.yuanxiPrint = null;
        target.pieChart = null;
        target.barChart = null;
        target.yuanXiList = null;
    }
}
