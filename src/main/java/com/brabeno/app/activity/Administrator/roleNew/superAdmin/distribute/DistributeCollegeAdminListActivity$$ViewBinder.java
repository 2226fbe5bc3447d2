/*
 * Connects DistributeCollegeAdminListActivity to its layout. bind looks up each required view by
 * id in source, casts it into the matching target field, and wires the title-bar right button to
 * target.onClick(). unbind clears the three view fields so the target no longer holds those views.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class DistributeCollegeAdminListActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute.DistributeCollegeAdminListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xsmlv, "field 'xsmlv'");
    target.xsmlv = finder.castView(view, R.id.xsmlv, "field 'xsmlv'");
    view = finder.findRequiredView(source, R.id.tvNoData, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tvNoData, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    // DebouncingOnClickListener suppresses taps that arrive in quick succession. The clicked View
    // is not passed on, since onClick takes no arguments.
    view = finder.findRequiredView(source, R.id.tv_titlebar_right, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.xsmlv = null;
    target.tvNoData = null;
    target.et_search = null;
  }
}
