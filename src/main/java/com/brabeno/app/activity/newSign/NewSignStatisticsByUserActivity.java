/*
 * Shows one user's sign-in statistics. The activity reads the summary object, a data type and a
 * sign id from its intent, fills a six-line summary, and builds two tabs, each with its own paged
 * list and adapter. Switching tabs rewrites dataType to the tab's value and reloads page one.
 * Pull-to-refresh and load-more on either list both go through getCardList, which fetches one page
 * and, depending on the current tab and the isRefresh/isLoadMore flags, replaces or appends to
 * list1 or list2. If a load-more fetch returns nothing or fails, currentPage is stepped back.
 */
package com.brabeno.app.activity.newSign;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.MapSelectActivity;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.SignRecordStatistics;
import com.brabeno.app.model.SignStatistics;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Both list views register this activity as their pull listener, so a gesture on either list calls
 * the same onRefresh/onLoadMore pair.
 */
public class NewSignStatisticsByUserActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener {

	@Bind(R.id.leftButton)
	ImageButton leftButton;
	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;
	@Bind(R.id.tv_title2)
	TextView tv_title2;
	@Bind(R.id.right_text)
	TextView right_text;
	private Context mContext;
	@Bind(R.id.tv1)
	TextView tv1;
	@Bind(R.id.tv2)
	TextView tv2;
	@Bind(R.id.tv3)
	TextView tv3;
	@Bind(R.id.tv4)
	TextView tv4;
	@Bind(R.id.tv5)
	TextView tv5;
	@Bind(R.id.tv6)
	TextView tv6;
	@Bind(R.id.listview1)
	XSwipeMenuListView listview1;
	@Bind(R.id.listview2)
	XSwipeMenuListView listview2;
	/**
	 * Required intent extra: initTitle, initViews and every request read it without a null check.
	 */
	private SignStatistics signStatistics;
	private TabHost tabHost;
	private TextView tabButton1,tabButton2;
	private LayoutInflater inflater;
	/**
	 * 0 for the first tab, 1 for the second; getCardList uses it when a response arrives to pick
	 * which list, list view and adapter to update.
	 */
	private int tab = 0;
	/**
	 * Backing data for adapter1 and adapter2; getCardList is the only place that mutates them.
	 */
	private List<SignRecordStatistics> list1 = new ArrayList<SignRecordStatistics>();
	private List<SignRecordStatistics> list2 = new ArrayList<SignRecordStatistics>();
	/**
	 * Paired values from the intent: 1/2 or 3/4, one per tab. It is sent as the dataType query
	 * parameter, and any other value such as the default 0 leaves the tab labels and summary lines
	 * unset.
	 */
	private int dataType;
	MyAdapter1 adapter1;
	MyAdapter2 adapter2;
	/**
	 * Page the last request asked for. The server's curPage overwrites it on success, and a failed
	 * or empty load-more steps it back by one.
	 */
	private int currentPage = 1;
	private int pageSize = 0;
	/**
	 * Stays 0 until the first successful response, so a load-more before then sees currentPage 1
	 * >= 0 and reports the last page.
	 */
	private int totalPage = 0;
	/**
	 * Mark which gesture the pending request belongs to; each response branch clears the flag it
	 * handled and stops the matching list animation.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	private String signId;
	private MyCalendarDialog cDialog;  
	private MyCalendarDialog canlendarDialog;  
	/**
	 * The init calls must run before onRefresh, which uses both list views and, through
	 * getCardList, the adapters created in initViews.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_sign_statistics_by_user_layout);
		ButterKnife.bind(this);
		signStatistics = (SignStatistics) getIntent().getSerializableExtra("signStatistics");
		dataType = getIntent().getIntExtra("dataType", 0);
		signId = getIntent().getStringExtra("signId");
		mContext = this;
		inflater = LayoutInflater.from(mContext);
		initTitle();
		initTab();
		initViews();
		onRefresh();
	}

	/**
	 * Labels the period from signStatistics.getType(): 0 year, 1 month, 2 week, 3 today. Any other
	 * type leaves tv_title2 with its layout text. The summary button is configured but hidden.
	 */
	private void initTitle(){
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText(signStatistics.getName());
		titleTxt.setTextColor(Color.WHITE);
		leftButton.setOnClickListener(this);
		tv_title2.setTextColor(Color.WHITE);
		int type = signStatistics.getType();
		switch (type) {
		case 0:
			tv_title2.setText("本年");
			break;
		case 1:
			tv_title2.setText("本月");
			break;
		case 2:
			tv_title2.setText("本周");
			break;
		case 3:
			tv_title2.setText("今日");
			break;

		default:
			break;
		}
		right_text.setVisibility(View.GONE);
		right_text.setOnClickListener(this);
		right_text.setText("汇总");
		right_text.setTextColor(Color.WHITE);
		right_text.setTextSize(14);
		right_text.setOnClickListener(this);
	}
	
