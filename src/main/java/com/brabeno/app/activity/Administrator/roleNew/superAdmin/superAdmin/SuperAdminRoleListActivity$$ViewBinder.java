/*
 * Connects the tv_titlebar_right view of a SuperAdminRoleListActivity to its no-argument onClick()
 * through a DebouncingOnClickListener, which ignores rapid repeat taps; findRequiredView throws if
 * the layout lacks that view.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.superAdmin;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

@SuppressWarnings({"unchecked", "RedundantCast"})
public class SuperAdminRoleListActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.roleNew.superAdmin.superAdmin.SuperAdminRoleListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_titlebar_right, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick();
        }
      });
  }

  // Nothing is released here because no view reference is stored on the target.
  @Override
  public void unbind(T target) {
  }
}
