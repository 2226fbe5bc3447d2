/*
 * Connects the refund screen's layout views to the activity's fields. bind looks up each required
 * view by ID in the source, casts it to the field's widget type and assigns it. unbind sets the
 * same eleven fields back to null. The layout must already be set on the source when bind runs,
 * because every lookup is required.
 */
package com.brabeno.app.activity.BusinessCircleClient.order;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class ApplyRefundActivity$$ViewBinder<T extends com.brabeno.app.activity.BusinessCircleClient.order.ApplyRefundActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a missing ID stops binding with an error naming the
   * field from its description string. The cast step reports a view of the wrong type under that
   * same description.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup and then handed to the cast that follows it.
    View view;
    // The first three IDs come from the io.rong.imkit R class and the rest from the app's own R
    // class, so the layout needs views carrying both sets of IDs.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = (ImageButton) finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.titleTxt, "field 'title'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = (TextView) finder.castView(view, R.id.right_text, "field 'right_text'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_apply_refund_reason, "field 'll_apply_refund_reason'");
    target.ll_apply_refund_reason = (RelativeLayout) finder.castView(view, com.brabeno.app.R.id.ll_apply_refund_reason, "field 'll_apply_refund_reason'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.apply_refund_reason_tv, "field 'apply_refund_reason_tv'");
    target.apply_refund_reason_tv = (TextView) finder.castView(view, com.brabeno.app.R.id.apply_refund_reason_tv, "field 'apply_refund_reason_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.refund_fee_et, "field 'refund_fee_et'");
    target.refund_fee_et = (EditText) finder.castView(view, com.brabeno.app.R.id.refund_fee_et, "field 'refund_fee_et'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.refund_tip_tv, "field 'refund_tip_tv'");
    target.refund_tip_tv = (TextView) finder.castView(view, com.brabeno.app.R.id.refund_tip_tv, "field 'refund_tip_tv'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.remark, "field 'remark'");
    target.remark = (EditText) finder.castView(view, com.brabeno.app.R.id.remark, "field 'remark'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.upload_photo_gridview, "field 'upload_photo_gridview'");
    target.upload_photo_gridview = (GridView) finder.castView(view, com.brabeno.app.R.id.upload_photo_gridview, "field 'upload_photo_gridview'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.user_phone, "field 'userPhone'");
    target.userPhone = (TextView) finder.castView(view, com.brabeno.app.R.id.user_phone, "field 'userPhone'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.commit_apply, "field 'commitApply'");
    target.commitApply = (TextView) finder.castView(view, com.brabeno.app.R.id.commit_apply, "field 'commitApply'");
  }

  /**
   * Clears every field that bind assigned, so the target keeps no references to the views once
   * unbound.
   */
  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.title = null;
    target.right_text = null;
    target.ll_apply_refund_reason = null;
    target.apply_refund_reason_tv = null;
    target.refund_fee_et = null;
    target.refund_tip_tv = null;
    target.remark = null;
    target.upload_photo_gridview = null;
    target.userPhone = null;
    target.commitApply = null;
  }
}
