/*
 * Binds the four text views of one search-result row to the adapter's ViewHolder, and clears them
 * in unbind. ButterKnife uses it when the ViewHolder constructor binds itself to a row view, so
 * source is the inflated row, and each id must exist in that row layout.
 */
package com.brabeno.app.activity.CollegeApartment.changeRoom;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * adapter使用
 */
public class HandChangeSearchActivity$MyAdapter$ViewHolder$$ViewBinder<T extends HandChangeSearchActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The ids are looked up inside the row view only, and each one is required, so a row layout
   * missing any of them fails when the holder is created.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.house_manage_search_item_xuhao, "field 'houseManageSearchItemXuhao'");
    target.houseManageSearchItemXuhao = finder.castView(view, R.id.house_manage_search_item_xuhao, "field 'houseManageSearchItemXuhao'");
    view = finder.findRequiredView(source, R.id.house_manage_search_item_area, "field 'houseManageSearchItemArea'");
    target.houseManageSearchItemArea = finder.castView(view, R.id.house_manage_search_item_area, "field 'houseManageSearchItemArea'");
    view = finder.findRequiredView(source, R.id.house_manage_search_item_premise, "field 'houseManageSearchItemPremise'");
    target.houseManageSearchItemPremise = finder.castView(view, R.id.house_manage_search_item_premise, "field 'houseManageSearchItemPremise'");
    view = finder.findRequiredView(source, R.id.house_manage_search_item_roomno, "field 'houseManageSearchItemRoomno'");
    target.houseManageSearchItemRoomno = finder.castView(view, R.id.house_manage_search_item_roomno, "field 'houseManageSearchItemRoomno'");
  }

  /**
   * Clears the same four fields that bind set.
   */
  @Override
  public void unbind(T target) {
    target.houseManageSearchItemXuhao = null;
    target.houseManageSearchItemArea = null;
    target.houseManageSearchItemPremise = null;
    target.houseManageSearchItemRoomno = null;
  }
}
