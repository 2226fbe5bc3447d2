/*
 * Generated ButterKnife binder for the address list screen. bind looks up the list and empty-state
 * views, stores them on the activity, and wires the title bar's right button to the activity's
 * onClick; unbind clears the stored views.
 */
package com.brabeno.app.activity.BusinessCircleClient.delivery;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class DeliveryAddressListActivity$$ViewBinder<T extends DeliveryAddressListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xsmlv, "field 'xsmlv'");
    target.xsmlv = finder.castView(view, R.id.xsmlv, "field 'xsmlv'");
    view = finder.findRequiredView(source, R.id.tvNoData, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tvNoData, "field 'tvNoData'");
    // The right title button gets no field, only a debounced listener that forwards to onClick,
    // and unbind leaves that listener in place.
    view = finder.findRequiredView(source, R.id.tv_titlebar_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.xsmlv = null;
    target.tvNoData = null;
  }
}
