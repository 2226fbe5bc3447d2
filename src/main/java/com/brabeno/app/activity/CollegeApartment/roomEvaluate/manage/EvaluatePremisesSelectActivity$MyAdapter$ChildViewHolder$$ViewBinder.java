/*
 * Binds the six TextViews of a building row for
 * EvaluatePremisesSelectActivity.MyAdapter.ChildViewHolder. bind finds each view by id inside
 * source (the inflated child row), casts it and stores it in the matching holder field; unbind
 * resets all six fields to null. Each lookup is required, so a row layout missing one of these ids
 * fails at bind time with the quoted field description instead of leaving a null field.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.manage;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class EvaluatePremisesSelectActivity$MyAdapter$ChildViewHolder$$ViewBinder<T extends EvaluatePremisesSelectActivity.MyAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view passed to ButterKnife.bind(this, view) in the holder's constructor, so
   * ids resolve only within that one row and never against another row's views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
    target.houseManageItemChildId = finder.castView(view, R.id.house_manage_item_child_id, "field 'houseManageItemChildId'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
    target.houseManageItemChildName = finder.castView(view, R.id.house_manage_item_child_name, "field 'houseManageItemChildName'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_sushenumber, "field 'houseManageItemChildSushenumber'");
    target.houseManageItemChildSushenumber = finder.castView(view, R.id.house_manage_item_child_sushenumber, "field 'houseManageItemChildSushenumber'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_chuangnumber, "field 'houseManageItemChildChuangnumber'");
    target.houseManageItemChildChuangnumber = finder.castView(view, R.id.house_manage_item_child_chuangnumber, "field 'houseManageItemChildChuangnumber'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_ruzhunumber, "field 'houseManageItemChildRuzhunumber'");
    target.houseManageItemChildRuzhunumber = finder.castView(view, R.id.house_manage_item_child_ruzhunumber, "field 'houseManageItemChildRuzhunumber'");
    view = finder.findRequiredView(source, R.id.house_manage_item_child_ruzhurate, "field 'houseManageItemChildRuzhurate'");
    target.houseManageItemChildRuzhurate = finder.castView(view, R.id.house_manage_item_child_ruzhurate, "field 'houseManageItemChildRuzhurate'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views; no view lookup happens
   * here.
   */
  @Override public void unbind(T target) {
    target.houseManageItemChildId = null;
    target.houseManageItemChildName = null;
    target.houseManageItemChildSushenumber = null;
    target.houseManageItemChildChuangnumber = null;
    target.houseManageItemChildRuzhunumber = null;
    target.houseManageItemChildRuzhurate = null;
  }
}
