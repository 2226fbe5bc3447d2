/*
 * Wires SuperAdminPeopleListAluActivity to its layout. bind finds the title text view and stores
 * it in the activity's field. It also puts a debounced click handler on the right title view that
 * calls the activity's onClick.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.superAdmin;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class SuperAdminPeopleListAluActivity$$ViewBinder<T extends SuperAdminPeopleListAluActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_titlebar_title, "field 'tvTitlebarTitle'");
    target.tvTitlebarTitle = finder.castView(view, R.id.tv_titlebar_title, "field 'tvTitlebarTitle'");
    view = finder.findRequiredView(source, R.id.tv_titlebar_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Only the field is cleared; the click listener set in bind stays on its view.
   */
  @Override public void unbind(T target) {
    target.tvTitlebarTitle = null;
  }
}
