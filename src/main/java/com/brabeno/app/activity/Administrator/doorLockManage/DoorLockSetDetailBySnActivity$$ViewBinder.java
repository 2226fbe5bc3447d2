/*
 * Attaches the activity's view fields to views found in its layout and sends clicks on two of them
 * to onViewClicked through debounced listeners. bind looks up each required view by id in source,
 * casts it and stores it in the target's field. unbind sets the same ten fields back to null. bind
 * must run before any of these fields is read, and after unbind each of them is null again.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

/**
 * Binder for DoorLockSetDetailBySnActivity; ButterKnife.bind(this) in the activity runs it.
 */
public class DoorLockSetDetailBySnActivity$$ViewBinder<T extends DoorLockSetDetailBySnActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // The debouncing listener ignores clicks that arrive in quick succession, so a fast double tap
    // on the back button triggers one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.titleNameLayout = finder.castView(finder.findRequiredView(source, R.id.title_name_layout, "field 'titleNameLayout'"), R.id.title_name_layout, "field 'titleNameLayout'");
    target.titleCount = finder.castView(finder.findRequiredView(source, R.id.title_count, "field 'titleCount'"), R.id.title_count, "field 'titleCount'");
    target.tvSn = finder.castView(finder.findRequiredView(source, R.id.tv_sn, "field 'tvSn'"), R.id.tv_sn, "field 'tvSn'");
    target.tvIp = finder.castView(finder.findRequiredView(source, R.id.tv_ip, "field 'tvIp'"), R.id.tv_ip, "field 'tvIp'");
    target.tvGateway = finder.castView(finder.findRequiredView(source, R.id.tv_gateway, "field 'tvGateway'"), R.id.tv_gateway, "field 'tvGateway'");
    target.tvMask = finder.castView(finder.findRequiredView(source, R.id.tv_mask, "field 'tvMask'"), R.id.tv_mask, "field 'tvMask'");
    // The add button also gets a field and a click listener, like leftButton.
    view = finder.findRequiredView(source, R.id.add_door_lock, "field 'mAddDoorLock' and method 'onViewClicked'");
    target.mAddDoorLock = finder.castView(view, R.id.add_door_lock, "field 'mAddDoorLock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lockListView = finder.castView(finder.findRequiredView(source, R.id.lock_list_view, "field 'lockListView'"), R.id.lock_list_view, "field 'lockListView'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners that bind set stay attached to their
    // views.
    target.leftButton = null;
    target.titleName = null;
    target.titleNameLayout = null;
    target.titleCount = null;
    target.tvSn = null;
    target.tvIp = null;
    target.tvGateway = null;
    target.tvMask = null;
    target.mAddDoorLock = null;
    target.lockListView = null;
  }
}
