/*
 * Connects the activity's right title-bar view to its no-argument onClick() submit handler; the
 * lookup fails if the layout lacks that view.
 */
package com.brabeno.app.activity.Administrator.roleNew;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class MultiSelectCollegeActivity_NEW$$ViewBinder<T extends MultiSelectCollegeActivity_NEW> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_titlebar_right, "method 'onClick'");
    // The debouncing listener ignores repeat clicks until the main thread runs again, so a quick
    // double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
