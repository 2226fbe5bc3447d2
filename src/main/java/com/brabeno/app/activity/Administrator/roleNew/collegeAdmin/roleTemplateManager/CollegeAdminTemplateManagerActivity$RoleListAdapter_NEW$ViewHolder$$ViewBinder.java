/*
 * Fills the six view fields of a role row holder from the row view and clears them again on
 * unbind.
 */
package com.brabeno.app.activity.Administrator.roleNew.collegeAdmin.roleTemplateManager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class CollegeAdminTemplateManagerActivity$RoleListAdapter_NEW$ViewHolder$$ViewBinder<T extends CollegeAdminTemplateManagerActivity.RoleListAdapter_NEW.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent, so the row layout must contain all six ids. Every
   * row uses the same layout and switches between the title block and the content block, so both
   * blocks are always looked up.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llTitle, "field 'llTitle'");
    target.llTitle = finder.<LinearLayout>castView(view, R.id.llTitle, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.tvPrivateCount, "field 'tvPrivateCount'");
    target.tvPrivateCount = finder.<TextView>castView(view, R.id.tvPrivateCount, "field 'tvPrivateCount'");
    view = finder.findRequiredView(source, R.id.rlContent, "field 'rlContent'");
    target.rlContent = finder.<RelativeLayout>castView(view, R.id.rlContent, "field 'rlContent'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.<TextView>castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvCount, "field 'tvCount'");
    target.tvCount = finder.<TextView>castView(view, R.id.tvCount, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.tvRemark, "field 'tvRemark'");
    target.tvRemark = finder.<TextView>castView(view, R.id.tvRemark, "field 'tvRemark'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views; the holder must be bound
   * again before its fields are read.
   */
  @Override public void unbind(T target) {
    target.llTitle = null;
    target.tvPrivateCount = null;
    target.rlContent = null;
    target.tvName = null;
    target.tvCount = null;
    target.tvRemark = null;
  }
}
