/*
 * Shows a college's staff in three tabs by employee type code ("2", "0" and "1") and lets an
 * administrator move one or many staff members to another type. onCreate reads collegeId, builds
 * the views in initViews, then calls requestDatas for the current tab. Each tab change,
 * pull-to-refresh or load-more calls requestDatas again, and its success handler swaps in a new
 * list and a new adapter for that tab. Swipe-menu actions and batch buttons both end in
 * updateType, which posts the chosen ids and on success calls onRefresh to reload the current tab.
 * The field tag (1 to 3) picks which tab's list, adapter, page and batch views most steps work on,
 * and isRefresh stops refresh and load-more requests from overlapping.
 */
package com.brabeno.app.activity.Administrator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.OrganEmployeeBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校园管理 教职工管理类型分组
 * 
 */
public class EmployeeTypeMgrActivity extends NormalActivity implements OnClickListener, XSwipeMenuListView.IXListViewListener {
	/**
	 * Holds three tabs whose contents are the three list views; the tab ids "tab1" to "tab3" are
	 * the strings onTabChanged compares against.
	 */
	private TabHost tabHost;
	/**
	 * Each button moves to its tab through MyOnClickListener, and requestDatas writes the loaded
	 * row count into its text.
	 */
	private Button tv_tab_1, tv_tab_2, tv_tab_3; //顶部导航栏
	private XSwipeMenuListView listView1,listView2,listView3; //中间页面显示区域
	/**
	 * Lists for types "2", "0" and "1" in tab order. requestDatas replaces these references with
	 * new lists, so a tab's adapter must be rebuilt after each load to show the new data.
	 */
	private List<OrganEmployeeBean> memberlist1 = new ArrayList<OrganEmployeeBean>();
	private List<OrganEmployeeBean> memberlist2 = new ArrayList<OrganEmployeeBean>();
	private List<OrganEmployeeBean> memberlist3 = new ArrayList<OrganEmployeeBean>();
	private EmployeeListAdapter mAdapter1 = null; //listview适配器
	private EmployeeListAdapter mAdapter2 = null; //listview适配器
	private EmployeeListAdapter mAdapter3 = null; //listview适配器
	/**
	 * requestDatas sets this to GET_EMPLOYEE_BY_TYPE before each send, so its value here has no
	 * effect on fetches.
	 */
	private String webApiUrl = "";
	/**
	 * 1, 2 or 3 for the selected tab. It holds 0 only until initViews sets it to 1, and 0 matches
	 * no branch in requestDatas or onRefresh.
	 */
	private int tag = 0;

