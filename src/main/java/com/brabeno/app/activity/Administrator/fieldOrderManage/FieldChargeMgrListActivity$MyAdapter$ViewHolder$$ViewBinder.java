/*
 * Fills the holder of one venue-purpose group header from its inflated header view. bind fills the
 * arrow image, the purpose name and the venue count, and unbind clears those three fields.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class FieldChargeMgrListActivity$MyAdapter$ViewHolder$$ViewBinder<T extends FieldChargeMgrListActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.ivArrow = finder.castView(finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'"), R.id.iv_arrow, "field 'ivArrow'");
    target.purposeItemName = finder.castView(finder.findRequiredView(source, R.id.purpose_item_name, "field 'purposeItemName'"), R.id.purpose_item_name, "field 'purposeItemName'");
    target.venueCount = finder.castView(finder.findRequiredView(source, R.id.venue_count, "field 'venueCount'"), R.id.venue_count, "field 'venueCount'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same three fields that bind set.
    target.ivArrow = null;
    target.purposeItemName = null;
    target.venueCount = null;
  }
}
