/*
 * Fills the tv and tv1 fields of a SimpleTextAdapter row holder. bind looks up each id in source
 * and casts it into its field, and fails with the quoted field name if a view is missing. unbind
 * clears both fields.
 */
package com.brabeno.app.activity.Administrator.business;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SimpleTextAdapter$ViewHolder$$ViewBinder<T extends SimpleTextAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
  }

  @Override public void unbind(T target) {
    target.tv = null;
    target.tv1 = null;
  }
}
