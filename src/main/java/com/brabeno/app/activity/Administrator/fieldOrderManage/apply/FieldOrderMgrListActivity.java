/*
 * Shows an administrator's venue-order applications in four tabs, each a pull-to-refresh list
 * backed by status 0 to 3 of one GET endpoint. initViews binds the views, builds the TabHost and
 * gives every tab its own list, adapter and page counter. The tab field records the active tab and
 * decides both what getData requests and where the reply is stored. Refresh resets the active tab
 * to page 1 and replaces its rows, load-more advances the page and appends, and restorePage rolls
 * back a page whose request failed. Optional start time, end time and purpose filters from the
 * search bar go into every request.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.apply;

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
import android.widget.ImageView;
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
import com.brabeno.app.activity.Administrator.fieldOrderManage.FieldApplicationActivity;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.BookDateList;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.Venue;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.VenueBookedInfo;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.VenueBookingRecord;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.VenueOpeningTimes;
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.VenuePurpose;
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

public class FieldOrderMgrListActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener{

	/**
	 * When set true, the next onResume clears it and reloads page 1 of the active tab once.
	 */
	public static boolean isNeedRefresh = false;
	@Bind(R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.txt_title_layout)
	LinearLayout txtTitleLayout;
	@Bind(R.id.menu_search)
	ImageView menuSearch;
	@Bind(R.id.rl_title)
	RelativeLayout rlTitle;
	@Bind(R.id.tv_start_time)
	TextView tvStartTime;
	@Bind(R.id.tv_end_time)
	TextView tvEndTime;
	@Bind(R.id.tv_search_field_type)
	TextView tvSearchFieldType;
	@Bind(R.id.btn_do_search)
	TextView btnDoSearch;
	@Bind(R.id.search_layout)
	LinearLayout searchLayout;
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
	@Bind(android.R.id.tabs)
	TabWidget tabs;
	@Bind(R.id.listView1)
	XSwipeMenuListView listView1;
	@Bind(R.id.listView2)
	XSwipeMenuListView listView2;
	@Bind(R.id.listView3)
	XSwipeMenuListView listView3;
	@Bind(R.id.listView4)
	XSwipeMenuListView listView4;
	@Bind(android.R.id.tabcontent)
	FrameLayout tabcontent;
	@Bind(R.id.tabhost)
	TabHost tabHost;

	/**
	 * Request codes told apart in onActivityResult: one for the purpose picker and one for the
	 * detail screen.
	 */
	private final int REQUEST_SELECT_VENUE_TYPE = 1300;
	private final int REQUEST_SEE_DETAIL = 999;


	/**
	 * Active tab, 1 to 4, while the arrays below are 0-based, so tab n uses index n - 1.
	 * onTabChanged sets it, and getData, onRefresh and onLoadMore read it.
	 */
	private int tab = 1;

	/**
	 * Per-tab paging: curPage is the last page requested and totalPage the count from the last
	 * successful reply. Both start at 1 in initViews, so load-more is refused until a reply
	 * reports more than one page.
	 */
	private int[] curPage = new int[4];
	private int[] totalPage = new int[4];

	/**
	 * Each list is held by its adapter by reference, so onSuccess changes the list and then
	 * notifies that adapter.
	 */
	private List<VenueBookedInfo> dataList1 = new ArrayList<VenueBookedInfo>();
	private List<VenueBookedInfo> dataList2 = new ArrayList<VenueBookedInfo>();
	private List<VenueBookedInfo> dataList3 = new ArrayList<VenueBookedInfo>();
	private List<VenueBookedInfo> dataList4 = new ArrayList<VenueBookedInfo>();

	private ApplyListAdapter adapter1;
	private ApplyListAdapter adapter2;
	private ApplyListAdapter adapter3;
	private ApplyListAdapter adapter4;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_field_order_mgr_list);
		initViews();
		getData();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The flag is cleared before refreshing so one setting causes exactly one reload.
		if (isNeedRefresh) {
			isNeedRefresh = false;
			onRefresh();
		}
	}

	private void initViews(){

		// Must run first: every bound field used below is null until this call.
		ButterKnife.bind(this);

		for (int i = 0; i < curPage.length; i++) {
			curPage[i] = 1;
			totalPage[i] = 1;
		}

		tvTab1.setOnClickListener(new MyOnClickListener(0));
		tvTab2.setOnClickListener(new MyOnClickListener(1));
		tvTab3.setOnClickListener(new MyOnClickListener(2));
		tvTab4.setOnClickListener(new MyOnClickListener(3));

		// setCompoundDrawables draws only within the drawable's bounds, so they are set once to
		// its minimum size. The same instance is then moved between the tab buttons as their
		// bottom drawable.
		Drawable drawable = getResources().getDrawable(R.drawable.tab_base_blue);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());

		tabHost = (TabHost) findViewById(R.id.tabhost);
		// setup is required before addTab for a TabHost taken from the layout. Each tab's content
		// is one of the four list views, and the four Buttons switch tabs through
		// MyOnClickListener.
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.listView1));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.listView2));
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("3").setContent(R.id.listView3));
		tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator("4").setContent(R.id.listView4));
		// On each switch, the chosen button gets the first colour and the drawable, and the others
		// get the plain colour and no drawable. tab is then updated, and onRefresh reloads page 1
		// of the tab now shown, replacing its rows. The ids compared here are the tags given in
		// newTabSpec above.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				if (tabId.equals("tab1")) {
					tvTab1.setTextColor(Color.parseColor("#5599e5"));
					tvTab2.setTextColor(Color.parseColor("#666666"));
					tvTab3.setTextColor(Color.parseColor("#666666"));
					tvTab4.setTextColor(Color.parseColor("#666666"));

					tvTab1.setCompoundDrawables(null, null, null, drawable);
					tvTab2.setCompoundDrawables(null, null, null, null);
					tvTab3.setCompoundDrawables(null, null, null, null);
					tvTab4.setCompoundDrawables(null, null, null, null);
					tab = 1;
				} else if (tabId.equals("tab2")) {
					tvTab1.setTextColor(Color.parseColor("#666666"));
					tvTab2.setTextColor(Color.parseColor("#5599e5"));
					tvTab3.setTextColor(Color.parseColor("#666666"));
					tvTab4.setTextColor(Color.parseColor("#666666"));

					tvTab1.setCompoundDrawables(null, null, null, null);
					tvTab2.setCompoundDrawables(null, null, null, drawable);
					tvTab3.setCompoundDrawables(null, null, null, null);
					tvTab4.setCompoundDrawables(null, null, null, null);
					tab = 2;
				} else if (tabId.equals("tab3")) {
					tvTab1.setTextColor(Color.parseColor("#666666"));
					tvTab2.setTextColor(Color.parseColor("#666666"));
					tvTab3.setTextColor(Color.parseColor("#5599e5"));
					tvTab4.setTextColor(Color.parseColor("#666666"));

					tvTab1.setCompoundDrawables(null, null, null, null);
					tvTab2.setCompoundDrawables(null, null, null, null);
					tvTab3.setCompoundDrawables(null, null, null, drawable);
					tvTab4.setCompoundDrawables(null, null, null, null);
					tab = 3;
				} else if (tabId.equals("tab4")) {
					tvTab1.setTextColor(Color.parseColor("#666666"));
					tvTab2.setTextColor(Color.parseColor("#666666"));
					tvTab3.setTextColor(Color.parseColor("#666666"));
					tvTab4.setTextColor(Color.parseColor("#5599e5"));

					tvTab1.setCompoundDrawables(null, null, null, null);
					tvTab2.setCompoundDrawables(null, null, null, null);
					tvTab2.setCompoundDrawables(null, null, null, null);
					tvTab3.setCompoundDrawables(null, null, null, null);
					tvTab4.setCompoundDrawables(null, null, null, drawable);
					tab = 4;
				}

				onRefresh();
			}
		});

		// The adapters wrap the data lists themselves, not copies.
		adapter1 = new ApplyListAdapter(context, dataList1);
		adapter2 = new ApplyListAdapter(context, dataList2);
		adapter3 = new ApplyListAdapter(context, dataList3);
		adapter4 = new ApplyListAdapter(context, dataList4);

		listView1.setAdapter(adapter1);
		listView2.setAdapter(adapter2);
		listView3.setAdapter(adapter3);
		listView4.setAdapter(adapter4);

		// All four lists report pull-to-refresh and load-more to this activity. onRefresh and
		// onLoadMore act on the active tab, not on the list that fired.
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

		// Opens the detail screen for the tapped row under REQUEST_SEE_DETAIL. A RESULT_OK return
		// refreshes the active tab in onActivityResult. The item is read through the list view
		// rather than from dataList1.
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VenueBookedInfo item = (VenueBookedInfo) parent.getItemAtPosition(position);
				startActivityForResult(new Intent(context, FieldOrderDetailActivity.class)
						.putExtra("infoItem", item), REQUEST_SEE_DETAIL);
			}
		});

		// Same handling as the first list, for the second tab's rows.
		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VenueBookedInfo item = (VenueBookedInfo) parent.getItemAtPosition(position);
				startActivityForResult(new Intent(context, FieldOrderDetailActivity.class)
						.putExtra("infoItem", item), REQUEST_SEE_DETAIL);
			}
		});

		listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VenueBookedInfo item = (VenueBookedInfo) parent.getItemAtPosition(position);
				startActivityForResult(new Intent(context, FieldOrderDetailActivity.class)
						.putExtra("infoItem", item), REQUEST_SEE_DETAIL);
			}
		});

		listView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VenueBookedInfo item = (VenueBookedInfo) parent.getItemAtPosition(position);
				startActivityForResult(new Intent(context, FieldOrderDetailActivity.class)
						.putExtra("infoItem", item), REQUEST_SEE_DETAIL);
			}
		});
		// tab is set explicitly so the getData call below requests status 0 whether or not a
		// tab-change callback fires.
		tabHost.setCurrentTab(0);
		tab = 1;
		getData();
	}

	/**
	 * Builds the query for the active tab and sends it. Without network only a toast appears and
	 * no progress is shown. Each reply path below calls stopProcess, so every showProcess is
	 * matched.
	 */
	private void getData(){

        if (NetworkState.hasInternet(this)) {
            showProcess();
            HttpUtils httpUtils = HttpTools.getHttpUtils();
            // A cache expiry of 0 keeps xUtils from answering this GET from its cache, so each
            // call reaches the server. The socket timeout is 40 seconds.
            httpUtils.configCurrentHttpCacheExpiry(0);
            httpUtils.configSoTimeout(40000);

            RequestParams params = HttpTools.getRequestParams();
            params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                    .getTokenId());
            params.addQueryStringParameter("collegeId", AppConstants.USERINFO
                    .getCollegeId());

			// Tab n sends status n - 1 and that tab's current page. For example, tab 3 after two
			// load-mores sends status 2 and pageNum 3.
			if (tab == 1) {
				params.addQueryStringParameter("status", "" + 0);
				params.addQueryStringParameter("pageNum", ""+ curPage[0]);
			} else if (tab == 2) {
				params.addQueryStringParameter("status", "" + 1);
				params.addQueryStringParameter("pageNum", ""+ curPage[1]);
			} else if (tab == 3) {
				params.addQueryStringParameter("status", "" + 2);
				params.addQueryStringParameter("pageNum", ""+ curPage[2]);
			} else if (tab == 4) {
				params.addQueryStringParameter("status", "" + 3);
				params.addQueryStringParameter("pageNum", ""+ curPage[3]);
			}

			// The purpose id lives in the view's tag and is sent only while the label text is
			// non-empty; onActivityResult sets the two together. The times are sent as the trimmed
			// text of their fields.
			if (!TextUtils.isEmpty(tvSearchFieldType.getText().toString())) {
				params.addQueryStringParameter("purposeId", tvSearchFieldType.getTag().toString());
			}
			if (!TextUtils.isEmpty(tvStartTime.getText().toString().trim())) {
				params.addQueryStringParameter("startTime", tvStartTime.getText().toString().trim());
			}
			if (!TextUtils.isEmpty(tvEndTime.getText().toString().trim())) {
				params.addQueryStringParameter("endTime", tvEndTime.getText().toString().trim());
			}

            // Tab and page are captured before the asynchronous call. A reply arriving after a tab
            // switch is still filed under the tab it was asked for, and restorePage compares
            // against the page actually requested.
            final int reqTab = tab;
            final int reqPage = curPage[tab - 1];
            String url = Config.VENUE_GET_VENUE_ORDER_APPLY_LIST;
            httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onLoading(long total, long current,
                                boolean isUploading) {
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> info) {
                            // Shadows the field with the captured tab for the branching below.
                            int tab = reqTab;
                            Log.d("info", "get venue apply list:" + tab + " " + info.result);
                            JSONObject jsonobject;
                            try {
                                jsonobject = new JSONObject(info.result);
                                Log.d("info", "code" + String.valueOf(jsonobject.optInt("code")));
                                // Only code 200 is treated as data. Any other code rolls the page
                                // back and toasts the code with the server's message.
                                if (jsonobject.optInt("code") == 200) {
                                    JSONObject body = jsonobject
                                            .getJSONObject("body");
									if (tab == 1) {
										// totalPage is refreshed from every reply. A missing value
										// reads as 0 through optInt, so onLoadMore then refuses
										// further pages.
										totalPage[0] = body.optInt("totalPage");
										JSONArray array = body.getJSONArray("list");
										List<VenueBookedInfo> list = JSONBuilder
												.getBuilder().jsonToObjects(array.toString(),
														VenueBookedInfo.class);
										// Page 1 replaces the rows, and any later page appends to
										// the rows already shown. A null or empty list adds
										// nothing but still notifies the adapter.
										if (curPage[0] == 1) {
											dataList1.clear();
										}
										if (list != null && list.size() > 0) {
											dataList1.addAll(list);
										}
										adapter1.notifyDataSetChanged();
									} else if (tab == 2) {
										totalPage[1] = body.optInt("totalPage");
										JSONArray array = body.getJSONArray("list");
										List<VenueBookedInfo> list = JSONBuilder
												.getBuilder().jsonToObjects(array.toString(),
														VenueBookedInfo.class);
										if (curPage[1] == 1) {
											dataList2.clear();
										}
										if (list != null && list.size() > 0) {
											dataList2.addAll(list);
										}
										adapter2.notifyDataSetChanged();
									} else if (tab == 3) {
										totalPage[2] = body.optInt("totalPage");
										JSONArray array = body.getJSONArray("list");
										List<VenueBookedInfo> list = JSONBuilder
												.getBuilder().jsonToObjects(array.toString(),
														VenueBookedInfo.class);
										if (curPage[2] == 1) {
											dataList3.clear();
										}
										if (list != null && list.size() > 0) {
											dataList3.addAll(list);
										}
										adapter3.notifyDataSetChanged();
									} else if (tab == 4) {
										totalPage[3] = body.optInt("totalPage");
										JSONArray array = body.getJSONArray("list");
										List<VenueBookedInfo> list = JSONBuilder
												.getBuilder().jsonToObjects(array.toString(),
														VenueBookedInfo.class);
										if (curPage[3] == 1) {
											dataList4.clear();
										}
										if (list != null && list.size() > 0) {
											dataList4.addAll(list);
										}
										adapter4.notifyDataSetChanged();
									}
                                    stopProcess();
                                } else {
                                    stopProcess();
                                    restorePage(reqTab, reqPage);
                                    showCustomToast(jsonobject.optInt("code")
                                            + " " + jsonobject.optString("message"));
                                }
                            } catch (JSONException e) {
                                // Reached when the reply is not valid JSON or lacks body or list.
                                // The page is rolled back as in the non-200 case, but no toast is
                                // shown.
                                stopProcess();
                                restorePage(reqTab, reqPage);
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            stopProcess();
                            restorePage(reqTab, reqPage);
                            showCustomToast("获取数据失败");
                        }

                    });
        } else {
            showCustomToast("网络未连接");
        }


	}

	/**
	 * Undoes a load-more whose page failed, so the next load-more asks for that page again. It
	 * steps back only when the page was above 1 and the tab still points at it. For example,
	 * reqTab 2 and reqPage 3 with curPage[1] at 3 gives 2. If a refresh has meanwhile reset
	 * curPage[1] to 1, it is left alone.
	 */
	private void restorePage(int reqTab, int reqPage) {
		if (reqPage > 1 && curPage[reqTab - 1] == reqPage) {
			curPage[reqTab - 1] = reqPage - 1;
		}
	}

	@Override
	public void onRefresh() {
		// Only the active tab is reset to page 1 and stamped with the month, day and time. Other
		// tabs keep their pages until they become active.
		if (NetworkState.hasInternet(this)) {
			if (tab == 1) {
				curPage[0] = 1;
				listView1.setRefreshTime(new SimpleDateFormat(
						"MM-dd HH:mm:ss").format(new Date()));
			} else if (tab == 2) {
				curPage[1] = 1;
				listView2.setRefreshTime(new SimpleDateFormat(
						"MM-dd HH:mm:ss").format(new Date()));
			} else if (tab == 3) {
				curPage[2] = 1;
				listView3.setRefreshTime(new SimpleDateFormat(
						"MM-dd HH:mm:ss").format(new Date()));
			} else if (tab == 4) {
				curPage[3] = 1;
				listView4.setRefreshTime(new SimpleDateFormat(
						"MM-dd HH:mm:ss").format(new Date()));
			}
			getData();
		} else {
			showCustomToast("当前无可用网络");
		}

		// All four pull headers stop at once, not when the reply arrives; the progress started by
		// getData covers the wait.
		listView1.stopRefresh();
		listView2.stopRefresh();
		listView3.stopRefresh();
		listView4.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(this)) {

			// Example: curPage 2 of totalPage 3 moves to 3 and fetches it, while 3 of 3 only
			// toasts. The counter is advanced before the request so restorePage can undo it on
			// failure.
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
	 * Switches the TabHost to a fixed 0-based index. The tab-change listener then does the styling
	 * and the reload.
	 */
	class MyOnClickListener implements View.OnClickListener{

		private int index = 0;

		public MyOnClickListener(int i){
			index = i;
		}

		@Override
		public void onClick(View v) {
			tabHost.setCurrentTab(index);
		}
	}


	/**
	 * Builds one row per application from the list it was given, a list that only the activity
	 * changes.
	 */
	class ApplyListAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		private Context context;
		private List<VenueBookedInfo> list;

		public ApplyListAdapter(Context context,
									   List<VenueBookedInfo> list) {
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
		public View getView(int position, View convertView, ViewGroup parent) {

			// A row view is inflated once, and its text views are cached in a holder stored as the
			// view's tag. A recycled convertView reuses that holder. Every field is set on each
			// call, empty text included, so a reused row keeps nothing from its previous item.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.field_order_mgr_list_item, parent, false);

				holder.index = (TextView) convertView.findViewById(R.id.item_index);
				holder.orderNum = (TextView) convertView.findViewById(R.id.item_order_num);
				holder.time = (TextView) convertView.findViewById(R.id.item_order_time);
				holder.name = (TextView) convertView.findViewById(R.id.item_field_name);
				holder.type = (TextView) convertView.findViewById(R.id.item_field_type);
				holder.orderman = (TextView) convertView.findViewById(R.id.item_order_man);
				holder.company = (TextView) convertView.findViewById(R.id.item_company);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			VenueBookedInfo info = list.get(position);
			Venue venue = info.getVenue();
			VenueBookingRecord record = info.getVenueBookingRecord();

			// Row numbers are the list position plus 1.
			holder.index.setText(""+ (position+1));
			// record is used without a null check, so every item needs a booking record; venue may
			// be absent.
			holder.orderNum.setText(record.getBookNum());
			holder.name.setText(record.getVenueName());

			// Only the first date and its first time slot are shown, after that entry's getData
			// text. Times are cut to five characters, so start 08:00:00 and end 09:30 give 08:00 -
			// 09:30. A suffix is added when there is more than one date, or more than one slot on
			// that date.
			List<BookDateList> timeList = record.getBookDateLists();
			if (timeList != null && timeList.size() > 0) {
				BookDateList item = timeList.get(0);
				List<VenueOpeningTimes> times = item.getTimes();
				if (times != null && times.size() > 0) {
					VenueOpeningTimes item1 = times.get(0);

					String timeText = (item1.getStartTime().length() > 5 ?
							item1.getStartTime().substring(0, 5) : item1.getStartTime())
							+ " - " + (item1.getEndTime().length() > 5 ?
							item1.getEndTime().substring(0, 5) : item1.getEndTime());

					if (timeList.size() > 1) {
						holder.time.setText(item.getData() + "    " + timeText
								+ "  等");
					} else if (times.size() > 1) {
						holder.time.setText(item.getData() + "    " + timeText
								+ "  等");
					} else {
						holder.time.setText(item.getData() + "    " + timeText);
					}
				} else {
					holder.time.setText("");
				}
			} else {
				holder.time.setText("");
			}

			// The type column comes from the venue's purpose name; a missing venue or name leaves
			// it empty.
			if (venue != null && !TextUtils.isEmpty(venue.getPurposeName())) {
				holder.type.setText(venue.getPurposeName());
			} else {
				holder.type.setText("");
			}

			if (!TextUtils.isEmpty(record.getOperatorName())) {
				holder.orderman.setText(record.getOperatorName());
			} else {
				holder.orderman.setText("");
			}
			if (!TextUtils.isEmpty(record.getCompany())) {
				holder.company.setText(record.getCompany());
			} else {
				holder.company.setText("");
			}

			return convertView;
		}

		class ViewHolder {
			public TextView index;
			public TextView orderNum;
			public TextView time;
			public TextView type;
			public TextView name;
			public TextView orderman;
			public TextView company;
		}
	}



	/**
	 * Handles the five clickable views bound through ButterKnife. The search button calls
	 * onRefresh, so the filters apply from page 1 of the active tab only.
	 */
	@OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.tv_search_field_type,
			R.id.btn_do_search, R.id.menu_search})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_start_time:
				showDateSelecterNormal(tvStartTime);
				break;
			case R.id.tv_end_time:
				showDateSelecterNormal(tvEndTime);
				break;
			case R.id.tv_search_field_type:
				// Opens the purpose list for selection; its answer comes back under
				// REQUEST_SELECT_VENUE_TYPE.
				startActivityForResult(new Intent(context, FieldApplicationActivity.class)
						.putExtra("isSelect", true).putExtra("isShowClear", true), REQUEST_SELECT_VENUE_TYPE);
				break;
			case R.id.btn_do_search:
				onRefresh();
				break;
			case R.id.menu_search:
				// Toggles the search bar only. Filters already entered stay in effect while it is
				// hidden, because getData reads the fields regardless of visibility.
				if (searchLayout.getVisibility() == View.GONE) {
					searchLayout.setVisibility(View.VISIBLE);
				} else {
					searchLayout.setVisibility(View.GONE);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picked purpose with an id sets the label and the id tag read by getData, while an
		// empty id clears both and drops the filter. A null selection leaves the filter unchanged.
		// Nothing reloads here; the search button applies the change.
		if (requestCode == REQUEST_SELECT_VENUE_TYPE && resultCode == RESULT_OK) {
			VenuePurpose selected = (VenuePurpose) data.getSerializableExtra("selected");
			if (selected != null) {
				String id = selected.getId();
				String name = selected.getName();
				if (!TextUtils.isEmpty(id)) {
					tvSearchFieldType.setText(name);
					tvSearchFieldType.setTag(id);
				} else {
					tvSearchFieldType.setText("");
					tvSearchFieldType.setTag("");
				}
			}

		} else if (requestCode == REQUEST_SEE_DETAIL && resultCode == RESULT_OK) {
			// A detail screen returning RESULT_OK reloads the active tab from page 1.
			onRefresh();
		}
	}
}
