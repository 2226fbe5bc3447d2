/*
 * Connects SelectCarForSendCar's annotated fields to views in the layout and sends clicks on three
 * of them to a single handler. bind looks up each required view by resource id in the source and
 * casts it into the matching field of the target. For btn_search, btn_search_clear and
 * btn_do_search it also attaches a listener that passes the clicked view to target.onViewClicked,
 * which then switches on the view id. unbind sets the same five fields back to null so the target
 * stops holding those views.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class SelectCarForSendCar$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.SelectCarForSendCar> implements
                ButterKnife.ViewBinder<T> {
        @Override
        public void bind(final ButterKnife.Finder finder, final T target, Object source) {
                // One local variable is reused for every lookup, so each setOnClickListener call
                // applies to the view found just before it.
                View view;
                // findRequiredView fails if the id is missing from the source, and the description
                // string names the field and method involved.
                view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
                target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
                // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap
                // normally reaches onViewClicked once.
                view.setOnClickListener(new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View p0) {
                                target.onViewClicked(p0);
                        }
                });
                // The edit text gets no listener, because its text is only read when a search
                // request is built.
                view = finder.findRequiredView(source, R.id.et_search_car_num, "field 'etSearchCarNum'");
                target.etSearchCarNum = finder.castView(view, R.id.et_search_car_num, "field 'etSearchCarNum'");
                view = finder.findRequiredView(source, R.id.btn_search_clear, "field 'btnSearchClear' and method 'onViewClicked'");
                target.btnSearchClear = finder.castView(view, R.id.btn_search_clear, "field 'btnSearchClear'");
                view.setOnClickListener(new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View p0) {
                                target.onViewClicked(p0);
                        }
                });
                view = finder.findRequiredView(source, R.id.btn_do_search, "field 'btnDoSearch' and method 'onViewClicked'");
                target.btnDoSearch = finder.castView(view, R.id.btn_do_search, "field 'btnDoSearch'");
                view.setOnClickListener(new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View p0) {
                                target.onViewClicked(p0);
                        }
                });
                view = finder.findRequiredView(source, R.id.search_lay, "field 'searchLay'");
                target.searchLay = finder.castView(view, R.id.search_lay, "field 'searchLay'");
        }

        @Override
        public void unbind(T target) {
                // Only the fields are cleared here; the click listeners stay attached to the views
                // themselves.
                target.btnSearch = null;
                target.etSearchCarNum = null;
                target.btnSearchClear = null;
                target.btnDoSearch = null;
                target.searchLay = null;
        }
}
