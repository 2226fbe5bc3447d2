/*
 * Shows the orders of the user in AppConstants.TOKENINFO in six tabbed lists that support
 * pull-to-refresh and pull-to-load. Tab 1 is unfiltered, and tabs 2 to 6 are filtered by the
 * client statuses wait_pay, wait_confirm, wait_food, wait_comment and refunding. The field tag
 * holds the selected tab, and every request and callback picks the list view, data list, adapter
 * and page counters that carry the same number. Selecting a tab or pulling down calls
 * requestDatasCount for the per-status counts shown on the tab buttons, and requestDatas, which
 * replaces that tab's rows with page 1. Pulling up advances the tab's page in onLoadMore, then
 * getMore appends that page or, on failure, undoPage steps the counter back. Tapping a row opens
 * OrderDetailActivity for that order.
 */
package com.brabeno.app.activity.BusinessCircleClient.order;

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
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brabeno.app.App;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.Business;
import com.brabeno.app.model.Dishes;
import com.brabeno.app.model.ImageContainer;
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
 * The activity itself is the pull listener for all six lists, so onRefresh and onLoadMore cannot
 * tell which list was pulled and act on the tab recorded in tag instead.
 */
public class MyOrderListActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {
	/**
	 * Lists, data lists, adapters, buttons and page counters are numbered alike: suffix N belongs
	 * to the tab with ID tabN, TabHost index N-1, and tag value N.
	 */
	private XSwipeMenuListView listView1;
	private XSwipeMenuListView listView2;
	private XSwipeMenuListView listView3;
	private XSwipeMenuListView listView4;
	private XSwipeMenuListView listView5;
	private XSwipeMenuListView listView6;

	/**
	 * Each data list is the same list object its adapter holds, so it is refilled in place with
	 * clear and addAll and never reassigned; a new list object would leave the adapter showing the
	 * old one.
	 */
	private List<Dishes> datalist1 = new ArrayList<Dishes>();
	private List<Dishes> datalist2 = new ArrayList<Dishes>();
	private List<Dishes> datalist3 = new ArrayList<Dishes>();
	private List<Dishes> datalist4 = new ArrayList<Dishes>();
	private List<Dishes> datalist5 = new ArrayList<Dishes>();
	private List<Dishes> datalist6 = new ArrayList<Dishes>();

	private OrderListAdapter mAdapter1 = null;
	private OrderListAdapter mAdapter2 = null;
	private OrderListAdapter mAdapter3 = null;
	private OrderListAdapter mAdapter4 = null;
	private OrderListAdapter mAdapter5 = null;
	private OrderListAdapter mAdapter6 = null;

	private TabHost tabHost;

	private Button tv_tab_1;
	private Button tv_tab_2;
	private Button tv_tab_3;
	private Button tv_tab_4;
	private Button tv_tab_5;
	private Button tv_tab_6;

