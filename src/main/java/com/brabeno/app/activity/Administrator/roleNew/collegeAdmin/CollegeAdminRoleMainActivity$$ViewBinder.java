/*
 * Connects CollegeAdminRoleMainActivity to its layout. bind finds the two count labels and stores
 * them in the activity's fields, then gives both row containers click listeners that forward to
 * the activity's onClick. unbind clears the label fields again.
 */
package com.brabeno.app.activity.Administrator.roleNew.collegeAdmin;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class CollegeAdminRoleMainActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.roleNew.collegeAdmin.CollegeAdminRoleMainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from the layout, so removing any of these four
   * ids from the layout breaks binding as soon as the screen opens.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.tvManageCount = finder.castView((View) finder.findRequiredView(source, R.id.tvManageCount, "field 'tvManageCount'"), R.id.tvManageCount, "field 'tvManageCount'");
    target.tvDistributeCount = finder.castView((View) finder.findRequiredView(source, R.id.tvDistributeCount, "field 'tvDistributeCount'"), R.id.tvDistributeCount, "field 'tvDistributeCount'");
    view = (View) finder.findRequiredView(source, R.id.llManage, "method 'onClick'");
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a fast
    // double tap opens only one screen.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.llDistribute, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only the two label fields are cleared; the listeners attached in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.tvManageCount = null;
    target.tvDistributeCount = null;
  }
}
