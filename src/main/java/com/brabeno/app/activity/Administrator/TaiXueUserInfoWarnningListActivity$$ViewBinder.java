/*
 * Finds the list view of the warning history screen in the source and stores it in the target's
 * listview field; unbind clears that field again.
 */
package com.brabeno.app.activity.Administrator;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class TaiXueUserInfoWarnningListActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.TaiXueUserInfoWarnningListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override
  public void unbind(T target) {
    target.listview = null;
  }
}
