/*
 * Connects the title bar's right-hand view to the activity's onClick through a ButterKnife
 * debouncing listener. No view references are stored on the target, so unbind has nothing to
 * clear.
 */
package com.brabeno.app.activity.Feedback;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class FeedBackServiceAcceptSettingActivity$$ViewBinder<T extends com.brabeno.app.activity.Feedback.FeedBackServiceAcceptSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_titlebar_right, "method 'onClick'");
    // The debouncing listener drops rapid repeat taps before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
