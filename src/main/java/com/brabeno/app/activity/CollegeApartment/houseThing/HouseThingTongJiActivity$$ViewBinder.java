/*
 * Binds the activity's five view fields to views found in the source by resource id, and hooks the
 * print report view's clicks to the activity's onViewClicked. The finder resolves and casts each
 * view, and a required view that is missing fails at that lookup. unbind nulls the same five
 * fields, so the activity stops holding these views once unbinding happens.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.astuetz.PagerSlidingTabStrip;
import com.brabeno.app.R;

public class HouseThingTongJiActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.houseThing.HouseThingTongJiActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view is reused for every lookup, so the click listener has to be attached to the
   * print_report view before the variable is reassigned to the tabs view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.bottom_title, "field 'bottomTitle'");
    target.bottomTitle = finder.castView(view, R.id.bottom_title, "field 'bottomTitle'");
    view = finder.findRequiredView(source, R.id.print_report, "field 'btnPrintReport' and method 'onViewClicked'");
    target.btnPrintReport = finder.castView(view, R.id.print_report, "field 'btnPrintReport'");
    // The debouncing listener filters rapid repeat clicks before doClick forwards the view to the
    // activity's own handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
  }

  /**
   * Clears exactly the fields that bind set.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.bottomTitle = null;
    target.btnPrintReport = null;
    target.tabs = null;
    target.viewPager = null;
  }
}
