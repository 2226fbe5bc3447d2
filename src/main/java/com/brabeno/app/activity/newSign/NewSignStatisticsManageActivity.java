/*
 * Shows per-member sign statistics for one signId in four tabs, one per period held in dataType (0
 * to 3). An optional start and end date switch the query to a custom range. onCreate reads
 * dataType and signId from the intent, then builds the title, the tabs and the lists; selecting a
 * tab updates dataType and calls onRefresh, which calls getStatisticsList. Its callbacks fill the
 * one shared categoryList, notify all four adapters and stop the spinner of the list that matches
 * dataType. Picking or clearing a date also runs onRefresh, so every change of period or range
 * queries the server again.
 */
package com.brabeno.app.activity.newSign;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.SignStatistics;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.NetworkState;
import com.brabeno.app.util.ToastUtil;
import com.brabeno.app.widget.MyLandCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the pull listener for all four lists, so a pull to refresh on any of them lands in this
 * class's onRefresh.
 */
public class NewSignStatisticsManageActivity extends NormalActivity implements XSwipeMenuListView.IXListViewListener{
	
	@Bind(R.id.listview1)
	XSwipeMenuListView listview1;
	@Bind(R.id.listview2)
	XSwipeMenuListView listview2;
	@Bind(R.id.listview3)
	XSwipeMenuListView listview3;
	@Bind(R.id.listview4)
	XSwipeMenuListView listview4;
	
	/**
	 * All four adapters are MyAdapter instances over the same categoryList, so every tab shows the
	 * rows of the last reply.
	 */
	MyAdapter adapter1;
	MyAdapter adapter2;
	MyAdapter adapter3;
	MyAdapter adapter4;
	
	@Bind(R.id.leftButton)
	ImageButton leftButton;
	
	@Bind(io.rong.imkit.R.id.titleTxt)
	TextView titleTxt;
	
	@Bind(R.id.tv_title2)
	TextView tv_title2;
	
	@Bind(R.id.right_text)
	TextView right_text;
	
	private TabHost tabHost;
	private TextView tabButton1, tabButton2, tabButton3, tabButton4;
	
