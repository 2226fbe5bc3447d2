/*
 * Shows students whose birthdays fall today or this week in two tabs, each a pull-to-refresh,
 * load-more list with its own backing list and adapter. The field tab (0 or 1) picks which slot of
 * curPage and totalPage, which list and which adapter a call uses. Tab changes, refresh and
 * load-more each set curPage[tab] and then call getData. getData sends one GET with that page and
 * the optional premises and floor filters, and its callback replaces the list on page 1 or appends
 * later pages. Tapping a row opens the student detail screen.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.brabeno.app.activity.CollegeApartment.apartmentBean.CollectBirthdayVo;
import com.brabeno.app.activity.CollegeApartment.houseThing.StudentSimpleDetialActivity;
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

public class BirthdayAccountingActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
	@Bind(R.id.tv_title)
	TextView tvTitle;

	private TextView tabButton1, tabButton2;
	/**
	 * Counts shown in the two tab labels; both start at 0 and are overwritten by every successful
	 * reply, whichever tab asked.
	 */
	private int todaycnt=0, weekcnt=0;
	private int tab = 0;
	/**
	 * Per-tab paging indexed by tab: curPage is the page to request, totalPage the page count last
	 * reported by the server; initViews sets both to 1.
	 */
	private int[] curPage = new int[2];
	private int[] totalPage = new int[2];

	private BirthdayListAdapter adapter1, adapter2;
	private List<CollectBirthdayVo> birthdayList1 = new ArrayList<CollectBirthdayVo>();
	private List<CollectBirthdayVo> birthdayList2 = new ArrayList<CollectBirthdayVo>();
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
	/**
	 * Optional filters from the launching intent; a null extra is handled by getData the same way
	 * as an empty one.
	 */
	private String premisesId = "";
	private String floorId = "";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_birthday_accounting);
		premisesId = getIntent().getStringExtra("premisesId");
		floorId = getIntent().getStringExtra("floorId");

		// initViews must run first because the request callback writes into the tab labels and
		// adapters it creates.
		initViews();
		getData(tab);
	}

	private void initViews() {
		ButterKnife.bind(this);
		// Starting both tabs at page 1 makes the first reply for each tab clear its list rather
		// than append.
		for (int i = 0; i < curPage.length; i++) {
			curPage[i] = 1;
			totalPage[i] = 1;
		}
		RelativeLayout tabIndicator1 = (RelativeLayout) LayoutInflater
				.from(this).inflate(R.layout.paper_tab_layout, null);
		tabButton1 = (TextView) tabIndicator1.findViewById(R.id.tv_tab_1);
		final TextView tabLine1 = (TextView) tabIndicator1.findViewById(R.id.tv_tab_bottom_text);
		tabButton1.setText("今日生日" + "(" +todaycnt+ ")");
		RelativeLayout tabIndicator2 = (RelativeLayout) LayoutInflater
				.from(this).inflate(R.layout.paper_tab_layout, null);
		tabButton2 = (TextView) tabIndicator2.findViewById(R.id.tv_tab_1);
		final TextView tabLine2 = (TextView) tabIndicator2.findViewById(R.id.tv_tab_bottom_text);
		tabButton2.setText("本周生日" + "(" +weekcnt+ ")");
		// The first tab added starts selected, so only the second indicator is drawn dimmed with a
		// transparent underline.
		tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton2.setTextColor(Color.parseColor("#80ffffff"));

		TabHost tabHost = (TabHost) findViewById(R.id.tabhost);
		// setup must come before addTab on a TabHost found by id.
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("tab1")
				.setIndicator(tabIndicator1).setContent(R.id.linear1));
		tabHost.addTab(tabHost.newTabSpec("tab2")
				.setIndicator(tabIndicator2).setContent(R.id.linear2));

		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// Only two tab ids are registered, so any id other than tab1 means the second tab.
				if (tabId.equals("tab1")) {
					tab = 0;
					tabButton1.setTextColor(Color.parseColor("#ffffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
					tabButton2.setTextColor(Color.parseColor("#80ffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
					tvTitle.setText("今日生日");
				} else {
					tab = 1;
					tabButton1.setTextColor(Color.parseColor("#80ffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton2.setTextColor(Color.parseColor("#ffffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
					tvTitle.setText("本周生日");
				}
				// Switching tabs reloads the selected tab from page 1.
				curPage[tab] = 1;
				getData(tab);
			}
		});

		listView1 = (XSwipeMenuListView) findViewById(R.id.listView1);
		listView2 = (XSwipeMenuListView) findViewById(R.id.listView2);
		listView1.setPullLoadEnable(true);
		listView2.setPullLoadEnable(true);
		listView1.setPullRefreshEnable(true);
		listView2.setPullRefreshEnable(true);
		// Both lists report to this activity, so onRefresh and onLoadMore rely on the field tab to
		// know which list to act on.
		listView1.setXListViewListener(this);
		listView2.setXListViewListener(this);
		// Each adapter holds a reference to its backing list, so getData changes birthdayList1 or
		// birthdayList2 in place and then only notifies.
		adapter1 = new BirthdayListAdapter(context, birthdayList1);
		listView1.setAdapter(adapter1);
		adapter2 = new BirthdayListAdapter(context, birthdayList2);
		listView2.setAdapter(adapter2);

		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// The row's student id and birthday are passed as extras, with a flag set to true
				// for the detail screen.
				CollectBirthdayVo CollectBirthdayVo = (CollectBirthdayVo) adapterView.getItemAtPosition(i);
				Intent intent = new Intent(context, StudentSimpleDetialActivity.class);
				intent.putExtra("studentId", CollectBirthdayVo.getId());
				intent.putExtra("sendBirthdayPaper", true);
				intent.putExtra("birthday", CollectBirthdayVo.getBirthday());
				startActivity(intent);
			}
		});

		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Same as the first list's handler, reading the row from the second list.
				CollectBirthdayVo CollectBirthdayVo = (CollectBirthdayVo) adapterView.getItemAtPosition(i);
				Intent intent = new Intent(context, StudentSimpleDetialActivity.class);
				intent.putExtra("studentId", CollectBirthdayVo.getId());
				intent.putExtra("sendBirthdayPaper", true);
				intent.putExtra("birthday", CollectBirthdayVo.getBirthday());
				startActivity(intent);
			}
		});

	}

	/**
	 * The parameter tab shadows the field and is captured by the callback, so a reply is filed
	 * under the tab it was requested for even if the user switches tabs before it arrives.
	 */
	private void getData(final int tab){
		// With no connection only a toast is shown and no progress indicator is started.
		if(NetworkState.hasInternet(BirthdayAccountingActivity.this)) {
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			RequestParams params = HttpTools.getRequestParams();
			params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
			params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
			params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
			// type carries the tab index: 0 for the first tab, 1 for the second.
			params.addQueryStringParameter("type", "" + tab);
			if (tab == 0) {
				params.addQueryStringParameter("curPage", "" + curPage[0]);
			}else if (tab == 1) {
				params.addQueryStringParameter("curPage", "" + curPage[1]);
			}
			// Filters are sent only when non-empty; TextUtils.isEmpty also covers a null extra.
			if (!TextUtils.isEmpty(premisesId)) {
				params.addQueryStringParameter("premisesId", premisesId);
			}
			if (!TextUtils.isEmpty(floorId)) {
				params.addQueryStringParameter("floorId", floorId);
			}
			httpUtils.send(HttpRequest.HttpMethod.GET, Config.APARTMENT_ACCOUNTING_GET_BIRTHDAY_DATA, params, new RequestCallBack<Object>() {
				@Override
				public void onSuccess(ResponseInfo<Object> response) {
					String resultString = response.result.toString();
					try {
						JSONObject json = new JSONObject(resultString);
						// optInt yields 0 when code is missing, so such a reply goes to the error
						// branch, which toasts the code and message.
						if (json.optInt("code") == 200) {
							stopProcess();
							JSONObject body = json.getJSONObject("body");
							// Both counts update on every reply, so the label of the tab not being
							// loaded changes too.
							todaycnt = body.optInt("todayCount");
							tabButton1.setText("今日生日" + "(" +todaycnt+ ")");
							weekcnt = body.optInt("weekCount");
							tabButton2.setText("本周生日" + "(" +weekcnt+ ")");
							if (tab == 0) {
								// optInt gives 0 when totalPage is absent, and since curPage is at
								// least 1, onLoadMore then refuses further pages.
								totalPage[0] = body.optInt("totalPage");
								JSONArray jsonList = body.getJSONArray("list");
								List<CollectBirthdayVo> list = JSONBuilder.getBuilder().jsonToObjects(jsonList.toString(), CollectBirthdayVo.class);
								// Page 1 replaces, later pages append: a refresh with curPage 1
								// clears the rows, then a load-more with curPage 2 adds the next
								// rows after them.
								if (curPage[0] == 1) {
									birthdayList1.clear();
								}
								// A null or empty page leaves the list unchanged but the adapter
								// is still notified.
								if (list != null && list.size() > 0) {
									birthdayList1.addAll(list);
								}
								adapter1.notifyDataSetChanged();
							}else if (tab == 1) {
								totalPage[1] = body.optInt("totalPage");
								JSONArray jsonList = body.getJSONArray("list");
								List<CollectBirthdayVo> list = JSONBuilder.getBuilder().jsonToObjects(jsonList.toString(), CollectBirthdayVo.class);
								if (curPage[1] == 1) {
									birthdayList2.clear();
								}
								if (list != null && list.size() > 0) {
									birthdayList2.addAll(list);
								}
								adapter2.notifyDataSetChanged();
							}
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
					showCustomToast("获取数据失败,稍后请重试");
				}
			});
		} else {
			showCustomToast("网络未连接");
		}
	}

	/**
	 * Renders rows from a list it shares with the activity, so it shows whatever getData has put
	 * there when the list is drawn.
	 */
	class BirthdayListAdapter extends BaseAdapter {

		class ViewHolder {
			public TextView birthday;
			public TextView name;
			public TextView bed;
		}

		private LayoutInflater inflater = null;

		private List<CollectBirthdayVo> list;

		private Context context;

		public BirthdayListAdapter(Context context,
								   List<CollectBirthdayVo> list) {
			this.inflater = LayoutInflater.from(context);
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
			// Every row reports id 0; the click handlers fetch the item by position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new holder is made each call but is replaced by the one stored in the tag when a
			// view is recycled; only freshly inflated views use it.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.apartment_birthday_accounting_list_item, parent,false);
				holder.birthday = (TextView) convertView.findViewById(R.id.item_birthday);
				holder.name = (TextView) convertView.findViewById(R.id.item_name);
				holder.bed = (TextView) convertView.findViewById(R.id.item_bed);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			CollectBirthdayVo collectBirthdayVo = list.get(position);
			holder.birthday.setText(collectBirthdayVo.getBirthday());
			holder.name.setText(collectBirthdayVo.getName());

			// Missing parts become empty strings so the label never shows null.
			String premises = "";
			if (!TextUtils.isEmpty(collectBirthdayVo.getPremises())) {
				premises = collectBirthdayVo.getPremises();
			}
			String floor = "";
			if (!TextUtils.isEmpty(collectBirthdayVo.getFloor())) {
				floor = collectBirthdayVo.getFloor();
			}
			String room = "";
			if (!TextUtils.isEmpty(collectBirthdayVo.getRoom())) {
				room = collectBirthdayVo.getRoom();
			}
			// For premises "A", floor "3" and room "302" this gives "A" on one line and "3F 302"
			// on the next; with an empty floor the second line reads "F 302".
			holder.bed.setText(premises + "\n" + floor + "F" + " " + room);

			return convertView;
		}
	}

	@Override
	public void onRefresh() {
		if(NetworkState.hasInternet(BirthdayAccountingActivity.this)){
			// Refresh acts only on the current tab: its page goes back to 1 so the reply replaces
			// that list, and its header shows the local time as MM-dd HH:mm:ss.
			if(tab == 0){
				curPage[0] = 1;
				listView1.setRefreshTime(new SimpleDateFormat ("MM-dd HH:mm:ss").format(new Date()));
			} else if(tab == 1){
				curPage[1] = 1;
				listView2.setRefreshTime(new SimpleDateFormat ("MM-dd HH:mm:ss").format(new Date()));
			}
			getData(tab);
		}else{
			showCustomToast("当前无可用网络");
		}
		// Both headers are stopped right after the request is issued, not when the reply arrives,
		// and also when offline.
		listView1.stopRefresh();
		listView2.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if(NetworkState.hasInternet(BirthdayAccountingActivity.this)){
			// With curPage 2 and totalPage 3 page 3 is requested; at 3 of 3 a toast reports no
			// more data and curPage stays at 3.
			if(curPage[tab] < totalPage[tab]){
				curPage[tab] = curPage[tab] + 1;
				getData(tab);
			}else{
				showCustomToast("没有更多数据了");
			}
		}else{
			showCustomToast("当前无可用网络");
		}
		// Both footers are stopped whatever the outcome, before any reply arrives.
		listView1.stopLoadMore();
		listView2.stopLoadMore();
	}
}
