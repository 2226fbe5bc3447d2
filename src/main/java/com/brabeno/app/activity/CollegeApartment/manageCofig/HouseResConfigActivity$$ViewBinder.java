/*
 * Looks up the activity's five annotated views by id and assigns them to its fields, and sends
 * clicks on the back button and the search button to the activity's single onClick. bind must run
 * after the content view is set, because every lookup is required and fails when the id is absent.
 * unbind clears the same five fields, so the activity keeps no view references afterwards.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

public class HouseResConfigActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.manageCofig.HouseResConfigActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step finds a view by id in source, casts it to the field's declared type and stores it;
   * the description string appears in the error when the view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.brabeno.app.R.id.left_button, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, com.brabeno.app.R.id.left_button, "field 'leftButton'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // fast double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.txtTitleLayout = finder.castView(view, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_res_search, "field 'houseResSearch' and method 'onClick'");
    target.houseResSearch = finder.castView(view, com.brabeno.app.R.id.house_res_search, "field 'houseResSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_res_listview, "field 'houseResListview'");
    target.houseResListview = finder.castView(view, com.brabeno.app.R.id.house_res_listview, "field 'houseResListview'");
  }

  /**
   * Nulls exactly the fields that bind assigned; the click listeners set on the views are not
   * removed here.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.txtTitleLayout = null;
    target.houseResSearch = null;
    target.houseResListview = null;
  }
}
