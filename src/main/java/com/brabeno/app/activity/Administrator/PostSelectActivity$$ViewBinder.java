/*
 * Connects the five views that PostSelectActivity uses to their fields and later clears them. bind
 * looks up each view by id in the source and casts it to the field's type, and findRequiredView
 * fails at once if a layout lacks one of these ids. unbind nulls the same five fields, so the
 * activity stops holding view references once unbinding runs.
 */
package com.brabeno.app.activity.Administrator;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class PostSelectActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.PostSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lvLeft, "field 'lvLeft'");
    target.lvLeft = finder.castView(view, R.id.lvLeft, "field 'lvLeft'");
    view = finder.findRequiredView(source, R.id.lvRight, "field 'lvRight'");
    target.lvRight = finder.castView(view, R.id.lvRight, "field 'lvRight'");
    view = finder.findRequiredView(source, R.id.reset_top_btn, "field 'resetBtn'");
    target.resetBtn = finder.castView(view, R.id.reset_top_btn, "field 'resetBtn'");
    view = finder.findRequiredView(source, R.id.selected_top_btn, "field 'selectedBtn'");
    target.selectedBtn = finder.castView(view, R.id.selected_top_btn, "field 'selectedBtn'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.lvLeft = null;
    target.lvRight = null;
    target.resetBtn = null;
    target.selectedBtn = null;
  }
}
