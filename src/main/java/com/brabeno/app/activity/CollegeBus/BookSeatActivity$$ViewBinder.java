/*
 * Wires the views of the seat-booking screen into the fields of a BookSeatActivity instance and
 * releases them again. bind looks up each view by resource id in the given source, casts it to the
 * field's declared type and stores it on the target. Three of those views, the driver name, the
 * selected-count label and the pay button, also get a click listener that forwards to the target's
 * onViewClicked. unbind clears the same fields, so bind must run before the activity reads any of
 * them.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class BookSeatActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.BookSeatActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup, so each listener call below attaches to
        // the view found just before it.
        View view;
        // findRequiredView fails when the id is not in the source layout, and the quoted text
        // names the field in that error, so a layout missing any of these ids stops binding
        // instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.bus_pic, "field 'busPic'");
        // castView converts the found view to the field's type, and a view of another type fails
        // here with the same field description.
        target.busPic = finder.castView(view, R.id.bus_pic, "field 'busPic'");
        view = finder.findRequiredView(source, R.id.tv_running_num, "field 'tvRunningNum'");
        target.tvRunningNum = finder.castView(view, R.id.tv_running_num, "field 'tvRunningNum'");
        view = finder.findRequiredView(source, R.id.start_stop, "field 'startStop'");
        target.startStop = finder.castView(view, R.id.start_stop, "field 'startStop'");
        view = finder.findRequiredView(source, R.id.end_stop, "field 'endStop'");
        target.endStop = finder.castView(view, R.id.end_stop, "field 'endStop'");
        view = finder.findRequiredView(source, R.id.car_num, "field 'carNum'");
        target.carNum = finder.castView(view, R.id.car_num, "field 'carNum'");
        view = finder.findRequiredView(source, R.id.driver, "field 'driver' and method 'onViewClicked'");
        target.driver = finder.castView(view, R.id.driver, "field 'driver'");
        // The debouncing listener drops a repeat click that arrives before the previous one is
        // handled, so a quick double tap on the driver name reaches onViewClicked once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.start_time, "field 'startTime'");
        target.startTime = finder.castView(view, R.id.start_time, "field 'startTime'");
        view = finder.findRequiredView(source, R.id.via_station, "field 'viaStation'");
        target.viaStation = finder.castView(view, R.id.via_station, "field 'viaStation'");
        view = finder.findRequiredView(source, R.id.saled_cnt, "field 'saledCnt'");
        target.saledCnt = finder.castView(view, R.id.saled_cnt, "field 'saledCnt'");
        view = finder.findRequiredView(source, R.id.seleted_cnt, "field 'seletedCnt'");
        target.seletedCnt = finder.castView(view, R.id.seleted_cnt, "field 'seletedCnt'");
        view = finder.findRequiredView(source, R.id.un_saled_cnt, "field 'unSaledCnt'");
        target.unSaledCnt = finder.castView(view, R.id.un_saled_cnt, "field 'unSaledCnt'");
        view = finder.findRequiredView(source, R.id.seat_grid, "field 'seatGrid'");
        target.seatGrid = finder.castView(view, R.id.seat_grid, "field 'seatGrid'");
        view = finder.findRequiredView(source, R.id.tv_selected_count, "field 'tvSelectedCount' and method 'onViewClicked'");
        target.tvSelectedCount = finder.castView(view, R.id.tv_selected_count, "field 'tvSelectedCount'");
        // Same forwarding for the selected-count label, which onViewClicked uses to open the
        // selected-seats panel.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_selected_count1, "field 'tvSelectedCount1'");
        target.tvSelectedCount1 = finder.castView(view, R.id.tv_selected_count1, "field 'tvSelectedCount1'");
        view = finder.findRequiredView(source, R.id.selected_seat_grid_view, "field 'selectedSeatGridView'");
        target.selectedSeatGridView = finder.castView(view, R.id.selected_seat_grid_view, "field 'selectedSeatGridView'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
        target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
        // The pay button goes through the same debounced path, which keeps a quick double tap from
        // reaching onViewClicked twice and sending the order request twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.check_select_lay, "field 'checkSelectLay'");
        target.checkSelectLay = finder.castView(view, R.id.check_select_lay, "field 'checkSelectLay'");
    }

    /**
     * Every field bound above is set back to null here, so the activity stops holding its views;
     * the click listeners stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.busPic = null;
        target.tvRunningNum = null;
        target.startStop = null;
        target.endStop = null;
        target.carNum = null;
        target.driver = null;
        target.startTime = null;
        target.viaStation = null;
        target.saledCnt = null;
        target.seletedCnt = null;
        target.unSaledCnt = null;
        target.seatGrid = null;
        target.tvSelectedCount = null;
        target.tvSelectedCount1 = null;
        target.selectedSeatGridView = null;
        target.tvPrice = null;
        target.btnPay = null;
        target.checkSelectLay = null;
    }
}
