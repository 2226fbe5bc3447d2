/*
 * Fills the six text cells of one row of the grouped door-lock list. Each cell is found by id in
 * the row view, cast to TextView and stored in the holder, and unbind nulls the same six fields.
 * The holder's constructor starts this through ButterKnife.bind(this, view).
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class DoorLockSet$MyAdapter$ViewHolder$$ViewBinder<T extends com.brabeno.app.activity.Administrator.doorLockManage.DoorLockSet.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A row layout that lacks any of these ids fails here, and the message names the field.
    view = finder.findRequiredView(source, R.id.item_no, "field 'mItemNo'");
    target.mItemNo = (TextView) finder.castView(view, R.id.item_no, "field 'mItemNo'");
    view = finder.findRequiredView(source, R.id.item_name, "field 'mItemName'");
    target.mItemName = (TextView) finder.castView(view, R.id.item_name, "field 'mItemName'");
    view = finder.findRequiredView(source, R.id.item_install, "field 'mItemInstall'");
    target.mItemInstall = (TextView) finder.castView(view, R.id.item_install, "field 'mItemInstall'");
    view = finder.findRequiredView(source, R.id.item_open, "field 'mItemOpen'");
    target.mItemOpen = (TextView) finder.castView(view, R.id.item_open, "field 'mItemOpen'");
    view = finder.findRequiredView(source, R.id.item_close, "field 'mItemClose'");
    target.mItemClose = (TextView) finder.castView(view, R.id.item_close, "field 'mItemClose'");
    view = finder.findRequiredView(source, R.id.item_auth, "field 'mItemAuth'");
    target.mItemAuth = (TextView) finder.castView(view, R.id.item_auth, "field 'mItemAuth'");
  }

  /**
   * Nulls the six fields that bind filled, so the holder keeps no row views alive.
   */
  @Override
  public void unbind(T target) {
    target.mItemNo = null;
    target.mItemName = null;
    target.mItemInstall = null;
    target.mItemOpen = null;
    target.mItemClose = null;
    target.mItemAuth = null;
  }
}
