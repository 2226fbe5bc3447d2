/*
 * Connects the activity's view fields to views looked up by resource id in the given source, and
 * sends clicks on the close button, the teacher-info text and the add-student text to the
 * activity's onViewClicked. bind fills the fields one after another, each with findRequiredView,
 * so a layout missing any of these ids makes binding fail with the quoted field description.
 * unbind then drops the activity's references to those views.
 */
package com.brabeno.app.activity.TraineeManage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class MasterFilesDetailActivity$$ViewBinder<T extends MasterFilesDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Reuses one local view variable for every lookup. Each found view is cast to the declared field
   * type before it is assigned, so a view of the wrong type fails at that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The close button is both a bound field and a click target, so its listener is attached to
    // the same view just found.
    view = finder.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onViewClicked'");
    target.closeButton = finder.castView(view, R.id.close_button, "field 'closeButton'");
    // DebouncingOnClickListener ignores a click that arrives right after another one. It passes
    // the clicked view through, so onViewClicked can tell the three click targets apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id comes from the io.rong.imkit R class rather than the app's R, so the activity's
    // layout has to contain that library id.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    target.titleTxtBottom = finder.castView(view, R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
    target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.master_name, "field 'masterName'");
    target.masterName = finder.castView(view, R.id.master_name, "field 'masterName'");
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.sex, "field 'sex'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.call_phone, "field 'callPhone'");
    target.callPhone = finder.castView(view, R.id.call_phone, "field 'callPhone'");
    view = finder.findRequiredView(source, R.id.dep_title, "field 'depTitle'");
    target.depTitle = finder.castView(view, R.id.dep_title, "field 'depTitle'");
    view = finder.findRequiredView(source, R.id.dep, "field 'dep'");
    target.dep = finder.castView(view, R.id.dep, "field 'dep'");
    view = finder.findRequiredView(source, R.id.dep_layout, "field 'depLayout'");
    target.depLayout = finder.castView(view, R.id.dep_layout, "field 'depLayout'");
    view = finder.findRequiredView(source, R.id.job_title, "field 'jobTitle'");
    target.jobTitle = finder.castView(view, R.id.job_title, "field 'jobTitle'");
    // Second click target. It shares the same onViewClicked entry point, which switches on
    // R.id.tv_teacher_basic_info.
    view = finder.findRequiredView(source, R.id.tv_teacher_basic_info, "field 'tvTeacherBasicInfo' and method 'onViewClicked'");
    target.tvTeacherBasicInfo = finder.castView(view, R.id.tv_teacher_basic_info, "field 'tvTeacherBasicInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_student_count, "field 'tvStudentCount'");
    target.tvStudentCount = finder.castView(view, R.id.tv_student_count, "field 'tvStudentCount'");
    // Third click target. Clicks on it are debounced here and also filtered again by
    // UIUtil.isFastDoubleClick inside onViewClicked.
    view = finder.findRequiredView(source, R.id.add_student, "field 'addStudent' and method 'onViewClicked'");
    target.addStudent = finder.castView(view, R.id.add_student, "field 'addStudent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
  }

  /**
   * Nulls all sixteen bound fields so the activity no longer holds the views. The click listeners
   * set in bind stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.closeButton = null;
    target.titleTxt = null;
    target.titleTxtBottom = null;
    target.userIcon = null;
    target.masterName = null;
    target.sex = null;
    target.phone = null;
    target.callPhone = null;
    target.depTitle = null;
    target.dep = null;
    target.depLayout = null;
    target.jobTitle = null;
    target.tvTeacherBasicInfo = null;
    target.tvStudentCount = null;
    target.addStudent = null;
    target.listView = null;
  }
}
