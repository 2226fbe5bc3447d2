/*
 * Wires DistributeSelectOrgEmpActivity's views once its layout is set. bind looks up each required
 * view in source and casts it into the target's field. For the back button, the right-hand text
 * and the submit button it also attaches a debouncing click listener that forwards to
 * onViewClicked. unbind nulls the same six fields so the activity stops holding its views, and
 * none of those fields can be read before bind has run.
 */
package com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

public class DistributeSelectOrgEmpActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.roleNew.superAdmin.distribute.DistributeSelectOrgEmpActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the description string when the id is absent from source, so a
    // layout lacking any of these ids stops binding here.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // DebouncingOnClickListener drops repeated clicks posted before the previous one is handled,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // titleTxt is resolved through the imported R class, as are leftButton and rightText. The
    // other ids use com.brabeno.app.R.
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    target.titleBottom = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.title_bottom, "field 'titleBottom'"), com.brabeno.app.R.id.title_bottom, "field 'titleBottom'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onViewClicked'");
    target.rightText = finder.castView(view, R.id.right_text, "field 'rightText'");
    // All three listeners call the same onViewClicked, which tells them apart only by the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listView = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.auth_list, "field 'listView'"), com.brabeno.app.R.id.auth_list, "field 'listView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = finder.castView(view, com.brabeno.app.R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling each bound field lets the destroyed activity release its views; the listeners stay
    // on the views themselves.
    target.leftButton = null;
    target.titleTxt = null;
    target.titleBottom = null;
    target.rightText = null;
    target.listView = null;
    target.btnSubmit = null;
  }
}
