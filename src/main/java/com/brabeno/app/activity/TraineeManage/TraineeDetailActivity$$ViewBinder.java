/*
 * Binds the trainee detail screen's views into the target activity's fields by resource id, and
 * sends taps on the close and edit buttons to the target's onViewClicked. unbind later sets every
 * field it filled back to null. bind must run after the content view is set, because each lookup
 * is a required find that fails when the id is absent from the source. The description string
 * passed with each lookup names the field in that failure.
 */
package com.brabeno.app.activity.TraineeManage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class TraineeDetailActivity$$ViewBinder<T extends TraineeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for the two ids that need both a field and a click listener, so one found
    // view is both cast into the field and given the listener.
    View view;
    view = finder.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onViewClicked'");
    target.closeButton = finder.castView(view, R.id.close_button, "field 'closeButton'");
    // DebouncingOnClickListener filters taps that arrive too close together and then calls
    // doClick, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both wired buttons call the same target method, which tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    // titleTxt is looked up with an id from the R class of another package, so the layout must
    // contain a view carrying that library id.
    target.titleTxt = finder.castView(finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'"), io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxtBottom = finder.castView(finder.findRequiredView(source, R.id.titleTxt_bottom, "field 'titleTxtBottom'"), R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    target.txtTitleLayout = finder.castView(finder.findRequiredView(source, R.id.txt_title_layout, "field 'txtTitleLayout'"), R.id.txt_title_layout, "field 'txtTitleLayout'");
    view = finder.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onViewClicked'");
    target.btnEdit = finder.castView(view, R.id.btn_edit, "field 'btnEdit'");
    // Same wiring as the close button: the found view is cast into btnEdit and its taps go to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.houseManageTitleLayout = finder.castView(finder.findRequiredView(source, R.id.house_manage_title_layout, "field 'houseManageTitleLayout'"), R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    target.tvTraineeNo = finder.castView(finder.findRequiredView(source, R.id.tv_trainee_no, "field 'tvTraineeNo'"), R.id.tv_trainee_no, "field 'tvTraineeNo'");
    target.userIcon = finder.castView(finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'"), R.id.user_icon, "field 'userIcon'");
    target.traineeName = finder.castView(finder.findRequiredView(source, R.id.trainee_name, "field 'traineeName'"), R.id.trainee_name, "field 'traineeName'");
    target.sex = finder.castView(finder.findRequiredView(source, R.id.sex, "field 'sex'"), R.id.sex, "field 'sex'");
    target.peoples = finder.castView(finder.findRequiredView(source, R.id.peoples, "field 'peoples'"), R.id.peoples, "field 'peoples'");
    target.studentNo = finder.castView(finder.findRequiredView(source, R.id.student_no, "field 'studentNo'"), R.id.student_no, "field 'studentNo'");
    target.phone = finder.castView(finder.findRequiredView(source, R.id.phone, "field 'phone'"), R.id.phone, "field 'phone'");
    target.callPhone = finder.castView(finder.findRequiredView(source, R.id.call_phone, "field 'callPhone'"), R.id.call_phone, "field 'callPhone'");
    target.gradeAndFaculty = finder.castView(finder.findRequiredView(source, R.id.grade_and_faculty, "field 'gradeAndFaculty'"), R.id.grade_and_faculty, "field 'gradeAndFaculty'");
    target.major = finder.castView(finder.findRequiredView(source, R.id.major, "field 'major'"), R.id.major, "field 'major'");
    target.tvTotalScore = finder.castView(finder.findRequiredView(source, R.id.tv_total_score, "field 'tvTotalScore'"), R.id.tv_total_score, "field 'tvTotalScore'");
    target.listview = finder.castView(finder.findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the references to the views so the target does not hold a discarded
    // layout; the fields must not be used again until bind runs.
    target.closeButton = null;
    target.titleTxt = null;
    target.titleTxtBottom = null;
    target.txtTitleLayout = null;
    target.btnEdit = null;
    target.houseManageTitleLayout = null;
    target.tvTraineeNo = null;
    target.userIcon = null;
    target.traineeName = null;
    target.sex = null;
    target.peoples = null;
    target.studentNo = null;
    target.phone = null;
    target.callPhone = null;
    target.gradeAndFaculty = null;
    target.major = null;
    target.tvTotalScore = null;
    target.listview = null;
  }
}
