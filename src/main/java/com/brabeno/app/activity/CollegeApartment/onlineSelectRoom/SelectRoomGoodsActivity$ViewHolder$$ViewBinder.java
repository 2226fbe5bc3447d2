/*
 * Binds the three text views of one goods row inside the inflated row view and stores them on a
 * ViewHolder, clearing them again on unbind. The holder's constructor triggers this once for each
 * newly inflated row.
 */
package com.brabeno.app.activity.CollegeApartment.onlineSelectRoom;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class SelectRoomGoodsActivity$ViewHolder$$ViewBinder<T extends SelectRoomGoodsActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a row layout without one of these ids fails here rather than
    // later in getView.
    view = finder.findRequiredView(source, R.id.item_num, "field 'itemNum'");
    target.itemNum = finder.castView(view, R.id.item_num, "field 'itemNum'");
    view = finder.findRequiredView(source, R.id.item_name, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.item_name, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.item_count, "field 'itemCount'");
    target.itemCount = finder.castView(view, R.id.item_count, "field 'itemCount'");
  }

  /**
   * After unbind, the holder's fields are null until it is bound again.
   */
  @Override public void unbind(T target) {
    target.itemNum = null;
    target.itemName = null;
    target.itemCount = null;
  }
}
