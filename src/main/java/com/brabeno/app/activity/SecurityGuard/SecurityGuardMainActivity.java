/*
 * Shows a guard's security tasks in two tabs: today's tasks, and past tasks filtered by a start
 * and end date. initViews builds the tabs and wires pull-to-refresh, item clicks and the date
 * watchers, then onCreate loads the first tab through getData. getData fetches one page for a tab
 * over HTTP and writes it into that tab's list. curPage and totalPage, indexed by tab number 0 or
 * 1, drive paging from onRefresh and onLoadMore. A one-second timer redraws today's list through
 * mHandler so the elapsed working time keeps moving, and onDestroy stops that timer.
 */
package com.brabeno.app.activity.SecurityGuard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.brabeno.app.activity.SecurityGuard.model.SecurityCheckinRecord;
import com.brabeno.app.activity.SecurityGuard.model.SecurityTask;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.DateTimePicker;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.util.UIUtil;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both lists report to this one listener. onRefresh and onLoadMore therefore act on whichever tab
 * the tab field currently names.
 */
public class SecurityGuardMainActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
	@Bind(R.id.back)
	ImageButton back;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.tv_start_time)
	TextView tvStartTime;
	@Bind(R.id.tv_end_time)
	TextView tvEndTime;
	@Bind(R.id.top_layout)
	RelativeLayout topLayout;
	@Bind(android.R.id.tabs)
	TabWidget tabs;
	@Bind(R.id.listView1)
	XSwipeMenuListView listView1;
	@Bind(R.id.linear1)
	LinearLayout linear1;
	@Bind(R.id.listView2)
	XSwipeMenuListView listView2;
	@Bind(R.id.linear2)
	LinearLayout linear2;
	@Bind(android.R.id.tabcontent)
	FrameLayout tabcontent;
	@Bind(R.id.tabhost)
	TabHost tabhost;
	private TextView tabButton1;
	private TextView tabButton2;
	/**
	 * Index of the selected tab: 0 for today, 1 for history. It picks the slot in curPage and
	 * totalPage and the request branch in getData.
	 */
	private int tab = 0;

	/**
	 * Request code for the sign screen opened from the arrive and leave buttons. A RESULT_OK reply
	 * with this code triggers onRefresh.
	 */
	private final int REQUEST_SEE_DETAIL = 999;

	/**
	 * Current page and last page per tab. Example: with totalPage[1] = 3 and curPage[1] = 2, one
	 * more load-more asks for page 3, and the next load-more only shows the no-more-data toast.
	 */
	private int[] curPage = new int[2];
	private int[] totalPage = new int[2];

	/**
	 * Backing lists handed to the adapters by reference. getData mutates them in place and then
	 * notifies the matching adapter.
	 */
	private List<SecurityTask> dataList1 = new ArrayList<SecurityTask>();
	private List<SecurityTask> dataList2 = new ArrayList<SecurityTask>();

	private SecurityListAdapter adapter1;
	private SecurityPastListAdapter adapter2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_security_guard_main);
		initViews();
        // tab is still at its initial 0 here, so the first load is today's tasks.
        getData(tab);
    }

	private void initViews() {
		ButterKnife.bind(this);

		// Both counters start at 1. The first request therefore asks for page 1, and load-more
		// stays blocked until a response raises totalPage above 1.
		for (int i = 0; i < curPage.length; i++)
			curPage[i] = 1;
		for (int i = 0; i < totalPage.length; i++)
			totalPage[i] = 1;
		// 今日任务
		RelativeLayout tabIndicator1 = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.paper_tab_layout, null);
		// Both tab indicators are inflated from the same layout. Their underline views are kept in
		// final locals so the change listener can recolor them.
		tabButton1 = (TextView) tabIndicator1.findViewById(R.id.tv_tab_1);
		final TextView tabLine = (TextView) tabIndicator1.findViewById(R.id.tv_tab_bottom_text);
		tabButton1.setText("今日任务");

		// 历史任务
		RelativeLayout tabIndicator2 = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.paper_tab_layout, null);
		tabButton2 = (TextView) tabIndicator2.findViewById(R.id.tv_tab_1);
		final TextView tabLine1 = (TextView) tabIndicator2.findViewById(R.id.tv_tab_bottom_text);
		tabButton2.setText("历史任务");

		// The second tab starts with the same transparent underline and half-transparent white
		// text that onTabChanged gives an unselected tab.
		tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton2.setTextColor(Color.parseColor("#80ffffff"));

		TabHost tabHost = (TabHost) findViewById(R.id.tabhost);
		// setup must run before addTab; it finds the tabs widget and the content frame by their
		// framework ids.
		tabHost.setup();

		// The tags tab1 and tab2 are what onTabChanged compares against; each tab's content is one
		// of the two list containers.
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(tabIndicator1).setContent(R.id.linear1));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(tabIndicator2).setContent(R.id.linear2));

		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener(){

			@Override
			public void onTabChanged(String tabId) {
				// Any id other than tab1 counts as the history tab. Setting the listener does not
				// call it, so the initial load comes from onCreate.
				if (tabId.equals("tab1")) {
					tab = 0;
					tabButton1.setTextColor(Color.parseColor("#ffffffff"));
					tabLine.setBackgroundColor(Color.parseColor("#fada77"));
					tabButton2.setTextColor(Color.parseColor("#80ffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
				} else {
					tab = 1;
					tabButton1.setTextColor(Color.parseColor("#80ffffff"));
					tabLine.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton2.setTextColor(Color.parseColor("#ffffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
				}
				// Switching tabs reloads the selected tab from page 1.
				curPage[tab] = 1;
				// Unlike onRefresh, this path does not check the network itself; getData shows the
				// no-network toast when needed.
				getData(tab);
			}});

		// These assign the same views that ButterKnife.bind already stored in these fields.
		listView1 = (XSwipeMenuListView) findViewById(R.id.listView1);
		listView2 = (XSwipeMenuListView) findViewById(R.id.listView2);

		// 设置可上拉加载、下拉刷新
		listView1.setPullLoadEnable(true);
		listView2.setPullLoadEnable(true);
		listView1.setPullRefreshEnable(true);
		listView2.setPullRefreshEnable(true);
		// Neither callback receives the list that fired, which is why onRefresh and onLoadMore
		// rely on the tab field.
		listView1.setXListViewListener(this);
		listView2.setXListViewListener(this);

		// context is not declared in this class; it comes from the base activity.
		adapter1 = new SecurityListAdapter(context, dataList1);
		listView1.setAdapter(adapter1);
		// 每秒刷新今日任务列表,更新工作时长
		t = new Timer();
		// The task runs on the Timer's own thread, so it only posts message 100, the code
		// handleMessage checks for. The first tick comes after 1000 ms, then one every 1000 ms
		// until onDestroy cancels the timer.
		t.schedule(new TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(100);
			}
		}, 1000, 1000);

		adapter2 = new SecurityPastListAdapter(context, dataList2);
		listView2.setAdapter(adapter2);

		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Returns early whenever UIUtil.isFastDoubleClick reports true, so a quick second
				// tap opens nothing.
				if(UIUtil.isFastDoubleClick()){
					return;
				}
				SecurityTask task = (SecurityTask) parent.getItemAtPosition(position);
				// Rows in other statuses do nothing on tap; they are acted on through the arrive
				// and leave buttons the adapter draws.
				if(task.getExeStatus() == 2) {  //完成任务,查看
					Intent intent = new Intent(context, SecurityGuardSignActivity.class);
					//传入Task对象,readOnly表示只读
					intent.putExtra("task", task);
					// This is started with startActivity, not for a result, so coming back from
					// the read-only view does not reach onActivityResult's refresh.
					intent.putExtra("readOnly", true);
					startActivity(intent);
				}
			}
		});
		// Every history row opens read-only, whatever its status.
		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(UIUtil.isFastDoubleClick()){
					return;
				}
				SecurityTask task = (SecurityTask) parent.getItemAtPosition(position);
				Intent intent = new Intent(context, SecurityGuardSignActivity.class);
				//传入Task对象,readOnly表示只读
				intent.putExtra("task", task);
				intent.putExtra("readOnly", true);
				startActivity(intent);
			}
		});
		// yesterDay is both the default and the latest allowed end date. It is set before the
		// watchers are added, so this first value triggers no refresh.
		final String yesterDay = TimeUtils.getDistDate(TimeUtils.getDateString(), -1);
		tvEndTime.setText(yesterDay);
		tvStartTime.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// This branch treats a negative compareDateByString(start, end) as the start being
				// after the end. It clears the start and returns early, skipping the refresh.
				if(!TextUtils.isEmpty(tvStartTime.getText())
						&& !TextUtils.isEmpty(tvEndTime.getText())
						&& DateTimePicker.compareDateByString(tvStartTime.getText().toString(),tvEndTime.getText().toString()) < 0){
					showCustomToast("开始时间不能晚于结束时间");
					// setText re-enters this watcher with an empty start. That passes the check
					// and calls onRefresh, so the list reloads without a start filter.
					tvStartTime.setText("");
					return;
				}
				onRefresh();
			}
		});
		tvEndTime.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// An end date beyond yesterDay is reset to yesterDay. That setText re-enters this
				// watcher, which then runs the start check and the refresh.
				if(!TextUtils.isEmpty(tvEndTime.getText())
					&& DateTimePicker.compareDateByString(yesterDay,tvEndTime.getText().toString()) > 0){
				    tvEndTime.setText(yesterDay);
					return;
				}
				if(!TextUtils.isEmpty(tvStartTime.getText())
						&& !TextUtils.isEmpty(tvEndTime.getText())
						&& DateTimePicker.compareDateByString(tvStartTime.getText().toString(),tvEndTime.getText().toString()) < 0){
					showCustomToast("结束时间不能早于开始时间");
					// Copying the start into the end re-enters this watcher, which checks the
					// copied date again before any refresh.
					tvEndTime.setText(tvStartTime.getText());
					return;
				}
				// A date change refreshes whichever tab is selected, although only tab 1 sends the
				// dates.
				onRefresh();
			}
		});
	}
    
    /**
     * The tab parameter, not the field, picks the URL, the page slot and the target list. The
     * callbacks capture it, so a reply lands in the list that asked for it even if the user has
     * switched tabs since.
     */
    private void getData(final int tab){
    	if(NetworkState.hasInternet(this)){
			showProcess();
    		HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			String service_url = "";
			// Every request carries the token and user id from AppConstants.TOKENINFO plus the
			// college id. Tab 0 adds today's date and the page; tab 1 adds the page and optional
			// date bounds.
			params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
			if(tab == 0){
				service_url = Config.SECURITY_GUARD_GET_TASK_LIST;
				params.addQueryStringParameter("curDate", TimeUtils.getDateString());
				params.addQueryStringParameter("pageNum", curPage[0]+"");
			} else if(tab == 1){
				service_url = Config.SECURITY_GUARD_GET_TASK_PAST_LIST;
				params.addQueryStringParameter("pageNum", curPage[1]+"");
				// Empty date labels are left out of the query instead of being sent empty.
				if(!TextUtils.isEmpty(tvStartTime.getText().toString()))
				   params.addQueryStringParameter("startDate", tvStartTime.getText().toString());
				if(!TextUtils.isEmpty(tvEndTime.getText().toString()))
					params.addQueryStringParameter("endDate", tvEndTime.getText().toString());
			}
			httpUtils.send(HttpRequest.HttpMethod.GET, service_url
					, params, new RequestCallBack<Object>() {

				@Override
				public void onSuccess(ResponseInfo<Object> responseInfo) {
					String result =  responseInfo.result.toString();
					JSONObject jsStr;
					try {
						jsStr = new JSONObject(result);
						int code = jsStr.optInt("code");
						// Only code 200 is treated as success; any other code is shown to the user
						// together with the server's message.
						if (code == 200) {
							stopProcess();
							JSONObject body = jsStr.getJSONObject("body");
							if (tab == 0) {
								// optInt turns a missing totalPage into 0, which keeps load-more
								// blocked for this tab.
								totalPage[0] = body.optInt("totalPage");
								JSONArray list = body.getJSONArray("list");
								List _list = JSONBuilder.getBuilder().jsonToObjects(
										list.toString(), SecurityTask.class);
								// Page 1 replaces the list and later pages append. Example: after
								// pages 1 and 2 of ten rows each, a refresh resets curPage[0] to 1
								// and clears the 20 rows before adding the new ten. An empty later
								// page leaves the list as it was.
								if (curPage[0] == 1)
									dataList1.clear();
								if (_list != null && _list.size() > 0)
									dataList1.addAll(_list);
								adapter1.notifyDataSetChanged();
							} else if (tab == 1) {
								totalPage[1] = body.optInt("totalPage");
								JSONArray list = body.getJSONArray("list");
								List _list = JSONBuilder.getBuilder().jsonToObjects(
										list.toString(), SecurityTask.class);
								if (curPage[1] == 1)
									dataList2.clear();
								if (_list != null && _list.size() > 0)
									dataList2.addAll(_list);
								adapter2.notifyDataSetChanged();
							}

						} else {
							stopProcess();
							String msg = jsStr.optString("message");
							showCustomToast(jsStr.optInt("code") + " " + msg);
						}
					} catch (JSONException e) {
						// A body that fails to parse, or lacks body or list, ends here with the
						// progress view closed and the lists unchanged.
						stopProcess();
						e.printStackTrace();
					}
				}

				// A transport failure closes the progress view and leaves the lists unchanged.
				@Override
				public void onFailure(HttpException error, String msg) {
					stopProcess();
					showCustomToast("获取数据失败,稍后请重试");
				}
			});
    	}else{
			showCustomToast("网络未连接");
    	}
    }

	/**
	 * Resets the current tab to page 1, stamps its pull header with the current time as MM-dd
	 * HH:mm:ss, and reloads.
	 */
	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)) {
			if (tab==0) {
				curPage[0] = 1;
				listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			} else if (tab==1) {
				curPage[1] = 1;
				listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
			}
			getData(tab);
		} else {
			showCustomToast("当前无可用网络");
		}
		// Both headers stop right after the request is sent rather than when it returns, so the
		// refresh indicator never waits for the data.
		listView1.stopRefresh();
		listView2.stopRefresh();
	}
	/**
	 * curPage is advanced before the request so that getData asks for the next page; the guard
	 * keeps curPage from passing totalPage.
	 */
	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(this)) {
			if (curPage[tab] < totalPage[tab]) {
				curPage[tab] += 1;
				getData(tab);
			} else {
				showCustomToast("没有更多数据了");
			}
		} else {
			showCustomToast("当前无可用网络");
		}
		// As in onRefresh, both footers stop at once, whichever list was pulled.
		listView1.stopLoadMore();
		listView2.stopLoadMore();
	}
	/**
	 * Called through the ViewBinder's debouncing listeners. The start and end labels open
	 * different base-class date pickers; the text watchers in initViews check whatever date ends
	 * up in each label.
	 */
	@OnClick({R.id.back, R.id.tv_end_time, R.id.tv_start_time})
	public void onViewClicked(View view) {
		switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_end_time:
                showNotClearDateSelecterNormal(tvEndTime);
                break;
            case R.id.tv_start_time:
                showDateSelecterNormal(tvStartTime);
                break;
        }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only replies carrying REQUEST_SEE_DETAIL and RESULT_OK reload the current tab; other
		// results leave the lists as they are.
		if(requestCode == REQUEST_SEE_DETAIL) {
			if(resultCode == RESULT_OK){
				onRefresh();
			}
		}
	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch the adapter. Each timer message redraws today's list, which recomputes the
	 * elapsed working time shown for started tasks.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 100) {
				adapter1.notifyDataSetChanged();
			}
		}
	};
	/**
	 * Set in initViews, then cancelled and cleared in onDestroy.
	 */
	private Timer t;



	/**
	 * Draws today's tasks from dataList1. Each row shows the plan, point and time range, then a
	 * section chosen by exeStatus. Status 0 shows the arrive button and deadline tip. Status 1
	 * shows the leave button, the arrival record and running work time. Status 2 shows both
	 * records and the total worked time.
	 */
	class SecurityListAdapter extends BaseAdapter {

		private Context context;
		private LayoutInflater inflater;
		private List<SecurityTask> list;

		class ViewHolder {
			public TextView taskName;
			public TextView absentIco;
			public TextView pointName;
			public LinearLayout pointLay;

			public LinearLayout timeRangeLay;
			public TextView startTime;
			public TextView endTime;

			public LinearLayout arriveLay;
			public TextView arriveTime;
			public TextView arriveInfo;
			public TextView arriveOutSide;

			public LinearLayout leaveLay;
			public TextView leaveTime;
			public TextView leaveInfo;
			public TextView leaveOutSide;

			public LinearLayout workingTimeLay;	//工作的时长,未签离
			public TextView workingTime;

			public LinearLayout workedTimeLay;	//工作的时长,已签离
			public TextView workedTime;
			public TextView tip;

			public TextView btnArrive;
			public TextView btnLeave;
		}

		public SecurityListAdapter(Context context, List<SecurityTask> list) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int i) {
			return list.get(i);
		}

		@Override
		public long getItemId(int i) {
			// Every row reports id 0; the item click listeners use the position instead.
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder holder;
			View v = view;
			// A recycled row carries its ViewHolder in the tag, so findViewById runs only for
			// newly inflated rows.
			if (view == null) {
				holder = new ViewHolder();
				v = inflater.inflate(
						R.layout.security_guard_task_list_item, viewGroup, false);
				holder.taskName = (TextView) v.findViewById(R.id.task_name);
				holder.absentIco = (TextView) v.findViewById(R.id.absent_ico);
				holder.pointName = (TextView) v
						.findViewById(R.id.point_name);
				holder.pointLay = (LinearLayout) v.findViewById(R.id.point_lay);
				holder.startTime = (TextView) v.findViewById(R.id.start_time);
				holder.endTime = (TextView) v.findViewById(R.id.end_time);
				holder.timeRangeLay = (LinearLayout) v.findViewById(R.id.time_range_lay);
				holder.arriveLay = (LinearLayout) v.findViewById(R.id.arrive_lay);
				holder.leaveLay = (LinearLayout) v.findViewById(R.id.leave_lay);
				holder.workingTimeLay = (LinearLayout) v.findViewById(R.id.working_time_lay);
				holder.workedTimeLay = (LinearLayout) v.findViewById(R.id.worked_time_lay);
				holder.arriveTime = (TextView) v.findViewById(R.id.arrive_time);
				holder.arriveInfo = (TextView) v.findViewById(R.id.arrive_info);
				holder.arriveOutSide = (TextView) v.findViewById(R.id.arrive_outside);
				holder.leaveTime = (TextView) v.findViewById(R.id.leave_time);
				holder.leaveInfo = (TextView) v.findViewById(R.id.leave_info);
				holder.leaveOutSide = (TextView) v.findViewById(R.id.leave_outside);
				holder.workingTime = (TextView) v.findViewById(R.id.working_time);
				holder.workedTime = (TextView) v.findViewById(R.id.worked_time);
				holder.tip = (TextView) v.findViewById(R.id.tip);
				holder.btnArrive = (TextView) v.findViewById(R.id.btn_arrive);
				holder.btnLeave = (TextView) v.findViewById(R.id.btn_leave);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}

			final SecurityTask mTask = list.get(i);
			holder.taskName.setText(mTask.getPlanName());
			if (mTask.getAbsent() == 1) {
				holder.absentIco.setVisibility(View.VISIBLE);
			} else {
				holder.absentIco.setVisibility(View.GONE);
			}
			holder.pointName.setText(mTask.getPointName());
			// A new listener is set on every bind because a recycled row may now show a different
			// task; the listener captures this row's task for the map screen.
			holder.pointLay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(UIUtil.isFastDoubleClick()){
						return;
					}
					Intent intent = new Intent(context, SecurityGuardMapPointActivity.class);
					intent.putExtra("task", mTask);
					startActivity(intent);
				}
			});
			holder.startTime.setText(mTask.getPlanDate() + "  " + mTask.getStartTime());
			holder.endTime.setText(mTask.getPlanDate() + "  " + mTask.getEndTime());

			// All optional sections are hidden first because a recycled row may still show those
			// of its previous task. Each status case then turns on only what it needs.
			holder.arriveLay.setVisibility(View.GONE);
			holder.leaveLay.setVisibility(View.GONE);
			holder.workingTimeLay.setVisibility(View.GONE);
			holder.workedTimeLay.setVisibility(View.GONE);
			holder.tip.setVisibility(View.GONE);
			holder.btnArrive.setVisibility(View.GONE);
			holder.btnLeave.setVisibility(View.GONE);

			// This local shadows the adapter's list field; from here on, list means the task's
			// check-in records.
			List<SecurityCheckinRecord> list = mTask.getCheckinRecordList();
			switch (mTask.getExeStatus()) {
				case 0:	//未到岗
					holder.btnArrive.setVisibility(View.VISIBLE);
					holder.btnArrive.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if(UIUtil.isFastDoubleClick()){
								return;
							}
							Intent intent = new Intent(context, SecurityGuardSignActivity.class);
							intent.putExtra("task", mTask);
							// Opened for a result so that a successful sign-in comes back through
							// onActivityResult and reloads the list.
							startActivityForResult(intent, REQUEST_SEE_DETAIL);
						}
					});
					holder.tip.setVisibility(View.VISIBLE);
					// The deadline comes from TimeUtils.getDistHourMin with the start time and the
					// task's timeZone value; the leave case below passes the end time with
					// timeZone negated.
					String leaveStart = TimeUtils.getDistHourMin(mTask.getStartTime(), mTask.getTimeZone());
					holder.tip.setText("到岗晚于" +mTask.getPlanDate() + " "+ leaveStart +" 则为旷工！");
					break;
				case 1:	//已到岗未离岗
					holder.btnLeave.setVisibility(View.VISIBLE);
					holder.btnLeave.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if(UIUtil.isFastDoubleClick()){
								return;
							}
							Intent intent = new Intent(context, SecurityGuardSignActivity.class);
							intent.putExtra("task", mTask);
							startActivityForResult(intent, REQUEST_SEE_DETAIL);
						}
					});
					holder.tip.setVisibility(View.VISIBLE);
					String leaveTip = TimeUtils.getDistHourMin(mTask.getEndTime(), -mTask.getTimeZone());
					holder.tip.setText("离岗早于" +mTask.getPlanDate() + " "+ leaveTip + " 则为旷工！");
					// With no records, the tip and leave button still show, but no arrival details
					// or work time.
					if (list == null || list.size() <= 0)
						break;
					SecurityCheckinRecord record = null;
					// Takes the first record with signType 0 and stops searching.
					for(SecurityCheckinRecord r : list){
						if(r.getSignType() == 0) {	//到岗签到
							record = r;
							break;
						}
					}
					if(record != null) {
						holder.arriveLay.setVisibility(View.VISIBLE);
						holder.arriveTime.setText(record.getCreateTime());
						setTimeStatusName(record.getTimeStatus(), record.getTime(), holder.arriveInfo);
						if(record.getRangeStatus() == 6) {	//范围外签到
							holder.arriveOutSide.setVisibility(View.VISIBLE);
						} else {
							holder.arriveOutSide.setVisibility(View.GONE);
						}
						holder.workingTimeLay.setVisibility(View.VISIBLE);
						// Elapsed time from the arrival to now; the timer's per-second redraw
						// keeps this text current.
						String wholePassedTimeNowAndTime = TimeUtils.getWholePassedTimeBetweenTimes(record.getCreateTime(), TimeUtils.getTimeString());
						holder.workingTime.setText(wholePassedTimeNowAndTime);
					}
					break;
				case 2:	//完成巡逻
					if (list == null || list.size() <= 0)
						break;
					SecurityCheckinRecord r1 = null;
					SecurityCheckinRecord r2 = null;
					// This loop scans every record, so the last record of each sign type wins.
					for(SecurityCheckinRecord r : list){
						if(r.getSignType() == 0)
							r1 = r;
						else if(r.getSignType() == 1)
							r2 = r;
					}
					if(r1 != null) {
						holder.arriveLay.setVisibility(View.VISIBLE);
						holder.arriveTime.setText(r1.getCreateTime());
						setTimeStatusName(r1.getTimeStatus(), r1.getTime(), holder.arriveInfo);
						if(r1.getRangeStatus() == 6) {
							holder.arriveOutSide.setVisibility(View.VISIBLE);
						} else {
							holder.arriveOutSide.setVisibility(View.GONE);
						}
						// The leave section and the worked time appear only when an arrival record
						// also exists.
						if(r2 != null) {
							holder.leaveLay.setVisibility(View.VISIBLE);
							holder.leaveTime.setText(r2.getCreateTime());
							setTimeStatusName(r2.getTimeStatus(), r2.getTime(), holder.leaveInfo);
							if(r2.getRangeStatus() == 6) {
								holder.leaveOutSide.setVisibility(View.VISIBLE);
							} else {
								holder.leaveOutSide.setVisibility(View.GONE);
							}
							holder.workedTimeLay.setVisibility(View.VISIBLE);
							String wholePassedTimeBetweenTimes = TimeUtils.getWholePassedTimeBetweenTimes(r1.getCreateTime(), r2.getCreateTime());
							holder.workedTime.setText(wholePassedTimeBetweenTimes);
						}
					}
					break;
			}

			return v;
		}
	}

	/**
	 * Draws history rows from dataList2. Instead of hiding sections, it keeps the arrival, leave
	 * and worked-time fields and overwrites them per status, with placeholders where no sign-in
	 * exists.
	 */
	class SecurityPastListAdapter extends BaseAdapter {

		private Context context;
		private LayoutInflater inflater;
		private List<SecurityTask> list;

		class ViewHolder {
			public TextView taskName;
			public TextView absentIco;
			public TextView pointName;
			public LinearLayout pointLay;

			public TextView startTime;
			public TextView endTime;

			public LinearLayout arriveLay;
			public TextView arriveTime;
			public TextView arriveInfo;
			public TextView arriveOutSide;

			public LinearLayout leaveLay;
			public TextView leaveTime;
			public TextView leaveInfo;
			public TextView leaveOutSide;

			public LinearLayout workedTimeLay;	//工作的时长,已签离
			public TextView workedTime;
		}

		public SecurityPastListAdapter(Context context, List<SecurityTask> list) {
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int i) {
			return list.get(i);
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder holder;
			View v = view;
			if (view == null) {
				holder = new ViewHolder();
				v = inflater.inflate(
						R.layout.security_guard_task_past_list_item, null);
				holder.taskName = (TextView) v.findViewById(R.id.task_name);
				holder.absentIco = (TextView) v.findViewById(R.id.absent_ico);
				holder.pointName = (TextView) v
						.findViewById(R.id.point_name);
				holder.pointLay = (LinearLayout) v.findViewById(R.id.point_lay);
				holder.startTime = (TextView) v.findViewById(R.id.start_time);
				holder.endTime = (TextView) v.findViewById(R.id.end_time);
				holder.arriveLay = (LinearLayout) v.findViewById(R.id.arrive_lay);
				holder.leaveLay = (LinearLayout) v.findViewById(R.id.leave_lay);
				holder.workedTimeLay = (LinearLayout) v.findViewById(R.id.worked_time_lay);
				holder.arriveTime = (TextView) v.findViewById(R.id.arrive_time);
				holder.arriveInfo = (TextView) v.findViewById(R.id.arrive_info);
				holder.arriveOutSide = (TextView) v.findViewById(R.id.arrive_outside);
				holder.leaveTime = (TextView) v.findViewById(R.id.leave_time);
				holder.leaveInfo = (TextView) v.findViewById(R.id.leave_info);
				holder.leaveOutSide = (TextView) v.findViewById(R.id.leave_outside);
				holder.workedTime = (TextView) v.findViewById(R.id.worked_time);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}

			final SecurityTask mTask = list.get(i);
			holder.taskName.setText(mTask.getPlanName());
			if (mTask.getAbsent() == 1) {
				holder.absentIco.setVisibility(View.VISIBLE);
			} else {
				holder.absentIco.setVisibility(View.GONE);
			}
			holder.pointName.setText(mTask.getPointName());
			holder.pointLay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(UIUtil.isFastDoubleClick()){
						return;
					}
					Intent intent = new Intent(context, SecurityGuardMapPointActivity.class);
					intent.putExtra("task", mTask);
					startActivity(intent);
				}
			});
			holder.startTime.setText(mTask.getPlanDate() + "  " + mTask.getStartTime());
			holder.endTime.setText(mTask.getPlanDate() + "  " + mTask.getEndTime());
			// Only the outside markers are reset for a recycled row; the status cases below
			// rewrite the text fields.
			holder.arriveOutSide.setVisibility(View.GONE);
			holder.leaveOutSide.setVisibility(View.GONE);
			List<SecurityCheckinRecord> list = mTask.getCheckinRecordList();
			switch (mTask.getExeStatus()) {
				case 0:	//未到岗
					// A task never started gets placeholders in both sign-in slots and in the
					// worked time.
					holder.arriveTime.setText("未签到");
					holder.arriveInfo.setText("");
					holder.leaveTime.setText("未签到");
					holder.leaveInfo.setText("");
					holder.workedTime.setText("---");
					break;
				case 1:	//已到岗未离岗
					if (list == null || list.size() <= 0)
						break;
					SecurityCheckinRecord record = null;
					// The arrival record uses the same first-match rule as today's list; the leave
					// side gets placeholders.
					for(SecurityCheckinRecord r : list){
						if(r.getSignType() == 0) {
							record = r;
							break;
						}
					}
					if(record != null) {
						holder.arriveTime.setText(record.getCreateTime());
						setTimeStatusName(record.getTimeStatus(), record.getTime(), holder.arriveInfo);
						if(record.getRangeStatus() == 6) {
							holder.arriveOutSide.setVisibility(View.VISIBLE);
						} else {
							holder.arriveOutSide.setVisibility(View.GONE);
						}
						holder.leaveTime.setText("未签到");
						holder.leaveInfo.setText("");
						holder.workedTime.setText("---");
					}
					break;
				case 2:	//完成巡逻
					if (list == null || list.size() <= 0)
						break;
					SecurityCheckinRecord r1 = null;
					SecurityCheckinRecord r2 = null;
					// As in today's list, the last record of each sign type wins.
					for(SecurityCheckinRecord r : list){
						if(r.getSignType() == 0)
							r1 = r;
						else if(r.getSignType() == 1)
							r2 = r;
					}
					if(r1 != null) {
						holder.arriveTime.setText(r1.getCreateTime());
						setTimeStatusName(r1.getTimeStatus(), r1.getTime(), holder.arriveInfo);
						if(r1.getRangeStatus() == 6) {
							holder.arriveOutSide.setVisibility(View.VISIBLE);
						} else {
							holder.arriveOutSide.setVisibility(View.GONE);
						}
						if(r2 != null) {
							holder.leaveTime.setText(r2.getCreateTime());
							setTimeStatusName(r2.getTimeStatus(), r2.getTime(), holder.leaveInfo);
							if(r2.getRangeStatus() == 6) {
								holder.leaveOutSide.setVisibility(View.VISIBLE);
							} else {
								holder.leaveOutSide.setVisibility(View.GONE);
							}
							String wholePassedTimeBetweenTimes = TimeUtils.getWholePassedTimeBetweenTimes(r1.getCreateTime(), r2.getCreateTime());
							holder.workedTime.setText(wholePassedTimeBetweenTimes);
						}
					}
					break;
			}
			return v;
		}
	}

	/**
	 * Writes a record's timing verdict into tv. Status 0 gives plain text; statuses 1 to 4 append
	 * the time as formatted by TimeUtils.getHourAndMinBaseOnMin. Statuses 0 to 2 are green and 3
	 * and 4 are red. Any other status clears the text but keeps the previous color.
	 */
	private void setTimeStatusName(int status, int time, TextView tv ) {
		switch (status) {
			case 0:	//正常
				tv.setText("正常");
				tv.setTextColor(Color.parseColor("#40D043"));
				break;
			case 1:    //早到
				tv.setText("早到" + TimeUtils.getHourAndMinBaseOnMin(time));
				tv.setTextColor(Color.parseColor("#40D043"));
				break;
			case 2:   //晚走
				tv.setText("晚走" + TimeUtils.getHourAndMinBaseOnMin(time));
				tv.setTextColor(Color.parseColor("#40D043"));
				break;
			case 3:	//早退
				tv.setText("早退" + TimeUtils.getHourAndMinBaseOnMin(time));
				tv.setTextColor(Color.parseColor("#f85b5b"));
				break;
			case 4:   //迟到
				tv.setText("迟到" + TimeUtils.getHourAndMinBaseOnMin(time));
				tv.setTextColor(Color.parseColor("#f85b5b"));
				break;
			default:
				tv.setText("");
				break;
		}
	}
	/**
	 * Cancelling the timer stops new ticks, so no further redraw messages are posted after the
	 * activity is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (t != null) {
			t.cancel();
			t = null;
		}
    }
}
