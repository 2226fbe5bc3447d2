/*
 * Binds the four TextViews of one goods row into SelectRoomOnlineActivity.ViewHolder, looking each
 * up by id and casting it. The holder's constructor triggers this through ButterKnife.bind(this,
 * view), and unbind clears the same four fields.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SelectRoomOnlineActivity$ViewHolder$$ViewBinder<T extends SelectRoomOnlineActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The source here is the row view, so ids resolve only inside that row and never in the
    // activity.
    target.itemPosition = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_position, "field 'itemPosition'"), R.id.item_position, "field 'itemPosition'");
    target.itemName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_name, "field 'itemName'"), R.id.item_name, "field 'itemName'");
    target.itemChildCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_child_count, "field 'itemChildCount'"), R.id.item_child_count, "field 'itemChildCount'");
    target.itemFee = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_fee, "field 'itemFee'"), R.id.item_fee, "field 'itemFee'");
  }

  @Override
  public void unbind(T target) {
    target.itemPosition = null;
    target.itemName = null;
    target.itemChildCount = null;
    target.itemFee = null;
  }
}
