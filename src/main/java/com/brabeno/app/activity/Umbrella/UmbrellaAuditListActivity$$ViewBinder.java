/*
 * Wires the views of the umbrella audit list screen into the fields of UmbrellaAuditListActivity
 * and clears them again. bind looks up each id in source through the finder, casts the view to the
 * field's type and stores it on target. It also hooks the search button's click to the activity's
 * onViewClicked, and unbind clears the same eighteen fields. bind has to run after the layout is
 * set, since every lookup here is required.
 */
package com.brabeno.app.activity.Umbrella;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

/**
 * The type parameter lets the binder write straight into the activity's package-private fields
 * from the same package; T may be the activity itself or a subclass of it.
 */
public class UmbrellaAuditListActivity$$ViewBinder<T extends com.brabeno.app.activity.Umbrella.UmbrellaAuditListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds a view and then casts it, and the quoted text names the field in the
   * error if an id is missing. Because the lookups run in order, a layout lacking one of these ids
   * stops binding part-way, with the fields before it already set.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id here resolves through the io.rong.imkit.R imported above, matching the activity's
    // @Bind. All other ids name com.brabeno.app.R explicitly.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.txtTitleLayout = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_lay, "field 'titleLay'");
    target.titleLay = (RelativeLayout) finder.castView(view, com.brabeno.app.R.id.title_lay, "field 'titleLay'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_phone_search, "field 'etPhoneSearch'");
    target.etPhoneSearch = (EditText) finder.castView(view, com.brabeno.app.R.id.et_phone_search, "field 'etPhoneSearch'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.et_num_search, "field 'etNumSearch'");
    target.etNumSearch = (EditText) finder.castView(view, com.brabeno.app.R.id.et_num_search, "field 'etNumSearch'");
    // This description names both the field and the click method, because the one view serves both
    // bindings.
    view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_do_search, "field 'btnDoSearch' and method 'onViewClicked'");
    target.btnDoSearch = (TextView) finder.castView(view, com.brabeno.app.R.id.btn_do_search, "field 'btnDoSearch'");
    // The debouncing listener passes the clicked view on to onViewClicked, so the activity's
    // switch on the view id sees btn_do_search.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, com.brabeno.app.R.id.search_layout, "field 'searchLayout'");
    target.searchLayout = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.search_layout, "field 'searchLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.titleline, "field 'titleline'");
    // titleline is declared as a plain View, so it is stored without a cast.
    target.titleline = view;
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_1, "field 'tvTab1'");
    target.tvTab1 = (Button) finder.castView(view, com.brabeno.app.R.id.tv_tab_1, "field 'tvTab1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_2, "field 'tvTab2'");
    target.tvTab2 = (Button) finder.castView(view, com.brabeno.app.R.id.tv_tab_2, "field 'tvTab2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.linearLayout1, "field 'linearLayout1'");
    target.linearLayout1 = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.linearLayout1, "field 'linearLayout1'");
    // tabs and tabcontent use the framework ids android.R.id.tabs and android.R.id.tabcontent,
    // which TabHost.setup() looks for inside the tab host.
    view = finder.findRequiredView(source, android.R.id.tabs, "field 'tabs'");
    target.tabs = (TabWidget) finder.castView(view, android.R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listView1, "field 'listView1'");
    target.listView1 = (XSwipeMenuListView) finder.castView(view, com.brabeno.app.R.id.listView1, "field 'listView1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.layout1, "field 'layout1'");
    target.layout1 = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.layout1, "field 'layout1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listView2, "field 'listView2'");
    target.listView2 = (XSwipeMenuListView) finder.castView(view, com.brabeno.app.R.id.listView2, "field 'listView2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.layout2, "field 'layout2'");
    target.layout2 = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.layout2, "field 'layout2'");
    view = finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'");
    target.tabcontent = (FrameLayout) finder.castView(view, android.R.id.tabcontent, "field 'tabcontent'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tabhost, "field 'tabHost'");
    target.tabHost = (TabHost) finder.castView(view, com.brabeno.app.R.id.tabhost, "field 'tabHost'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the activity no longer holds the views.
   * The click listener set on the search button stays on the view.
   */
  @Override
  public void unbind(T target) {
    target.titleTxt = null;
    target.txtTitleLayout = null;
    target.titleLay = null;
    target.etPhoneSearch = null;
    target.etNumSearch = null;
    target.btnDoSearch = null;
    target.searchLayout = null;
    target.titleline = null;
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.linearLayout1 = null;
    target.tabs = null;
    target.listView1 = null;
    target.layout1 = null;
    target.listView2 = null;
    target.layout2 = null;
    target.tabcontent = null;
    target.tabHost = null;
  }
}
