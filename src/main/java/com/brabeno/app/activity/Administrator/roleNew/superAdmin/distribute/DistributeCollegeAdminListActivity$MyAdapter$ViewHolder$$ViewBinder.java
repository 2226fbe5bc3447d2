/*
 * Fills a row holder of the college admin list: bind finds the name, role and college-count text
 * views in source by id and stores them in target, and unbind nulls those same fields.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class DistributeCollegeAdminListActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute.DistributeCollegeAdminListActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so binding fails on a row layout that lacks one of these ids
    // instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvRoleName, "field 'tvRoleName'");
    target.tvRoleName = finder.castView(view, R.id.tvRoleName, "field 'tvRoleName'");
    view = finder.findRequiredView(source, R.id.tvCollegeCount, "field 'tvCollegeCount'");
    target.tvCollegeCount = finder.castView(view, R.id.tvCollegeCount, "field 'tvCollegeCount'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvRoleName = null;
    target.tvCollegeCount = null;
  }
}
