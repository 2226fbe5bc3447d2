/*
 * Sends clicks on the title bar's right-hand view to the target's onClick through ButterKnife's
 * debouncing listener, so rapid repeated taps collapse into one call; unbind has nothing to
 * release because no target fields are set.
 */
package com.brabeno.app.activity.Feedback;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class FeedBackServiceAcceptSettingActivityCopy$$ViewBinder<T extends FeedBackServiceAcceptSettingActivityCopy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_titlebar_right, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
  }

  @Override public void unbind(T target) {
  }
}
