/*
 * Connects CheckRoleActivity to its layout. bind stores the three edit fields, the two count
 * labels, the user list and the title-bar right label in the activity's fields. It also makes the
 * title-bar label and the permission-count row forward clicks to the activity's onClick. unbind
 * nulls every field that bind stored, but the listeners stay on the views.
 */
package com.brabeno.app.activity.Administrator.roleNew.collegeAdmin.roleTemplateManager;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.ListViewForScrollView;

public class CheckRoleActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.roleNew.collegeAdmin.roleTemplateManager.CheckRoleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so each of these ids must exist in the inflated layout or binding
   * fails when the screen opens.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.etName = finder.castView((View) finder.findRequiredView(source, R.id.etName, "field 'etName'"), R.id.etName, "field 'etName'");
    target.etSort = finder.castView((View) finder.findRequiredView(source, R.id.etSort, "field 'etSort'"), R.id.etSort, "field 'etSort'");
    target.tvPermissionCount = finder.castView((View) finder.findRequiredView(source, R.id.tvPermissionCount, "field 'tvPermissionCount'"), R.id.tvPermissionCount, "field 'tvPermissionCount'");
    target.etDesc = finder.castView((View) finder.findRequiredView(source, R.id.etDesc, "field 'etDesc'"), R.id.etDesc, "field 'etDesc'");
    target.tvAuthedCount = finder.castView((View) finder.findRequiredView(source, R.id.tvAuthedCount, "field 'tvAuthedCount'"), R.id.tvAuthedCount, "field 'tvAuthedCount'");
    target.lvForSv = finder.castView((View) finder.findRequiredView(source, R.id.lvForSv, "field 'lvForSv'"), R.id.lvForSv, "field 'lvForSv'");
    // One lookup serves both as the field and as the click target, so the same view is stored and
    // wired; the description names both uses for the failure message.
    view = (View) finder.findRequiredView(source, R.id.tv_titlebar_right, "field 'tvTitlebarRight' and method 'onClick'");
    target.tvTitlebarRight = finder.castView(view, R.id.tv_titlebar_right, "field 'tvTitlebarRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // The permission-count row is wired only for clicks and is not stored in any field.
    view = (View) finder.findRequiredView(source, R.id.llPermissionCount, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  @Override public void unbind(T target) {
    target.etName = null;
    target.etSort = null;
    target.tvPermissionCount = null;
    target.etDesc = null;
    target.tvAuthedCount = null;
    target.lvForSv = null;
    target.tvTitlebarRight = null;
  }
}