	private int tab = 0;
	/**
	 * Rows of the last successful reply: a refresh replaces them, a load-more appends to them, and
	 * a refresh that returns no rows empties them.
	 */
	private List<SignStatistics> categoryList = new ArrayList<SignStatistics>();
	private Context mContext;
	private LayoutInflater inflater;
	private int currentPage=1;// 第几页数
	private int pageSize=0;// 每页数量
    private  int totalPage=0;// 总页数
    /**
     * isRefresh and isLoadMore tell the reply callbacks which kind of request is pending; each
     * callback branch clears its flag after it stops the matching spinner.
     */
    private boolean isRefresh=false;
    private  boolean isLoadMore=false;
    /**
     * Selected period, 0 to 3, equal to the tab index. Besides choosing the tab and the title
     * text, it is sent as the query type and decides which list's spinner a reply stops.
     */
    private int dataType;
    /**
     * Sent with every query and passed on to the per-user screen opened from a row.
     */
    private String signId;
    @Bind(R.id.tv_start_time2)
    TextView tv_start_time2;
    @Bind(R.id.tv_end_time2)
	TextView tv_end_time2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_sign_statistics_manage_layout);
		ButterKnife.bind(this);
		// Defaults to 0, the first tab, when the extra is absent.
		dataType= getIntent().getIntExtra("dataType",0);
		signId=getIntent().getStringExtra("signId");
		mContext=this;
		inflater = LayoutInflater.from(this);
		initTitle();
		initTab();
		initViews();
		// For 1 to 3, setCurrentTab fires the tab listener, which runs initTitle and onRefresh
		// itself. Tab 0 is already current after initTab, and TabHost ignores selecting the
		// current tab, so 0 and any out-of-range value load directly here. An out-of-range value
		// is sent as the query type unchanged.
		if (dataType > 0 && dataType < 4) {
			tabHost.setCurrentTab(dataType);
		} else {
			onRefresh();
		}
	}


	/**
	 * Runs from onCreate and again after each tab change, so tv_title2 follows dataType; for
	 * example, dataType 2 shows "本周". A value outside 0 to 3 leaves tv_title2's text unchanged.
	 */
	private void initTitle() {
		leftButton.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("考勤统计");
		titleTxt.setTextColor(Color.WHITE);
		leftButton.setOnClickListener(this);

		tv_title2.setTextColor(Color.WHITE);
		tv_title2.setVisibility(View.VISIBLE);
		switch (dataType) {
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
		
		right_text.setVisibility(View.VISIBLE);
		right_text.setOnClickListener(this);
		right_text.setText("打印");
		right_text.setTextColor(Color.WHITE);
		right_text.setTextSize(14);
		right_text.setOnClickListener(this);

	}

	/**
	 * Builds four indicator views from the same layout, each with a label and a bottom strip. Tab
	 * 1 starts highlighted with white text and a #fada77 strip; the others start with translucent
	 * white text and a transparent strip. The tags tab1 to tab4 select the content containers
	 * linear1 to linear4.
	 */
	private void initTab() {

		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				R.layout.paper_tab_layout, null);
		layout.setBackgroundColor(Color.parseColor("#5599e5"));
		tabButton1 = (TextView) layout.findViewById(R.id.tv_tab_1);
		final TextView l1 = (TextView) layout
				.findViewById(R.id.tv_tab_bottom_text);
		tabButton1.setText("本年");
		l1.setBackgroundColor(Color.parseColor("#fada77"));
		tabButton1.setTextColor(Color.parseColor("#ffffffff"));

		RelativeLayout layout2 = (RelativeLayout) inflater.inflate(
				R.layout.paper_tab_layout, null);
		layout2.setBackgroundColor(Color.parseColor("#5599e5"));
		tabButton2 = (TextView) layout2.findViewById(R.id.tv_tab_1);
		final TextView l2 = (TextView) layout2
				.findViewById(R.id.tv_tab_bottom_text);
		tabButton2.setText("本月");
		l2.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton2.setTextColor(Color.parseColor("#80ffffff"));

		RelativeLayout layout3 = (RelativeLayout) inflater.inflate(
				R.layout.paper_tab_layout, null);
		layout3.setBackgroundColor(Color.parseColor("#5599e5"));
		tabButton3 = (TextView) layout3.findViewById(R.id.tv_tab_1);
		final TextView l3 = (TextView) layout3
				.findViewById(R.id.tv_tab_bottom_text);
		tabButton3.setText("本周");
		l3.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton3.setTextColor(Color.parseColor("#80ffffff"));

		RelativeLayout layout4 = (RelativeLayout) inflater.inflate(
				R.layout.paper_tab_layout, null);
		layout4.setBackgroundColor(Color.parseColor("#5599e5"));
		tabButton4 = (TextView) layout4.findViewById(R.id.tv_tab_1);
		final TextView l4 = (TextView) layout4
				.findViewById(R.id.tv_tab_bottom_text);
		tabButton4.setText("今日");

		l4.setBackgroundColor(Color.parseColor("#00000000"));
		tabButton4.setTextColor(Color.parseColor("#80ffffff"));

		tabHost = (TabHost) findViewById(R.id.tabhost);
		// setup() must run before addTab, because this TabHost is found by id rather than hosted
		// by a TabActivity.
		tabHost.setup();

		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(layout)
				.setContent(R.id.linear1));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(layout2)
				.setContent(R.id.linear2));
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator(layout3)
				.setContent(R.id.linear3));
		tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator(layout4)
				.setContent(R.id.linear4));

		// Matches on the tags given to newTabSpec above, so renaming a tag means changing it here
		// too. Each branch sets dataType to the tab index and highlights only that tab's label and
		// strip.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {

				if (tabId.equals("tab1")) {
					tab = 0;
					dataType = 0;
					tabButton1.setTextColor(Color.parseColor("#ffffffff"));
					l1.setBackgroundColor(Color.parseColor("#fada77"));

					tabButton2.setTextColor(Color.parseColor("#80ffffff"));
					l2.setBackgroundColor(Color.parseColor("#00000000"));

					tabButton3.setTextColor(Color.parseColor("#80ffffff"));
					l3.setBackgroundColor(Color.parseColor("#00000000"));

					tabButton4.setTextColor(Color.parseColor("#80ffffff"));
					l4.setBackgroundColor(Color.parseColor("#00000000"));

				} else if (tabId.equals("tab2")) {
					tab = 1;
					dataType = 1;
					tabButton1.setTextColor(Color.parseColor("#80ffffff"));
					l1.setBackgroundColor(Color.parseColor("#00000000"));

					tabButton2.setTextColor(Color.parseColor("#ffffffff"));
					l2.setBackgroundColor(Color.parseColor("#fada77"));

					tabButton3.setTextColor(Color.parseColor("#80ffffff"));
					l3.setBackgroundColor(Color.parseColor("#00000000"));

					tabButton4.setTextColor(Color.parseColor("#80ffffff"));
					l4.setBackgroundColor(Color.parseColor("#00000000"));

				} else if (tabId.equals("tab3")) {
					tab = 2;
					dataType = 2;
					tabButton1.setTextColor(Color.parseColor("#80ffffff"));
					l1.setBackgroundColor(Color.parseColor("#00000000"));

					tabButton2.setTextColor(Color.parseColor("#80ffffff"));
					l2.setBackgroundColor(Color.parseColor("#00000000"));

					tabButton3.setTextColor(Color.parseColor("#ffffffff"));
					l3.setBackgroundColor(Color.parseColor("#fada77"));

					tabButton4.setTextColor(Color.parseColor("#80ffffff"));
					l4.setBackgroundColor(Color.parseColor("#00000000"));
				} else if (tabId.equals("tab4")) {
					tab = 3;
					dataType = 3;
					tabButton1.setTextColor(Color.parseColor("#80ffffff"));
					l1.setBackgroundColor(Color.parseColor("#00000000"));

					tabButton2.setTextColor(Color.parseColor("#80ffffff"));
					l2.setBackgroundColor(Color.parseColor("#00000000"));

					tabButton3.setTextColor(Color.parseColor("#80ffffff"));
					l3.setBackgroundColor(Color.parseColor("#00000000"));

					tabButton4.setTextColor(Color.parseColor("#ffffffff"));
					l4.setBackgroundColor(Color.parseColor("#fada77"));
				}
				// dataType must already be set here: initTitle picks the period text from it, and
				// onRefresh sends it as the query type.
				initTitle();
				onRefresh();
			}
		});
	}
	
	/**
	 * Each list allows pull-to-refresh but has pull-to-load switched off, and every list registers
	 * this activity as its listener. The date boxes route their clicks to onClick.
	 */
	private void initViews() {
		
		tv_start_time2.setOnClickListener(this);
		tv_end_time2.setOnClickListener(this);
		
		listview1=(XSwipeMenuListView) findViewById(R.id.listview1);
		listview1.setPullRefreshEnable(true);
		listview1.setPullLoadEnable(false);
		listview1.setXListViewListener(this);
		adapter1=new MyAdapter();
		listview1.setAdapter(adapter1);
		
		listview2=(XSwipeMenuListView) findViewById(R.id.listview2);
		listview2.setPullRefreshEnable(true);
		listview2.setPullLoadEnable(false);
		listview2.setXListViewListener(this);
		adapter2=new MyAdapter();
		listview2.setAdapter(adapter2);
		
		listview3=(XSwipeMenuListView) findViewById(R.id.listview3);
		listview3.setPullRefreshEnable(true);
		listview3.setPullLoadEnable(false);
		listview3.setXListViewListener(this);
		adapter3=new MyAdapter();
		listview3.setAdapter(adapter3);
		
		listview4=(XSwipeMenuListView) findViewById(R.id.listview4);
		listview4.setPullRefreshEnable(true);
		listview4.setPullLoadEnable(false);
		listview4.setXListViewListener(this);
		adapter4=new MyAdapter();
		listview4.setAdapter(adapter4);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.leftButton:
			finish();
			break;
		case R.id.tv_end_time2:
		case R.id.tv_start_time2:
			pickDate(v.getId(), true);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Reply rows are routed by the dataType that is current when the reply arrives. That value
	 * picks which of the four lists gets its spinner stopped. All four adapters read the same
	 * rows, so a change to them notifies all four. The query
	 * sends the period in dataType (0 to 3) when either date box is empty. Only when both boxes
	 * are filled does it send start and end with type 4.
	 */
	private void getStatisticsList(String start,String end) {
		// The progress indicator shown here is hidden by stopProcess in both onSuccess and
		// onFailure.
		showProcess();
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("tokenId",AppConstants.TOKENINFO.getTokenId());
		params.addQueryStringParameter("signId", signId);
		// A single filled box is not enough: if only start is set, the period type is sent and
		// start is dropped.
		if(TextUtils.isEmpty(start)||TextUtils.isEmpty(end)){
			params.addQueryStringParameter("type", dataType+"");
		}else {
			params.addQueryStringParameter("start", start);
			params.addQueryStringParameter("end", end);
			params.addQueryStringParameter("type", "4");
		}
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,Config.GET_SIGN_COLLECT_MANAGE,params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The indicator is hidden before parsing, so the catch block below does
						// not hide it again.
						stopProcess();
						try {
							JSONObject json=new JSONObject(responseInfo.result);
							// Only code 200 with a body counts as data. Any other reply shows the
							// server's message, stops the pending spinner and keeps the current
							// rows.
							if(json.getInt("code")==200&&json.has("body")){
								List<SignStatistics> data=JSONBuilder.getBuilder().jsonToObjects(json.optString("body"),
										SignStatistics.class);
								// A null or empty list falls through to the else branch.
								if(data!=null&&data.size()>0){
									// A refresh replaces all rows; the load-more branch below
									// appends to them instead.
									if(isRefresh){
										categoryList.clear();
										categoryList.addAll(data);
										switch(dataType){
										case 0:
											listview1.stopRefresh();
											break;
										case 1:
											listview2.stopRefresh();
											break;
										case 2:
											listview3.stopRefresh();
											break;
										case 3:
											listview4.stopRefresh();
											break;
										}
										isRefresh=false;
									}
									if(isLoadMore){
										categoryList.addAll(data);
										switch(dataType){
										case 0:
											listview1.stopLoadMore();
											break;
										case 1:
											listview2.stopLoadMore();
											break;
										case 2:
											listview3.stopLoadMore();
											break;
										case 3:
											listview4.stopLoadMore();
											break;
										}
										isLoadMore=false;
									}
									adapter1.notifyDataSetChanged();
									adapter2.notifyDataSetChanged();
									adapter3.notifyDataSetChanged();
									adapter4.notifyDataSetChanged();
								}else{
									if(isRefresh){
										switch(dataType){
										case 0:
											listview1.stopRefresh();
											break;
										case 1:
											listview2.stopRefresh();
											break;
										case 2:
											listview3.stopRefresh();
											break;
										case 3:
											listview4.stopRefresh();
											break;
										}
										isRefresh=false;
										categoryList.clear();
										adapter1.notifyDataSetChanged();
										adapter2.notifyDataSetChanged();
										adapter3.notifyDataSetChanged();
										adapter4.notifyDataSetChanged();
									}
									if(isLoadMore){
										currentPage--;
										switch(dataType){
										case 0:
											listview1.stopLoadMore();
											break;
										case 1:
											listview2.stopLoadMore();
											break;
										case 2:
											listview3.stopLoadMore();
											break;
										case 3:
											listview4.stopLoadMore();
											break;
										}
										isLoadMore=false;
										ToastUtil.showS(context, "没有数据了");
									}
								}
							}else{
								showCustomToast(json.optString("message"));
								if(isRefresh){
									switch(dataType){
									case 0:
										listview1.stopRefresh();
										break;
									case 1:
										listview2.stopRefresh();
										break;
									case 2:
										listview3.stopRefresh();
										break;
									case 3:
										listview4.stopRefresh();
										break;
									}
									isRefresh=false;
								}
								if(isLoadMore){
									currentPage--;
									switch(dataType){
									case 0:
										listview1.stopLoadMore();
										break;
									case 1:
										listview2.stopLoadMore();
										break;
									case 2:
										listview3.stopLoadMore();
										break;
									case 3:
										listview4.stopLoadMore();
										break;
									}
									isLoadMore=false;
								}
							}
						} catch (Exception e) {
							if(isRefresh){
								switch(dataType){
								case 0:
									listview1.stopRefresh();
									break;
								case 1:
									listview2.stopRefresh();
									break;
								case 2:
									listview3.stopRefresh();
									break;
								case 3:
									listview4.stopRefresh();
									break;
								}
								isRefresh=false;
							}
							if(isLoadMore){
								currentPage--;
								switch(dataType){
								case 0:
									listview1.stopLoadMore();
									break;
								case 1:
									listview2.stopLoadMore();
									break;
								case 2:
									listview3.stopLoadMore();
									break;
								case 3:
									listview4.stopLoadMore();
									break;
								}
								isLoadMore=false;
							}
							e.printStackTrace();
							showCustomToast("出现未知错误");
						}
					}
					
					@Override
					public void onFailure(HttpException error, String msg) {
						if(isRefresh){
							switch(dataType){
							case 0:
								listview1.stopRefresh();
								break;
							case 1:
								listview2.stopRefresh();
								break;
							case 2:
								listview3.stopRefresh();
								break;
							case 3:
								listview4.stopRefresh();
								break;
							}
							isRefresh=false;
						}
						if(isLoadMore){
							currentPage--;
							switch(dataType){
							case 0:
								listview1.stopLoadMore();
								break;
							case 1:
								listview2.stopLoadMore();
								break;
							case 2:
								listview3.stopLoadMore();
								break;
							case 3:
								listview4.stopLoadMore();
								break;
							}
							isLoadMore=false;
						}
						stopProcess();
						showCustomToast("拉取失败，请重试");
					}
				});
	}

	@Override
	public void onRefresh() {
		isRefresh=true;
		currentPage=1;
		String start= tv_start_time2.getText().toString();
		String end=tv_end_time2.getText().toString();
		// Without a network, no request is sent; a toast is shown and the refresh state is reset.
		if (!NetworkState.hasInternet(this)){
			showCustomToast("当前无可用网络");
			isRefresh=false;
			switch(dataType){
			case 0:
				listview1.stopRefresh();
				break;
			case 1:
				listview2.stopRefresh();
				break;
			case 2:
				listview3.stopRefresh();
				break;
			case 3:
				listview4.stopRefresh();
				break;
			}
		}else{
			getStatisticsList(start, end);
		}
	}

	/**
	 * Has no body; pull-to-load is switched off on all four lists in initViews.
	 */
	@Override
	public void onLoadMore() {
	}
	
	/**
	 * Held in fields so that each dialog's own callbacks can dismiss it.
	 */
	private MyLandCalendarDialog cDialog;
	private MyLandCalendarDialog canlendarDialog;
	
	
	/**
	 * Opens a calendar seeded with the box's current text and writes the chosen day back into the
	 * box found by viewId. With canclear, a reset listener is added that empties the box. Both
	 * paths then call onRefresh, so the query type becomes 4 only once both boxes hold a date.
	 */
	private void pickDate(final int viewId, boolean canclear) {
		final TextView tv = (TextView) findViewById(viewId);
		if (canclear) {
			canlendarDialog = new MyLandCalendarDialog(this, tv.getText()
					.toString(), new OnChooseListener() {

				@Override
				public void onDaySelecte(int day,int month,int year,String monthDay) {
					Log.i("info", " dialog="+canlendarDialog);
					if (canlendarDialog != null)
						canlendarDialog.dismiss();
					// Pads month and day to two digits: month 3 and day 7 give "03" and "07",
					// which are joined with the year as year-03-07.
					String mM="";
					mM+=month<10?"0"+month:""+month;
					String dD="";
					dD+=day<10?"0"+day:""+day;
					tv.setText(year+"-"+mM+"-"+dD);
					onRefresh();
				}
			}, new MyLandCalendarDialog.OnResetListener() {

				@Override
				public void onClick(View v) {
					if (canlendarDialog != null)
						canlendarDialog.dismiss();
					tv.setText("");	
					onRefresh();
				}
			});
			canlendarDialog.show();
		} else {
			cDialog = new MyLandCalendarDialog(this, tv.getText().toString(),new OnChooseListener() {

				@Override
				public void onDaySelecte(int day,int month,int year,String monthDay) {
					if (cDialog != null)
						cDialog.dismiss();
					String mM="";
					mM+=month<10?"0"+month:""+month;
					String dD="";
					dD+=day<10?"0"+day:""+day;
					tv.setText(year+"-"+mM+"-"+dD);
					onRefresh();
				}
			});
			cDialog.show();
		}
	}
	
	/**
	 * Reads the activity's shared categoryList directly, so it shows whatever the last reply put
	 * there; positions double as item ids.
	 */
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return categoryList.size();
		}

		@Override
		public Object getItem(int position) {
			return categoryList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, but the eight TextViews are looked up again on every call.
			if(convertView==null){
				convertView=LayoutInflater.from(context).inflate(R.layout.sign_user_statistics_item_layout, null);
			}
			// Captured per row, so a click opens the row this view was last bound to.
			final SignStatistics signStatistics=categoryList.get(position);
			TextView today_count_tv0=(TextView) convertView.findViewById(R.id.today_count_tv0);
			TextView today_count_tv1=(TextView) convertView.findViewById(R.id.today_count_tv1);
			TextView today_count_tv2=(TextView) convertView.findViewById(R.id.today_count_tv2);
			TextView today_count_tv3=(TextView) convertView.findViewById(R.id.today_count_tv3);
			TextView today_count_tv4=(TextView) convertView.findViewById(R.id.today_count_tv4);
			TextView today_count_tv5=(TextView) convertView.findViewById(R.id.today_count_tv5);
			TextView today_count_tv6=(TextView) convertView.findViewById(R.id.today_count_tv6);
			TextView today_count_tv7=(TextView) convertView.findViewById(R.id.today_count_tv7);
			// Columns in order: name, normal day count, unusual over its total, leave, normal over
			// normalMin, overtime, goout and normalInTotal.
			today_count_tv0.setText(signStatistics.getName());
			today_count_tv1.setText(""+signStatistics.getNormalDay());
			today_count_tv2.setText(signStatistics.getUnusual()+"/"+signStatistics.getUnusualTotal());
			today_count_tv3.setText(""+signStatistics.getLeave());
			today_count_tv4.setText(signStatistics.getNormal()+"/"+signStatistics.getNormalMin());
			today_count_tv5.setText(""+signStatistics.getOvertime());
			today_count_tv6.setText(""+signStatistics.getGoout());
			today_count_tv7.setText(""+signStatistics.getNormalInTotal());
			// Only the two ratio cells are underlined and clickable. Both open
			// NewSignStatisticsByUserActivity with this row and signId and differ only in the
			// dataType extra: 1 for the unusual cell and 3 for the normal cell.
			today_count_tv2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			today_count_tv4.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			today_count_tv2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent= new Intent(context, NewSignStatisticsByUserActivity.class);
					// The row goes into the intent as an extra, so SignStatistics must be
					// Serializable or Parcelable for this putExtra call to compile.
					intent.putExtra("signStatistics", signStatistics);
					intent.putExtra("dataType", 1);
					intent.putExtra("signId", signId);
					startActivity(intent);
				}
			});
			today_count_tv4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent= new Intent(context, NewSignStatisticsByUserActivity.class);
					intent.putExtra("signStatistics", signStatistics);
					intent.putExtra("dataType", 3);
					intent.putExtra("signId", signId);
					startActivity(intent);
				}
			});
			return convertView;
		}
	}
}
