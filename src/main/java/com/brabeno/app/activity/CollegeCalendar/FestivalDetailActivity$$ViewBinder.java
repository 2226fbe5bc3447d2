/*
 * ButterKnife binder for FestivalDetailActivity. bind looks up each required view by id from the
 * source through the Finder, casts it to the field's type and assigns it to the matching field of
 * the activity. unbind clears the same six fields.
 */
package com.brabeno.app.activity.CollegeCalendar;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class FestivalDetailActivity$$ViewBinder<T extends FestivalDetailActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * The quoted field description is what ButterKnife puts into the error it raises when a required
   * view is absent; the local view is reused for each lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.tv_category, "field 'tvCategory'");
    target.tvCategory = finder.castView(view, R.id.tv_category, "field 'tvCategory'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_abb, "field 'tvAbb'");
    target.tvAbb = finder.castView(view, R.id.tv_abb, "field 'tvAbb'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  /**
   * Nulls every bound field so the activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.tvCategory = null;
    target.tvTitle = null;
    target.tvAbb = null;
    target.tvDate = null;
    target.tvContent = null;
  }
}
