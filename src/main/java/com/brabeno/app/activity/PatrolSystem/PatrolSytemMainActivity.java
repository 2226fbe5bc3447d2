/*
 * Shows two paged, pull-to-refresh lists in a TabHost: patrol tasks assigned to the user for
 * today, and patrol tasks the user created. getData sends a GET to one of two endpoints chosen by
 * the tab field, passing that tab's page from curPage, and then replaces or extends dataList or
 * myMgrList before notifying the matching adapter. Each assigned task renders a nested list of
 * time slots, and each slot renders an expandable list of checkpoints; whether a slot is expanded
 * is kept in isSelected, keyed by task id and slot index. Detail and sign-in screens are opened
 * for result, and an OK result or the static isNeedRefresh flag triggers onRefresh.
 */
package com.brabeno.app.activity.PatrolSystem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.PatrolSystem.model.MinePatrolList;
import com.brabeno.app.activity.PatrolSystem.model.PatrolCheckinRecord;
import com.brabeno.app.activity.PatrolSystem.model.PatrolLocations;
import com.brabeno.app.activity.PatrolSystem.model.PatrolSetting;
import com.brabeno.app.activity.PatrolSystem.model.PatrolTimeSetting;
import com.brabeno.app.model.ResourceId;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.WrapScrollViewListView;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 巡更系统
 *
 */
public class PatrolSytemMainActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{

