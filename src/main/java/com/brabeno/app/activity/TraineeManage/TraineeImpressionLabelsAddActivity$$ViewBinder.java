/*
 * Looks up each widget of the impression-label form by resource id and stores it, cast, in the
 * matching field of the target activity. The back button, the right-hand title text and the
 * role-type row each get a debouncing click listener that forwards to the activity's single
 * onViewClicked handler. bind needs the content view to be set already, because findRequiredView
 * fails when an id is missing. unbind clears all nine fields so the activity stops holding its
 * views.
 */
package com.brabeno.app.activity.TraineeManage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

public class TraineeImpressionLabelsAddActivity$$ViewBinder<T extends com.brabeno.app.activity.TraineeManage.TraineeImpressionLabelsAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each setOnClickListener call attaches to the view
    // found just before it, so every lookup must stay next to its listener.
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // The debouncing wrapper hands the clicked view to onViewClicked, which tells the three
    // sources apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onViewClicked'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    // From here on the ids come from the app's own R class, while the ids above come from the
    // imported imkit R class.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.rb0, "field 'rb0'");
    target.rb0 = finder.castView(view, com.brabeno.app.R.id.rb0, "field 'rb0'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.rb1, "field 'rb1'");
    target.rb1 = finder.castView(view, com.brabeno.app.R.id.rb1, "field 'rb1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tb_if_open, "field 'tbIfOpen'");
    target.tbIfOpen = finder.castView(view, com.brabeno.app.R.id.tb_if_open, "field 'tbIfOpen'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_role_type, "field 'tvRoleType'");
    target.tvRoleType = finder.castView(view, com.brabeno.app.R.id.tv_role_type, "field 'tvRoleType'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.ll_role_type, "field 'llRoleType' and method 'onViewClicked'");
    target.llRoleType = finder.castView(view, com.brabeno.app.R.id.ll_role_type, "field 'llRoleType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.rightText = null;
    target.etName = null;
    target.rb0 = null;
    target.rb1 = null;
    target.tbIfOpen = null;
    target.tvRoleType = null;
    target.llRoleType = null;
  }
}
