/*
 * Binds the seven annotated view fields of HouseUseTypeActivity to views in an inflated layout,
 * and later clears them. bind finds each view by resource id through the finder, which throws with
 * the quoted field name if a required view is missing, then casts it to the field's type. unbind
 * sets every one of those fields back to null. bind has to run before the activity touches the
 * fields.
 */
package com.brabeno.app.activity.CollegeApartment.manageCofig;

import android.view.View;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class HouseUseTypeActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.manageCofig.HouseUseTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
    // titleTxt is looked up with the id from io.rong.imkit.R, matching the @Bind on the field,
    // while the other six ids come from com.brabeno.app.R.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.txtTitleLayout = finder.castView(view, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.rightText, "field 'rightText'");
    target.rightText = finder.castView(view, com.brabeno.app.R.id.rightText, "field 'rightText'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    target.houseManageTitleLayout = finder.castView(view, com.brabeno.app.R.id.house_manage_title_layout, "field 'houseManageTitleLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, com.brabeno.app.R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.premise_add, "field 'premiseAdd'");
    target.premiseAdd = finder.castView(view, com.brabeno.app.R.id.premise_add, "field 'premiseAdd'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the target's references to the views, so the views are not kept
    // alive through this object.
    target.leftButton = null;
    target.titleTxt = null;
    target.txtTitleLayout = null;
    target.rightText = null;
    target.houseManageTitleLayout = null;
    target.listView = null;
    target.premiseAdd = null;
  }
}
