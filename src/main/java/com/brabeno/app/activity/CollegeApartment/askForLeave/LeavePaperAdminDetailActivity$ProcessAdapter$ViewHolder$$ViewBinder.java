package com.brabeno.app.activity.CollegeApartment.askForLeave;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * Binds the views of one timeline row. The lookup is rooted at the row view passed in by the
 * ViewHolder constructor. Ids such as tv_title therefore resolve inside the row, not in the
 * activity layout that uses the same id.
 */
public class LeavePaperAdminDetailActivity$ProcessAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.askForLeave.LeavePaperAdminDetailActivity.ProcessAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id here is required. apartment_leave_detail_step_list_item must contain all of them,
   * including all eight step blocks. Otherwise binding fails at the first missing id with the
   * quoted field name, before getView can use the row.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = (TextView) finder.castView(view, R.id.line, "field 'line'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = (ImageView) finder.castView(view, R.id.img, "field 'img'");
    view = (View) finder.findRequiredView(source, R.id.tv_start_apply, "field 'tvStartApply'");
    target.tvStartApply = (TextView) finder.castView(view, R.id.tv_start_apply, "field 'tvStartApply'");
    view = (View) finder.findRequiredView(source, R.id.tv_start_apply_time, "field 'tvStartApplyTime'");
    target.tvStartApplyTime = (TextView) finder.castView(view, R.id.tv_start_apply_time, "field 'tvStartApplyTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_applier, "field 'tvApplier'");
    target.tvApplier = (TextView) finder.castView(view, R.id.tv_applier, "field 'tvApplier'");
    view = (View) finder.findRequiredView(source, R.id.tv_applier_phone, "field 'tvApplierPhone'");
    target.tvApplierPhone = (TextView) finder.castView(view, R.id.tv_applier_phone, "field 'tvApplierPhone'");
    // Each step block is bound after its own label and detail views. getView hides all eight
    // blocks and then shows the single one matching the record's status.
    view = (View) finder.findRequiredView(source, R.id.step_0_layout, "field 'step0Layout'");
    target.step0Layout = (LinearLayout) finder.castView(view, R.id.step_0_layout, "field 'step0Layout'");
    view = (View) finder.findRequiredView(source, R.id.tv_apply_pass, "field 'tvApplyPass'");
    target.tvApplyPass = (TextView) finder.castView(view, R.id.tv_apply_pass, "field 'tvApplyPass'");
    view = (View) finder.findRequiredView(source, R.id.tv_approve_time, "field 'tvApproveTime'");
    target.tvApproveTime = (TextView) finder.castView(view, R.id.tv_approve_time, "field 'tvApproveTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_approver, "field 'tvApprover'");
    target.tvApprover = (TextView) finder.castView(view, R.id.tv_approver, "field 'tvApprover'");
    view = (View) finder.findRequiredView(source, R.id.tv_approver_phone, "field 'tvApproverPhone'");
    target.tvApproverPhone = (TextView) finder.castView(view, R.id.tv_approver_phone, "field 'tvApproverPhone'");
    view = (View) finder.findRequiredView(source, R.id.tv_pass_remark, "field 'tvPassRemark'");
    target.tvPassRemark = (TextView) finder.castView(view, R.id.tv_pass_remark, "field 'tvPassRemark'");
    view = (View) finder.findRequiredView(source, R.id.step_1_layout, "field 'step1Layout'");
    target.step1Layout = (LinearLayout) finder.castView(view, R.id.step_1_layout, "field 'step1Layout'");
    view = (View) finder.findRequiredView(source, R.id.tv_report_back, "field 'tvReportBack'");
    target.tvReportBack = (TextView) finder.castView(view, R.id.tv_report_back, "field 'tvReportBack'");
    view = (View) finder.findRequiredView(source, R.id.tv_report_back_time, "field 'tvReportBackTime'");
    target.tvReportBackTime = (TextView) finder.castView(view, R.id.tv_report_back_time, "field 'tvReportBackTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_reporter, "field 'tvReporter'");
    target.tvReporter = (TextView) finder.castView(view, R.id.tv_reporter, "field 'tvReporter'");
    view = (View) finder.findRequiredView(source, R.id.tv_reporter_phone, "field 'tvReporterPhone'");
    target.tvReporterPhone = (TextView) finder.castView(view, R.id.tv_reporter_phone, "field 'tvReporterPhone'");
    view = (View) finder.findRequiredView(source, R.id.tv_report_remark, "field 'tvReportRemark'");
    target.tvReportRemark = (TextView) finder.castView(view, R.id.tv_report_remark, "field 'tvReportRemark'");
    view = (View) finder.findRequiredView(source, R.id.step_2_layout, "field 'step2Layout'");
    target.step2Layout = (LinearLayout) finder.castView(view, R.id.step_2_layout, "field 'step2Layout'");
    view = (View) finder.findRequiredView(source, R.id.tv_apply_refuse, "field 'tvApplyRefuse'");
    target.tvApplyRefuse = (TextView) finder.castView(view, R.id.tv_apply_refuse, "field 'tvApplyRefuse'");
    view = (View) finder.findRequiredView(source, R.id.tv_refuse_time, "field 'tvRefuseTime'");
    target.tvRefuseTime = (TextView) finder.castView(view, R.id.tv_refuse_time, "field 'tvRefuseTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_refuser, "field 'tvRefuser'");
    target.tvRefuser = (TextView) finder.castView(view, R.id.tv_refuser, "field 'tvRefuser'");
    view = (View) finder.findRequiredView(source, R.id.tv_refuser_phone, "field 'tvRefuserPhone'");
    target.tvRefuserPhone = (TextView) finder.castView(view, R.id.tv_refuser_phone, "field 'tvRefuserPhone'");
    view = (View) finder.findRequiredView(source, R.id.tv_refuse_reason, "field 'tvRefuseReason'");
    target.tvRefuseReason = (TextView) finder.castView(view, R.id.tv_refuse_reason, "field 'tvRefuseReason'");
    view = (View) finder.findRequiredView(source, R.id.step_3_layout, "field 'step3Layout'");
    target.step3Layout = (LinearLayout) finder.castView(view, R.id.step_3_layout, "field 'step3Layout'");
    // Blocks 4 to 6 hold only a label, plus a time for block 4, which matches what getView fills
    // for statuses 4, 7 and 8.
    view = (View) finder.findRequiredView(source, R.id.tv_leave_finish, "field 'tvLeaveFinish'");
    target.tvLeaveFinish = (TextView) finder.castView(view, R.id.tv_leave_finish, "field 'tvLeaveFinish'");
    view = (View) finder.findRequiredView(source, R.id.tv_confirm_time, "field 'tvConfirmTime'");
    target.tvConfirmTime = (TextView) finder.castView(view, R.id.tv_confirm_time, "field 'tvConfirmTime'");
    view = (View) finder.findRequiredView(source, R.id.step_4_layout, "field 'step4Layout'");
    target.step4Layout = (LinearLayout) finder.castView(view, R.id.step_4_layout, "field 'step4Layout'");
    view = (View) finder.findRequiredView(source, R.id.tv_wait_approve, "field 'tvWaitApprove'");
    target.tvWaitApprove = (TextView) finder.castView(view, R.id.tv_wait_approve, "field 'tvWaitApprove'");
    view = (View) finder.findRequiredView(source, R.id.step_5_layout, "field 'step5Layout'");
    target.step5Layout = (LinearLayout) finder.castView(view, R.id.step_5_layout, "field 'step5Layout'");
    view = (View) finder.findRequiredView(source, R.id.tv_wait_report, "field 'tvWaitReport'");
    target.tvWaitReport = (TextView) finder.castView(view, R.id.tv_wait_report, "field 'tvWaitReport'");
    view = (View) finder.findRequiredView(source, R.id.step_6_layout, "field 'step6Layout'");
    target.step6Layout = (LinearLayout) finder.castView(view, R.id.step_6_layout, "field 'step6Layout'");
    // The step_7 block and its views are the ones getView fills for status 5, a rejected
    // report-back, not for status 7.
    view = (View) finder.findRequiredView(source, R.id.tv_report_refuse, "field 'tvReportRefuse'");
    target.tvReportRefuse = (TextView) finder.castView(view, R.id.tv_report_refuse, "field 'tvReportRefuse'");
    view = (View) finder.findRequiredView(source, R.id.tv_report_refuse_time, "field 'tvReportRefuseTime'");
    target.tvReportRefuseTime = (TextView) finder.castView(view, R.id.tv_report_refuse_time, "field 'tvReportRefuseTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_report_refuser, "field 'tvReportRefuser'");
    target.tvReportRefuser = (TextView) finder.castView(view, R.id.tv_report_refuser, "field 'tvReportRefuser'");
    view = (View) finder.findRequiredView(source, R.id.tv_report_refuser_phone, "field 'tvReportRefuserPhone'");
    target.tvReportRefuserPhone = (TextView) finder.castView(view, R.id.tv_report_refuser_phone, "field 'tvReportRefuserPhone'");
    view = (View) finder.findRequiredView(source, R.id.tv_report_refuse_reason, "field 'tvReportRefuseReason'");
    target.tvReportRefuseReason = (TextView) finder.castView(view, R.id.tv_report_refuse_reason, "field 'tvReportRefuseReason'");
    view = (View) finder.findRequiredView(source, R.id.step_7_layout, "field 'step7Layout'");
    target.step7Layout = (LinearLayout) finder.castView(view, R.id.step_7_layout, "field 'step7Layout'");
  }

  /**
   * Clears every field of the holder. getView reads these fields without null checks, so a row
   * whose holder was unbound must not be shown again.
   */
  @Override
  public void unbind(T target) {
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
