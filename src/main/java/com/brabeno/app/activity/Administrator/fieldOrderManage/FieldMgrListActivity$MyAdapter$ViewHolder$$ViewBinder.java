/*
 * Fills a group header holder's arrow, purpose name and count views from one inflated header row.
 * It fails with the quoted description if an id is missing, and unbind nulls the same three
 * fields.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class FieldMgrListActivity$MyAdapter$ViewHolder$$ViewBinder<T extends FieldMgrListActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The adapter swaps this arrow's image on each bind to match the expanded state.
    target.ivArrow = finder.castView(finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'"), R.id.iv_arrow, "field 'ivArrow'");
    target.purposeItemName = finder.castView(finder.findRequiredView(source, R.id.purpose_item_name, "field 'purposeItemName'"), R.id.purpose_item_name, "field 'purposeItemName'");
    target.venueCount = finder.castView(finder.findRequiredView(source, R.id.venue_count, "field 'venueCount'"), R.id.venue_count, "field 'venueCount'");
  }

  @Override public void unbind(T target) {
    target.ivArrow = null;
    target.purposeItemName = null;
    target.venueCount = null;
  }
}
