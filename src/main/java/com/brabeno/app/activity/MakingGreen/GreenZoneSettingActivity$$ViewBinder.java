/*
 * Connects GreenZoneSettingActivity's view fields to its inflated layout. bind looks up each id in
 * source, casts the view to the field's type and stores it on the target; unbind sets every one of
 * those fields back to null. The back button and the add-zone button also get debounced click
 * listeners that forward to the activity's onViewClicked, where the view id picks the action.
 */
package com.brabeno.app.activity.MakingGreen;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class GreenZoneSettingActivity$$ViewBinder<T extends com.brabeno.app.activity.MakingGreen.GreenZoneSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, and the quoted text names the
    // field and method for that error message. The found view is kept in view so the click
    // listener can be attached after the cast.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener drops a click that follows another too closely, then calls
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topLayout = finder.castView(finder.findRequiredView(source, R.id.topLayout, "field 'topLayout'"), R.id.topLayout, "field 'topLayout'");
    target.searchEdit = finder.castView(finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'"), R.id.search_edit, "field 'searchEdit'");
    target.searchLayout = finder.castView(finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'"), R.id.search_layout, "field 'searchLayout'");
    target.listLayout = finder.castView(finder.findRequiredView(source, R.id.list_layout, "field 'listLayout'"), R.id.list_layout, "field 'listLayout'");
    target.tvTab1 = finder.castView(finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTab1'"), R.id.tv_tab_1, "field 'tvTab1'");
    target.tvTab2 = finder.castView(finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2'"), R.id.tv_tab_2, "field 'tvTab2'");
    target.linearLayout1 = finder.castView(finder.findRequiredView(source, R.id.linearLayout1, "field 'linearLayout1'"), R.id.linearLayout1, "field 'linearLayout1'");
    // tabs and tabcontent use the platform ids android.R.id.tabs and android.R.id.tabcontent,
    // which TabHost.setup looks for among its children.
    target.tabs = finder.castView(finder.findRequiredView(source, android.R.id.tabs, "field 'tabs'"), android.R.id.tabs, "field 'tabs'");
    target.listView = finder.castView(finder.findRequiredView(source, R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'");
    target.mMapView = finder.castView(finder.findRequiredView(source, R.id.mv_mapview, "field 'mMapView'"), R.id.mv_mapview, "field 'mMapView'");
    target.tabcontent = finder.castView(finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'"), android.R.id.tabcontent, "field 'tabcontent'");
    target.tabHost = finder.castView(finder.findRequiredView(source, R.id.tabhost, "field 'tabHost'"), R.id.tabhost, "field 'tabHost'");
    view = finder.findRequiredView(source, R.id.btn_add_zone, "field 'btnAddGreenZone' and method 'onViewClicked'");
    target.btnAddGreenZone = finder.castView(view, R.id.btn_add_zone, "field 'btnAddGreenZone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set in bind stay on the views.
    target.back = null;
    target.topLayout = null;
    target.searchEdit = null;
    target.searchLayout = null;
    target.listLayout = null;
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.linearLayout1 = null;
    target.tabs = null;
    target.listView = null;
    target.mMapView = null;
    target.tabcontent = null;
    target.tabHost = null;
    target.btnAddGreenZone = null;
  }
}
