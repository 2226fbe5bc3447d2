/*
 * Wires the authentication-detail screen's layout to its activity. bind finds each required view
 * id inside source, casts it to the type of the matching field and stores it on the target. For
 * the match-search, pass/update, refuse and user-row views it also installs a debounced click
 * listener that forwards to the target's onClick. unbind sets every field that bind assigned back
 * to null. bind has to run after the content view is set, because every lookup is required and an
 * absent id stops binding with an error.
 */
package com.brabeno.app.activity.Administrator;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * T is bounded by the activity and the fields are assigned directly, so this class has to stay in
 * the activity's package to reach its package-private fields.
 */
public class TaiXueAuthDetailActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.TaiXueAuthDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder hides what source is (an activity, a view or a dialog) and how ids are looked up in it.
   * The third argument of each lookup is only a description, used in the exception raised when the
   * id is missing or the cast to the field type fails, so it should keep naming the field it
   * feeds.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it matters only where a listener follows, because the
    // listener must be set on the view just found before the next lookup overwrites it.
    View view;
    // scroll_view is also needed by the adapter, whose setOrgMembers scrolls it back to the top
    // after each new search result.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scroll_view'");
    target.scroll_view = finder.castView(view, R.id.scroll_view, "field 'scroll_view'");
    view = finder.findRequiredView(source, R.id.civ_icon, "field 'civIcon'");
    target.civIcon = finder.castView(view, R.id.civ_icon, "field 'civIcon'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.tv_last_apply_time_value, "field 'tvLastApplyTimeValue'");
    target.tvLastApplyTimeValue = finder.castView(view, R.id.tv_last_apply_time_value, "field 'tvLastApplyTimeValue'");
    view = finder.findRequiredView(source, R.id.tv_handle_time, "field 'tv_handle_time'");
    target.tv_handle_time = finder.castView(view, R.id.tv_handle_time, "field 'tv_handle_time'");
    view = finder.findRequiredView(source, R.id.tv_handle_time_value, "field 'tv_handle_time_value'");
    target.tv_handle_time_value = finder.castView(view, R.id.tv_handle_time_value, "field 'tv_handle_time_value'");
    view = finder.findRequiredView(source, R.id.tv_true_name, "field 'tvTrueName'");
    target.tvTrueName = finder.castView(view, R.id.tv_true_name, "field 'tvTrueName'");
    view = finder.findRequiredView(source, R.id.tv_gender_and_id_type, "field 'tvGenderAndIdType'");
    target.tvGenderAndIdType = finder.castView(view, R.id.tv_gender_and_id_type, "field 'tvGenderAndIdType'");
    view = finder.findRequiredView(source, R.id.stu_type_lay, "field 'stu_type_lay'");
    target.stu_type_lay = finder.castView(view, R.id.stu_type_lay, "field 'stu_type_lay'");
    view = finder.findRequiredView(source, R.id.tv_stuType_value, "field 'tv_stuType_value'");
    target.tv_stuType_value = finder.castView(view, R.id.tv_stuType_value, "field 'tv_stuType_value'");
    view = finder.findRequiredView(source, R.id.tv_telephone, "field 'tvTelephone'");
    target.tvTelephone = finder.castView(view, R.id.tv_telephone, "field 'tvTelephone'");
    view = finder.findRequiredView(source, R.id.tv_school_name, "field 'tvSchoolName'");
    target.tvSchoolName = finder.castView(view, R.id.tv_school_name, "field 'tvSchoolName'");
    view = finder.findRequiredView(source, R.id.tv_faculty, "field 'tv_faculty'");
    target.tv_faculty = finder.castView(view, R.id.tv_faculty, "field 'tv_faculty'");
    view = finder.findRequiredView(source, R.id.tv_faculty_value, "field 'tvFacultyValue'");
    target.tvFacultyValue = finder.castView(view, R.id.tv_faculty_value, "field 'tvFacultyValue'");
    view = finder.findRequiredView(source, R.id.major_layout, "field 'major_layout'");
    target.major_layout = finder.castView(view, R.id.major_layout, "field 'major_layout'");
    view = finder.findRequiredView(source, R.id.tv_major_value, "field 'tvMajorValue'");
    target.tvMajorValue = finder.castView(view, R.id.tv_major_value, "field 'tvMajorValue'");
    view = finder.findRequiredView(source, R.id.class_layout, "field 'class_layout'");
    target.class_layout = finder.castView(view, R.id.class_layout, "field 'class_layout'");
    view = finder.findRequiredView(source, R.id.tv_class_value, "field 'tvClassValue'");
    target.tvClassValue = finder.castView(view, R.id.tv_class_value, "field 'tvClassValue'");
    view = finder.findRequiredView(source, R.id.tv_edu_start_date_value, "field 'tvEduStartDateValue'");
    target.tvEduStartDateValue = finder.castView(view, R.id.tv_edu_start_date_value, "field 'tvEduStartDateValue'");
    view = finder.findRequiredView(source, R.id.tv_card_num_value, "field 'tv_card_num_value'");
    target.tv_card_num_value = finder.castView(view, R.id.tv_card_num_value, "field 'tv_card_num_value'");
    view = finder.findRequiredView(source, R.id.tv_student_num, "field 'tvStudentNum'");
    target.tvStudentNum = finder.castView(view, R.id.tv_student_num, "field 'tvStudentNum'");
    view = finder.findRequiredView(source, R.id.tv_student_num_value, "field 'tvStudentNumValue'");
    target.tvStudentNumValue = finder.castView(view, R.id.tv_student_num_value, "field 'tvStudentNumValue'");
    view = finder.findRequiredView(source, R.id.tv_identify_value, "field 'tvIdentifyValue'");
    target.tvIdentifyValue = finder.castView(view, R.id.tv_identify_value, "field 'tvIdentifyValue'");
    view = finder.findRequiredView(source, R.id.position_lay, "field 'position_lay'");
    target.position_lay = finder.castView(view, R.id.position_lay, "field 'position_lay'");
    view = finder.findRequiredView(source, R.id.tv_position_value, "field 'tvPositionValue'");
    target.tvPositionValue = finder.castView(view, R.id.tv_position_value, "field 'tvPositionValue'");
    view = finder.findRequiredView(source, R.id.tv_more_value, "field 'tv_more_value'");
    target.tv_more_value = finder.castView(view, R.id.tv_more_value, "field 'tv_more_value'");
    view = finder.findRequiredView(source, R.id.reason_layout, "field 'reason_layout'");
    target.reason_layout = finder.castView(view, R.id.reason_layout, "field 'reason_layout'");
    view = finder.findRequiredView(source, R.id.tv_reason_value, "field 'tv_reason_value'");
    target.tv_reason_value = finder.castView(view, R.id.tv_reason_value, "field 'tv_reason_value'");
    view = finder.findRequiredView(source, R.id.hsv_images, "field 'hsvImages'");
    target.hsvImages = finder.castView(view, R.id.hsv_images, "field 'hsvImages'");
    // The description names both the field and onClick, because a missing tv_match_search breaks
    // both the field and the click binding.
    view = finder.findRequiredView(source, R.id.tv_match_search, "field 'tvMatchSearch' and method 'onClick'");
    target.tvMatchSearch = finder.castView(view, R.id.tv_match_search, "field 'tvMatchSearch'");
    // DebouncingOnClickListener drops taps that arrive before ButterKnife re-enables clicks on the
    // next main-thread pass. The enabled flag is shared, so a quick double tap, or a tap on
    // another debounced view in that window, yields a single doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // All four listeners call the same onClick, which tells the views apart by view id, so the
        // ids bound here must match its cases.
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.tv_pass_and_update_telephone, "field 'tvPassAndUpdateTelephone' and method 'onClick'");
    target.tvPassAndUpdateTelephone = finder.castView(view, R.id.tv_pass_and_update_telephone, "field 'tvPassAndUpdateTelephone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // For tv_unpass this listener does not last. The activity's initView later calls
    // setOnClickListener on this view with the activity itself (pending requests) or with null
    // (passed and refused ones), and that replaces it.
    view = finder.findRequiredView(source, R.id.tv_unpass, "field 'tvUnpass' and method 'onClick'");
    target.tvUnpass = finder.castView(view, R.id.tv_unpass, "field 'tvUnpass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
    // The whole applicant row is clickable; onClick opens the applicant's profile only when the
    // request has a user id.
    view = finder.findRequiredView(source, R.id.ll_user_lay, "field 'llUserLay' and method 'onClick'");
    target.llUserLay = finder.castView(view, R.id.ll_user_lay, "field 'llUserLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // operation_lay and operation_user_lay are toggled together by fillData and are shown only
    // when the request has a handle time.
    view = finder.findRequiredView(source, R.id.operation_lay, "field 'operation_lay'");
    target.operation_lay = finder.castView(view, R.id.operation_lay, "field 'operation_lay'");
    view = finder.findRequiredView(source, R.id.operation_user_lay, "field 'operation_user_lay'");
    target.operation_user_lay = finder.castView(view, R.id.operation_user_lay, "field 'operation_user_lay'");
    view = finder.findRequiredView(source, R.id.operation_user_value, "field 'operation_user_value'");
    target.operation_user_value = finder.castView(view, R.id.operation_user_value, "field 'operation_user_value'");
  }

  /**
   * Clears every field assigned in bind so the activity no longer holds the views; the listeners
   * attached in bind stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.scroll_view = null;
    target.civIcon = null;
    target.tvNickname = null;
    target.tvLastApplyTimeValue = null;
    target.tv_handle_time = null;
    target.tv_handle_time_value = null;
    target.tvTrueName = null;
    target.tvGenderAndIdType = null;
    target.stu_type_lay = null;
    target.tv_stuType_value = null;
    target.tvTelephone = null;
    target.tvSchoolName = null;
    target.tv_faculty = null;
    target.tvFacultyValue = null;
    target.major_layout = null;
    target.tvMajorValue = null;
    target.class_layout = null;
    target.tvClassValue = null;
    target.tvEduStartDateValue = null;
    target.tv_card_num_value = null;
    target.tvStudentNum = null;
    target.tvStudentNumValue = null;
    target.tvIdentifyValue = null;
    target.position_lay = null;
    target.tvPositionValue = null;
    target.tv_more_value = null;
    target.reason_layout = null;
    target.tv_reason_value = null;
    target.hsvImages = null;
    target.tvMatchSearch = null;
    target.listview = null;
    target.tvPassAndUpdateTelephone = null;
    target.tvUnpass = null;
    target.tvNoData = null;
    target.llUserLay = null;
    target.operation_lay = null;
    target.operation_user_lay = null;
    target.operation_user_value = null;
  }
}
