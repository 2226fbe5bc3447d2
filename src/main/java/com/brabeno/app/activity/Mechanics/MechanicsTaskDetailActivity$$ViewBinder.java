/*
 * Fills the five view fields of MechanicsTaskDetailActivity from its layout, and later clears
 * them. bind has to run before the activity uses those fields. unbind sets each field back to null
 * so the views are no longer held.
 */
package com.brabeno.app.activity.Mechanics;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.brabeno.app.R;

public class MechanicsTaskDetailActivity$$ViewBinder<T extends MechanicsTaskDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up by its R.id and cast to the field's declared type. The quoted text
   * names the field in the error ButterKnife raises when the view is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.back = finder.castView((View) finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");
    target.topLayout = finder.castView((View) finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'"), R.id.top_layout, "field 'topLayout'");
    target.mMapView = finder.castView((View) finder.findRequiredView(source, R.id.mv_mapview, "field 'mMapView'"), R.id.mv_mapview, "field 'mMapView'");
    target.mapLayout = finder.castView((View) finder.findRequiredView(source, R.id.map_layout, "field 'mapLayout'"), R.id.map_layout, "field 'mapLayout'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.back = null;
    target.topLayout = null;
    target.mMapView = null;
    target.mapLayout = null;
  }
}
