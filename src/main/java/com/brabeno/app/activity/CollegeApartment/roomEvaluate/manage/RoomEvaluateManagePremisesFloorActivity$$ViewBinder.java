/*
 * Connects the floor-overview screen's fields to views in its layout and routes clicks on the back
 * button and the rank link to the screen's onViewClicked handler. bind fills every field and
 * attaches the listeners; unbind clears the same five fields so the screen no longer holds those
 * views.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.manage;

import android.view.View;

import io.rong.imkit.R;

public class RoomEvaluateManagePremisesFloorActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.roomEvaluate.manage.RoomEvaluateManagePremisesFloorActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is
    // missing, so each of these views must exist in the layout.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = finder.castView(view, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
    // The debouncing listener drops a click that arrives too soon after the previous one before it
    // reaches onViewClicked, which then switches on the view id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the other lookups, this id comes from the imported io.rong.imkit.R class rather than
    // com.brabeno.app.R.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.see_rank, "field 'seeRank' and method 'onViewClicked'");
    target.seeRank = finder.castView(view, com.brabeno.app.R.id.see_rank, "field 'seeRank'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.today_info, "field 'todayInfo'");
    target.todayInfo = finder.castView(view, com.brabeno.app.R.id.today_info, "field 'todayInfo'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_house_detial_lv, "field 'premiseHouseDetialLv'");
    target.premiseHouseDetialLv = finder.castView(view, com.brabeno.app.R.id.premise_house_detial_lv, "field 'premiseHouseDetialLv'");
  }

  /**
   * Must list the same fields that bind sets; a field left out here would keep its view referenced
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.seeRank = null;
    target.todayInfo = null;
    target.premiseHouseDetialLv = null;
  }
}
