/*
 * Binds the activity's menu icon for ButterKnife: bind finds the required iv_menu view in source,
 * casts it to ImageView and stores it in ivMenu, and unbind clears that field again.
 */
package com.brabeno.app.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class AlarmInfoActivity$$ViewBinder<T extends com.brabeno.app.activity.AlarmInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_menu, "field 'ivMenu'");
    target.ivMenu = (ImageView) finder.castView(view, R.id.iv_menu, "field 'ivMenu'");
  }

  @Override public void unbind(T target) {
    target.ivMenu = null;
  }
}
