/*
 * Binds the fuel-up list screen's views and click handlers to a FeulUpListActivity instance. bind
 * looks up each view by resource id and casts it into the matching field of the target. It also
 * gives four of the views debounced click listeners that call the activity's onViewClicked. unbind
 * clears the same eight fields. Each description string passed to the finder names the field or
 * method the view belongs to, so a failed lookup says which one.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class FeulUpListActivity$$ViewBinder<T extends FeulUpListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a layout without one of these ids fails here, before the activity
   * uses any field. tv_search_car_num is cast into etSearchCarNum, which the activity declares as
   * an EditText.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.create_btn, "field 'createBtn'");
    target.createBtn = finder.castView(view, R.id.create_btn, "field 'createBtn'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'searchBtn' and method 'onViewClicked'");
    target.searchBtn = finder.castView(view, R.id.tv_search, "field 'searchBtn'");
    // DebouncingOnClickListener forwards to doClick, which passes the clicked view to
    // onViewClicked so the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search_start_time, "field 'tvSearchStartTime' and method 'onViewClicked'");
    target.tvSearchStartTime = finder.castView(view, R.id.tv_search_start_time, "field 'tvSearchStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search_end_time, "field 'tvSearchEndTime' and method 'onViewClicked'");
    target.tvSearchEndTime = finder.castView(view, R.id.tv_search_end_time, "field 'tvSearchEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search_car_num, "field 'etSearchCarNum'");
    target.etSearchCarNum = finder.castView(view, R.id.tv_search_car_num, "field 'etSearchCarNum'");
    view = finder.findRequiredView(source, R.id.btn_do_search, "field 'btnDoSearch' and method 'onViewClicked'");
    target.btnDoSearch = finder.castView(view, R.id.btn_do_search, "field 'btnDoSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.search_layout, "field 'searchLayout'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.createBtn = null;
    target.searchBtn = null;
    target.tvSearchStartTime = null;
    target.tvSearchEndTime = null;
    target.etSearchCarNum = null;
    target.btnDoSearch = null;
    target.searchLayout = null;
  }
}
