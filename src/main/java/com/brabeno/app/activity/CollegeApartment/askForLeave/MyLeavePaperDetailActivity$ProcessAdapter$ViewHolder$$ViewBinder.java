/*
 * Binds each view of one timeline row in ProcessAdapter's row layout to the matching ViewHolder
 * field, and clears them all again in unbind. The row layout holds eight step groups, step0Layout
 * to step7Layout, each with its own labels. ProcessAdapter.getView hides all eight and shows the
 * one that matches the record's status, so every group must be present in the layout even though a
 * row displays only one. ViewHolder's constructor triggers bind with the freshly inflated row as
 * the source.
 */
package com.brabeno.app.activity.CollegeApartment.askForLeave;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class MyLeavePaperDetailActivity$ProcessAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.askForLeave.MyLeavePaperDetailActivity.ProcessAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each id is required: findRequiredView fails with the quoted field description if the row
    // layout lacks it, and castView fails if the view is not of the field's type.
    View view;
    // line and tvTitle are bound here as well. img receives the top, center or bottom connector
    // image that getView picks by the row's position.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = finder.castView(view, R.id.line, "field 'line'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    // Fields for status 0, the submitted-request step inside step0Layout: label, time, applicant
    // name and phone.
    view = finder.findRequiredView(source, R.id.tv_start_apply, "field 'tvStartApply'");
    target.tvStartApply = finder.castView(view, R.id.tv_start_apply, "field 'tvStartApply'");
    view = finder.findRequiredView(source, R.id.tv_start_apply_time, "field 'tvStartApplyTime'");
    target.tvStartApplyTime = finder.castView(view, R.id.tv_start_apply_time, "field 'tvStartApplyTime'");
    view = finder.findRequiredView(source, R.id.tv_applier, "field 'tvApplier'");
    target.tvApplier = finder.castView(view, R.id.tv_applier, "field 'tvApplier'");
    view = finder.findRequiredView(source, R.id.tv_applier_phone, "field 'tvApplierPhone'");
    target.tvApplierPhone = finder.castView(view, R.id.tv_applier_phone, "field 'tvApplierPhone'");
    view = finder.findRequiredView(source, R.id.step_0_layout, "field 'step0Layout'");
    target.step0Layout = finder.castView(view, R.id.step_0_layout, "field 'step0Layout'");
    // Status 1, the approval step inside step1Layout: label, time, approver, phone and remark,
    // where an empty remark is replaced by a placeholder in getView.
    view = finder.findRequiredView(source, R.id.tv_apply_pass, "field 'tvApplyPass'");
    target.tvApplyPass = finder.castView(view, R.id.tv_apply_pass, "field 'tvApplyPass'");
    view = finder.findRequiredView(source, R.id.tv_approve_time, "field 'tvApproveTime'");
    target.tvApproveTime = finder.castView(view, R.id.tv_approve_time, "field 'tvApproveTime'");
    view = finder.findRequiredView(source, R.id.tv_approver, "field 'tvApprover'");
    target.tvApprover = finder.castView(view, R.id.tv_approver, "field 'tvApprover'");
    view = finder.findRequiredView(source, R.id.tv_approver_phone, "field 'tvApproverPhone'");
    target.tvApproverPhone = finder.castView(view, R.id.tv_approver_phone, "field 'tvApproverPhone'");
    view = finder.findRequiredView(source, R.id.tv_pass_remark, "field 'tvPassRemark'");
    target.tvPassRemark = finder.castView(view, R.id.tv_pass_remark, "field 'tvPassRemark'");
    view = finder.findRequiredView(source, R.id.step_1_layout, "field 'step1Layout'");
    target.step1Layout = finder.castView(view, R.id.step_1_layout, "field 'step1Layout'");
    // Status 2, the report-back step inside step2Layout, with the same time, person, phone and
    // remark fields as the approval step.
    view = finder.findRequiredView(source, R.id.tv_report_back, "field 'tvReportBack'");
    target.tvReportBack = finder.castView(view, R.id.tv_report_back, "field 'tvReportBack'");
    view = finder.findRequiredView(source, R.id.tv_report_back_time, "field 'tvReportBackTime'");
    target.tvReportBackTime = finder.castView(view, R.id.tv_report_back_time, "field 'tvReportBackTime'");
    view = finder.findRequiredView(source, R.id.tv_reporter, "field 'tvReporter'");
    target.tvReporter = finder.castView(view, R.id.tv_reporter, "field 'tvReporter'");
    view = finder.findRequiredView(source, R.id.tv_reporter_phone, "field 'tvReporterPhone'");
    target.tvReporterPhone = finder.castView(view, R.id.tv_reporter_phone, "field 'tvReporterPhone'");
    view = finder.findRequiredView(source, R.id.tv_report_remark, "field 'tvReportRemark'");
    target.tvReportRemark = finder.castView(view, R.id.tv_report_remark, "field 'tvReportRemark'");
    view = finder.findRequiredView(source, R.id.step_2_layout, "field 'step2Layout'");
    target.step2Layout = finder.castView(view, R.id.step_2_layout, "field 'step2Layout'");
    // Status 3, the refusal step inside step3Layout; tvRefuseReason is filled from the record's
    // remarks.
    view = finder.findRequiredView(source, R.id.tv_apply_refuse, "field 'tvApplyRefuse'");
    target.tvApplyRefuse = finder.castView(view, R.id.tv_apply_refuse, "field 'tvApplyRefuse'");
    view = finder.findRequiredView(source, R.id.tv_refuse_time, "field 'tvRefuseTime'");
    target.tvRefuseTime = finder.castView(view, R.id.tv_refuse_time, "field 'tvRefuseTime'");
    view = finder.findRequiredView(source, R.id.tv_refuser, "field 'tvRefuser'");
    target.tvRefuser = finder.castView(view, R.id.tv_refuser, "field 'tvRefuser'");
    view = finder.findRequiredView(source, R.id.tv_refuser_phone, "field 'tvRefuserPhone'");
    target.tvRefuserPhone = finder.castView(view, R.id.tv_refuser_phone, "field 'tvRefuserPhone'");
    view = finder.findRequiredView(source, R.id.tv_refuse_reason, "field 'tvRefuseReason'");
    target.tvRefuseReason = finder.castView(view, R.id.tv_refuse_reason, "field 'tvRefuseReason'");
    view = finder.findRequiredView(source, R.id.step_3_layout, "field 'step3Layout'");
    target.step3Layout = finder.castView(view, R.id.step_3_layout, "field 'step3Layout'");
    // Status 4, the completed step inside step4Layout, which has only a label and a time.
    view = finder.findRequiredView(source, R.id.tv_leave_finish, "field 'tvLeaveFinish'");
    target.tvLeaveFinish = finder.castView(view, R.id.tv_leave_finish, "field 'tvLeaveFinish'");
    view = finder.findRequiredView(source, R.id.tv_confirm_time, "field 'tvConfirmTime'");
    target.tvConfirmTime = finder.castView(view, R.id.tv_confirm_time, "field 'tvConfirmTime'");
    view = finder.findRequiredView(source, R.id.step_4_layout, "field 'step4Layout'");
    target.step4Layout = finder.castView(view, R.id.step_4_layout, "field 'step4Layout'");
    // Placeholder status 7, awaiting approval, shown in step5Layout with just its label, since the
    // placeholder record carries no time or person.
    view = finder.findRequiredView(source, R.id.tv_wait_approve, "field 'tvWaitApprove'");
    target.tvWaitApprove = finder.castView(view, R.id.tv_wait_approve, "field 'tvWaitApprove'");
    view = finder.findRequiredView(source, R.id.step_5_layout, "field 'step5Layout'");
    target.step5Layout = finder.castView(view, R.id.step_5_layout, "field 'step5Layout'");
    // Placeholder status 8, awaiting report-back, shown in step6Layout with just its label.
    view = finder.findRequiredView(source, R.id.tv_wait_report, "field 'tvWaitReport'");
    target.tvWaitReport = finder.castView(view, R.id.tv_wait_report, "field 'tvWaitReport'");
    view = finder.findRequiredView(source, R.id.step_6_layout, "field 'step6Layout'");
    target.step6Layout = finder.castView(view, R.id.step_6_layout, "field 'step6Layout'");
    // Status 5, the refused report-back, is shown in step7Layout, not step5Layout as its number
    // might suggest.
    view = finder.findRequiredView(source, R.id.tv_report_refuse, "field 'tvReportRefuse'");
    target.tvReportRefuse = finder.castView(view, R.id.tv_report_refuse, "field 'tvReportRefuse'");
    view = finder.findRequiredView(source, R.id.tv_report_refuse_time, "field 'tvReportRefuseTime'");
    target.tvReportRefuseTime = finder.castView(view, R.id.tv_report_refuse_time, "field 'tvReportRefuseTime'");
    view = finder.findRequiredView(source, R.id.tv_report_refuser, "field 'tvReportRefuser'");
    target.tvReportRefuser = finder.castView(view, R.id.tv_report_refuser, "field 'tvReportRefuser'");
    view = finder.findRequiredView(source, R.id.tv_report_refuser_phone, "field 'tvReportRefuserPhone'");
    target.tvReportRefuserPhone = finder.castView(view, R.id.tv_report_refuser_phone, "field 'tvReportRefuserPhone'");
    view = finder.findRequiredView(source, R.id.tv_report_refuse_reason, "field 'tvReportRefuseReason'");
    target.tvReportRefuseReason = finder.castView(view, R.id.tv_report_refuse_reason, "field 'tvReportRefuseReason'");
    view = finder.findRequiredView(source, R.id.step_7_layout, "field 'step7Layout'");
    target.step7Layout = finder.castView(view, R.id.step_7_layout, "field 'step7Layout'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field set by bind, in the same order, so the holder no longer keeps the row's
    // views.
    target.line = null;
    target.tvTitle = null;
    target.img = null;
    target.tvStartApply = null;
    target.tvStartApplyTime = null;
    target.tvApplier = null;
    target.tvApplierPhone = null;
    target.step0Layout = null;
    target.tvApplyPass = null;
    target.tvApproveTime = null;
    target.tvApprover = null;
    target.tvApproverPhone = null;
    target.tvPassRemark = null;
    target.step1Layout = null;
    target.tvReportBack = null;
    target.tvReportBackTime = null;
    target.tvReporter = null;
    target.tvReporterPhone = null;
    target.tvReportRemark = null;
    target.step2Layout = null;
    target.tvApplyRefuse = null;
    target.tvRefuseTime = null;
    target.tvRefuser = null;
    target.tvRefuserPhone = null;
    target.tvRefuseReason = null;
    target.step3Layout = null;
    target.tvLeaveFinish = null;
    target.tvConfirmTime = null;
    target.step4Layout = null;
    target.tvWaitApprove = null;
    target.step5Layout = null;
    target.tvWaitReport = null;
    target.step6Layout = null;
    target.tvReportRefuse = null;
    target.tvReportRefuseTime = null;
    target.tvReportRefuser = null;
    target.tvReportRefuserPhone = null;
    target.tvReportRefuseReason = null;
    target.step7Layout = null;
  }
}
