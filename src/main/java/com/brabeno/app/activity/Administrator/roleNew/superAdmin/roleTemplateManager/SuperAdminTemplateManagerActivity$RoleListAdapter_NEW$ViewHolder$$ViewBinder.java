/*
 * Fills a role row's view holder from an inflated item view. Each of the six fields is looked up
 * by its id with findRequiredView, which fails when the id is absent, and is then cast to its
 * widget type. unbind sets all six fields back to null.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.roleTemplateManager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SuperAdminTemplateManagerActivity$RoleListAdapter_NEW$ViewHolder$$ViewBinder<T extends SuperAdminTemplateManagerActivity.RoleListAdapter_NEW.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * getView in the adapter assigns these same six views again by findViewById after the holder
   * constructor runs, so both paths must agree on ids and widget types.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llTitle, "field 'llTitle'");
    target.llTitle = (LinearLayout) finder.castView(view, R.id.llTitle, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.tvPrivateCount, "field 'tvPrivateCount'");
    target.tvPrivateCount = (TextView) finder.castView(view, R.id.tvPrivateCount, "field 'tvPrivateCount'");
    view = finder.findRequiredView(source, R.id.rlContent, "field 'rlContent'");
    target.rlContent = (RelativeLayout) finder.castView(view, R.id.rlContent, "field 'rlContent'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvCount, "field 'tvCount'");
    target.tvCount = (TextView) finder.castView(view, R.id.tvCount, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.tvRemark, "field 'tvRemark'");
    target.tvRemark = (TextView) finder.castView(view, R.id.tvRemark, "field 'tvRemark'");
  }

  @Override public void unbind(T target) {
    target.llTitle = null;
    target.tvPrivateCount = null;
    target.rlContent = null;
    target.tvName = null;
    target.tvCount = null;
    target.tvRemark = null;
  }
}
