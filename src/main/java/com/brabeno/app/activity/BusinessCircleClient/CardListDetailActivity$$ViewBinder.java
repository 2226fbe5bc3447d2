/*
 * Binds the rl1 view of a CardListDetailActivity to its onClick method through ButterKnife.
 * Binding fails if the layout has no rl1 view, and unbind releases nothing.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class CardListDetailActivity$$ViewBinder<T extends CardListDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl1, "method 'onClick'");
    // The debouncing listener drops a click that follows right after another one, so a fast double
    // tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
