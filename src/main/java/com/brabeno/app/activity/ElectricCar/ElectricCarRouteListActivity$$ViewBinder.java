/*
 * Connects the route list activity's views to its fields and sends their clicks to onViewClicked.
 * bind looks up each view by id as required, so a layout missing any of these ids fails at bind
 * time. It casts each view into the matching target field and gives the station button, the add
 * button and the back view a debouncing listener that forwards the clicked view. unbind nulls the
 * four fields but leaves the listeners on the views.
 */
package com.brabeno.app.activity.ElectricCar;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class ElectricCarRouteListActivity$$ViewBinder<T extends com.brabeno.app.activity.ElectricCar.ElectricCarRouteListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_station_mgr, "field 'btnStationMgr' and method 'onViewClicked'");
    target.btnStationMgr = finder.castView(view, R.id.btn_station_mgr, "field 'btnStationMgr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.btn_add_route, "field 'btnAddRoute' and method 'onViewClicked'");
    target.btnAddRoute = finder.castView(view, R.id.btn_add_route, "field 'btnAddRoute'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view gets a click listener only and no field, which matches its absence from
    // unbind.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared. The debouncing listeners still hold the target until
    // the views themselves are released.
    target.tvTitle = null;
    target.btnStationMgr = null;
    target.listView = null;
    target.btnAddRoute = null;
  }
}
