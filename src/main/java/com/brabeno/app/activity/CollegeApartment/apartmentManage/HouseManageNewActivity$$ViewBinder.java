/*
 * Binds the views of a HouseManageNewActivity's content to its fields and clears them again. bind
 * must run after the activity's layout is set, because each lookup uses findRequiredView, which
 * fails if the id is absent, and then castView, which converts the view to the field's declared
 * type. unbind nulls the same six fields that bind filled, so the activity no longer holds those
 * views.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HouseManageNewActivity$$ViewBinder<T extends HouseManageNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The source is the object whose views are searched, here the activity. The description string
    // names the field and is only used in the error that is raised when the view is missing or has
    // the wrong type.
    view = finder.findRequiredView(source, R.id.close_button, "field 'closeButton'");
    target.closeButton = finder.castView(view, R.id.close_button, "field 'closeButton'");
    // This id comes from the io.rong.imkit resources, so the layout must use that id rather than
    // one from com.brabeno.app.R.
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
    // Every field assigned in bind is reset here, so adding a bound field means touching both
    // methods.
    target.closeButton = null;
    target.titleTxt = null;
    target.titleTxtBottom = null;
    target.houseManageLocation = null;
    target.houseManageSearch = null;
    target.houseManageListview = null;
  }
}
