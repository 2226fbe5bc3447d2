/*
 * Connects SelectPickTimeActivity to its views. bind finds the list and the empty-state view by
 * id, and fails if either is missing. It stores both in the target's fields and sends debounced
 * clicks on the empty-state view to the target's onClick. unbind nulls those fields so the target
 * stops holding the views.
 */
package com.brabeno.app.activity.express;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class SelectPickTimeActivity$$ViewBinder<T extends com.brabeno.app.activity.express.SelectPickTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    // The same view is both stored in llNoData and given the click listener.
    view = finder.findRequiredView(source, R.id.llNoData, "field 'llNoData' and method 'onClick'");
    target.llNoData = finder.castView(view, R.id.llNoData, "field 'llNoData'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.listview = null;
    target.llNoData = null;
  }
}
