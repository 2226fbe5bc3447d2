/*
 * Connects the select-area screen to its layout. bind looks up the list view and the no-data panel
 * by ID, stores them in the target's fields, and makes a click on the panel call the target's
 * onClick. unbind sets both fields back to null.
 */
package com.brabeno.app.activity.express;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class ExpressSelectAreaActivity$$ViewBinder<T extends com.brabeno.app.activity.express.ExpressSelectAreaActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.llNoData, "field 'llNoData' and method 'onClick'");
    target.llNoData = finder.castView(view, R.id.llNoData, "field 'llNoData'");
    // The debouncing listener filters out repeated clicks that arrive in quick succession, so a
    // burst of taps on the panel leads to a single onClick call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(
          );
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.listview = null;
    target.llNoData = null;
  }
}
