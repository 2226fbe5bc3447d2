/*
 * Fills a stage grid cell holder's two text fields from the cell view passed as source, and fails
 * if either id is missing from the layout; unbind clears both fields so the holder no longer
 * refers to the views.
 */
package com.brabeno.app.activity.TraineeManage;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class TeacherTraineeStudentListActivity$RecAdapter$RecViewHolder$$ViewBinder<T extends com.brabeno.app.activity.TraineeManage.TeacherTraineeStudentListActivity.RecAdapter.RecViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_stage_name, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.item_stage_name, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.item_state, "field 'itemState'");
    target.itemState = finder.castView(view, R.id.item_state, "field 'itemState'");
  }

  @Override
  public void unbind(T target) {
    target.itemName = null;
    target.itemState = null;
  }
}
