/*
 * Binds ManageTypeActivity's two list fields, lvLeft and lvRight, from the source with
 * ButterKnife, failing at bind time if either id is missing. On unbind it nulls both, so the
 * activity drops its view references.
 */
package com.brabeno.app.activity.BusinessCircleClient;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ManageTypeActivity$$ViewBinder<T extends com.brabeno.app.activity.BusinessCircleClient.ManageTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvLeft, "field 'lvLeft'");
    target.lvLeft = finder.castView(view, R.id.lvLeft, "field 'lvLeft'");
    view = finder.findRequiredView(source, R.id.lvRight, "field 'lvRight'");
    target.lvRight = finder.castView(view, R.id.lvRight, "field 'lvRight'");
  }

  @Override
  public void unbind(T target) {
    target.lvLeft = null;
    target.lvRight = null;
  }
}
