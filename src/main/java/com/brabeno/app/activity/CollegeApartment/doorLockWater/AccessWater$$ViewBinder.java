/*
 * Wires the AccessWater activity's view fields to the views in its layout. bind looks up each id
 * through the ButterKnife finder, and unbind clears the same nine fields again.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

/**
 * ButterKnife finds this class by its name when ButterKnife.bind is called on an AccessWater, so
 * its name and package must stay in step with the activity.
 */
public class AccessWater$$ViewBinder<T extends AccessWater> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView fails with the quoted field description when the
   * id is missing from source, and castView converts the found view to the field's declared type.
   * When bound from onCreate, source is the activity itself.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'mLeftButton'");
    target.mLeftButton = finder.castView(view, R.id.leftButton, "field 'mLeftButton'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleName'");
    target.mTitleName = finder.castView(view, R.id.title_name, "field 'mTitleName'");
    view = finder.findRequiredView(source, R.id.title_count, "field 'mTitleCount'");
    target.mTitleCount = finder.castView(view, R.id.title_count, "field 'mTitleCount'");
    view = finder.findRequiredView(source, R.id.right_search, "field 'mRightSearch'");
    target.mRightSearch = finder.castView(view, R.id.right_search, "field 'mRightSearch'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.btn_switch_list_type, "field 'btnSwitchListType'");
    target.btnSwitchListType = finder.castView(view, R.id.btn_switch_list_type, "field 'btnSwitchListType'");
    view = finder.findRequiredView(source, R.id.premises_title_tvs_lay, "field 'premisesTitleTvsLay'");
    target.premisesTitleTvsLay = finder.castView(view, R.id.premises_title_tvs_lay, "field 'premisesTitleTvsLay'");
    view = finder.findRequiredView(source, R.id.lock_title_tvs_lay, "field 'lockTitleTvsLay'");
    target.lockTitleTvsLay = finder.castView(view, R.id.lock_title_tvs_lay, "field 'lockTitleTvsLay'");
    view = finder.findRequiredView(source, R.id.lock_list_view, "field 'lockListView'");
    target.lockListView = finder.castView(view, R.id.lock_list_view, "field 'lockListView'");
  }

  /**
   * Sets all nine fields to null so the activity stops holding views after unbinding. The list
   * matches the fields set in bind one for one.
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
