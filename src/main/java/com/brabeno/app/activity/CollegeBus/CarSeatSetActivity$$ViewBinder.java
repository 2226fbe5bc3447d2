/*
 * Binds the seat-layout screen's widgets to the fields of a CarSeatSetActivity and routes its
 * button clicks back to that activity. bind looks up each view by id in the given source, casts it
 * to the field's type and stores it on the target. For the seven clickable views it also installs
 * a listener that forwards to the target's single onClick, which then switches on the view id.
 * unbind clears all twelve view fields so the target no longer holds the views.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * The type parameter lets one binder serve CarSeatSetActivity or any subclass, since only fields
 * and onClick declared there are touched.
 */
public class CarSeatSetActivity$$ViewBinder<T extends CarSeatSetActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup goes through findRequiredView, so if the layout lacks any of these ids,
     * ButterKnife throws with the quoted description naming the field or method that needed it.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.etRowNum = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_row_num,
                "field 'etRowNum'"), R.id.et_row_num, "field 'etRowNum'");
        target.etColumnNum = (EditText) finder.castView((View) finder.findRequiredView(source,
                R.id.et_column_num, "field 'etColumnNum'"), R.id.et_column_num,
                "field 'etColumnNum'");
        target.etDefaultPrice = (EditText) finder.castView((View) finder.findRequiredView(source,
                R.id.et_default_price, "field 'etDefaultPrice'"), R.id.et_default_price,
                "field 'etDefaultPrice'");
        target.seatGrid = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.seat_grid,
                "field 'seatGrid'"), R.id.seat_grid, "field 'seatGrid'");

        // One local is reused for each clickable view because the same found instance must both be
        // stored in the field and receive the listener.
        View v;

        v = (View) finder.findRequiredView(source, R.id.btn_driver,
                "field 'btnDriver' and method 'onClick'");
        target.btnDriver = (TextView) finder.castView(v, R.id.btn_driver, "field 'btnDriver'");
        // ButterKnife's debouncing listener drops a click that arrives right after another, so a
        // double tap runs target.onClick once; doClick receives the clicked view, whose id onClick
        // uses to choose the action.
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        v = (View) finder.findRequiredView(source, R.id.btn_seat,
                "field 'btnSeat' and method 'onClick'");
        target.btnSeat = (TextView) finder.castView(v, R.id.btn_seat, "field 'btnSeat'");
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        v = (View) finder.findRequiredView(source, R.id.btn_empty,
                "field 'btnEmpty' and method 'onClick'");
        target.btnEmpty = (TextView) finder.castView(v, R.id.btn_empty, "field 'btnEmpty'");
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // The menu container gets no listener; the activity only toggles its visibility once a
        // grid exists.
        target.menuLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.menu_layout, "field 'menuLayout'"), R.id.menu_layout, "field 'menuLayout'");

        v = (View) finder.findRequiredView(source, R.id.btn_create,
                "field 'btnCreate' and method 'onClick'");
        target.btnCreate = (TextView) finder.castView(v, R.id.btn_create, "field 'btnCreate'");
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        v = (View) finder.findRequiredView(source, R.id.btn_submit,
                "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = (TextView) finder.castView(v, R.id.btn_submit, "field 'btnSubmit'");
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        v = (View) finder.findRequiredView(source, R.id.btn_door,
                "field 'btnDoor' and method 'onClick'");
        target.btnDoor = (TextView) finder.castView(v, R.id.btn_door, "field 'btnDoor'");
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        v = (View) finder.findRequiredView(source, R.id.btn_auto_num,
                "field 'btnAutoNum' and method 'onClick'");
        target.btnAutoNum = (TextView) finder.castView(v, R.id.btn_auto_num, "field 'btnAutoNum'");
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Only the fields are nulled; the click listeners stay attached to the views, which are
     * released along with the view hierarchy.
     */
    @Override
    public void unbind(T target) {
        target.etRowNum = null;
        target.etColumnNum = null;
        target.etDefaultPrice = null;
        target.seatGrid = null;
        target.btnDriver = null;
        target.btnSeat = null;
        target.btnEmpty = null;
        target.menuLayout = null;
        target.btnCreate = null;
        target.btnSubmit = null;
        target.btnDoor = null;
        target.btnAutoNum = null;
    }
}
