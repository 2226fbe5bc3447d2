/*
 * Binds the activity's swipe list view field from the given source and routes clicks on the title
 * bar's right view to the activity's onClick through a debouncing listener. Unbind clears only the
 * list field.
 */
package com.brabeno.app.activity.Administrator.roleNew.collegeAdmin.roleTemplateManager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class CollegeAdminTemplateManagerActivity$$ViewBinder<T extends CollegeAdminTemplateManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xsmlv, "field 'xsmListView'");
    target.xsmListView = finder.castView(view, R.id.xsmlv, "field 'xsmListView'");
    // The right title view is not kept in a field; only its click listener is attached, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_titlebar_right, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.xsmListView = null;
  }
}
