/*
 * Connects the search screen's five widget fields to views found by resource id, and clears them
 * again. bind looks up each view through the finder in the given source, casts it to the field's
 * declared type and stores it on the target. The quoted field name lets a missing or mistyped view
 * be reported by name. unbind drops the same references, so it only makes sense after bind.
 */
package com.brabeno.app.activity.CollegeApartment.roomSourceAuth;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class RoomsAuthSearchActivity$$ViewBinder<T extends RoomsAuthSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the layout in source must contain all five ids or binding fails
   * on the first absent one; the single view local is reused between lookups.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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

  /**
   * Nulls exactly the five fields bind assigned, so the activity stops holding these views once it
   * is torn down.
   */
  @Override public void unbind(T target) {
    target.houseManageSearchCloseButton = null;
    target.houseManageSearchTitleTxt = null;
    target.houseManageSearchTitleTxtRight = null;
    target.houseManageSearchShowMsg = null;
    target.houseManageSearchLv = null;
  }
}
