/*
 * Binds the six widgets of one goods list row onto a CanSelectGoodsActivity.ViewHolder, finding
 * each by id in the given row view, and unbind clears the same six fields. No listeners are
 * attached here; the activity's adapter sets click handling per row each time it binds data. All
 * ids come from the app's own R class, and a row layout lacking any of them makes findRequiredView
 * throw during the ViewHolder constructor.
 */
package com.brabeno.app.activity.CollegeApartment.selectGoodsforRoom;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class CanSelectGoodsActivity$ViewHolder$$ViewBinder<T extends CanSelectGoodsActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.itemId = finder.castView(finder.findRequiredView(source, R.id.item_id, "field 'itemId'"), R.id.item_id, "field 'itemId'");
    target.itemName = finder.castView(finder.findRequiredView(source, R.id.item_name, "field 'itemName'"), R.id.item_name, "field 'itemName'");
    target.itemCanSelectCount = finder.castView(finder.findRequiredView(source, R.id.item_can_select_count, "field 'itemCanSelectCount'"), R.id.item_can_select_count, "field 'itemCanSelectCount'");
    target.itemSwitch = finder.castView(finder.findRequiredView(source, R.id.item_switch, "field 'itemSwitch'"), R.id.item_switch, "field 'itemSwitch'");
    target.itemLeft = finder.castView(finder.findRequiredView(source, R.id.item_left, "field 'itemLeft'"), R.id.item_left, "field 'itemLeft'");
    target.itemStandard = finder.castView(finder.findRequiredView(source, R.id.item_standard, "field 'itemStandard'"), R.id.item_standard, "field 'itemStandard'");
  }

  @Override public void unbind(T target) {
    target.itemId = null;
    target.itemName = null;
    target.itemCanSelectCount = null;
    target.itemSwitch = null;
    target.itemLeft = null;
    target.itemStandard = null;
  }
}
