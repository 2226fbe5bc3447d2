/*
 * Connects the activity's annotated view fields to its inflated layout and later releases them.
 * bind looks up each required view by ID in the given source and casts it into the matching target
 * field. For the four row layouts it also installs a click listener that forwards the clicked view
 * to the target's onViewClicked. unbind clears every field that bind set, so the two are used as a
 * pair around the layout's lifetime.
 */
package com.brabeno.app.activity.Administrator.dataTemplate;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class DataTemplateDownloadListActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.dataTemplate.DataTemplateDownloadListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, using the quoted description, when the ID is not found in source,
    // so a layout missing any of these views fails at bind time rather than leaving a null field
    // to crash later.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_from_college, "field 'tvFromCollege'");
    target.tvFromCollege = finder.castView(view, R.id.tv_from_college, "field 'tvFromCollege'");
    view = finder.findRequiredView(source, R.id.employee_btn, "field 'employeeBtn' and method 'onViewClicked'");
    target.employeeBtn = finder.castView(view, R.id.employee_btn, "field 'employeeBtn'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // dispatched and re-enabled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.student_btn, "field 'studentBtn' and method 'onViewClicked'");
    target.studentBtn = finder.castView(view, R.id.student_btn, "field 'studentBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dormitory_btn, "field 'dormitoryBtn' and method 'onViewClicked'");
    target.dormitoryBtn = finder.castView(view, R.id.dormitory_btn, "field 'dormitoryBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.organization_btn, "field 'organizationBtn' and method 'onViewClicked'");
    target.organizationBtn = finder.castView(view, R.id.organization_btn, "field 'organizationBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The four label TextViews are bound as fields only and get no listener; clicks are handled
    // through the row layouts above.
    view = finder.findRequiredView(source, R.id.btn_emp, "field 'btnEmp'");
    target.btnEmp = finder.castView(view, R.id.btn_emp, "field 'btnEmp'");
    view = finder.findRequiredView(source, R.id.btn_stu, "field 'btnStu'");
    target.btnStu = finder.castView(view, R.id.btn_stu, "field 'btnStu'");
    view = finder.findRequiredView(source, R.id.btn_dorm, "field 'btnDorm'");
    target.btnDorm = finder.castView(view, R.id.btn_dorm, "field 'btnDorm'");
    view = finder.findRequiredView(source, R.id.btn_org, "field 'btnOrg'");
    target.btnOrg = finder.castView(view, R.id.btn_org, "field 'btnOrg'");
  }

  /**
   * Nulling the fields drops the activity's references to its views, so they can be released once
   * the layout goes away.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvFromCollege = null;
    target.employeeBtn = null;
    target.studentBtn = null;
    target.dormitoryBtn = null;
    target.organizationBtn = null;
    target.btnEmp = null;
    target.btnStu = null;
    target.btnDorm = null;
    target.btnOrg = null;
  }
}
