/*
 * Connects DeliveryCancelActivity's layout to its code: bind looks up the required list view and
 * stores it in target.listView, and gives the title-bar right view a debounced click listener that
 * calls target.onClick(); unbind clears the listView field again.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class DeliveryCancelActivity$$ViewBinder<T extends DeliveryCancelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_titlebar_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
