/*
 * Binds the maintenance list screen's views and click handlers with ButterKnife. bind looks up
 * each required view by id, casts it into the matching field of the activity, and sends clicks
 * from four of the views to onViewClicked. unbind clears every one of those fields. The activity's
 * views can only be used between a bind call, made in initViews, and the matching unbind.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class MaintenanceListActivity$$ViewBinder<T extends MaintenanceListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field in that error message.
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.create_btn, "field 'createBtn'");
    target.createBtn = finder.castView(view, R.id.create_btn, "field 'createBtn'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    // DebouncingOnClickListener ignores taps that come too quickly after one it has just handled,
    // then calls doClick, which passes the tapped view to onViewClicked so it can switch on the
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sel_car_num, "field 'selCarNum' and method 'onViewClicked'");
    target.selCarNum = finder.castView(view, R.id.sel_car_num, "field 'selCarNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sel_driver, "field 'selDriver' and method 'onViewClicked'");
    target.selDriver = finder.castView(view, R.id.sel_driver, "field 'selDriver'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_do_search, "field 'btnDoSearch' and method 'onViewClicked'");
    target.btnDoSearch = finder.castView(view, R.id.btn_do_search, "field 'btnDoSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_lay, "field 'searchLay'");
    target.searchLay = finder.castView(view, R.id.search_lay, "field 'searchLay'");
  }

  /**
   * Nulls every bound field so the activity no longer holds its views; click listeners stay on the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.createBtn = null;
    target.btnSearch = null;
    target.selCarNum = null;
    target.selDriver = null;
    target.btnDoSearch = null;
    target.searchLay = null;
  }
}
