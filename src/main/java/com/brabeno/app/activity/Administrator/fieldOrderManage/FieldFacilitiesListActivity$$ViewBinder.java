/*
 * Binds the activity's view fields and click handlers to views found in a given source. bind looks
 * up each required view by id, casts it into the matching field on the target, and routes clicks
 * on the back button and the add button into the target's onViewClicked. unbind clears the same
 * five fields.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

public class FieldFacilitiesListActivity$$ViewBinder<T extends FieldFacilitiesListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The found view is kept in a local so it can be both stored in the field and given a click
    // listener; the description string names the field and method in the error raised when the
    // view is missing.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = finder.castView(view, com.brabeno.app.R.id.leftButton, "field 'leftButton'");
    // Debouncing drops rapid repeat clicks, so a double tap does not fire onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    target.tvIfUseTitle = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.tv_if_use_title, "field 'tvIfUseTitle'"), com.brabeno.app.R.id.tv_if_use_title, "field 'tvIfUseTitle'");
    target.listView = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.listView, "field 'listView'"), com.brabeno.app.R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = finder.castView(view, com.brabeno.app.R.id.btn_add, "field 'btnAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is nulled here; the click listeners stay attached to the views
    // themselves.
    target.leftButton = null;
    target.titleTxt = null;
    target.tvIfUseTitle = null;
    target.listView = null;
    target.btnAdd = null;
  }
}
