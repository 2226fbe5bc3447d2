/*
 * Connects the views of PatrolSignInActivity's layout to its fields and routes their clicks. bind
 * looks up each view by resource id through the Finder, casts it to the field's declared type and
 * stores it on the target. The two map buttons and the two sign-in buttons also get a debouncing
 * click listener that forwards to the target's onViewClicked. unbind nulls the same twelve fields,
 * so the target holds no views after teardown.
 */
package com.brabeno.app.activity.PatrolSystem;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * T is bounded by the activity, so the binder can write its package-private fields and call
 * onViewClicked directly.
 */
public class PatrolSignInActivity$$ViewBinder<T extends PatrolSignInActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the inflated layout, and the quoted text names
    // the field in that failure message.
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.tv_point_name, "field 'tvPointName'");
    target.tvPointName = finder.castView(view, R.id.tv_point_name, "field 'tvPointName'");
    view = finder.findRequiredView(source, R.id.tv_time_range, "field 'tvTimeRange'");
    target.tvTimeRange = finder.castView(view, R.id.tv_time_range, "field 'tvTimeRange'");
    view = finder.findRequiredView(source, R.id.map_activity_sign, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.map_activity_sign, "field 'mMapView'");
    // The description names both the field and the click method because this one view serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.my_location_btn, "field 'myLocationBtn' and method 'onViewClicked'");
    target.myLocationBtn = finder.castView(view, R.id.my_location_btn, "field 'myLocationBtn'");
    // DebouncingOnClickListener drops a click that arrives right after a previous one, so a double
    // tap does not run onViewClicked twice. The view is passed through so onViewClicked can switch
    // on its id.
    view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
              @Override
              public void doClick(
                  android.view.View p0
              ) {
                target.onViewClicked(p0);
              }
            });
    view = finder.findRequiredView(source, R.id.check_in_area_btn, "field 'checkInAreaBtn' and method 'onViewClicked'");
    target.checkInAreaBtn = finder.castView(view, R.id.check_in_area_btn, "field 'checkInAreaBtn'");
    view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
              @Override
              public void doClick(
                  android.view.View p0
              ) {
                target.onViewClicked(p0);
              }
            });
    view = finder.findRequiredView(source, R.id.btn_sign_in_qr, "field 'btnSignInQr' and method 'onViewClicked'");
    target.btnSignInQr = finder.castView(view, R.id.btn_sign_in_qr, "field 'btnSignInQr'");
    view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
              @Override
              public void doClick(
                  android.view.View p0
              ) {
                target.onViewClicked(p0);
              }
            });
    view = finder.findRequiredView(source, R.id.btn_sign_in_gps, "field 'btnSignInGps' and method 'onViewClicked'");
    target.btnSignInGps = finder.castView(view, R.id.btn_sign_in_gps, "field 'btnSignInGps'");
    view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
              @Override
              public void doClick(
                  android.view.View p0
              ) {
                target.onViewClicked(p0);
              }
            });
    view = finder.findRequiredView(source, R.id.tv_sign_info, "field 'tvSignInfo'");
    target.tvSignInfo = finder.castView(view, R.id.tv_sign_info, "field 'tvSignInfo'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.attach_layout, "field 'attachLayout'");
    target.attachLayout = finder.castView(view, R.id.attach_layout, "field 'attachLayout'");
  }

  @Override
  public void unbind(T target) {
    // These are the same fields that bind assigned. A field added to bind must also be cleared
    // here.
    target.titleText = null;
    target.titleLayout = null;
    target.tvPointName = null;
    target.tvTimeRange = null;
    target.mMapView = null;
    target.myLocationBtn = null;
    target.checkInAreaBtn = null;
    target.btnSignInQr = null;
    target.btnSignInGps = null;
    target.tvSignInfo = null;
    target.mRecyclerView = null;
    target.attachLayout = null;
  }
}