	/**
	 * Builds both tab indicators from the same layout. The first tab starts highlighted (white
	 * text, yellow underline), and the second starts dimmed with a transparent underline.
	 */
	private void initTab(){
		RelativeLayout paper_tab_1 = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout, null);
		paper_tab_1.setBackgroundColor(Color.parseColor("#5599e5"));
		tabButton1 = (TextView) paper_tab_1.findViewById(R.id.tv_tab_1);
		final TextView tabLine1 = (TextView) paper_tab_1.findViewById(R.id.tv_tab_bottom_text);
		tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
		tabButton1.setTextColor(Color.parseColor("#ffffffff"));
		RelativeLayout paper_tab_2 = (RelativeLayout) inflater.inflate(R.layout.paper_tab_layout, null);
		paper_tab_2.setBackgroundColor(Color.parseColor("#5599e5"));
		tabButton2 = (TextView) paper_tab_2.findViewById(R.id.tv_tab_1);
		final TextView tabLine2 = (TextView) paper_tab_2.findViewById(R.id.tv_tab_bottom_text);
		// The labels follow the dataType pair, late/leave-early for 1–2 and
		// early-arrival/late-leave for 3–4, matching the summary built in initViews.
		if(dataType == 1 || dataType == 2){
			tabButton1.setText("迟到");
			tabButton2.setText("早退");
		}else if(dataType == 3 || dataType == 4){
			tabButton1.setText("早到");
			tabButton2.setText("晚退");
		}
		tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton2.setTextColor(Color.parseColor("#80ffffff"));
		// setup() must come before addTab because this TabHost is found in the layout rather than
		// provided by a TabActivity.
		tabHost = (TabHost) this.findViewById(R.id.tabhost);
		tabHost.setup();		
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(paper_tab_1).setContent(R.id.linear1));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(paper_tab_2).setContent(R.id.linear2));
		// Restyles the two indicators and then rewrites dataType. For example, dataType 2 with
		// tab1 selected becomes 1, and dataType 3 with tab2 selected becomes 4.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// The first tab maps dataType to 1 or 3, the second tab to 2 or 4
				if(tabId.equals("tab1")){
					tab = 0;
					tabButton1.setTextColor(Color.parseColor("#ffffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#fada77"));
					tabButton2.setTextColor(Color.parseColor("#80ffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#00000000"));
					if(dataType == 1 || dataType == 2){
						dataType = 1;
					}
					if(dataType == 3 || dataType == 4){
						dataType = 3;
					}
				}else{
					tab = 1;
					tabButton1.setTextColor(Color.parseColor("#80ffffff"));
					tabLine1.setBackgroundColor(Color.parseColor("#00000000"));
					tabButton2.setTextColor(Color.parseColor("#ffffffff"));
					tabLine2.setBackgroundColor(Color.parseColor("#fada77"));
					if(dataType == 1 || dataType == 2){
						dataType = 2;
					}
					if(dataType == 3 || dataType == 4){
						dataType = 4;
					}
				}
				// Reloads page one for the newly selected tab. The other tab's list keeps whatever
				// it last held.
				onRefresh();
			}
		});	
	}
	
	/**
	 * Fills the six summary lines from the dataType pair; each average is total minutes divided by
	 * count, rounded half-up to two places. For example, 25 minutes over 3 late arrivals gives
	 * 8.333… and shows 8.33.
	 */
	private void initViews(){
		if(dataType == 1 || dataType == 2){
			tv1.setText("迟早:"+signStatistics.getLate()+"次,");
			tv2.setText("总计:"+signStatistics.getLateTotal()+"分钟,");
			// The zero check avoids 0.0/0.0 = NaN, which new BigDecimal(double) rejects with a
			// NumberFormatException; instead the line shows a literal 0.
			if(signStatistics.getLate() > 0){
				BigDecimal b = new BigDecimal( (double) signStatistics.getLateTotal() / (double) signStatistics.getLate());
				tv3.setText("平均:"+b.setScale(2, RoundingMode.HALF_UP)+"分钟/次");
			}else{
				tv3.setText("平均:0分钟/次");
			}
			tv4.setText("早退:"+signStatistics.getEarly()+"次,");
			tv5.setText("总计:"+signStatistics.getEarlyTotal()+"分钟,");
			if(signStatistics.getEarly() > 0){
				BigDecimal b = new BigDecimal((double) signStatistics.getEarlyTotal() / (double) signStatistics.getEarly());
				tv6.setText("平均:"+b.setScale(2, RoundingMode.HALF_UP)+"分钟/次");	
			}else{
				tv6.setText("平均:0分钟/次");
			}
		}else if(dataType == 3 || dataType == 4){
			tv1.setText("早到30分钟以上:"+signStatistics.getNormalIn()+"次,");
			tv2.setText("总计:"+signStatistics.getNormalInTotal()+"分钟,");
			if(signStatistics.getNormalIn() > 0){
				BigDecimal b = new BigDecimal( (double) signStatistics.getNormalInTotal() / (double) signStatistics.getNormalIn());
				tv3.setText("平均:"+b.setScale(2, RoundingMode.HALF_UP)+"分钟/次");
			}else{
				tv3.setText("平均:0分钟/次");
			}
			tv4.setText("晚退30分钟以上:"+signStatistics.getNormalOut()+"次,");
			tv5.setText("总计:"+signStatistics.getNormalOutTotal()+"分钟,");
			if(signStatistics.getNormalOut() > 0){
				BigDecimal b = new BigDecimal((double) signStatistics.getNormalOutTotal() / (double) signStatistics.getNormalOut());
				tv6.setText("平均:"+b.setScale(2, RoundingMode.HALF_UP)+"分钟/次");	
			}else{
				tv6.setText("平均:0分钟/次");
			}
		}
		// The list views are looked up again by the same ids used for binding. Both share one
		// listener, so a pull on either triggers a reload for the current tab.
		listview1 = (XSwipeMenuListView) findViewById(R.id.listview1);
		listview1.setPullRefreshEnable(true);
		listview1.setPullLoadEnable(true);
		listview1.setXListViewListener(this);
		adapter1 = new MyAdapter1();
		listview1.setAdapter(adapter1);
		listview2 = (XSwipeMenuListView) findViewById(R.id.listview2);
		listview2.setPullRefreshEnable(true);
		listview2.setPullLoadEnable(true);
		listview2.setXListViewListener(this);
		adapter2 = new MyAdapter2();
		listview2.setAdapter(adapter2);
	}
	
	/**
	 * Only the back button is handled; it closes the activity. Other clicks, including right_text,
	 * only reach the superclass.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.leftButton:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * The parameter shadows the field, which is why the callbacks write the field through
	 * NewSignStatisticsByUserActivity.this.currentPage. The request carries the user, token, page,
	 * period type, dataType and signId.
	 */
	private void getCardList(final int currentPage){
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("userId",signStatistics.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("curPage", currentPage+"");
		params.addQueryStringParameter("type", signStatistics.getType()+"");
		params.addQueryStringParameter("dataType",dataType+"");
		params.addQueryStringParameter("signId",signId);
		
		HttpTools.getHttpUtils().send(
				HttpRequest.HttpMethod.GET,
				Config.GET_SIGN_RECORD_STATISTICS_BY_USER,
				params,new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						stopProcess();
						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							// Success needs both code 200 and a body. Anything else goes to the
							// message branch, and a missing key or bad JSON lands in the catch.
							if(jsonObject.getInt("code")==200 && jsonObject.has("body")) {
								JSONObject body = jsonObject.getJSONObject("body");
								pageSize = body.getInt("pageSize");
								totalPage = body.getInt("totalPage");
								// Adopts the server's page number, so a server that clamps the
								// page keeps the local counter in step.
								NewSignStatisticsByUserActivity.this.currentPage = body.getInt("curPage");
								List<SignRecordStatistics> list = JSONBuilder.getBuilder().jsonToObjects(
										body.optString("list"), SignRecordStatistics.class);
								// A non-empty page replaces the tab's list on refresh and is
								// appended on load-more. Which list is used depends on tab at
								// response time, not at request time.
								if(list != null && list.size()>0){
									if(isRefresh) {
										if(tab==0){
											list1.clear();
											list1.addAll(list);
											listview1.stopRefresh();
											isRefresh = false;
										}else if(tab==1){
											list2.clear();
											list2.addAll(list);
											listview2.stopRefresh();
											isRefresh = false;
										}
									}
									if(isLoadMore) {
										if(tab==0){
											list1.addAll(list);
											listview1.stopLoadMore();
											isLoadMore = false;
										}else if(tab==1){
											list2.addAll(list);
											listview2.stopLoadMore();
											isLoadMore = false;
										}
									}
									if(tab==0){
										adapter1.notifyDataSetChanged();
									}else if(tab==1){
										adapter2.notifyDataSetChanged();
									}
								}else{
									if(isRefresh) {
										if(tab==0){
											list1.clear();
											listview1.stopRefresh();
											isRefresh = false;
										}else if(tab==1){
											list2.clear();
											listview2.stopRefresh();
											isRefresh = false;
										}
									}
									if(isLoadMore) {
										if(tab==0){
											NewSignStatisticsByUserActivity.this.currentPage--;
											listview1.stopLoadMore();
											isLoadMore = false;
										}else if(tab==1){
											NewSignStatisticsByUserActivity.this.currentPage--;
											listview2.stopLoadMore();
											isLoadMore = false;
										}
									}
									if(tab==0){
										adapter1.notifyDataSetChanged();
									}else if(tab==1){
										adapter2.notifyDataSetChanged();
									}
								}
							}else {
								showCustomToast(jsonObject.optString("message"));
								if(isRefresh) {
									if(tab==0){
										list1.clear();
										listview1.stopRefresh();
										isRefresh = false;
									}else if(tab==1){
										list2.clear();
										listview2.stopRefresh();
										isRefresh = false;
									}
								}
								if(isLoadMore) {
									if(tab==0){
										NewSignStatisticsByUserActivity.this.currentPage--;
										listview1.stopLoadMore();
										isLoadMore = false;
									}else if(tab==1){
										NewSignStatisticsByUserActivity.this.currentPage--;
										listview2.stopLoadMore();
										isLoadMore = false;
									}
								}
								if(tab==0){
									adapter1.notifyDataSetChanged();
								}else if(tab==1){
									adapter2.notifyDataSetChanged();
								}
							}

						} catch (Exception e) {
							if(isRefresh) {
								if(tab==0){
									list1.clear();
									listview1.stopRefresh();
									isRefresh = false;
								}else if(tab==1){
									list2.clear();
									listview2.stopRefresh();
									isRefresh = false;
								}
							}
							if(isLoadMore) {
								if(tab==0){
									NewSignStatisticsByUserActivity.this.currentPage--;
									listview1.stopLoadMore();
									isLoadMore = false;
								}else if(tab==1){
									NewSignStatisticsByUserActivity.this.currentPage--;
									listview2.stopLoadMore();
									isLoadMore = false;
								}
							}
							if(tab==0){
								adapter1.notifyDataSetChanged();
							}else if(tab==1){
								adapter2.notifyDataSetChanged();
							}
							e.printStackTrace();
							showCustomToast("出现未知错误");
						}

					}

					// Network failure gets the same cleanup. Here the progress indicator is
					// stopped only after the lists are reset, then a retry toast is shown.
					@Override
					public void onFailure(HttpException e, String s) {
						if(isRefresh) {
							if(tab==0){
								list1.clear();
								listview1.stopRefresh();
								isRefresh = false;
							}else if(tab==1){
								list2.clear();
								listview2.stopRefresh();
								isRefresh = false;
							}
						}
						if(isLoadMore) {
							if(tab==0){
								NewSignStatisticsByUserActivity.this.currentPage--;
								listview1.stopLoadMore();
								isLoadMore = false;
							}else if(tab==1){
								NewSignStatisticsByUserActivity.this.currentPage--;
								listview2.stopLoadMore();
								isLoadMore = false;
							}
						}
						if(tab==0){
							adapter1.notifyDataSetChanged();
						}else if(tab==1){
							adapter2.notifyDataSetChanged();
						}
						stopProcess();
						showCustomToast("拉取失败，请重试");
					}
		});

	}
	
	/**
	 * Sets the refresh flag and resets to page 1 before the network check. Without a connection,
	 * both lists stop refreshing and the flag is cleared, so no request is sent.
	 */
	@Override
	public void onRefresh() {
		isRefresh = true;
		currentPage = 1;
		if (!NetworkState.hasInternet(NewSignStatisticsByUserActivity.this)) {
			showCustomToast("当前无可用网络");
			listview1.stopRefresh();
			listview2.stopRefresh();
			isRefresh = false;
		} else {
			getCardList(currentPage);
		}
	}

	/**
	 * With currentPage 3 and totalPage 3, nothing is requested and the last-page toast shows.
	 * Otherwise the page is incremented first and rolled back by getCardList if the load fails.
	 */
	@Override
	public void onLoadMore() {
		if (!NetworkState.hasInternet(NewSignStatisticsByUserActivity.this)) {
			showCustomToast("当前无可用网络");
		} else {
			if (currentPage >= totalPage) {
				showCustomToast("已经是最后一页了");
				listview1.stopLoadMore();
				listview2.stopLoadMore();
				isLoadMore = false;
			} else {
				isLoadMore = true;
				currentPage++;
				getCardList(currentPage);
			}
		}
	}
	

	/**
	 * Renders list1 for the first tab. The item id is just the row position.
	 */
	class MyAdapter1 extends BaseAdapter {

		public MyAdapter1() {
		}

		@Override
		public int getCount() {
			return list1.size();
		}

		@Override
		public Object getItem(int position) {
			return list1.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView( int position,  View convertView, ViewGroup parent) {
			// Recycled rows are reused, but their child views are looked up again on every call.
			if(convertView==null){
				convertView=inflater.inflate(R.layout.new_sign_statistics_by_user_item_layout, null);
			}
			TextView sign_time1 = (TextView) convertView.findViewById(R.id.sign_time1);
			TextView sign_name1 = (TextView) convertView.findViewById(R.id.sign_name1);
			TextView sign_name2 = (TextView) convertView.findViewById(R.id.sign_name2);
			TextView sign_state = (TextView) convertView.findViewById(R.id.sign_state);
			TextView sign_time2 = (TextView) convertView.findViewById(R.id.sign_time2);
			TextView sign_address = (TextView) convertView.findViewById(R.id.sign_address);
			
			final SignRecordStatistics signRecordStatistics = list1.get(position);
			// Sign time must match yyyy-MM-dd HH:mm:ss. If parsing fails, the date text is not set
			// for this row, and the same string feeds the time-of-day line below.
			try {
				sign_time1.setText(TimeUtils.getDateStringByDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(signRecordStatistics.getRecord().getSignTime())));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			sign_name1.setText(signRecordStatistics.getName());
			// Record type 1 is a clock-in, red when result is 1 (late). Type 2 is a clock-out, red
			// when result is 2 (left early). Other results show normal in green, and other types
			// leave both labels unset.
			if(signRecordStatistics.getRecord().getType() == 1){
				sign_name2.setText("上班签到");
				if(signRecordStatistics.getRecord().getResult() == 1){
					sign_state.setText("迟到" + "("+signRecordStatistics.getRecord().getIntervalMin() + "分钟)");
					sign_state.setTextColor(Color.RED);
				}else{
					sign_state.setText("正常签到");
					sign_state.setTextColor(Color.GREEN);
				}
			}else if(signRecordStatistics.getRecord().getType() == 2){
				sign_name2.setText("下班签退");
				if(signRecordStatistics.getRecord().getResult() == 2){
					sign_state.setText("早退" + "("+signRecordStatistics.getRecord().getIntervalMin() + "分钟)");
					sign_state.setTextColor(Color.RED);
				}else{
					sign_state.setText("正常签到");
					sign_state.setTextColor(Color.GREEN);
				}
			}
			
			try {
				sign_time2.setText(TimeUtils.getHMSStringByDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(signRecordStatistics.getRecord().getSignTime())));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			String address = signRecordStatistics.getRecord().getAddress();
			// Valid records are labelled in range and others out of range; both labels are red
			// with the distance in metres before the address.
			sign_address.setText(Html.fromHtml((signRecordStatistics.getRecord().isValid() ? "<font color=red> (范围内" 
					+ signRecordStatistics.getRecord().getDistance()+ "米)</font>" + address
					: "<font color=red> (范围外" + signRecordStatistics.getRecord().getDistance()+ "米)</font>" + address)));
			
			// Tapping the address opens MapSelectActivity with the record's latitude and longitude
			// and the user's name as title.
			sign_address.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, MapSelectActivity.class);
					intent.putExtra("title", signStatistics.getName());
					intent.putExtra("la", signRecordStatistics.getRecord().getLatitude());
					intent.putExtra("lo", signRecordStatistics.getRecord().getLongitude());
					intent.putExtra("type", 1);
					context.startActivity(intent);
				}
			});
			return convertView;
		}
	
	}
	
	/**
	 * Same row rendering as MyAdapter1, but over list2 for the second tab.
	 */
	class MyAdapter2 extends BaseAdapter {
		
		public MyAdapter2() {
		}

		@Override
		public int getCount() {
			return list2.size();
		}

		@Override
		public Object getItem(int position) {
			return list2.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView( int position, View convertView, ViewGroup parent){
			
			if(convertView==null){
				convertView=inflater.inflate(R.layout.new_sign_statistics_by_user_item_layout, null);
			}
			TextView sign_time1 = (TextView) convertView.findViewById(R.id.sign_time1);
			TextView sign_name1 = (TextView) convertView.findViewById(R.id.sign_name1);
			TextView sign_name2 = (TextView) convertView.findViewById(R.id.sign_name2);
			TextView sign_state = (TextView) convertView.findViewById(R.id.sign_state);
			TextView sign_time2 = (TextView) convertView.findViewById(R.id.sign_time2);
			TextView sign_address = (TextView) convertView.findViewById(R.id.sign_address);
			
			final SignRecordStatistics signRecordStatistics = list2.get(position);
			try {
				sign_time1.setText(TimeUtils.getDateStringByDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(signRecordStatistics.getRecord().getSignTime())));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			sign_name1.setText(signRecordStatistics.getName());
			if(signRecordStatistics.getRecord().getType() == 1){
				sign_name2.setText("上班签到");
				if(signRecordStatistics.getRecord().getResult() == 1){
					sign_state.setText("迟到" + "("+signRecordStatistics.getRecord().getIntervalMin() + "分钟)");
					sign_state.setTextColor(Color.RED);
				}else{
					sign_state.setText("正常签到");
					sign_state.setTextColor(Color.GREEN);
				}
			}else if(signRecordStatistics.getRecord().getType() == 2){
				sign_name2.setText("下班签退");
				if(signRecordStatistics.getRecord().getResult() == 2){
					sign_state.setText("早退" + "("+signRecordStatistics.getRecord().getIntervalMin() + "分钟)");
					sign_state.setTextColor(Color.RED);
				}else{
					sign_state.setText("正常签到");
					sign_state.setTextColor(Color.GREEN);
				}
			}
			
			try {
				sign_time2.setText(TimeUtils.getHMSStringByDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(signRecordStatistics.getRecord().getSignTime())));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			String address = signRecordStatistics.getRecord().getAddress();
			sign_address.setText(Html.fromHtml((signRecordStatistics.getRecord().isValid() ? "<font color=red> (范围内" 
					+ signRecordStatistics.getRecord().getDistance()+ "米)</font>" + address
					: "<font color=red> (范围外" + signRecordStatistics.getRecord().getDistance()+ "米)</font>" + address)));
			sign_address.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, MapSelectActivity.class);
					intent.putExtra("title", signStatistics.getName());
					intent.putExtra("la", signRecordStatistics.getRecord().getLatitude());
					intent.putExtra("lo", signRecordStatistics.getRecord().getLongitude());
					intent.putExtra("type", 1);
					context.startActivity(intent);
				}
			});
			return convertView;
		}
	
	}

}
