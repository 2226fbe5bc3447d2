/*
 * Wires the views of a DoorLockAuth screen into its fields through ButterKnife's Finder, and
 * clears them again. bind looks up each required view id in the source, casts it to the field's
 * declared widget type and stores it on the target. unbind nulls the same nine fields. bind has to
 * run before the activity touches any of these fields. Every lookup is a required one, so a layout
 * lacking one of the ids fails during bind rather than leaving a null field behind.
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

public class DoorLockAuth$$ViewBinder<T extends DoorLockAuth> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view variable is reused for every lookup, so nothing from one lookup outlives its
   * own assignment. Each description string is the text reported when that id is missing or has
   * the wrong widget type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same id is used for the lookup and the cast, so any error message names the same view.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'mLeftButton'");
    target.mLeftButton = (ImageButton) finder.castView(view, R.id.leftButton, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleName'");
    target.mTitleName = (TextView) finder.castView(view, R.id.title_name, "field 'mTitleName'");
    view = finder.findRequiredView(source, R.id.title_count, "field 'mTitleCount'");
    target.mTitleCount = (TextView) finder.castView(view, R.id.title_count, "field 'mTitleCount'");
    view = finder.findRequiredView(source, R.id.right_search, "field 'mRightSearch'");
    target.mRightSearch = (LinearLayout) finder.castView(view, R.id.right_search, "field 'mRightSearch'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = (ExpandableListView) finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.btn_switch_list_type, "field 'btnSwitchListType'");
    target.btnSwitchListType = (TextView) finder.castView(view, R.id.btn_switch_list_type, "field 'btnSwitchListType'");
    view = finder.findRequiredView(source, R.id.premises_title_tvs_lay, "field 'premisesTitleTvsLay'");
    target.premisesTitleTvsLay = (LinearLayout) finder.castView(view, R.id.premises_title_tvs_lay, "field 'premisesTitleTvsLay'");
    view = finder.findRequiredView(source, R.id.lock_title_tvs_lay, "field 'lockTitleTvsLay'");
    target.lockTitleTvsLay = (LinearLayout) finder.castView(view, R.id.lock_title_tvs_lay, "field 'lockTitleTvsLay'");
    view = finder.findRequiredView(source, R.id.lock_list_view, "field 'lockListView'");
    target.lockListView = (ListView) finder.castView(view, R.id.lock_list_view, "field 'lockListView'");
  }

  /**
   * Releases the view references so the target no longer holds them once its views are gone; it
   * clears exactly the fields that bind set.
   */
  @Override public void unbind(T target) {
    target.mLeftButton = null;
    target.mTitleName = null;
    target.mTitleCount = null;
    target.mRightSearch = null;
    target.mListView = null;
    target.btnSwitchListType = null;
    target.premisesTitleTvsLay = null;
    target.lockTitleTvsLay = null;
    target.lockListView = null;
  }
}
