/*
 * Connects the calendar-setting activity to its layout. bind looks up seven views by id, casts
 * each to its field's type, and stores it on the target activity. The submit, add-term and
 * add-festival views also get click listeners that all forward to the same onViewClicked method,
 * which tells them apart by view id. unbind clears the seven fields so the activity no longer
 * holds the views.
 */
package com.brabeno.app.activity.CollegeCalendar;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * The type parameter lets the same binder fill the activity or a subclass of it, since only the
 * annotated fields and onViewClicked are touched.
 */
public class CollegeCalendarSettingActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeCalendar.CollegeCalendarSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the layout, so
    // a missing view stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.submit_top_btn, "field 'submitTopBtn' and method 'onViewClicked'");
    target.submitTopBtn = finder.castView(view, R.id.submit_top_btn, "field 'submitTopBtn'");
    // DebouncingOnClickListener ignores further clicks that arrive before it re-enables itself on
    // the main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.sub_title, "field 'subTitle'");
    target.subTitle = finder.castView(view, R.id.sub_title, "field 'subTitle'");
    view = finder.findRequiredView(source, R.id.terms_layout, "field 'termsLayout'");
    target.termsLayout = finder.castView(view, R.id.terms_layout, "field 'termsLayout'");
    view = finder.findRequiredView(source, R.id.add_term_info_btn, "field 'addTermInfoBtn' and method 'onViewClicked'");
    target.addTermInfoBtn = finder.castView(view, R.id.add_term_info_btn, "field 'addTermInfoBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.festivals_layout, "field 'festivalsLayout'");
    target.festivalsLayout = finder.castView(view, R.id.festivals_layout, "field 'festivalsLayout'");
    view = finder.findRequiredView(source, R.id.add_festival_info_btn, "field 'addFestivalInfoBtn' and method 'onViewClicked'");
    target.addFestivalInfoBtn = finder.castView(view, R.id.add_festival_info_btn, "field 'addFestivalInfoBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.submitTopBtn = null;
    target.tvTitle = null;
    target.subTitle = null;
    target.termsLayout = null;
    target.addTermInfoBtn = null;
    target.festivalsLayout = null;
    target.addFestivalInfoBtn = null;
  }
}