	@Bind(R.id.close_button)
	ImageButton closeButton;
	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.txt_title_layout)
	LinearLayout txtTitleLayout;
	@Bind(R.id.btn_add)
	TextView btnAdd;
	@Bind(R.id.title_lay)
	RelativeLayout titleLay;
	@Bind(R.id.tv_tab_1)
	Button tvTab1;
	@Bind(R.id.tv_tab_2)
	Button tvTab2;
	@Bind(R.id.linearLayout1)
	LinearLayout linearLayout1;
	@Bind(android.R.id.tabs)
	TabWidget tabs;
	@Bind(R.id.listView1)
	XSwipeMenuListView listView1;
	@Bind(R.id.listView2)
	XSwipeMenuListView listView2;
	@Bind(android.R.id.tabcontent)
	FrameLayout tabcontent;
	@Bind(R.id.tabhost)
	TabHost tabHost;
	private Drawable drawableClose;//分组收起图标
	private Drawable drawableOpen;//分组展开图标
	/**
	 * Request codes for startActivityForResult; onActivityResult refreshes the current tab on
	 * RESULT_OK for either one.
	 */
	private final int REQUEST_PATROL_TASK_DETAIL = 4444;
	private final int REQUEST_PATROL_SIGN_IN = 5555;
	/**
	 * Being static, it outlives any one instance of this activity; onResume checks it, clears it
	 * first so the reload happens once, then refreshes.
	 */
	public static boolean isNeedRefresh = false;

	/**
	 * It also indexes curPage and totalPage as tab - 1, so it must stay 1 or 2.
	 */
	private int tab = 1; // 1- 我的任务 2- 我的创建

	/**
	 * Per-tab paging: index 0 is assigned tasks, index 1 is created tasks. Both start at 1 in
	 * initViews, and totalPage is overwritten from each response's totalPage.
	 */
	private int[] curPage = new int[2];
	private int[] totalPage = new int[2];

	private List<PatrolSetting> dataList = new ArrayList<>();
	private List<MinePatrolList> myMgrList = new ArrayList<>();
	
	private TaskListAdapter adapter1;
	private DataAdapter adapter2;
	/**
	 * Expanded flag of every time slot, keyed by task id and then slot index. TimesGroupAdapter
	 * reads and toggles the inner map in place, so it must receive this same map object.
	 */
	private HashMap<String, LinkedHashMap<Integer, Boolean>> isSelected = new HashMap<>();

	private boolean isMgrSetting = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patrol_sytem_main);
		// Loaded once and shared by every time slot row; TimesGroupAdapter resets their bounds
		// before each use.
		drawableOpen = getResources().getDrawable(R.drawable.zhankai_pinglun);
		drawableClose = getResources().getDrawable(R.drawable.shouqi_pinglun);
		initViews();
		// Loads page 1 of the assigned-task tab, because initViews has just set tab to 1 and both
		// pages to 1.
		getData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(isNeedRefresh){
			isNeedRefresh = false;
			onRefresh();
		}
	}

	private void initViews() {
		// Binding must come first, because every line below reads a bound field.
		ButterKnife.bind(this);
		for (int i = 0; i < curPage.length; i++) {
			curPage[i] = 1;
			totalPage[i] = 1;
		}
		tvTab1.setOnClickListener(new MyOnClickListener(0));
		tvTab2.setOnClickListener(new MyOnClickListener(1));

		Drawable drawable = getResources().getDrawable(R.drawable.tab_base_blue);
		// Underline sized to half of dm.widthPixels, so it fits one of the two tab buttons; the
		// tab listener moves this same instance between the buttons.
		drawable.setBounds(0,0,dm.widthPixels/2,drawable.getMinimumHeight());
		tvTab1.setCompoundDrawables(null, null, null, drawable);
	
		// setup must run before addTab; it finds the tab widget and content frame by their
		// platform ids.
		tabHost.setup();
		// The tab ids tab1 and tab2 are the strings onTabChanged compares; each tab's content is
		// one of the two list views already in the layout.
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1")
				.setContent(R.id.listView1));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2")
				.setContent(R.id.listView2));

		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				if (tabId.equals("tab1")) {
					tvTab1.setTextColor(Color.parseColor("#5599e5"));
					tvTab2.setTextColor(Color.parseColor("#666666"));

					tvTab1.setCompoundDrawables(null, null, null, drawable);
					tvTab2.setCompoundDrawables(null, null, null, null);
					tab = 1;
				} else if (tabId.equals("tab2")) {
					tvTab1.setTextColor(Color.parseColor("#666666"));
					tvTab2.setTextColor(Color.parseColor("#5599e5"));

					tvTab1.setCompoundDrawables(null, null, null, null);
					tvTab2.setCompoundDrawables(null, null, null, drawable);
					tab = 2;
				}
				// Every tab switch resets that tab to page 1 and reloads it, so returning to a tab
				// discards the pages it had loaded before.
				onRefresh();
			}
		});

		adapter1 = new TaskListAdapter(context, dataList);
		adapter2 = new DataAdapter(context);
		listView1.setAdapter(adapter1);
		listView2.setAdapter(adapter2);

		// Both lists report pull-to-refresh and load-more to this activity; onRefresh and
		// onLoadMore then act on whichever list the tab field selects.
		listView1.setPullRefreshEnable(true);
		listView1.setPullLoadEnable(true);
		listView1.setXListViewListener(this);

		listView2.setPullRefreshEnable(true);
		listView2.setPullLoadEnable(true);
		listView2.setXListViewListener(this);

		tabHost.setCurrentTab(0);
		tab = 1;
		isMgrSetting = judgePermission(ResourceId.PATROL_SYSTEM_APPLY_SETTING_OPERATE);
		if (isMgrSetting) {
			btnAdd.setVisibility(View.GONE);
		} else {
			btnAdd.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRefresh() {
		// Only the current tab is reset to page 1; because the page is 1, getData replaces that
		// tab's list on success.
		if (NetworkState.hasInternet(PatrolSytemMainActivity.this)) {
			if(tab == 1) {
				curPage[0] = 1;
				listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			} else if(tab == 2){
				curPage[1] = 1;
				listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			}
			getData();
		} else {
			showCustomToast("当前无可用网络");
		}
		// Both lists stop their refresh indicator right away, before the request returns,
		// whichever tab was pulled.
		listView1.stopRefresh();
		listView2.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(PatrolSytemMainActivity.this)) {
			// Example: on tab 2 with curPage[1] = 2 and totalPage[1] = 3, page 3 is requested; at
			// page 3 of 3 the toast is shown and nothing loads.
			if (curPage[tab - 1] < totalPage[tab - 1]) {
				curPage[tab - 1]++;
				getData();
			} else {
				showCustomToast("没有更多数据了");
			}
		} else {
			showCustomToast("当前无可用网络");
		}
		listView1.stopLoadMore();
		listView2.stopLoadMore();
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		if(NetworkState.hasInternet(this)){
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			// A cache expiry of 0 asks xUtils for a fresh server response each time; the socket
			// timeout is 40 seconds.
			httpUtils.configCurrentHttpCacheExpiry(0);
			httpUtils.configSoTimeout(40*1000);
			RequestParams rp = HttpTools.getRequestParams();
			rp.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			rp.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			rp.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
			String url = "";
			if(tab == 1) {
				url = Config.PATROL_SYSTEM_USER_TASK_LIST;
				// Assigned tasks are filtered by the date from TimeUtils.getDateString; created
				// tasks are requested only by page.
				rp.addQueryStringParameter("date", TimeUtils.getDateString());
				rp.addQueryStringParameter("curPage",""+curPage[tab-1]);
			}else if(tab == 2) {
				url = Config.PATROL_SYSTEM_GET_MY_CREATE_LIST;
				rp.addQueryStringParameter("curPage",""+curPage[tab-1]);
			}
			httpUtils.send(HttpRequest.HttpMethod.GET,url,rp,new RequestCallBack<String>() {
				@Override
				public void onStart() {
					
				}
				
				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.d("info","get patrol index page list:"+tab+" "+responseInfo.result);
					try {
						JSONObject json = new JSONObject(responseInfo.result);
						Log.d("info","code"+String.valueOf(json.optInt("code")));
						// Only code 200 counts as success. Any other code shows the code and
						// message, and a body that cannot be parsed falls to the JSONException
						// branch, which only hides the progress.
						if(json.optInt("code") == 200){
							json = json.getJSONObject("body");
							// The list to fill is chosen from the tab value at the moment the
							// response arrives.
							if(tab == 1){
								totalPage[0] = json.optInt("totalPage");
								JSONArray array = json.getJSONArray("list");
								List<PatrolSetting> datas = JSONBuilder.getBuilder().jsonToObjects(
										array.toString(), PatrolSetting.class);
								// Page 1 replaces the list; later pages are appended.
								if(curPage[0] == 1){
									dataList.clear();
								}
								if(datas != null && datas.size() > 0){
									dataList.addAll(datas);
									// This loop walks the whole list, not only the new page, so
									// every task's slot map is rebuilt with all slots collapsed
									// (false), and earlier expand choices are lost on each load. A
									// task with no slots gets an empty map.
									for(PatrolSetting ps : dataList){
										LinkedHashMap<Integer, Boolean> map = new LinkedHashMap<>();
										//获取每条数据的时间段列表
										List<PatrolTimeSetting> tslist = ps.getTimeSettings();
										if(tslist != null && tslist.size() > 0){
											for (int i =0;i < tslist.size();i++){
												map.put(i,false);
											}
										}

										// Tasks with the same id share one entry, and the last one
										// put wins.
										isSelected.put(ps.getId(),map);
									}
								}
								adapter1.notifyDataSetChanged();
							} else if (tab == 2){
								totalPage[1] = json.optInt("totalPage");
								JSONArray array = json.getJSONArray("list");
								List<MinePatrolList> datas = JSONBuilder.getBuilder().jsonToObjects(
										array.toString(), MinePatrolList.class);
								if(curPage[1] == 1){
									myMgrList.clear();
								}
								if(datas != null && datas.size() > 0){
									myMgrList.addAll(datas);
								}
								adapter2.notifyDataSetChanged();
							}

							stopProcess();
						} else {
							stopProcess();
							showCustomToast(json.optInt("code") + " " + json.optString("message"));
						}
					} catch (JSONException e) {
						stopProcess();
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					showCustomToast("获取数据失败");
				}
			});
		}else {
			showCustomToast("网络未连接");
		}
	}


	/**
	 * Maps a tab button to TabHost index 0 or 1; the tab change listener then restyles the buttons
	 * and reloads that tab.
	 */
	class MyOnClickListener implements View.OnClickListener {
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
	 * Adapter for created tasks. It reads myMgrList directly instead of keeping its own list, so
	 * calling notifyDataSetChanged after editing myMgrList is enough.
	 */
	class DataAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private Context context;
		public DataAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			this.context = context;
		}

		@Override
		public int getCount() {
			return (myMgrList == null) ? 0 : myMgrList.size();
		}

		@Override
		public Object getItem(int position) {
			return (myMgrList == null) ? null : (MinePatrolList) myMgrList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return (myMgrList == null) ? 0 : position;
		}

		@Override
		public View getView(int position, View view, final ViewGroup parent) {
			// A new holder is built on every call, but a recycled view swaps it for the holder
			// stored in its tag.
			ViewHolder holder = new ViewHolder();
			if (view == null) {
				view = inflater.inflate(R.layout.patrol_my_create_list_item, parent,
						false);
				holder.taskName = (TextView) view.findViewById(R.id.item_task_name);
				holder.people = (TextView) view.findViewById(R.id.item_people);
				holder.detail = (TextView) view.findViewById(R.id.item_detail);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			final MinePatrolList mp = myMgrList.get(position);
			// Null or empty names show as empty text.
			holder.taskName.setText(!TextUtils.isEmpty(mp.getPatrolName())?mp.getPatrolName():"");
			holder.people.setText(!TextUtils.isEmpty(mp.getPersonNames())?mp.getPersonNames():"");
			// The listener is replaced on every bind so that it captures this row's item rather
			// than the item the recycled view showed before.
			holder.detail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Opens the management detail with the patrol id; a RESULT_OK returns through
					// REQUEST_PATROL_TASK_DETAIL and refreshes the list.
					PatrolSytemMainActivity.this.startActivityForResult(
							new Intent(context, PatrolTaskMgrDetailActivity.class)
									.putExtra("taskId", mp.getPatrolId()),
							REQUEST_PATROL_TASK_DETAIL);
				}
			});
			return view;
		}

		class ViewHolder {
			public TextView taskName;
			public TextView people;
			public TextView detail;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both request codes lead to the same refresh of the current tab; any other result is
		// ignored.
		if (requestCode == REQUEST_PATROL_TASK_DETAIL && resultCode == Activity.RESULT_OK){
			onRefresh();
		}else if(requestCode == REQUEST_PATROL_SIGN_IN && resultCode == Activity.RESULT_OK) {
			onRefresh();
		}
	}

	/**
	 * Adapter for assigned tasks. It holds the same dataList instance that getData fills, so those
	 * changes show after notifyDataSetChanged.
	 */
	class TaskListAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		private Context context;
		private List<PatrolSetting> list;

		public TaskListAdapter(Context context, List<PatrolSetting> list) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View view, final ViewGroup parent) {

			ViewHolder holder = new ViewHolder();
			if (view == null) {
				view = inflater.inflate(R.layout.patrol_system_task_user_list_item,
						parent, false);
				holder.taskName = (TextView) view.findViewById(R.id.item_task_name);
				holder.remark = (TextView) view.findViewById(R.id.item_remark);
				holder.detail = (TextView) view.findViewById(R.id.item_detail);
				holder.subListView = (WrapScrollViewListView) view.findViewById(R.id.item_subListView);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			final PatrolSetting ps = list.get(position);
			holder.taskName.setText(ps.getName());
			// The remarks button appears only when remarks are non-empty, and a click opens a
			// dialog showing them.
			if(!TextUtils.isEmpty(ps.getRemarks())){
				holder.remark.setVisibility(View.VISIBLE);
				holder.remark.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						SimpleDialog(context, "巡逻说明", ps.getRemarks(), null);
					}
				});
			}else {
				holder.remark.setVisibility(View.GONE);
			}
			holder.detail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(context, MyPatrolTaskDetailActivity.class);
					if(ps != null){
						intent.putExtra("taskId",ps.getId());
					}
					PatrolSytemMainActivity.this.startActivityForResult(intent,
							REQUEST_PATROL_TASK_DETAIL);
				}
			});

			List<PatrolTimeSetting> times = ps.getTimeSettings();
			if(times != null && times.size() > 0){
				// A new slot adapter is built on each bind. It receives this adapter so a slot
				// toggle can redraw the outer row, the task's slot map from isSelected, a type
				// that defaults to "0" when empty, and the task's range and picture settings.
				TimesGroupAdapter adapter = new TimesGroupAdapter(context,times,this,
						isSelected.get(ps.getId()),TextUtils.isEmpty(ps.getType())?"0":ps.getType(),
						ps.getRange(),ps.getPicture());
				holder.subListView.setAdapter(adapter);
				holder.subListView.setVisibility(View.VISIBLE);
			}else {
				holder.subListView.setVisibility(View.GONE);
			}

			return view;
		}

		class ViewHolder{
			public TextView taskName;
			public TextView remark;
			public TextView detail;
			public WrapScrollViewListView subListView;
		}

	}

	/**
	 * Lists one task's time slots; each slot shows its time window and a checkpoint list that can
	 * be expanded. The expanded state is read from and written to the shared map, indexed by slot
	 * position.
	 */
	class TimesGroupAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		private Context context;
		private List<PatrolTimeSetting> list;
		private TaskListAdapter parentAdapter;
		private String type; //巡逻方式 格式：0(扫二维码)/1(GPS定位)
		private int range;  //打卡范围 格式：0(扫码有效范围外不可打卡)/1(扫码有效范围外可打卡)/2(扫码任意地点签到)
		private int picture;  //是否要拍照 格式：0(否)/1(是)

		private LinkedHashMap<Integer,Boolean> map = new LinkedHashMap<>();

		public TimesGroupAdapter(Context context, List<PatrolTimeSetting> list, TaskListAdapter parent,
								 LinkedHashMap<Integer,Boolean> map,String type,int range,int picture) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
			parentAdapter = parent;
			this.map = map;
			this.type = type;
			this.range = range;
			this.picture = picture;
		}

		@Override
		public int getCount() {
			return list == null?0:list.size();
		}

		@Override
		public Object getItem(int position) {
			return list == null?null:list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return list == null?0:position;
		}

		@Override
		public View getView(final int position, View view, final ViewGroup parent) {

			ViewHolder holder = new ViewHolder();
			if (view == null) {
				view = inflater.inflate(R.layout.patrol_system_task_user_time_list_item,
						parent, false);
				holder.groupLayout = (LinearLayout)view.findViewById(R.id.item_time_layout);
				holder.listTitle = (LinearLayout)view.findViewById(R.id.item_list_title);
				holder.timeRange = (TextView)view.findViewById(R.id.item_time_range);
				holder.switcher = (TextView)view.findViewById(R.id.item_switcher);
				holder.pointListView = (WrapScrollViewListView) view.findViewById(R.id.item_pointListView);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			PatrolTimeSetting pta = list.get(position);
			// A missing end shows as 不限; for example, start 08:00 with no end gives "08:00 - 不限".
			if (!TextUtils.isEmpty(pta.getStartTime()) && !TextUtils.isEmpty(pta.getEndTime())) {
				holder.timeRange.setText(pta.getStartTime() + " - " + pta.getEndTime());
			} else if (!TextUtils.isEmpty(pta.getStartTime()) && TextUtils.isEmpty(pta.getEndTime())) {
				holder.timeRange.setText(pta.getStartTime() + " - 不限");
			} else if (TextUtils.isEmpty(pta.getStartTime()) && !TextUtils.isEmpty(pta.getEndTime())) {
				holder.timeRange.setText("不限 - " + pta.getEndTime());
			} else {
				holder.timeRange.setText("不限");
			}
			if (pta.getOutTime() == 0) {
				holder.timeRange.setTextColor(Color.parseColor("#ff0000"));
			} else if (pta.getOutTime() == 1) {
				holder.timeRange.setTextColor(Color.parseColor("#000000"));
			} else {
				holder.timeRange.setTextColor(Color.parseColor("#666666"));
			}
			// The checkpoint adapter gets a new list filled with the slot's locations, so changes
			// to the adapter's list leave the model's list unchanged; missing times are passed as
			// empty strings.
			final List<PatrolLocations> list = new ArrayList<>();
			final PointAdapter adapter = new PointAdapter(context, list,
					TextUtils.isEmpty(pta.getStartTime())?"":pta.getStartTime(),
					TextUtils.isEmpty(pta.getEndTime())?"":pta.getEndTime(),pta.getId(),type,range,picture);
			List<PatrolLocations> plist = pta.getLocationsList();
			if(plist != null && plist.size() > 0){
				list.addAll(plist);
			}
			holder.pointListView.setAdapter(adapter);

			// The slot position is stored on the clickable layout, so the click handler knows
			// which slot to toggle.
			holder.groupLayout.setTag(position);
			// map.get is unboxed to boolean, so every slot position needs an entry; getData puts
			// one in for each slot.
			if(map.get(position)) {
				drawableClose.setBounds(0,0,drawableClose.getMinimumWidth(),drawableClose.getMinimumHeight());
				holder.switcher.setCompoundDrawables(null,null,drawableClose,null);
				holder.switcher.setText("收起");
				holder.listTitle.setVisibility(View.VISIBLE);
				holder.pointListView.setVisibility(View.VISIBLE);
			} else {
				drawableOpen.setBounds(0,0,drawableOpen.getMinimumWidth(),drawableOpen.getMinimumHeight());
				holder.switcher.setCompoundDrawables(null,null,drawableOpen,null);
				holder.switcher.setText("展开");
				holder.listTitle.setVisibility(View.GONE);
				holder.pointListView.setVisibility(View.GONE);
			}

			holder.groupLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int index = (int) v.getTag();
					if(map.get(index)){
						map.put(index,false);
					} else {
						map.put(index,true);
					}
					// This slot list sits inside a row of the outer task list, so both adapters
					// are notified and the outer row redraws at its new height.
					TimesGroupAdapter.this.notifyDataSetChanged();
					parentAdapter.notifyDataSetChanged();
				}
			});
			return view;
		}

		class ViewHolder{
			public LinearLayout groupLayout;
			public LinearLayout listTitle;
			public TextView timeRange;
			public TextView switcher;
			public WrapScrollViewListView pointListView;
		}

	}

	/**
	 * Lists a slot's checkpoints with their sign-in state. Each row opens the sign-in screen with
	 * the slot's times and id, plus the task's type, range and picture settings.
	 */
	class PointAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		private Context context;
		private List<PatrolLocations> list;
		private String startTime;
		private String endTime;
		private String timeId;
		private String type; //巡逻方式 格式：0(扫二维码)/1(GPS定位)
		private int range;  //打卡范围 格式：0(扫码有效范围外不可打卡)/1(扫码有效范围外可打卡)/2(扫码任意地点签到)
		private int picture;  //是否要拍照 格式：0(否)/1(是)

		public PointAdapter(Context context, List<PatrolLocations> list,String stime,String etime,
							String timeId,String type,int range,int picture) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
			startTime = stime;
			endTime = etime;
			this.timeId = timeId;
			this.type = type;
			this.range = range;
			this.picture = picture;
		}

		public List<PatrolLocations> getList() {
			return list;
		}

		public void setList(List<PatrolLocations> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list == null?0:list.size();
		}

		@Override
		public Object getItem(int position) {
			return list == null?null:list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return list == null?0:position;
		}

		@Override
		public View getView(final int position, View view, final ViewGroup parent) {
			
			ViewHolder holder = new ViewHolder();
			if (view == null) {
				view = inflater.inflate(R.layout.patrol_system_task_user_point_list_item,
						parent, false);
				holder.index = (TextView)view.findViewById(R.id.item_index);
				holder.point = (TextView)view.findViewById(R.id.item_point);
				holder.checkTime = (TextView)view.findViewById(R.id.item_check_time);
				holder.abnormal = (TextView)view.findViewById(R.id.item_abnormal);
				holder.operate = (TextView)view.findViewById(R.id.item_operate);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// Row numbers start at 1: position 0 shows 1.
			final PatrolLocations ps = list.get(position);
			holder.index.setText(""+(position+1));
			if(!TextUtils.isEmpty(ps.getName())){
				holder.point.setText(ps.getName());
			}else {
				holder.point.setText("");
			}

			PatrolCheckinRecord pcr = ps.getPatrolCheckinRecord();

			// A record means the point has been signed, and its status and range choose the badge.
			// For example, status 2 with range 1 shows "范围外 提前签到" on red, status 1 with range 0
			// shows "正常签到" on blue, and an unknown status hides the badge.
			if(pcr != null){
				holder.checkTime.setText(pcr.getCreateTime());
				holder.checkTime.setTextColor(Color.parseColor("#333333"));
				// This local hides the range field only inside this block; the listener below
				// passes the task's range field, not the record's.
				int range = pcr.getRange(); // 1: 范围外签到
				int status = pcr.getStatus(); // 格式:1（正常打卡）/2（提前打卡）/3（延时打卡）
				holder.abnormal.setVisibility(View.VISIBLE);
				holder.abnormal.setBackgroundResource(R.drawable.red_text_bg_all);
				if (status == 1){
					if (range ==1) {
						holder.abnormal.setText("范围外签到");
					}else {
						holder.abnormal.setBackgroundResource(R.drawable.blue_text_bg_all);
						holder.abnormal.setText("正常签到");
					}
				}else if (status == 2){
					if (range ==1) {
						holder.abnormal.setText("范围外\n提前签到");
					}else {
						holder.abnormal.setText("提前签到");
					}
				}else if (status == 3){
					if (range ==1) {
						holder.abnormal.setText("范围外\n延时签到");
					}else {
						holder.abnormal.setText("延时签到");
					}
				}else {
					holder.abnormal.setText("");
					holder.abnormal.setVisibility(View.GONE);
				}

				holder.operate.setText("再次签到");
			}else {
				holder.abnormal.setVisibility(View.GONE);
				holder.checkTime.setText("未签到");
				holder.checkTime.setTextColor(Color.parseColor("#ff0000"));
				holder.operate.setText("签到");
			}

			// Copied into a final local so the listener can capture it; recordId is added only
			// when signing in again.
			final PatrolCheckinRecord finalPcr = pcr;
			holder.operate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(context, PatrolSignInActivity.class);
					intent.putExtra("item",ps);
					intent.putExtra("startTime",startTime);
					intent.putExtra("endTime",endTime);
					intent.putExtra("timeId",timeId);
					intent.putExtra("range",range);
					intent.putExtra("type",type);
					intent.putExtra("picture",picture);
					if(finalPcr != null){
						intent.putExtra("recordId",finalPcr.getId());
					}
					PatrolSytemMainActivity.this.startActivityForResult(intent,
							REQUEST_PATROL_SIGN_IN);
				}
			});

			return view;
		}

		class ViewHolder{
			public TextView index;
			public TextView point;
			public TextView checkTime;
			public TextView abnormal;
			public TextView operate;
		}

	}

	/**
	 * The generated binder also wires this method; it finishes on close and opens the create
	 * screen on add.
	 */
	@OnClick({R.id.close_button, R.id.btn_add})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.close_button:
				finish();
				break;
			case R.id.btn_add:
				startActivity(new Intent(context, MyPatrolCreateBoxActivity.class));
				break;
		}
	}
}
