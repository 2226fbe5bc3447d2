/*
 * Shows the signed-in user's leave requests in four tabs, one per approval status, each with its
 * own pull-to-refresh, load-more list. The first load, switching tabs, pulling down and returning
 * from a detail screen with RESULT_OK all go through onRefresh or getData. These read the shared
 * tab field, reset or advance that tab's page, and send one GET for that status and page. Each
 * response updates all four tab counts and fills only the list of the tab it was requested for,
 * clearing that list first on page 1. Tapping a row opens MyLeavePaperDetailActivity for that
 * leave id.
 */
package com.brabeno.app.activity.CollegeApartment.askForLeave;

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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.askForLeave.model.ApartmentLeave;
import com.brabeno.app.activity.NormalActivity;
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

public class MyLeavePaperMgrActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener {

	/**
	 * Bound from io.rong.imkit.R rather than the app's R. The view binder uses the same id.
	 */
	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.txt_title_layout)
	LinearLayout txtTitleLayout;
	@Bind(R.id.title_lay)
	RelativeLayout titleLay;
	@Bind(R.id.titleline)
	View titleline;
	@Bind(R.id.tv_tab_1)
	Button tvTab1;
	@Bind(R.id.tv_tab_2)
	Button tvTab2;
	@Bind(R.id.tv_tab_3)
	Button tvTab3;
	@Bind(R.id.tv_tab_4)
	Button tvTab4;
	@Bind(R.id.linearLayout1)
	LinearLayout linearLayout1;
	/**
	 * TabHost.setup() needs a TabWidget with this framework id, and a FrameLayout with
	 * android.R.id.tabcontent, inside the host. Other ids make setup throw.
	 */
	@Bind(android.R.id.tabs)
	TabWidget tabs;
	@Bind(R.id.listView1)
	XSwipeMenuListView listView1;
	@Bind(R.id.layout1)
	LinearLayout layout1;
	@Bind(R.id.listView2)
	XSwipeMenuListView listView2;
	@Bind(R.id.layout2)
	LinearLayout layout2;
	@Bind(R.id.listView3)
	XSwipeMenuListView listView3;
	@Bind(R.id.layout3)
	LinearLayout layout3;
	@Bind(R.id.listView4)
	XSwipeMenuListView listView4;
	@Bind(R.id.layout4)
	LinearLayout layout4;
	@Bind(android.R.id.tabcontent)
	FrameLayout tabcontent;
	@Bind(R.id.tabhost)
	TabHost tabHost;


	/**
	 * One adapter per tab. Each wraps the matching dataList by reference, so getData changes that
	 * list in place and calls notifyDataSetChanged. Swapping in a new list object would leave the
	 * adapter showing the old one.
	 */
	private LeaveListAdapter adapter1;
	private LeaveListAdapter adapter2;
	private LeaveListAdapter adapter3;
    private LeaveListAdapter adapter4;

	/**
	 * Selected tab, 1–4. The tab-change listener sets it; onRefresh, onLoadMore and getData read it
	 * to pick the status and page, and each response fills the list of the tab it was sent for.
	 */
	private int tab = 1;
	/**
	 * Rows for tabs 1–4. A page-1 response clears its list before adding, and later pages append.
	 */
	private List<ApartmentLeave> dataList1 = new ArrayList<>();
	private List<ApartmentLeave> dataList2 = new ArrayList<>();
	private List<ApartmentLeave> dataList3 = new ArrayList<>();
	private List<ApartmentLeave> dataList4 = new ArrayList<>();
	/**
	 * Per-tab page state, indexed by tab - 1. curPage is the last page requested (1-based) and
	 * totalPage is the page count the server last reported. Both start at 1 in initViews, so
	 * before a tab's first response, 1 < 1 fails and load-more only shows the no-more-data toast.
	 */
	private int[] curPage = new int [4];
	private int[] totalPage = new int [4];


	/**
	 * Request code for the detail screen. onActivityResult refreshes only when this code comes
	 * back with RESULT_OK.
	 */
	private final int REQUEST_MY_DETAIL = 777;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_leave_paper_mgr);
		// initViews binds the annotated fields, so it must follow setContentView or the required
		// lookups throw.
		initViews();
	}

	private void initViews() {
		ButterKnife.bind(this);

		// Pages are 1-based, so starting both arrays at 1 makes the first request ask for page 1.
		for (int i = 0; i < curPage.length; i++){
			curPage[i] = 1;
			totalPage[i] = 1;
		}
		// Each button passes its 0-based tab index. The tab-change listener then turns that into
		// tab = index + 1.
		tvTab1.setOnClickListener(new MyOnClickListener(0));
		tvTab2.setOnClickListener(new MyOnClickListener(1));
		tvTab3.setOnClickListener(new MyOnClickListener(2));
		tvTab4.setOnClickListener(new MyOnClickListener(3));

		// setCompoundDrawables draws nothing for a drawable without bounds. So the underline's
		// bounds are set once here, and this single instance is moved between the four buttons.
		final Drawable drawable = getResources().getDrawable(R.drawable.tab_base_blue);
		//设置图片的位置，以及长和宽
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());

		tabHost = (TabHost) findViewById(R.id.tabhost);
		// setup() must run before addTab on a TabHost found by id instead of one supplied by
		// TabActivity.
		tabHost.setup();

		// Each tab's content is its list view, and the listener below compares tags tab1–tab4. The
		// surrounding layout1–layout4 are shown and hidden by hand in that listener.
		tabHost.addTab(tabHost.newTabSpec("tab1")
				.setIndicator("1")
				.setContent(R.id.listView1));

		tabHost.addTab(tabHost.newTabSpec("tab2")
				.setIndicator("2")
				.setContent(R.id.listView2));

		tabHost.addTab(tabHost.newTabSpec("tab3")
				.setIndicator("3")
				.setContent(R.id.listView3));

		tabHost.addTab(tabHost.newTabSpec("tab4")
				.setIndicator("4")
				.setContent(R.id.listView4));

		// For a known tag, the listener colours the matching button blue with the underline, greys
		// the other three, sets tab and shows only the matching layout. An unknown tag changes
		// nothing but still refreshes.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				if(tabId.equals("tab1")){
                    tvTab1.setTextColor(Color.parseColor("#5599e5"));
                    tvTab2.setTextColor(Color.parseColor("#666666"));
                    tvTab3.setTextColor(Color.parseColor("#666666"));
                    tvTab4.setTextColor(Color.parseColor("#666666"));
                    tvTab1.setCompoundDrawables(null, null, null, drawable);
                    tvTab2.setCompoundDrawables(null, null, null, null);
                    tvTab3.setCompoundDrawables(null, null, null, null);
                    tvTab4.setCompoundDrawables(null, null, null, null);
					// tab has to be set before the onRefresh call at the end, which reads it to
					// choose the page and status.
					tab = 1;
                    layout1.setVisibility(View.VISIBLE);
					layout2.setVisibility(View.GONE);
					layout3.setVisibility(View.GONE);
					layout4.setVisibility(View.GONE);
                }else if(tabId.equals("tab2")){
                    tvTab1.setTextColor(Color.parseColor("#666666"));
                    tvTab2.setTextColor(Color.parseColor("#5599e5"));
                    tvTab3.setTextColor(Color.parseColor("#666666"));
                    tvTab4.setTextColor(Color.parseColor("#666666"));
                    tvTab1.setCompoundDrawables(null, null, null, null);
                    tvTab2.setCompoundDrawables(null, null, null, drawable);
                    tvTab3.setCompoundDrawables(null, null, null, null);
                    tvTab4.setCompoundDrawables(null, null, null, null);
					tab = 2;
					layout1.setVisibility(View.GONE);
					layout2.setVisibility(View.VISIBLE);
					layout3.setVisibility(View.GONE);
					layout4.setVisibility(View.GONE);
                }else if(tabId.equals("tab3")){
                    tvTab1.setTextColor(Color.parseColor("#666666"));
                    tvTab2.setTextColor(Color.parseColor("#666666"));
                    tvTab3.setTextColor(Color.parseColor("#5599e5"));
                    tvTab4.setTextColor(Color.parseColor("#666666"));
                    tvTab1.setCompoundDrawables(null, null, null, null);
                    tvTab2.setCompoundDrawables(null, null, null, null);
                    tvTab3.setCompoundDrawables(null, null, null, drawable);
                    tvTab4.setCompoundDrawables(null, null, null, null);
					tab = 3;
					layout1.setVisibility(View.GONE);
					layout2.setVisibility(View.GONE);
					layout3.setVisibility(View.VISIBLE);
					layout4.setVisibility(View.GONE);
                }else if(tabId.equals("tab4")){
                    tvTab1.setTextColor(Color.parseColor("#666666"));
                    tvTab2.setTextColor(Color.parseColor("#666666"));
                    tvTab3.setTextColor(Color.parseColor("#666666"));
                    tvTab4.setTextColor(Color.parseColor("#5599e5"));
                    tvTab1.setCompoundDrawables(null, null, null, null);
                    tvTab2.setCompoundDrawables(null, null, null, null);
                    tvTab3.setCompoundDrawables(null, null, null, null);
                    tvTab4.setCompoundDrawables(null, null, null, drawable);
					tab = 4;
					layout1.setVisibility(View.GONE);
					layout2.setVisibility(View.GONE);
					layout3.setVisibility(View.GONE);
					layout4.setVisibility(View.VISIBLE);
                }

				// Every switch reloads page 1 of the new tab, so pages loaded earlier on that tab
				// are dropped.
				onRefresh();
			}
		});

		adapter1 = new LeaveListAdapter(context, dataList1);
		adapter2 = new LeaveListAdapter(context, dataList2);
		adapter3 = new LeaveListAdapter(context, dataList3);
		adapter4 = new LeaveListAdapter(context, dataList4);

		listView1.setAdapter(adapter1);
		listView2.setAdapter(adapter2);
		listView3.setAdapter(adapter3);
		listView4.setAdapter(adapter4);

		// All four lists report both pull gestures to this activity. onRefresh and onLoadMore do
		// not know which list fired, so they act on the current tab.
		listView1.setPullRefreshEnable(true);
		listView1.setPullLoadEnable(true);
		listView1.setXListViewListener(this);

		listView2.setPullRefreshEnable(true);
		listView2.setPullLoadEnable(true);
		listView2.setXListViewListener(this);

		listView3.setPullRefreshEnable(true);
		listView3.setPullLoadEnable(true);
		listView3.setXListViewListener(this);

		listView4.setPullRefreshEnable(true);
		listView4.setPullLoadEnable(true);
		listView4.setXListViewListener(this);

		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the leave id travels to the detail screen. A RESULT_OK result from that
				// screen triggers onRefresh through onActivityResult.
				ApartmentLeave apartmentLeave = (ApartmentLeave) parent.getItemAtPosition(position);
				Intent intent = new Intent(context, MyLeavePaperDetailActivity.class);
				intent.putExtra("leaveId", apartmentLeave.getId());
				startActivityForResult(intent, REQUEST_MY_DETAIL);
			}
		});
		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ApartmentLeave apartmentLeave = (ApartmentLeave) parent.getItemAtPosition(position);
				Intent intent = new Intent(context, MyLeavePaperDetailActivity.class);
				intent.putExtra("leaveId", apartmentLeave.getId());
				startActivityForResult(intent, REQUEST_MY_DETAIL);
			}
		});
		listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ApartmentLeave apartmentLeave = (ApartmentLeave) parent.getItemAtPosition(position);
				Intent intent = new Intent(context, MyLeavePaperDetailActivity.class);
				intent.putExtra("leaveId", apartmentLeave.getId());
				startActivityForResult(intent, REQUEST_MY_DETAIL);
			}
		});
		listView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ApartmentLeave apartmentLeave = (ApartmentLeave) parent.getItemAtPosition(position);
				Intent intent = new Intent(context, MyLeavePaperDetailActivity.class);
				intent.putExtra("leaveId", apartmentLeave.getId());
				startActivityForResult(intent, REQUEST_MY_DETAIL);
			}
		});
		// Selects the first tab and loads it by calling getData directly, not through the
		// listener.
		tabHost.setCurrentTab(0);
		tab = 1;

		getData();
	}

	/**
	 * index is 0-based, one less than the tab value the listener ends up setting.
	 */
	class MyOnClickListener implements View.OnClickListener {
		private int index = 0;
		public MyOnClickListener(int i){
			index = i;
		}
		public void onClick(View v) {
			tabHost.setCurrentTab(index);

		}
	};

	@Override
	public void onRefresh() {
		// With no network, no page is reset and only a toast is shown.
		if (NetworkState.hasInternet(this)) {
			if (tab == 1){
				// Going back to page 1 makes the response clear this tab's list before adding
				// rows.
				curPage[0] = 1;
				listView1.setRefreshTime((new SimpleDateFormat(
						"MM-dd HH:mm:ss")).format(new Date()));
			}else if (tab == 2){
				curPage[1] = 1;
				listView2.setRefreshTime((new SimpleDateFormat(
						"MM-dd HH:mm:ss")).format(new Date()));
			}else if (tab == 3){
				curPage[2] = 1;
				listView3.setRefreshTime((new SimpleDateFormat(
						"MM-dd HH:mm:ss")).format(new Date()));
			}else if (tab == 4){
				curPage[3] = 1;
				listView4.setRefreshTime((new SimpleDateFormat(
						"MM-dd HH:mm:ss")).format(new Date()));
			}
			getData();
		} else {
			showCustomToast("当前无可用网络");
		}
		// All four lists stop their refresh header right away, while the request is still running.
		listView1.stopRefresh();
		listView2.stopRefresh();
		listView3.stopRefresh();
		listView4.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(this)) {
			// Example: on tab 2 with totalPage[1] = 3 and curPage[1] = 2, curPage[1] becomes 3 and
			// page 3 is fetched. The next pull finds 3 < 3 false and only shows the toast. tab
			// must be 1–4 here, or the index falls outside the arrays.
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
		listView3.stopLoadMore();
		listView4.stopLoadMore();
	}

	/**
	 * Counts per status from the latest response, shown in the tab buttons. Every successful
	 * response rewrites all four, whichever tab it was for.
	 */
	private int waitApply; // 待审批
	private int waitReport; // 未销假
	private int alreadyReport; // 已销假
	private int refused; //未通过

	private void getData() {
		if (NetworkState.hasInternet(this)) {
			showProcess();
			// Captures the tab now, so a response that arrives after the user switched tabs still
			// fills the list it was requested for.
			final int reqTab = tab;
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			// A cache expiry of 0 keeps repeated GETs of the same query from being answered out of
			// xUtils' cache.
			httpUtils.configCurrentHttpCacheExpiry(0);
			RequestParams requestParams = HttpTools.getRequestParams();
			requestParams.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			requestParams.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			// status is tab - 1 as a string, and curPage is that tab's current page. For example,
			// tab 3 on its second page sends status=2 and curPage=2.
			if (tab == 1){
				requestParams.addQueryStringParameter("status", "0");// 0-待审批，1-审批通过（未销假），2-已销假,3-未通过
				requestParams.addQueryStringParameter("curPage", ""+ curPage[0]);
			}else if (tab == 2){
				requestParams.addQueryStringParameter("status", "1");
				requestParams.addQueryStringParameter("curPage", ""+ curPage[1]);
			}else if (tab == 3){
				requestParams.addQueryStringParameter("status", "2");
				requestParams.addQueryStringParameter("curPage", ""+ curPage[2]);
			}else if (tab == 4){
				requestParams.addQueryStringParameter("status", "3");
				requestParams.addQueryStringParameter("curPage", ""+ curPage[3]);
			}

			String url = Config.APARTMENT_LEAVE_USER_GET_MY_LEAVE;
			httpUtils.send(HttpRequest.HttpMethod.GET, url, requestParams,
					new RequestCallBack<String>() {
						@Override
						public void onStart() {
						}

						@Override
						public void onLoading(long total, long current,
						                      boolean isUploading) {

						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// Shadows the field, so every branch below uses the tab the request
							// was sent for, not the one showing now.
							int tab = reqTab;
							Log.d("info", "get my leave list:" + tab + " " + responseInfo.result);
							try {
								JSONObject jsonObject1 = new JSONObject(
										responseInfo.result);

								Log.d("info", "code" + jsonObject1.optInt("code"));
								// Only code 200 is read as data. Any other code is shown with its
								// message in a toast.
								if (jsonObject1.optInt("code") == 200) {// 成功返回数据
									stopProcess();
									JSONObject jsonObject = jsonObject1.getJSONObject("body");
									// optInt gives 0 for a missing key, so a body without counts
									// shows (0) on that tab.
									waitApply = jsonObject.optInt("waitApply");
									tvTab1.setText("待审批("+ waitApply +")");
									waitReport = jsonObject.optInt("waitReport");
                                    tvTab2.setText("待销假("+ waitReport +")");
                                    alreadyReport = jsonObject.optInt("alreadyReport");
                                    tvTab3.setText("已销假("+ alreadyReport +")");
									refused = jsonObject.optInt("refused");
									tvTab4.setText("未通过("+ refused +")");

									if (tab == 1){
										// A missing totalPage reads as 0, which makes the next
										// load-more on this tab end in the no-more-data toast.
										totalPage[0] = jsonObject.optInt("totalPage");
										// getJSONArray throws JSONException when list is absent.
										// That lands in the catch below, with the counts already
										// updated but this tab's rows untouched.
										JSONArray jsonArray = jsonObject
												.getJSONArray("list");
										List<ApartmentLeave> list = JSONBuilder
												.getBuilder()
												.jsonToObjects(jsonArray.toString(),
														ApartmentLeave.class);
										// On page 1 the old rows are dropped first, so a refresh
										// replaces the list, while later pages append. A null or
										// empty parse result on page 1 therefore leaves the list
										// empty.
										if (curPage[0] == 1) {
											dataList1.clear();
										}
										if (list != null && list.size() > 0) {
											dataList1.addAll(list);
										}
										// adapter1 holds dataList1 itself, so this call is what
										// makes the list view redraw the changed rows.
										adapter1.notifyDataSetChanged();
									}else if (tab == 2){
										totalPage[1] = jsonObject.optInt("totalPage");
										JSONArray jsonArray = jsonObject
												.getJSONArray("list");
										List<ApartmentLeave> list = JSONBuilder
												.getBuilder()
												.jsonToObjects(jsonArray.toString(),
														ApartmentLeave.class);
										if (curPage[1] == 1) {
											dataList2.clear();
										}
										if (list != null && list.size() > 0) {
											dataList2.addAll(list);
										}
										adapter2.notifyDataSetChanged();
									}else if (tab == 3){
										totalPage[2] = jsonObject.optInt("totalPage");
										JSONArray jsonArray = jsonObject
												.getJSONArray("list");
										List<ApartmentLeave> list = JSONBuilder
												.getBuilder()
												.jsonToObjects(jsonArray.toString(),
														ApartmentLeave.class);
										if (curPage[2] == 1) {
											dataList3.clear();
										}
										if (list != null && list.size() > 0) {
											dataList3.addAll(list);
										}
										adapter3.notifyDataSetChanged();
									}else if (tab == 4){
										totalPage[3] = jsonObject.optInt("totalPage");
										JSONArray jsonArray = jsonObject
												.getJSONArray("list");
										List<ApartmentLeave> list = JSONBuilder
												.getBuilder()
												.jsonToObjects(jsonArray.toString(),
														ApartmentLeave.class);
										if (curPage[3] == 1) {
											dataList4.clear();
										}
										if (list != null && list.size() > 0) {
											dataList4.addAll(list);
										}
										adapter4.notifyDataSetChanged();
									}
								} else {
									stopProcess();
									showCustomToast(jsonObject1.optInt("code") + " " + jsonObject1.optString("message"));
								}
							} catch (JSONException e) {
								stopProcess();
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException e, String s) {
							stopProcess();
							showCustomToast("获取数据失败");
						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A detail screen that finishes with RESULT_OK reloads page 1 of whichever tab is current.
		if (requestCode == REQUEST_MY_DETAIL && resultCode == Activity.RESULT_OK){
			onRefresh();
		}
	}

	/**
	 * Adapter over one of the activity's lists, held by reference. Each row comes from
	 * apartment_leave_list_adapter_item and shows the name, the room, and two labelled times
	 * chosen by apply status.
	 */
	class LeaveListAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		private List<ApartmentLeave> list;
		private Context context;

		public LeaveListAdapter(Context context, List<ApartmentLeave> list) {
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
			// Every row reports id 0, so item clicks look rows up by position rather than by id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			// A new row is inflated and its six text views are cached in a tag. A recycled row
			// reuses the holder stored in its tag.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.apartment_leave_list_adapter_item, parent,
						false);

				holder.itemName = (TextView) convertView
						.findViewById(R.id.item_name);
				holder.itemRoom = (TextView) convertView
						.findViewById(R.id.item_room);
				holder.itemTime1Title = (TextView) convertView
						.findViewById(R.id.item_time1_title);
				holder.itemTime1 = (TextView) convertView
						.findViewById(R.id.item_time1);
				holder.itemTime2Title = (TextView) convertView
						.findViewById(R.id.item_time2_title);
				holder.itemTime2 = (TextView) convertView
						.findViewById(R.id.item_time2);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ApartmentLeave item = list.get(position);

			// A null item leaves every text in the row as inflated or recycled.
			if (item != null) {
				// Status picks the two time labels. 0 and 3 show start and submit time, and 1
				// shows start and end time. 2 and 4 show the report time with an unconfirmed or
				// confirmed label and an empty second value. Any other status keeps the labels the
				// recycled row already had.
				switch (item.getApplyStatus()) {
				case 0:
					holder.itemTime1Title.setText("请假开始时间");
					holder.itemTime1.setText(item.getStartTime());
					holder.itemTime2Title.setText("提交时间");
					holder.itemTime2.setText(item.getCreateTime());
					break;
				case 1:
					holder.itemTime1Title.setText("请假开始时间");
					holder.itemTime1.setText(item.getStartTime());
					holder.itemTime2Title.setText("请假结束时间");
					holder.itemTime2.setText(item.getEndTime());
					break;
				case 2:
					holder.itemTime1Title.setText("销假时间");
					holder.itemTime1.setText(item.getCreateTime());
					holder.itemTime2Title.setText("未确认");
					holder.itemTime2.setText("");
					break;
				case 3:
					holder.itemTime1Title.setText("请假开始时间");
					holder.itemTime1.setText(item.getStartTime());
					holder.itemTime2Title.setText("提交时间");
					holder.itemTime2.setText(item.getCreateTime());
					break;
				case 4:
					holder.itemTime1Title.setText("销假时间");
					holder.itemTime1.setText(item.getCreateTime());
					holder.itemTime2Title.setText("已确认");
					holder.itemTime2.setText("");
					break;
				}
				// An empty or null name or room is written as empty text, so a recycled row does
				// not keep the previous person's values.
				if (!TextUtils.isEmpty(item.getUserName())) {
					holder.itemName.setText(item.getUserName());
				} else {
					holder.itemName.setText("");
				}
				if (!TextUtils.isEmpty(item.getRoomInfo())) {
					holder.itemRoom.setText(item.getRoomInfo());
				} else {
					holder.itemRoom.setText("");
				}
			}
			return convertView;
		}

		class ViewHolder {
			public TextView itemName;
			public TextView itemRoom;
			public TextView itemTime1Title;
			public TextView itemTime1;
			public TextView itemTime2Title;
			public TextView itemTime2;
		}

	}

}
