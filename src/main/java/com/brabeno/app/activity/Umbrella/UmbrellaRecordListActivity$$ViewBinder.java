/*
 * Connects UmbrellaRecordListActivity's view fields to the views of its layout by id and attaches
 * the search button's click handler. bind looks up each id in source through the Finder, casts the
 * view to the field's type and stores it in the target; unbind sets the same fields back to null.
 * The activity's @Bind fields must match these ids and types, and bind has to run after the layout
 * is set, which the activity does through ButterKnife.bind(this) at the start of initViews.
 */
package com.brabeno.app.activity.Umbrella;

import android.view.View;
import android.widget.Button;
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

public class UmbrellaRecordListActivity$$ViewBinder<T extends com.brabeno.app.activity.Umbrella.UmbrellaRecordListActivity>
		implements ButterKnife.ViewBinder<T> {
	/**
	 * Each description string is what the thrown error reports. For example, a layout without
	 * btn_search fails naming both the field btnSearch and the method onViewClicked.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// R in this file is io.rong.imkit.R, so only titleTxt uses that id and every other id is
		// written as com.brabeno.app.R. findRequiredView throws with the given description when a
		// view is missing, so every id must exist in the layout.
		view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
		target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
		target.txtTitleLayout = finder.castView(view, com.brabeno.app.R.id.txt_title_layout, "field 'txtTitleLayout'");
		// btn_search is bound twice over: the field is stored and the click listener below is set
		// on the same found view. The field is declared as TextView on the target, so the cast is
		// to TextView.
		view = finder.findRequiredView(source, com.brabeno.app.R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
		target.btnSearch = finder.castView(view, com.brabeno.app.R.id.btn_search, "field 'btnSearch'");
		// DebouncingOnClickListener drops rapid repeat clicks and forwards the rest to
		// onViewClicked, which checks the id again before it toggles the search popup.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = finder.findRequiredView(source, com.brabeno.app.R.id.title_lay, "field 'titleLay'");
		target.titleLay = finder.castView(view, com.brabeno.app.R.id.title_lay, "field 'titleLay'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.titleline, "field 'titleline'");
		// titleline is declared as a plain View, so it is stored without a cast.
		target.titleline = view;
		view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_1, "field 'tvTab1'");
		target.tvTab1 = finder.castView(view, com.brabeno.app.R.id.tv_tab_1, "field 'tvTab1'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_2, "field 'tvTab2'");
		target.tvTab2 = finder.castView(view, com.brabeno.app.R.id.tv_tab_2, "field 'tvTab2'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.tv_tab_3, "field 'tvTab3'");
		target.tvTab3 = finder.castView(view, com.brabeno.app.R.id.tv_tab_3, "field 'tvTab3'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.linearLayout1, "field 'linearLayout1'");
		target.linearLayout1 = finder.castView(view, com.brabeno.app.R.id.linearLayout1, "field 'linearLayout1'");
		// android.R.id.tabs and android.R.id.tabcontent are the framework ids that TabHost.setup()
		// looks for, so these two views must carry exactly these ids.
		view = finder.findRequiredView(source, android.R.id.tabs, "field 'tabs'");
		target.tabs = finder.castView(view, android.R.id.tabs, "field 'tabs'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.listView1, "field 'listView1'");
		target.listView1 = finder.castView(view, com.brabeno.app.R.id.listView1, "field 'listView1'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.layout1, "field 'layout1'");
		target.layout1 = finder.castView(view, com.brabeno.app.R.id.layout1, "field 'layout1'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.listView2, "field 'listView2'");
		target.listView2 = finder.castView(view, com.brabeno.app.R.id.listView2, "field 'listView2'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.layout2, "field 'layout2'");
		target.layout2 = finder.castView(view, com.brabeno.app.R.id.layout2, "field 'layout2'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.listView3, "field 'listView3'");
		target.listView3 = finder.castView(view, com.brabeno.app.R.id.listView3, "field 'listView3'");
		view = finder.findRequiredView(source, com.brabeno.app.R.id.layout3, "field 'layout3'");
		target.layout3 = finder.castView(view, com.brabeno.app.R.id.layout3, "field 'layout3'");
		view = finder.findRequiredView(source, android.R.id.tabcontent, "field 'tabcontent'");
		target.tabcontent = finder.castView(view, android.R.id.tabcontent, "field 'tabcontent'");
		// tabhost is bound last. initViews later looks it up again with findViewById before
		// calling setup().
		view = finder.findRequiredView(source, com.brabeno.app.R.id.tabhost, "field 'tabHost'");
		target.tabHost = finder.castView(view, com.brabeno.app.R.id.tabhost, "field 'tabHost'");
	}

	/**
	 * After unbind, any use of these fields throws NullPointerException. The click listener stays
	 * attached to the button view itself.
	 */
	@Override
	public void unbind(T target) {
		target.titleTxt = null;
		target.txtTitleLayout = null;
		target.btnSearch = null;
		target.titleLay = null;
		target.titleline = null;
		target.tvTab1 = null;
		target.tvTab2 = null;
		target.tvTab3 = null;
		target.linearLayout1 = null;
		target.tabs = null;
		target.listView1 = null;
		target.layout1 = null;
		target.listView2 = null;
		target.layout2 = null;
		target.listView3 = null;
		target.layout3 = null;
		target.tabcontent = null;
		target.tabHost = null;
	}
}
