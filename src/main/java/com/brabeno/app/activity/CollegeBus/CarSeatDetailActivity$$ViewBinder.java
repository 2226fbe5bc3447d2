/*
 * Wires CarSeatDetailActivity's edit button and seat grid from an inflated view hierarchy, then
 * clears them again. bind looks up each required view, casts it into the target's field and sends
 * button clicks to target.onClick; unbind nulls both fields.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class CarSeatDetailActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeBus.CarSeatDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onClick'");
    target.btnEdit = (TextView) finder.castView(view, R.id.btn_edit, "field 'btnEdit'");
    // The debouncing listener drops rapid repeat clicks, so one tap cannot start two edit checks
    // at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.seat_grid, "field 'seatGrid'");
    target.seatGrid = (GridView) finder.castView(view, R.id.seat_grid, "field 'seatGrid'");
  }

  @Override
  public void unbind(T target) {
    target.btnEdit = null;
    target.seatGrid = null;
  }
}
