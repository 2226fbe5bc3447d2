/*
 * Generated ButterKnife binder for the adapter's row holder. It finds the icon, name and count
 * text views by id inside one row view and stores them in the holder; `unbind` nulls them.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class FeeFragment$MyAdapter$ViewHolder$$ViewBinder<T extends FeeFragment.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup throws, naming the field, if the row layout lacks the id or the view is not a
   * TextView, so a broken row layout fails when the holder is built.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_icon, "field 'itemIcon'");
    target.itemIcon = (TextView) finder.castView(view, R.id.item_icon, "field 'itemIcon'");
    view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
    target.itemName = (TextView) finder.castView(view, R.id.item_name, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.item_count, "field 'itemCount'");
    target.itemCount = (TextView) finder.castView(view, R.id.item_count, "field 'itemCount'");
  }

  @Override public void unbind(T target) {
    target.itemIcon = null;
    target.itemName = null;
    target.itemCount = null;
  }
}
