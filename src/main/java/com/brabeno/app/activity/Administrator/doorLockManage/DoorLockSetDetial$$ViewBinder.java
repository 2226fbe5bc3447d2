/*
 * Wires the views of a DoorLockSetDetial screen into its fields. bind looks up each view by
 * resource id in the given source, requires it to exist, and casts it to the field's type. unbind
 * clears the same seven fields. bind must run before the target reads those fields, and after
 * unbind they are null again.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class DoorLockSetDetial$$ViewBinder<T extends com.brabeno.app.activity.Administrator.doorLockManage.DoorLockSetDetial> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup. The text passed with each id names the target
    // field, so a missing or wrongly typed view is reported by field name.
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.leftButton, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleName'");
    target.mTitleName = finder.castView(view, R.id.title_name, "field 'mTitleName'");
    view = finder.findRequiredView(source, R.id.title_bottom, "field 'mTitleBottom'");
    target.mTitleBottom = finder.castView(view, R.id.title_bottom, "field 'mTitleBottom'");
    view = finder.findRequiredView(source, R.id.title_name_layout, "field 'mTitleNameLayout'");
    target.mTitleNameLayout = finder.castView(view, R.id.title_name_layout, "field 'mTitleNameLayout'");
    view = finder.findRequiredView(source, R.id.title_count, "field 'mTitleCount'");
    target.mTitleCount = finder.castView(view, R.id.title_count, "field 'mTitleCount'");
    view = finder.findRequiredView(source, R.id.add_door_lock, "field 'mAddDoorLock'");
    target.mAddDoorLock = finder.castView(view, R.id.add_door_lock, "field 'mAddDoorLock'");
    view = finder.findRequiredView(source, R.id.lock_list, "field 'mLockList'");
    target.mLockList = finder.castView(view, R.id.lock_list, "field 'mLockList'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each reference lets the target drop its views when the screen is torn down.
    target.mLeftButton = null;
    target.mTitleName = null;
    target.mTitleBottom = null;
    target.mTitleNameLayout = null;
    target.mTitleCount = null;
    target.mAddDoorLock = null;
    target.mLockList = null;
  }
}
