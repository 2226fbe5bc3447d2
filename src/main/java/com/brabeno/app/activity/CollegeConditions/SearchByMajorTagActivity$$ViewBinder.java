/*
 * Binds SearchByMajorTagActivity's etSearch and tagview fields from the layout by id; bind must
 * run before either field is used, and unbind sets both back to null.
 */
package com.brabeno.app.activity.CollegeConditions;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SearchByMajorTagActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeConditions.SearchByMajorTagActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.etSearch, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.etSearch, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.tagview, "field 'tagview'");
    target.tagview = finder.castView(view, R.id.tagview, "field 'tagview'");
  }

  @Override
  public void unbind(T target) {
    target.etSearch = null;
    target.tagview = null;
  }
}
