/*
 * Wires up the detail screen's click handling. bind looks up the required views img1 and tv13 in
 * the source and gives each a debouncing listener that passes the clicked view to target.onClick,
 * so quick repeated taps are filtered. unbind has nothing to release because no fields are
 * assigned.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class AppointMentDetailActivity$$ViewBinder<T extends AppointMentDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.img1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv13, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
