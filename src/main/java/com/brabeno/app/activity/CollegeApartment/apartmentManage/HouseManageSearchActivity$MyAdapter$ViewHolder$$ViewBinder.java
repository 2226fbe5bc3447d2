/*
 * Binds the four text cells of one search result row onto a ViewHolder. Here source is the row
 * view the holder was built for, and unbind releases the same four fields.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HouseManageSearchActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageSearchActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so binding stops at the first of these ids that the row layout
    // lacks. The order of the lookups does not change the result.
    view = finder.findRequiredView(source, R.id.house_manage_search_item_xuhao, "field 'houseManageSearchItemXuhao'");
    target.houseManageSearchItemXuhao = finder.castView(view, R.id.house_manage_search_item_xuhao, "field 'houseManageSearchItemXuhao'");
    view = finder.findRequiredView(source, R.id.house_manage_search_item_area, "field 'houseManageSearchItemArea'");
    target.houseManageSearchItemArea = finder.castView(view, R.id.house_manage_search_item_area, "field 'houseManageSearchItemArea'");
    view = finder.findRequiredView(source, R.id.house_manage_search_item_premise, "field 'houseManageSearchItemPremise'");
    target.houseManageSearchItemPremise = finder.castView(view, R.id.house_manage_search_item_premise, "field 'houseManageSearchItemPremise'");
    view = finder.findRequiredView(source, R.id.house_manage_search_item_roomno, "field 'houseManageSearchItemRoomno'");
    target.houseManageSearchItemRoomno = finder.castView(view, R.id.house_manage_search_item_roomno, "field 'houseManageSearchItemRoomno'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the holder's fields drops its references to the row's views.
    target.houseManageSearchItemXuhao = null;
    target.houseManageSearchItemArea = null;
    target.houseManageSearchItemPremise = null;
    target.houseManageSearchItemRoomno = null;
  }
}
