/*
 * Shows a fixed list of two ways to hand over a parcel and returns the tapped one to the calling
 * screen. onCreate loads the layout and binds views, init builds the two entries and the adapter,
 * and addListener attaches the click handler. A tap puts the chosen ExpressSendPoint in the result
 * under "ExpressSendPoint" with RESULT_OK and closes the screen.
 */
package com.brabeno.app.activity.express;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.adapter.ExpressSendPointAdapter;
import com.brabeno.app.model.ExpressSendPoint;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class SelectSendTypeActivity extends NormalActivity
 {
	 private static final String TAG = "SelectSendTypeActivity";
	 
	 @Bind(R.id.listview)
	 XSwipeMenuListView listview;
	 @Bind(R.id.llNoData)
	 LinearLayout llNoData;
	 
	 private ExpressSendPointAdapter mAdapter;
	 /**
	  * Filled once in init and shared with the adapter, so the click handler's index into it
	  * matches the rows on screen.
	  */
	 private List<ExpressSendPoint> mExpressSendPointList = new ArrayList<ExpressSendPoint>();
	 
	 @Override
	 protected void onCreate(Bundle savedInstanceState)
	 {
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.activity_express_select_send_company);
	  // Must run before init and addListener, since both use listview and llNoData.
	  ButterKnife.bind(this);
	  
	  init();
	  addListener();
	 }
	 
	 private void addListener(){
	  listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
	    @Override
	    public void onItemClick(AdapterView<?> parent, View view,
	                        int position, long id){
	    	// the list has a header view, so positions are shifted by one
	    	setResult(RESULT_OK,new Intent().putExtra("ExpressSendPoint", mExpressSendPointList.get(position-1)));
	    	// finish comes after setResult so the caller receives RESULT_OK together with the
	    	// chosen entry.
	    	finish();
	    }
	  });
	 }
	 
	 private void init(){
	  setTitle("请选择寄件方式");
	  // The list always has entries here, so the empty-state view stays hidden.
	  llNoData.setVisibility(View.GONE);
	  listview.setVisibility(View.VISIBLE);
	  // Pull-to-refresh and load-more are switched off and the listener cleared, because the two
	  // entries are built locally and never reloaded.
	  listview.setPullRefreshEnable(false);
	  listview.setPullLoadEnable(false);
	  listview.setXListViewListener(null);
	  ExpressSendPoint station=new ExpressSendPoint();
	  // Ids "0" and "1" are the values the caller gets back in the returned entry, alongside the
	  // names shown in the list.
	  station.setId("0");
	  station.setName("自主送到服务站");
	  mExpressSendPointList.add(station);
	  ExpressSendPoint pickup=new ExpressSendPoint();
	  pickup.setId("1");
	  pickup.setName("预约上门取件");
	  mExpressSendPointList.add(pickup);
	  mAdapter = new ExpressSendPointAdapter(this, mExpressSendPointList);
	  listview.setAdapter(mAdapter);
	 }
 }
