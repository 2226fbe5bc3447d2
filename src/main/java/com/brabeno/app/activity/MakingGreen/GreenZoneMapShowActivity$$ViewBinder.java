/*
 * Binds the five views of GreenZoneMapShowActivity into its fields: title, back button, top bar,
 * map and map container. Only the back button gets a click listener, which forwards to the
 * activity's onViewClicked. unbind nulls the same five fields.
 */
package com.brabeno.app.activity.MakingGreen;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.brabeno.app.R;

public class GreenZoneMapShowActivity$$ViewBinder<T extends com.brabeno.app.activity.MakingGreen.GreenZoneMapShowActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing required id stops binding here with an error that quotes the field description.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Debouncing drops repeat taps that come in before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.top_layout, "field 'topLayout'");
    target.topLayout = finder.castView(view, com.brabeno.app.R.id.top_layout, "field 'topLayout'");
    view = finder.findRequiredView(source, R.id.mv_mapview, "field 'mvMapView'");
    target.mvMapView = finder.castView(view, R.id.mv_mapview, "field 'mvMapView'");
    view = finder.findRequiredView(source, R.id.map_layout, "field 'mapLayout'");
    target.mapLayout = finder.castView(view, R.id.map_layout, "field 'mapLayout'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.back = null;
    target.topLayout = null;
    target.mvMapView = null;
    target.mapLayout = null;
  }
}
