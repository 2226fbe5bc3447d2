/*
 * Binds the four text views of one manager row (index, name, time and post) into a row holder, and
 * releases them on unbind.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HouseManageGongyuManagerActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.apartmentManage.HouseManageGongyuManagerActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups use findRequiredView, so a row layout that lacks any of the four ids fails at bind
   * time with the field name in the message. castView then converts each view to TextView.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.house_manager_item_id, "field 'houseManagerItemId'");
    target.houseManagerItemId = finder.castView(view, R.id.house_manager_item_id, "field 'houseManagerItemId'");
    view = finder.findRequiredView(source, R.id.house_manager_item_name, "field 'houseManagerItemName'");
    target.houseManagerItemName = finder.castView(view, R.id.house_manager_item_name, "field 'houseManagerItemName'");
    view = finder.findRequiredView(source, R.id.house_manager_item_time, "field 'houseManagerItemTime'");
    target.houseManagerItemTime = finder.castView(view, R.id.house_manager_item_time, "field 'houseManagerItemTime'");
    view = finder.findRequiredView(source, R.id.house_manager_item_zhiwei, "field 'houseManagerItemZhiwei'");
    target.houseManagerItemZhiwei = finder.castView(view, R.id.house_manager_item_zhiwei, "field 'houseManagerItemZhiwei'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views.
   */
  @Override
  public void unbind(T target) {
    target.houseManagerItemId = null;
    target.houseManagerItemName = null;
    target.houseManagerItemTime = null;
    target.houseManagerItemZhiwei = null;
  }
}
