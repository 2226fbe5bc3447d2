/*
 * Binds the nested list view of a day's expanded child row into ChildViewHolder, and clears it
 * again on unbind.
 */
package com.brabeno.app.activity.PatrolSystem;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class HistoryPatrolSignRecordListActivity$MyAdapter$ChildViewHolder$$ViewBinder<T extends HistoryPatrolSignRecordListActivity.MyAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The id must be present in the inflated child layout, since findRequiredView fails otherwise.
    target.ItemChildListView = finder.castView(finder.findRequiredView(source, R.id.item_subListView, "field 'ItemChildListView'"), R.id.item_subListView, "field 'ItemChildListView'");
  }

  @Override
  public void unbind(T target) {
    target.ItemChildListView = null;
  }
}
