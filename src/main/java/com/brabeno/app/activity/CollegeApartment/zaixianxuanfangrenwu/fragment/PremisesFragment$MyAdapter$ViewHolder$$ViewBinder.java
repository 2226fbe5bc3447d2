/*
 * Fills the three TextViews of one list-row holder from the row view passed as source, casting
 * each by id, and clears them again on unbind. The holder's constructor starts this binding
 * through ButterKnife.bind.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class PremisesFragment$MyAdapter$ViewHolder$$ViewBinder<T extends PremisesFragment.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every id must exist in the inflated row layout, so a layout without one fails here when the
    // row is first created rather than later in getView.
    view = finder.findRequiredView(source, R.id.item_icon, "field 'itemIcon'");
    target.itemIcon = (TextView) finder.castView(view, R.id.item_icon, "field 'itemIcon'");
    view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
    target.itemName = (TextView) finder.castView(view, R.id.item_name, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.item_count, "field 'itemCount'");
    target.itemCount = (TextView) finder.castView(view, R.id.item_count, "field 'itemCount'");
  }

  @Override
  public void unbind(T target) {
    target.itemIcon = null;
    target.itemName = null;
    target.itemCount = null;
  }
}
