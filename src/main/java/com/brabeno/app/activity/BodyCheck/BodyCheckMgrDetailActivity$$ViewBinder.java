/*
 * Connects the fields of BodyCheckMgrDetailActivity to the views in its layout, and clears them
 * again on unbind. bind looks up each id as a required view, casts it to the field's declared type
 * and stores it on the target. For the edit button and the student count view it also attaches a
 * click listener that forwards to onViewClicked. unbind sets each of those fields back to null, so
 * it should only run after bind has been called on the same target.
 */
package com.brabeno.app.activity.BodyCheck;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class BodyCheckMgrDetailActivity$$ViewBinder<T extends com.brabeno.app.activity.BodyCheck.BodyCheckMgrDetailActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener below is attached to the view found
    // just before it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_college, "field 'tvCollege'");
    target.tvCollege = finder.castView(view, R.id.tv_college, "field 'tvCollege'");
    // The description mentions both the field and the method because this id is also wired to
    // onViewClicked.
    view = finder.findRequiredView(source, R.id.edit_btn, "field 'editBtn' and method 'onViewClicked'");
    target.editBtn = finder.castView(view, R.id.edit_btn, "field 'editBtn'");
    // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still being
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, and onViewClicked chooses what to do by
        // switching on its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.exam_name, "field 'examName'");
    target.examName = finder.castView(view, R.id.exam_name, "field 'examName'");
    view = finder.findRequiredView(source, R.id.exam_start_and_end_time, "field 'examStartAndEndTime'");
    target.examStartAndEndTime = finder.castView(view, R.id.exam_start_and_end_time, "field 'examStartAndEndTime'");
    // The student count view is the second of the two ids listed in the activity's @OnClick
    // annotation.
    view = finder.findRequiredView(source, R.id.tv_student_count, "field 'tvStudentCount' and method 'onViewClicked'");
    target.tvStudentCount = finder.castView(view, R.id.tv_student_count, "field 'tvStudentCount'");
    // This listener forwards to the same onViewClicked method as the edit button, so both ids
    // share one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_obj_type, "field 'tvObjType'");
    target.tvObjType = finder.castView(view, R.id.tv_obj_type, "field 'tvObjType'");
    // Each tv_ field has an ll_ field next to it; the activity shows or hides the ll_ container
    // rather than the text view alone.
    view = finder.findRequiredView(source, R.id.ll_obj_type, "field 'llObjType'");
    target.llObjType = finder.castView(view, R.id.ll_obj_type, "field 'llObjType'");
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
    target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
    view = finder.findRequiredView(source, R.id.ll_grade, "field 'llGrade'");
    target.llGrade = finder.castView(view, R.id.ll_grade, "field 'llGrade'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.ll_sex, "field 'llSex'");
    target.llSex = finder.castView(view, R.id.ll_sex, "field 'llSex'");
    view = finder.findRequiredView(source, R.id.tv_employeeStatus, "field 'tvEmployeeStatus'");
    target.tvEmployeeStatus = finder.castView(view, R.id.tv_employeeStatus, "field 'tvEmployeeStatus'");
    view = finder.findRequiredView(source, R.id.ll_employeeStatus, "field 'llEmployeeStatus'");
    target.llEmployeeStatus = finder.castView(view, R.id.ll_employeeStatus, "field 'llEmployeeStatus'");
    view = finder.findRequiredView(source, R.id.tv_employeeType, "field 'tvEmployeeType'");
    target.tvEmployeeType = finder.castView(view, R.id.tv_employeeType, "field 'tvEmployeeType'");
    view = finder.findRequiredView(source, R.id.ll_employeeType, "field 'llEmployeeType'");
    target.llEmployeeType = finder.castView(view, R.id.ll_employeeType, "field 'llEmployeeType'");
    view = finder.findRequiredView(source, R.id.tv_jobName, "field 'tvJobName'");
    target.tvJobName = finder.castView(view, R.id.tv_jobName, "field 'tvJobName'");
    view = finder.findRequiredView(source, R.id.ll_jobName, "field 'llJobName'");
    target.llJobName = finder.castView(view, R.id.ll_jobName, "field 'llJobName'");
    view = finder.findRequiredView(source, R.id.tv_jobTitle, "field 'tvJobTitle'");
    target.tvJobTitle = finder.castView(view, R.id.tv_jobTitle, "field 'tvJobTitle'");
    view = finder.findRequiredView(source, R.id.ll_jobTitle, "field 'llJobTitle'");
    target.llJobTitle = finder.castView(view, R.id.ll_jobTitle, "field 'llJobTitle'");
    view = finder.findRequiredView(source, R.id.tv_employeeTitle, "field 'tvEmployeeTitle'");
    target.tvEmployeeTitle = finder.castView(view, R.id.tv_employeeTitle, "field 'tvEmployeeTitle'");
    view = finder.findRequiredView(source, R.id.ll_employeeTitle, "field 'llEmployeeTitle'");
    target.llEmployeeTitle = finder.castView(view, R.id.ll_employeeTitle, "field 'llEmployeeTitle'");
    // The grid is bound last; the activity later gives it an adapter and an item click listener
    // once data arrives.
    view = finder.findRequiredView(source, R.id.check_items_grid, "field 'checkItemsGrid'");
    target.checkItemsGrid = finder.castView(view, R.id.check_items_grid, "field 'checkItemsGrid'");
  }

  @Override
  public void unbind(T target) {
    target.tvCollege = null;
    target.editBtn = null;
    target.examName = null;
    target.examStartAndEndTime = null;
    target.tvStudentCount = null;
    target.tvObjType = null;
    target.llObjType = null;
    target.tvGrade = null;
    target.llGrade = null;
    target.tvSex = null;
    target.llSex = null;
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
  }
}
