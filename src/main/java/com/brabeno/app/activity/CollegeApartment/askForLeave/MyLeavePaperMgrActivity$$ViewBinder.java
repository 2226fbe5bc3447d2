/*
 * Fills the activity's view fields from its inflated layout, and clears them again. bind looks up
 * each id in the source, casts the view to the field's type and stores it on the target. unbind
 * sets the same twenty fields back to null so the target stops holding those views. Every lookup
 * is required, so bind can only work once the layout that holds all these ids is in place.
 */
package com.brabeno.app.activity.CollegeApartment.askForLeave;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import io.rong.imkit.R;

public class MyLeavePaperMgrActivity$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.askForLeave.MyLeavePaperMgrActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from the source, and castView throws when the
   * view found is not of the field's type. A layout missing any of these ids therefore fails here,
   * not later on a null field. The quoted string names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title's id comes from io.rong.imkit.R, while every other app id comes from
    // com.brabeno.app.R. This matches the @Bind annotation on titleTxt, so the two must change
    // together.
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
    target.titleTxt = (TextView) finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.txtTitleLayout = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.title_lay, "field 'titleLay'");
    target.titleLay = (RelativeLayout) finder.castView(view, com.brabeno.app.R.id.title_lay, "field 'titleLay'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.titleline, "field 'titleline'");
    // titleline is a plain View field, so the view found is stored without a cast.
    target.titleline = view;
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_1, "field 'tvTab1'");
    target.tvTab1 = (Button) finder.castView(view, com.brabeno.app.R.id.tv_tab_1, "field 'tvTab1'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_2, "field 'tvTab2'");
    target.tvTab2 = (Button) finder.castView(view, com.brabeno.app.R.id.tv_tab_2, "field 'tvTab2'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_3, "field 'tvTab3'");
    target.tvTab3 = (Button) finder.castView(view, com.brabeno.app.R.id.tv_tab_3, "field 'tvTab3'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_4, "field 'tvTab4'");
    target.tvTab4 = (Button) finder.castView(view, com.brabeno.app.R.id.tv_tab_4, "field 'tvTab4'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.linearLayout1, "field 'linearLayout1'");
    target.linearLayout1 = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.linearLayout1, "field 'linearLayout1'");
    // android.R.id.tabs here and android.R.id.tabcontent below are the fixed ids that
    // TabHost.setup() looks for. These two cannot be switched to app ids.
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
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listView3, "field 'listView3'");
    target.listView3 = (XSwipeMenuListView) finder.castView(view, com.brabeno.app.R.id.listView3, "field 'listView3'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.layout3, "field 'layout3'");
    target.layout3 = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.layout3, "field 'layout3'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.listView4, "field 'listView4'");
    target.listView4 = (XSwipeMenuListView) finder.castView(view, com.brabeno.app.R.id.listView4, "field 'listView4'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.layout4, "field 'layout4'");
    target.layout4 = (LinearLayout) finder.castView(view, com.brabeno.app.R.id.layout4, "field 'layout4'");
    view = finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'");
    target.tabcontent = (FrameLayout) finder.castView(view, android.R.id.tabcontent, "field 'tabcontent'");
    view = finder.findRequiredView(source, com.brabeno.app.R.id.tabhost, "field 'tabHost'");
    target.tabHost = (TabHost) finder.castView(view, com.brabeno.app.R.id.tabhost, "field 'tabHost'");
  }

  /**
   * Clears the same fields bind set, in the same order. A field added to bind needs a matching
   * null here, or the target keeps holding that view after unbinding.
   */
  @Override public void unbind(T target) {
    target.titleTxt = null;
    target.txtTitleLayout = null;
    target.titleLay = null;
    target.titleline = null;
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.tvTab3 = null;
    target.tvTab4 = null;
    target.linearLayout1 = null;
    target.tabs = null;
    target.listView1 = null;
    target.layout1 = null;
    target.listView2 = null;
    target.layout2 = null;
    target.listView3 = null;
    target.layout3 = null;
    target.listView4 = null;
    target.layout4 = null;
    target.tabcontent = null;
    target.tabHost = null;
  }
}
