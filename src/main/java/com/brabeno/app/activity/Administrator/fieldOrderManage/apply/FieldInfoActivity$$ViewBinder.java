/*
 * Connects a FieldInfoActivity to the views of its layout. bind looks up each required view by
 * resource ID in source through the Finder, casts it to the field's type and stores it on the
 * target, and wires click handling for three of those views. unbind later drops the field
 * references. bind has to run before the activity touches any of these fields.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.apply;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class FieldInfoActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.fieldOrderManage.apply.FieldInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener must come straight after
    // its own findRequiredView, before view is reassigned to the next ID.
    View view;
    // findRequiredView fails instead of returning null when the ID is absent from source, and the
    // quoted text names the field in that failure.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.dots_layout, "field 'dotsLayout'");
    target.dotsLayout = finder.castView(view, R.id.dots_layout, "field 'dotsLayout'");
    view = finder.findRequiredView(source, R.id.viewpager_layout, "field 'viewpagerLayout'");
    target.viewpagerLayout = finder.castView(view, R.id.viewpager_layout, "field 'viewpagerLayout'");
    view = finder.findRequiredView(source, R.id.tv_charge, "field 'tvCharge'");
    target.tvCharge = finder.castView(view, R.id.tv_charge, "field 'tvCharge'");
    view = finder.findRequiredView(source, R.id.tv_open_week_days, "field 'tvOpenWeekDays'");
    target.tvOpenWeekDays = finder.castView(view, R.id.tv_open_week_days, "field 'tvOpenWeekDays'");
    // The description names both the field and the method because this view also feeds the shared
    // click handler wired just below.
    view = finder.findRequiredView(source, R.id.tv_contact_num, "field 'tvContactNum' and method 'onViewClicked'");
    target.tvContactNum = finder.castView(view, R.id.tv_contact_num, "field 'tvContactNum'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession and passes the
    // clicked view to onViewClicked, which tells the three clickable views apart by ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_venue_name, "field 'tvVenueName'");
    target.tvVenueName = finder.castView(view, R.id.tv_venue_name, "field 'tvVenueName'");
    view = finder.findRequiredView(source, R.id.tv_venue_type, "field 'tvVenueType'");
    target.tvVenueType = finder.castView(view, R.id.tv_venue_type, "field 'tvVenueType'");
    view = finder.findRequiredView(source, R.id.tv_venue_location, "field 'tvVenueLocation'");
    target.tvVenueLocation = finder.castView(view, R.id.tv_venue_location, "field 'tvVenueLocation'");
    view = finder.findRequiredView(source, R.id.venue_photo_gridview, "field 'venuePhotoGridview'");
    target.venuePhotoGridview = finder.castView(view, R.id.venue_photo_gridview, "field 'venuePhotoGridview'");
    view = finder.findRequiredView(source, R.id.photo_layout, "field 'photoLayout'");
    target.photoLayout = finder.castView(view, R.id.photo_layout, "field 'photoLayout'");
    view = finder.findRequiredView(source, R.id.tv_venue_area, "field 'tvVenueArea'");
    target.tvVenueArea = finder.castView(view, R.id.tv_venue_area, "field 'tvVenueArea'");
    view = finder.findRequiredView(source, R.id.tv_venue_capacity, "field 'tvVenueCapacity'");
    target.tvVenueCapacity = finder.castView(view, R.id.tv_venue_capacity, "field 'tvVenueCapacity'");
    view = finder.findRequiredView(source, R.id.btn_navigate, "field 'btnNavigate' and method 'onViewClicked'");
    target.btnNavigate = finder.castView(view, R.id.btn_navigate, "field 'btnNavigate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mv_mapview, "field 'mvMapview'");
    target.mvMapview = finder.castView(view, R.id.mv_mapview, "field 'mvMapview'");
    // The booking button joins the same handler, so all three clickable views (contact number,
    // navigate, book) share a single onViewClicked entry point.
    view = finder.findRequiredView(source, R.id.btn_to_order, "field 'btnToOrder' and method 'onViewClicked'");
    target.btnToOrder = finder.castView(view, R.id.btn_to_order, "field 'btnToOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
    target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.vp = null;
    target.dotsLayout = null;
    target.viewpagerLayout = null;
    target.tvCharge = null;
    target.tvOpenWeekDays = null;
    target.tvContactNum = null;
    target.tvVenueName = null;
    target.tvVenueType = null;
    target.tvVenueLocation = null;
    target.venuePhotoGridview = null;
    target.photoLayout = null;
    target.tvVenueArea = null;
    target.tvVenueCapacity = null;
    target.btnNavigate = null;
    target.mvMapview = null;
    target.btnToOrder = null;
    target.childLayout = null;
    target.scrollview = null;
  }
}
