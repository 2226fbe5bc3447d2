/*
 * Binds the views of GreenUserIndexActivity's layout to its fields and clears them again. bind()
 * looks up each view by id in the given source, casts it to the field's type and stores it on the
 * target. Most ids come from the app's R class, but tabs and tabcontent use the platform android.R
 * ids, which a TabHost expects for its children. unbind() reverses this by setting every bound
 * field back to null.
 */
package com.brabeno.app.activity.MakingGreen;

import android.view.View;

import butterknife.ButterKnife;

import com.brabeno.app.R;

public class GreenUserIndexActivity$$ViewBinder<T extends GreenUserIndexActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view is fetched and then cast. The quoted string names the field, so a missing
   * view or a wrong type can be reported against it. titleline is stored without a cast because
   * its field is a plain View.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    target.titleline = finder.findRequiredView(source, R.id.titleline, "field 'titleline'");
    view = finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTab1'");
    target.tvTab1 = finder.castView(view, R.id.tv_tab_1, "field 'tvTab1'");
    view = finder.findRequiredView(source, R.id.unread_count_text, "field 'unreadCountText'");
    target.unreadCountText = finder.castView(view, R.id.unread_count_text, "field 'unreadCountText'");
    view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2'");
    target.tvTab2 = finder.castView(view, R.id.tv_tab_2, "field 'tvTab2'");
    view = finder.findRequiredView(source, R.id.linearLayout1, "field 'linearLayout1'");
    target.linearLayout1 = finder.castView(view, R.id.linearLayout1, "field 'linearLayout1'");
    view = finder.findRequiredView(source, android.R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, android.R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.listView1, "field 'listView1'");
    target.listView1 = finder.castView(view, R.id.listView1, "field 'listView1'");
    view = finder.findRequiredView(source, R.id.listView2, "field 'listView2'");
    target.listView2 = finder.castView(view, R.id.listView2, "field 'listView2'");
    view = finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'");
    target.tabcontent = finder.castView(view, android.R.id.tabcontent, "field 'tabcontent'");
    view = finder.findRequiredView(source, R.id.tabhost, "field 'tabHost'");
    target.tabHost = finder.castView(view, R.id.tabhost, "field 'tabHost'");
    view = finder.findRequiredView(source, R.id.btn_switch_list_type, "field 'btnSwitchListType'");
    target.btnSwitchListType = finder.castView(view, R.id.btn_switch_list_type, "field 'btnSwitchListType'");
    view = finder.findRequiredView(source, R.id.inspect_list_layout, "field 'inspectListLayout'");
    target.inspectListLayout = finder.castView(view, R.id.inspect_list_layout, "field 'inspectListLayout'");
  }

  /**
   * Sets the same thirteen fields that bind fills back to null, so the target no longer holds
   * references to the inflated views.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.titleline = null;
    target.tvTab1 = null;
    target.unreadCountText = null;
    target.tvTab2 = null;
    target.linearLayout1 = null;
    target.tabs = null;
    target.listView1 = null;
    target.listView2 = null;
    target.tabcontent = null;
    target.tabHost = null;
    target.btnSwitchListType = null;
    target.inspectListLayout = null;
  }
}
