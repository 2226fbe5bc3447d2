/*
 * Binds the role template screen's views. It looks up the swipe-menu list view and stores it in
 * the activity's xsmListView field. It also sends clicks on the title bar's right-hand button to
 * the activity's onClick through a debouncing listener.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.roleTemplateManager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class SuperAdminTemplateManagerActivity$$ViewBinder<T extends SuperAdminTemplateManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xsmlv, "field 'xsmListView'");
    target.xsmListView = (XSwipeMenuListView) finder.castView(view, R.id.xsmlv, "field 'xsmListView'");
    view = finder.findRequiredView(source, R.id.tv_titlebar_right, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  /**
   * Only the field reference is cleared here; the click listener stays on its view.
   */
  @Override public void unbind(T target) {
    target.xsmListView = null;
  }
}
