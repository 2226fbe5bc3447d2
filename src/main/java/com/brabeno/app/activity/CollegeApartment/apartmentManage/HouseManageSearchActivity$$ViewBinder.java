/*
 * Binds the search screen's five views from its layout onto the activity's fields as a ButterKnife
 * ViewBinder. bind looks up each id and casts it to the field's type, and unbind clears the same
 * fields so the activity no longer holds those views.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HouseManageSearchActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted field text
    // names that field in the error. castView then converts the view to the target field's
    // declared type.
    view = finder.findRequiredView(source, R.id.house_manage_search_close_button, "field 'houseManageSearchCloseButton'");
    target.houseManageSearchCloseButton = finder.castView(view, R.id.house_manage_search_close_button, "field 'houseManageSearchCloseButton'");
    view = finder.findRequiredView(source, R.id.house_manage_search_titleTxt, "field 'houseManageSearchTitleTxt'");
    target.houseManageSearchTitleTxt = finder.castView(view, R.id.house_manage_search_titleTxt, "field 'houseManageSearchTitleTxt'");
    view = finder.findRequiredView(source, R.id.house_manage_search_titleTxt_right, "field 'houseManageSearchTitleTxtRight'");
    target.houseManageSearchTitleTxtRight = finder.castView(view, R.id.house_manage_search_titleTxt_right, "field 'houseManageSearchTitleTxtRight'");
    view = finder.findRequiredView(source, R.id.house_manage_search_show_msg, "field 'houseManageSearchShowMsg'");
    target.houseManageSearchShowMsg = finder.castView(view, R.id.house_manage_search_show_msg, "field 'houseManageSearchShowMsg'");
    view = finder.findRequiredView(source, R.id.house_manage_search_lv, "field 'houseManageSearchLv'");
    target.houseManageSearchLv = finder.castView(view, R.id.house_manage_search_lv, "field 'houseManageSearchLv'");
  }

  @Override
  public void unbind(T target) {
    // Once unbind has nulled these fields, a later access to them fails at once instead of
    // reaching a detached view.
    target.houseManageSearchCloseButton = null;
    target.houseManageSearchTitleTxt = null;
    target.houseManageSearchTitleTxtRight = null;
    target.houseManageSearchShowMsg = null;
    target.houseManageSearchLv = null;
  }
}
