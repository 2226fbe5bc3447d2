/*
 * Binds the date text and expand arrow of a day's group row into ViewHolder, whose constructor
 * triggers this through ButterKnife.bind. Both fields are nulled again on unbind.
 */
package com.brabeno.app.activity.PatrolSystem;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HistoryPatrolSignRecordListActivity$MyAdapter$ViewHolder$$ViewBinder<T extends HistoryPatrolSignRecordListActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Both views are required, and a layout lacking either id makes binding fail.
    target.ItemDate = finder.castView(finder.findRequiredView(source, R.id.item_date, "field 'ItemDate'"), R.id.item_date, "field 'ItemDate'");
    target.ItemArrow = finder.castView(finder.findRequiredView(source, R.id.item_arrow, "field 'ItemArrow'"), R.id.item_arrow, "field 'ItemArrow'");
  }

  @Override
  public void unbind(T target) {
    target.ItemDate = null;
    target.ItemArrow = null;
  }
}
