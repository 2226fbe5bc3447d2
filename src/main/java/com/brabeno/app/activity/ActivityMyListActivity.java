/*
 * Shows two tabbed, pull-to-refresh lists of Activity records: the first tab requests items whose
 * author is the current user, the second uses the member endpoint. getData replaces a tab's whole
 * list and runs from onResume, tab changes and pull-to-refresh, while getMore appends a page keyed
 * by the id of the list's last item. The shared field tag holds the current tab (1 or 2) and picks
 * the list, adapter and URL for each request, so onTabChanged sets it before fetching. Tapping an
 * item opens ActivityDetailActivity, and the publish button leads to login or creation depending
 * on login state and module permission.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TabHost;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.CollegeParamsConfigActivity;
import com.brabeno.app.adapter.ActivityListAdapter;
import com.brabeno.app.model.Activity;
import com.brabeno.app.model.PostAuthResult;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One listener object serves both list views, so the refresh and load-more callbacks act on
 * whichever tab the field tag names rather than on the view that fired.
 */
public class ActivityMyListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
	private Button btn_publish;
	private Button tv_tab_1 ,tv_tab_2;
	private TabHost tabHost;
	private XSwipeMenuListView listView1,listView2;
	private ActivityListAdapter mAdapter1,mAdapter2;
	private String webApiUrl;

	/**
	 * These lists are handed to the adapters and are cleared and refilled in place, so each
	 * adapter keeps seeing the same list object.
	 */
	private List<Activity> actslist1 = new ArrayList<Activity>();
	private List<Activity> actslist2 = new ArrayList<Activity>();
	/**
	 * Starts at 1, so the first load from onResume fills the author tab; only onTabChanged changes
	 * it.
	 */
	private int tag=1; //TAB 标签：1  2
	/**
	 * getMore sets this from the last loaded item and onRefresh resets it to empty; getData sends
	 * an empty lastId whatever this field holds.
	 */
	private String lastId;//最后一条数据id
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lastId="";
		setContentView(R.layout.activity_activity_list);
		initViews();
	}

	private void initViews() {
		btn_publish = (Button) findViewById(R.id.send_btn);
		// The activity itself handles this click in onClick below, which reacts only to send_btn.
		btn_publish.setOnClickListener(this);
		
		tv_tab_1 = (Button) findViewById(R.id.tv_tab_1);
		tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);
		// Indexes 0 and 1 are tab positions, so a button click goes through setCurrentTab and then
		// reaches onTabChanged, which does the restyling and loading.
		tv_tab_1.setOnClickListener(new MyOnClickListener(0));
		tv_tab_2.setOnClickListener(new MyOnClickListener(1));
		// The underline drawable is sized to half the display width and first shown under tab 1 to
		// match the initial tag of 1; onTabChanged moves it between the buttons.
		Drawable drawable=getResources().getDrawable(R.drawable.tab_base);
		drawable.setBounds(0, 0, dm.widthPixels/2, drawable.getMinimumHeight());		
		tv_tab_1.setCompoundDrawables(null, null, null, drawable);
		
		tabHost = (TabHost) findViewById(R.id.tabhost);
		// setup() is required before addTab because this TabHost comes from findViewById rather
		// than a TabActivity.
		tabHost.setup();
		// The tags "tab1" and "tab2" are the ids compared in onTabChanged, so renaming one here
		// needs the same change there.
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.act_listView1));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.act_listView2));
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			
			@Override
			public void onTabChanged(String tabId) {
				// The selected tab gets opaque white text and the other gets white at half alpha
				// (0x80).
				if (tabId.equals("tab1")) {
					tv_tab_1.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, drawable);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tag=1;
				} else if (tabId.equals("tab2")) {
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, drawable);
					tag=2;
				}
				// Every tab switch reloads that tab from the first page, discarding any pages
				// added by getMore.
				getData(tag);
			}
		});
		
		listView1 = (XSwipeMenuListView) findViewById(R.id.act_listView1);
		listView1.setPullRefreshEnable(true);
		listView1.setPullLoadEnable(true);
		listView1.setXListViewListener(this);
		// The adapters wrap actslist1 and actslist2 directly, so changes to those lists show after
		// notifyDataSetChanged.
		mAdapter1 = new ActivityListAdapter(context, actslist1, this, null);
		listView1.setAdapter(mAdapter1);
		
		listView2 = (XSwipeMenuListView) findViewById(R.id.act_listView2);
		listView2.setPullRefreshEnable(true);
		listView2.setPullLoadEnable(true);
		listView2.setXListViewListener(this);
		mAdapter2 = new ActivityListAdapter(context, actslist2, this, null);
		listView2.setAdapter(mAdapter2);
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Activity entity = (Activity) parent.getItemAtPosition(position);
				Intent intent = new Intent(context,ActivityDetailActivity.class);
				intent.putExtra("actId", entity.getId());
				// The from extra tells the detail screen which list was tapped: "my" here, "list"
				// for the second tab.
				intent.putExtra("from", "my");
				startActivity(intent);
			}
		});
		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Activity entity = (Activity) parent.getItemAtPosition(position);
				Intent intent = new Intent(context,ActivityDetailActivity.class);
				intent.putExtra("actId", entity.getId());
				intent.putExtra("from", "list");
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so this is the first load as well as the reload
		// whenever the screen returns to the front.
		getData(tag);
	}
	
	/**
	 * The parameter tag shadows the field, so the callback fills the list of the tab that was
	 * current when the request started, even if the user switches tabs before the reply.
	 */
	private void getData(final int tag) {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams requestParams = HttpTools.getRequestParams();
			requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			// Always the first page; later pages come only through getMore.
			requestParams.addQueryStringParameter("lastId", "");
			if (tag==1) {
				webApiUrl = Config.ACTIVITY_GETBYAUTHORID;
				// Only tab 1 adds the author filter; tab 2 sends just the shared token, user and
				// lastId parameters.
				requestParams.addQueryStringParameter("authorId", AppConstants.TOKENINFO.getUserId());
				requestParams.addQueryStringParameter("collegeId", "");
			}else if (tag==2) {
				webApiUrl = Config.ACTIVITY_GET_BY_MEMBERID;
			}
			// With xUtils this sets the cache expiry for this client's GET responses to 500
			// milliseconds.
			httpUtils.configCurrentHttpCacheExpiry(500);
			httpUtils.send(HttpRequest.HttpMethod.GET, webApiUrl, requestParams, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String resultString = responseInfo.result.toString();
					JSONObject object = null;
					try {
						object = new JSONObject(resultString);
						// Only code 200 counts as success; any other code is shown in a toast
						// together with the msg field.
						if (object.optInt("code") == 200) {
							JSONArray jsonArray = object.getJSONArray("body");
							stopProcess();
							List<Activity> acts = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(), Activity.class);
							// The list is cleared even when the body array is empty, so an empty
							// reply leaves the tab empty.
							if (tag==1) {
								actslist1.clear();
								if (acts != null && acts.size() > 0) {
									actslist1.addAll(acts);
								}
								mAdapter1.notifyDataSetChanged();
								listView1.stopRefresh();
							}else if (tag==2) {
								actslist2.clear();
								if (acts != null && acts.size() > 0) {
									actslist2.addAll(acts);
								}
								mAdapter2.notifyDataSetChanged();
								listView2.stopRefresh();
							}
						} else {
							stopProcess();
							showCustomToast(object.optInt("code") + " " + object.optString("msg"));
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					// The failure path does not know which tab asked, so it stops the refresh
					// indicator on both lists.
					stopProcess();
					listView1.stopRefresh();
					listView2.stopRefresh();
					showCustomToast("\u83b7\u53d6\u6570\u636e\u5931\u8d25");
				}
			});

		} else {
			showCustomToast("\u7f51\u7edc\u672a\u8fde\u63a5");
		}
	}
	
	/**
	 * Loads the next page for the current tab by sending the id of the last item already shown;
	 * list and adapter default to tab 1 and are swapped when tag is 2.
	 */
	private void getMore() {
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams requestParams  = HttpTools.getRequestParams();
		List<Activity> list = actslist1;
		ActivityListAdapter listAdapter = mAdapter1;
		if (tag==1) {
			webApiUrl = Config.ACTIVITY_GETBYAUTHORID;
			requestParams.addQueryStringParameter("authorId", AppConstants.TOKENINFO.getUserId());
			requestParams.addQueryStringParameter("collegeId", "");
		}else if (tag==2) {
			list = actslist2;
			listAdapter = mAdapter2;
			webApiUrl = Config.ACTIVITY_GET_BY_MEMBERID;
		}
		// With an empty list there is no last id to page from, so no request is made and the
		// no-more-data toast is shown.
		if(list!=null&&list.size()>0){
			lastId=list.get(list.size()-1).getId();
			requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			requestParams.addQueryStringParameter("lastId", lastId);
			// A final copy lets the callback append to the adapter chosen at request time.
			final ActivityListAdapter adapter = listAdapter;
			httpUtils.send(HttpRequest.HttpMethod.GET, webApiUrl, requestParams, new RequestCallBack<String>() {

				@Override
				public void onStart() {
				}

				@Override
				public void onLoading(long total, long current,
						boolean isUploading) {

				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.d("info","getMoreactivitylist"+responseInfo.result);
					stopProcess();
					try {
						JSONObject object = new JSONObject(responseInfo.result);
						Log.d("info","code"+object.optInt("code")+"");
							if(object.optInt("code")==200){
								String str = object.getJSONArray("body").toString();
								List<Activity> act = JSONBuilder.getBuilder().jsonToObjects(str, Activity.class);
								// An empty or null page means the end of the data, so a toast is
								// shown and the adapter is not touched.
								if(act!=null&&act.size()>0){
									adapter.addItemLast(act);
									adapter.notifyDataSetChanged();
								}else{
									showCustomToast("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
								}
								// Both lists stop their load-more indicator because the callback
								// does not track which one started it.
								listView1.stopLoadMore();
								listView2.stopLoadMore();
							}else{
								stopProcess();
								listView1.stopLoadMore();
								listView2.stopLoadMore();
								showCustomToast(object.optInt("code")+" "+object.optString("message"));
							}
					} catch (JSONException e) {
						stopProcess();
						listView1.stopLoadMore();
						listView2.stopLoadMore();
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					listView1.stopLoadMore();
					listView2.stopLoadMore();
					showCustomToast("\u83b7\u53d6\u66f4\u591a\u6570\u636e\u5931\u8d25");
				}
			});
		}else{
			listView1.stopLoadMore();
			listView2.stopLoadMore();
			showCustomToast("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
		}
		
	}

	

	/**
	 * Switches the TabHost to the tab index given at construction; tab 0 and tab 1 each get their
	 * own instance.
	 */
	public class MyOnClickListener implements View.OnClickListener{
		private int index = 0;
		public MyOnClickListener(int i){
			index = i;
		}
		@Override
		public void onClick(View v) {
			tabHost.setCurrentTab(index);
		}
		
	}

	
	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)) {
			lastId = "";
			if (tag==1) {
				listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			}else if (tag==2) {
				listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			}
			getData(tag);
		} else {
			showCustomToast("\u5f53\u524d\u65e0\u53ef\u7528\u7f51\u7edc");
		}
		// Both indicators are stopped as soon as the request is sent, not when its reply comes
		// back.
		listView1.stopRefresh();
		listView2.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		// Without a connection no request is sent and a toast is shown; the load-more indicators
		// are stopped right after either way.
		if (NetworkState.hasInternet(this)) {
			getMore();
		}else{
			showCustomToast("\u5f53\u524d\u65e0\u53ef\u7528\u7f51\u7edc");
		}
		listView1.stopLoadMore();
		listView2.stopLoadMore();	
	}
	
	
	@Override
	public void onClick(View v) {
		// Logged-out users go to LoginActivity; logged-in users are checked against the module
		// auth result for id 12.
		if (v.getId() == R.id.send_btn) {
			if (!checkUserState()) {
				Intent intent = new Intent(context, LoginActivity.class);
				startActivity(intent);

			} else {
				PostAuthResult moduleAuth = CollegeParamsConfigActivity.checkModuleAuthByCid(12);
				// The null check comes before the comparison so an absent enable value counts as
				// not allowed instead of failing on unboxing; only a value of 1 opens
				// CreateActivityActivity.
				if(moduleAuth.getEnable() != null && moduleAuth.getEnable() == 1){	
					Intent intent = new Intent(context, CreateActivityActivity.class);
					startActivity(intent);
				} else{
					PublishMenuActivity.showAuthResultDialog(context, moduleAuth);
				}
			}
		}
	}
}
