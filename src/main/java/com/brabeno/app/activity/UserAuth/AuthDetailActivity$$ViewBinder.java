/*
 * Binds AuthDetailActivity's view fields to views in a layout and later releases them. bind looks
 * up each id in source through the ButterKnife Finder, casts the view to the field's declared type
 * and stores it on target. The btn_edit and tv_bottom_button views also get a debouncing click
 * listener that forwards to target.onViewClicked. unbind nulls the same fields in the same order.
 * bind must run after the layout holding all these ids has been set, because every lookup is
 * required.
 */
package com.brabeno.app.activity.UserAuth;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.CustomHorizontalListView;

/**
 * T is bounded by AuthDetailActivity so the binder can write that class's package-visible fields
 * directly. ButterKnife.bind(this) in the activity finds this class by its name and calls bind
 * with the activity as both target and source.
 */
public class AuthDetailActivity$$ViewBinder<T extends com.brabeno.app.activity.UserAuth.AuthDetailActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The local is reused for every lookup; only the two clickable views need it after the cast,
    // to attach their listeners.
    View view;
    // The quoted description is used only to build the error message when the lookup or cast
    // fails.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    // btn_edit is both bound to a field and wired to a method, so its description names both. This
    // gives a clearer error if the view is missing.
    view = finder.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onViewClicked'");
    target.btnEdit = finder.castView(view, R.id.btn_edit, "field 'btnEdit'");
    // DebouncingOnClickListener ignores clicks on any debounced view until a runnable it posts has
    // run. A fast double tap therefore calls onViewClicked once, and EntireAuthActivity is not
    // started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        // target is final so the anonymous listener can capture it. The clicked view is passed on
        // so onViewClicked can switch on its id to tell the two buttons apart.
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iden_tv_usertype, "field 'idenTvUsertype'");
    target.idenTvUsertype = finder.castView(view, R.id.iden_tv_usertype, "field 'idenTvUsertype'");
    view = finder.findRequiredView(source, R.id.iden_tv_truename, "field 'idenTvTruename'");
    target.idenTvTruename = finder.castView(view, R.id.iden_tv_truename, "field 'idenTvTruename'");
    view = finder.findRequiredView(source, R.id.iden_tv_college, "field 'idenTvCollege'");
    target.idenTvCollege = finder.castView(view, R.id.iden_tv_college, "field 'idenTvCollege'");
    view = finder.findRequiredView(source, R.id.id_iv_sex, "field 'idIvSex'");
    target.idIvSex = finder.castView(view, R.id.id_iv_sex, "field 'idIvSex'");
    view = finder.findRequiredView(source, R.id.et_college_card_no, "field 'et_college_card_no'");
    target.et_college_card_no = finder.castView(view, R.id.et_college_card_no, "field 'et_college_card_no'");
    view = finder.findRequiredView(source, R.id.iden_tv_idNumber, "field 'idenTvIdNumber'");
    target.idenTvIdNumber = finder.castView(view, R.id.iden_tv_idNumber, "field 'idenTvIdNumber'");
    view = finder.findRequiredView(source, R.id.ll_stu_type, "field 'll_stu_type'");
    target.ll_stu_type = finder.castView(view, R.id.ll_stu_type, "field 'll_stu_type'");
    view = finder.findRequiredView(source, R.id.stu_type_tv, "field 'stu_type_tv'");
    target.stu_type_tv = finder.castView(view, R.id.stu_type_tv, "field 'stu_type_tv'");
    view = finder.findRequiredView(source, R.id.faculty_lay, "field 'faculty_lay'");
    target.faculty_lay = finder.castView(view, R.id.faculty_lay, "field 'faculty_lay'");
    view = finder.findRequiredView(source, R.id.et_faculty, "field 'et_faculty'");
    target.et_faculty = finder.castView(view, R.id.et_faculty, "field 'et_faculty'");
    view = finder.findRequiredView(source, R.id.department_lay, "field 'department_lay'");
    target.department_lay = finder.castView(view, R.id.department_lay, "field 'department_lay'");
    view = finder.findRequiredView(source, R.id.et_department, "field 'et_department'");
    target.et_department = finder.castView(view, R.id.et_department, "field 'et_department'");
    view = finder.findRequiredView(source, R.id.no_lay, "field 'no_lay'");
    target.no_lay = finder.castView(view, R.id.no_lay, "field 'no_lay'");
    view = finder.findRequiredView(source, R.id.iden_tv_number, "field 'idenTvNumber'");
    target.idenTvNumber = finder.castView(view, R.id.iden_tv_number, "field 'idenTvNumber'");
    view = finder.findRequiredView(source, R.id.emp_no_lay, "field 'emp_no_lay'");
    target.emp_no_lay = finder.castView(view, R.id.emp_no_lay, "field 'emp_no_lay'");
    view = finder.findRequiredView(source, R.id.et_emp_no, "field 'et_emp_no'");
    target.et_emp_no = finder.castView(view, R.id.et_emp_no, "field 'et_emp_no'");
    view = finder.findRequiredView(source, R.id.iden_tv_freshtime, "field 'idenTvFreshtime'");
    target.idenTvFreshtime = finder.castView(view, R.id.iden_tv_freshtime, "field 'idenTvFreshtime'");
    view = finder.findRequiredView(source, R.id.iden_tv_major, "field 'idenTvMajor'");
    target.idenTvMajor = finder.castView(view, R.id.iden_tv_major, "field 'idenTvMajor'");
    view = finder.findRequiredView(source, R.id.major_lay, "field 'majorLay'");
    target.majorLay = finder.castView(view, R.id.major_lay, "field 'majorLay'");
    view = finder.findRequiredView(source, R.id.iden_tv_class, "field 'idenTvClass'");
    target.idenTvClass = finder.castView(view, R.id.iden_tv_class, "field 'idenTvClass'");
    view = finder.findRequiredView(source, R.id.class_lay, "field 'classLay'");
    target.classLay = finder.castView(view, R.id.class_lay, "field 'classLay'");
    view = finder.findRequiredView(source, R.id.iden_tv_position, "field 'idenTvPosition'");
    target.idenTvPosition = finder.castView(view, R.id.iden_tv_position, "field 'idenTvPosition'");
    view = finder.findRequiredView(source, R.id.position_lay, "field 'positionLay'");
    target.positionLay = finder.castView(view, R.id.position_lay, "field 'positionLay'");
    view = finder.findRequiredView(source, R.id.more_et, "field 'more_et'");
    target.more_et = finder.castView(view, R.id.more_et, "field 'more_et'");
    // The cast target type comes from the field, here CustomHorizontalListView, not from the call,
    // so a layout that uses a different widget class fails at this line.
    view = finder.findRequiredView(source, R.id.iden_photo_gridview, "field 'idenPhotoGridview'");
    target.idenPhotoGridview = finder.castView(view, R.id.iden_photo_gridview, "field 'idenPhotoGridview'");
    view = finder.findRequiredView(source, R.id.auth_pics_num, "field 'authPicsNum'");
    target.authPicsNum = finder.castView(view, R.id.auth_pics_num, "field 'authPicsNum'");
    view = finder.findRequiredView(source, R.id.auth_pics_modi_btn, "field 'authPicsModiBtn'");
    target.authPicsModiBtn = finder.castView(view, R.id.auth_pics_modi_btn, "field 'authPicsModiBtn'");
    // The second clickable view follows the same pattern as btn_edit: bound to tvBottomButton and
    // routed to the same handler.
    view = finder.findRequiredView(source, R.id.tv_bottom_button, "field 'tvBottomButton' and method 'onViewClicked'");
    target.tvBottomButton = finder.castView(view, R.id.tv_bottom_button, "field 'tvBottomButton'");
    // This listener shares the debounce state with the btn_edit listener, so tapping both buttons
    // in quick succession delivers only the first tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_attachment_lay, "field 'llAttachmentLay'");
    target.llAttachmentLay = finder.castView(view, R.id.ll_attachment_lay, "field 'llAttachmentLay'");
    view = finder.findRequiredView(source, R.id.textView9, "field 'textView9'");
    target.textView9 = finder.castView(view, R.id.textView9, "field 'textView9'");
    view = finder.findRequiredView(source, R.id.all_input_lay, "field 'allInputLay'");
    target.allInputLay = finder.castView(view, R.id.all_input_lay, "field 'allInputLay'");
  }

  /**
   * Nulls every field that bind assigned, so the activity no longer holds its view references.
   * Code that reads any of these fields after this call gets null.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvStatus = null;
    target.btnEdit = null;
    target.idenTvUsertype = null;
    target.idenTvTruename = null;
    target.idenTvCollege = null;
    target.idIvSex = null;
    target.et_college_card_no = null;
    target.idenTvIdNumber = null;
    target.ll_stu_type = null;
    target.stu_type_tv = null;
    target.faculty_lay = null;
    target.et_faculty = null;
    target.department_lay = null;
    target.et_department = null;
    target.no_lay = null;
    target.idenTvNumber = null;
    target.emp_no_lay = null;
    target.et_emp_no = null;
    target.idenTvFreshtime = null;
    target.idenTvMajor = null;
    target.majorLay = null;
    target.idenTvClass = null;
    target.classLay = null;
    target.idenTvPosition = null;
    target.positionLay = null;
    target.more_et = null;
    target.idenPhotoGridview = null;
    target.authPicsNum = null;
    target.authPicsModiBtn = null;
    target.tvBottomButton = null;
    target.llAttachmentLay = null;
    target.textView9 = null;
    target.allInputLay = null;
  }
}
