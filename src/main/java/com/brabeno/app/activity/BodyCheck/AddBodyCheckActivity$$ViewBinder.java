/*
 * Binds the form views of the add or edit physical-exam screen to the fields of
 * AddBodyCheckActivity and connects its clickable views to that activity's single click handler.
 * bind runs one lookup per view, in layout order, assigning 32 fields and attaching 14 click
 * listeners that all forward to onViewClicked, which dispatches on the view ID. unbind clears the
 * same 32 fields afterwards. A field added to the activity with a binding annotation needs a
 * matching lookup in bind and a matching null assignment in unbind.
 */
package com.brabeno.app.activity.BodyCheck;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.WarpGridView;

/**
 * The type bound is T rather than the concrete activity, so a subclass of AddBodyCheckActivity can
 * reuse this binder; every field it writes must therefore be visible from this package.
 */
public class AddBodyCheckActivity$$ViewBinder<T extends com.brabeno.app.activity.BodyCheck.AddBodyCheckActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; each clickable view gets its listener before the
    // local is overwritten by the next lookup.
    View view;
    // The quoted description only feeds ButterKnife's error message when the view is missing or
    // has the wrong type; the cast to TextView is what enforces the declared field type.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // The description names both the field and the method because this view is bound twice: once
    // to a field and once as a click source.
    view = finder.findRequiredView(source, R.id.submit_top_btn, "field 'submitTopBtn' and method 'onViewClicked'");
    target.submitTopBtn = (TextView) finder.castView(view, R.id.submit_top_btn, "field 'submitTopBtn'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a fast double tap on submit starts only one validation and request. Every click, whatever
    // the view, reaches the same onViewClicked, which picks the action by view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = (ScrollView) finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.et_body_check_name, "field 'etBodyCheckName'");
    target.etBodyCheckName = (EditText) finder.castView(view, R.id.et_body_check_name, "field 'etBodyCheckName'");
    view = finder.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onViewClicked'");
    target.tvStartDate = (TextView) finder.castView(view, R.id.tv_start_date, "field 'tvStartDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onViewClicked'");
    target.tvEndDate = (TextView) finder.castView(view, R.id.tv_end_date, "field 'tvEndDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_start_time, "field 'tvOrderStartTime'");
    target.tvOrderStartTime = (TextView) finder.castView(view, R.id.tv_order_start_time, "field 'tvOrderStartTime'");
    view = finder.findRequiredView(source, R.id.ll_order_start_time, "field 'llOrderStartTime' and method 'onViewClicked'");
    target.llOrderStartTime = (LinearLayout) finder.castView(view, R.id.ll_order_start_time, "field 'llOrderStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The radio group and its two buttons are bound with no click listeners; the activity attaches
    // its own checked-change listener after binding to switch between the student and employee
    // filter rows.
    view = finder.findRequiredView(source, R.id.rg_check_people_type, "field 'rgCheckPeopleType'");
    target.rgCheckPeopleType = (RadioGroup) finder.castView(view, R.id.rg_check_people_type, "field 'rgCheckPeopleType'");
    view = finder.findRequiredView(source, R.id.rb_stu, "field 'rbStu'");
    target.rbStu = (RadioButton) finder.castView(view, R.id.rb_stu, "field 'rbStu'");
    view = finder.findRequiredView(source, R.id.rb_emp, "field 'rbEmp'");
    target.rbEmp = (RadioButton) finder.castView(view, R.id.rb_emp, "field 'rbEmp'");
    view = finder.findRequiredView(source, R.id.tv_people, "field 'tvPeople'");
    target.tvPeople = (TextView) finder.castView(view, R.id.tv_people, "field 'tvPeople'");
    view = finder.findRequiredView(source, R.id.ll_people_select, "field 'llPeopleSelect' and method 'onViewClicked'");
    target.llPeopleSelect = (LinearLayout) finder.castView(view, R.id.ll_people_select, "field 'llPeopleSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'");
    target.ivSex = (ImageView) finder.castView(view, R.id.iv_sex, "field 'ivSex'");
    view = finder.findRequiredView(source, R.id.tv_nosex, "field 'tvNoSex'");
    target.tvNoSex = (TextView) finder.castView(view, R.id.tv_nosex, "field 'tvNoSex'");
    view = finder.findRequiredView(source, R.id.ll_sex, "field 'llSex' and method 'onViewClicked'");
    target.llSex = (LinearLayout) finder.castView(view, R.id.ll_sex, "field 'llSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_obj, "field 'tvOrderObj'");
    target.tvOrderObj = (TextView) finder.castView(view, R.id.tv_order_obj, "field 'tvOrderObj'");
    view = finder.findRequiredView(source, R.id.ll_order_obj_select, "field 'llOrderObjSelect' and method 'onViewClicked'");
    target.llOrderObjSelect = (LinearLayout) finder.castView(view, R.id.ll_order_obj_select, "field 'llOrderObjSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_grades, "field 'tvGrades'");
    target.tvGrades = (TextView) finder.castView(view, R.id.tv_grades, "field 'tvGrades'");
    view = finder.findRequiredView(source, R.id.ll_grades_select, "field 'llGradesSelect' and method 'onViewClicked'");
    target.llGradesSelect = (LinearLayout) finder.castView(view, R.id.ll_grades_select, "field 'llGradesSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_employeeStatus, "field 'tvEmployeeStatus'");
    target.tvEmployeeStatus = (TextView) finder.castView(view, R.id.tv_employeeStatus, "field 'tvEmployeeStatus'");
    view = finder.findRequiredView(source, R.id.ll_employeeStatus, "field 'llEmployeeStatus' and method 'onViewClicked'");
    target.llEmployeeStatus = (LinearLayout) finder.castView(view, R.id.ll_employeeStatus, "field 'llEmployeeStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_employeeType, "field 'tvEmployeeType'");
    target.tvEmployeeType = (TextView) finder.castView(view, R.id.tv_employeeType, "field 'tvEmployeeType'");
    view = finder.findRequiredView(source, R.id.ll_employeeType, "field 'llEmployeeType' and method 'onViewClicked'");
    target.llEmployeeType = (LinearLayout) finder.castView(view, R.id.ll_employeeType, "field 'llEmployeeType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_jobName, "field 'tvJobName'");
    target.tvJobName = (TextView) finder.castView(view, R.id.tv_jobName, "field 'tvJobName'");
    view = finder.findRequiredView(source, R.id.ll_jobName, "field 'llJobName' and method 'onViewClicked'");
    target.llJobName = (LinearLayout) finder.castView(view, R.id.ll_jobName, "field 'llJobName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_jobTitle, "field 'tvJobTitle'");
    target.tvJobTitle = (TextView) finder.castView(view, R.id.tv_jobTitle, "field 'tvJobTitle'");
    view = finder.findRequiredView(source, R.id.ll_jobTitle, "field 'llJobTitle' and method 'onViewClicked'");
    target.llJobTitle = (LinearLayout) finder.castView(view, R.id.ll_jobTitle, "field 'llJobTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_employeeTitle, "field 'tvEmployeeTitle'");
    target.tvEmployeeTitle = (TextView) finder.castView(view, R.id.tv_employeeTitle, "field 'tvEmployeeTitle'");
    view = finder.findRequiredView(source, R.id.ll_employeeTitle, "field 'llEmployeeTitle' and method 'onViewClicked'");
    target.llEmployeeTitle = (LinearLayout) finder.castView(view, R.id.ll_employeeTitle, "field 'llEmployeeTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // WarpGridView is a project view class, and the cast only succeeds if the layout declares that
    // exact class or a subclass under this ID.
    view = finder.findRequiredView(source, R.id.check_items_grid, "field 'checkItemsGrid'");
    target.checkItemsGrid = (WarpGridView) finder.castView(view, R.id.check_items_grid, "field 'checkItemsGrid'");
    view = finder.findRequiredView(source, R.id.add_item_btn, "field 'addItemBtn' and method 'onViewClicked'");
    target.addItemBtn = (LinearLayout) finder.castView(view, R.id.add_item_btn, "field 'addItemBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Drops the activity's references to its views so they are not used after teardown; click
   * listeners already attached to the views are left in place.
   */
  @Override
  public void unbind(T target) {
    // The field list mirrors the order of bind; keep both lists in step when adding or removing a
    // binding.
    target.tvTitle = null;
    target.submitTopBtn = null;
    target.mScrollView = null;
    target.etBodyCheckName = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tvOrderStartTime = null;
    target.llOrderStartTime = null;
    target.rgCheckPeopleType = null;
    target.rbStu = null;
    target.rbEmp = null;
    target.tvPeople = null;
    target.llPeopleSelect = null;
    target.ivSex = null;
    target.tvNoSex = null;
    target.llSex = null;
    target.tvOrderObj = null;
    target.llOrderObjSelect = null;
    target.tvGrades = null;
    target.llGradesSelect = null;
    target.tvEmployeeStatus = null;
    target.llEmployeeStatus = null;
    target.tvEmployeeType = null;
    target.llEmployeeType = null;
    target.tvJobName = null;
    target.llJobName = null;
    target.tvJobTitle = null;
    target.llJobTitle = null;
    target.tvEmployeeTitle = null;
    target.llEmployeeTitle = null;
    target.checkItemsGrid = null;
    target.addItemBtn = null;
  }
}
