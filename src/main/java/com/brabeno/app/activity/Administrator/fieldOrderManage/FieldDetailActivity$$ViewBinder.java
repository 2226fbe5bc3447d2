/*
 * Connects the views of the venue detail layout to the fields of FieldDetailActivity and sends
 * clicks on three of them to its onViewClicked. bind looks up each id in source through the
 * finder, casts the view to the field's type and stores it on target. unbind clears the same
 * sixteen fields. bind must run before the activity reads any of these fields, and after unbind
 * they are null again.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.view.WarpGridView;

public class FieldDetailActivity$$ViewBinder<T extends FieldDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local is reused for every lookup. A listener set after a cast is attached to the
    // view just found, so setOnClickListener must run before the next findRequiredView replaces
    // it.
    View view;
    // Every lookup is required: if an id is absent from the layout, binding stops with an error
    // that quotes the description string, such as field 'tvTitle'.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onViewClicked'");
    target.btnEdit = finder.castView(view, R.id.btn_edit, "field 'btnEdit'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // on edit reaches onViewClicked once. target is final so the anonymous listener can capture
    // it.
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
    view = finder.findRequiredView(source, R.id.tv_venue_area, "field 'tvVenueArea'");
    target.tvVenueArea = finder.castView(view, R.id.tv_venue_area, "field 'tvVenueArea'");
    view = finder.findRequiredView(source, R.id.tv_venue_capacity, "field 'tvVenueCapacity'");
    target.tvVenueCapacity = finder.castView(view, R.id.tv_venue_capacity, "field 'tvVenueCapacity'");
    view = finder.findRequiredView(source, R.id.tv_duty_man, "field 'tvDutyMan'");
    target.tvDutyMan = finder.castView(view, R.id.tv_duty_man, "field 'tvDutyMan'");
    view = finder.findRequiredView(source, R.id.tv_duty_man_phone, "field 'tvDutyManPhone' and method 'onViewClicked'");
    target.tvDutyManPhone = finder.castView(view, R.id.tv_duty_man_phone, "field 'tvDutyManPhone'");
    // Routes to the same handler as the edit button; onViewClicked tells the three clickable views
    // apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_venue_book_tel, "field 'tvVenueBookTel' and method 'onViewClicked'");
    target.tvVenueBookTel = finder.castView(view, R.id.tv_venue_book_tel, "field 'tvVenueBookTel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cast target is WarpGridView, the type the activity declares for this field, so the two
    // declarations must stay in step.
    view = finder.findRequiredView(source, R.id.venue_photo_gridview, "field 'venuePhotoGridview'");
    target.venuePhotoGridview = finder.castView(view, R.id.venue_photo_gridview, "field 'venuePhotoGridview'");
    view = finder.findRequiredView(source, R.id.photo_layout, "field 'photoLayout'");
    target.photoLayout = finder.castView(view, R.id.photo_layout, "field 'photoLayout'");
    view = finder.findRequiredView(source, R.id.tv_edit_time, "field 'tvEditTime'");
    target.tvEditTime = finder.castView(view, R.id.tv_edit_time, "field 'tvEditTime'");
    view = finder.findRequiredView(source, R.id.tv_editor_info, "field 'tvEditorInfo'");
    target.tvEditorInfo = finder.castView(view, R.id.tv_editor_info, "field 'tvEditorInfo'");
    view = finder.findRequiredView(source, R.id.childLayout, "field 'childLayout'");
    target.childLayout = finder.castView(view, R.id.childLayout, "field 'childLayout'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners set in bind stay attached to
    // the views.
    target.tvTitle = null;
    target.btnEdit = null;
    target.tvVenueName = null;
    target.tvVenueType = null;
    target.tvVenueLocation = null;
    target.tvVenueArea = null;
    target.tvVenueCapacity = null;
    target.tvDutyMan = null;
    target.tvDutyManPhone = null;
    target.tvVenueBookTel = null;
    target.venuePhotoGridview = null;
    target.photoLayout = null;
    target.tvEditTime = null;
    target.tvEditorInfo = null;
    target.childLayout = null;
    target.scrollview = null;
  }
}
