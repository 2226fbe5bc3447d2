/*
 * Copies views from an inflated hierarchy into the package-visible fields of
 * CollegeUserListActivity, and clears them again. bind looks up each id through the Finder,
 * requires that the view exists, and casts it to the field's widget type. unbind sets the same
 * fifteen fields back to null so the activity no longer holds references to its views.
 */
package com.brabeno.app.activity.Administrator;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.R;

// Generated code from Butter Knife. Do not modify!
public class CollegeUserListActivity$$ViewBinder<T extends com.brabeno.app.activity.Administrator.CollegeUserListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each field goes through the same two steps. findRequiredView resolves the id inside source,
   * then castView checks the view against the field type. The quoted field name is only text for
   * the error raised when a lookup or cast fails. Every binding is required, so a layout missing
   * any one of these ids stops binding at that field.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = (TextView) finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
    target.ivSearch = (ImageView) finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    view = finder.findRequiredView(source, R.id.tv_sub_title, "field 'tvSubTitle'");
    target.tvSubTitle = (TextView) finder.castView(view, R.id.tv_sub_title, "field 'tvSubTitle'");
    view = finder.findRequiredView(source, R.id.iv_menu, "field 'ivMenu'");
    target.ivMenu = (ImageView) finder.castView(view, R.id.iv_menu, "field 'ivMenu'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = (EditText) finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
    target.llSearch = (LinearLayout) finder.castView(view, R.id.ll_search, "field 'llSearch'");
    view = finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTab1'");
    target.tvTab1 = (Button) finder.castView(view, R.id.tv_tab_1, "field 'tvTab1'");
    view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2'");
    target.tvTab2 = (Button) finder.castView(view, R.id.tv_tab_2, "field 'tvTab2'");
    view = finder.findRequiredView(source, R.id.tv_tab_3, "field 'tvTab3'");
    target.tvTab3 = (Button) finder.castView(view, R.id.tv_tab_3, "field 'tvTab3'");
    view = finder.findRequiredView(source, R.id.linearLayout1, "field 'linearLayout1'");
    target.linearLayout1 = (LinearLayout) finder.castView(view, R.id.linearLayout1, "field 'linearLayout1'");
    // tabs and tabcontent use the platform ids android.R.id.tabs and android.R.id.tabcontent. A
    // TabHost looks for children with those ids when it is set up, so the layout has to use them
    // instead of app ids.
    view = finder.findRequiredView(source, android.R.id.tabs, "field 'tabs'");
    target.tabs = (TabWidget) finder.castView(view, android.R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.linear1, "field 'linear1'");
    target.linear1 = (LinearLayout) finder.castView(view, R.id.linear1, "field 'linear1'");
    view = finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'");
    target.tabcontent = (FrameLayout) finder.castView(view, android.R.id.tabcontent, "field 'tabcontent'");
    view = finder.findRequiredView(source, R.id.tabhost, "field 'tabhost'");
    target.tabhost = (TabHost) finder.castView(view, R.id.tabhost, "field 'tabhost'");
    view = finder.findRequiredView(source, R.id.tvNoDataTxt, "field 'tvNoDataTxt'");
    target.tvNoDataTxt = (TextView) finder.castView(view, R.id.tvNoDataTxt, "field 'tvNoDataTxt'");
  }

  /**
   * Only clears the references that bind filled in; it does not detach or change any view.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.ivSearch = null;
    target.tvSubTitle = null;
    target.ivMenu = null;
    target.etSearch = null;
    target.llSearch = null;
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.tvTab3 = null;
    target.linearLayout1 = null;
    target.tabs = null;
    target.linear1 = null;
    target.tabcontent = null;
    target.tabhost = null;
    target.tvNoDataTxt = null;
  }
}
