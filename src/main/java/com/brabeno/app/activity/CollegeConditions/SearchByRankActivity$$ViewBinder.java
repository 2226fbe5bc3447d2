/*
 * Binds SearchByRankActivity's tab strip, pager and title text fields by view id when bind runs,
 * and nulls all three in unbind. Each lookup is required, so a layout lacking any of these ids
 * fails at bind time rather than leaving a null field.
 */
package com.brabeno.app.activity.CollegeConditions;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SearchByRankActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeConditions.SearchByRankActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.tv_titlebar_title, "field 'tvTitlebarTitle'");
    target.tvTitlebarTitle = finder.castView(view, R.id.tv_titlebar_title, "field 'tvTitlebarTitle'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the view hierarchy.
    target.tabs = null;
    target.pager = null;
    target.tvTitlebarTitle = null;
  }
}