	/**
	 * Current tab as 1 to 6, one more than the TabHost index; seeded from the intent extra named
	 * tag, default 1.
	 */
	private int tag = 1;
	/**
	 * Per-tab page last requested, 1-based; set back to 1 when a tab is selected or refreshed,
	 * advanced only by onLoadMore, and stepped back only by undoPage.
	 */
	private int list1_page = 1;
	private int list2_page = 1;
	private int list3_page = 1;
	private int list4_page = 1;
	private int list5_page = 1;
	private int list6_page = 1;
	/**
	 * Per-tab page count from the last successful response. Starting at 1 means onLoadMore refuses
	 * to go past page 1 until the server reports more; with a totalPage of 3, pages 2 and 3 can be
	 * loaded, and then 3 < 3 stops it.
	 */
	private int list1_totalPage = 1;
	private int list2_totalPage = 1;
	private int list3_totalPage = 1;
	private int list4_totalPage = 1;
	private int list5_totalPage = 1;
	private int list6_totalPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order_list);
		// An extra outside 1 to 6 is tolerated here, because initViews narrows tag to a real tab
		// before the requests below read it.
		tag = getIntent().getIntExtra("tag", 1);

		// initViews has to come first: it creates the lists and adapters that these requests'
		// callbacks write to, and it settles tag.
		initViews();
		requestDatasCount();
		requestDatas(tag);
	}

	private void initViews() {
		tv_tab_1 = (Button) findViewById(R.id.tv_tab_1);
		tv_tab_2 = (Button) findViewById(R.id.tv_tab_2);
		tv_tab_3 = (Button) findViewById(R.id.tv_tab_3);
		tv_tab_4 = (Button) findViewById(R.id.tv_tab_4);
		tv_tab_5 = (Button) findViewById(R.id.tv_tab_5);
		tv_tab_6 = (Button) findViewById(R.id.tv_tab_6);
		// The buttons act as the tab bar: each passes its 0-based index to TabHost, and the tab
		// change listener does the styling and the loading.
		tv_tab_1.setOnClickListener(new MyOnClickListener(0));
		tv_tab_2.setOnClickListener(new MyOnClickListener(1));
		tv_tab_3.setOnClickListener(new MyOnClickListener(2));
		tv_tab_4.setOnClickListener(new MyOnClickListener(3));
		tv_tab_5.setOnClickListener(new MyOnClickListener(4));
		tv_tab_6.setOnClickListener(new MyOnClickListener(5));

		// One drawable instance is shared by whichever button is selected. Its bounds are set once
		// here because setCompoundDrawables, unlike the intrinsic-bounds variant, draws with
		// whatever bounds the drawable already has.
		final Drawable drawable = getResources().getDrawable(R.drawable.tab_base);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

		tabHost = (TabHost) findViewById(R.id.tabhost);
		tabHost.setup();

		// The tab IDs tab1 to tab6 are matched by string in the change listener, so they must stay
		// in step with it; each tab's content is the list view with the same number.
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1").setContent(R.id.listView1));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2").setContent(R.id.listView2));
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("3").setContent(R.id.listView3));
		tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator("4").setContent(R.id.listView4));
		tabHost.addTab(tabHost.newTabSpec("tab5").setIndicator("5").setContent(R.id.listView5));
		tabHost.addTab(tabHost.newTabSpec("tab6").setIndicator("6").setContent(R.id.listView6));

		// Runs on each actual tab switch. It highlights the matching button, records the tab's
		// number in tag, resets that tab's page to 1, and then reloads the counts and page 1,
		// which drops any pages loaded beyond the first.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				if (tabId.equals("tab1")) {
					// The selected button's text is opaque white and the others are white with
					// alpha 0x80, about half transparent; only the selected button gets the
					// drawable at its bottom.
					tv_tab_1.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_5.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_6.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, drawable);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tv_tab_3.setCompoundDrawables(null, null, null, null);
					tv_tab_4.setCompoundDrawables(null, null, null, null);
					tv_tab_5.setCompoundDrawables(null, null, null, null);
					tv_tab_6.setCompoundDrawables(null, null, null, null);
					tag = 1;
					list1_page = 1;
				} else if (tabId.equals("tab2")) {
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_5.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_6.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, drawable);
					tv_tab_3.setCompoundDrawables(null, null, null, null);
					tv_tab_4.setCompoundDrawables(null, null, null, null);
					tv_tab_5.setCompoundDrawables(null, null, null, null);
					tv_tab_6.setCompoundDrawables(null, null, null, null);
					tag = 2;
					list2_page = 1;
				} else if (tabId.equals("tab3")) {
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_3.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_5.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_6.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tv_tab_3.setCompoundDrawables(null, null, null, drawable);
					tv_tab_4.setCompoundDrawables(null, null, null, null);
					tv_tab_5.setCompoundDrawables(null, null, null, null);
					tv_tab_6.setCompoundDrawables(null, null, null, null);
					tag = 3;
					list3_page = 1;
				} else if (tabId.equals("tab4")) {
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_4.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_5.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_6.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tv_tab_3.setCompoundDrawables(null, null, null, null);
					tv_tab_4.setCompoundDrawables(null, null, null, drawable);
					tv_tab_5.setCompoundDrawables(null, null, null, null);
					tv_tab_6.setCompoundDrawables(null, null, null, null);
					tag = 4;
					list4_page = 1;
				} else if (tabId.equals("tab5")) {
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_5.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_6.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tv_tab_3.setCompoundDrawables(null, null, null, null);
					tv_tab_4.setCompoundDrawables(null, null, null, null);
					tv_tab_5.setCompoundDrawables(null, null, null, drawable);
					tv_tab_6.setCompoundDrawables(null, null, null, null);
					tag = 5;
					list5_page = 1;
				} else if (tabId.equals("tab6")) {
					tv_tab_1.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_2.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_3.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_4.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_5.setTextColor(Color.parseColor("#80ffffff"));
					tv_tab_6.setTextColor(Color.parseColor("#ffffffff"));
					tv_tab_1.setCompoundDrawables(null, null, null, null);
					tv_tab_2.setCompoundDrawables(null, null, null, null);
					tv_tab_3.setCompoundDrawables(null, null, null, null);
					tv_tab_4.setCompoundDrawables(null, null, null, null);
					tv_tab_5.setCompoundDrawables(null, null, null, null);
					tv_tab_6.setCompoundDrawables(null, null, null, drawable);
					tag = 6;
					list6_page = 1;
				}
				// These run after tag and the page counter are updated, because requestDatas and
				// any later onLoadMore read the new tab.
				requestDatasCount();
				requestDatas(tag);
			}
		});

		// All six lists get both pull-down refresh and pull-up load, and both are routed to this
		// activity.
		listView1 = (XSwipeMenuListView) findViewById(R.id.listView1);
		listView1.setPullRefreshEnable(true);
		listView1.setPullLoadEnable(true);
		listView1.setXListViewListener(this);
		mAdapter1 = new OrderListAdapter(context, datalist1);
		listView1.setAdapter(mAdapter1);

		listView2 = (XSwipeMenuListView) findViewById(R.id.listView2);
		listView2.setPullRefreshEnable(true);
		listView2.setPullLoadEnable(true);
		listView2.setXListViewListener(this);
		mAdapter2 = new OrderListAdapter(context, datalist2);
		listView2.setAdapter(mAdapter2);

		listView3 = (XSwipeMenuListView) findViewById(R.id.listView3);
		listView3.setPullRefreshEnable(true);
		listView3.setPullLoadEnable(true);
		listView3.setXListViewListener(this);
		mAdapter3 = new OrderListAdapter(context, datalist3);
		listView3.setAdapter(mAdapter3);

		listView4 = (XSwipeMenuListView) findViewById(R.id.listView4);
		listView4.setPullRefreshEnable(true);
		listView4.setPullLoadEnable(true);
		listView4.setXListViewListener(this);
		mAdapter4 = new OrderListAdapter(context, datalist4);
		listView4.setAdapter(mAdapter4);

		listView5 = (XSwipeMenuListView) findViewById(R.id.listView5);
		listView5.setPullRefreshEnable(true);
		listView5.setPullLoadEnable(true);
		listView5.setXListViewListener(this);
		mAdapter5 = new OrderListAdapter(context, datalist5);
		listView5.setAdapter(mAdapter5);

		listView6 = (XSwipeMenuListView) findViewById(R.id.listView6);
		listView6.setPullRefreshEnable(true);
		listView6.setPullLoadEnable(true);
		listView6.setXListViewListener(this);
		mAdapter6 = new OrderListAdapter(context, datalist6);
		listView6.setAdapter(mAdapter6);

		// Each row opens OrderDetailActivity with the order's id under the extra key orderId. The
		// order comes from parent.getItemAtPosition, which resolves the position against the
		// adapter the list view is using rather than indexing datalist1 directly.
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Dishes dishes = (Dishes) parent.getItemAtPosition(position);
				Intent intent = new Intent(MyOrderListActivity.this.context, OrderDetailActivity.class);
				intent.putExtra("orderId", dishes.getId());
				startActivity(intent);
			}
		});

		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Dishes dishes = (Dishes) parent.getItemAtPosition(position);
				Intent intent = new Intent(MyOrderListActivity.this.context, OrderDetailActivity.class);
				intent.putExtra("orderId", dishes.getId());
				startActivity(intent);
			}
		});
		listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Dishes dishes = (Dishes) parent.getItemAtPosition(position);
				Intent intent = new Intent(MyOrderListActivity.this.context, OrderDetailActivity.class);
				intent.putExtra("orderId", dishes.getId());
				startActivity(intent);
			}
		});
		listView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Dishes dishes = (Dishes) parent.getItemAtPosition(position);
				Intent intent = new Intent(MyOrderListActivity.this.context, OrderDetailActivity.class);
				intent.putExtra("orderId", dishes.getId());
				startActivity(intent);
			}
		});
		listView5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Dishes dishes = (Dishes) parent.getItemAtPosition(position);
				Intent intent = new Intent(MyOrderListActivity.this.context, OrderDetailActivity.class);
				intent.putExtra("orderId", dishes.getId());
				startActivity(intent);
			}
		});
		listView6.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Dishes dishes = (Dishes) parent.getItemAtPosition(position);
				Intent intent = new Intent(MyOrderListActivity.this.context, OrderDetailActivity.class);
				intent.putExtra("orderId", dishes.getId());
				startActivity(intent);
			}
		});
		// The tab is chosen only now, after every list and adapter exists, because the change
		// listener's requests touch all six lists. TabHost ignores an index it has no tab for and
		// a switch to the tab already showing. So for tag 1 no change event fires, while for 2 to
		// 6 the listener runs and sends its own count and page requests ahead of the ones in
		// onCreate.
		tabHost.setCurrentTab(tag - 1);
		// Reading the index back brings tag into range: an extra of 9 leaves tab index 0 current,
		// so tag becomes 1.
		tag = tabHost.getCurrentTab() + 1;
	}

	/**
	 * Requests the tab's current page counter, which every caller has just left or set at 1, and
	 * replaces that tab's rows with the result. The tag parameter shadows the field and is what
	 * the callback reads, so the response lands in the tab it was requested for.
	 */
	private void requestDatas(final int tag) {
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		// Setting the cache expiry to zero keeps this GET from being answered out of xUtils'
		// response cache; getMore does not do this.
		httpUtils.configCurrentHttpCacheExpiry(0);
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		// Tag 1 sends no clientStatus, so it is the unfiltered list. Tags 2 to 6 filter by the
		// same status keys whose counts requestDatasCount puts on buttons 2 to 6.
		if (tag == 1) {
			requestParams.addQueryStringParameter("curPage", "" + this.list1_page);
		} else if (tag == 2) {
			requestParams.addQueryStringParameter("clientStatus", "wait_pay");
			requestParams.addQueryStringParameter("curPage", "" + this.list2_page);
		} else if (tag == 3) {
			requestParams.addQueryStringParameter("clientStatus", "wait_confirm");
			requestParams.addQueryStringParameter("curPage", "" + this.list3_page);
		} else if (tag == 4) {
			requestParams.addQueryStringParameter("clientStatus", "wait_food");
			requestParams.addQueryStringParameter("curPage", "" + this.list4_page);
		} else if (tag == 5) {
			requestParams.addQueryStringParameter("clientStatus", "wait_comment");
			requestParams.addQueryStringParameter("curPage", "" + this.list5_page);
		} else if (tag == 6) {
			requestParams.addQueryStringParameter("clientStatus", "refunding");
			requestParams.addQueryStringParameter("curPage", "" + this.list6_page);
		}
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_DISHES_PAGE_BY_USERID, requestParams, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "get order list:" + tag + " " + responseInfo.result);
				// All six refresh headers are closed, because the activity does not track which
				// list was pulled.
				listView1.stopRefresh();
				listView2.stopRefresh();
				listView3.stopRefresh();
				listView4.stopRefresh();
				listView5.stopRefresh();
				listView6.stopRefresh();
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(responseInfo.result);
					Log.d("info", "code" + jsonObject.optInt("code"));
					// Only code 200 counts as success; any other code is shown to the user as the
					// code followed by the server's message.
					if (jsonObject.optInt("code") == 200) {
						// getJSONObject and getJSONArray throw when body or list is missing, which
						// lands in the catch below and leaves that tab's rows unchanged.
						jsonObject = jsonObject.getJSONObject("body");
						if (tag == 1) {
							// optInt yields 0 when totalPage is absent, and with a page of 1 that
							// makes onLoadMore report that there is no more data.
							list1_totalPage = jsonObject.optInt("totalPage");
							JSONArray mArray = jsonObject.getJSONArray("list");
							List<Dishes> list = JSONBuilder.getBuilder().jsonToObjects(mArray.toString(), Dishes.class);
							// Clearing comes before the null and size check, so a null or empty
							// result from jsonToObjects empties the tab instead of keeping its
							// earlier rows.
							datalist1.clear();
							if (list != null && list.size() > 0) {
								datalist1.addAll(list);
							}
							mAdapter1.notifyDataSetChanged();
						} else if (tag == 2) {
							list2_totalPage = jsonObject.optInt("totalPage");
							JSONArray mArray = jsonObject.getJSONArray("list");
							List<Dishes> list = JSONBuilder.getBuilder().jsonToObjects(mArray.toString(), Dishes.class);
							datalist2.clear();
							if (list != null && list.size() > 0) {
								datalist2.addAll(list);
							}
							mAdapter2.notifyDataSetChanged();
						} else if (tag == 3) {
							list3_totalPage = jsonObject.optInt("totalPage");
							JSONArray mArray = jsonObject.getJSONArray("list");
							List<Dishes> list = JSONBuilder.getBuilder().jsonToObjects(mArray.toString(), Dishes.class);
							datalist3.clear();
							if (list != null && list.size() > 0) {
								datalist3.addAll(list);
							}
							mAdapter3.notifyDataSetChanged();
						} else if (tag == 4) {
							list4_totalPage = jsonObject.optInt("totalPage");
							JSONArray mArray = jsonObject.getJSONArray("list");
							List<Dishes> list = JSONBuilder.getBuilder().jsonToObjects(mArray.toString(), Dishes.class);
							datalist4.clear();
							if (list != null && list.size() > 0) {
								datalist4.addAll(list);
							}
							mAdapter4.notifyDataSetChanged();
						} else if (tag == 5) {
							list5_totalPage = jsonObject.optInt("totalPage");
							JSONArray mArray = jsonObject.getJSONArray("list");
							List<Dishes> list = JSONBuilder.getBuilder().jsonToObjects(mArray.toString(), Dishes.class);
							datalist5.clear();
							if (list != null && list.size() > 0) {
								datalist5.addAll(list);
							}
							mAdapter5.notifyDataSetChanged();
						} else if (tag == 6) {
							list6_totalPage = jsonObject.optInt("totalPage");
							JSONArray mArray = jsonObject.getJSONArray("list");
							List<Dishes> list = JSONBuilder.getBuilder().jsonToObjects(mArray.toString(), Dishes.class);
							datalist6.clear();
							if (list != null && list.size() > 0) {
								datalist6.addAll(list);
							}
							mAdapter6.notifyDataSetChanged();
						}

						stopProcess();

					} else {
						stopProcess();
						showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}

			}

			// On a network or HTTP failure the tab's rows and page counter stay as they were, and
			// a generic load-failed toast is shown.
			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				listView1.stopRefresh();
				listView2.stopRefresh();
				listView3.stopRefresh();
				listView4.stopRefresh();
				listView5.stopRefresh();
				listView6.stopRefresh();
				showCustomToast("获取数据失败");
			}

		});
	}

	/**
	 * Fetches the page that onLoadMore has just advanced the current tab to, and appends it. The
	 * tab and page are copied into finals when the request is sent, so undoPage compares against
	 * the page actually requested even if a refresh or tab switch changes the counter before the
	 * response returns.
	 */
	private void getMore() {
		final int tag = this.tag;
		// For example, on tab 3 with list3_page just raised from 1 to 2, page is 2, and that is
		// the value undoPage later checks against.
		final int page = tag == 1 ? list1_page : tag == 2 ? list2_page : tag == 3 ? list3_page : tag == 4 ? list4_page : tag == 5 ? list5_page : list6_page;
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		// Same filter and page parameters that requestDatas builds for this tab.
		if (tag == 1) {
			requestParams.addQueryStringParameter("curPage", "" + this.list1_page);
		} else if (tag == 2) {
			requestParams.addQueryStringParameter("clientStatus", "wait_pay");
			requestParams.addQueryStringParameter("curPage", "" + this.list2_page);
		} else if (tag == 3) {
			requestParams.addQueryStringParameter("clientStatus", "wait_confirm");
			requestParams.addQueryStringParameter("curPage", "" + this.list3_page);
		} else if (tag == 4) {
			requestParams.addQueryStringParameter("clientStatus", "wait_food");
			requestParams.addQueryStringParameter("curPage", "" + this.list4_page);
		} else if (tag == 5) {
			requestParams.addQueryStringParameter("clientStatus", "wait_comment");
			requestParams.addQueryStringParameter("curPage", "" + this.list5_page);
		} else if (tag == 6) {
			requestParams.addQueryStringParameter("clientStatus", "refunding");
			requestParams.addQueryStringParameter("curPage", "" + this.list6_page);
		}
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_DISHES_PAGE_BY_USERID, requestParams, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				// showProcess starts the progress display here; every exit from the callback
				// below, whether success, error code, bad JSON or failure, calls stopProcess.
				showProcess();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.d("info", "getMore order list" + responseInfo.result);
				// The load-more footers on all six lists are closed, as requestDatas does with the
				// headers.
				listView1.stopLoadMore();
				listView2.stopLoadMore();
				listView3.stopLoadMore();
				listView4.stopLoadMore();
				listView5.stopLoadMore();
				listView6.stopLoadMore();
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(responseInfo.result);
					Log.d("info", "code" + jsonObject.optInt("code"));
					if (jsonObject.optInt("code") == 200) {
						jsonObject = jsonObject.getJSONObject("body");
						// This reads the tab the request was sent for, not the one selected when
						// the response arrives.
						if (tag == 1) {
							list1_totalPage = jsonObject.optInt("totalPage");
							JSONArray mArray = jsonObject.getJSONArray("list");
							List<Dishes> list = JSONBuilder.getBuilder().jsonToObjects(mArray.toString(), Dishes.class);
							// addItemLast appends to datalist1 itself, the list the adapter was
							// built with, so earlier pages stay and this page follows them. A null
							// or empty page appends nothing, but the page counter stays advanced.
							if (list != null && list.size() > 0) {
								mAdapter1.addItemLast(list);
							}
							mAdapter1.notifyDataSetChanged();
						} else if (tag == 2) {
							list2_totalPage = jsonObject.optInt("totalPage");
							JSONArray mArray = jsonObject.getJSONArray("list");
							List<Dishes> list = JSONBuilder.getBuilder().jsonToObjects(mArray.toString(), Dishes.class);
							if (list != null && list.size() > 0) {
								mAdapter2.addItemLast(list);
							}
							mAdapter2.notifyDataSetChanged();
						} else if (tag == 3) {
							list3_totalPage = jsonObject.optInt("totalPage");
							JSONArray mArray = jsonObject.getJSONArray("list");
							List<Dishes> list = JSONBuilder.getBuilder().jsonToObjects(mArray.toString(), Dishes.class);
							if (list != null && list.size() > 0) {
								mAdapter3.addItemLast(list);
							}
							mAdapter3.notifyDataSetChanged();
						} else if (tag == 4) {
							list4_totalPage = jsonObject.optInt("totalPage");
							JSONArray mArray = jsonObject.getJSONArray("list");
							List<Dishes> list = JSONBuilder.getBuilder().jsonToObjects(mArray.toString(), Dishes.class);
							if (list != null && list.size() > 0) {
								mAdapter4.addItemLast(list);
							}
							mAdapter4.notifyDataSetChanged();
						} else if (tag == 5) {
							list5_totalPage = jsonObject.optInt("totalPage");
							JSONArray mArray = jsonObject.getJSONArray("list");
							List<Dishes> list = JSONBuilder.getBuilder().jsonToObjects(mArray.toString(), Dishes.class);
							if (list != null && list.size() > 0) {
								mAdapter5.addItemLast(list);
							}
							mAdapter5.notifyDataSetChanged();
						} else if (tag == 6) {
							list6_totalPage = jsonObject.optInt("totalPage");
							JSONArray mArray = jsonObject.getJSONArray("list");
							List<Dishes> list = JSONBuilder.getBuilder().jsonToObjects(mArray.toString(), Dishes.class);
							if (list != null && list.size() > 0) {
								mAdapter6.addItemLast(list);
							}
							mAdapter6.notifyDataSetChanged();
						}
						stopProcess();
					} else {
						stopProcess();
						// A non-200 code, and malformed JSON in the catch below, step the counter
						// back so that the next pull-up asks for the same page again.
						undoPage(tag, page);
						showCustomToast(jsonObject.optInt("code") + " " + jsonObject.optString("message"));
					}
				} catch (JSONException e) {
					stopProcess();
					undoPage(tag, page);
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException e, String s) {
				stopProcess();
				// A failed request is rolled back the same way before the footers close.
				undoPage(tag, page);
				listView1.stopLoadMore();
				listView2.stopLoadMore();
				listView3.stopLoadMore();
				listView4.stopLoadMore();
				listView5.stopLoadMore();
				listView6.stopLoadMore();
				showCustomToast("获取数据失败");
			}

		});
	}

	/**
	 * Steps a tab's page counter back when the page it was raised to did not load.
	 */
	private void undoPage(int tag, int page) {
		// The equality check leaves the counter alone if it moved after the request went out. If
		// page 3 fails and the counter is still 3, it drops to 2. If a refresh reset it to 1 in
		// the meantime, 1 is not 3 and it stays 1.
		if (tag == 1 && list1_page == page) {
			list1_page--;
		} else if (tag == 2 && list2_page == page) {
			list2_page--;
		} else if (tag == 3 && list3_page == page) {
			list3_page--;
		} else if (tag == 4 && list4_page == page) {
			list4_page--;
		} else if (tag == 5 && list5_page == page) {
			list5_page--;
		} else if (tag == 6 && list6_page == page) {
			list6_page--;
		}
	}

	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)) {
			if (tag == 1) {
				list1_page = 1;
			} else if (tag == 2) {
				list2_page = 1;
			} else if (tag == 3) {
				list3_page = 1;
			} else if (tag == 4) {
				list4_page = 1;
			} else if (tag == 5) {
				list5_page = 1;
			} else if (tag == 6) {
				list6_page = 1;
			}
			if (tag == 1) {
				SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
				listView1.setRefreshTime(format.format(new Date()));
			} else if (tag == 2) {
				SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
				listView2.setRefreshTime(format.format(new Date()));
			} else if (tag == 3) {
				SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
				listView3.setRefreshTime(format.format(new Date()));
			} else if (tag == 4) {
				SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
				listView4.setRefreshTime(format.format(new Date()));
			} else if (tag == 5) {
				SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
				listView5.setRefreshTime(format.format(new Date()));
			} else if (tag == 6) {
				SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
				listView6.setRefreshTime(format.format(new Date()));
			}
			requestDatasCount();
			requestDatas(tag);
		} else {
			// Without a connection, only a no-network toast is shown and every header is closed,
			// so no refresh spinner is left running.
			showCustomToast("当前无可用网络");
			listView1.stopRefresh();
			listView2.stopRefresh();
			listView3.stopRefresh();
			listView4.stopRefresh();
			listView5.stopRefresh();
			listView6.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(this)) {
			if (tag == 1 && this.list1_page < list1_totalPage) {
				this.list1_page++;
				getMore();
			} else if (tag == 2 && this.list2_page < list2_totalPage) {
				this.list2_page++;
				getMore();
			} else if (tag == 3 && this.list3_page < list3_totalPage) {
				this.list3_page++;
				getMore();
			} else if (tag == 4 && this.list4_page < list4_totalPage) {
				this.list4_page++;
				getMore();
			} else if (tag == 5 && this.list5_page < list5_totalPage) {
				this.list5_page++;
				getMore();
			} else if (tag == 6 && this.list6_page < list6_totalPage) {
				this.list6_page++;
				getMore();
			} else {
				showCustomToast("没有更多数据了");
			}
		} else {
			showCustomToast("当前无可用网络");
		}
		// The footers on all lists are closed right away, whether or not a request was sent;
		// getMore's callback closes them again when its response arrives.
		listView1.stopLoadMore();
		listView2.stopLoadMore();
		listView3.stopLoadMore();
		listView4.stopLoadMore();
		listView5.stopLoadMore();
		listView6.stopLoadMore();
	}

	/**
	 * Adapter over one tab's data list, held by reference, so changes made through datalistN or
	 * addItemLast appear after notifyDataSetChanged. Every row reports id 0, and the click
	 * handlers take the order from the item rather than from the id.
	 */
	class OrderListAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private List<Dishes> list;
		private Context context;

		public OrderListAdapter(Context context, List<Dishes> list) {
			this.inflater = LayoutInflater.from(context);
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return this.list.size();
		}

		@Override
		public Object getItem(int position) {
			return this.list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Appends without notifying the list view; each caller follows this with
		 * notifyDataSetChanged.
		 */
		public void addItemLast(List<Dishes> datas) {
			this.list.addAll(datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh holder is made on every call, but it is replaced by the one stored in the
			// view's tag when a row view is recycled; only a newly inflated view gets its child
			// lookups done.
			ViewHolder viewHolder = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.order_list_item, parent, false);
				viewHolder.portrait = (ImageView) convertView.findViewById(R.id.order_portrait);
				viewHolder.shopname = (TextView) convertView.findViewById(R.id.order_shopname);
				viewHolder.orderno = (TextView) convertView.findViewById(R.id.order_no);
				viewHolder.ordertime = (TextView) convertView.findViewById(R.id.order_time);
				viewHolder.orderStatus = (TextView) convertView.findViewById(R.id.order_status);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			Dishes dishes = list.get(position);
			Business business = dishes.getBusiness();
			// The row's views are filled only when the order has a business; with none, the row is
			// returned as inflated or recycled.
			if (business != null) {
				String image = "";
				List<ImageContainer> images = business.getImage();
				if (images != null && images.size() > 0) {
					// The try guards the chained lookup of the first image's small variant and its
					// url; if it throws, image stays the empty string and is still passed to the
					// image loader.
					try {
						image = images.get(0).getSmall().getUrl();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				ImageLoader.getInstance().displayImage(image, viewHolder.portrait, App.getImageLoaderDisplayOpition());
				viewHolder.shopname.setText(business.getName());
				viewHolder.orderno.setText("订单号：" + dishes.getNumber());
				viewHolder.ordertime.setText("下单时间：" + dishes.getCreateTime());
				// Nine status codes get labels: awaiting payment, awaiting confirmation, awaiting
				// shipment, awaiting review, reviewed, refunding, refunded, cancelled and refused.
				// The four already_ codes have no filter tab of their own. An unknown or empty
				// status clears the label, so a recycled row does not keep the previous row's
				// label.
				if (!TextUtils.isEmpty(dishes.getClientStatus())) {
					if (dishes.getClientStatus().equals("wait_pay")) {
						viewHolder.orderStatus.setText("待支付");
					} else if (dishes.getClientStatus().equals("wait_confirm")) {
						viewHolder.orderStatus.setText("待确认");
					} else if (dishes.getClientStatus().equals("wait_food")) {
						viewHolder.orderStatus.setText("待出货");
					} else if (dishes.getClientStatus().equals("wait_comment")) {
						viewHolder.orderStatus.setText("待评价");
					} else if (dishes.getClientStatus().equals("already_comment")) {
						viewHolder.orderStatus.setText("已评价");
					} else if (dishes.getClientStatus().equals("refunding")) {
						viewHolder.orderStatus.setText("退款中");
					} else if (dishes.getClientStatus().equals("already_refund")) {
						viewHolder.orderStatus.setText("已退款");
					} else if (dishes.getClientStatus().equals("already_cancel")) {
						viewHolder.orderStatus.setText("已取消");
					} else if (dishes.getClientStatus().equals("already_refuse")) {
						viewHolder.orderStatus.setText("被拒绝");
					} else {
						viewHolder.orderStatus.setText("");
					}
				} else {
					viewHolder.orderStatus.setText("");
				}
			}
			return convertView;
		}

		/**
		 * Holds the five child views that are looked up once per inflated row and stored in the
		 * row's tag.
		 */
		class ViewHolder {
			public ImageView portrait;
			public TextView shopname;
			public TextView orderno;
			public TextView ordertime;
			public TextView orderStatus;
		}
	}

	/**
	 * Click handler for the tab buttons, where index is the 0-based TabHost tab, so button N
	 * selects index N-1. Switching goes through TabHost so the change listener does all styling
	 * and loading. A click on the tab already selected changes nothing, since TabHost ignores a
	 * switch to the current tab.
	 */
	public class MyOnClickListener implements View.OnClickListener {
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
	 * Fetches per-status order counts and writes each into its button label as the title, a line
	 * break and the count in parentheses; a wait_pay of 3, for example, puts (3) under the second
	 * button's title. It checks only for a body key, not for code 200, and optInt shows a missing
	 * count as 0.
	 */
	private void requestDatasCount() {
		RequestParams requestParams = HttpTools.getRequestParams();
		requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.GET_STATE_COUNT, requestParams, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {

					JSONObject jsonObject = new JSONObject(responseInfo.result);
					if (jsonObject.has("body")) {
						jsonObject = jsonObject.getJSONObject("body");
						int all_count = jsonObject.optInt("all_count");
						int wait_pay = jsonObject.optInt("wait_pay");
						int wait_confirm = jsonObject.optInt("wait_confirm");
						int wait_food = jsonObject.optInt("wait_food");
						int wait_comment = jsonObject.optInt("wait_comment");
						int refunding = jsonObject.optInt("refunding");

						tv_tab_1.setText("全部\n(" + all_count + ")");
						tv_tab_2.setText("待付款\n(" + wait_pay + ")");
						tv_tab_3.setText("待确认\n(" + wait_confirm + ")");
						tv_tab_4.setText("待出货\n(" + wait_food + ")");
						tv_tab_5.setText("待评价\n(" + wait_comment + ")");
						tv_tab_6.setText("退款中\n(" + refunding + ")");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			// A failed count request is ignored, so the button labels keep their last text.
			@Override
			public void onFailure(HttpException e, String s) {
			}

		});
	}

}
