/*
 * Connects MakingGreenMainActivity to its layout. bind finds six views by id in the given source
 * and casts each one into the matching field of the target. It gives three of them click listeners
 * that all call the single onViewClicked handler. unbind clears the same six fields, so bind must
 * run before those fields are read, and unbind runs once the views are no longer needed.
 */
package com.brabeno.app.activity.MakingGreen;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.brabeno.app.R;

public class MakingGreenMainActivity$$ViewBinder<T extends com.brabeno.app.activity.MakingGreen.MakingGreenMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup, so each listener is attached to the view
    // found just before it.
    View view;
    // A required lookup fails with the quoted description if the layout lacks the id, rather than
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener drops further clicks until the current one has been handled, so one
    // tap cannot call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mgr_btn, "field 'mgrBtn' and method 'onViewClicked'");
    target.mgrBtn = finder.castView(view, R.id.mgr_btn, "field 'mgrBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
    target.topLayout = finder.castView(view, R.id.top_layout, "field 'topLayout'");
    view = finder.findRequiredView(source, R.id.mv_mapview, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.mv_mapview, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.map_layout, "field 'mapLayout'");
    target.mapLayout = finder.castView(view, R.id.map_layout, "field 'mapLayout'");
    view = finder.findRequiredView(source, R.id.green_user_entrance_btn, "field 'greenUserEntraceBtn' and method 'onViewClicked'");
    target.greenUserEntraceBtn = finder.castView(view, R.id.green_user_entrance_btn, "field 'greenUserEntraceBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases the target's references to the views once the binding is
    // undone.
    target.back = null;
    target.mgrBtn = null;
    target.topLayout = null;
    target.mMapView = null;
    target.mapLayout = null;
    target.greenUserEntraceBtn = null;
  }
}
