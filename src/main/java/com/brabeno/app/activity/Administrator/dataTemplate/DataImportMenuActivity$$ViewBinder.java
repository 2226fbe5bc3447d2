/*
 * Binds DataImportMenuActivity's title and college-name text views and its four button rows by ID.
 * It sends clicks on all four rows to the activity's onViewClicked through debouncing listeners,
 * and unbind clears the same six fields.
 */
package com.brabeno.app.activity.Administrator.dataTemplate;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class DataImportMenuActivity$$ViewBinder<T extends DataImportMenuActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the ID is not in the bound
    // view hierarchy, so every ID used here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_from_college, "field 'tvFromCollege'");
    target.tvFromCollege = finder.castView(view, R.id.tv_from_college, "field 'tvFromCollege'");
    view = finder.findRequiredView(source, R.id.employee_btn, "field 'employeeBtn' and method 'onViewClicked'");
    target.employeeBtn = finder.castView(view, R.id.employee_btn, "field 'employeeBtn'");
    // A debouncing listener ignores a click that comes before the previous one has gone through,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.student_btn, "field 'studentBtn' and method 'onViewClicked'");
    target.studentBtn = finder.castView(view, R.id.student_btn, "field 'studentBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.dormitory_btn, "field 'dormitoryBtn' and method 'onViewClicked'");
    target.dormitoryBtn = finder.castView(view, R.id.dormitory_btn, "field 'dormitoryBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.organization_btn, "field 'organizationBtn' and method 'onViewClicked'");
    target.organizationBtn = finder.castView(view, R.id.organization_btn, "field 'organizationBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Only the activity's references are nulled; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvFromCollege = null;
    target.employeeBtn = null;
    target.studentBtn = null;
    target.dormitoryBtn = null;
    target.organizationBtn = null;
  }
}
