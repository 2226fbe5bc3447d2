/*
 * Looks up each required view in the source by resource id, casts it to the widget type of the
 * matching DoorLockSet field and assigns it there. unbind sets those same ten fields back to null,
 * so the activity stops referencing its views. Any id that is absent or of another type stops
 * binding at that field.
 */
package com.brabeno.app.activity.Administrator.doorLockManage;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class DoorLockSet$$ViewBinder<T extends com.brabeno.app.activity.Administrator.doorLockManage.DoorLockSet> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView fails with the quoted field
    // description if the id is not in the source, and castView does the same when the view is not
    // of the cast type.
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'mLeftButton'");
    target.mLeftButton = (ImageButton) finder.castView(view, R.id.leftButton, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleName'");
    target.mTitleName = (TextView) finder.castView(view, R.id.title_name, "field 'mTitleName'");
    view = finder.findRequiredView(source, R.id.title_count, "field 'mTitleCount'");
    target.mTitleCount = (TextView) finder.castView(view, R.id.title_count, "field 'mTitleCount'");
    view = finder.findRequiredView(source, R.id.btn_switch_list_type, "field 'btnSwitchListType'");
    target.btnSwitchListType = (TextView) finder.castView(view, R.id.btn_switch_list_type, "field 'btnSwitchListType'");
    view = finder.findRequiredView(source, R.id.right_search, "field 'mRightSearch'");
    target.mRightSearch = (LinearLayout) finder.castView(view, R.id.right_search, "field 'mRightSearch'");
    view = finder.findRequiredView(source, R.id.add_door_lock, "field 'mAddDoorLock'");
    target.mAddDoorLock = (TextView) finder.castView(view, R.id.add_door_lock, "field 'mAddDoorLock'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    // The two list containers differ in type. list_view is an ExpandableListView for the grouped
    // display, and lock_list_view is a flat ListView for the per-lock display.
    target.mListView = (ExpandableListView) finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.premises_title_tvs_lay, "field 'premisesTitleTvsLay'");
    target.premisesTitleTvsLay = (LinearLayout) finder.castView(view, R.id.premises_title_tvs_lay, "field 'premisesTitleTvsLay'");
    view = finder.findRequiredView(source, R.id.lock_title_tvs_lay, "field 'lockTitleTvsLay'");
    target.lockTitleTvsLay = (LinearLayout) finder.castView(view, R.id.lock_title_tvs_lay, "field 'lockTitleTvsLay'");
    view = finder.findRequiredView(source, R.id.lock_list_view, "field 'lockListView'");
    target.lockListView = (ListView) finder.castView(view, R.id.lock_list_view, "field 'lockListView'");
  }

  /**
   * Clears exactly the fields that bind set, so the target holds no view references after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mLeftButton = null;
    target.mTitleName = null;
    target.mTitleCount = null;
    target.btnSwitchListType = null;
    target.mRightSearch = null;
    target.mAddDoorLock = null;
    target.mListView = null;
    target.premisesTitleTvsLay = null;
    target.lockTitleTvsLay = null;
    target.lockListView = null;
  }
}
