/*
 * Wires the list activity's fields to the views of its layout and detaches them again. bind looks
 * up each id in source through the finder, casts the view to the field's type and stores it on
 * target. For the five ids that also feed onViewClicked, it attaches a click listener that
 * forwards the clicked view. unbind nulls the same fields so the activity no longer holds the
 * views. bind must run before any field is read, and the fields are assigned directly, so they
 * cannot be private.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.apply;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

/**
 * Typed on the activity so the binder can write its package-private fields and call onViewClicked
 * directly.
 */
public class FieldOrderMgrListActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.fieldOrderManage.apply.FieldOrderMgrListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings only feed error messages. findRequiredView throws, naming the field,
   * when the id is absent from source, so a missing view surfaces at bind time rather than as a
   * later null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This id resolves through the imported io.rong.imkit.R, while every other id names
    // com.brabeno.app.R or android.R in full.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    // castView casts to the declared field type. A view of another class fails with the same
    // description instead of a bare ClassCastException.
    target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.txtTitleLayout = finder.castView(view, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    // Each clickable view gets its own listener, while the target's single onViewClicked branches
    // on the view id. Adding another clickable id needs both a listener here and a case there.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.menu_search, "field 'menuSearch' and method 'onViewClicked'");
    target.menuSearch = finder.castView(view, com.brabeno.app.R.id.menu_search, "field 'menuSearch'");
    // ButterKnife's debouncing listener drops further clicks until the current one has been
    // dispatched, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, com.brabeno.app.R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = finder.castView(view, com.brabeno.app.R.id.tv_start_time, "field 'tvStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = finder.castView(view, com.brabeno.app.R.id.tv_end_time, "field 'tvEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_search_field_type, "field 'tvSearchFieldType' and method 'onViewClicked'");
    target.tvSearchFieldType = finder.castView(view, com.brabeno.app.R.id.tv_search_field_type, "field 'tvSearchFieldType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_do_search, "field 'btnDoSearch' and method 'onViewClicked'");
    target.btnDoSearch = finder.castView(view, com.brabeno.app.R.id.btn_do_search, "field 'btnDoSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.search_layout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, com.brabeno.app.R.id.search_layout, "field 'searchLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_1, "field 'tvTab1'");
    target.tvTab1 = finder.castView(view, com.brabeno.app.R.id.tv_tab_1, "field 'tvTab1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_2, "field 'tvTab2'");
    target.tvTab2 = finder.castView(view, com.brabeno.app.R.id.tv_tab_2, "field 'tvTab2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_3, "field 'tvTab3'");
    target.tvTab3 = finder.castView(view, com.brabeno.app.R.id.tv_tab_3, "field 'tvTab3'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_4, "field 'tvTab4'");
    target.tvTab4 = finder.castView(view, com.brabeno.app.R.id.tv_tab_4, "field 'tvTab4'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.linearLayout1, "field 'linearLayout1'");
    target.linearLayout1 = finder.castView(view, com.brabeno.app.R.id.linearLayout1, "field 'linearLayout1'");
    // tabs and tabcontent keep the platform ids because TabHost.setup looks its children up by
    // exactly these ids.
    view = finder.findRequiredView(source, android.R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, android.R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listView1, "field 'listView1'");
    target.listView1 = finder.castView(view, com.brabeno.app.R.id.listView1, "field 'listView1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listView2, "field 'listView2'");
    target.listView2 = finder.castView(view, com.brabeno.app.R.id.listView2, "field 'listView2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listView3, "field 'listView3'");
    target.listView3 = finder.castView(view, com.brabeno.app.R.id.listView3, "field 'listView3'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listView4, "field 'listView4'");
    target.listView4 = finder.castView(view, com.brabeno.app.R.id.listView4, "field 'listView4'");
    view = finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'");
    target.tabcontent = finder.castView(view, android.R.id.tabcontent, "field 'tabcontent'");
    // tabHost is bound here and assigned again from findViewById in initViews. Both lookups use
    // the same id on the same layout.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tabhost, "field 'tabHost'");
    target.tabHost = finder.castView(view, com.brabeno.app.R.id.tabhost, "field 'tabHost'");
  }

  /**
   * Clears all 21 fields bound above, in the same order. The click listeners set on the views are
   * not removed here.
   */
  @Override public void unbind(T target) {
    target.titleTxt = null;
    target.txtTitleLayout = null;
    target.menuSearch = null;
    target.rlTitle = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvSearchFieldType = null;
    target.btnDoSearch = null;
    target.searchLayout = null;
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.tvTab3 = null;
    target.tvTab4 = null;
    target.linearLayout1 = null;
    target.tabs = null;
    target.listView1 = null;
    target.listView2 = null;
    target.listView3 = null;
    target.listView4 = null;
    target.tabcontent = null;
    target.tabHost = null;
  }
}
