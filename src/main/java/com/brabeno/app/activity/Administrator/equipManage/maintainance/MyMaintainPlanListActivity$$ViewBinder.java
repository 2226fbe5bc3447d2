/*
 * Connects the views of MyMaintainPlanListActivity's layout to its fields and sends their clicks
 * to one handler. bind looks up each id in the given source, casts the view to the field's type
 * and stores it on the target. Ten of these views also get a debouncing listener that passes the
 * clicked view to target.onViewClicked, which tells them apart by id. unbind sets the same fields
 * back to null, so bind must run before any bound field is read, and the views must not be used
 * through these fields after unbind.
 */
package com.brabeno.app.activity.Administrator.equipManage.maintainance;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;

public class MyMaintainPlanListActivity$$ViewBinder<T extends MyMaintainPlanListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every id that needs both a field and a click listener, so each such
    // view is looked up once and the same instance gets both.
    View view;
    // findRequiredView fails with this description when the id is not in the source, so a layout
    // missing any of these ids stops binding at that point and leaves the later fields unset.
    view = finder.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onViewClicked'");
    target.closeButton = finder.castView(view, R.id.close_button, "field 'closeButton'");
    // Butter Knife's DebouncingOnClickListener ignores a second click that arrives before the
    // first has been handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same method with the clicked view, so adding a clickable
        // view here also needs a matching case in onViewClicked.
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one expression, and castView fails with
    // the description if the view is not of the field's declared type.
    target.titleTxt = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'titleTxt'"), R.id.tv_title, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.menu_search, "field 'menuSearch' and method 'onViewClicked'");
    target.menuSearch = finder.castView(view, R.id.menu_search, "field 'menuSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleLay = finder.castView(finder.findRequiredView(source, R.id.title_lay, "field 'titleLay'"), R.id.title_lay, "field 'titleLay'");
    target.tvTab1 = finder.castView(finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTab1'"), R.id.tv_tab_1, "field 'tvTab1'");
    target.tvTab2 = finder.castView(finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2'"), R.id.tv_tab_2, "field 'tvTab2'");
    target.linearLayout1 = finder.castView(finder.findRequiredView(source, R.id.linearLayout1, "field 'linearLayout1'"), R.id.linearLayout1, "field 'linearLayout1'");
    // tabs and tabcontent use the platform ids android.R.id.tabs and android.R.id.tabcontent,
    // because TabHost.setup looks for its widget and content frame under those ids inside the
    // host.
    target.tabs = finder.castView(finder.findRequiredView(source, android.R.id.tabs, "field 'tabs'"), android.R.id.tabs, "field 'tabs'");
    target.listView1 = finder.castView(finder.findRequiredView(source, R.id.listView1, "field 'listView1'"), R.id.listView1, "field 'listView1'");
    target.listView2 = finder.castView(finder.findRequiredView(source, R.id.listView2, "field 'listView2'"), R.id.listView2, "field 'listView2'");
    target.tabcontent = finder.castView(finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'"), android.R.id.tabcontent, "field 'tabcontent'");
    // tabHost is bound after its children, and nothing in bind calls into it, so the order of
    // lookups here has no effect on the tab setup done later in initViews.
    target.tabHost = finder.castView(finder.findRequiredView(source, R.id.tabhost, "field 'tabHost'"), R.id.tabhost, "field 'tabHost'");
    view = finder.findRequiredView(source, R.id.btn_search_all, "field 'btnSearchAll' and method 'onViewClicked'");
    target.btnSearchAll = finder.castView(view, R.id.btn_search_all, "field 'btnSearchAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_search_year, "field 'btnSearchYear' and method 'onViewClicked'");
    target.btnSearchYear = finder.castView(view, R.id.btn_search_year, "field 'btnSearchYear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_search_month, "field 'btnSearchMonth' and method 'onViewClicked'");
    target.btnSearchMonth = finder.castView(view, R.id.btn_search_month, "field 'btnSearchMonth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_search_week, "field 'btnSearchWeek' and method 'onViewClicked'");
    target.btnSearchWeek = finder.castView(view, R.id.btn_search_week, "field 'btnSearchWeek'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_search_day, "field 'btnSearchDay' and method 'onViewClicked'");
    target.btnSearchDay = finder.castView(view, R.id.btn_search_day, "field 'btnSearchDay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search_start_time, "field 'tvSearchStartTime' and method 'onViewClicked'");
    target.tvSearchStartTime = finder.castView(view, R.id.tv_search_start_time, "field 'tvSearchStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search_end_time, "field 'tvSearchEndTime' and method 'onViewClicked'");
    target.tvSearchEndTime = finder.castView(view, R.id.tv_search_end_time, "field 'tvSearchEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_do_search, "field 'btnDoSearch' and method 'onViewClicked'");
    target.btnDoSearch = finder.castView(view, R.id.btn_do_search, "field 'btnDoSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // searchLay is the last field bound. It is the panel that onViewClicked shows and hides.
    target.searchLay = finder.castView(finder.findRequiredView(source, R.id.search_lay, "field 'searchLay'"), R.id.search_lay, "field 'searchLay'");
  }

  /**
   * Nulls every field that bind assigned, in the same order, so the activity no longer holds its
   * views. The click listeners set in bind are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.closeButton = null;
    target.titleTxt = null;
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
    target.btnSearchAll = null;
    target.btnSearchYear = null;
    target.btnSearchMonth = null;
    target.btnSearchWeek = null;
    target.btnSearchDay = null;
    target.tvSearchStartTime = null;
    target.tvSearchEndTime = null;
    target.btnDoSearch = null;
    target.searchLay = null;
  }
}
