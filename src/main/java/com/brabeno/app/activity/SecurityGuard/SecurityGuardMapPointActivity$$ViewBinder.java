/*
 * Connects the screen's fields and click handling to its inflated layout. bind finds each required
 * view by id on source, casts it into the matching field of target, and gives back,
 * my_location_btn and check_in_area_btn a debouncing listener that forwards the click to
 * target.onViewClicked. The layout must contain all six ids, because each lookup is required.
 * unbind clears the six field references.
 */
package com.brabeno.app.activity.SecurityGuard;

import android.view.View;

import com.brabeno.app.R;

public class SecurityGuardMapPointActivity$$ViewBinder<T extends com.brabeno.app.activity.SecurityGuard.SecurityGuardMapPointActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method, so it can appear in the error raised if
    // the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // All three buttons share one handler, onViewClicked, which must branch on the view id. The
    // debouncing listener drops a second click that arrives while the first is still being
    // handled.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
    target.topLayout = finder.castView(view, R.id.top_layout, "field 'topLayout'");
    view = finder.findRequiredView(source, R.id.map_activity_sign, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.map_activity_sign, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.my_location_btn, "field 'myLocationBtn' and method 'onViewClicked'");
    target.myLocationBtn = finder.castView(view, R.id.my_location_btn, "field 'myLocationBtn'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.check_in_area_btn, "field 'checkInAreaBtn' and method 'onViewClicked'");
    target.checkInAreaBtn = finder.castView(view, R.id.check_in_area_btn, "field 'checkInAreaBtn'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.tvTitle = null;
    target.topLayout = null;
    target.mMapView = null;
    target.myLocationBtn = null;
    target.checkInAreaBtn = null;
  }
}
