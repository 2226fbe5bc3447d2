/*
 * Binds one statistics list row's colour swatch, name and count text views into its view holder by
 * id, casting each, and clears them on unbind. Every lookup is required, so a row layout lacking
 * any id fails when the holder is built.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class YuanXiFragment$MyAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.fragment.YuanXiFragment.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_icon, "field 'itemIcon'");
    target.itemIcon = (TextView) finder.castView(view, R.id.item_icon, "field 'itemIcon'");
    view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
    target.itemName = (TextView) finder.castView(view, R.id.item_name, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.item_count, "field 'itemCount'");
    target.itemCount = (TextView) finder.castView(view, R.id.item_count, "field 'itemCount'");
  }

  /**
   * Unbind reverses bind and leaves the holder with no view references.
   */
  @Override
  public void unbind(T target) {
    target.itemIcon = null;
    target.itemName = null;
    target.itemCount = null;
  }
}
