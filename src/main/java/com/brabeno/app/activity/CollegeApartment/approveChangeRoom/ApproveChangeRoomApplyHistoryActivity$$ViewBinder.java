/*
 * Connects the history screen's back button and list to the target activity: bind looks up each
 * view by id in the given source, casts it into the matching field, and unbind sets both fields
 * back to null. Both lookups are required, so the layout must contain both ids.
 */
package com.brabeno.app.activity.CollegeApartment.approveChangeRoom;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ApproveChangeRoomApplyHistoryActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.approveChangeRoom.ApproveChangeRoomApplyHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.history_list, "field 'historyList'");
    target.historyList = finder.castView(view, R.id.history_list, "field 'historyList'");
  }

  @Override public void unbind(T target) {
    target.leftButton = null;
    target.historyList = null;
  }
}
