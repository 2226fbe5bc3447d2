/*
 * Shows a venue income analysis in five tabs, each a paged pull-to-refresh list fed from one GET
 * endpoint and optionally limited to a start and end date. The current tab number, 1 to 5, picks
 * which page counter, type parameter, data list and adapter a request or reply touches; the tab
 * buttons switch the TabHost, whose change listener restyles the buttons, updates tab and calls
 * onRefresh. onRefresh resets that tab to page 1 and onLoadMore advances it, both ending in
 * getData, which parses the JSON reply and either replaces or appends to the tab's list before
 * notifying its adapter.
 */
package com.brabeno.app.activity.Administrator.fieldOrderManage.apply;

import android.content.Context;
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
import com.brabeno.app.activity.Administrator.fieldOrderManage.model.VenueIncomeAnalysis;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the list listener so pulling down or up on any of the five lists calls onRefresh or
 * onLoadMore here, and both act on whichever tab is current.
 */
public class FieldIncomeAnalysisActivity extends NormalActivity implements
		XSwipeMenuListView.IXListViewListener {
	@Bind(R.id.leftButton)
	ImageButton leftButton;
	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView    titleTxt;
	@Bind(R.id.tv_start_time)
	TextView    tvStartTime;
	@Bind(R.id.tv_end_time)
	TextView    tvEndTime;
	@Bind(R.id.btn_do_search)
	TextView    btnDoSearch;
	@Bind(R.id.tv_tab_1)
	Button tvTab1;
	@Bind(R.id.tv_tab_2)
	Button tvTab2;
	@Bind(R.id.tv_tab_3)
	Button tvTab3;
	@Bind(R.id.tv_tab_4)
	Button tvTab4;
	@Bind(R.id.tv_tab_5)
	Button tvTab5;

	@Bind(R.id.listView1)
	XSwipeMenuListView listView1;
	@Bind(R.id.listView2)
	XSwipeMenuListView listView2;
	@Bind(R.id.listView3)
	XSwipeMenuListView listView3;
	@Bind(R.id.listView4)
	XSwipeMenuListView listView4;
	@Bind(R.id.listView5)
	XSwipeMenuListView listView5;
	@Bind(android.R.id.tabcontent)
	FrameLayout tabcontent;
	@Bind(R.id.tabhost)
	TabHost tabHost;
	/**
	 * Current tab number from 1 to 5, not the TabHost's zero-based index; tab n uses slot n - 1 of
	 * curPage and totalPage.
	 */
	private int tab = 1;

	/**
	 * Static, so it is shared by all instances; when set, the next onResume clears it and reloads
	 * the current tab from page 1.
	 */
	public static boolean isNeedRefresh = false;

	/**
	 * Per-tab page to request and page count from the last reply, indexed by tab - 1; both start
	 * at 1 in initViews, so load more is refused until a reply reports a larger totalPage.
	 */
	private int[] curPage = new int[5];
	private int[] totalPage = new int[5];

	/**
	 * True only while the search button handles its click, so the tab change it may cause keeps
	 * the chosen dates instead of clearing them.
	 */
	private boolean searchTimeRange = false;

	/**
	 * Each list is handed to its adapter by reference, so getData changing the list and then
	 * calling notifyDataSetChanged is what updates the screen.
	 */
	private List<VenueIncomeAnalysis>  dataList1         = new ArrayList<>();
	private List<VenueIncomeAnalysis>  dataList2         = new ArrayList<>();
	private List<VenueIncomeAnalysis>  dataList3         = new ArrayList<>();
	private List<VenueIncomeAnalysis>  dataList4         = new ArrayList<>();
	private List<VenueIncomeAnalysis>  dataList5         = new ArrayList<>();
	@Bind(R.id.linearLayout1)
	LinearLayout linearLayout1;
	@Bind(android.R.id.tabs)
	TabWidget tabs;

	private IncomeAnalysisListAdapter adapter1;
	private IncomeAnalysisListAdapter adapter2;
	private IncomeAnalysisListAdapter adapter3;
	private IncomeAnalysisListAdapter adapter4;
	private IncomeAnalysisListAdapter adapter5;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before binding, since every bound view is a required lookup.
		setContentView(R.layout.activity_field_income_analysis);
		ButterKnife.bind(this);
		initViews();
		getData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before refreshing so one request to refresh causes exactly one
		// reload.
		if (isNeedRefresh) {
			isNeedRefresh=false;
			onRefresh();
		}
	}

	private void initViews() {
		ButterKnife.bind(this);
		for (int i = 0; i < curPage.length; i++) {
			curPage[i] = 1;
			totalPage[i] = 1;
		}

		// The listener index is the TabHost's zero-based index, so button 1 selects index 0, which
		// is the spec named tab1.
		tvTab1.setOnClickListener(new MyOnClickListener(0));
		tvTab2.setOnClickListener(new MyOnClickListener(1));
		tvTab3.setOnClickListener(new MyOnClickListener(2));
		tvTab4.setOnClickListener(new MyOnClickListener(3));
		tvTab5.setOnClickListener(new MyOnClickListener(4));

		final Drawable drawable = getResources()
				.getDrawable(R.drawable.tab_base_blue);
		// setCompoundDrawables draws a drawable only within bounds already set on it, so the
		// underline gets its bounds once here, at its own minimum size, before the listener reuses
		// it.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());

		tabHost = (TabHost) findViewById(R.id.tabhost);
		// setup must come before addTab because this TabHost is not hosted by a TabActivity; each
		// spec shows one of the five lists as its content.
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("1")
				.setContent(R.id.listView1));

		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("2")
				.setContent(R.id.listView2));
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("3")
				.setContent(R.id.listView3));
		tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator("4")
				.setContent(R.id.listView4));
		tabHost.addTab(tabHost.newTabSpec("tab5").setIndicator("5")
				.setContent(R.id.listView5));


		// Tab ids are matched against the exact strings given to newTabSpec above, so renaming a
		// spec means changing its branch here too.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {

				if (tabId.equals("tab1")) {
					tvTab1.setTextColor(Color.parseColor("#5599e5"));
					tvTab2.setTextColor(Color.parseColor("#666666"));
					tvTab3.setTextColor(Color.parseColor("#666666"));
					tvTab4.setTextColor(Color.parseColor("#666666"));
					tvTab5.setTextColor(Color.parseColor("#666666"));
					tvTab1.setCompoundDrawables(null, null, null, drawable);
					tvTab2.setCompoundDrawables(null, null, null, null);
					tvTab3.setCompoundDrawables(null, null, null, null);
					tvTab4.setCompoundDrawables(null, null, null, null);
					tvTab5.setCompoundDrawables(null, null, null, null);

					tab = 1;

				}else if (tabId.equals("tab2")) {
					tvTab1.setTextColor(Color.parseColor("#666666"));
					tvTab2.setTextColor(Color.parseColor("#5599e5"));
					tvTab3.setTextColor(Color.parseColor("#666666"));
					tvTab4.setTextColor(Color.parseColor("#666666"));
					tvTab5.setTextColor(Color.parseColor("#666666"));
					tvTab1.setCompoundDrawables(null, null, null, null);
					tvTab2.setCompoundDrawables(null, null, null, drawable);
					tvTab3.setCompoundDrawables(null, null, null, null);
					tvTab4.setCompoundDrawables(null, null, null, null);
					tvTab5.setCompoundDrawables(null, null, null, null);

					tab = 2;

				} else if (tabId.equals("tab3")) {
					tvTab1.setTextColor(Color.parseColor("#666666"));
					tvTab2.setTextColor(Color.parseColor("#666666"));
					tvTab3.setTextColor(Color.parseColor("#5599e5"));
					tvTab4.setTextColor(Color.parseColor("#666666"));
					tvTab5.setTextColor(Color.parseColor("#666666"));
					tvTab1.setCompoundDrawables(null, null, null, null);
					tvTab2.setCompoundDrawables(null, null, null, null);
					tvTab3.setCompoundDrawables(null, null, null, drawable);
					tvTab4.setCompoundDrawables(null, null, null, null);
					tvTab5.setCompoundDrawables(null, null, null, null);

					tab = 3;


				} else if (tabId.equals("tab4")) {
					tvTab1.setTextColor(Color.parseColor("#666666"));
					tvTab2.setTextColor(Color.parseColor("#666666"));
					tvTab3.setTextColor(Color.parseColor("#666666"));
					tvTab4.setTextColor(Color.parseColor("#5599e5"));
					tvTab5.setTextColor(Color.parseColor("#666666"));
					tvTab1.setCompoundDrawables(null, null, null, null);
					tvTab2.setCompoundDrawables(null, null, null, null);
					tvTab3.setCompoundDrawables(null, null, null, null);
					tvTab4.setCompoundDrawables(null, null, null, drawable);
					tvTab5.setCompoundDrawables(null, null, null, null);

					tab = 4;


				}  else if (tabId.equals("tab5")) {
					tvTab1.setTextColor(Color.parseColor("#666666"));
					tvTab2.setTextColor(Color.parseColor("#666666"));
					tvTab3.setTextColor(Color.parseColor("#666666"));
					tvTab4.setTextColor(Color.parseColor("#666666"));
					tvTab5.setTextColor(Color.parseColor("#5599e5"));
					tvTab1.setCompoundDrawables(null, null, null, null);
					tvTab2.setCompoundDrawables(null, null, null, null);
					tvTab3.setCompoundDrawables(null, null, null, null);
					tvTab4.setCompoundDrawables(null, null, null, null);
					tvTab5.setCompoundDrawables(null, null, null, drawable);

					tab = 5;


				}

				// Switching tabs normally drops the date range; only during a search click are the
				// dates kept so the reload is filtered by them.
				if (!searchTimeRange) {
					tvStartTime.setText("");
					tvEndTime.setText("");
				}
				// Every tab change reloads the new tab from page 1, even if its list was loaded
				// before.
				onRefresh();
			}
		});


		adapter1 = new IncomeAnalysisListAdapter(context, dataList1);
		adapter2 = new IncomeAnalysisListAdapter(context, dataList2);
		adapter3 = new IncomeAnalysisListAdapter(context, dataList3);
		adapter4 = new IncomeAnalysisListAdapter(context, dataList4);
		adapter5 = new IncomeAnalysisListAdapter(context, dataList5);
		listView1.setAdapter(adapter1);
		listView2.setAdapter(adapter2);
		listView3.setAdapter(adapter3);
		listView4.setAdapter(adapter4);
		listView5.setAdapter(adapter5);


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
		listView5.setPullRefreshEnable(true);
		listView5.setPullLoadEnable(true);
		listView5.setXListViewListener(this);

		// tab is also set directly, because index 0 is already current after the first addTab and
		// setCurrentTab may then not fire the change listener.
		tabHost.setCurrentTab(0);
		tab=1;
		getData();
	}

	@OnClick({ R.id.leftButton, R.id.tv_start_time, R.id.tv_end_time ,R.id.btn_do_search})
	public  void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.leftButton:// 返回
			finish();
			break;
		// The chosen field is passed to showDateSelecterNormal; getData later reads its trimmed
		// text as startTime or endTime and leaves the parameter out when it is empty.
		case R.id.tv_start_time:
			showDateSelecterNormal(tvStartTime);

			break;
		case R.id.tv_end_time:
			showDateSelecterNormal(tvEndTime);
			break;
		// A search always reloads tab 1. On tab 1 it refreshes directly; on any other tab it
		// switches to index 0, whose change listener refreshes and, because searchTimeRange is
		// true during that call, keeps the dates. The flag is reset afterwards so later tab
		// switches clear the dates again.
		case R.id.btn_do_search:
			searchTimeRange = true;
			if (tab == 1) {
				if (!searchTimeRange) {
					tvStartTime.setText("");
					tvEndTime.setText("");
				}
				onRefresh();
			} else {
				tabHost.setCurrentTab(0);
			}
			searchTimeRange = false;
			break;
		default:
			break;
		}
	}


	/**
	 * Sends one GET for the current tab's current page with the session's token, user and college
	 * ids, then fills the matching list when the reply arrives; with no network nothing is sent
	 * and a toast is shown.
	 */
	private void getData() {
		if (NetworkState.hasInternet(this)) {
			// The progress shown here is hidden on each reply path: success, a non-200 code, a
			// JSON error and an HTTP failure.
			showProcess();
			HttpUtils httpUtils = HttpTools.getHttpUtils();
			// A cache expiry of zero keeps this HttpUtils from answering with a cached reply, so
			// each refresh goes to the server.
			httpUtils.configCurrentHttpCacheExpiry(0);
			RequestParams requestParams = HttpTools.getRequestParams();
			requestParams.addQueryStringParameter("tokenId",
					AppConstants.TOKENINFO.getTokenId());
			requestParams.addQueryStringParameter("userId",
					AppConstants.TOKENINFO.getUserId());
			requestParams.addQueryStringParameter("collegeId",
					AppConstants.USERINFO.getCollegeId());
			// Tab 1 sends no type, while tabs 2 to 5 send type 0 to 3; for example tab 3 on its
			// second page sends type=1 and pageNum=2.
			if (tab == 1) {
				requestParams.addQueryStringParameter("pageNum", curPage[0] + "");
			} else if (tab == 2) {
				requestParams.addQueryStringParameter("type", "0");
				requestParams.addQueryStringParameter("pageNum", curPage[1] + "");
			} else if (tab == 3) {
				requestParams.addQueryStringParameter("type", "1");
				requestParams.addQueryStringParameter("pageNum", curPage[2] + "");
			} else if (tab == 4) {
				requestParams.addQueryStringParameter("type", "2");
				requestParams.addQueryStringParameter("pageNum", curPage[3] + "");
			}else if (tab == 5) {
				requestParams.addQueryStringParameter("type", "3");
				requestParams.addQueryStringParameter("pageNum", curPage[4] + "");
			}
			if (!TextUtils.isEmpty(tvStartTime.getText().toString().trim())) {
				requestParams.addQueryStringParameter("startTime", tvStartTime
						.getText().toString().trim());
			}
			if (!TextUtils.isEmpty(tvEndTime.getText().toString().trim())) {
				requestParams
						.addQueryStringParameter("endTime", tvEndTime.getText()
								.toString().trim());
			}
			String url = Config.VENUE_GET_INCOME_ANALYSIS_LIST;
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
						public void onSuccess(
								ResponseInfo<String> responseInfo) {
							Log.d("info","get venue analysis count list:"+tab+" "+responseInfo.result);
							try {
								JSONObject jsonObject = new JSONObject(
										responseInfo.result);
								Log.d("info","code"+String.valueOf(jsonObject.optInt("code")));
								// Only code 200 counts as success; any other code shows the code
								// and message from the reply.
								if (jsonObject.optInt("code") == 200) {
									JSONObject body = jsonObject.getJSONObject("body");

										// The branch is chosen from tab as it is when the reply
										// arrives, and the reply is parsed into that tab's list.
										if(tab==1){
											// optInt gives 0 when totalPage is absent, which makes
											// onLoadMore refuse further pages; getJSONArray
											// instead throws when list is absent, which lands in
											// the catch below.
											totalPage[0] = body.optInt("totalPage");
											JSONArray jsonArray = body.getJSONArray("list");

											List<VenueIncomeAnalysis> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(),VenueIncomeAnalysis.class);
											// Page 1 replaces the list and later pages append, so
											// a refresh drops old rows while load more extends
											// them; an empty or null page leaves the list as it
											// was.
											if (curPage[0] == 1) {
												dataList1.clear();
											}
											if (list != null && list.size() > 0) {
												dataList1.addAll(list);
											}
											adapter1.notifyDataSetChanged();

										}else if(tab==2){
											totalPage[1] = body.optInt("totalPage");
											JSONArray jsonArray = body.getJSONArray("list");
											List<VenueIncomeAnalysis> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(),VenueIncomeAnalysis.class);
											if (curPage[1] == 1) {
												dataList2.clear();
											}
											if (list != null && list.size() > 0) {
												dataList2.addAll(list);
											}
											adapter2.notifyDataSetChanged();

										}else if(tab==3){
											totalPage[2] = body.optInt("totalPage");
											JSONArray jsonArray = body.getJSONArray("list");

											List<VenueIncomeAnalysis> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(),VenueIncomeAnalysis.class);
											if (curPage[2] == 1) {
												dataList3.clear();
											}
											if (list != null && list.size() > 0) {
												dataList3.addAll(list);
											}
											adapter3.notifyDataSetChanged();

										}else if(tab==4){
											totalPage[3] = body.optInt("totalPage");
											JSONArray jsonArray = body.getJSONArray("list");

											List<VenueIncomeAnalysis> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(),VenueIncomeAnalysis.class);
											if (curPage[3] == 1) {
												dataList4.clear();
											}
											if (list != null && list.size() > 0) {
												dataList4.addAll(list);
											}
											adapter4.notifyDataSetChanged();

										}else if(tab==5){
											totalPage[4] = body.optInt("totalPage");
											JSONArray jsonArray = body.getJSONArray("list");

											List<VenueIncomeAnalysis> list = JSONBuilder.getBuilder().jsonToObjects(jsonArray.toString(),VenueIncomeAnalysis.class);
											if (curPage[4] == 1) {
												dataList5.clear();
											}
											if (list != null && list.size() > 0) {
												dataList5.addAll(list);
											}
											adapter5.notifyDataSetChanged();

										}

									stopProcess();
								} else {
									stopProcess();
									showCustomToast(jsonObject.optInt("code")
											+ " "
											+ jsonObject.optString("message"));
								}
							} catch (JSONException e) {
								// A malformed reply is only logged, leaving the list unchanged.
								stopProcess();
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(HttpException e,String s) {
							// On failure the progress is hidden and a toast shown; the lists are
							// left unchanged.
							stopProcess();
							showCustomToast("获取数据失败");

						}
					});
		} else {
			showCustomToast("网络未连接");
		}
	}

	@Override
	public void onRefresh() {
		if (NetworkState.hasInternet(this)) {
			if (tab == 1) {
				curPage[0] = 1;
				listView1.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
						.format(new Date()));
			} else if (tab == 2) {
				curPage[1] = 1;
				listView2.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
						.format(new Date()));
			} else if (tab == 3) {
				curPage[2] = 1;
				listView3.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
						.format(new Date()));
			} else if (tab == 4) {
				curPage[3] = 1;
				listView4.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
						.format(new Date()));
			} else if (tab == 5) {
				curPage[4] = 1;
				listView5.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss")
						.format(new Date()));
			}
			getData();
		} else {
			showCustomToast("当前无可用网络");
		}
		// The request is asynchronous, so all five lists stop their refresh header at once, before
		// the reply arrives.
		listView1.stopRefresh();
		listView2.stopRefresh();
		listView3.stopRefresh();
		listView4.stopRefresh();
		listView5.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		if (NetworkState.hasInternet(this)) {
			// Advances only when a later page exists: with curPage 2 and totalPage 3 the page
			// becomes 3 and is fetched, while with curPage 3 and totalPage 3 a toast reports no
			// more data.
			if (curPage[tab - 1] < totalPage[tab - 1]) {
				curPage[tab - 1]++;
				getData();
			} else {
				showCustomToast("没有更多数据了");
			}
		} else {
			showCustomToast("当前无可用网络");
		}
		// As with refresh, the footers stop straight away because getData returns before the
		// reply.
		listView1.stopLoadMore();
		listView2.stopLoadMore();
		listView3.stopLoadMore();
		listView4.stopLoadMore();
		listView5.stopLoadMore();
	}



	/**
	 * tab改变监听类。
	 */
	class MyOnClickListener implements View.OnClickListener {
		/**
		 * Zero-based TabHost index this button selects; the click goes through setCurrentTab, so
		 * when the index differs from the current one the change listener does the restyling and
		 * reload.
		 */
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			tabHost.setCurrentTab(index);
		}
	};

	/**
	 * 列表适配器
	 *
	 */
	class IncomeAnalysisListAdapter extends BaseAdapter {
		private LayoutInflater         inflater = null;
		/**
		 * The activity's own data list, held by reference, so count and items follow its latest
		 * contents.
		 */
		private List<VenueIncomeAnalysis> list;
		private Context                context;

		public IncomeAnalysisListAdapter(Context context,
										 List<VenueIncomeAnalysis> list) {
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
			// Every row reports id 0, so ids do not tell rows apart.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Views are inflated once per row slot and their four text views stored as the tag; a
			// recycled row reads that holder back instead of searching again.
			ViewHolder holder = new ViewHolder();
			if (null == convertView) {
				convertView = inflater.inflate(
						R.layout.field_income_analysis_list_item, parent,false);
				holder.type = (TextView) convertView
						.findViewById(R.id.item_type);

				holder.income = (TextView) convertView
						.findViewById(R.id.item_income);
				holder.refund = (TextView) convertView
						.findViewById(R.id.item_refund);
				holder.trueIncome = (TextView) convertView
						.findViewById(R.id.item_true_income);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			VenueIncomeAnalysis data = list.get(position);
			// An empty or null purpose name sets empty text, which a recycled row needs so it does
			// not keep the previous row's name.
			if (!TextUtils.isEmpty(data.getPurposeName())) {
				holder.type.setText(data.getPurposeName());
			}else{
				holder.type.setText("");
			}

			// The pattern prints no digit before the point for values under one, so a leading 0 is
			// added: 0.5 formats as .50 and shows as 0.50, and 12.3 shows as 12.30.
			String income = new DecimalFormat("#.00").format(data.getIncome());// 构造方法的字符格式这里如果小数不足2位,会以0补足.
			holder.income.setText(income.startsWith(".") ? "0" + income : income);
			String refund = new DecimalFormat("#.00").format(data.getRefund());// 构造方法的字符格式这里如果小数不足2位,会以0补足.
			holder.refund.setText(refund.startsWith(".") ? "0" + refund : refund);
			String trueIncome = new DecimalFormat("#.00").format(data.getTrueIncome());// 构造方法的字符格式这里如果小数不足2位,会以0补足.
			holder.trueIncome.setText(trueIncome.startsWith(".") ? "0" + trueIncome : trueIncome);
			return convertView;
		}

		/**
		 * Keeps the four text views of one row so getView fills them without repeated findViewById
		 * calls.
		 */
		class ViewHolder {
			public TextView type;
			public TextView income;
			public TextView refund;
			public TextView trueIncome;
		}

	}
}
