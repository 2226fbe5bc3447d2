/*
 * Connects StaffHouseResConfigActivity's annotated fields to views in its layout and sends clicks
 * on two of them to the activity's onClick. bind finds each view by id, casts it to the field's
 * type and stores it in the target. unbind clears the same four fields so the activity no longer
 * holds the views. The activity starts this through ButterKnife.bind in onCreate, so the fields
 * are only usable after that call.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.view.View;

import io.rong.imkit.R;

public class StaffHouseResConfigActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeProperty.config.StaffHouseResConfigActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from source; the description string names
        // the field and method in that error.
        view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onClick'");
        target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
        // The debouncing listener ignores rapid repeat clicks, then passes the clicked view on, so
        // onClick can switch on its id.
        view.setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
        view = finder.findRequiredView(source, com.brabeno.app.R.id.house_res_search, "field 'houseResSearch' and method 'onClick'");
        target.houseResSearch = finder.castView(view, com.brabeno.app.R.id.house_res_search, "field 'houseResSearch'");
        view.setOnClickListener(
          new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, com.brabeno.app.R.id.house_res_listview, "field 'houseResListview'");
        target.houseResListview = finder.castView(view, com.brabeno.app.R.id.house_res_listview, "field 'houseResListview'");
      }

  /**
   * Only the references are cleared; the listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.houseResSearch = null;
    target.houseResListview = null;
  }
}
