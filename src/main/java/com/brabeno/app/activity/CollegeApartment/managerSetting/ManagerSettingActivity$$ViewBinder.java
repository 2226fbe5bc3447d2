/*
 * Connects the activity's fields to its inflated views. bind looks up each required view in the
 * source by id, casts it into the matching field of the target, and gives the left button and the
 * right search view a debounced click listener that calls the target's onClick. unbind sets those
 * same five fields back to null. bind must run before the target reads any of these fields.
 */
package com.brabeno.app.activity.CollegeApartment.managerSetting;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

public class ManagerSettingActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.managerSetting.ManagerSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what findRequiredView reports if no view with this id exists in
    // the source.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // DebouncingOnClickListener lets one click through and ignores the rapid repeat clicks that
    // follow it, then forwards the click to the activity's shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_bottom, "field 'titleBottom'");
    target.titleBottom = finder.castView(view, com.brabeno.app.R.id.title_bottom, "field 'titleBottom'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.right_search, "field 'rightSearch' and method 'onClick'");
    target.rightSearch = finder.castView(view, com.brabeno.app.R.id.right_search, "field 'rightSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, com.brabeno.app.R.id.list_view, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    // Only the five fields are cleared, and the click listeners stay attached to the views.
    target.leftButton = null;
    target.titleTxt = null;
    target.titleBottom = null;
    target.rightSearch = null;
    target.listView = null;
  }
}
