/*
 * Shows one sign rule's detail for a date: a map with the rule's area and people's check-in
 * points, and five tabs listing in-range sign-ins, out-of-range sign-ins, outside work,
 * leave/overtime and people who have not signed. Setup runs once, on the first onResume. Intent
 * extras are read, initView builds the tab indicators and list views, and initData attaches
 * adapters and starts six independent asynchronous GET requests. Each response fills its own list
 * and tab label, and three of them also pass their summary to showCountAndUsers, which rewrites
 * the shared counters and map markers. A receiver registered in onCreate and removed in onDestroy
 * re-fetches the leave/overtime list when the matching broadcast arrives.
 */
package com.brabeno.app.activity.newSign;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.activity.SignDetailListActivity;
import com.brabeno.app.model.CheckInUser;
import com.brabeno.app.model.NewSignVo;
import com.brabeno.app.model.Sign;
import com.brabeno.app.model.SignRecord;
import com.brabeno.app.model.SignUser;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.LogForYJP;
import com.brabeno.app.util.Logs;
import com.brabeno.app.util.MapUtil;
import com.brabeno.app.widget.WrapScrollViewListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewSignDetailChildActivity extends NormalActivity {

	private static String TAG = SignDetailListActivity.class.getSimpleName();
	/**
	 * Read in initData from the "checkinId" extra. It is only logged and forwarded to the
	 * outside-work screen.
	 */
	private String checkinId;
	private ScrollView scrollView;
	/**
	 * Set here and cleared on the first onResume, so intent reading, view setup and the six
	 * requests run once per instance. Later resumes, such as returning from a detail screen, do
	 * not re-fetch, which matters because most response handlers append to their lists instead of
	 * replacing them.
	 */
	private boolean isOnCreate = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_signdetail_child);
		isOnCreate = true;
		// Paired with unregisterReceiver in onDestroy; the receiver stays active for the whole
		// life of the activity.
		registerReceiver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isOnCreate) {
			isOnCreate = false;
			// The extras must be read before initView, because setDataToView inside it uses sign
			// and type. An absent "type" or "dataType" extra gives 0.
			sign = (Sign) getIntent().getSerializableExtra("sign");
			date = getIntent().getStringExtra("date");
			signId = getIntent().getStringExtra("signId");
			signGroupId = getIntent().getStringExtra("signGroupId");
			type = getIntent().getIntExtra("type", 0);
			dataType = getIntent().getIntExtra("dataType", 0);
			// initView must run before initData. initData calls setAdapter on list views that
			// initView looks up, and its click listeners use the mapUtil built there.
			initView();
			initData();
		}
	}

	/**
	 * Maps dataType 1 to 5 onto tab index 0 to 4, and anything else onto 0. The tabs are added in
	 * the order tab1, tab2, tab4, tab5, tab3, and onTabChanged sets dataType 1, 2, 3, 4, 5 for
	 * those same tabs, so the index is always dataType minus one. For example, dataType 4 gives
	 * index 3, which is tab5 (leave/overtime).
	 */
	private int getCurrntTab() {
		int type = dataType;
		switch (type) {
		case 1:
			return 0;
		case 2:
			return 1;
		case 3:
			return 2;
		case 4:
			return 3;
		case 5:
			return 4;
		}
		return 0;
	}

	/**
	 * date, signId, signGroupId and type come from the intent and are sent as query parameters
	 * with the requests. type also chooses the header titles and the signGroupType extra.
	 */
	private String date;
	private String signId;
	private String signGroupId;
	private int type = 0;
	/**
	 * Starts as the intent's "dataType" extra and is rewritten by onTabChanged to match the
	 * selected tab.
	 */
	private int dataType;

	private WrapScrollViewListView listView1;
	private WrapScrollViewListView listView2;
	private WrapScrollViewListView listView3;
	private WrapScrollViewListView listView4;

	private WrapScrollViewListView listView5;
	/**
	 * Backing lists, created in initData. Each response handler changes its list in place and then
	 * calls notifyDataSetChanged on the adapter built from it. Lists 3 and 5 hold SignUser rows;
	 * the others hold SignRecord rows.
	 */
	private List<SignRecord> mDatas1;
	private List<SignRecord> mDatas2;
	private List<SignUser> mDatas3;
	private List<SignRecord> mDatas4;
	private List<SignUser> mDatas5;
	private NewSignInBoundAdapter adapter1;
	private NewSignOutBoundAdapter adapter2;
	private NewUnSignAdapter adapter3;
	private NewOutSideSignAdapter adapter4;

	private NewLeaveOverTimeSignAdapter adapter5;
	private TabHost tabHost;

	private TextView tabButton1;
	private TextView tabButton2;
	private TextView tabButton3;
	private TextView tabButton4;
	private TextView tabButton5;
	/**
	 * Badge on the leave/overtime tab. getLeaveOverTimeCount shows or hides it, and selecting that
	 * tab hides it.
	 */
	private TextView tabButton5Count;

	/**
	 * 初始化
	 */
	private void initData() {
		checkinId = getIntent().getStringExtra("checkinId");
		LogForYJP.i(TAG, "获取到的checkinId：" + checkinId);
		// The lists are created before the adapters because each adapter is constructed with its
		// list.
		mDatas1 = new ArrayList<SignRecord>();
		mDatas2 = new ArrayList<SignRecord>();
		mDatas3 = new ArrayList<SignUser>();
		mDatas4 = new ArrayList<SignRecord>();
		mDatas5 = new ArrayList<SignUser>();
		// Adapters 1 and 2 also receive sign, which is null when the "sign" extra was absent.
		adapter1 = new NewSignInBoundAdapter(this,sign, mDatas1);
		adapter2 = new NewSignOutBoundAdapter(this,sign, mDatas2);
		adapter3 = new NewUnSignAdapter(this, mDatas3);
		adapter4 = new NewOutSideSignAdapter(this, mDatas4);
		adapter5 = new NewLeaveOverTimeSignAdapter(this, mDatas5);
		listView1.setAdapter(adapter1);
		listView2.setAdapter(adapter2);
		listView3.setAdapter(adapter3);
		listView4.setAdapter(adapter4);
		listView5.setAdapter(adapter5);

		// Replaces the no-op listener that initView set on this list. The row's adapter item is
		// cast to CheckInUser, and the map is centred on it only when the longitude is nonzero; a
		// longitude of 0 is treated as having no location.
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CheckInUser item = (CheckInUser) parent
						.getItemAtPosition(position);
				if (null != item && item.getLongitude() != 0) {
					mapUtil.moveToCenter(new LatLng(item.getLatitude(), item
							.getLongitude()));
				}
			}
		});
		// Same map-centring behaviour for the out-of-range list, also replacing initView's no-op
		// listener.
		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CheckInUser item = (CheckInUser) parent
						.getItemAtPosition(position);
				if (null != item && item.getLongitude() != 0) {
					mapUtil.moveToCenter(new LatLng(item.getLatitude(), item
							.getLongitude()));
				}
			}
		});
		// The requests are started in this order but can complete in any order. Each one touches
		// only its own list and tab label, except that three of them share the counters and map
		// through showCountAndUsers.
		getInBoundData();
		getOutBoundData();
		getUnSignData();
		getOutSideSignData();
		getLeaveOverTimeSignData();
		getLeaveOverTimeCount();
	}

	private TextView mTvInvalidCheckinCount;
	private TextView mTvValidCheckinCount;
	private TextView mTvUnCheckinCount;
	private TextView tv_outsidecount;
	private TextView tv_leave_overtime;
	private Sign sign;
	private TextView mTvName;
	private TextView mTvDescription;
	private MapUtil mapUtil;

	/**
	 * Looks up the header views, builds the map and the five tab indicators, sets up the TabHost
	 * with its change listener, finds the list views and attaches their click listeners, and
	 * finally fills the header from sign and type.
	 */
	private void initView() {
		mTvLookDetail = (TextView) findViewById(R.id.tv_activity_sign_look_detail);
		mTvLookDetail.setOnClickListener(this);
		mTvInvalidCheckinCount = (TextView) findViewById(R.id.tv_invalidcheckincount);
		mTvValidCheckinCount = (TextView) findViewById(R.id.tv_validcheckincount);
		mTvUnCheckinCount = (TextView) findViewById(R.id.tv_uncheckincount);
		tv_outsidecount = (TextView) findViewById(R.id.tv_outsidecount);
		tv_leave_overtime = (TextView) findViewById(R.id.tv_leave_overtime);
		mTvName = (TextView) findViewById(R.id.tv_activity_signdetail_name);
		mTvDescription = (TextView) findViewById(R.id.tv_activity_signdetail_description);
		mMapView = (MapView) findViewById(R.id.map_activity_sign);
		mapUtil = new MapUtil(this, mMapView,18);
		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		// Keep the scroll view from stealing touch events while the map is dragged
		mMapView.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					scrollView.requestDisallowInterceptTouchEvent(false);
				} else {
					scrollView.requestDisallowInterceptTouchEvent(true);
				}
				// Returning false leaves the event for the map to handle; the listener only
				// toggles whether the scroll view may intercept.
				return false;
			}
		});
		// Each indicator is inflated from the same layout, which provides a label and a bottom
		// line. The line views are final so that onTabChanged can restyle them.
		RelativeLayout v1 = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.paper_tab_layout, null);
		tabButton1 = (TextView) v1.findViewById(R.id.tv_tab_1);
		final TextView tabLine1 = (TextView) v1
				.findViewById(R.id.tv_tab_bottom_text);
		tabButton1.setTextSize(12);
		tabButton1.setText("范围内签到");
		RelativeLayout v2 = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.paper_tab_layout, null);
		tabButton2 = (TextView) v2.findViewById(R.id.tv_tab_1);
		final TextView tabLine2 = (TextView) v2
				.findViewById(R.id.tv_tab_bottom_text);
		tabButton2.setTextSize(12);
		tabButton2.setText("范围外签到");
		RelativeLayout v3 = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.paper_tab_layout, null);
		tabButton3 = (TextView) v3.findViewById(R.id.tv_tab_1);
		final TextView tabLine3 = (TextView) v3
				.findViewById(R.id.tv_tab_bottom_text);
		tabButton3.setTextSize(12);
		tabButton3.setText("未签到");
		RelativeLayout v4 = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.paper_tab_layout, null);
		tabButton4 = (TextView) v4.findViewById(R.id.tv_tab_1);
		final TextView tabLine4 = (TextView) v4
				.findViewById(R.id.tv_tab_bottom_text);
		tabButton4.setTextSize(12);
		tabButton4.setText("外出办公");

		RelativeLayout v5 = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.paper_tab_layout, null);
		tabButton5 = (TextView) v5.findViewById(R.id.tv_tab_1);
		tabButton5Count = (TextView) v5.findViewById(R.id.quanzi_noread_text);
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
				dp2px(10), dp2px(10));
		p.addRule(RelativeLayout.RIGHT_OF, R.id.tv_tab_1);
		p.setMargins(0, dp2px(2), 0, 0);
		tabButton5Count.setLayoutParams(p);

		final TextView tabLine5 = (TextView) v5
				.findViewById(R.id.tv_tab_bottom_text);
		tabButton5.setTextSize(12);
		tabButton5.setText("请假/加班");
		// Tabs 2 to 5 are dimmed up front because the change listener is attached only after
		// addTab has already selected index 0, so that first selection never reaches the listener.
		tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton2.setTextColor(Color.parseColor("#80ffffff"));
		tabLine3.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton3.setTextColor(Color.parseColor("#80ffffff"));
		tabLine4.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton4.setTextColor(Color.parseColor("#80ffffff"));
		tabLine5.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton5.setTextColor(Color.parseColor("#80ffffff"));
		tabHost = (TabHost) findViewById(R.id.tabhost);
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(v1)
				.setContent(R.id.linear1));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(v2)
				.setContent(R.id.linear2));
		tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator(v4)
				.setContent(R.id.linear4));
		tabHost.addTab(tabHost.newTabSpec("tab5").setIndicator(v5)
				.setContent(R.id.linear5));
		// The not-signed tab is added last. This gives the index order tab1, tab2, tab4, tab5,
		// tab3, which getCurrntTab and the badge check rely on.
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator(v3)
				.setContent(R.id.linear3));
		// On each change, a scroll to the top is scheduled after 500 ms, dataType is set, and all
		// five indicators are restyled. The selected tab gets opaque white text and the #fada77
		// line. The others get half-transparent white text (alpha 0x80) and a transparent line.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				tabHost.postDelayed(new Runnable() {
					@Override
					public void run() {
						scrollView.smoothScrollTo(0, 0);
					}
				}, 500);
				if (tabId.equals("tab1")) {
					dataType = 1;
					tabButton1.setTextColor(Color.parseColor("#ffffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
					tabButton2.setTextColor(Color.parseColor("#80ffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton3.setTextColor(Color.parseColor("#80ffffff"));
					tabLine3.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton4.setTextColor(Color.parseColor("#80ffffff"));
					tabLine4.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton5.setTextColor(Color.parseColor("#80ffffff"));
					tabLine5.setBackgroundColor(Color.parseColor("#00000000"));
				} else if (tabId.equals("tab2")) {
					dataType = 2;
					tabButton1.setTextColor(Color.parseColor("#80ffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton2.setTextColor(Color.parseColor("#ffffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
					tabButton3.setTextColor(Color.parseColor("#80ffffff"));
					tabLine3.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton4.setTextColor(Color.parseColor("#80ffffff"));
					tabLine4.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton5.setTextColor(Color.parseColor("#80ffffff"));
					tabLine5.setBackgroundColor(Color.parseColor("#00000000"));
				} else if (tabId.equals("tab3")) {
					// tab3 maps to dataType 5 because it sits at index 4.
					dataType = 5;
					tabButton1.setTextColor(Color.parseColor("#80ffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton2.setTextColor(Color.parseColor("#80ffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton3.setTextColor(Color.parseColor("#ffffffff"));
					tabLine3.setBackgroundColor(Color.parseColor("#fada77"));
					tabButton4.setTextColor(Color.parseColor("#80ffffff"));
					tabLine4.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton5.setTextColor(Color.parseColor("#80ffffff"));
					tabLine5.setBackgroundColor(Color.parseColor("#00000000"));
				} else if (tabId.equals("tab4")) {
					dataType = 3;
					tabButton1.setTextColor(Color.parseColor("#80ffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton2.setTextColor(Color.parseColor("#80ffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton3.setTextColor(Color.parseColor("#80ffffff"));
					tabLine3.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton4.setTextColor(Color.parseColor("#ffffffff"));
					tabLine4.setBackgroundColor(Color.parseColor("#fada77"));
					tabButton5.setTextColor(Color.parseColor("#80ffffff"));
					tabLine5.setBackgroundColor(Color.parseColor("#00000000"));
				} else if (tabId.equals("tab5")) {
					dataType = 4;
					// Opening the leave/overtime tab hides its badge.
					tabButton5Count.setVisibility(View.GONE);
					tabButton1.setTextColor(Color.parseColor("#80ffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton2.setTextColor(Color.parseColor("#80ffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton3.setTextColor(Color.parseColor("#80ffffff"));
					tabLine3.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton4.setTextColor(Color.parseColor("#80ffffff"));
					tabLine4.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton5.setTextColor(Color.parseColor("#ffffffff"));
					tabLine5.setBackgroundColor(Color.parseColor("#fada77"));
				}
			}
		});
		// Selects the tab from the intent's dataType. For index 0, TabHost ignores re-selecting
		// the current tab, so no change event fires and the styling set above stays as it is.
		tabHost.setCurrentTab(getCurrntTab());
		tabHost.setup();
		// The list views are looked up only at this point, which is another reason initData must
		// follow initView.
		listView1 = (WrapScrollViewListView) findViewById(R.id.listView1);
		listView2 = (WrapScrollViewListView) findViewById(R.id.listView2);
		listView3 = (WrapScrollViewListView) findViewById(R.id.listView3);
		listView4 = (WrapScrollViewListView) findViewById(R.id.listView4);
		listView5 = (WrapScrollViewListView) findViewById(R.id.listView5);
		// Lists 1 to 3 get listeners that do nothing here; initData later replaces the listeners
		// of lists 1 and 2.
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		listView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The click position is used directly as an index into mDatas4, so rows must map
				// one-to-one onto that list.
				SignRecord signRecord = mDatas4.get(position);
				Intent intent = new Intent(NewSignDetailChildActivity.this,
						NewOutSideWorkActivity.class);
				intent.putExtra("checkinId", checkinId);
				intent.putExtra("signGroupId", signRecord.getSignGroupId());
				// signGroupType is 0 when type is 1 and 1 for any other type, including the
				// default 0.
				intent.putExtra("signGroupType", type == 1 ? 0 : 1);
				intent.putExtra("isOpen", 0);
				// Coordinates are sent only when a sign was passed to this screen.
				if (sign != null) {
					intent.putExtra("codes", (Serializable) sign.getCoordinates());
				}
				intent.putExtra("showBottom", false);
				if (signRecord != null) {
					intent.putExtra("batchId", signRecord.getBatchId());
					intent.putExtra("userId", signRecord.getUserId());
					// The user name comes from the record itself. If that is empty, it falls back
					// to the nested SignUser's name, and if both are empty no "userName" extra is
					// sent.
					if (TextUtils.isEmpty(signRecord.getName())) {
						SignUser signUser = signRecord.getSignUser();
						if (signUser != null) {
							if (!TextUtils.isEmpty(signUser.getName())) {
								intent.putExtra("userName", signUser.getName());
							}
						}
					} else {
						intent.putExtra("userName", signRecord.getName());
					}
				}
				startActivity(intent);
			}
		});
		listView5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Opening the approval screen requires both a leaveOvertime entry and a current
				// approver. The approver's id and status are passed on; otherwise a toast is shown
				// instead.
				SignUser signUser = mDatas5.get(position);
				if (signUser.getLeaveOvertime() != null
						&& signUser.getLeaveOvertime().getCurrentApprover() != null) {
					Intent intent = new Intent(NewSignDetailChildActivity.this,
							WhoNewSignLeaveOverTimeActivity.class);
					intent.putExtra("userName", signUser.getName());
					intent.putExtra("readState", signUser.getLeaveOvertime()
							.getCurrentApproverStatus());
					intent.putExtra("id", signUser.getLeaveOvertime()
							.getCurrentApprover().getId());
					startActivity(intent);
				} else {
					showCustomToast("无权操作");
				}
			}
		});
		// Runs last because it draws the rule polygon with mapUtil, which is created above.
		setDataToView();

		findViewById(R.id.tv_activity_sign_title2).setOnClickListener(this);
	}

	/**
	 * With no sign, the name and description are cleared. Otherwise the title and the small label
	 * follow type: type 1 gives the clock-in title and a green "签到" label, and type 2 gives the
	 * clock-out title and an orange "签退" label. The polygon is drawn only when the coordinate list
	 * is non-empty.
	 */
	private void setDataToView() {
		if (sign != null) {
			if (type == 1) {
				mTvName.setText("上班签到");
			} else {
				mTvName.setText("下班签退");
			}
			mTvDescription.setText("");
			if (sign != null) {
				if (sign.getCoordinates() != null
						&& sign.getCoordinates().size() > 0) {
					mapUtil.drawPolygon(sign.getCoordinates());
				}
			}
			if (type == 2) {
				setTextMsg(R.id.tv_activity_signdetail_name2, "签退");
				findViewById(R.id.tv_activity_signdetail_name2)
						.setBackgroundResource(R.drawable.text_bg_orange_all);
			} else {
				setTextMsg(R.id.tv_activity_signdetail_name2, "签到");
				findViewById(R.id.tv_activity_signdetail_name2)
						.setBackgroundResource(R.drawable.text_bg_green_all);
			}
		} else {
			mTvName.setText("");
			mTvDescription.setText("");
		}
	}

	/**
	 * Summary counters. Every showCountAndUsers call overwrites all five, so the response that
	 * arrives last decides what is shown.
	 */
	private int invalidCheckinCount;
	private int validCheckinCount;
	private int unCheckinCount;
	private int outSideCheckInCount;
	private int leaveOvertimeCount;

	/**
	 * Called by the in-range, out-of-range and outside-work handlers with their parsed NewSignVo.
	 * It copies the five counts into the header and turns each record into a CheckInUser map
	 * marker.
	 */
	private void showCountAndUsers(NewSignVo signVo) {
		invalidCheckinCount = signVo.getInvalid();
		validCheckinCount = signVo.getValid();
		unCheckinCount = signVo.getUnsigned();
		outSideCheckInCount = signVo.getGoout();
		leaveOvertimeCount = signVo.getLeaveAndOvertime();
		mTvInvalidCheckinCount.setText(invalidCheckinCount + "");
		mTvValidCheckinCount.setText(validCheckinCount + "");
		mTvUnCheckinCount.setText(unCheckinCount + "");
		tv_outsidecount.setText(outSideCheckInCount + "");
		tv_leave_overtime.setText(leaveOvertimeCount + "");
		// A null or empty list leaves the markers and the map centre untouched; the size check
		// also guarantees that get(0) below has an element.
		if (signVo.getList() != null && signVo.getList().size() > 0) {
			List<CheckInUser> checkInUsers = new ArrayList<CheckInUser>();
			for (SignRecord record : signVo.getList()) {
				CheckInUser checkInUser = new CheckInUser();
				// A null portrait or address is stored as an empty string.
				checkInUser
						.setSmallPortrait(record.getPortrait() == null ? ""
								: record.getPortrait());
				checkInUser.setLatitude(record.getLatitude());
				checkInUser.setLongitude(record.getLongitude());
				checkInUser
						.setAddress(record.getAddress() == null ? ""
								: record.getAddress());
				checkInUsers.add(checkInUser);
			}
			mapUtil.addOverlayByCheckUsers(checkInUsers);
			// The map is centred on the first record of the list that was just received.
			mapUtil.moveToCenter(new LatLng(checkInUsers.get(0).getLatitude(), checkInUsers.get(0).getLongitude()));
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		view.getId();
	}

	private MapView mMapView;
	private TextView mTvLookDetail;

	// 外出办公签到
	private void getOutSideSignData() {
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		requestParams.addQueryStringParameter("date", date);
		requestParams.addQueryStringParameter("signId", signId);
		requestParams.addQueryStringParameter("signGroupId", signGroupId);
		requestParams.addQueryStringParameter("type", type + "");
		// A char plus "" gives the one-character string "3", the outside-work data type.
		requestParams.addQueryStringParameter("dataType", '3' + "");
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET,
				Config.GET_SIGN_DETAIL_BY_TYPE, requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Logs.log("外出签到：" + responseInfo.result);
						try {
							JSONObject jso = new JSONObject(
									responseInfo.result);
							// A non-200 code is ignored here without a toast. A missing "code" key
							// throws and is caught below.
							if (jso.getInt("code") == 200) {
								NewSignVo signVo = JSONBuilder.getBuilder().jsonToObject(jso.optString("body"), NewSignVo.class);
								showCountAndUsers(signVo);
								List<SignRecord> signRecords = signVo.getList();
								// An empty list leaves mDatas4 as it was, but the tab label is
								// still rewritten with the current size.
								if (signRecords.size() == 0) {

									if (mDatas4.size() == 0) {
									} else {
									}
								} else {
									// Rows are appended without clearing the list, which relies on
									// this request running once per instance.
									mDatas4.addAll(signRecords);
									adapter4.notifyDataSetChanged();
									scrollToTop();
								}
								// The label shows the row count on a second line; for example, 3
								// rows give "外出办公" followed by "(3)".
								tabButton4.setText("外出办公\n(" + mDatas4.size() + ")");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// A network failure leaves this list and its label unchanged.
					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	// 获取用户请假加班列表
	private void getLeaveOverTimeSignData() {
		// Unlike the sign-detail requests, this one also sends the current user's id, sends no
		// dataType and uses its own endpoint. It is called from initData and again by the
		// broadcast receiver.
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		requestParams.addQueryStringParameter("userId",
				AppConstants.USERINFO.getId());
		requestParams.addQueryStringParameter("date", date);
		requestParams.addQueryStringParameter("signId", signId);
		requestParams.addQueryStringParameter("signGroupId", signGroupId);
		requestParams.addQueryStringParameter("type", type + "");
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET,
				Config.GET_LEAVE_OVERTIME_LIST, requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Logs.log("请加加班签到：" + responseInfo.result);
						try {
							JSONObject jso = new JSONObject(
									responseInfo.result);
							if (jso.getInt("code") == 200) {
								// The body is parsed directly as an array of SignUser.
								List<SignUser> signRecords = JSONBuilder.getBuilder().jsonToObjects(jso.optString("body"), SignUser.class);
								if (signRecords.size() == 0) {

									if (mDatas5.size() == 0) {
									} else {
									}
								} else {
									// The list is cleared before adding because the receiver can
									// repeat this request; without the clear, each broadcast would
									// duplicate the rows.
									mDatas5.clear();
									mDatas5.addAll(signRecords);
									adapter5.notifyDataSetChanged();
									scrollToTop();
								}
								tabButton5.setText("请假/加班\n(" + mDatas5.size() + ")");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	// 请假/加班标记：数量大于0且未停留在该页签时显示
	private void getLeaveOverTimeCount() {

		// When the stored token id is empty, the request sends "1" in its place.
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("tokenId",
				TextUtils.isEmpty(AppConstants.TOKENINFO.getTokenId()) ? "1"
						: AppConstants.TOKENINFO.getTokenId());
		requestParams.addQueryStringParameter("userId",
				AppConstants.USERINFO.getId());
		requestParams.addQueryStringParameter("signId", signId);
		requestParams.addQueryStringParameter("signGroupId", signGroupId);
		requestParams.addQueryStringParameter("type", type + "");
		requestParams.addQueryStringParameter("date", date);
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// Setting the xUtils default GET cache expiry to zero keeps this count from being answered
		// by an earlier cached response.
		httpUtils.configDefaultHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.GET,
				Config.GET_CHECKIN_LEAVE_OVERTIME_COUNT_NEW,
				requestParams, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						String result = responseInfo.result;
						JSONObject jso;
						try {
							jso = new JSONObject(result);
							if (jso.getInt("code") == 200) {

								if (jso.has("body")) {
									// For example, a body of 2 shows the badge while the tab at
									// index 0 is open and hides it at index 3. A non-numeric body
									// throws and is caught, leaving the badge as it was.
									int k = jso.getInt("body");
									// "tab5" (leave/overtime) is the fourth tab, index 3
									if (k <= 0
											|| tabHost.getCurrentTab() == 3) {
										tabButton5Count
												.setVisibility(View.GONE);
									} else {
										tabButton5Count
												.setVisibility(View.VISIBLE);
									}

								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}

	// 范围外签到
	private void getOutBoundData() {
		// Out-of-range sign-ins use the same endpoint as the in-range and outside-work requests,
		// with dataType "2".
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		requestParams.addQueryStringParameter("date", date);
		requestParams.addQueryStringParameter("signId", signId);
		requestParams.addQueryStringParameter("signGroupId", signGroupId);
		requestParams.addQueryStringParameter("type", type + "");
		requestParams.addQueryStringParameter("dataType", '2' + "");
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET,
				Config.GET_SIGN_DETAIL_BY_TYPE, requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Logs.log("范围外签到：" + responseInfo.result);
						try {
							JSONObject jso = new JSONObject(
									responseInfo.result);
							if (jso.getInt("code") == 200) {
								NewSignVo signVo = JSONBuilder.getBuilder().jsonToObject(jso.optString("body"), NewSignVo.class);
								showCountAndUsers(signVo);
								List<SignRecord> signRecords = signVo.getList();
								if (signRecords.size() == 0) {
									if (mDatas2.size() == 0) {
									} else {
									}
								} else {
									// Appended without clearing, like the other single-run lists.
									mDatas2.addAll(signRecords);
									adapter2.notifyDataSetChanged();
									scrollToTop();
								}
								tabButton2.setText("范围外签到\n(" + mDatas2.size() + ")");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	// 范围内签到
	private void getInBoundData() {
		// In-range sign-ins use dataType "1". This is the only sign-detail handler that also
		// requires a "body" key and shows a toast otherwise.
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		requestParams.addQueryStringParameter("date", date);
		requestParams.addQueryStringParameter("signId", signId);
		requestParams.addQueryStringParameter("signGroupId", signGroupId);
		requestParams.addQueryStringParameter("type", type + "");
		requestParams.addQueryStringParameter("dataType", '1' + "");
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET,
				Config.GET_SIGN_DETAIL_BY_TYPE, requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Logs.log("范围内签到：" + responseInfo.result);
						try {
							JSONObject jso = new JSONObject(
									responseInfo.result);
							if (jso.getInt("code") == 200 && jso.has("body")) {
								NewSignVo signVo = JSONBuilder
										.getBuilder()
										.jsonToObject(
												jso.optString("body"),
												NewSignVo.class);
								showCountAndUsers(signVo);
								List<SignRecord> checkInUsers = signVo
										.getList();
								LogForYJP.i(
										"checkInUsers.size()",
										checkInUsers.size() + "");
								if (checkInUsers.size() == 0) {
									if (mDatas1.size() == 0) {
									} else {
									}
								} else {
									mDatas1.addAll(checkInUsers);
									adapter1.notifyDataSetChanged();
									scrollToTop();
								}
								tabButton1.setText("范围内签到\n("
										+ mDatas1.size() + ")");
							} else {
								// The toast joins the code and message; for example, code 500 with
								// message "error" shows "500 error". A 200 response without a body
								// also reaches this branch.
								showCustomToast(jso.optInt("code") + " "
										+ jso.optString("message"));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	/**
	 * Not-signed users come from their own endpoint, with no dataType. The body is a plain array
	 * of SignUser, so this handler does not call showCountAndUsers.
	 */
	private void getUnSignData() {

		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("tokenId",
				AppConstants.TOKENINFO.getTokenId());
		requestParams.addQueryStringParameter("date", date);
		requestParams.addQueryStringParameter("signId", signId);
		requestParams.addQueryStringParameter("signGroupId", signGroupId);
		requestParams.addQueryStringParameter("type", type + "");
		HttpUtils http = HttpTools.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET,
				Config.GET_UNSIGN_DETAIL_BY_TYPE, requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogForYJP.i("未签到数据", responseInfo.result);
						try {
							JSONObject jso = new JSONObject(
									responseInfo.result);
							if (jso.getInt("code") == 200) {
								// getJSONArray throws if "body" is missing or is not an array; the
								// catch below then leaves the list and label unchanged.
								JSONArray array = jso.getJSONArray("body");
								List<SignUser> signUsers = JSONBuilder
										.getBuilder().jsonToObjects(
												array.toString(),
												SignUser.class);
								LogForYJP.i("checkInUsers.size()",
										signUsers.size() + "");
								if (signUsers == null || signUsers.size() == 0) {
									if (mDatas3.size() == 0) {
									} else {
									}
								} else {
									mDatas3.addAll(signUsers);
									adapter3.notifyDataSetChanged();
									scrollToTop();
								}
								tabButton3.setText("未签到\n(" + mDatas3.size() + ")");
							} else {
								showCustomToast(jso.optInt("code") + " "
										+ jso.optString("message"));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	/**
	 * Each non-empty response schedules its own scroll, 500 ms later, through the TabHost's
	 * handler. The null check covers the case where the views have not been looked up yet.
	 */
	private void scrollToTop() {
		if (tabHost != null && scrollView != null) {
			tabHost.postDelayed(new Runnable() {
				@Override
				public void run() {
					scrollView.smoothScrollTo(0, 0);
				}
			}, 500);
		}
	};

	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		// This action string must match the one used by senders elsewhere in the app.
		filter.addAction("com.brabeno.app.update.leaveovertime");
		registerReceiver(receiver, filter);
	}

	private BroadcastReceiver receiver = new FileTypeUpdateReceiver();

	/**
	 * Re-fetches only the leave/overtime list; the badge count is not requested again.
	 */
	class FileTypeUpdateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.brabeno.app.update.leaveovertime")) {
				getLeaveOverTimeSignData();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver registered in onCreate, so no broadcast reaches a destroyed
		// activity.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
