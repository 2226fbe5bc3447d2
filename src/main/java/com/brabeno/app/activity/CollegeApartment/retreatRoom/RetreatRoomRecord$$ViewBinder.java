/*
 * Connects the views of a RetreatRoomRecord screen to its fields and to its click handler. bind
 * looks up each required view by id in the source, casts it to the field's declared type and
 * stores it on the target. The close button, the right-hand text and the list-type switch also get
 * a click listener that forwards to the target's single onViewClicked method. unbind clears the
 * same twelve fields that bind fills.
 */
package com.brabeno.app.activity.CollegeApartment.retreatRoom;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabeno.app.R;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class RetreatRoomRecord$$ViewBinder<T extends com.brabeno.app.activity.CollegeApartment.retreatRoom.RetreatRoomRecord> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks this id, and the description string goes into the
    // error message. Every id looked up here must therefore exist in the layout that is bound.
    view = finder.findRequiredView(source, R.id.close_button, "field 'mCloseButton' and method 'onViewClicked'");
    target.mCloseButton = finder.castView(view, R.id.close_button, "field 'mCloseButton'");
    // DebouncingOnClickListener drops a click that comes while an earlier one is still being
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method, and the target tells the views apart by the id
        // of the view passed in.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titleTxt, "field 'mTitleTxt'");
    target.mTitleTxt = finder.castView(view, R.id.titleTxt, "field 'mTitleTxt'");
    view = finder.findRequiredView(source, R.id.titleTxt_count, "field 'mTitleTxtCount'");
    target.mTitleTxtCount = finder.castView(view, R.id.titleTxt_count, "field 'mTitleTxtCount'");
    view = finder.findRequiredView(source, R.id.rightText, "field 'mRightText' and method 'onViewClicked'");
    target.mRightText = finder.castView(view, R.id.rightText, "field 'mRightText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_switch_list_type, "field 'btnSwitchListType' and method 'onViewClicked'");
    target.btnSwitchListType = finder.castView(view, R.id.btn_switch_list_type, "field 'btnSwitchListType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_1, "field 'tvTab1'");
    target.tvTab1 = finder.castView(view, R.id.tv_tab_1, "field 'tvTab1'");
    view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'tvTab2'");
    target.tvTab2 = finder.castView(view, R.id.tv_tab_2, "field 'tvTab2'");
    // The tab widget and the tab content use the platform ids android.R.id.tabs and
    // android.R.id.tabcontent. TabHost looks these ids up itself when setup is called.
    view = finder.findRequiredView(source, android.R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, android.R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'");
    target.tabcontent = finder.castView(view, android.R.id.tabcontent, "field 'tabcontent'");
    view = finder.findRequiredView(source, R.id.tabhost, "field 'tabHost'");
    target.tabHost = finder.castView(view, R.id.tabhost, "field 'tabHost'");
    view = finder.findRequiredView(source, R.id.listView1, "field 'listView1'");
    target.listView1 = finder.castView(view, R.id.listView1, "field 'listView1'");
    view = finder.findRequiredView(source, R.id.listView2, "field 'listView2'");
    target.listView2 = finder.castView(view, R.id.listView2, "field 'listView2'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here. The click listeners set in bind stay attached to the
    // views.
    target.mCloseButton = null;
    target.mTitleTxt = null;
    target.mTitleTxtCount = null;
    target.mRightText = null;
    target.btnSwitchListType = null;
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.tabs = null;
    target.tabcontent = null;
    target.tabHost = null;
    target.listView1 = null;
    target.listView2 = null;
  }
}
