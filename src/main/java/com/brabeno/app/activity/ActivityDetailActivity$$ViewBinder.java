/*
 * Binds the activity detail screen's menu button: bind finds the required view with the
 * act_detail_menu_btn id, casts it and stores it in the target's field, and unbind clears that
 * field.
 */
package com.brabeno.app.activity;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class ActivityDetailActivity$$ViewBinder<T extends ActivityDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_detail_menu_btn, "field 'actDetailMenuBtn'");
    target.actDetailMenuBtn = finder.castView(view, R.id.act_detail_menu_btn, "field 'actDetailMenuBtn'");
  }

  @Override public void unbind(T target) {
    target.actDetailMenuBtn = null;
  }
}
