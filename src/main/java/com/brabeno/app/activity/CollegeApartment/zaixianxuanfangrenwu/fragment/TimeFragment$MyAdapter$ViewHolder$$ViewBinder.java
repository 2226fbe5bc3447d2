/*
 * Binds the three text views of one statistics list row into a TimeFragment.MyAdapter.ViewHolder
 * and clears them on unbind. The holder's constructor runs bind once for each newly inflated row,
 * and a recycled row keeps the holder stored in its tag.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class TimeFragment$MyAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.fragment.TimeFragment.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each of these IDs must exist in select_room_tong_ji_detial_list_item, or the lookup fails
    // naming the field.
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
