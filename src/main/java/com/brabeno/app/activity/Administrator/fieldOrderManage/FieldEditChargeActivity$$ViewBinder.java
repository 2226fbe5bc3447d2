/*
 * Connects the activity's inflated layout to its view fields and its click handler. bind looks up
 * each view by id in the given source, casts it to the field's declared type and stores it on the
 * target. Seven of the views also get a debouncing click listener that forwards to the target's
 * single onViewClicked method, which tells them apart by view id. unbind sets all 29 fields back
 * to null. bind has to run after the layout is set, because every lookup is required and fails
 * when an id is absent.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * Typed on the activity or a subclass, so the field assignments and the onViewClicked calls
 * resolve against the activity's package-visible members.
 */
public class FieldEditChargeActivity$$ViewBinder<T extends FieldEditChargeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fills every bound field in one pass; source is the object the finder searches for each id.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached right after its own
    // lookup and before the next reassignment.
    View view;
    // findRequiredView fails with an error naming the description text when the id is not in the
    // layout, rather than returning null.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    // castView casts to the field type; a layout widget of a different class makes this fail, so
    // the layout and the field types must agree.
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_book_state, "field 'tvBookState'");
    target.tvBookState = finder.castView(view, R.id.tv_book_state, "field 'tvBookState'");
    view = finder.findRequiredView(source, R.id.tv_see_more, "field 'tvSeeMore'");
    target.tvSeeMore = finder.castView(view, R.id.tv_see_more, "field 'tvSeeMore'");
    // The description names both the field and the handler because this view serves both; the text
    // only appears in the failure message.
    view = finder.findRequiredView(source, R.id.book_state_layout, "field 'bookStateLayout' and method 'onViewClicked'");
    target.bookStateLayout = finder.castView(view, R.id.book_state_layout, "field 'bookStateLayout'");
    // The debouncing listener drops clicks that arrive too soon after one already handled, so a
    // fast double tap calls doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards the clicked view, and onViewClicked branches on its id.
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
    view = finder.findRequiredView(source, R.id.tv_duty_man_phone, "field 'tvDutyManPhone'");
    target.tvDutyManPhone = finder.castView(view, R.id.tv_duty_man_phone, "field 'tvDutyManPhone'");
    view = finder.findRequiredView(source, R.id.tv_venue_book_tel, "field 'tvVenueBookTel'");
    target.tvVenueBookTel = finder.castView(view, R.id.tv_venue_book_tel, "field 'tvVenueBookTel'");
    view = finder.findRequiredView(source, R.id.tv_venue_remarks, "field 'tvVenueRemarks'");
    target.tvVenueRemarks = finder.castView(view, R.id.tv_venue_remarks, "field 'tvVenueRemarks'");
    view = finder.findRequiredView(source, R.id.venue_photo_gridview, "field 'venuePhotoGridview'");
    target.venuePhotoGridview = finder.castView(view, R.id.venue_photo_gridview, "field 'venuePhotoGridview'");
    view = finder.findRequiredView(source, R.id.photo_layout, "field 'photoLayout'");
    target.photoLayout = finder.castView(view, R.id.photo_layout, "field 'photoLayout'");
    // The four radio buttons also route through onViewClicked, which locks or unlocks the amount
    // field and shows or hides the opening-time row.
    view = finder.findRequiredView(source, R.id.rb1, "field 'rb1' and method 'onViewClicked'");
    target.rb1 = finder.castView(view, R.id.rb1, "field 'rb1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb2, "field 'rb2' and method 'onViewClicked'");
    target.rb2 = finder.castView(view, R.id.rb2, "field 'rb2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The amount field gets no listener; the activity only reads and writes its text.
    view = finder.findRequiredView(source, R.id.et_money, "field 'etMoney'");
    target.etMoney = finder.castView(view, R.id.et_money, "field 'etMoney'");
    view = finder.findRequiredView(source, R.id.rb3, "field 'rb3' and method 'onViewClicked'");
    target.rb3 = finder.castView(view, R.id.rb3, "field 'rb3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb4, "field 'rb4' and method 'onViewClicked'");
    target.rb4 = finder.castView(view, R.id.rb4, "field 'rb4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_venue_open_times, "field 'llVenueOpenTimes' and method 'onViewClicked'");
    target.llVenueOpenTimes = finder.castView(view, R.id.ll_venue_open_times, "field 'llVenueOpenTimes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_venue_open_times, "field 'tvVenueOpenTimes'");
    target.tvVenueOpenTimes = finder.castView(view, R.id.tv_venue_open_times, "field 'tvVenueOpenTimes'");
    view = finder.findRequiredView(source, R.id.facilities_layout, "field 'facilitiesLayout'");
    target.facilitiesLayout = finder.castView(view, R.id.facilities_layout, "field 'facilitiesLayout'");
    view = finder.findRequiredView(source, R.id.tv_no_facilites, "field 'tvNoFacilites'");
    target.tvNoFacilites = finder.castView(view, R.id.tv_no_facilites, "field 'tvNoFacilites'");
    view = finder.findRequiredView(source, R.id.tv_edit_time, "field 'tvEditTime'");
    target.tvEditTime = finder.castView(view, R.id.tv_edit_time, "field 'tvEditTime'");
    view = finder.findRequiredView(source, R.id.tv_editor_info, "field 'tvEditorInfo'");
    target.tvEditorInfo = finder.castView(view, R.id.tv_editor_info, "field 'tvEditorInfo'");
    // The submit control is a TextView in the activity but becomes clickable through this
    // listener.
    view = finder.findRequiredView(source, R.id.btn_do_submit, "field 'btnDoSubmit' and method 'onViewClicked'");
    target.btnDoSubmit = finder.castView(view, R.id.btn_do_submit, "field 'btnDoSubmit'");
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

  /**
   * Clears only the field references; listeners attached in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvBookState = null;
    target.tvSeeMore = null;
    target.bookStateLayout = null;
    target.tvVenueName = null;
    target.tvVenueType = null;
    target.tvVenueLocation = null;
    target.tvVenueArea = null;
    target.tvVenueCapacity = null;
    target.tvDutyMan = null;
    target.tvDutyManPhone = null;
    target.tvVenueBookTel = null;
    target.tvVenueRemarks = null;
    target.venuePhotoGridview = null;
    target.photoLayout = null;
    target.rb1 = null;
    target.rb2 = null;
    target.etMoney = null;
    target.rb3 = null;
    target.rb4 = null;
    target.llVenueOpenTimes = null;
    target.tvVenueOpenTimes = null;
    target.facilitiesLayout = null;
    target.tvNoFacilites = null;
    target.tvEditTime = null;
    target.tvEditorInfo = null;
    target.btnDoSubmit = null;
    target.childLayout = null;
    target.scrollview = null;
  }
}
