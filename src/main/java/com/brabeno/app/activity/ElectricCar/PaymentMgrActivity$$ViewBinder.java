/*
 * Looks up the required view with id listView in the source, casts it to XSwipeMenuListView and
 * stores it in the target's listView field; unbind sets that field back to null.
 */
package com.brabeno.app.activity.ElectricCar;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;
import com.brabeno.app.R;

public class PaymentMgrActivity$$ViewBinder<T extends com.brabeno.app.activity.ElectricCar.PaymentMgrActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (XSwipeMenuListView) finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
