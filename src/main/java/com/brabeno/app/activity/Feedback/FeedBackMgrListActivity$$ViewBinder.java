/*
 * Copies the activity's layout views into its fields, and clears those fields again. bind looks up
 * each id in the source with findRequiredView and casts the view to the field's type with
 * castView. unbind sets the same thirteen fields back to null. The ids come from three resource
 * classes: io.rong.imkit.R, com.brabeno.app.R and android.R.
 */
package com.brabeno.app.activity.Feedback;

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

/**
 * The bound T extends FeedBackMgrListActivity so that this binder, in the same package, can write
 * the activity's package-private fields directly.
 */
public class FeedBackMgrListActivity$$ViewBinder<T extends FeedBackMgrListActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView fails with an error that names the field in the description string when the
   * id is missing from the source. castView then checks the view against the field's type, so a
   * layout whose views have other types fails here rather than later.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // titleTxt is resolved through io.rong.imkit.R, matching the id used in the activity's @Bind.
    // The other views use com.brabeno.app.R.
    target.titleTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'"), R.id.titleTxt, "field 'titleTxt'");
    target.txtTitleLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'"), com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
    target.rlTitle = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.rl_title, "field 'rlTitle'"), com.brabeno.app.R.id.rl_title, "field 'rlTitle'");
    target.tvTab1 = (Button) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_1, "field 'tvTab1'"), com.brabeno.app.R.id.tv_tab_1, "field 'tvTab1'");
    target.tvTab2 = (Button) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_2, "field 'tvTab2'"), com.brabeno.app.R.id.tv_tab_2, "field 'tvTab2'");
    target.tvTab3 = (Button) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_3, "field 'tvTab3'"), com.brabeno.app.R.id.tv_tab_3, "field 'tvTab3'");
    target.linearLayout1 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.linearLayout1, "field 'linearLayout1'"), com.brabeno.app.R.id.linearLayout1, "field 'linearLayout1'");
    // tabs and tabcontent must carry these framework ids, because TabHost.setup(), called in the
    // activity, looks up its TabWidget and content FrameLayout by them.
    target.tabs = (TabWidget) finder.castView((View) finder.findRequiredView(source, android.R.id.tabs, "field 'tabs'"), android.R.id.tabs, "field 'tabs'");
    target.listView1 = (XSwipeMenuListView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.listView1, "field 'listView1'"), com.brabeno.app.R.id.listView1, "field 'listView1'");
    target.listView2 = (XSwipeMenuListView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.listView2, "field 'listView2'"), com.brabeno.app.R.id.listView2, "field 'listView2'");
    target.listView3 = (XSwipeMenuListView) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.listView3, "field 'listView3'"), com.brabeno.app.R.id.listView3, "field 'listView3'");
    target.tabcontent = (FrameLayout) finder.castView((View) finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'"), android.R.id.tabcontent, "field 'tabcontent'");
    // The activity assigns this field again with findViewById on the same id, so it ends up
    // holding the same view.
    target.tabHost = (TabHost) finder.castView((View) finder.findRequiredView(source, com.brabeno.app.R.id.tabhost, "field 'tabHost'"), com.brabeno.app.R.id.tabhost, "field 'tabHost'");
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds references to views from the
   * old layout.
   */
  @Override
  public void unbind(T target) {
    target.titleTxt = null;
    target.txtTitleLayout = null;
    target.rlTitle = null;
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.tvTab3 = null;
    target.linearLayout1 = null;
    target.tabs = null;
    target.listView1 = null;
    target.listView2 = null;
    target.listView3 = null;
    target.tabcontent = null;
    target.tabHost = null;
  }
}