	/**
	 * Sent as curPage for the matching tab. onRefresh resets only the current tab's page to 1.
	 */
	private int page1 = 1,page2 = 1,page3 = 1; //分页加载当前页码
	/**
	 * Busy flag set by onRefresh and onLoadMore before they fetch, and cleared by requestDatas's
	 * callbacks after the pull-refresh headers stop. While it is true, further refresh or
	 * load-more calls do nothing.
	 */
	private boolean isRefresh = false; //是否更新
	/**
	 * Taken from the intent extra "collegeId" and sent with every fetch and every type update.
	 */
	private String collegeId = "";
	//批量相关组件
	private LinearLayout mutipleLayout1; //批量操作组建
	private LinearLayout mutipleLayout2; //批量操作组建
	private LinearLayout mutipleLayout3; //批量操作组建
	/**
	 * Each tab has its own batch bar, toggle text, select-all box and two target buttons: one and
	 * two for tab 1, three and four for tab 2, five and six for tab 3.
	 */
	private TextView btn_multiple1; //批量操作按钮
	private TextView btn_multiple2; //批量操作按钮
	private TextView btn_multiple3; //批量操作按钮
	private CheckBox cb1; //批量操作全选
	private CheckBox cb2; //批量操作全选
	private CheckBox cb3; //批量操作全选
	/**
	 * Target types sent by updateType: one sends "0", two "1", three "2", four "1", five "0" and
	 * six "2".
	 */
	private Button btn_multiple_one; //批量操作编制类型按钮
	private Button btn_multiple_two; //批量操作编制类型按钮
	private Button btn_multiple_three; //批量操作编制类型按钮
	private Button btn_multiple_four; //批量操作编制类型按钮
	private Button btn_multiple_five; //批量操作编制类型按钮
	private Button btn_multiple_six; //批量操作编制类型按钮
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_employee_type_mgr);
		collegeId = getIntent().getStringExtra("collegeId");
		// collegeId is read first because requestDatas sends it. initViews must run before the
		// request because the request's callbacks touch the list views and tab buttons.
		initViews();
		requestDatas(tag);
		
	}
	
	/**
	 * Wires the tabs, the three list views, their swipe menus and the batch controls. It ends by
	 * setting tag to 1, so onCreate's first fetch is for type "2".
	 */
	private void initViews() {
		tv_tab_1 = (Button)findViewById(R.id.tv_tab_1);
		tv_tab_2 = (Button)findViewById(R.id.tv_tab_2);
		tv_tab_3 = (Button)findViewById(R.id.tv_tab_3);
		tv_tab_1.setOnClickListener(new MyOnClickListener(0));
		tv_tab_2.setOnClickListener(new MyOnClickListener(1));
		tv_tab_3.setOnClickListener(new MyOnClickListener(2));
		// setCompoundDrawables draws a drawable at its own bounds, so without these bounds the tab
		// underline would have no size.
		final Drawable drawable = getResources().getDrawable(R.drawable.tab_base);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tabHost = (TabHost)findViewById(R.id.tabhost);
		tabHost.setup();
		// Tab index 0, 1 and 2 map to tag 1, 2 and 3, and requestDatas maps those tags to
		// employeeType "2", "0" and "1".
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.employeelistView1)); //2未分组
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.employeelistView2)); //0编制
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("3").setContent(R.id.employeelistView3)); //1非编制
		// Restyles the three buttons, sets tag, shows only the selected tab's batch toggle and
		// reloads that tab. The batch bar reappears only if the tab was left in batch mode.
		tabHost.setOnTabChangedListener(new OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				if(tabId.equals("tab1")){
					// The selected tab gets fully opaque white text and the others get white at
					// 0x80 alpha, which is about half transparent. Only the selected tab gets the
					// underline drawable at its bottom.
					tv_tab_1.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, drawable);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tv_tab_3.setCompoundDrawables(null, null, null, null);
					tag = 1;
					btn_multiple1.setVisibility(View.VISIBLE);
					btn_multiple2.setVisibility(View.GONE);
					btn_multiple3.setVisibility(View.GONE);
					// The toggle's text "取消" is the only record that batch mode is open for the
					// tab. onClick sets it when it opens the bar, and onClick and onRefresh set
					// "批量" when they close it.
					if ("取消".equals(btn_multiple1.getText().toString())){
						mutipleLayout1.setVisibility(View.VISIBLE);
					} else {
						mutipleLayout1.setVisibility(View.GONE);
					}
					mutipleLayout2.setVisibility(View.GONE);
					mutipleLayout3.setVisibility(View.GONE);
				}else if(tabId.equals("tab2")){
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, drawable);
					tv_tab_3.setCompoundDrawables(null, null, null, null);
					tag = 2;
					btn_multiple2.setVisibility(View.VISIBLE);
					btn_multiple1.setVisibility(View.GONE);
					btn_multiple3.setVisibility(View.GONE);
					if ("取消".equals(btn_multiple2.getText().toString())){
						mutipleLayout2.setVisibility(View.VISIBLE);
					} else {
						mutipleLayout2.setVisibility(View.GONE);
					}
					mutipleLayout1.setVisibility(View.GONE);
					mutipleLayout3.setVisibility(View.GONE);
				}else if(tabId.equals("tab3")){
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_3.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tv_tab_3.setCompoundDrawables(null, null, null, drawable);
					tag = 3;
					btn_multiple3.setVisibility(View.VISIBLE);
					btn_multiple1.setVisibility(View.GONE);
					btn_multiple2.setVisibility(View.GONE);
					if ("取消".equals(btn_multiple3.getText().toString())){
						mutipleLayout3.setVisibility(View.VISIBLE);
					} else {
						mutipleLayout3.setVisibility(View.GONE);
					}
					mutipleLayout1.setVisibility(View.GONE);
					mutipleLayout2.setVisibility(View.GONE);
				}
				// Every tab switch fetches again, so a tab's count in its title is brought up to
				// date whenever that tab is selected.
				requestDatas(tag);
			}
		});
		listView1 = (XSwipeMenuListView)findViewById(R.id.employeelistView1);
		
		listView1.setPullRefreshEnable(true);
		listView1.setPullLoadEnable(true);
		listView1.setXListViewListener(this);
		// Adapters start without checkboxes and hold the same list objects as memberlist1 to 3, so
		// clearing a member list and notifying empties the rows shown.
		mAdapter1 = new EmployeeListAdapter(context, memberlist1,false);
		listView1.setAdapter(mAdapter1);
		
		listView2 = (XSwipeMenuListView)findViewById(R.id.employeelistView2);
		
		listView2.setPullRefreshEnable(true);
		listView2.setPullLoadEnable(true);
		listView2.setXListViewListener(this);
		mAdapter2 = new EmployeeListAdapter(context, memberlist2,false);
		listView2.setAdapter(mAdapter2);
		
		listView3 = (XSwipeMenuListView)findViewById(R.id.employeelistView3);
		
		listView3.setPullRefreshEnable(true);
		listView3.setPullLoadEnable(true);
		listView3.setXListViewListener(this);
		mAdapter3 = new EmployeeListAdapter(context, memberlist3,false);
		listView3.setAdapter(mAdapter3);
		
		/***2未分组***/
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// create first item
				SwipeMenuItem openItem = new SwipeMenuItem(
						context);
				// set item background
				openItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				// set item width
				openItem.setWidth(dp2px(90));
				// set item title
				openItem.setTitle("编制");
				// set item title fontsize
				openItem.setTitleSize(14);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);

				// create second item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						context);
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
				// set item width
				deleteItem.setWidth(dp2px(90));
				deleteItem.setTitle("非编制");
				// set item title fontsize
				deleteItem.setTitleSize(14);
				// set item title font color
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		listView1.setMenuCreator(creator);

		// step 2. listener item click event
		listView1.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// position indexes memberlist1, which matches the rows because the current adapter
				// was built over that same list. Index 0 moves the employee to type "0" and index
				// 1 to type "1".
				OrganEmployeeBean organEmployeeBean = memberlist1.get(position);
				switch (index) {
					case 0:
						updateType("0",organEmployeeBean.getId());
						break;
					case 1:
						updateType("1",organEmployeeBean.getId());
						break;
				}
			}
		});
		
		/***0编制***/
		// step 1. create a MenuCreator
		SwipeMenuCreator creator2 = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// create first item
				SwipeMenuItem openItem = new SwipeMenuItem(
						context);
				// set item background
				openItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				// set item width
				openItem.setWidth(dp2px(90));
				// set item title
				openItem.setTitle("未分组");
				// set item title fontsize
				openItem.setTitleSize(14);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);

				// create second item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						context);
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
				// set item width
				deleteItem.setWidth(dp2px(90));
				deleteItem.setTitle("非编制");
				// set item title fontsize
				deleteItem.setTitleSize(14);
				// set item title font color
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		listView2.setMenuCreator(creator2);

		// step 2. listener item click event
		listView2.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// For the type "0" tab, index 0 moves the employee to type "2" and index 1 to type
				// "1".
				OrganEmployeeBean organEmployeeBean = memberlist2.get(position);
				switch (index) {
					case 0:
						updateType("2",organEmployeeBean.getId());
						break;
					case 1:
						updateType("1",organEmployeeBean.getId());
						break;
				}
			}
		});
		
		/***1非编制***/
		// step 1. create a MenuCreator
		SwipeMenuCreator creator3 = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// create first item
				SwipeMenuItem openItem = new SwipeMenuItem(
						context);
				// set item background
				openItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				// set item width
				openItem.setWidth(dp2px(90));
				// set item title
				openItem.setTitle("编制");
				// set item title fontsize
				openItem.setTitleSize(14);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);

				// create second item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						context);
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
				// set item width
				deleteItem.setWidth(dp2px(90));
				deleteItem.setTitle("未分组");
				// set item title fontsize
				deleteItem.setTitleSize(14);
				// set item title font color
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		listView3.setMenuCreator(creator3);

		// step 2. listener item click event
		listView3.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// For the type "1" tab, index 0 moves the employee to type "0" and index 1 to type
				// "2".
				OrganEmployeeBean organEmployeeBean = memberlist3.get(position);
				switch (index) {
					case 0:
						updateType("0",organEmployeeBean.getId());
						break;
					case 1:
						updateType("2",organEmployeeBean.getId());
						break;
				}
			}
		});
		
		/**默认tabHost位置**/
		tabHost.setCurrentTab(0);
		// Set directly so that onCreate's requestDatas call asks for type "2" with page1.
		tag = 1;
		webApiUrl = Config.ACTIVITY_PROCESSING;
		/***批量相关组建初始化***/
		btn_multiple1 = (TextView) findViewById(R.id.btn_top_multiple1);
		mutipleLayout1 = (LinearLayout) findViewById(R.id.bottom_multiple_layout1);
		cb1 = (CheckBox) findViewById(R.id.employee_multiple_cb1);
		btn_multiple_one = (Button) findViewById(R.id.multiple_one);
		btn_multiple_two = (Button) findViewById(R.id.multiple_two);
		btn_multiple2 = (TextView) findViewById(R.id.btn_top_multiple2);
		mutipleLayout2= (LinearLayout) findViewById(R.id.bottom_multiple_layout2);
		cb2 = (CheckBox) findViewById(R.id.employee_multiple_cb2);
		btn_multiple_three = (Button) findViewById(R.id.multiple_three);
		btn_multiple_four = (Button) findViewById(R.id.multiple_four);
		btn_multiple3 = (TextView) findViewById(R.id.btn_top_multiple3);
		mutipleLayout3 = (LinearLayout) findViewById(R.id.bottom_multiple_layout3);
		cb3 = (CheckBox) findViewById(R.id.employee_multiple_cb3);
		btn_multiple_five = (Button) findViewById(R.id.multiple_five);
		btn_multiple_six = (Button) findViewById(R.id.multiple_six);
		
		/***批量相关组建设置点击事件***/
		btn_multiple1.setOnClickListener(this);
		btn_multiple2.setOnClickListener(this);
		btn_multiple3.setOnClickListener(this);
		btn_multiple_one.setOnClickListener(this);
		btn_multiple_two.setOnClickListener(this);
		btn_multiple_three.setOnClickListener(this);
		btn_multiple_four.setOnClickListener(this);
		btn_multiple_five.setOnClickListener(this);
		btn_multiple_six.setOnClickListener(this);
		
		/***2未分组全选反选操作***/
		cb1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					
					mAdapter1 = new EmployeeListAdapter(context, memberlist1,true);
					mAdapter1.selectAll();
					listView1.setAdapter(mAdapter1);
					
				}else{
					
					mAdapter1 = new EmployeeListAdapter(context, memberlist1,true);
					mAdapter1.unSelectAll();
					listView1.setAdapter(mAdapter1);
				}
			}
		});
		/***0编制全选反选操作***/
		cb2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					
					mAdapter2 = new EmployeeListAdapter(context, memberlist2,true);
					mAdapter2.selectAll();
					listView2.setAdapter(mAdapter2);
					
				}else{
					
					mAdapter2 = new EmployeeListAdapter(context, memberlist2,true);
					mAdapter2.unSelectAll();
					listView2.setAdapter(mAdapter2);
				}
			}
		});
		/***1非编制全选反选操作***/
		cb3.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					
					mAdapter3 = new EmployeeListAdapter(context, memberlist3,true);
					mAdapter3.selectAll();
					listView3.setAdapter(mAdapter3);
					
				}else{
					
					mAdapter3 = new EmployeeListAdapter(context, memberlist3,true);
					mAdapter3.unSelectAll();
					listView3.setAdapter(mAdapter3);
				}
			}
		});
	}

	/**
	 * Maps a tab button to its zero-based tab index. The tab change listener then does the
	 * restyling and the fetch, and turns the index into the one-based tag.
	 */
	public class MyOnClickListener implements View.OnClickListener{
		private int index = 0;
		public MyOnClickListener(int i) {
			index = i;
		}
		@Override
		public void onClick(View v) {
			tabHost.setCurrentTab(index);
		}
	}

	/**
	 * 请求数据
	 */
	private void requestDatas(final int tag) {
		
		// Fetches one page of staff for one type and, on success, replaces that tab's list and
		// adapter. The parameter tag shadows the field, so the callback applies the response to
		// the tab it was requested for, even if the user has switched tabs since.
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();  
		// A cache expiry of 0 keeps xUtils from answering this GET from its HTTP cache, so each
		// call reaches the server and sees recent type changes.
		httpUtils.configCurrentHttpCacheExpiry(0);
		webApiUrl = Config.GET_EMPLOYEE_BY_TYPE;
		RequestParams params = HttpTools.getRequestParams();
		// tokenId is added only when checkUserState returns true; otherwise the request goes out
		// without it.
		if(checkUserState()){
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		}
		params.addQueryStringParameter("collegeId", collegeId);
		// For example, tag 2 sends employeeType=0 and curPage=page2. Any tag outside 1 to 3 sends
		// neither parameter.
		if(tag == 1){
			
			params.addQueryStringParameter("employeeType", "2");
			params.addQueryStringParameter("curPage", page1+"");
		}else if(tag == 2){
			
			params.addQueryStringParameter("employeeType", "0");
			params.addQueryStringParameter("curPage", page2+"");
		}else if(tag == 3){
			
			params.addQueryStringParameter("employeeType", "1");
			params.addQueryStringParameter("curPage", page3+"");
		}

		httpUtils.send(HttpRequest.HttpMethod.GET, webApiUrl,params,new RequestCallBack<String>(){

			@Override
			public void onStart() {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				
				Log.d("info", "get employee by type :" + tag + " "+info.result);
				// The refresh headers of all three lists are stopped because isRefresh does not
				// record which list started the refresh.
				if(isRefresh){
					listView1.stopRefresh();
					listView2.stopRefresh();
					listView3.stopRefresh();
					isRefresh = false;
				}
				try {
					JSONObject jo = new JSONObject(info.result);
					Log.d("info", "code" + String.valueOf(jo.optInt("code")));
					// getJSONObject and getJSONArray throw JSONException when "body" or "list" is
					// missing. The catch block then stops the progress indicator and leaves the
					// list unchanged.
					if (jo.optInt("code") == 200) {
						JSONObject data = jo.getJSONObject("body");
						JSONArray jsonArr = data.getJSONArray("list");
						stopProcess();
						if(tag == 1){
							
							// The parsed list replaces the field, and a new adapter is built
							// because the old one still holds the previous list. The title counts
							// this response's rows: 15 rows give "未分组(15)".
							memberlist1 = JSONBuilder.getBuilder().jsonToObjects(jsonArr.toString(),
									OrganEmployeeBean.class);
							// A null result leaves the tab title, the adapter and its
							// list untouched.
							if(memberlist1 != null){
								
								tv_tab_1.setText("未分组("+memberlist1.size()+")");
								mAdapter1 = new EmployeeListAdapter(context, memberlist1,false);
								listView1.setAdapter(mAdapter1);
							}
						}else if(tag == 2){
							
							memberlist2 = JSONBuilder.getBuilder().jsonToObjects(jsonArr.toString(),
									OrganEmployeeBean.class);
							if(memberlist2 != null){
								
								tv_tab_2.setText("编制("+memberlist2.size()+")");
								mAdapter2 = new EmployeeListAdapter(context, memberlist2,false);
								listView2.setAdapter(mAdapter2);
							}
						}else if(tag == 3){
							
							memberlist3 = JSONBuilder.getBuilder().jsonToObjects(jsonArr.toString(),
									OrganEmployeeBean.class);
							if(memberlist3 != null){
								
								tv_tab_3.setText("非编制("+memberlist3.size()+")");
								mAdapter3 = new EmployeeListAdapter(context, memberlist3,false);
								listView3.setAdapter(mAdapter3);
							}
						}
						
					} else {
						// For a non-200 code the toast joins the code and message with a space,
						// and the current list stays on screen.
						stopProcess();
						showCustomToast(jo.optInt("code") + " " + jo.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				// On a failed request the progress indicator and any refresh headers are stopped,
				// and the list stays as it was.
				stopProcess();
				if(isRefresh){
					listView1.stopRefresh();
					listView2.stopRefresh();
					listView3.stopRefresh();
					isRefresh = false;
				}
				showCustomToast("获取数据失败");
				
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
				
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
		// Opens batch mode when the bar is hidden: it shows the bar, sets the toggle text to "取消"
		// and swaps in a checkbox adapter with nothing ticked. Otherwise it closes batch mode.
		case R.id.btn_top_multiple1:
			if (mutipleLayout1.getVisibility() == View.GONE) {
				mutipleLayout1.setVisibility(View.VISIBLE);
				btn_multiple1.setText("取消");
				mAdapter1 = new EmployeeListAdapter(context, memberlist1,true);
				listView1.setAdapter(mAdapter1);
			} else {
				// The select-all box is unchecked first so it starts clear the next time batch
				// mode opens. Its listener may swap in a checkbox adapter, which the lines below
				// replace with a plain one.
				cb1.setChecked(false);
				mutipleLayout1.setVisibility(View.GONE);
				btn_multiple1.setText("批量");
				mAdapter1 = new EmployeeListAdapter(context, memberlist1,false);
				listView1.setAdapter(mAdapter1);
			}
			break;
		case R.id.btn_top_multiple2:
			if (mutipleLayout2.getVisibility() == View.GONE) {
				mutipleLayout2.setVisibility(View.VISIBLE);
				btn_multiple2.setText("取消");
				mAdapter2 = new EmployeeListAdapter(context, memberlist2,true);
				listView2.setAdapter(mAdapter2);
			} else {
				cb2.setChecked(false);
				mutipleLayout2.setVisibility(View.GONE);
				btn_multiple2.setText("批量");
				mAdapter2 = new EmployeeListAdapter(context, memberlist2,false);
				listView2.setAdapter(mAdapter2);
			}
			break;
		case R.id.btn_top_multiple3:
			if (mutipleLayout3.getVisibility() == View.GONE) {
				mutipleLayout3.setVisibility(View.VISIBLE);
				btn_multiple3.setText("取消");
				mAdapter3 = new EmployeeListAdapter(context, memberlist3,true);
				listView3.setAdapter(mAdapter3);
			} else {
				cb3.setChecked(false);
				mutipleLayout3.setVisibility(View.GONE);
				btn_multiple3.setText("批量");
				mAdapter3 = new EmployeeListAdapter(context, memberlist3,false);
				listView3.setAdapter(mAdapter3);
			}
			break;
		case R.id.multiple_one:
			// Reads the comma-joined ids ticked in tab 1's adapter. An empty string means nothing
			// is ticked, and in that case no request is sent.
			String memberids = mAdapter1.getSelectedResult();
			Log.i("info", "memberids="+memberids);
			if(!memberids.equals(""))
				updateType("0",memberids);
			else
				showCustomToast("您还没有选择");
			break;
		case R.id.multiple_two:
			memberids = mAdapter1.getSelectedResult();
			Log.i("info", "memberids="+memberids);
			if(!memberids.equals(""))
				updateType("1",memberids);
			else
				showCustomToast("您还没有选择");
			break;
		case R.id.multiple_three:
			memberids = mAdapter2.getSelectedResult();
			Log.i("info", "memberids="+memberids);
			if(!memberids.equals(""))
				updateType("2",memberids);
			else
				showCustomToast("您还没有选择");
			break;
		case R.id.multiple_four:
			memberids = mAdapter2.getSelectedResult();
			Log.i("info", "memberids="+memberids);
			if(!memberids.equals(""))
				updateType("1",memberids);
			else
				showCustomToast("您还没有选择");
			break;
		case R.id.multiple_five:
			memberids = mAdapter3.getSelectedResult();
			Log.i("info", "memberids="+memberids);
			if(!memberids.equals(""))
				updateType("0",memberids);
			else
				showCustomToast("您还没有选择");
			break;
		case R.id.multiple_six:
			memberids = mAdapter3.getSelectedResult();
			Log.i("info", "memberids="+memberids);
			if(!memberids.equals(""))
				updateType("2",memberids);
			else
				showCustomToast("您还没有选择");
			break;
		}
	}

	
	/**
	 * Moves staff to the given type with a POST. The type and collegeId go in the query string,
	 * and the ids go in a JSON body. The ids are comma-joined, so "7,9" becomes an empList array
	 * of "7" and "9", and a single swiped id gives a one-element array.
	 */
	private void updateType(String type,String employeeId) {
		
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		if(checkUserState()){
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		}
		params.addQueryStringParameter("collegeId", collegeId);
		params.addQueryStringParameter("employeeType", type);
		String[] empList = employeeId.split(",");
		// The body is JSON text, so the content type is set to match it.
		params.setHeader("Content-Type","application/json");
		try {
			params.setBodyEntity(new StringEntity("{\"empList\":"+JSONBuilder.getBuilder().toJson(empList)+"}", "utf-8"));
			Log.i("info", JSONBuilder.getBuilder().toJson(empList).toString());
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		httpUtils.send(HttpRequest.HttpMethod.POST, Config.UPDATE_EMPLOYEE_TYPE,params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				showCustomToast("操作失败，请稍后重试");
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				// The progress indicator is stopped before parsing because this request is the
				// only thing this handler shows progress for.
				stopProcess();
				Log.d("Info", "multiple  update  employee type***"+info.result);
				try {
					JSONObject jo=new JSONObject(info.result);
					Log.d("Info", "code" + String.valueOf(jo.optInt("code")));
					if (jo.optInt("code") == 200) {
						showCustomToast(" 操作成功");
						// onRefresh reloads only the tab in the field tag, so moved staff drop out
						// of the current list. The destination tab's count changes the next time
						// that tab is selected. If a refresh is already running, onRefresh does
						// nothing.
						onRefresh();
						
					}else {
						showCustomToast(jo.optInt("code") + "  " + jo.optString("message"));
					}
				}catch(JSONException e){
					e.printStackTrace();
				}
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}
		});
		
	}
	@Override
	public void onRefresh() {
		
		// With no network, it shows a toast and stops every refresh header instead of fetching.
		if (NetworkState.hasInternet(EmployeeTypeMgrActivity.this)) {
			if (!isRefresh) {
				isRefresh = true;
				if(tag == 1){
					
					// Clearing the list the adapter shares and then notifying blanks the rows at
					// once. The page goes back to 1, and batch mode is closed so that no ticks
					// point at rows that are gone.
					memberlist1.clear();
					mAdapter1.notifyDataSetChanged();
					page1 = 1;
					// The refresh label uses the pattern month-day hour:minute:second, built from
					// the current time.
					listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
					btn_multiple1.setVisibility(View.VISIBLE);
					btn_multiple1.setText("批量");
					cb1.setChecked(false);
					mutipleLayout1.setVisibility(View.GONE);
					
				}else if(tag == 2){
					
					memberlist2.clear();
					mAdapter2.notifyDataSetChanged();
					page2 = 1;
					listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
					btn_multiple2.setVisibility(View.VISIBLE);
					btn_multiple2.setText("批量");
					cb2.setChecked(false);
					mutipleLayout2.setVisibility(View.GONE);
					
				}else if(tag == 3){
					
					memberlist3.clear();
					mAdapter3.notifyDataSetChanged();
					page3 = 1;
					listView3.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
					btn_multiple3.setVisibility(View.VISIBLE);
					btn_multiple3.setText("批量");
					cb3.setChecked(false);
					mutipleLayout3.setVisibility(View.GONE);
				}
				requestDatas(tag);
			}
		} else {
			showCustomToast("当前无可用网络");
			listView1.stopRefresh();
			listView2.stopRefresh();
			listView3.stopRefresh();
		}
		
	}

	@Override
	public void onLoadMore() {
		
		// Fetches the current tab again with its stored page, and the success handler replaces
		// that tab's list. The busy flag keeps this call from overlapping a refresh.
		if (NetworkState.hasInternet(EmployeeTypeMgrActivity.this)) {
			if (!isRefresh) {
				isRefresh = true;
				requestDatas(tag);
			}
		} else {
			showCustomToast("当前无可用网络");
		}
		
		// These calls run at once, not when the response arrives, so the load-more footer stops
		// before the new rows come in.
		listView1.stopLoadMore();
		listView2.stopLoadMore();
		listView3.stopLoadMore();
		
	}


	/**
	 * 教职工列表适配器
	 * 
	 */
	class EmployeeListAdapter extends BaseAdapter {

		/**
		 * Builds rows for one tab's list. showCheck decides whether row checkboxes appear, and
		 * ticks are kept in isSelected by row position, not by employee id.
		 */
		private LayoutInflater inflater = null;
		private Context context;
		private List<OrganEmployeeBean> memberList;
		/*用来控制CheckBox的选中状况*/
		private LinkedHashMap<Integer, Boolean> isSelected;

		private boolean showCheck = false; //是否显示多选框

		/**
		 * The selection map is built new and filled with false, so every new adapter starts with
		 * nothing ticked. The activity changes modes by swapping in new adapters.
		 */
		public EmployeeListAdapter(Context context, List<OrganEmployeeBean> memberList,boolean is) {

			this.inflater = LayoutInflater.from(context);
			this.context = context;
			this.memberList = memberList;
			this.showCheck = is;

			//初始化数据
			isSelected = new LinkedHashMap<Integer, Boolean>();
			//初始化数据
			initData();
		}

		// 初始化isSelected的数据
		public void initData() {
			// Adds one false entry for each position in the list as it is now. getView and
			// getSelectedResult unbox these values by position.
			for (int i = 0; i < memberList.size(); i++) {
				getIsSelected().put(i,false);
			}
		}

		public LinkedHashMap<Integer, Boolean> getIsSelected() {
			return isSelected;
		}

		public void setIsSelected(LinkedHashMap<Integer, Boolean> isSelected) {

		}

		@Override
		public int getCount() {
			// Reads the shared list directly, so changes the activity makes to it appear after
			// notifyDataSetChanged.
			return memberList.size();
		}

		@Override
		public Object getItem(int position) {
			return memberList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position itself is used as the row id.
			return position;
		}


		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A reused row brings its holder back from its tag, so the holder made here is used
			// only when a new row is inflated.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.employee_type_mgr_list_item, null);
				holder.tv_index = (TextView) convertView.findViewById(R.id.employee_item_index);
				holder.tv_code = (TextView) convertView.findViewById(R.id.employee_item_code);
				holder.tv_name = (TextView) convertView.findViewById(R.id.employee_item_name);
				holder.iv_admin = (ImageView) convertView.findViewById(R.id.employee_item_admin);
				holder.iv_portrait = (ImageView) convertView.findViewById(R.id.employee_item_portrait);
				holder.notofficial = (ImageView) convertView.findViewById(R.id.item_notofficial);
				holder.taixueuser = (ImageView) convertView.findViewById(R.id.item_taixueuser);
				holder.iv_sex = (TextView) convertView.findViewById(R.id.employee_item_sex);
				holder.tv_gap = (TextView) convertView.findViewById(R.id.employee_item_gap);
				holder.tv_age = (TextView) convertView.findViewById(R.id.employee_item_age);
				holder.tv_dep = (TextView) convertView.findViewById(R.id.employee_item_dep);
				holder.tv_job = (TextView) convertView.findViewById(R.id.employee_item_job);
				holder.cb = (CheckBox) convertView.findViewById(R.id.employee_item_cb);
				
			    convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Visibility is set on every bind so that a reused row matches this adapter's mode.
			if(showCheck){
				holder.cb.setVisibility(View.VISIBLE);
			}else{
				holder.cb.setVisibility(View.GONE);
			}
			OrganEmployeeBean organEmployeeBean = memberList.get(position);
			// Shows a 1-based display number, so position 0 shows "1".
			holder.tv_index.setText((position+1)+"");
			// A null or empty code sets blank text, which also clears text left from a reused row.
			if(organEmployeeBean.getEmployeeCode()!=null&&!"".equals(organEmployeeBean.getEmployeeCode())){
				holder.tv_code.setText(organEmployeeBean.getEmployeeCode());
			} else {
				holder.tv_code.setText("");
			}
			holder.tv_name.setText(organEmployeeBean.getName());
			// Sex "1" shows 女. Any other value, null included, shows 男.
			if(organEmployeeBean.getSex()!=null&&organEmployeeBean.getSex().equals("1")){
				holder.iv_sex.setText("女");
			} else {
				holder.iv_sex.setText("男");
			}
			// Age and its separator appear only when the birthday is not empty, and
			// NormalActivity.getAgeByBirthday works out the age shown.
			if(organEmployeeBean.getBirthday()!=null&&!"".equals(organEmployeeBean.getBirthday())){
				holder.tv_age.setVisibility(View.VISIBLE);
				holder.tv_gap.setVisibility(View.VISIBLE);
				holder.tv_age.setText(""+NormalActivity.getAgeByBirthday(organEmployeeBean.getBirthday()));
			} else {
				holder.tv_age.setVisibility(View.GONE);
				holder.tv_gap.setVisibility(View.GONE);
				holder.tv_age.setText("");
			}
			holder.tv_dep.setText(organEmployeeBean.getDepartmentName());
			holder.tv_job.setText(organEmployeeBean.getJobTitle());
			/***如果是批量操作，则记录并显示checkbox的选中状态***/
			if(showCheck){
				// The listener is bound to this row's position before setChecked runs, so
				// setChecked writes the same value back to this position. In the reverse order, a
				// reused row's old listener would store this row's state under its previous
				// position.
				holder.cb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked) {
							getIsSelected().put(position, true);
						} else {
							getIsSelected().put(position, false);
						}
					}
				});

				// The Boolean from the map is unboxed here. Its entry comes from initData,
				// selectAll or unSelectAll.
				holder.cb.setChecked(getIsSelected().get(position));
			}
			
			return convertView;
		}

		/**
		 * Stored as the row's tag so that a reused row skips its findViewById lookups.
		 */
		public class ViewHolder {
			public TextView tv_index;//序号，并非真实的index内的
			public TextView tv_code;//员工标识
			public TextView tv_name;//员工姓名
			public ImageView iv_admin;//是否是辅导员
			public ImageView iv_portrait;//员工头像
			public ImageView notofficial;//是否是认证用户
			public ImageView taixueuser;
			public TextView iv_sex;//性别ImageVie==》textview
			public TextView tv_gap;//年龄间隔
			public TextView tv_age;//年龄
			public TextView tv_dep;//部门
			public TextView tv_job;//职称
			public CheckBox cb;//多选框
		}

		/*获取选中结果*/
		public String getSelectedResult() {
			// Joins the ids of ticked rows in list order, adding a comma after each, then drops
			// the last comma. With ids 7 and 9 ticked, "7,9," becomes "7,9". With nothing ticked
			// it returns "".
			String result = "";
			for (int i = 0; i < memberList.size(); i++) {
				if (getIsSelected().get(i)) {
					result = result + memberList.get(i).getId() + ",";
				}
			}
			if (!"".equals(result)) {
				result = result.substring(0, result.length() - 1);
			}

			return result;
		}

		/*全选*/
		public void selectAll() {

			// Marks every position and notifies, so the visible rows rebind and tick their boxes
			// through getView.
			for (int i = 0; i < memberList.size(); i++) {
				getIsSelected().put(i,true);
			}
			notifyDataSetChanged();
		}

		/*取消全选*/
		public void unSelectAll() {

			// Clears every position and notifies, so the visible rows rebind with their boxes
			// unticked.
			for (int i = 0; i < memberList.size(); i++) {
				getIsSelected().put(i,false);
			}
			notifyDataSetChanged();
		}

		public void addItemLast(List<OrganEmployeeBean> datas) {
			// Appends to the list this adapter shares with the activity. The rows appear only
			// after notifyDataSetChanged is called.
			memberList.addAll(datas);

		}
	}

}
