/*
 * Wires the car list screen's views into the activity's fields and sends clicks on four of them to
 * the activity's one click handler. bind looks up each view by id, casts it to the field's type
 * and stores it on the target. unbind clears the same nine fields. The activity calls
 * ButterKnife.bind(this) in initViews before it touches any of these fields, so bind has already
 * run by then.
 */
package com.brabeno.app.activity.ElectricCar;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class ElectricCarFilesListActivity$$ViewBinder<T extends ElectricCarFilesListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, because each view is stored on the target straight
    // after its lookup.
    View view;
    // findRequiredView fails at bind time if the layout lacks the id, and the quoted text names
    // the field in that failure message.
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = (TextView) finder.castView(view, R.id.title_text, "field 'titleText'");
    // The description names both the field and the handler, because this view also gets a click
    // listener below.
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = (TextView) finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    // DebouncingOnClickListener drops a click that arrives too soon after the previous one, which
    // keeps a double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onViewClicked, which switches on the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = (RelativeLayout) finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (XSwipeMenuListView) finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = (Button) finder.castView(view, R.id.btn_add, "field 'btnAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_search_car_num, "field 'etSearchCarNum'");
    target.etSearchCarNum = (EditText) finder.castView(view, R.id.et_search_car_num, "field 'etSearchCarNum'");
    view = finder.findRequiredView(source, R.id.btn_search_clear, "field 'btnSearchClear' and method 'onViewClicked'");
    target.btnSearchClear = (TextView) finder.castView(view, R.id.btn_search_clear, "field 'btnSearchClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_do_search, "field 'btnDoSearch' and method 'onViewClicked'");
    target.btnDoSearch = (TextView) finder.castView(view, R.id.btn_do_search, "field 'btnDoSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field is named searchLayout, but the layout id is search_lay.
    view = finder.findRequiredView(source, R.id.search_lay, "field 'searchLayout'");
    target.searchLayout = (LinearLayout) finder.castView(view, R.id.search_lay, "field 'searchLayout'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the nine fields are null, so any code that reaches them afterwards gets a
    // NullPointerException.
    target.titleText = null;
    target.btnSearch = null;
    target.titleLayout = null;
    target.listView = null;
    target.btnAdd = null;
    target.etSearchCarNum = null;
    target.btnSearchClear = null;
    target.btnDoSearch = null;
    target.searchLayout = null;
  }
}
