/*
 * Connects RoleCreateActivity_NEW to its layout. bind looks up eight views by resource id and
 * stores them in the activity's fields. It then routes clicks on the permission-count row and the
 * title-bar right button to the activity's onClick. unbind clears the same eight fields so the
 * activity keeps no view references; the click listeners stay on the views.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.roleTemplateManager;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class RoleCreateActivity_NEW$$ViewBinder<T extends RoleCreateActivity_NEW> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is not found in the
    // source, so every listed id must exist in the layout. castView then checks that the view has
    // the expected type.
    target.etName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.etName, "field 'etName'"), R.id.etName, "field 'etName'");
    target.etSort = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.etSort, "field 'etSort'"), R.id.etSort, "field 'etSort'");
    target.rbNormal = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rbNormal, "field 'rbNormal'"), R.id.rbNormal, "field 'rbNormal'");
    target.rbPrivate = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rbPrivate, "field 'rbPrivate'"), R.id.rbPrivate, "field 'rbPrivate'");
    target.rgType = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.rgType, "field 'rgType'"), R.id.rgType, "field 'rgType'");
    target.tvPermissionCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvPermissionCount, "field 'tvPermissionCount'"), R.id.tvPermissionCount, "field 'tvPermissionCount'");
    target.etDesc = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.etDesc, "field 'etDesc'"), R.id.etDesc, "field 'etDesc'");
    target.llRoleType = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llRoleType, "field 'llRoleType'"), R.id.llRoleType, "field 'llRoleType'");
    view = (View) finder.findRequiredView(source, R.id.llPermissionCount, "method 'onClick'");
    // DebouncingOnClickListener ignores a click that follows another almost at once, which keeps a
    // quick double tap from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The title-bar right button is the submit button, so it shares the same onClick and the same
    // debouncing as the permission row.
    view = (View) finder.findRequiredView(source, R.id.tv_titlebar_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etName = null;
    target.etSort = null;
    target.rbNormal = null;
    target.rbPrivate = null;
    target.rgType = null;
    target.tvPermissionCount = null;
    target.etDesc = null;
    target.llRoleType = null;
  }
}
