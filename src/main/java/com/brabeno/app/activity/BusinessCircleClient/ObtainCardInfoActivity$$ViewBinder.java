/*
 * Connects the shop-info row to the activity's onClick when ButterKnife binds the activity, so
 * rapid repeated taps on that row result in a single call.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class ObtainCardInfoActivity$$ViewBinder<T extends ObtainCardInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the binding if the layout has no rlShopInfor view.
    view = finder.findRequiredView(source, R.id.rlShopInfor, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
