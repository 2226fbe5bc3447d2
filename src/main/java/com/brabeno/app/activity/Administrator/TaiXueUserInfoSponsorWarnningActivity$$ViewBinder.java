/*
 * Looks up the five views of the warning screen in the given source, stores each in the matching
 * field of the target activity, and routes clicks on the title bar's right-hand text to the
 * activity's onClick; unbind clears the same five fields.
 */
package com.brabeno.app.activity.Administrator;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class TaiXueUserInfoSponsorWarnningActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.TaiXueUserInfoSponsorWarnningActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_titlebar_title, "field 'tvTitlebarTitle'");
    target.tvTitlebarTitle = finder.castView(view, R.id.tv_titlebar_title, "field 'tvTitlebarTitle'");
    // Only this view gets a click listener; its description string names both the field and the
    // method, so if the view is missing the error says what depended on it.
    view = finder.findRequiredView(source, R.id.tv_titlebar_right, "field 'tvTitlebarRight' and method 'onClick'");
    target.tvTitlebarRight = finder.castView(view, R.id.tv_titlebar_right, "field 'tvTitlebarRight'");
    // The debouncing wrapper ignores a click that arrives while an earlier one is still being
    // handled, so a double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_warnning_target, "field 'tvWarnningTarget'");
    target.tvWarnningTarget = finder.castView(view, R.id.tv_warnning_target, "field 'tvWarnningTarget'");
    view = finder.findRequiredView(source, R.id.tv_warnning_sam, "field 'tvWarnningSam'");
    target.tvWarnningSam = finder.castView(view, R.id.tv_warnning_sam, "field 'tvWarnningSam'");
    view = finder.findRequiredView(source, R.id.et_warnning_reason, "field 'etWarnningReason'");
    target.etWarnningReason = finder.castView(view, R.id.et_warnning_reason, "field 'etWarnningReason'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitlebarTitle = null;
    target.tvTitlebarRight = null;
    target.tvWarnningTarget = null;
    target.tvWarnningSam = null;
    target.etWarnningReason = null;
  }
}
