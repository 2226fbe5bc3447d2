/*
 * Connects each view field of BodyCheckStudentInfoActivity to its view in the layout, and clears
 * those fields again. bind goes through the ids in a fixed order. For each id it asks the Finder
 * for the view, casts it to the field's type and stores it on the target. For the six clickable
 * ids it also installs a debouncing listener that forwards to target.onViewClicked. unbind sets
 * all thirty fields back to null, so its list has to match the fields that bind fills.
 */
package com.brabeno.app.activity.BodyCheck;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * T is bounded to the activity type so that the binder can assign the activity's package-private
 * fields directly, which keeps this class tied to the activity's package.
 */
public class BodyCheckStudentInfoActivity$$ViewBinder<T extends com.brabeno.app.activity.BodyCheck.BodyCheckStudentInfoActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose view hierarchy the Finder searches. Each description string is used
   * only to word the error raised when an id is missing or its view has the wrong type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each click listener must be set before the next
    // lookup overwrites the reference.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.sex, "field 'sex'");
    // The description names both the field and onViewClicked because this view also gets a click
    // listener just below.
    view = finder.findRequiredView(source, R.id.phone_no, "field 'phoneNo' and method 'onViewClicked'");
    target.phoneNo = finder.castView(view, R.id.phone_no, "field 'phoneNo'");
    // DebouncingOnClickListener ignores further clicks until its re-enable has run on the main
    // thread, so a quick double tap does not open two dialogs or send two requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // p0 is the clicked view; onViewClicked switches on its id, which lets all six listeners
          // share one handler.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_number_title, "field 'tvNumberTitle'");
    target.tvNumberTitle = finder.castView(view, R.id.tv_number_title, "field 'tvNumberTitle'");
    view = finder.findRequiredView(source, R.id.student_no, "field 'studentNo'");
    target.studentNo = finder.castView(view, R.id.student_no, "field 'studentNo'");
    // The portrait image is clickable too; its handler opens the large image rather than editing
    // anything.
    view = finder.findRequiredView(source, R.id.user_head, "field 'userHead' and method 'onViewClicked'");
    target.userHead = finder.castView(view, R.id.user_head, "field 'userHead'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.id_card, "field 'idCard'");
    target.idCard = finder.castView(view, R.id.id_card, "field 'idCard'");
    view = finder.findRequiredView(source, R.id.tv_dep_title, "field 'tvDepTitle'");
    target.tvDepTitle = finder.castView(view, R.id.tv_dep_title, "field 'tvDepTitle'");
    view = finder.findRequiredView(source, R.id.faculty, "field 'faculty'");
    target.faculty = finder.castView(view, R.id.faculty, "field 'faculty'");
    view = finder.findRequiredView(source, R.id.major, "field 'major'");
    target.major = finder.castView(view, R.id.major, "field 'major'");
    view = finder.findRequiredView(source, R.id.class_grade, "field 'classGrade'");
    target.classGrade = finder.castView(view, R.id.class_grade, "field 'classGrade'");
    // Row containers are bound as LinearLayout, so castView throws if the layout puts a different
    // view type at this id.
    view = finder.findRequiredView(source, R.id.ll_major, "field 'majorLayout'");
    target.majorLayout = finder.castView(view, R.id.ll_major, "field 'majorLayout'");
    view = finder.findRequiredView(source, R.id.ll_grade_class, "field 'gradeClassLayout'");
    target.gradeClassLayout = finder.castView(view, R.id.ll_grade_class, "field 'gradeClassLayout'");
    view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.item_name, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.order_check_time, "field 'orderCheckTime'");
    target.orderCheckTime = finder.castView(view, R.id.order_check_time, "field 'orderCheckTime'");
    view = finder.findRequiredView(source, R.id.check_place, "field 'checkPlace'");
    target.checkPlace = finder.castView(view, R.id.check_place, "field 'checkPlace'");
    // The container and scroll view are only bound here; the activity code shown never reads them.
    view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
    target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.num_plate, "field 'numPlate'");
    target.numPlate = finder.castView(view, R.id.num_plate, "field 'numPlate'");
    view = finder.findRequiredView(source, R.id.current_num, "field 'currentNum'");
    target.currentNum = finder.castView(view, R.id.current_num, "field 'currentNum'");
    view = finder.findRequiredView(source, R.id.operator_name, "field 'operatorName'");
    target.operatorName = finder.castView(view, R.id.operator_name, "field 'operatorName'");
    view = finder.findRequiredView(source, R.id.examed_time, "field 'examedTime'");
    target.examedTime = finder.castView(view, R.id.examed_time, "field 'examedTime'");
    // The three action buttons that follow all route into onViewClicked, where permission and
    // status checks happen; the binder itself does no checks.
    view = finder.findRequiredView(source, R.id.oper_btn, "field 'operBtn' and method 'onViewClicked'");
    target.operBtn = finder.castView(view, R.id.oper_btn, "field 'operBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cancel_oper_btn, "field 'cancelOperBtn' and method 'onViewClicked'");
    target.cancelOperBtn = finder.castView(view, R.id.cancel_oper_btn, "field 'cancelOperBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.report_btn, "field 'reportBtn' and method 'onViewClicked'");
    target.reportBtn = finder.castView(view, R.id.report_btn, "field 'reportBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.send_time, "field 'sendTime'");
    target.sendTime = finder.castView(view, R.id.send_time, "field 'sendTime'");
    view = finder.findRequiredView(source, R.id.send_operator_name, "field 'sendOperatorName'");
    target.sendOperatorName = finder.castView(view, R.id.send_operator_name, "field 'sendOperatorName'");
    view = finder.findRequiredView(source, R.id.abnormal_infolay, "field 'abnormalInfolay'");
    target.abnormalInfolay = finder.castView(view, R.id.abnormal_infolay, "field 'abnormalInfolay'");
    // The abnormal-notice link is the last clickable view; onResume later restyles its text from a
    // server reply.
    view = finder.findRequiredView(source, R.id.abnormal_notice, "field 'abnormalNotice' and method 'onViewClicked'");
    target.abnormalNotice = finder.castView(view, R.id.abnormal_notice, "field 'abnormalNotice'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.name = null;
    target.sex = null;
    target.phoneNo = null;
    target.tvNumberTitle = null;
    target.studentNo = null;
    target.userHead = null;
    target.idCard = null;
    target.tvDepTitle = null;
    target.faculty = null;
    target.major = null;
    target.classGrade = null;
    target.majorLayout = null;
    target.gradeClassLayout = null;
    target.itemName = null;
    target.orderCheckTime = null;
    target.checkPlace = null;
    target.childLayout = null;
    target.scrollview = null;
    target.numPlate = null;
    target.currentNum = null;
    target.operatorName = null;
    target.examedTime = null;
    target.operBtn = null;
    target.cancelOperBtn = null;
    target.reportBtn = null;
    target.sendTime = null;
    target.sendOperatorName = null;
    target.abnormalInfolay = null;
    target.abnormalNotice = null;
  }
}
