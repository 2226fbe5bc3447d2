/*
 * Attaches the two views of the send-type screen to the activity's fields: bind looks each id up
 * in the source and casts it, failing if a view is missing, and unbind clears both fields again.
 */
package com.brabeno.app.activity.express;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SelectSendTypeActivity$$ViewBinder<T extends SelectSendTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.listview = finder.castView(finder.findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'");
    target.llNoData = finder.castView(finder.findRequiredView(source, R.id.llNoData, "field 'llNoData'"), R.id.llNoData, "field 'llNoData'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
    target.llNoData = null;
  }
}
