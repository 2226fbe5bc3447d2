/*
 * Connects SelectSendPointActivity to its views. bind looks up the list, a text view and the
 * empty-state view by id, and fails if any of them is missing. It stores all three in the target's
 * fields and routes debounced clicks on the empty-state view to the target's onClick. unbind nulls
 * all three fields so the target no longer holds the views.
 */
package com.brabeno.app.activity.express;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class SelectSendPointActivity$$ViewBinder<T extends com.brabeno.app.activity.express.SelectSendPointActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    // The text view is only stored in a field; it gets no listener.
    view = finder.findRequiredView(source, R.id.tvNoDataTxt, "field 'tvNoDataTxt'");
    target.tvNoDataTxt = finder.castView(view, R.id.tvNoDataTxt, "field 'tvNoDataTxt'");
    // Only llNoData is given a click listener, which ends up in the target's onClick.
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
    target.tvNoDataTxt = null;
    target.llNoData = null;
  }
}
