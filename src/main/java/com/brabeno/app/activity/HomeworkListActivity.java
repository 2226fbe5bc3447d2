/*
 * Shows two tabbed, swipeable lists of homework for the group named in the launching Intent:
 * homework assigned to the user and homework the user created. Each resume, tab switch or confirm
 * tap reloads the current tab from the server, sending an empty lastId and the dates typed into
 * that tab's start and end fields. Pulling up to load more sends the id of the last loaded item as
 * lastId and appends what comes back. The tab field picks the list, adapter, date fields and
 * endpoint, and isRefresh stops pull-to-refresh and load-more from starting a second request while
 * one is pending. Swiping an item offers delete or revoke, which after confirmation sends a DELETE
 * request and then reloads the current tab.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.adapter.HomeworkListAdapter;
import com.brabeno.app.model.Homework;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.SwipeMenu;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuCreator;
import com.brabeno.app.widget.swipemenulistview.SwipeMenuItem;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作业列表界面
 */
public class HomeworkListActivity extends NormalActivity implements View.OnClickListener,XSwipeMenuListView.IXListViewListener {
	/**
	 * Views, adapters and lists ending in 1 belong to tab 0 (assigned homework), and those ending
	 * in 2 belong to tab 1 (created homework).
	 */
	private XSwipeMenuListView listView1;
	private HomeworkListAdapter adapter1;
	private XSwipeMenuListView listView2;
	private HomeworkListAdapter adapter2;
	private List<Homework> data1 = new ArrayList<Homework>(); //待完成的作业
	private List<Homework> data2 = new ArrayList<Homework>(); //我发布的作业
	private TextView tv_start_time1,tv_end_time1,tv_start_time2,tv_end_time2,tv_groupname;
	private TextView tv_ok1,tv_ok2;
	private TextView tabButton1;
	private TextView tabButton2;
	private LinearLayout ll_time1,ll_time2;
	private boolean isShowTime = false;
	/**
	 * Holds the most recently opened date dialog so its choose callback can dismiss it. pickDate
	 * replaces it on every call.
	 */
	private MyCalendarDialog canlendarDialog;
	private ImageButton menubtn; 
	/**
	 * groupId stays null until onCreate reads it from the Intent, and onResume closes the screen
	 * if it is null or empty. Before each list request, webApiUrl is overwritten with the endpoint
	 * for the tab being loaded.
	 */
	private String groupId=null,groupName="",webApiUrl="";
	/**
	 * tab is 0 for the first tab and 1 for the second. The tab-change listener sets it, and list
	 * loading, paging and post-delete reloads read it. groupType defaults to 0 and is only
	 * forwarded to the detail screens, while list requests always send "0".
	 */
	private int groupType, tab = 0;
	/**
	 * True while a pull-to-refresh or load-more request is pending. onRefresh and onLoadMore skip
	 * starting another request while it is set, and the response callbacks clear it.
	 */
	private boolean isRefresh = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homework_list);
		// Views are bound before the extras are read because the group name label set just below
		// is looked up in initViews.
		initViews();
		groupId = getIntent().getStringExtra("groupId");
		groupName=getIntent().getStringExtra("groupName");
		groupType=getIntent().getIntExtra("groupType", 0);
		tv_groupname.setText("["+groupName+"]");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading runs here rather than in onCreate, so returning from the create or detail
		// screens reloads the current tab. Without a group id the screen shows an error toast and
		// closes.
		if (groupId!=null && !"".equals(groupId)) {
			requestDatas(tab);
		}
		else {
			this.showCustomToast("参数传递错误");
			this.finish();
		}
	}
	private void initViews() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String today = formatter.format(new Date());
		RelativeLayout rt = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.paper_tab_layout, null);
		tabButton1 = (TextView) rt.findViewById(R.id.tv_tab_1);
		final TextView tabLine1 = (TextView) rt.findViewById(R.id.tv_tab_bottom_text);
		tabButton1.setText("待完成的作业");
		RelativeLayout rt2 = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.paper_tab_layout, null);
		tabButton2 = (TextView) rt2.findViewById(R.id.tv_tab_1);
		final TextView tabLine2 = (TextView) rt2.findViewById(R.id.tv_tab_bottom_text);
		tabButton2.setText("我布置的作业");
		// The second tab starts in the inactive style, with a transparent underline and
		// half-transparent white text, matching what the tab listener applies to an unselected
		// tab.
		tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton2.setTextColor(Color.parseColor("#80ffffff"));
		
		tv_start_time1=(TextView) findViewById(R.id.tv_start_time1);
		tv_start_time1.setOnClickListener(this);
		tv_end_time1=(TextView) findViewById(R.id.tv_end_time1);
		tv_end_time1.setOnClickListener(this);
		// The date fields start empty, so the first request sends empty startTime and endTime
		// values.
		tv_start_time1.setText("");
		tv_end_time1.setText("");
		
		tv_start_time2=(TextView) findViewById(R.id.tv_start_time2);
		tv_start_time2.setOnClickListener(this);
		tv_end_time2=(TextView) findViewById(R.id.tv_end_time2);
		tv_end_time2.setOnClickListener(this);
		tv_start_time2.setText("");
		tv_end_time2.setText("");
		
		tv_ok1=(TextView) findViewById(R.id.tv_ok1);
		tv_ok2=(TextView) findViewById(R.id.tv_ok2);
		tv_ok1.setOnClickListener(this);
		tv_ok2.setOnClickListener(this);
		
		menubtn=(ImageButton) findViewById(R.id.homework_menu_btn);
		menubtn.setOnClickListener(this);
		tv_groupname=(TextView) findViewById(R.id.tv_from_group);
		
		TabHost tab = (TabHost) findViewById(R.id.tabhost);
		// setup() must be called before addTab when the TabHost is looked up by id rather than
		// hosted by a TabActivity.
		tab.setup();

		
		tab.addTab(tab.newTabSpec("tab1").setIndicator(rt)
				.setContent(R.id.linear1));
		tab.addTab(tab.newTabSpec("tab2").setIndicator(rt2)
				.setContent(R.id.linear2));
		
		// Restyles both indicators so the selected one has white text and a yellow underline. The
		// tab id "tab1" maps to tab 0 and any other id maps to tab 1.
		tab.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			
			@Override
			public void onTabChanged(String tabId) {
				if (tabId.equals("tab1")) {
					HomeworkListActivity.this.tab = 0;
					tabButton1.setTextColor(Color
							.parseColor("#ffffffff"));
					tabLine1.setBackgroundColor(Color
							.parseColor("#fada77"));

					tabButton2.setTextColor(Color
							.parseColor("#80ffffff"));
					tabLine2.setBackgroundColor(Color
							.parseColor("#00000000"));

				} else {
					HomeworkListActivity.this.tab = 1;
					tabButton1.setTextColor(Color
							.parseColor("#80ffffff"));
					tabLine1.setBackgroundColor(Color
							.parseColor("#00000000"));

					tabButton2.setTextColor(Color
							.parseColor("#ffffffff"));
					tabLine2.setBackgroundColor(Color
							.parseColor("#fada77"));
				}
				// Each switch reloads the newly shown tab from scratch, replacing that list's
				// contents.
				requestDatas(HomeworkListActivity.this.tab);
			}
		});
		
		ll_time1=(LinearLayout) findViewById(R.id.ll_time1);
		ll_time2=(LinearLayout) findViewById(R.id.ll_time2);
		listView1=(XSwipeMenuListView) findViewById(R.id.listView1);
		listView2=(XSwipeMenuListView) findViewById(R.id.listView2);
		
		// Both lists share this activity's onRefresh and onLoadMore, which use the tab field to
		// decide which list to load.
		listView1.setPullLoadEnable(true);
		listView2.setPullLoadEnable(true);
		listView1.setPullRefreshEnable(true);
		listView2.setPullRefreshEnable(true);
		

		// The adapters are built from these list objects, and requestDatas later clears and
		// refills the same objects rather than replacing them.
		data1 = new ArrayList<Homework>();
		data2 = new ArrayList<Homework>();
		adapter1=new HomeworkListAdapter(this, data1,false);
		listView1.setAdapter(adapter1);
		adapter2=new HomeworkListAdapter(this, data2,true);
		listView2.setAdapter(adapter2);
		listView1.setXListViewListener(this);
		listView2.setXListViewListener(this);
		
		// Each creator adds exactly one red item 90dp wide, so the swipe menu index is always 0,
		// and the click handlers below handle only index 0.
		SwipeMenuCreator deleteCreator=new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {

				SwipeMenuItem deleteMenuItem=new SwipeMenuItem(getApplicationContext());
				deleteMenuItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46"))); 
				deleteMenuItem.setWidth(dp2px(90));
				deleteMenuItem.setTitle("删除");
				deleteMenuItem.setTitleSize(18);
				deleteMenuItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteMenuItem);

			}
		};
		SwipeMenuCreator revokeMenuCreator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem revokeMenuItem = new SwipeMenuItem(
						getApplicationContext());
				revokeMenuItem.setBackground(new ColorDrawable(Color.parseColor("#f84f46")));
				revokeMenuItem.setWidth(dp2px(90));
				revokeMenuItem.setTitle("撤销");
				revokeMenuItem.setTitleSize(18);
				revokeMenuItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(revokeMenuItem);
			}
		};
		listView1.setMenuCreator(deleteCreator);
		listView2.setMenuCreator(revokeMenuCreator);

		// set SwipeListener
		listView1.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The swiped row is captured as final so the confirm button, which runs later,
				// acts on that row's id.
				final Homework item = data1.get(position);
				switch (index) {
				case 0:// 删除

					// The dialog and its buttons are inherited from NormalActivity, and the
					// listeners are attached only after CustomDialog has built them. Confirming
					// deletes the homework, and cancelling just closes the dialog.
					CustomDialog(context, "提示", "是否执行删除？", 0);
					okButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Type 1 selects the endpoint that deletes homework the user received.
							doDelete(item.getId(),1);
							dialog.dismiss();
						}
					});
					cancelButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});

					break;
				}
			}
		});
		listView2.setOnMenuItemClickListener(new XSwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Row positions here index data2, the created-homework list.
				final Homework item = data2.get(position);
				switch (index) {
				case 0:// 撤销

					CustomDialog(context, "提示", "是否执行撤销？", 0);
					okButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Type 2 selects the endpoint that revokes homework the user
							// published.
							doDelete(item.getId(),2);
							dialog.dismiss();
						}
					});
					cancelButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					break;
				}
			}
		});
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long l) {
				// Opens the detail screen for received homework, passing its id and the group type
				// from the Intent.
				Homework item1 = (Homework) parent.getItemAtPosition(pos);
				startActivity(new Intent(context, MyHomeworkDetailActivity.class)
					.putExtra("homeworkId", item1.getId()).putExtra("groupType", groupType));
			}
		});
		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long l) {
				Homework item1 = (Homework) parent.getItemAtPosition(pos);
				// Opens the publisher's detail screen for homework the user created.
				startActivity(new Intent(context, MyPublishHomeworkDetailActivity.class)
					.putExtra("homeworkId", item1.getId()).putExtra("groupType", groupType));
			
			}
		});
	}

	@Override
	public void back(View view) {
		finish();
	}

	@Override
	public void onClick(View v) {
		// All four date fields share one picker, which writes the chosen date back into the field
		// that was tapped.
		switch (v.getId()) {
		case R.id.tv_start_time1://左上角时间
		case R.id.tv_end_time1:
		case R.id.tv_start_time2://右下角时间
		case R.id.tv_end_time2:
			pickDate(v.getId());
			break;
		case R.id.homework_menu_btn://菜单布置作业
			// Only the group id is passed on. When that screen closes, onResume reloads the
			// current tab.
			startActivity(new Intent(context,CreateHomeworkActivity.class)
					.putExtra("groupId", groupId));
			break;
		case R.id.tv_ok1:
		case R.id.tv_ok2:
			// Both confirm buttons reload whichever tab is current, using the dates in that tab's
			// fields.
			requestDatas(tab);
			break;

		default:
			break;
		}
		
	}
	private void pickDate(int vid) {
		// The view is looked up again by id and captured as final so the dialog callback can fill
		// it in.
		final TextView tv = (TextView) findViewById(vid);
		canlendarDialog = new MyCalendarDialog(this,
				"选择日期", new OnChooseListener() {

					@Override
					public void onDaySelecte(int day, int month, int year,
							String date) {
						Log.i("info"," dialog="+ canlendarDialog);
						if(canlendarDialog!=null)
						{
							canlendarDialog.dismiss();
						}
						String m=":";
						String d=":";
						// Month and day are zero-padded to two digits. For example, month 3 and
						// day 7 become "03" and "07", giving year-03-07, which replaces the date
						// string the dialog passed in.
						if(month<10)
						{
							m="0"+month;
						}
						else {
							m=""+month;
						}
						if(day<10)
						{
							d="0"+day;
						}
						else
						{
							d=""+day;
						}
						date = year+"-"+m+"-"+d;
						tv.setText(date);
					}
				});
		canlendarDialog.show();
	}

	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() {
		// The pull indicators are stopped right away, so the spinner hides before the request
		// finishes. Overlap is prevented by isRefresh, not by the header's state.
		listView1.stopRefresh();
		listView2.stopRefresh();
		if(!NetworkState.hasInternet(this)){
			showCustomToast("当前无可用网络");
			listView1.stopRefresh();
			listView2.stopRefresh();
		}else {
			if(!isRefresh){
				isRefresh=true;
				// Only the list on the visible tab gets its refresh-time label updated.
				if(tab == 0){
					listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				}else if(tab == 1){
					listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
				}
				requestDatas(tab);
			}
		}
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		if(!NetworkState.hasInternet(this)){
			showCustomToast("当前无可用网络");
		}else {
			// Uses the same guard as refresh. getMore clears the flag in its callbacks, or
			// directly when the list is empty.
			if(!isRefresh){
				isRefresh=true;
				getMore(tab);
			}
		}
		// Both load-more footers stop right away, whatever the network state or guard result.
		listView1.stopLoadMore();
		listView2.stopLoadMore();
	}



	/**
	 * 获取作业列表信息
	 */
	private void requestDatas(final int tab) {
		Log.i("info","tab="+ tab);
		showProcess();
		HttpUtils httpUtils=HttpTools.getHttpUtils();
		// A cache expiry of 0 makes repeated GETs with the same query return fresh data instead of
		// a cached response.
		httpUtils.configCurrentHttpCacheExpiry(0);
		RequestParams params=HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("groupId", groupId);
		params.addQueryStringParameter("groupType", "0");//固定传0
		params.addQueryStringParameter("lastId", "");//首次加载传空字符串
		// The tab picks which date fields to send and which endpoint to call.
		if (tab == 0) {
			params.addQueryStringParameter("startTime", tv_start_time1.getText().toString());
			params.addQueryStringParameter("endTime", tv_end_time1.getText().toString());
			webApiUrl=Config.HOMEWORK_GET_BY_ASSIGNID;
		}else if (tab==1) {
			params.addQueryStringParameter("startTime", tv_start_time2.getText().toString());
			params.addQueryStringParameter("endTime", tv_end_time2.getText().toString());
			webApiUrl=Config.HOMEWORK_GET_BY_CREATORID;
		}
		
		httpUtils.send(HttpRequest.HttpMethod.GET, webApiUrl, params,
				
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						// A failure ends the refresh state so a new pull can start, then shows a
						// retry toast.
						if (isRefresh) {
							listView1.stopRefresh();
							listView2.stopRefresh();
							isRefresh=false;
						}
						showCustomToast("获取数据失败,请稍后重试");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d("info", "get homework list:"+tab + " "+responseInfo.result);
						if (isRefresh) {
							listView1.stopRefresh();
							listView2.stopRefresh();
							isRefresh=false;
						}
						JSONObject json = null;
						
						try {
							json = new JSONObject(responseInfo.result);
							Log.d("info","code" + String.valueOf(json.optInt("code")));
							// Only code 200 updates the list. Any other code shows the code and
							// the server's message, and the list is left as it was.
							if (json.optInt("code") == 200) {
								JSONArray jsonarray=json.getJSONArray("body");
								stopProcess();
								List<Homework> homeworks = JSONBuilder.getBuilder().jsonToObjects(jsonarray.toString(), Homework.class);
								if (tab == 0) {
									// The list is replaced rather than appended to because this is
									// a first-page load. If the body is empty, the list is cleared
									// and the adapter notified, so the tab shows no rows.
									data1.clear();
									if(homeworks != null && homeworks.size()>0){
										data1.addAll(homeworks);
									}
									adapter1.notifyDataSetChanged();
								}else if (tab == 1) {
									data2.clear();
									if(homeworks != null && homeworks.size()>0){
										data2.addAll(homeworks);
									}
									adapter2.notifyDataSetChanged();
								}
							}else {
								stopProcess();
								showCustomToast(json.optInt("code")+" "+json.optString("message"));
							}
						} catch (JSONException e) {
							stopProcess();
							e.printStackTrace();
						}

					}

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

				});
	}
	private void getMore(int tab) {
		// Defaults to tab 0's list and adapter, so any tab value other than 1 pages the assigned
		// list.
		List<Homework> currentData= data1;
		HomeworkListAdapter adapter = adapter1;
		if (tab == 0) {
			currentData = data1;
			adapter = adapter1;
		}
		else if (tab == 1) {
			currentData = data2;
			adapter = adapter2;
		}	
		
		// The id of the last loaded item is sent as lastId to request the next page. For example,
		// with ten items in data2, the tenth item's id is sent.
		if (currentData!=null && currentData.size()>0) {
			final HomeworkListAdapter currentAdapter = adapter;
			Homework homework = currentData.get(currentData.size()-1);
			String lastId = homework.getId();
			// Unlike requestDatas, this call shows no progress dialog and sets no cache expiry.
			HttpUtils httpUtils=HttpTools.getHttpUtils();
			RequestParams params=HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("groupId", groupId);
			params.addQueryStringParameter("groupType", "0");//固定传0
			params.addQueryStringParameter("lastId", lastId);
			if (tab == 0) {
				params.addQueryStringParameter("startTime", tv_start_time1.getText().toString());
				params.addQueryStringParameter("endTime", tv_end_time1.getText().toString());
				webApiUrl=Config.HOMEWORK_GET_BY_ASSIGNID;
			}else if (tab==1) {
				params.addQueryStringParameter("startTime", tv_start_time2.getText().toString());
				params.addQueryStringParameter("endTime", tv_end_time2.getText().toString());
				webApiUrl=Config.HOMEWORK_GET_BY_CREATORID;
			}
			httpUtils.send(HttpRequest.HttpMethod.GET, webApiUrl, params,
					
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							if (isRefresh) {
								listView1.stopLoadMore();
								listView2.stopLoadMore();
								isRefresh=false;
							}
							showCustomToast("获取数据失败，请稍后重试");
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.d("info", "get More homework list"+responseInfo.result);
							if (isRefresh) {
								listView1.stopLoadMore();
								listView2.stopLoadMore();
								isRefresh=false;
							}
							JSONObject json = null;
							try {
								json = new JSONObject(responseInfo.result);
								Log.d("info","code" + String.valueOf(json.optInt("code")));
								if (json.optInt("code") == 200) {
									JSONArray jsonarray=json.getJSONArray("body");
									List<Homework> homeworks = JSONBuilder.getBuilder().jsonToObjects(jsonarray.toString(), Homework.class);
									stopProcess();
									// An empty page shows a "no more data" toast and leaves the
									// list unchanged.
									if(homeworks == null || homeworks.size()==0){
										showCustomToast("没有更多数据了");
									}else {
										// New items are appended through the adapter's addItemLast
										// rather than added to the data list directly.
										currentAdapter.addItemLast(homeworks);
										currentAdapter.notifyDataSetChanged();
									}
								}else {
									stopProcess();
									showCustomToast(json.optInt("code")+" "+json.optString("message"));
								}
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}
						}

						@Override
						public void onStart() {

						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
						}

					});
		} else {
			// With nothing loaded there is no lastId to page from. The flag is cleared so later
			// pulls still work, and a "no more data" toast is shown.
			if (isRefresh) {
				listView1.stopLoadMore();
				listView2.stopLoadMore();
				isRefresh=false;
			}
			showCustomToast("没有更多数据了");
		}
	}
	/**
	 * 删除作业,type=1,删除接收的作业，type=2，撤销布置的作业
	 */
	private void doDelete(String homeworkId,final int type) {
		showProcess();
		// The type chooses the endpoint: 1 uses the receive-side delete and 2 uses the send-side
		// disable. The swipe handlers only ever pass 1 or 2.
		String api=null;
		if (type==1) {
			api=Config.HOMEWORK_DELETE_BY_RECEIVE_ID;
		}else if (type==2) {
			api=Config.HOMEWORK_DISABLE_BY_SEND_ID;
		}
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("homeworkId", homeworkId);
		// The request is sent as HTTP DELETE, with the token, user id and homework id as query
		// parameters.
		httpUtils.send(HttpRequest.HttpMethod.DELETE, api, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String s) {
						stopProcess();
						showCustomToast("操作失败，请稍后重试");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						Log.d("Info", "homework do delete***"+responseInfo.result);
						JSONObject json = null;
						try {
							json = new JSONObject(responseInfo.result);
							Log.d("Info","code" + String.valueOf(json.optInt("code")));
							// On code 200 both types show their own success toast and reload the
							// tab that is current when the response arrives. Any other code shows
							// the server's code and message.
							if (json.optInt("code") == 200) {
								if(type==1){
									showCustomToast("作业删除成功");
									requestDatas(tab);
								}else if (type==2) {
									showCustomToast("作业撤销成功");
									requestDatas(tab);
								}
							}else {
								showCustomToast(json.optInt("code")+" "+json.optString("message"));
							}
						} catch (JSONException e) {
							// If the response cannot be parsed, only the stack trace is printed,
							// since the progress dialog was already hidden at the start of this
							// callback.
							e.printStackTrace();
						}					
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

				});
	}
}
