/*
 * Fills a row holder's number and name text views from one inflated list row, used for both area
 * and building rows, and clears both references on unbind.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class DoorLockAreaPremises$MyAdapter$ViewHolder$$ViewBinder<T extends DoorLockAreaPremises.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_no, "field 'mItemNo'");
    target.mItemNo = (TextView) finder.castView(view, R.id.item_no, "field 'mItemNo'");
    view = finder.findRequiredView(source, R.id.item_name, "field 'mItemName'");
    target.mItemName = (TextView) finder.castView(view, R.id.item_name, "field 'mItemName'");
  }

  /**
   * Nulling the fields lets the holder drop its row's views once unbound.
   */
  @Override public void unbind(T target) {
    target.mItemNo = null;
    target.mItemName = null;
  }
}
