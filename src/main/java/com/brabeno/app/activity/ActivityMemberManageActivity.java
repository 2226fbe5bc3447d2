/*
 * Lets an organizer review the sign-ups of one activity, whose id comes from the "actId" intent
 * extra, across four tabs: pending, approved, rejected and invited members. Each tab has its own
 * list, adapter and pull-to-refresh list view. The int field tag (1 to 4) records the current tab
 * and picks both the list endpoint and the list that refresh, paging and swipe actions work on.
 * onCreate starts a count request for the title and tab labels and a first-page request for tab 1,
 * and tab switches and pulls run these same requests again. Approve and reject are PUT requests
 * for one member chosen from a swipe menu, or for the batch selection on the pending tab, and a
 * success calls onRefresh to reload the counts and the current tab.
 */
package com.brabeno.app.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.brabeno.app.R;
import com.brabeno.app.adapter.ActivityMemberListAdapter;
import com.brabeno.app.model.ActivityMember;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView.IXListViewListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView.OnMenuItemClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMemberManageActivity extends NormalActivity implements  OnClickListener,IXListViewListener
{	
	/**
	 * Tab buttons whose text getMemberCount replaces with live counts; the selected one gets
	 * opaque white text and the shared underline drawable, the others half-transparent white.
	 */
	private Button tv_tab_1,tv_tab_2,tv_tab_3,tv_tab_4;
	private TabHost tabHost;
	/**
	 * Index n of each group belongs to tab n: memberlistN feeds mAdapterN, which listViewN shows.
	 * requestDatas swaps in newly parsed list objects and onRefresh clears the current ones in
	 * place, so after each change an adapter has to be rebuilt or notified.
	 */
	private XSwipeMenuListView listView1,listView2,listView3,listView4;
	private List<ActivityMember> memberlist1=new ArrayList<ActivityMember>(),memberlist2=new ArrayList<ActivityMember>(),
			memberlist3=new ArrayList<ActivityMember>(),memberlist4=new ArrayList<ActivityMember>();
	private ActivityMemberListAdapter mAdapter1=null,mAdapter2=null,mAdapter3=null,mAdapter4=null;
	/**
	 * Set by requestDatas from the tab number and reused by getMore, so a next-page request goes
	 * to the same endpoint as the current tab's first page.
	 */
	private String webApiUrl="";
	/**
	 * Current tab number, 1 pending, 2 approved, 3 rejected, 4 invited, matching the labels built
	 * in getMemberCount; the 0 default lasts only until initViews sets it to 1.
	 */
	private int tag=0;
	private TextView tv_title;
	/**
	 * Busy flag shared by refresh and load-more: onRefresh and onLoadMore set it and ignore new
	 * pulls while it is true, and the callbacks of requestDatas and getMore clear it. A tab switch
	 * calls requestDatas without setting it.
	 */
	private boolean isRefresh=false;
	/**
	 * lastId is the id of the last row already loaded and is sent as the paging cursor; an empty
	 * value asks for the first page.
	 */
	private String actId="",lastId="";
	/**
	 * Filled from the count response body and used only to build the title and tab label texts.
	 */
	private int totalCount=0,processingCount=0,approveCount=0,disapproveCount=0,invitedCount=0;
	/**
	 * Batch-mode controls; the toggle is visible only on tab 1 because batch approve and reject
	 * read only tab 1's adapter.
	 */
	private TextView btn_multiple;
	private LinearLayout mutipleLayout;
	private CheckBox cb;
	private Button btn_multiple_approve,btn_multiple_disapprove;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_activity_member_manage);
		actId=getIntent().getStringExtra("actId");
		// initViews must run first: it sets tag to 1 and creates the list views and adapters that
		// the callbacks of both requests write to.
		initViews();
		getMemberCount();
		requestDatas(tag);
	}
	
	private void initViews(){
		
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_tab_1=(Button) findViewById(R.id.tv_tab_1);
		tv_tab_2=(Button) findViewById(R.id.tv_tab_2);
		tv_tab_3=(Button) findViewById(R.id.tv_tab_3);
		tv_tab_4=(Button) findViewById(R.id.tv_tab_4);
		tv_tab_1.setOnClickListener(new MyOnClickListener(0));
		tv_tab_2.setOnClickListener(new MyOnClickListener(1));
		tv_tab_3.setOnClickListener(new MyOnClickListener(2));
		tv_tab_4.setOnClickListener(new MyOnClickListener(3));
		// setCompoundDrawables draws with the drawable's own bounds, so they are set once here
		// from its minimum size; this one instance is moved between the tab buttons as the
		// underline.
		final Drawable drawable=getResources().getDrawable(R.drawable.tab_base);
		drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
		
		tabHost=(TabHost) findViewById(R.id.tabhost);
		tabHost.setup();
		
		// The tab ids "tab1" to "tab4" are the strings onTabChanged matches, and each tab's
		// content is one of the four list views.
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.act_memberlistView1));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.act_memberlistView2));
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("3").setContent(R.id.act_memberlistView3));
		tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator("4").setContent(R.id.act_memberlistView4));
		tabHost.setOnTabChangedListener(new OnTabChangeListener() {
			
			@Override
			public void onTabChanged(String tabId) {
				if(tabId.equals("tab1"))
				{
					tv_tab_1.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, drawable);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tv_tab_3.setCompoundDrawables(null, null, null, null);
					tv_tab_4.setCompoundDrawables(null, null, null, null);
					tag=1;
					//确认中显示
					btn_multiple.setVisibility(View.VISIBLE);
					// On the pending tab the batch toggle is reset to its closed state: label
					// "批量", box unchecked and batch bar hidden.
					btn_multiple.setText("批量");
					cb.setChecked(false);
					mutipleLayout.setVisibility(View.GONE);
				}
				else if(tabId.equals("tab2"))
				{
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, drawable);
					tv_tab_3.setCompoundDrawables(null, null, null, null);
					tv_tab_4.setCompoundDrawables(null, null, null, null);
					tag=2;
					// Tabs 2 to 4 hide both the toggle and the batch bar.
					btn_multiple.setVisibility(View.GONE);
					//确认中不显示
					mutipleLayout.setVisibility(View.GONE);
				}
				else if(tabId.equals("tab3"))
				{
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_3.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tv_tab_3.setCompoundDrawables(null, null, null, drawable);
					tv_tab_4.setCompoundDrawables(null, null, null, null);
					tag=3;
					btn_multiple.setVisibility(View.GONE);
					//确认中不显示
					mutipleLayout.setVisibility(View.GONE);
				}
				else if(tabId.equals("tab4"))
				{
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_4.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tv_tab_3.setCompoundDrawables(null, null, null, null);
					tv_tab_4.setCompoundDrawables(null, null, null, drawable);
					tag=4;
					btn_multiple.setVisibility(View.GONE);
					//确认中不显示
					mutipleLayout.setVisibility(View.GONE);
				}
				// Every tab change fetches page one again; a tab's rows are not kept across
				// switches.
				requestDatas(tag);
			}
		});
		
		
		// All four list views report pulls to this activity, and onRefresh and onLoadMore use tag
		// to decide which list a pull belongs to.
		listView1=(XSwipeMenuListView) findViewById(R.id.act_memberlistView1);
		listView1.setPullRefreshEnable(true);
		listView1.setPullLoadEnable(true);
		listView1.setXListViewListener(this);
		mAdapter1=new ActivityMemberListAdapter(context, memberlist1);
		listView1.setAdapter(mAdapter1);
		
		listView2=(XSwipeMenuListView) findViewById(R.id.act_memberlistView2);
		listView2.setPullRefreshEnable(true);
		listView2.setPullLoadEnable(true);
		listView2.setXListViewListener(this);
		mAdapter2=new ActivityMemberListAdapter(context, memberlist2);
		listView2.setAdapter(mAdapter2);

		listView3=(XSwipeMenuListView) findViewById(R.id.act_memberlistView3);
		listView3.setPullRefreshEnable(true);
		listView3.setPullLoadEnable(true);
		listView3.setXListViewListener(this);
		mAdapter3=new ActivityMemberListAdapter(context, memberlist3);
		listView3.setAdapter(mAdapter3);

		listView4=(XSwipeMenuListView) findViewById(R.id.act_memberlistView4);
		listView4.setPullRefreshEnable(true);
		listView4.setPullLoadEnable(true);
		listView4.setXListViewListener(this);
		mAdapter4=new ActivityMemberListAdapter(context, memberlist4);
		listView4.setAdapter(mAdapter4);
		
		// A menu item's index follows the order of addMenuItem: on tab 1, index 0 is reject
		// ("不通过") and index 1 is approve ("通过"), which the click listener below maps to doUnPass
		// and doPass.
		SwipeMenuCreator menuCreator1=new SwipeMenuCreator() {
			
			@Override
			public void create(SwipeMenu menu) {
				// create "disapprove" item
				SwipeMenuItem disapproveItem = new SwipeMenuItem(context);
				disapproveItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				disapproveItem.setWidth(dp2px(90));
				disapproveItem.setTitle("不通过");
				disapproveItem.setTitleSize(14);
				disapproveItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(disapproveItem);
				
				SwipeMenuItem approveItem = new SwipeMenuItem(context);
				approveItem.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
				approveItem.setWidth(dp2px(90));
				approveItem.setTitle("通过");
				approveItem.setTitleSize(14);
				approveItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(approveItem);
			}
		};
		listView1.setMenuCreator(menuCreator1);
		
		listView1.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// position indexes memberlist1 directly, so it relies on the shown adapter having
				// been built from the current list field, which requestDatas, onClick and the
				// checkbox listener each do. The member's userId goes out as memberIds, the same
				// parameter batch mode fills.
				ActivityMember member=memberlist1.get(position);
				switch (index) {
				case 0:
					doUnPass(member.getUserId());
					break;
				case 1:
					doPass(member.getUserId());
					break;
				}
			}
		});
		
		// The approved tab offers only a reject item, at index 0.
		SwipeMenuCreator menuCreator2=new SwipeMenuCreator() {
			
			@Override
			public void create(SwipeMenu menu) {
				// create "disapprove" item
				SwipeMenuItem item = new SwipeMenuItem(context);
				item.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				item.setWidth(dp2px(90));
				item.setTitle("不通过");
				item.setTitleSize(14);
				item.setTitleColor(Color.WHITE);
				menu.addMenuItem(item);
			}
		};
		listView2.setMenuCreator(menuCreator2);
		
		listView2.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				ActivityMember member=memberlist2.get(position);
				switch (index) {
				case 0:
					doUnPass(member.getUserId());
					break;
				}
			}
		});

		// The rejected tab offers only an approve item. Tab 4 gets no menu creator, so invited
		// rows have no swipe actions.
		SwipeMenuCreator menuCreator3=new SwipeMenuCreator() {
			
			@Override
			public void create(SwipeMenu menu) {
				// create "approve" item
				SwipeMenuItem item = new SwipeMenuItem(context);
				item.setBackground(new ColorDrawable(Color.parseColor("#33d359")));
				item.setWidth(dp2px(90));
				item.setTitle("通过");
				item.setTitleSize(14);
				item.setTitleColor(Color.WHITE);
				menu.addMenuItem(item);
			}
		};
		listView3.setMenuCreator(menuCreator3);
		
		listView3.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				ActivityMember member=memberlist3.get(position);
				switch (index) {
				case 0:
					doPass(member.getUserId());
					break;
				}
			}
		});
		
		// Selects the first tab and sets tag and webApiUrl directly to the pending-tab values, so
		// the requestDatas(tag) call in onCreate loads pending members.
		tabHost.setCurrentTab(0);
		tag=1;//确认中
		webApiUrl=Config.ACTIVITY_PROCESSING;
		
		btn_multiple=(TextView) findViewById(R.id.act_member_top_multiple);
		mutipleLayout=(LinearLayout) findViewById(R.id.act_multiple_layout);
		cb=(CheckBox) findViewById(R.id.act_member_multiple_cb);
		btn_multiple_approve=(Button) findViewById(R.id.act_member_multiple_approve);
		btn_multiple_disapprove=(Button) findViewById(R.id.act_member_multiple_disapprove);
		
		btn_multiple.setOnClickListener(this);
		btn_multiple_approve.setOnClickListener(this);
		btn_multiple_disapprove.setOnClickListener(this);
		
		// Checking builds a new selectable adapter (third argument true) over memberlist1 and
		// marks every row, and unchecking builds one with every row cleared. Because the adapter
		// is replaced, mAdapter1 is always the adapter whose selection getSelectedResult reads.
		cb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
				{
					mAdapter1=new ActivityMemberListAdapter(context, memberlist1,true);
					mAdapter1.selectAll();
					listView1.setAdapter(mAdapter1);
				}
				else
				{
					mAdapter1=new ActivityMemberListAdapter(context, memberlist1,true);
					mAdapter1.unSelectAll();
					listView1.setAdapter(mAdapter1);
				}
			}
		});
	}
	private void getMemberCount()
    {
    	// Sends tokenId only when checkUserState returns true and always sends postId. The cache
    	// expiry is set to zero so the GET is not served from the HTTP library's cache and the
    	// counts stay current.
    	HttpUtils httpUtils=HttpTools.getHttpUtils();
    	httpUtils.configCurrentHttpCacheExpiry(0);
    	RequestParams params=HttpTools.getRequestParams();
    	if(checkUserState())
    		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
    	params.addQueryStringParameter("postId", actId);
    	httpUtils.send(HttpMethod.GET, Config.ACTIVITY_GET_MEMBER_COUNT,
    			params, new RequestCallBack<String>() {

					// A network failure leaves the previous counts and labels unchanged.
					@Override
					public void onFailure(HttpException e, String s) {
						
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info", "get act member count:"+responseInfo.result);
						try {
							JSONObject jasonObject = new JSONObject(responseInfo.result);
							Log.d("info", "code"+String.valueOf(jasonObject.optInt("code")));
							// Only code 200 updates the labels. Any other code is shown as code
							// plus message in a toast, and a body that fails to parse is only
							// logged.
							if(jasonObject.optInt("code")==200)
							{
								JSONObject jsonObjectbody=jasonObject.getJSONObject("body");
								totalCount=jsonObjectbody.optInt("totalCount");
								processingCount=jsonObjectbody.optInt("processingCount");
								approveCount=jsonObjectbody.optInt("approveCount");
								disapproveCount=jsonObjectbody.optInt("disapproveCount");
								invitedCount=jsonObjectbody.optInt("invitedCount");
								// Example: totalCount 12 and processingCount 5 give the title
								// "报名人员(12)" and the first tab "待审核\n(5)", with the count on a
								// second line.
								tv_title.setText("报名人员("+totalCount+")");
								tv_tab_1.setText("待审核\n("+processingCount+")");
								tv_tab_2.setText("已通过\n("+approveCount+")");
								tv_tab_3.setText("未通过\n("+disapproveCount+")");
								tv_tab_4.setText("邀请用户\n("+invitedCount+")");
							}
							else
								showCustomToast(jasonObject.optInt("code") + " "
										+ jasonObject.optString("message"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
    	});
    }
	/**
	 * 初次加载活动成员列表
	 */
	private void requestDatas(final int tag)
	{
		// Loads the first page of the given tab: lastId is sent empty, webApiUrl is chosen from
		// the number and kept for getMore, and a 200 response replaces that tab's list and
		// adapter. The parameter shadows the field, so the callback fills the tab the request was
		// made for even if the user switches tab before the reply arrives. A number outside 1 to 4
		// leaves webApiUrl at its previous value.
		final HttpUtils httpUtils=HttpTools.getHttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(0);
		RequestParams params=HttpTools.getRequestParams();
		if(checkUserState())
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("postId", actId);
		params.addQueryStringParameter("lastId", "");
		if(tag==1)
			webApiUrl=Config.ACTIVITY_PROCESSING;
		else if(tag==2)
			webApiUrl=Config.ACTIVITY_GET_APPROVE;
		else if(tag==3)
			webApiUrl=Config.ACTIVITY_GET_DISAPPROVE;
		else if(tag==4)
			webApiUrl=Config.ACTIVITY_GET_INVITE;
		httpUtils.send(HttpMethod.GET, webApiUrl, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "get act member list:"+tag+" "+responseInfo.result);
				// The flag does not record which list was pulled, so all four refresh headers are
				// stopped; clearing isRefresh lets the next pull start.
				if(isRefresh)
        		{
					listView1.stopRefresh();
					listView2.stopRefresh();
					listView3.stopRefresh();
					listView4.stopRefresh();
        			isRefresh=false;
        		}
				try {
					JSONObject jasonObject = new JSONObject(responseInfo.result);
					Log.d("info", "code"+String.valueOf(jasonObject.optInt("code")));
					if(jasonObject.optInt("code")==200)
					{
						JSONArray array = jasonObject.getJSONArray("body");
						// stopProcess runs on every outcome: success, error code, parse error and
						// network failure.
						stopProcess();
						if(tag==1)
						{
							memberlist1 = JSONBuilder.getBuilder().jsonToObjects(array.toString(),
								ActivityMember.class);
							// The list field is always replaced by the parsed result. A null
							// result keeps the previous adapter, which still holds the list
							// object it was built with.
							if(memberlist1!=null)
							{
								mAdapter1=new ActivityMemberListAdapter(context, memberlist1);
								listView1.setAdapter(mAdapter1);
							}
						}
						else if(tag==2)
						{
							memberlist2 = JSONBuilder.getBuilder().jsonToObjects(array.toString(),
									ActivityMember.class);
							if(memberlist2!=null)
							{
								mAdapter2=new ActivityMemberListAdapter(context, memberlist2);
								listView2.setAdapter(mAdapter2);
							}
						}
						else if(tag==3)
						{
							memberlist3 = JSONBuilder.getBuilder().jsonToObjects(array.toString(),
									ActivityMember.class);
							if(memberlist3!=null)
							{
								mAdapter3=new ActivityMemberListAdapter(context, memberlist3);
								listView3.setAdapter(mAdapter3);
							}
						}
						else if(tag==4)
						{
							memberlist4 = JSONBuilder.getBuilder().jsonToObjects(array.toString(),
									ActivityMember.class);
							if(memberlist4!=null)
							{
								mAdapter4=new ActivityMemberListAdapter(context, memberlist4);
								listView4.setAdapter(mAdapter4);
							}
						}
					}
					else
					{
						stopProcess();
						showCustomToast(jasonObject.optInt("code") + " "
								+ jasonObject.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				if(isRefresh)
        		{
					listView1.stopRefresh();
					listView2.stopRefresh();
					listView3.stopRefresh();
					listView4.stopRefresh();
        			isRefresh=false;
        		}
				showCustomToast("获取数据失败");
			}
		});
	}
	/**
	 * 加载更多
	 */
	private void getMore()
	{
		// Requests the next page of the current tab. The cursor is the id of the last row already
		// shown, the endpoint is the webApiUrl left by the last requestDatas, and returned rows
		// are appended through the adapter chosen here. Example: with 20 rows on tab 2, lastId
		// becomes memberlist2.get(19).getId() and a returned page of 10 rows is added after them.
		// Tab 1's list and adapter are the fallback when tag is outside 1 to 4.
		List<ActivityMember> temMemberlist=memberlist1;
		ActivityMemberListAdapter temAdapter=mAdapter1;
		if(tag==1)
		{
			temMemberlist=memberlist1;
			temAdapter=mAdapter1;
		}
		else if(tag==2)
		{
			temMemberlist=memberlist2;
			temAdapter=mAdapter2;
		}
		else if(tag==3)
		{
			temMemberlist=memberlist3;
			temAdapter=mAdapter3;
		}
		else if(tag==4)
		{
			temMemberlist=memberlist4;
			temAdapter=mAdapter4;
		}
		
		// An empty or null list has no cursor, so no request is sent; the else branch clears the
		// busy flag and shows "没有更多数据了".
		if(temMemberlist!=null&&temMemberlist.size()>0)
		{
			// Held in a final local for the callback, so rows are appended to this adapter even if
			// a refresh replaces the field while the request is in flight.
			final ActivityMemberListAdapter adapter=temAdapter;
			int mcount=temMemberlist.size();
			lastId=temMemberlist.get(mcount-1).getId();
			HttpUtils httpUtils=HttpTools.getHttpUtils();
	    	RequestParams params=HttpTools.getRequestParams();
	    	if(checkUserState())
	    		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
	    	params.addQueryStringParameter("postId", actId);
	    	params.addQueryStringParameter("lastId", lastId);
	    	httpUtils.send(HttpMethod.GET, webApiUrl, params, new RequestCallBack<String>() {

				@Override
	    		public void onStart() {
	    			
	    		}
	    		
	    		@Override
	    		public void onLoading(long total, long current, boolean isUploading) {
	    			
	    		}
	    		
	    		@Override
	    		public void onSuccess(ResponseInfo<String> responseInfo) {
	    			Log.d("info", "getMoreactivitylist"+responseInfo.result);
	    			// Despite its name, isRefresh also marks a running load-more, and clearing it
	    			// here lets the next pull start.
	    			if(isRefresh)
	        		{
	    				listView1.stopLoadMore();
	    				listView2.stopLoadMore();
	    				listView3.stopLoadMore();
	    				listView4.stopLoadMore();
	        			isRefresh=false;
	        		}
	    			try {
	    				JSONObject jasonObject = new JSONObject(responseInfo.result);
	    				Log.d("info", "code"+String.valueOf(jasonObject.optInt("code")));
	    				if(jasonObject.optInt("code")==200)
	    				{
	    					JSONArray array = jasonObject.getJSONArray("body");
		    				List<ActivityMember> lastList1 = JSONBuilder.getBuilder().jsonToObjects(array.toString(),
		    						ActivityMember.class);
		    				
		    				stopProcess();
		    				// A null or empty page means the server returned nothing after lastId.
		    				if(lastList1==null||lastList1.size()==0)//完全没有数据
							{
								showCustomToast("没有更多数据了");
							}
							else//追加到列表末尾
							{
								// The adapter appends the rows, and the notify call makes the list
								// redraw with them.
								adapter.addItemLast(lastList1);
								adapter.notifyDataSetChanged();
							}
	    				}
	    				else
	    				{
	    					stopProcess();
	    					showCustomToast(jasonObject.optInt("code") + " "
	    							+ jasonObject.optString("message"));
	    				}
	    			} catch (JSONException e) {
	    				stopProcess();
	    				e.printStackTrace();
	    			}
	    		}
	    		
	    		@Override
	    		public void onFailure(HttpException e, String s) {
	    			stopProcess();
	    			if(isRefresh)
	    			{
	    				listView1.stopLoadMore();
	    				listView2.stopLoadMore();
	    				listView3.stopLoadMore();
	    				listView4.stopLoadMore();
	    				isRefresh=false;
	    			}
	    			showCustomToast("获取数据失败");
	    		}
	    	});
		}
		else
		{
			if(isRefresh)
			{
				listView1.stopLoadMore();
				listView2.stopLoadMore();
				listView3.stopLoadMore();
				listView4.stopLoadMore();
				isRefresh=false;
			}
			showCustomToast("没有更多数据了");
		}
	}
	//审核通过
	private void doPass(String memberIds)
	{
		// Sends a PUT that approves memberIds for this activity, carrying the signed-in user's
		// token and user id. memberIds is either one userId from a swipe or the batch selection
		// string. showProcess is paired with stopProcess in both callbacks. A 200 response shows a
		// toast and calls onRefresh to reload the counts and the current tab; other codes and
		// network failures show a toast, and a parse error is only logged.
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("postId", actId);
		params.addQueryStringParameter("memberIds", memberIds);
		httpUtils.send(HttpMethod.PUT, Config.ACTIVITY_APPROVE, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						stopProcess();
						Log.d("Info", "act do approve***" + responseInfo.result);
						try {
							JSONObject jasonresult = new JSONObject(responseInfo.result);
							Log.d("Info", "code" + String.valueOf(jasonresult.optInt("code")));
							if (jasonresult.optInt("code") == 200) {
								showCustomToast("已审核为通过");
								// onRefresh does nothing while isRefresh is already set, so in
								// that case the list keeps its state from before this change until
								// the next pull.
								onRefresh();
							} else {
								showCustomToast(jasonresult.optInt("code") + "  "
										+ jasonresult.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("操作失败，请稍后重试");
					}
				});
	}
	//审核不通过
	private void doUnPass(String memberIds)
	{
		// Works like doPass but calls the disapprove endpoint. Both the single-row swipe on tabs 1
		// and 2 and the batch reject button come here.
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("postId", actId);
		params.addQueryStringParameter("memberIds", memberIds);
		httpUtils.send(HttpMethod.PUT, Config.ACTIVITY_DISAPPROVE, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						stopProcess();
						Log.d("Info", "act do disapprove***" + responseInfo.result);
						try {
							JSONObject jasonresult = new JSONObject(responseInfo.result);
							Log.d("Info", "code" + String.valueOf(jasonresult.optInt("code")));
							if (jasonresult.optInt("code") == 200) {
								showCustomToast("已审核为未通过");
								// As with approval, the reload is skipped if another refresh or
								// load-more is still in progress.
								onRefresh();
							} else {
								showCustomToast(jasonresult.optInt("code") + "  "
										+ jasonresult.optString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("操作失败，请稍后重试");
					}
				});
	}

	@Override
	public void onRefresh() {
		// Handles a pull on any tab as well as the reload after an approval or rejection. When
		// online and idle it sets the busy flag, fetches the counts again, empties the current
		// tab's list in place, resets lastId and the refresh-time label, and then reloads page
		// one.
		if(NetworkState.hasInternet(this))
        {
			if(!isRefresh)
       		{
				isRefresh=true;
				getMemberCount();
				if(tag==1)
				{
					// Clearing in place and notifying empties the list at once; requestDatas later
					// swaps in a new list and adapter.
					memberlist1.clear();
					mAdapter1.notifyDataSetChanged();
					lastId="";
					// The label shows month-day and 24-hour time of this refresh.
					listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
					
					// On tab 1 a refresh also closes batch mode, because the rebuilt adapter is
					// not selectable.
					btn_multiple.setVisibility(View.VISIBLE);
					btn_multiple.setText("批量");
					cb.setChecked(false);
					mutipleLayout.setVisibility(View.GONE);
				}
				else if(tag==2)
				{
					memberlist2.clear();
					mAdapter2.notifyDataSetChanged();
					lastId="";
					listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				}
				else if(tag==3)
				{
					memberlist3.clear();
					mAdapter3.notifyDataSetChanged();
					lastId="";
					listView3.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				}
				else if(tag==4)
				{
					memberlist4.clear();
					mAdapter4.notifyDataSetChanged();
					lastId="";
					listView4.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				}
				requestDatas(tag);
       		}
        }
		else
		{
			// With no network only the refresh headers are stopped; isRefresh is left as it was.
			showCustomToast("当前无可用网络");
			listView1.stopRefresh();
			listView2.stopRefresh();
			listView3.stopRefresh();
			listView4.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		// When online and idle it marks the activity busy and calls getMore. The load-more footers
		// on all four lists are stopped right away in every case, while isRefresh stays set until
		// getMore's callback or empty-list branch clears it.
		if(NetworkState.hasInternet(this))
		{
			if(!isRefresh)
			{
				isRefresh=true;
				getMore();
			}
		}
		else
		{
			showCustomToast("当前无可用网络");
		}
		listView1.stopLoadMore();
		listView2.stopLoadMore();
		listView3.stopLoadMore();
		listView4.stopLoadMore();
	}
	
	@Override
	public void back(View v) {
		// The back control closes this screen.
		finish();
	}


	@Override
	public void onClick(View v) {
		// Opening batch mode swaps tab 1's adapter for a selectable one over the same list.
		// Closing unchecks the box first, which, if it was checked, runs its listener and builds a
		// selectable adapter, so the plain adapter built afterwards has to come last.
		if(v.getId()==R.id.act_member_top_multiple)//显示隐藏多选区域
		{
			if(mutipleLayout.getVisibility()==View.GONE)
			{
				mutipleLayout.setVisibility(View.VISIBLE);
				btn_multiple.setText("取消");
				mAdapter1=new ActivityMemberListAdapter(context, memberlist1,true);
				listView1.setAdapter(mAdapter1);
			}
			else
			{
				cb.setChecked(false);
				mutipleLayout.setVisibility(View.GONE);
				btn_multiple.setText("批量");
				mAdapter1=new ActivityMemberListAdapter(context, memberlist1);
				listView1.setAdapter(mAdapter1);
			}
		}
		else if(v.getId()==R.id.act_member_multiple_approve)//批量通过
		{
			// getSelectedResult returns the chosen ids as one string, which is passed unchanged as
			// memberIds; an empty string means nothing is selected and no request is sent.
			String memberids=mAdapter1.getSelectedResult();
			Log.i("info", "memberids="+memberids);
			if(!memberids.equals(""))
			{
				doPass(memberids);
			}
			else
			{
				showCustomToast("您还没有选择");
			}
		}
		else if(v.getId()==R.id.act_member_multiple_disapprove)//批量不通过
		{
			// Same as batch approve, using the same tab 1 selection.
			String memberids=mAdapter1.getSelectedResult();
			Log.i("info", "memberids="+memberids);
			if(!memberids.equals(""))
			{
				doUnPass(memberids);
			}
			else
			{
				showCustomToast("您还没有选择");
			}
		}
	}
	
	/**
	 * Maps a tab button to TabHost position 0 to 3; the resulting tab change runs onTabChanged,
	 * which sets tag and starts loading.
	 */
	public class MyOnClickListener implements OnClickListener
	{
		private int index=0;
		public MyOnClickListener(int i)
		{
			index=i;
		}
		@Override
		public void onClick(View v) {
			tabHost.setCurrentTab(index);
		}
	};
}
