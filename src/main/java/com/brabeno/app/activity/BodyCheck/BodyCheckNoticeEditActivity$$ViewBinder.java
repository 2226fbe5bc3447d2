/*
 * Looks up the edit screen's submit button and content field in the given source and stores them
 * in the activity's fields. Submit clicks are routed to onViewClicked, and unbind clears both
 * references.
 */
package com.brabeno.app.activity.BodyCheck;

import android.view.View;

import com.brabeno.app.R;

public class BodyCheckNoticeEditActivity$$ViewBinder<T extends com.brabeno.app.activity.BodyCheck.BodyCheckNoticeEditActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.submit_top_btn, "field 'submitTopBtn' and method 'onViewClicked'");
    target.submitTopBtn = finder.castView(view, R.id.submit_top_btn, "field 'submitTopBtn'");
    // The debouncing listener filters rapid repeated taps, so a double tap on submit does not
    // start two save requests.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
  }

  @Override public void unbind(T target) {
    target.submitTopBtn = null;
    target.etContent = null;
  }
}
