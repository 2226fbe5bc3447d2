/*
 * Attaches the activity's two count labels and two swipe lists to the views found in the source by
 * resource id, and routes clicks on the title bar's right view to target.onClick through a
 * debouncing listener. unbind clears only the four view fields; the click listener stays on its
 * view.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.roleTemplateManager;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class SuperAdminTemplateManagerActivity1$$ViewBinder<T extends SuperAdminTemplateManagerActivity1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from the source,
    // so the layout must contain every id bound here.
    view = finder.findRequiredView(source, R.id.tvNormalCount, "field 'tvNormalCount'");
    target.tvNormalCount = finder.castView(view, R.id.tvNormalCount, "field 'tvNormalCount'");
    view = finder.findRequiredView(source, R.id.xsmlvNormal, "field 'xsmlvNormal'");
    target.xsmlvNormal = finder.castView(view, R.id.xsmlvNormal, "field 'xsmlvNormal'");
    view = finder.findRequiredView(source, R.id.tvPrivateCount, "field 'tvPrivateCount'");
    target.tvPrivateCount = finder.castView(view, R.id.tvPrivateCount, "field 'tvPrivateCount'");
    view = finder.findRequiredView(source, R.id.xsmlvPrivate, "field 'xsmlvPrivate'");
    target.xsmlvPrivate = finder.castView(view, R.id.xsmlvPrivate, "field 'xsmlvPrivate'");
    view = finder.findRequiredView(source, R.id.tv_titlebar_right, "method 'onClick'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled, so one tap cannot open the create screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvNormalCount = null;
    target.xsmlvNormal = null;
    target.tvPrivateCount = null;
    target.xsmlvPrivate = null;
  }
}
