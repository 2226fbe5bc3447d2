/*
 * Gives each history row's holder its six text views. bind handles the ids one after another,
 * finding each view in the source, casting it to the field's type and storing it; unbind sets the
 * same six fields back to null. ButterKnife.bind in the holder's constructor reaches this binder
 * once per inflated row, so a recycled row keeps the references found when it was first inflated.
 * Every lookup is required, so a row layout missing any of these ids fails during binding instead
 * of leaving a field null.
 */
package com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ApproveApplyHistoryActivity$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.ApproveApplyHistoryActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_tip, "field 'itemTip'");
    target.itemTip = finder.castView(view, R.id.item_tip, "field 'itemTip'");
    view = finder.findRequiredView(source, R.id.item_time, "field 'itemTime'");
    target.itemTime = finder.castView(view, R.id.item_time, "field 'itemTime'");
    view = finder.findRequiredView(source, R.id.item_address, "field 'itemAddress'");
    target.itemAddress = finder.castView(view, R.id.item_address, "field 'itemAddress'");
    view = finder.findRequiredView(source, R.id.item_approve_name, "field 'itemApproveName'");
    target.itemApproveName = finder.castView(view, R.id.item_approve_name, "field 'itemApproveName'");
    view = finder.findRequiredView(source, R.id.item_approve_result, "field 'itemApproveResult'");
    target.itemApproveResult = finder.castView(view, R.id.item_approve_result, "field 'itemApproveResult'");
    view = finder.findRequiredView(source, R.id.item_approve_reason, "field 'itemApproveReason'");
    target.itemApproveReason = finder.castView(view, R.id.item_approve_reason, "field 'itemApproveReason'");
  }

  @Override public void unbind(T target) {
    target.itemTip = null;
    target.itemTime = null;
    target.itemAddress = null;
    target.itemApproveName = null;
    target.itemApproveResult = null;
    target.itemApproveReason = null;
  }
}
