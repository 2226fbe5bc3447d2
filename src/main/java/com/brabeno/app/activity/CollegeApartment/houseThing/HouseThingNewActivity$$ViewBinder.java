/*
 * Binds the six views of the housing screen into the activity's fields and clears them again in
 * unbind. Each view is looked up by resource id and then cast to the field's widget type. Every
 * lookup is required: if a view is missing or has the wrong type, the finder throws with the
 * quoted field description in its message, so the layout must contain all six ids.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HouseThingNewActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.houseThing.HouseThingNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.close_button, "field 'closeButton'");
    target.closeButton = (ImageButton) finder.castView(view, R.id.close_button, "field 'closeButton'");
    // The title text view takes its id from the io.rong.imkit resource class, not the app's own R,
    // so the layout must use that library's titleTxt id.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    target.titleTxtBottom = (TextView) finder.castView(view, R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    view = finder.findRequiredView(source, R.id.house_manage_location, "field 'houseManageLocation'");
    target.houseManageLocation = (ImageButton) finder.castView(view, R.id.house_manage_location, "field 'houseManageLocation'");
    view = finder.findRequiredView(source, R.id.house_manage_search, "field 'houseManageSearch'");
    target.houseManageSearch = (ImageButton) finder.castView(view, R.id.house_manage_search, "field 'houseManageSearch'");
    view = finder.findRequiredView(source, R.id.house_manage_listview, "field 'houseManageListview'");
    target.houseManageListview = (ExpandableListView) finder.castView(view, R.id.house_manage_listview, "field 'houseManageListview'");
  }

  /**
   * Nulls every bound field so the activity stops holding view references; it must list the same
   * six fields that bind sets.
   */
  @Override
  public void unbind(T target) {
    target.closeButton = null;
    target.titleTxt = null;
    target.titleTxtBottom = null;
    target.houseManageLocation = null;
    target.houseManageSearch = null;
    target.houseManageListview = null;
  }
}
