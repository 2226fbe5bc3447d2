/*
 * Binds ProvinceListActivity's listview field to the R.id.listview view found in the given source
 * when bind runs, and clears it again in unbind so the activity no longer holds that view.
 */
package com.brabeno.app.activity.CollegeConditions;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

// Generated code from Butter Knife. Do not modify!
public class ProvinceListActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeConditions.ProvinceListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
  }
}
