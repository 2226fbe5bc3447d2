/*
 * Binds the activity's title bar views and list view from `source` into the target's fields. It
 * routes clicks on the left button and the right text to the target's `onClick`. `unbind` nulls
 * the same fields so the views are no longer held through them.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

public class SettingAuthStudentNextActivity$$ViewBinder<T extends SettingAuthStudentNextActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` throws when the id is absent, so the layout must contain every id bound
    // here; the description string only feeds that error message.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, com.brabeno.app.R.id.left_button, "field 'leftButton'");
    // `DebouncingOnClickListener` ignores rapid repeat clicks, so a quick double tap reaches
    // `onClick` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    target.titleBottom = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.title_bottom, "field 'titleBottom'"), com.brabeno.app.R.id.title_bottom, "field 'titleBottom'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_text, "field 'rightText' and method 'onClick'");
    target.rightText = finder.castView(view, com.brabeno.app.R.id.right_text, "field 'rightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.authList = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.auth_list, "field 'authList'"), com.brabeno.app.R.id.auth_list, "field 'authList'");
  }

  /**
   * Only the activity's references are cleared; the click listeners stay set on the views.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.titleBottom = null;
    target.rightText = null;
    target.authList = null;
  }
}
