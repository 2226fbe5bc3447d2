/*
 * Fills a ProvinceListActivity.ViewHolder's ivIcon and tv fields from the row view passed as
 * source. Each goes through findRequiredView, so a row layout lacking either id makes binding fail
 * instead of leaving a null field. unbind nulls both fields again.
 */
package com.brabeno.app.activity.CollegeConditions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

// Generated code from Butter Knife. Do not modify!
public class ProvinceListActivity$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeConditions.ProvinceListActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivIcon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.ivIcon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
  }

  @Override public void unbind(T target) {
    target.ivIcon = null;
    target.tv = null;
  }
}
