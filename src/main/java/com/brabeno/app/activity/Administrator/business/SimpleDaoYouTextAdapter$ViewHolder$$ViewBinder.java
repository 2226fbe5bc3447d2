/*
 * Fills the three view fields of a SimpleDaoYouTextAdapter row holder. bind looks up each id in
 * source and casts it into the matching field, and fails with the quoted field name if a required
 * view is missing. unbind clears the same three fields.
 */
package com.brabeno.app.activity.Administrator.business;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SimpleDaoYouTextAdapter$ViewHolder$$ViewBinder<T extends SimpleDaoYouTextAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.school_daoyou_image, "field 'schoolDaoyouImage'");
    target.schoolDaoyouImage = finder.castView(view, R.id.school_daoyou_image, "field 'schoolDaoyouImage'");
    view = finder.findRequiredView(source, R.id.school_daoyou_leixing, "field 'schoolDaoyouLeixing'");
    target.schoolDaoyouLeixing = finder.castView(view, R.id.school_daoyou_leixing, "field 'schoolDaoyouLeixing'");
    view = finder.findRequiredView(source, R.id.school_daoyou_num, "field 'schoolDaoyouNum'");
    target.schoolDaoyouNum = finder.castView(view, R.id.school_daoyou_num, "field 'schoolDaoyouNum'");
  }

  /**
   * Setting the fields to null releases the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.schoolDaoyouImage = null;
    target.schoolDaoyouLeixing = null;
    target.schoolDaoyouNum = null;
  }
}
