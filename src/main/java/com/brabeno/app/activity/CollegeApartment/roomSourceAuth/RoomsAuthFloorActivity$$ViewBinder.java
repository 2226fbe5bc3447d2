/*
 * Wires the activity's seven view fields to views found by id in source, and clears them again.
 * bind looks up each required view through the Finder and casts it to the field's type. unbind
 * sets each of those fields back to null, so bind must run before the activity touches them.
 */
package com.brabeno.app.activity.CollegeApartment.roomSourceAuth;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * Binder for RoomsAuthFloorActivity and its subclasses. The bound T lets this code assign the
 * activity's package-private fields directly.
 */
public class RoomsAuthFloorActivity$$ViewBinder<T extends RoomsAuthFloorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.closeButton = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.close_button, "field 'closeButton'"), R.id.close_button, "field 'closeButton'");
    // The title text id comes from io.rong.imkit.R rather than the app's R, matching the @Bind on
    // titleTxt in the activity.
    target.titleTxt = (TextView) finder.castView((View) finder.findRequiredView(source, io.rong.imkit.R.id.titleTxt, "field 'titleTxt'"), io.rong.imkit.R.id.titleTxt, "field 'titleTxt'");
    target.titleTxtBottom = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleTxt_bottom, "field 'titleTxtBottom'"), R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    target.txtTitleLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.txt_title_layout, "field 'txtTitleLayout'"), R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.rightText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_saveText, "field 'rightText'"), R.id.title_saveText, "field 'rightText'");
    target.houseManageTitleLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.house_manage_title_layout, "field 'houseManageTitleLayout'"), R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    target.floorListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.floor_listView, "field 'floorListView'"), R.id.floor_listView, "field 'floorListView'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, touching any of these fields before a new bind throws a NullPointerException.
    target.closeButton = null;
    target.titleTxt = null;
    target.titleTxtBottom = null;
    target.txtTitleLayout = null;
    target.rightText = null;
    target.houseManageTitleLayout = null;
    target.floorListView = null;
  }
}
