/*
 * Connects TraineePostAddActivity's annotated fields to the views of its inflated layout and
 * routes clicks on two of them to onViewClicked. bind looks up, casts and assigns each view in
 * turn, then attaches debounced click listeners to the back button and the right-hand text. unbind
 * clears the same eight fields after teardown.
 */
package com.brabeno.app.activity.TraineeManage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

public class TraineePostAddActivity$$ViewBinder<T extends com.brabeno.app.activity.TraineeManage.TraineePostAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, so a missing view is reported
    // with everything that depends on it.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // A DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap on the back button calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // titleTxt is looked up through the imported io.rong.imkit R. Most other IDs are written with
    // the app's own R.
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onViewClicked'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    // Both listeners call the same onViewClicked, which tells them apart by view ID, so repeated
    // taps on submit are debounced too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEditorInfo = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.tv_editor_info, "field 'tvEditorInfo'"), com.brabeno.app.R.id.tv_editor_info, "field 'tvEditorInfo'");
    target.etPostName = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.et_post_name, "field 'etPostName'"), com.brabeno.app.R.id.et_post_name, "field 'etPostName'");
    target.etHours = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.et_hours, "field 'etHours'"), com.brabeno.app.R.id.et_hours, "field 'etHours'");
    target.etSortNum = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.et_sort_num, "field 'etSortNum'"), com.brabeno.app.R.id.et_sort_num, "field 'etSortNum'");
    target.etRemark = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.et_remark, "field 'etRemark'"), com.brabeno.app.R.id.et_remark, "field 'etRemark'");
  }

  @Override
  public void unbind(T target) {
    // Any field added to bind needs a matching null here.
    target.leftButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.tvEditorInfo = null;
    target.etPostName = null;
    target.etHours = null;
    target.etSortNum = null;
    target.etRemark = null;
  }
}
