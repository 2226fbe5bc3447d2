/*
 * Binds the nine view fields of CalendarAuditListActivity from its layout and clears them again;
 * ButterKnife.bind on the activity runs bind, so that call must come before any of those fields is
 * used. For each field, bind finds the view by id, throwing with the quoted field name in the
 * message if the view is absent, and then casts it to the field's type. unbind sets every field
 * back to null.
 */
package com.brabeno.app.activity.CollegeCalendar;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class CalendarAuditListActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeCalendar.CalendarAuditListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTab1'");
    target.tvTab1 = finder.castView(view, R.id.tv_tab_1, "field 'tvTab1'");
    view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2'");
    target.tvTab2 = finder.castView(view, R.id.tv_tab_2, "field 'tvTab2'");
    view = finder.findRequiredView(source, R.id.tv_tab_3, "field 'tvTab3'");
    target.tvTab3 = finder.castView(view, R.id.tv_tab_3, "field 'tvTab3'");
    // tabs and tabcontent use the platform ids android.R.id.tabs and android.R.id.tabcontent,
    // which TabHost.setup looks up; the other fields use the app's own ids.
    view = finder.findRequiredView(source, android.R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, android.R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.listView1, "field 'listView1'");
    target.listView1 = finder.castView(view, R.id.listView1, "field 'listView1'");
    view = finder.findRequiredView(source, R.id.listView2, "field 'listView2'");
    target.listView2 = finder.castView(view, R.id.listView2, "field 'listView2'");
    view = finder.findRequiredView(source, R.id.listView3, "field 'listView3'");
    target.listView3 = finder.castView(view, R.id.listView3, "field 'listView3'");
    view = finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'");
    target.tabcontent = finder.castView(view, android.R.id.tabcontent, "field 'tabcontent'");
    view = finder.findRequiredView(source, R.id.tabhost, "field 'tabhost'");
    target.tabhost = finder.castView(view, R.id.tabhost, "field 'tabhost'");
  }

  @Override
  public void unbind(T target) {
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.tvTab3 = null;
    target.tabs = null;
    target.listView1 = null;
    target.listView2 = null;
    target.listView3 = null;
    target.tabcontent = null;
    target.tabhost = null;
  }
}
