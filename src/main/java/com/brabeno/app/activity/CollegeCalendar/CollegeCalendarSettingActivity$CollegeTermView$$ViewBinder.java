/*
 * Fills the views of one term card, an inner view of the calendar-setting activity. bind finds
 * nine views inside the card's own inflated layout, casts them and stores them in the card's
 * fields: the delete button, the year, name and date fields, the week count, and the vacation list
 * with its add button. No click listeners are attached here; the activity adds them after it
 * creates each card. unbind clears the nine fields.
 */
package com.brabeno.app.activity.CollegeCalendar;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class CollegeCalendarSettingActivity$CollegeTermView$$ViewBinder<T extends com.brabeno.app.activity.CollegeCalendar.CollegeCalendarSettingActivity.CollegeTermView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // source is the view inflated inside the term card, so ids are looked up only within that card
    // and several cards can use the same ids.
    view = finder.findRequiredView(source, R.id.btn_del_term, "field 'btnDelTerm'");
    target.btnDelTerm = finder.castView(view, R.id.btn_del_term, "field 'btnDelTerm'");
    view = finder.findRequiredView(source, R.id.tv_term_year_start, "field 'tvTermYearStart'");
    target.tvTermYearStart = finder.castView(view, R.id.tv_term_year_start, "field 'tvTermYearStart'");
    view = finder.findRequiredView(source, R.id.tv_term_year_end, "field 'tvTermYearEnd'");
    target.tvTermYearEnd = finder.castView(view, R.id.tv_term_year_end, "field 'tvTermYearEnd'");
    view = finder.findRequiredView(source, R.id.et_term_name, "field 'etTermName'");
    target.etTermName = finder.castView(view, R.id.et_term_name, "field 'etTermName'");
    view = finder.findRequiredView(source, R.id.tv_term_start_date, "field 'tvTermStartDate'");
    target.tvTermStartDate = finder.castView(view, R.id.tv_term_start_date, "field 'tvTermStartDate'");
    view = finder.findRequiredView(source, R.id.tv_term_end_date, "field 'tvTermEndDate'");
    target.tvTermEndDate = finder.castView(view, R.id.tv_term_end_date, "field 'tvTermEndDate'");
    view = finder.findRequiredView(source, R.id.tv_term_total_week, "field 'tvTermTotalWeek'");
    target.tvTermTotalWeek = finder.castView(view, R.id.tv_term_total_week, "field 'tvTermTotalWeek'");
    view = finder.findRequiredView(source, R.id.vacations_layout, "field 'vacationsLayout'");
    target.vacationsLayout = finder.castView(view, R.id.vacations_layout, "field 'vacationsLayout'");
    // The add-vacation button is bound here without a click listener; addTermView in the activity
    // attaches one after the card is built.
    view = finder.findRequiredView(source, R.id.add_vacation_info_btn, "field 'addVacationInfoBtn'");
    target.addVacationInfoBtn = finder.castView(view, R.id.add_vacation_info_btn, "field 'addVacationInfoBtn'");
  }

  /**
   * Clearing these fields does not detach the card from its parent layout.
   */
  @Override
  public void unbind(T target) {
    target.btnDelTerm = null;
    target.tvTermYearStart = null;
    target.tvTermYearEnd = null;
    target.etTermName = null;
    target.tvTermStartDate = null;
    target.tvTermEndDate = null;
    target.tvTermTotalWeek = null;
    target.vacationsLayout = null;
    target.addVacationInfoBtn = null;
  }
}
