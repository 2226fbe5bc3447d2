/*
 * Finds every view of one step row by resource id and stores it on a ProcessAdapter.ViewHolder,
 * searching only inside the row view passed as source. The fields form one block per step kind
 * (apply, pass, refuse, return, wait-audit, wait-return and cancel), each a container layout plus
 * its texts or image, along with the row's shared line, title and icon views. ViewHolder's
 * constructor runs bind once for each newly inflated row, and unbind nulls the same set.
 */
package com.brabeno.app.activity.CollegeApartment.keyBorrow;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class KeyBorrowSimpleDetailActivity$ProcessAdapter$ViewHolder$$ViewBinder<T extends KeyBorrowSimpleDetailActivity.ProcessAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * All twenty-seven lookups are required. If any id is missing from the row layout, or is not the
   * field's view type, inflating the first row fails, not just rows of the step kind that uses
   * that view. Views are therefore bound for all seven step kinds even though getView shows only
   * one block per row.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = finder.castView(view, R.id.line, "field 'line'");
    // The same id, tv_title, is bound by the activity for its screen title. Here the search is
    // limited to the row view, so this field gets the row's own title view, the one that carries
    // the step icon.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // img holds the vertical connector image that getView switches between top, centre and bottom
    // drawables according to the row's position.
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.tv_return_time, "field 'tvReturnTime'");
    target.tvReturnTime = finder.castView(view, R.id.tv_return_time, "field 'tvReturnTime'");
    view = finder.findRequiredView(source, R.id.tv_return_borrow_time, "field 'tvReturnBorrowTime'");
    target.tvReturnBorrowTime = finder.castView(view, R.id.tv_return_borrow_time, "field 'tvReturnBorrowTime'");
    view = finder.findRequiredView(source, R.id.tv_return_operator, "field 'tvReturnOperator'");
    target.tvReturnOperator = finder.castView(view, R.id.tv_return_operator, "field 'tvReturnOperator'");
    // The return container is bound after its three texts. Order does not matter to bind, since
    // each lookup is independent, but keeping each block together makes it easier to match against
    // the layout.
    view = finder.findRequiredView(source, R.id.step_return_layout, "field 'stepReturnLayout'");
    target.stepReturnLayout = finder.castView(view, R.id.step_return_layout, "field 'stepReturnLayout'");
    view = finder.findRequiredView(source, R.id.tv_refuse_time, "field 'tvRefuseTime'");
    target.tvRefuseTime = finder.castView(view, R.id.tv_refuse_time, "field 'tvRefuseTime'");
    view = finder.findRequiredView(source, R.id.tv_refuse_reason, "field 'tvRefuseReason'");
    target.tvRefuseReason = finder.castView(view, R.id.tv_refuse_reason, "field 'tvRefuseReason'");
    view = finder.findRequiredView(source, R.id.tv_refuse_operator, "field 'tvRefuseOperator'");
    target.tvRefuseOperator = finder.castView(view, R.id.tv_refuse_operator, "field 'tvRefuseOperator'");
    view = finder.findRequiredView(source, R.id.step_refuse_layout, "field 'stepRefuseLayout'");
    target.stepRefuseLayout = finder.castView(view, R.id.step_refuse_layout, "field 'stepRefuseLayout'");
    view = finder.findRequiredView(source, R.id.tv_pass_paper, "field 'tvPassPaper'");
    target.tvPassPaper = finder.castView(view, R.id.tv_pass_paper, "field 'tvPassPaper'");
    // paperPic shows the pass step's deposit-document thumbnail, and getView may attach a click
    // listener to it that opens the full image.
    view = finder.findRequiredView(source, R.id.paper_pic, "field 'paperPic'");
    target.paperPic = finder.castView(view, R.id.paper_pic, "field 'paperPic'");
    view = finder.findRequiredView(source, R.id.tv_pass_time, "field 'tvPassTime'");
    target.tvPassTime = finder.castView(view, R.id.tv_pass_time, "field 'tvPassTime'");
    view = finder.findRequiredView(source, R.id.tv_pass_operator, "field 'tvPassOperator'");
    target.tvPassOperator = finder.castView(view, R.id.tv_pass_operator, "field 'tvPassOperator'");
    view = finder.findRequiredView(source, R.id.step_pass_layout, "field 'stepPassLayout'");
    target.stepPassLayout = finder.castView(view, R.id.step_pass_layout, "field 'stepPassLayout'");
    view = finder.findRequiredView(source, R.id.tv_apply_name, "field 'tvApplyName'");
    target.tvApplyName = finder.castView(view, R.id.tv_apply_name, "field 'tvApplyName'");
    view = finder.findRequiredView(source, R.id.tv_apply_time, "field 'tvApplyTime'");
    target.tvApplyTime = finder.castView(view, R.id.tv_apply_time, "field 'tvApplyTime'");
    view = finder.findRequiredView(source, R.id.tv_apply_reason, "field 'tvApplyReason'");
    target.tvApplyReason = finder.castView(view, R.id.tv_apply_reason, "field 'tvApplyReason'");
    view = finder.findRequiredView(source, R.id.step_apply_layout, "field 'stepApplyLayout'");
    target.stepApplyLayout = finder.castView(view, R.id.step_apply_layout, "field 'stepApplyLayout'");
    // The wait-audit container has no child fields here, because getView only shows or hides it.
    view = finder.findRequiredView(source, R.id.step_wait_audit_layout, "field 'stepWaitAuditLayout'");
    target.stepWaitAuditLayout = finder.castView(view, R.id.step_wait_audit_layout, "field 'stepWaitAuditLayout'");
    view = finder.findRequiredView(source, R.id.tv_wait_borrow_time, "field 'tvWaitBorrowTime'");
    target.tvWaitBorrowTime = finder.castView(view, R.id.tv_wait_borrow_time, "field 'tvWaitBorrowTime'");
    view = finder.findRequiredView(source, R.id.step_wait_return_layout, "field 'stepWaitReturnLayout'");
    target.stepWaitReturnLayout = finder.castView(view, R.id.step_wait_return_layout, "field 'stepWaitReturnLayout'");
    view = finder.findRequiredView(source, R.id.step_cancel_layout, "field 'stepCancelLayout'");
    target.stepCancelLayout = finder.castView(view, R.id.step_cancel_layout, "field 'stepCancelLayout'");
    // The resource id tv_cancel_time is bound to a field named tvCancelBorrowTime. When renaming
    // either one, search for both spellings.
    view = finder.findRequiredView(source, R.id.tv_cancel_time, "field 'tvCancelBorrowTime'");
    target.tvCancelBorrowTime = finder.castView(view, R.id.tv_cancel_time, "field 'tvCancelBorrowTime'");
    // tvOrderTime and tvKeyInfo are filled and toggled only by the apply-step case in getView, but
    // they are bound for every row like all the other fields.
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.tv_key_info, "field 'tvKeyInfo'");
    target.tvKeyInfo = finder.castView(view, R.id.tv_key_info, "field 'tvKeyInfo'");
  }

  /**
   * unbind nulls exactly the fields bind set. A field added to one method must be added to the
   * other, or a view reference stays behind after unbind.
   */
  @Override public void unbind(T target) {
    target.line = null;
    target.tvTitle = null;
    target.img = null;
    target.tvReturnTime = null;
    target.tvReturnBorrowTime = null;
    target.tvReturnOperator = null;
    target.stepReturnLayout = null;
    target.tvRefuseTime = null;
    target.tvRefuseReason = null;
    target.tvRefuseOperator = null;
    target.stepRefuseLayout = null;
    target.tvPassPaper = null;
    target.paperPic = null;
    target.tvPassTime = null;
    target.tvPassOperator = null;
    target.stepPassLayout = null;
    target.tvApplyName = null;
    target.tvApplyTime = null;
    target.tvApplyReason = null;
    target.stepApplyLayout = null;
    target.stepWaitAuditLayout = null;
    target.tvWaitBorrowTime = null;
    target.stepWaitReturnLayout = null;
    target.stepCancelLayout = null;
    target.tvCancelBorrowTime = null;
    target.tvOrderTime = null;
    target.tvKeyInfo = null;
  }
}
