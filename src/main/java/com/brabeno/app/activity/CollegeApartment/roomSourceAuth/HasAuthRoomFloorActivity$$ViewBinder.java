/*
 * Binds the six view fields of HasAuthRoomFloorActivity from its layout and clears them again on
 * unbind. Each field is looked up by its resource id and then cast to the field's declared type.
 */
package com.brabeno.app.activity.CollegeApartment.roomSourceAuth;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HasAuthRoomFloorActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.roomSourceAuth.HasAuthRoomFloorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout that lacks one of these ids makes bind fail; the
    // quoted field description is what appears in that error.
    view = finder.findRequiredView(source, R.id.close_button, "field 'closeButton'");
    target.closeButton = finder.castView(view, R.id.close_button, "field 'closeButton'");
    // This id comes from the io.rong.imkit R class, not the app's own R, so the layout must use
    // that library's titleTxt id for the lookup to succeed.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    target.titleTxtBottom = finder.castView(view, R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    view = finder.findRequiredView(source, R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.txtTitleLayout = finder.castView(view, R.id.txt_title_layout, "field 'txtTitleLayout'");
    view = finder.findRequiredView(source, R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    target.houseManageTitleLayout = finder.castView(view, R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    view = finder.findRequiredView(source, R.id.house_manage_listview, "field 'houseManageListview'");
    target.houseManageListview = finder.castView(view, R.id.house_manage_listview, "field 'houseManageListview'");
  }

  @Override
  public void unbind(T target) {
    // Only the same six fields are nulled, so unbind mirrors bind exactly; a field added to bind
    // must also be cleared here.
    target.closeButton = null;
    target.titleTxt = null;
    target.titleTxtBottom = null;
    target.txtTitleLayout = null;
    target.houseManageTitleLayout = null;
    target.houseManageListview = null;
  }
}
