/*
 * Connects the activity's back button, title text, search button and expandable list view to its
 * fields, and wires both buttons to the activity's onClick. Each lookup uses findRequiredView, so
 * a layout missing any of these ids fails while binding instead of leaving a null field. unbind
 * sets all four fields back to null.
 */
package com.brabeno.app.activity.CollegeProperty.config;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

public class HouseModelManageActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeProperty.config.HouseModelManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onClick'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // The debouncing listener ignores repeat clicks that arrive before the first one has been
    // handled. It then passes the clicked view to the activity's single onClick switch, which
    // tells the buttons apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.house_res_search, "field 'houseResSearch' and method 'onClick'");
    target.houseResSearch = finder.castView(view, com.brabeno.app.R.id.house_res_search, "field 'houseResSearch'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.houseResListview = finder.castView(finder.findRequiredView(source, com.brabeno.app.R.id.house_res_listview, "field 'houseResListview'"), com.brabeno.app.R.id.house_res_listview, "field 'houseResListview'");
  }

  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleTxt = null;
    target.houseResSearch = null;
    target.houseResListview = null;
  }
}
