/*
 * Connects the configuration screen's six view fields to its inflated layout. bind looks up each
 * view by resource id through the Finder and casts it to the field's declared type. unbind clears
 * the same six fields so the screen no longer holds those views. Every lookup is required, so bind
 * only works once the layout is in place.
 */
package com.brabeno.app.activity.FileShare;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

public class FileShareMenuConfigActivity$$ViewBinder<T extends FileShareMenuConfigActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when an id is absent, so a layout
    // lacking any of these views cannot be bound. The first two ids come from a different R class
    // than the other four.
    view = (View) finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = (View) finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    target.right_Button = finder.castView(view, com.brabeno.app.R.id.right_button, "field 'right_Button'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.desc_or_count_tv, "field 'desc_or_count_tv'");
    target.desc_or_count_tv = finder.castView(view, com.brabeno.app.R.id.desc_or_count_tv, "field 'desc_or_count_tv'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.category_list, "field 'category_list'");
    target.category_list = finder.castView(view, com.brabeno.app.R.id.category_list, "field 'category_list'");
    view = (View) finder.findRequiredView(source, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
    target.add_btn = finder.castView(view, com.brabeno.app.R.id.add_btn, "field 'add_btn'");
  }

  @Override
  public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.right_Button = null;
    target.desc_or_count_tv = null;
    target.category_list = null;
    target.add_btn = null;
  }
}
