/*
 * Wires the activity's layout into its fields: bind looks up each required view by id in the
 * source, casts it into the matching field of the target, and routes clicks on four of those views
 * to the target's onViewClicked; unbind clears the same seven fields.
 */
package com.brabeno.app.activity.CollegeBus;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class ClubMemberCarListActivity$$ViewBinder<T extends ClubMemberCarListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused for every view that also gets a click listener, so the cast field
    // and its listener refer to the same found view.
    view = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onViewClicked'");
    target.menuBtn = finder.castView(view, R.id.menu_btn, "field 'menuBtn'");
    // DebouncingOnClickListener holds back repeat clicks that arrive before the current one has
    // been handled on the main thread, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listView = finder.castView(finder.<View>findRequiredView(source, R.id.lv_bus_list, "field 'listView'"), R.id.lv_bus_list, "field 'listView'");
    target.tv_title = finder.castView(finder.<View>findRequiredView(source, R.id.title_text, "field 'tv_title'"), R.id.title_text, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.sel_car_num, "field 'selCarNum' and method 'onViewClicked'");
    target.selCarNum = finder.castView(view, R.id.sel_car_num, "field 'selCarNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sel_driver, "field \'selDriver\' and method \'onViewClicked\'");
    target.selDriver = finder.castView(view, R.id.sel_driver, "field \'selDriver\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_do_search, "field \'btnDoSearch\' and method \'onViewClicked\'");
    target.btnDoSearch = finder.castView(view, R.id.btn_do_search, "field \'btnDoSearch\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchLay = finder.castView(finder.<View>findRequiredView(source, R.id.search_lay, "field \'searchLay\'"), R.id.search_lay, "field \'searchLay\'");
  }

  /**
   * Nulls every field that bind set, so the activity stops holding the views; listeners set on the
   * views are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.menuBtn = null;
    target.listView = null;
    target.tv_title = null;
    target.selCarNum = null;
    target.selDriver = null;
    target.btnDoSearch = null;
    target.searchLay = null;
  }
}
