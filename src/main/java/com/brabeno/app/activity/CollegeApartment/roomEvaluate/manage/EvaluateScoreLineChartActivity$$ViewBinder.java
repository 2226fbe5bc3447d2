/*
 * Connects the views of EvaluateScoreLineChartActivity to its fields and sends their clicks to one
 * handler. bind finds each id in source through the finder, casts the view to the field's type and
 * stores it on target. The close button and both date views also get a click listener that calls
 * target.onViewClicked with the clicked view, so that one method tells them apart by id. unbind
 * nulls the same six fields, so the fields are usable only between bind and unbind.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.manage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.LineChart;
import com.brabeno.app.R;

public class EvaluateScoreLineChartActivity$$ViewBinder<T extends EvaluateScoreLineChartActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails at bind time if the layout lacks the id; the string only names
        // the field and method in that error.
        view = finder.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onViewClicked'");
        target.closeButton = finder.castView(view, R.id.close_button, "field 'closeButton'");
        // A debouncing listener drops rapid repeat clicks, so a double tap on the close button
        // calls onViewClicked, and so finish, once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The titleTxt id comes from the io.rong.imkit R class, not the app's R, which matches the
        // field's @Bind id in the activity.
        view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
        view = finder.findRequiredView(source, R.id.room_info, "field 'roomInfo'");
        target.roomInfo = finder.castView(view, R.id.room_info, "field 'roomInfo'");
        view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
        target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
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
        view = finder.findRequiredView(source, R.id.mChart, "field 'mChart'");
        target.mChart = finder.castView(view, R.id.mChart, "field 'mChart'");
    }

    @Override
    public void unbind(T target) {
        target.closeButton = null;
        target.titleTxt = null;
        target.roomInfo = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.mChart = null;
    }
}
