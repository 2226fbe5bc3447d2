/*
 * Fills the five view fields of CollegeConditionAdapter.ViewHolder from a row view and clears them
 * again. ButterKnife.bind(this, view) in the holder's constructor finds this class by its name,
 * and bind looks up each id and casts it to the field's type.
 */
package com.brabeno.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class CollegeConditionAdapter$ViewHolder$$ViewBinder<T extends CollegeConditionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a row layout without one of these ids makes binding fail instead
    // of leaving a null field.
    view = finder.findRequiredView(source, R.id.civIcon, "field 'civIcon'");
    target.civIcon = finder.castView(view, R.id.civIcon, "field 'civIcon'");
    view = finder.findRequiredView(source, R.id.tvCollegeName, "field 'tvCollegeName'");
    target.tvCollegeName = finder.castView(view, R.id.tvCollegeName, "field 'tvCollegeName'");
    view = finder.findRequiredView(source, R.id.ivIcon985, "field 'ivIcon985'");
    target.ivIcon985 = finder.castView(view, R.id.ivIcon985, "field 'ivIcon985'");
    view = finder.findRequiredView(source, R.id.ivIcon211, "field 'ivIcon211'");
    target.ivIcon211 = finder.castView(view, R.id.ivIcon211, "field 'ivIcon211'");
    view = finder.findRequiredView(source, R.id.tvCollegeRank, "field 'tvCollegeRank'");
    target.tvCollegeRank = finder.castView(view, R.id.tvCollegeRank, "field 'tvCollegeRank'");
  }

  /**
   * Drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.civIcon = null;
    target.tvCollegeName = null;
    target.ivIcon985 = null;
    target.ivIcon211 = null;
    target.tvCollegeRank = null;
  }
}
