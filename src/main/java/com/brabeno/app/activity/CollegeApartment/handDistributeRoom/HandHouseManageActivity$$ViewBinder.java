/*
 * Connects the activity's six view fields to views looked up by id in the source, and clears them
 * again on unbind. Each lookup fails with a message naming the field when the id has no view, and
 * castView casts the found view to the field's type.
 */
package com.brabeno.app.activity.CollegeApartment.handDistributeRoom;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HandHouseManageActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.handDistributeRoom.HandHouseManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.close_button, "field 'closeButton'");
    target.closeButton = finder.castView(view, R.id.close_button, "field 'closeButton'");
    // This id comes from the io.rong.imkit library's R class rather than the app's, so the
    // screen's layout must contain a view with that library id.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    target.titleTxtBottom = finder.castView(view, R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    view = finder.findRequiredView(source, R.id.house_manage_location, "field 'houseManageLocation'");
    target.houseManageLocation = finder.castView(view, R.id.house_manage_location, "field 'houseManageLocation'");
    view = finder.findRequiredView(source, R.id.house_manage_search, "field 'houseManageSearch'");
    target.houseManageSearch = finder.castView(view, R.id.house_manage_search, "field 'houseManageSearch'");
    view = finder.findRequiredView(source, R.id.house_manage_listview, "field 'houseManageListview'");
    target.houseManageListview = finder.castView(view, R.id.house_manage_listview, "field 'houseManageListview'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the references lets the views be released; bind must run again before any of these
    // fields is read.
    target.closeButton = null;
    target.titleTxt = null;
    target.titleTxtBottom = null;
    target.houseManageLocation = null;
    target.houseManageSearch = null;
    target.houseManageListview = null;
  }
}
