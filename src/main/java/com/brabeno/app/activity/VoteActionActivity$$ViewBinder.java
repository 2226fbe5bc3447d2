/*
 * Connects VoteActionActivity's ivMenu field to the R.id.iv_menu view: bind looks the view up as
 * required and casts it to ImageView, and unbind sets the field back to null.
 */
package com.brabeno.app.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class VoteActionActivity$$ViewBinder<T extends com.brabeno.app.activity.VoteActionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_menu, "field 'ivMenu'");
    target.ivMenu = (ImageView) finder.castView(view, R.id.iv_menu, "field 'ivMenu'");
  }

  @Override public void unbind(T target) {
    target.ivMenu = null;
  }
}
