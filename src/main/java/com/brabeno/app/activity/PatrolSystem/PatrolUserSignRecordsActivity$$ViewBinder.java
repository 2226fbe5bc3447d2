/*
 * Connects the patrol sign-records screen to its layout. bind looks up each required view by id
 * and casts it into the matching field of the activity. For the list-switch, my-location and
 * check-in-area buttons it also installs a debouncing click listener that forwards to the
 * activity's single onViewClicked method. unbind nulls every field that bind filled, so the
 * activity stops holding the views after teardown.
 */
package com.brabeno.app.activity.PatrolSystem;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.brabeno.app.R;

public class PatrolUserSignRecordsActivity$$ViewBinder<T extends PatrolUserSignRecordsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the inflated
    // layout, so a layout edit that drops an id shows up at bind time rather than as a later null
    // field.
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.btn_switch_list, "field 'btnSwitchList' and method 'onViewClicked'");
    target.btnSwitchList = finder.castView(view, R.id.btn_switch_list, "field 'btnSwitchList'");
    // DebouncingOnClickListener ignores further clicks until the main thread runs again after the
    // previous one, so rapid taps reach onViewClicked once; all three buttons share that one
    // handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time_range, "field 'tvTimeRange'");
    target.tvTimeRange = finder.castView(view, R.id.tv_time_range, "field 'tvTimeRange'");
    view = finder.findRequiredView(source, R.id.map_view, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.map_view, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.my_location_btn, "field 'myLocationBtn' and method 'onViewClicked'");
    target.myLocationBtn = finder.castView(view, R.id.my_location_btn, "field 'myLocationBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.check_in_area_btn, "field 'checkInAreaBtn' and method 'onViewClicked'");
    target.checkInAreaBtn = finder.castView(view, R.id.check_in_area_btn, "field 'checkInAreaBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.map_layout, "field 'mapLayout'");
    target.mapLayout = finder.castView(view, R.id.map_layout, "field 'mapLayout'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.list_layout, "field 'listLayout'");
    target.listLayout = finder.castView(view, R.id.list_layout, "field 'listLayout'");
  }

  @Override
  public void unbind(T target) {
    target.titleText = null;
    target.btnSwitchList = null;
    target.tvTimeRange = null;
    target.mMapView = null;
    target.myLocationBtn = null;
    target.checkInAreaBtn = null;
    target.mapLayout = null;
    target.listView = null;
    target.listLayout = null;
  }
}
