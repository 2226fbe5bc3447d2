/*
 * Generated ButterKnife binder for TraineeDetailEditActivity. In bind, it looks up each annotated
 * view in the given source, casts it, and stores it in the matching package-visible field of the
 * activity. It also wires the close and submit views to the activity's single onViewClicked
 * handler. unbind clears only those same field references, so the activity must not read them
 * afterwards.
 */
package com.brabeno.app.activity.TraineeManage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class TraineeDetailEditActivity$$ViewBinder<T extends com.brabeno.app.activity.TraineeManage.TraineeDetailEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error that names the quoted field description when a view is
   * absent. A layout missing any of these ids therefore stops binding here rather than leaving a
   * null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This view serves as both the closeButton field and a click source, so it is kept in the
    // local variable instead of being looked up twice.
    view = finder.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onViewClicked'");
    target.closeButton = finder.castView(view, R.id.close_button, "field 'closeButton'");
    // DebouncingOnClickListener drops a tap that arrives before the previous one has been handled,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // titleTxt is looked up and cast with the id from the io.rong.imkit R class rather than the
    // app's own R, so it binds whichever view in this layout carries that id.
    target.titleTxt = finder.castView(finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'"), io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxtBottom = finder.castView(finder.findRequiredView(source, R.id.titleTxt_bottom, "field 'titleTxtBottom'"), R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    target.txtTitleLayout = finder.castView(finder.findRequiredView(source, R.id.txt_title_layout, "field 'txtTitleLayout'"), R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.houseManageTitleLayout = finder.castView(finder.findRequiredView(source, R.id.house_manage_title_layout, "field 'houseManageTitleLayout'"), R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    target.userIcon = finder.castView(finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'"), R.id.user_icon, "field 'userIcon'");
    target.traineeName = finder.castView(finder.findRequiredView(source, R.id.trainee_name, "field 'traineeName'"), R.id.trainee_name, "field 'traineeName'");
    target.sex = finder.castView(finder.findRequiredView(source, R.id.sex, "field 'sex'"), R.id.sex, "field 'sex'");
    target.peoples = finder.castView(finder.findRequiredView(source, R.id.peoples, "field 'peoples'"), R.id.peoples, "field 'peoples'");
    target.studentNo = finder.castView(finder.findRequiredView(source, R.id.student_no, "field 'studentNo'"), R.id.student_no, "field 'studentNo'");
    target.gradeAndFaculty = finder.castView(finder.findRequiredView(source, R.id.grade_and_faculty, "field 'gradeAndFaculty'"), R.id.grade_and_faculty, "field 'gradeAndFaculty'");
    target.major = finder.castView(finder.findRequiredView(source, R.id.major, "field 'major'"), R.id.major, "field 'major'");
    target.etTraineeNum = finder.castView(finder.findRequiredView(source, R.id.et_trainee_num, "field 'etTraineeNum'"), R.id.et_trainee_num, "field 'etTraineeNum'");
    target.etTraineePhone = finder.castView(finder.findRequiredView(source, R.id.et_trainee_phone, "field 'etTraineePhone'"), R.id.et_trainee_phone, "field 'etTraineePhone'");
    target.listview = finder.castView(finder.findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'");
    // btnSubmit is bound the same way as closeButton. Both listeners forward to onViewClicked,
    // which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The click listeners set in bind stay attached to their views; only the activity's field
   * references are cleared.
   */
  @Override public void unbind(T target) {
    target.closeButton = null;
    target.titleTxt = null;
    target.titleTxtBottom = null;
    target.txtTitleLayout = null;
    target.houseManageTitleLayout = null;
    target.userIcon = null;
    target.traineeName = null;
    target.sex = null;
    target.peoples = null;
    target.studentNo = null;
    target.gradeAndFaculty = null;
    target.major = null;
    target.etTraineeNum = null;
    target.etTraineePhone = null;
    target.listview = null;
    target.btnSubmit = null;
  }
}
