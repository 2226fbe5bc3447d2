/*
 * Fills the icon, name and count text views of one accounting list row holder from a row view,
 * matched by layout id, and nulls them again in unbind; the holder's constructor starts bind
 * through ButterKnife.
 */
package com.brabeno.app.activity.BodyCheck;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class BodyCheckAccountingActivity$MyAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.BodyCheck.BodyCheckAccountingActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The three lookups run in field order, and each required lookup stops at the first id missing
    // from the row layout.
    view = finder.findRequiredView(source, R.id.item_icon, "field 'itemIcon'");
    target.itemIcon = finder.castView(view, R.id.item_icon, "field 'itemIcon'");
    view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.item_name, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.item_count, "field 'itemCount'");
    target.itemCount = finder.castView(view, R.id.item_count, "field 'itemCount'");
  }

  @Override public void unbind(T target) {
    target.itemIcon = null;
    target.itemName = null;
    target.itemCount = null;
  }
}
