/*
 * Wires UmbrellaUrgeActivity's views to its fields and click handler. bind looks up six views by
 * id in the given source, casts each into the matching field on the target, and attaches a
 * debouncing click listener to the close, cancel and urge views that forwards the tap to
 * onViewClicked. unbind clears the same six fields so the target no longer holds the views.
 */
package com.brabeno.app.activity.Umbrella;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class UmbrellaUrgeActivity$$ViewBinder<T extends UmbrellaUrgeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description rather than returning null when the id is
    // absent, so every id here must exist in the view tree passed as source.
    view = finder.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onViewClicked'");
    target.closeButton = finder.castView(view, R.id.close_button, "field 'closeButton'");
    // Each of the three clickable views gets its own listener instance, and all of them call
    // onViewClicked, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.tv_overtime_setting, "field 'tvOvertimeSetting'");
    target.tvOvertimeSetting = finder.castView(view, R.id.tv_overtime_setting, "field 'tvOvertimeSetting'");
    view = finder.findRequiredView(source, R.id.et_hour, "field 'etHour'");
    target.etHour = finder.castView(view, R.id.et_hour, "field 'etHour'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_urge, "field 'btnUrge' and method 'onViewClicked'");
    target.btnUrge = finder.castView(view, R.id.btn_urge, "field 'btnUrge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners stay attached to the views themselves.
    target.closeButton = null;
    target.titleTxt = null;
    target.tvOvertimeSetting = null;
    target.etHour = null;
    target.btnCancel = null;
    target.btnUrge = null;
  }
}
