/*
 * Shows three swipe-menu lists inside a TabHost, switched by three buttons above it. After
 * ButterKnife binds the fields, init sets the title and wires each button to select tab 0, 1 or 2.
 * It then adds the tabs, using the existing list views as their content, and registers a listener
 * that moves an underline drawable to the button of the newly selected tab.
 */
package com.brabeno.app.xiaoli.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

public class ReceiptAndDisbursementStatementActivity extends NormalActivity{

	@Bind(R.id.listView1)
    XSwipeMenuListView listView1;
	
	@Bind(R.id.listView2)
    XSwipeMenuListView listView2;
	
	@Bind(R.id.listView3)
    XSwipeMenuListView listView3;
	
	@Bind(R.id.tabhost)
	TabHost tabHost;
	
	@Bind(R.id.tv_tab_1)
    Button tvTab1;
	
	@Bind(R.id.tv_tab_2)
    Button tvTab2;
	
	@Bind(R.id.tv_tab_3)
    Button tvTab3;
	
	@Bind(R.id.linearLayout1)
    LinearLayout linearLayout1;
	
	@Bind(android.R.id.tabs)
	TabWidget tabs;
	
	@Bind(android.R.id.tabcontent)
	FrameLayout tabcontent;
	
	/**
	 * Set by the button listeners to the index they select.
	 */
	private int currentTab = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receipt_and_disbursement_statement);
		// Binding must come after setContentView so that the required views exist; init then
		// relies on every field being non-null.
		ButterKnife.bind(this);
		init();
	}

	private void init() {
		setTitle("收支明细");
		tvTab1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				currentTab = 0;
				tabHost.setCurrentTab(0);
			}
		});

		tvTab2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				currentTab = 1;
				tabHost.setCurrentTab(1);
			}
		});
		tvTab3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				currentTab = 2;
				tabHost.setCurrentTab(2);
			}
		});
		
		final Drawable nd = getResources().getDrawable(R.drawable.tab_base);
		// setCompoundDrawables draws using the drawable's bounds, so the bounds are set once here
		// to its minimum size.
		nd.setBounds(0, 0, nd.getMinimumWidth(), nd.getMinimumHeight());
		// A TabHost taken from the layout needs setup before addTab; setup finds the tabs and
		// tabcontent children by their platform ids.
		tabHost.setup();
		
		// The tab ids tab1 to tab3 are the strings the listener compares, and each tab's content
		// is the already-inflated list with that id.
		tabHost.addTab(tabHost.newTabSpec("tab1")
				.setIndicator("1").setContent(R.id.listView1));
		tabHost.addTab(tabHost.newTabSpec("tab2")
				.setIndicator("2").setContent(R.id.listView2));
		tabHost.addTab(tabHost.newTabSpec("tab3")
				.setIndicator("3").setContent(R.id.listView3));
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// Only the button of the selected tab gets nd at its bottom and the other two are
				// cleared; an unknown id changes nothing.
				if (tabId.equals("tab1")) {
					tvTab1.setCompoundDrawables(null, null, null, nd);
					tvTab2.setCompoundDrawables(null, null, null, null);
					tvTab3.setCompoundDrawables(null, null, null, null);
				} else if (tabId.equals("tab2")) {
					tvTab1.setCompoundDrawables(null, null, null, null);
					tvTab2.setCompoundDrawables(null, null, null, nd);
					tvTab3.setCompoundDrawables(null, null, null, null);
				} else if (tabId.equals("tab3")) {
					tvTab1.setCompoundDrawables(null, null, null, null);
					tvTab2.setCompoundDrawables(null, null, null, null);
					tvTab3.setCompoundDrawables(null, null, null, nd);
				}
			}
		});
	}
}
