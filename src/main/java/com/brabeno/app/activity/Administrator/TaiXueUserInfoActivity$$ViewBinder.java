/*
 * Binds nine views of the profile activity by resource id. bind looks up each required view in
 * source through the Finder, casts it and stores it in the matching field of target. unbind sets
 * the same nine fields back to null.
 */
package com.brabeno.app.activity.Administrator;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * Type parameter T lets one binder serve the activity and its subclasses, since it only touches
 * fields that the activity declares.
 */
public class TaiXueUserInfoActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.TaiXueUserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the label that findRequiredView and castView use when reporting a
    // missing id or a wrong view type.
    view = finder.findRequiredView(source, R.id.tv_register_time, "field 'tvRegisterTime'");
    target.tvRegisterTime = finder.castView(view, R.id.tv_register_time, "field 'tvRegisterTime'");
    view = finder.findRequiredView(source, R.id.tv_disable_time, "field 'tvDisableTime'");
    target.tvDisableTime = finder.castView(view, R.id.tv_disable_time, "field 'tvDisableTime'");
    view = finder.findRequiredView(source, R.id.tv_last_login_time, "field 'tvLastLoginTime'");
    target.tvLastLoginTime = finder.castView(view, R.id.tv_last_login_time, "field 'tvLastLoginTime'");
    view = finder.findRequiredView(source, R.id.tv_login_num, "field 'tvLoginNum'");
    target.tvLoginNum = finder.castView(view, R.id.tv_login_num, "field 'tvLoginNum'");
    view = finder.findRequiredView(source, R.id.ll_register_time, "field 'llRegisterTime'");
    target.llRegisterTime = finder.castView(view, R.id.ll_register_time, "field 'llRegisterTime'");
    view = finder.findRequiredView(source, R.id.ll_disable_time, "field 'llDisableTime'");
    target.llDisableTime = finder.castView(view, R.id.ll_disable_time, "field 'llDisableTime'");
    view = finder.findRequiredView(source, R.id.ll_last_login_time, "field 'llLastLoginTime'");
    target.llLastLoginTime = finder.castView(view, R.id.ll_last_login_time, "field 'llLastLoginTime'");
    view = finder.findRequiredView(source, R.id.ll_login_num, "field 'llLoginNum'");
    target.llLoginNum = finder.castView(view, R.id.ll_login_num, "field 'llLoginNum'");
    view = finder.findRequiredView(source, R.id.ll_look_auth_button, "field 'llLookAuthButton'");
    target.llLookAuthButton = finder.castView(view, R.id.ll_look_auth_button, "field 'llLookAuthButton'");
  }

  /**
   * Clearing every bound field drops the target's references to its views, so they are not held
   * after unbind.
   */
  @Override
  public void unbind(T target) {
    target.tvRegisterTime = null;
    target.tvDisableTime = null;
    target.tvLastLoginTime = null;
    target.tvLoginNum = null;
    target.llRegisterTime = null;
    target.llDisableTime = null;
    target.llLastLoginTime = null;
    target.llLoginNum = null;
    target.llLookAuthButton = null;
  }
}
