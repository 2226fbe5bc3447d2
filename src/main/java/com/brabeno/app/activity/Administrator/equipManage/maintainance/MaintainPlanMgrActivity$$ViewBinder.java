/*
 * Connects the maintenance plan screen's 21 annotated view fields to the inflated layout, and
 * routes taps on eight of those views to one shared click handler. bind looks up each view by id,
 * casts it to the field's declared type and stores it on the target. For each clickable view it
 * also installs a debounced listener that forwards the tapped view to target.onViewClicked. unbind
 * sets the same 21 fields back to null so the activity no longer holds those views. bind must
 * therefore run before the activity reads any bound field.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class MaintainPlanMgrActivity$$ViewBinder<T extends MaintainPlanMgrActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: findRequiredView fails with the quoted description if the id is
   * absent from the layout. The order of lookups does not matter, but every click-wired view is
   * also stored in its field before its listener is attached.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused for each clickable view so the same reference can be cast into the
    // field and then given a listener. Views without click handling are cast and assigned in one
    // expression instead.
    view = finder.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onViewClicked'");
    target.closeButton = finder.castView(view, R.id.close_button, "field 'closeButton'");
    // DebouncingOnClickListener drops repeated taps that arrive before the previous click has been
    // handled. All eight listeners call the same onViewClicked, which tells the views apart by
    // their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    target.titleTxtBottom = finder.castView(finder.findRequiredView(source, R.id.titleTxt_bottom, "field 'titleTxtBottom'"), R.id.titleTxt_bottom, "field 'titleTxtBottom'");
    target.txtTitleLayout = finder.castView(finder.findRequiredView(source, R.id.txt_title_layout, "field 'txtTitleLayout'"), R.id.txt_title_layout, "field 'txtTitleLayout'");
    view = finder.findRequiredView(source, R.id.menu_search, "field 'menuSearch' and method 'onViewClicked'");
    target.menuSearch = finder.castView(view, R.id.menu_search, "field 'menuSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    target.titleLay = finder.castView(finder.findRequiredView(source, R.id.title_lay, "field 'titleLay'"), R.id.title_lay, "field 'titleLay'");
    target.tvTab1 = finder.castView(finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTab1'"), R.id.tv_tab_1, "field 'tvTab1'");
    target.tvTab2 = finder.castView(finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2'"), R.id.tv_tab_2, "field 'tvTab2'");
    target.linearLayout1 = finder.castView(finder.findRequiredView(source, R.id.linearLayout1, "field 'linearLayout1'"), R.id.linearLayout1, "field 'linearLayout1'");
    // tabs and tabcontent use the framework ids android.R.id.tabs and android.R.id.tabcontent,
    // because TabHost.setup looks its tab strip and content frame up under exactly those ids.
    target.tabs = finder.castView(finder.findRequiredView(source, android.R.id.tabs, "field 'tabs'"), android.R.id.tabs, "field 'tabs'");
    target.listView1 = finder.castView(finder.findRequiredView(source, R.id.listView1, "field 'listView1'"), R.id.listView1, "field 'listView1'");
    target.listView2 = finder.castView(finder.findRequiredView(source, R.id.listView2, "field 'listView2'"), R.id.listView2, "field 'listView2'");
    target.tabcontent = finder.castView(finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'"), android.R.id.tabcontent, "field 'tabcontent'");
    target.tabHost = finder.castView(finder.findRequiredView(source, R.id.tabhost, "field 'tabHost'"), R.id.tabhost, "field 'tabHost'");
    view = finder.findRequiredView(source, R.id.tv_search_start_time, "field 'tvSearchStartTime' and method 'onViewClicked'");
    target.tvSearchStartTime = finder.castView(view, R.id.tv_search_start_time, "field 'tvSearchStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search_end_time, "field 'tvSearchEndTime' and method 'onViewClicked'");
    target.tvSearchEndTime = finder.castView(view, R.id.tv_search_end_time, "field 'tvSearchEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search_plan_dep, "field 'tvSearchPlanDep' and method 'onViewClicked'");
    target.tvSearchPlanDep = finder.castView(view, R.id.tv_search_plan_dep, "field 'tvSearchPlanDep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search_solve_man, "field 'tvSearchSolveMan' and method 'onViewClicked'");
    target.tvSearchSolveMan = finder.castView(view, R.id.tv_search_solve_man, "field 'tvSearchSolveMan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_do_search, "field 'btnDoSearch' and method 'onViewClicked'");
    target.btnDoSearch = finder.castView(view, R.id.btn_do_search, "field 'btnDoSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    target.searchLay = finder.castView(finder.findRequiredView(source, R.id.search_lay, "field 'searchLay'"), R.id.search_lay, "field 'searchLay'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears exactly the fields that bind assigned. Listeners already attached to the views are not
   * removed here.
   */
  @Override public void unbind(T target) {
    target.closeButton = null;
    target.titleTxt = null;
    target.titleTxtBottom = null;
    target.txtTitleLayout = null;
    target.menuSearch = null;
    target.titleLay = null;
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.linearLayout1 = null;
    target.tabs = null;
    target.listView1 = null;
    target.listView2 = null;
    target.tabcontent = null;
    target.tabHost = null;
    target.tvSearchStartTime = null;
    target.tvSearchEndTime = null;
    target.tvSearchPlanDep = null;
    target.tvSearchSolveMan = null;
    target.btnDoSearch = null;
    target.searchLay = null;
    target.btnAdd = null;
  }
}
