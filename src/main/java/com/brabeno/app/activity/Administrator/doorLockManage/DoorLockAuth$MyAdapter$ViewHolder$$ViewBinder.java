/*
 * Binds the five text cells of one row of the grouped door lock list into a
 * DoorLockAuth.MyAdapter.ViewHolder; group rows and child rows both use these ids. bind looks up
 * and casts each required TextView from the row view passed as source, and unbind nulls them
 * again.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class DoorLockAuth$MyAdapter$ViewHolder$$ViewBinder<T extends DoorLockAuth.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Reached through ButterKnife.bind(this, view) in the holder's constructor, so a row inflated
   * from a layout without one of these ids fails as soon as its holder is built.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_no, "field 'mItemNo'");
    target.mItemNo = (TextView) finder.castView(view, R.id.item_no, "field 'mItemNo'");
    view = finder.findRequiredView(source, R.id.item_name, "field 'mItemName'");
    target.mItemName = (TextView) finder.castView(view, R.id.item_name, "field 'mItemName'");
    view = finder.findRequiredView(source, R.id.item_install, "field 'mItemInstall'");
    target.mItemInstall = (TextView) finder.castView(view, R.id.item_install, "field 'mItemInstall'");
    view = finder.findRequiredView(source, R.id.item_student, "field 'mItemStudent'");
    target.mItemStudent = (TextView) finder.castView(view, R.id.item_student, "field 'mItemStudent'");
    view = finder.findRequiredView(source, R.id.item_manager, "field 'mItemManager'");
    target.mItemManager = (TextView) finder.castView(view, R.id.item_manager, "field 'mItemManager'");
  }

  @Override public void unbind(T target) {
    target.mItemNo = null;
    target.mItemName = null;
    target.mItemInstall = null;
    target.mItemStudent = null;
    target.mItemManager = null;
  }
}
