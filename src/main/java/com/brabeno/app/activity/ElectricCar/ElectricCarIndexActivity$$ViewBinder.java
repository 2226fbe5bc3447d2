/*
 * Connects the views of ElectricCarIndexActivity's layout to its fields and sends their clicks to
 * the activity. bind looks up each required view by resource id in the given source and casts it
 * into the matching field of the target. For the four clickable views (manager button, map/list
 * switch, car detail and back) it also attaches a debouncing listener that passes the tapped view
 * to onViewClicked, which branches on the view id. unbind nulls the same fields, so it only makes
 * sense after bind.
 */
package com.brabeno.app.activity.ElectricCar;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * Typed on the activity so subclasses of ElectricCarIndexActivity can be bound too; the direct
 * field assignments below require those fields to be visible from this package.
 */
public class ElectricCarIndexActivity$$ViewBinder<T extends ElectricCarIndexActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is missing from the layout, and the
    // same view object is then reused for the click listener.
    view = (View) finder.findRequiredView(source, R.id.mgr_btn, "field 'mgrBtn' and method 'onViewClicked'");
    target.mgrBtn = finder.castView(view, R.id.mgr_btn, "field 'mgrBtn'");
    // The debouncing listener drops a click that arrives while a previous one is still being
    // handled, so a quick double tap opens a screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_switch_list, "field 'switchBtn' and method 'onViewClicked'");
    target.switchBtn = finder.castView(view, R.id.btn_switch_list, "field 'switchBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mapLayout = finder.castView((View) finder.findRequiredView(source, R.id.map_layout, "field 'mapLayout'"), R.id.map_layout, "field 'mapLayout'");
    target.topMenuListView = finder.castView((View) finder.findRequiredView(source, R.id.top_menu_list, "field 'topMenuListView'"), R.id.top_menu_list, "field 'topMenuListView'");
    target.mMapView = finder.castView((View) finder.findRequiredView(source, R.id.mv_mapview, "field 'mMapView'"), R.id.mv_mapview, "field 'mMapView'");
    target.carListView = finder.castView((View) finder.findRequiredView(source, R.id.carlistView, "field 'carListView'"), R.id.carlistView, "field 'carListView'");
    target.listView = finder.castView((View) finder.findRequiredView(source, R.id.xlistView, "field 'listView'"), R.id.xlistView, "field 'listView'");
    target.busPic = finder.castView((View) finder.findRequiredView(source, R.id.bus_pic, "field 'busPic'"), R.id.bus_pic, "field 'busPic'");
    target.carPlate = finder.castView((View) finder.findRequiredView(source, R.id.car_plate, "field 'carPlate'"), R.id.car_plate, "field 'carPlate'");
    target.carDistance = finder.castView((View) finder.findRequiredView(source, R.id.car_distance, "field 'carDistance'"), R.id.car_distance, "field 'carDistance'");
    target.carWaitTime = finder.castView((View) finder.findRequiredView(source, R.id.car_wait_time, "field 'carWaitTime'"), R.id.car_wait_time, "field 'carWaitTime'");
    view = (View) finder.findRequiredView(source, R.id.car_detail, "field 'carDetail' and method 'onViewClicked'");
    target.carDetail = finder.castView(view, R.id.car_detail, "field 'carDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.carInfoLayout = finder.castView((View) finder.findRequiredView(source, R.id.car_info_layout, "field 'carInfoLayout'"), R.id.car_info_layout, "field 'carInfoLayout'");
    // The back view is looked up only for its click and is kept in no field, which is why unbind
    // has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mgrBtn = null;
    target.switchBtn = null;
    target.mapLayout = null;
    target.topMenuListView = null;
    target.mMapView = null;
    target.carListView = null;
    target.listView = null;
    target.busPic = null;
    target.carPlate = null;
    target.carDistance = null;
    target.carWaitTime = null;
    target.carDetail = null;
    target.carInfoLayout = null;
  }
}
