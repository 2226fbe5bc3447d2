/*
 * Shows the repair orders of one team for a period as a list, one row per order with its number,
 * reporter, time, project, category and three formatted costs. On the first onResume the screen
 * reads the team, an optional date range and a period code from the launching Intent, builds the
 * header and list, then sends a GET request whose callback turns the JSON body into row maps for a
 * SimpleAdapter. The date pickers, the confirm button and the period tabs re-run that same request
 * with new parameters, and tapping a row opens SchoolRepairDetailActivity with that order's id.
 * Chart footers are added only when type is 0, and sortListData re-sorts data1 and rebuilds the
 * rows.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.AnalysisVo;
import com.brabeno.app.model.SchoolRepairPieBean;
import com.brabeno.app.model.SchoolRepairPieBean.BodyBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 饼状图展示详细
 */
public class SchoolRepairPieDetailActivity extends NormalActivity implements
		View.OnClickListener {
	@Bind(R.id.fwjd_pie_title)
	LinearLayout fwjd_pie_title;
	@Bind(R.id.id)
	TextView id;
	@Bind(R.id.name)
	TextView name;
	@Bind(R.id.manager)
	TextView manager;
	@Bind(R.id.user_count)
	TextView userCount;
	@Bind(R.id.user_count2)
	TextView userCount2;
	@Bind(R.id.user_count3)
	TextView userCount3;
	@Bind(R.id.user_count4)
	TextView userCount4;
	@Bind(R.id.user_count5)
	TextView userCount5;
	@Bind(R.id.user_count6)
	TextView userCount6;
	/**
	 * Set in onCreate and cleared on the first onResume, so the Intent is read and the views are
	 * built once; later resumes, such as coming back from the detail screen, keep the current list
	 * and dates.
	 */
	private boolean isOnCreate = false;
	private boolean isShowTime = false;
	private LinearLayout ll_time1;
	private ImageButton right_button;
	/**
	 * Selects the column layout: 1 gives the order columns set in setLayoutTitle and the row
	 * fields filled after a load, 0 adds the six chart footers in initViews.
	 */
	private int type = 1;
	private String title = "";
	private List<PieChart> pieCharts = new ArrayList<PieChart>();
	private List<HorizontalBarChart> horizontalBarCharts = new ArrayList<HorizontalBarChart>();
	/**
	 * Six column headings that follow the order number and reporter; addChart also uses them as
	 * chart titles and getBarData as stack labels.
	 */
	private String[] names1 = new String[] { "报修时间",
			"维修项目", "类型", "材料费(元)","人工费(元)", "管理费(元)" };
	/**
	 * Orders from the last successful load; list row n, counted after the header at 0, shows
	 * data1.get(n - 1).
	 */
	private List<BodyBean> data1 = null;
	private TextView tvStartTime1;
	private TextView tvEndTime1;
	private TextView tv_ok1;
	private AnalysisVo analysisVo = null;
	/**
	 * Column chosen for SortListData; at -1 no case in compareObject matches, so every pair
	 * compares equal.
	 */
	private int SortNormal = -1;
	private boolean isFirst = true;
	private AnalysisVo analysisItem = null;
	private String startDate = "";
	private String endDate = "";
	/**
	 * Period code sent as the type parameter whenever the start or end date is blank; the Intent
	 * sets it at startup with "1" as the default, and a tab tap sets it to the tab index as a
	 * string.
	 */
	private String queryType = "1";
	
	private XSwipeMenuListView listView;
	/**
	 * Rows behind the adapter, one map per order keyed by the adapter's from-array names; it is
	 * cleared and refilled in place so the adapter keeps the same list object.
	 */
	private List<HashMap<String, Object>> data;
	private SimpleAdapter adapter;
	private LinearLayout ll_notice_detail;
	/**
	 * Sort direction, flipped after every sortListData call; true makes SortListData put larger
	 * values first.
	 */
	private boolean isUp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.fwjd_pie_layout);
		ButterKnife.bind(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isOnCreate) {
			isOnCreate = false;
			// getExtras() is dereferenced directly, so the launching Intent must carry extras;
			// when "map" holds no AnalysisVo with a team, the default title is shown and no teamId
			// is sent.
			analysisItem = (AnalysisVo) getIntent().getExtras().getSerializable(
					"map");
			startDate = getIntent().getStringExtra("startDate");
			endDate = getIntent().getStringExtra("endDate");
			queryType = getIntent().getStringExtra("type") == null ? "1"
					: getIntent().getStringExtra("type");
			if (analysisItem != null && analysisItem.getTeam() != null) {
				title = analysisItem.getTeam().getName();
			}
			// initViews blanks the start date and sets the end date to today, so the Intent's
			// dates are written only afterwards and only when both are non-empty; getData then
			// reads them back from these views.
			initTitle();
			initViews();
			if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
				tvStartTime1.setText(startDate);
				tvEndTime1.setText(endDate);
			}
			getData();
		}
	}

	private void getData() {
		getReceivePlans();
	}

	/**
	 * Shows the back button and title, using the team name when one was passed and the fixed
	 * category-statistics caption otherwise; the back button's click reaches onClick, which
	 * finishes the activity.
	 */
	private void initTitle() {
		ImageButton btn_back = (ImageButton) findViewById(R.id.leftButton);
		TextView tvTitle = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
		btn_back.setVisibility(View.VISIBLE);
		tvTitle.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(title)) {
			tvTitle.setText(title);
		} else {
			tvTitle.setText("类别统计");
		}
		tvTitle.setTextColor(getResources().getColor(R.color.white));
		tvTitle.setTextSize(18);
		btn_back.setOnClickListener(this);
	}

	private void initViews() {
		fwjd_pie_title.setVisibility(View.VISIBLE);
		// The period strip is built with tab 0 highlighted, though addTab leaves the strip hidden.
		ll_notice_detail = (LinearLayout) findViewById(R.id.tab);
		// 定制平铺
		addTab(0);
		setLayoutTitle();
		listView = (XSwipeMenuListView) findViewById(R.id.listview);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		data = new ArrayList<>();
		// The from and to arrays pair up by position, eight keys to eight view ids; no user_count6
		// key is mapped.
		adapter = new SimpleAdapter(this, data, R.layout.sr_pie_list_item_team,
				new String[]{"id", "name", "manager", "user_count","user_count2", 
						"user_count3", "user_count4", "user_count5"},
				new int[]{R.id.id, R.id.name, R.id.manager, R.id.user_count,R.id.user_count2,
						R.id.user_count3, R.id.user_count4, R.id.user_count5});
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// position 0 is the list header
				if (data1.size() > 0) {
					// Because position 0 is the header, tapping position 3 opens the detail screen
					// for data1.get(2), passing its id under the "id" extra.
					if (position > 0) {
						BodyBean schoolRepairPieBean = data1.get(position - 1);
						Intent intent = new Intent(SchoolRepairPieDetailActivity.this,
								SchoolRepairDetailActivity.class);
						intent.putExtra("id", schoolRepairPieBean.getId());
						startActivity(intent);
					}
				}

			}
		});
		// Only for type 0: one chart footer per heading in names1, in the same order.
		if (type == 0) {
			addChart(names1[0]);
			addChart(names1[1]);
			addChart(names1[2]);
			addChart(names1[3]);
			addChart(names1[4]);
			addChart(names1[5]);
		}
		// The date-range bar starts hidden; the right_button case in onClick toggles it.
		ll_time1 = (LinearLayout) findViewById(R.id.ll_time1);
		ll_time1.setVisibility(View.GONE);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String nowTime = simpleDateFormat.format(new Date());
		tvStartTime1 = (TextView) findViewById(R.id.tv_start_time1);
		tvStartTime1.setOnClickListener(this);
		tvEndTime1 = (TextView) findViewById(R.id.tv_end_time1);
		tvEndTime1.setOnClickListener(this);
		tvStartTime1.setText("");
		// The start date starts blank, which makes getReceivePlans send the period code instead of
		// a range until both dates are filled.
		tvEndTime1.setText(nowTime);
		tv_ok1 = (TextView) findViewById(R.id.tv_ok1);
		tv_ok1.setOnClickListener(this);
	}

	/**
	 * For type 1 the header has weight sum 8 and the reporter column zero width with weight 1, so
	 * it takes one eighth of the row; texts come from names1 in order and the sixth count column
	 * is hidden. Header columns get this activity as click listener, but onClick has no case for
	 * their ids, so those clicks fall to default.
	 */
	private void setLayoutTitle() {
		if (type == 1) {
			fwjd_pie_title.setWeightSum(8);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
			name.setLayoutParams(layoutParams);
			id.setText("单据号");
			name.setText("报修人");
			manager.setText(names1[0]);
			userCount.setText(names1[1]);
			userCount2.setText(names1[2]);
			userCount3.setText(names1[3]);
			userCount4.setText(names1[4]);
			userCount5.setText(names1[5]);
			userCount6.setVisibility(View.GONE);
		} 
		manager.setOnClickListener(this);
		userCount.setOnClickListener(this);
		userCount2.setOnClickListener(this);
		userCount3.setOnClickListener(this);
		userCount4.setOnClickListener(this);
		userCount5.setOnClickListener(this);
		userCount6.setOnClickListener(this);
	}

	/**
	 * Inflates one chart footer with the given title, hides its pie chart and shows its horizontal
	 * bar chart, appends it below the list and records both charts at the same index in pieCharts
	 * and horizontalBarCharts.
	 */
	private void addChart(String str) {
		View footer = getLayoutInflater().inflate(
				R.layout.fwjd_pie_chart_footer, null);
		TextView footer_title = (TextView) footer.findViewById(R.id.pie_change);
		TextView title = (TextView) footer.findViewById(R.id.pie_title);
		title.setText(str);
		PieChart pieChart = (PieChart) footer.findViewById(R.id.spread_pie_chart);
		HorizontalBarChart horizontalBarChart = (HorizontalBarChart) footer
				.findViewById(R.id.spread_bar_chart);
		footer_title.setText("");
		pieChart.setVisibility(View.GONE);
		horizontalBarChart.setVisibility(View.VISIBLE);
		listView.addFooterView(footer);
		pieCharts.add(pieChart);
		horizontalBarCharts.add(horizontalBarChart);
	}

	/**
	 * 饼状图和柱状图双显示
	 */
	private void showPie(HorizontalBarChart chart, PieChart pie,
			ArrayList<String> xValues, ArrayList<Entry> yValues,
			ArrayList<BarEntry> yValues2) {
		// Returns without touching either chart when any of the three lists is empty; otherwise
		// copies the lists into new ones, so the chart data never holds the caller's lists.
		if (xValues.size() == 0 || yValues.size() == 0 || yValues2.size() == 0) {
			return;
		}
		ArrayList<String> xx = new ArrayList<String>();
		ArrayList<Entry> yy = new ArrayList<Entry>();
		ArrayList<BarEntry> yy2 = new ArrayList<BarEntry>();
		xx.addAll(xValues);
		yy.addAll(yValues);
		yy2.addAll(yValues2);
		showChart(pie, getPieData(xx, yy, yy2));
		showBarChart(chart, getBarData(xx, yy, yy2));
	}

	/**
	 * One handler for the back button, title text, date-bar toggle, both date fields, the confirm
	 * button and every period tab; views are told apart by id, and all tabs share one id and carry
	 * their index as the tag.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftButton:
			finish();
			break;
		case R.id.title_lefttext:
			finish();
			break;
		// isShowTime matches what is on screen: it starts false while the bar is hidden, so the
		// first tap shows it and the next hides it.
		case R.id.right_button:
			if (isShowTime) {
				ll_time1.setVisibility(View.GONE);
			} else {
				ll_time1.setVisibility(View.VISIBLE);
			}
			isShowTime = !isShowTime;
			break;
		case R.id.tv_start_time1:
			pickDate(v.getId());
			break;
		case R.id.tv_end_time1:
			pickDate(v.getId());
			break;
		// Confirm re-runs the request with the dates now shown: a range when both are set,
		// otherwise the period code.
		case R.id.tv_ok1:
			getReceivePlans();
			break;
		case R.id.tv_tab_1:
			// The tag is the loop index from addTab, so tapping the second tab gives 1, redraws
			// the strip with that tab highlighted and sets queryType to "1" before reloading.
			int index = (Integer) v.getTag();
			addTab(index);
			switch (index) {
			case 0:
				queryType = "0";
				break;
			case 1:
				queryType = "1";
				break;
			case 2:
				queryType = "2";
				break;
			case 3:
				queryType = "3";
				break;
			}
			getData();
			break;
		default:
			break;
		}
	}

	/**
	 * Sorts data1 with SortListData, flips isUp for the next call and rebuilds every row as a
	 * successful load does, so repeated calls alternate the direction. An empty or missing data1
	 * only clears the list.
	 */
	private void sortListData() {
		if (data1 == null || data1.size() == 0) {
			data.clear();
			adapter.notifyDataSetChanged();
			return;
		}
		showProcess();
		// Collections.sort is stable, so elements that compare equal, every pair when they are not
		// AnalysisVo instances or when SortNormal matches no case, keep their current order.
		Collections.sort(data1, new SortListData());
		if (isUp) {
			isUp = false;
		} else {
			isUp = true;
		}
		data.clear();
		for (int i = 0; i < data1.size(); i++) {
			BodyBean service = data1.get(i);
			HashMap<String, Object> item = new HashMap<>();
			item.put("id", "" + service.getSerialNumber());
			// The reporter key is added only for type 1 and a non-null nickname; with the key
			// absent SimpleAdapter shows an empty text in that column.
			if (type == 1) {
				if (service != null&&service.getNickName()!=null) {
					item.put("name", service.getNickName());
				}
			}
			// The pattern ".00" writes no integer digit below 1, so 0.5 becomes ".50"; the
			// startsWith check then prepends "0" to give "0.50", while 12.3 stays "12.30". A null
			// cost is formatted as 0, giving "0.00".
			DecimalFormat df = new DecimalFormat(".00");
			switch (type) {
			case 1:
				item.put("manager", service.getCreateTime()+ "");
				item.put("user_count", service.getProject().getName() + "");
				item.put("user_count2", service.getCategory().getName() + "");
				item.put("user_count3", df
						.format(service.getSummary().getPartsCost() == null ? 0
								: service.getSummary().getPartsCost())
						.startsWith(".")
						? ("0" + df.format(service.getSummary()
								.getPartsCost() == null ? 0
										: service.getSummary().getPartsCost())
										+ "")
										: df.format(service.getSummary()
												.getPartsCost() == null ? 0
														: service.getSummary().getPartsCost())
														+ "");
				item.put("user_count4", df
						.format(service.getSummary().getLaborCost() == null ? 0
								: service.getSummary().getLaborCost())
						.startsWith(".")
						? ("0" + df.format(service.getSummary()
								.getLaborCost() == null ? 0
										: service.getSummary()
										.getLaborCost()) + "")
										: df.format(service.getSummary().getLaborCost() == null ? 0
												: service.getSummary()
												.getLaborCost()) + "");
				item.put("user_count5", df.format(
						service.getSummary().getTotalManagementCost() == null ? 0
								: service.getSummary()
								.getTotalManagementCost()).startsWith(".")
						? ("0" + df.format(service.getSummary()
								.getTotalManagementCost() == null
								? 0
										: service.getSummary()
										.getTotalManagementCost()) + "")
										: df.format(service.getSummary()
												.getTotalManagementCost() == null ? 0
														: service.getSummary()
														.getTotalManagementCost())
														+ "");
				break;
			}
			data.add(item);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Opens a calendar dialog and writes the chosen day as yyyy-MM-dd into the TextView with the
	 * given id.
	 */
	private void pickDate(int id) {
		final TextView tvTime = (TextView) findViewById(id);
		dialog = new MyCalendarDialog(this, "选择日期", new OnChooseListener() {

			@Override
			public void onDaySelecte(int day, int month, int year,
									 String toDate) {
				Log.i("xpf", " dialog=" + dialog);
				if (dialog != null)
					dialog.dismiss();
				// Month and day are zero-padded, so month 3 and day 7 give "03" and "07"; fixed
				// widths keep the string comparison in getReceivePlans in date order.
				String m = "";
				if (month < 10) {
					m += "0" + month;
				} else
					m += "" + month;

				String d = "";
				if (day < 10) {
					d += "0" + day;
				} else
					d += "" + day;
				tvTime.setText(year + "-" + m + "-" + d);
			}
		});
		dialog.show();
	}

	/**
	 * 平铺
	 *
	 * @param number
	 */
	private void addTab(int number) {
		// Rebuilds the strip from scratch on each call, so the previous highlight is dropped. Two
		// tabs are created, each half the screen width; the one whose index equals number gets
		// white text and a coloured bottom bar, the other light grey text and a transparent bar.
		ll_notice_detail.removeAllViews();
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		for (int i = 0; i < 2; i++) {
			LinearLayout.LayoutParams param = null;
			RelativeLayout tabRelativeLayout = null;
			tabRelativeLayout = (RelativeLayout) LayoutInflater.from(this)
					.inflate(R.layout.paper_tab_layout, null, true);
			tabRelativeLayout.setBackgroundColor(Color.parseColor("#589be2"));
			TextView tabText = (TextView) tabRelativeLayout
					.findViewById(R.id.tv_tab_1);
			tabText.setOnClickListener(this);
			// The tag is read back in onClick to learn which period was chosen.
			tabText.setTag(i);
			TextView tvTabBottom = (TextView) tabRelativeLayout
					.findViewById(R.id.tv_tab_bottom_text);
			switch (i) {
			case 0:
				tabText.setText("本年");
				break;
			case 1:
				tabText.setText("本月");
				break;
			case 2:
				tabText.setText("本周");
				break;
			case 3:
				tabText.setText("本日");
				break;
			}
			if (i == number) {
				tabText.setTextColor(Color.WHITE);
				tvTabBottom.setBackgroundColor(Color.parseColor("#fbda6b"));
			} else {
				tabText.setTextColor(Color.parseColor("#eeeeee"));
				tvTabBottom.setBackgroundColor(Color.TRANSPARENT);
			}
			param = new LinearLayout.LayoutParams(width / 2,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			ll_notice_detail.addView(tabRelativeLayout, param);
			// The container is set to GONE on every pass, so the strip stays hidden after each
			// rebuild.
			ll_notice_detail.setVisibility(View.GONE);
		}
	}

	/**
	 * Applies fixed styling and sets the data; with percent values on, each slice shows its share
	 * of the total rather than its raw value, and the legend sits right of the chart.
	 */
	private void showChart(PieChart pieChart, PieData pieData) {
		pieChart.setHoleColorTransparent(true);
		pieChart.setHoleRadius(60f);// 半径
		pieChart.setTransparentCircleRadius(64f);// 半透明圈
		pieChart.setDescription("");
		pieChart.setDrawCenterText(true);// 饼状图中间可以添加文字
		pieChart.setDrawHoleEnabled(true);
		pieChart.setRotationAngle(90);// 初始旋转角度
		pieChart.setRotationEnabled(true);// 可以手动旋转
		pieChart.setUsePercentValues(true);// 显示成百分比
		pieChart.setCenterText("");// 饼状图中间的文字
		pieChart.setData(pieData);

		// 获取此图的图例
		Legend mLegend = pieChart.getLegend();
		mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
		mLegend.setXEntrySpace(7f);
		mLegend.setYEntrySpace(5f);

		pieChart.animateXY(1000, 1000);// 设置动画
	}

	/**
	 * Builds pie data with one data set over yValues, labelled by xValues, with no gap between
	 * slices.
	 */
	private PieData getPieData(ArrayList<String> xValues,
			ArrayList<Entry> yValues, ArrayList<BarEntry> yValues2) {

		// y轴的集合
		PieDataSet pieDataSet = new PieDataSet(yValues, "");
		pieDataSet.setSliceSpace(0f);// 设置个饼状图之间的距离

		// Sixteen colours are applied in order; MPAndroidChart starts again from the first when
		// there are more slices than colours.
		ArrayList<Integer> colors = new ArrayList<Integer>();
		// 饼图颜色
		colors.add(Color.parseColor("#fde1b0"));
		colors.add(Color.parseColor("#fdc8e2"));
		colors.add(Color.parseColor("#fbc3c3"));
		colors.add(Color.parseColor("#6cf3a2"));
		colors.add(Color.parseColor("#1de1b0"));
		colors.add(Color.parseColor("#f2c8e2"));
		colors.add(Color.parseColor("#fb33c3"));
		colors.add(Color.parseColor("#6cf4a2"));
		colors.add(Color.parseColor("#4de1b0"));
		colors.add(Color.parseColor("#f4c8e2"));
		colors.add(Color.parseColor("#fb43c3"));
		colors.add(Color.parseColor("#6cf4a2"));
		colors.add(Color.parseColor("#f3e1b0"));
		colors.add(Color.parseColor("#fd38e2"));
		colors.add(Color.parseColor("#fbc333"));
		colors.add(Color.parseColor("#62f3a2"));

		// The selection shift below converts 5 dp to pixels as densityDpi / 160 * 5, so on a 320
		// dpi screen a tapped slice moves out by 10 px.
		pieDataSet.setColors(colors);
		// 选中态多出的长度
		pieDataSet.setSelectionShift(getResources().getDisplayMetrics().densityDpi / 160f * 5f);
		PieData PieData = new PieData(xValues, pieDataSet);

		return PieData;
	}

	// 获取报修计划
	private void getReceivePlans() {
		// Dates are read from the views, not from startDate and endDate, so whatever the pickers
		// or onResume last wrote is used.
		String startTime = tvStartTime1.getText().toString().trim();
		String endTime = tvEndTime1.getText().toString().trim();
		String url = Config.GET_ALL_OFFICE_DETAIL;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		// Without a team from the Intent no teamId parameter is sent; only page 1 is requested.
		if (analysisItem != null && analysisItem.getTeam() != null) {
			params.addQueryStringParameter("teamId", analysisItem.getTeam().getId());
		}
		params.addQueryStringParameter("pageNum", "1");
		if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
			// Both dates are zero-padded yyyy-MM-dd strings, so compareTo orders them by date; a
			// start after the end shows a toast and returns before showProcess, leaving no
			// progress dialog to stop.
			if (startTime.compareTo(endTime)>0) {
				showCustomToast("开始日期不能大于结束日期");
				return;
			} else {
				params.addQueryStringParameter("startDate", startTime);
				params.addQueryStringParameter("endDate", endTime);
			}
		} else {
			// With either date blank the range is dropped and the period code goes instead, for
			// example "0" after tapping the first tab.
			params.addQueryStringParameter("type", queryType);
		}

		Logs.log(params);
		showProcess();
		HttpUtils httpUtils = HttpTools.getHttpUtils();
		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.GET;
		// The callback stops the progress dialog on every path: after handling any response, on a
		// JSONException and on a network failure.
		httpUtils.send(method, url, params, new RequestCallBack<Object>() {
			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				try {
					String result = responseInfo.result.toString();
					Logs.log("根据学校id获取服务监督类别统计数据 **************************" + result);
					JSONObject json = new JSONObject(result);
					// Only code 200 with a body replaces the rows; code 200 without a body leaves
					// the list as it was.
					if (json.has("code") && json.optInt("code") == 200) {
						if (json.has("body")) {
							SchoolRepairPieBean schoolRepairPieBean = JSONBuilder.getBuilder().jsonToObject(result, SchoolRepairPieBean.class);
							data1 = schoolRepairPieBean.getBody();
							// An empty or missing body clears the rows so orders from the previous
							// load do not stay on screen.
							if (data1 == null || data1.size() == 0) {
								data.clear();
								adapter.notifyDataSetChanged();
							} else {
								data.clear();
								for (int i = 0; i < data1.size(); i++) {
									BodyBean service = data1.get(i);
									HashMap<String, Object> item = new HashMap<>();
									// Concatenating with "" turns a null serial number into the
									// text "null" instead of an error.
									item.put("id", "" + service.getSerialNumber());
									if (type == 1) {
										if (service != null&&service.getNickName()!=null) {
											item.put("name", service.getNickName());
										}
									}
									if (type == 1) {
										// Each cost is built as in sortListData: null becomes 0
										// and a leading "." from the ".00" pattern gets a "0" in
										// front, so 0.25 shows as "0.25" and 100 as "100.00".
										DecimalFormat df = new DecimalFormat(".00");
										item.put("manager", service.getCreateTime()+ "");
										item.put("user_count", service.getProject().getName() + "");
										item.put("user_count2", service.getCategory().getName() + "");
										item.put("user_count3", df
												.format(service.getSummary().getPartsCost() == null ? 0
														: service.getSummary().getPartsCost())
												.startsWith(".")
												? ("0" + df.format(service.getSummary()
												.getPartsCost() == null ? 0
												: service.getSummary().getPartsCost())
												+ "")
												: df.format(service.getSummary()
												.getPartsCost() == null ? 0
												: service.getSummary().getPartsCost())
												+ "");
										item.put("user_count4", df
												.format(service.getSummary().getLaborCost() == null ? 0
														: service.getSummary().getLaborCost())
												.startsWith(".")
												? ("0" + df.format(service.getSummary()
												.getLaborCost() == null ? 0
												: service.getSummary()
												.getLaborCost()) + "")
												: df.format(service.getSummary().getLaborCost() == null ? 0
												: service.getSummary()
												.getLaborCost()) + "");
										item.put("user_count5", df.format(
												service.getSummary().getTotalManagementCost() == null ? 0
														: service.getSummary()
														.getTotalManagementCost()).startsWith(".")
												? ("0" + df.format(service.getSummary()
												.getTotalManagementCost() == null
												? 0
												: service.getSummary()
												.getTotalManagementCost()) + "")
												: df.format(service.getSummary()
														.getTotalManagementCost() == null ? 0
														: service.getSummary()
														.getTotalManagementCost())
												+ "");
									}
									data.add(item);
								}
								adapter.notifyDataSetChanged();
							}
						}
					} else {
						// For an error the code and message come from exceptionInfo when present,
						// otherwise from the top level; optInt and optString fall back to 0 and an
						// empty string, so with neither field the toast reads "0 ".
						JSONObject body = json;
						if (json.has("exceptionInfo"))
							body = json.getJSONObject("exceptionInfo");

						int errcode = body.optInt("code");
						String message = body.optString("message");
						showCustomToast(errcode+" "+message);
					}
					stopProcess();
				} catch (JSONException e) {
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String res) {
				stopProcess();
				showCustomToast("获取数据失败");
			}
		});
	}

	/**
	 * Pinch zoom is off, so with scaling enabled the X and Y axes zoom separately; data is set
	 * before the legend is styled and the Y animation runs for 2500 ms.
	 */
	private void showBarChart(HorizontalBarChart horizontalBarChart,
			BarData barData) {

		horizontalBarChart.setDrawBorders(false); // 在图表图形的边缘周围画线，默认是false
		horizontalBarChart.setDescription("");

		horizontalBarChart.setNoDataTextDescription("You need to provide data for the chart.");

		horizontalBarChart.setDrawGridBackground(false); // 是否绘制网格背景
		horizontalBarChart.setGridBackgroundColor(0x70FFFFFF);

		horizontalBarChart.setTouchEnabled(true); // 设置是否可以触摸
		horizontalBarChart.setDragEnabled(true);// 是否可以拖拽
		horizontalBarChart.setScaleEnabled(true);// 是否可以缩放x轴和y轴

		horizontalBarChart.setPinchZoom(false); // 捏的 意思
		horizontalBarChart.setDrawBarShadow(true);

		horizontalBarChart.setData(barData);
		// 获取此图的图例
		Legend mLegend = horizontalBarChart.getLegend();
		mLegend.setForm(Legend.LegendForm.CIRCLE);
		mLegend.setFormSize(6f);
		mLegend.setTextColor(Color.BLACK);
		horizontalBarChart.animateY(2500);
	}

	/**
	 * Builds one bar data set from the bar entries with the same sixteen colours as the pie,
	 * labelled by xValues; names1 supplies one label per stacked value.
	 */
	private BarData getBarData(ArrayList<String> xValues,
			ArrayList<Entry> yValues, ArrayList<BarEntry> yValues2) {
		BarDataSet barDataSet = new BarDataSet(yValues2, "");

		ArrayList<Integer> colors = new ArrayList<Integer>();
		// 柱状图颜色
		colors.add(Color.parseColor("#fde1b0"));
		colors.add(Color.parseColor("#fdc8e2"));
		colors.add(Color.parseColor("#fbc3c3"));
		colors.add(Color.parseColor("#6cf3a2"));
		colors.add(Color.parseColor("#1de1b0"));
		colors.add(Color.parseColor("#f2c8e2"));
		colors.add(Color.parseColor("#fb33c3"));
		colors.add(Color.parseColor("#6cf4a2"));
		colors.add(Color.parseColor("#4de1b0"));
		colors.add(Color.parseColor("#f4c8e2"));
		colors.add(Color.parseColor("#fb43c3"));
		colors.add(Color.parseColor("#6cf4a2"));
		colors.add(Color.parseColor("#f3e1b0"));
		colors.add(Color.parseColor("#fd38e2"));
		colors.add(Color.parseColor("#fbc333"));
		colors.add(Color.parseColor("#62f3a2"));
		barDataSet.setColors(colors);

		barDataSet.setStackLabels(names1);

		ArrayList<BarDataSet> barDataSets = new ArrayList<BarDataSet>();
		barDataSets.add(barDataSet); // add the datasets
		BarData barData = new BarData(xValues, barDataSets);
		return barData;
	}

	/**
	 * Raw Comparator used by sortListData; it reads SortNormal, isUp and type from the activity at
	 * compare time, so they must be set before Collections.sort runs.
	 */
	class SortListData implements Comparator {

		@Override
		public int compare(Object lhs, Object rhs) {
			// Only AnalysisVo elements are ordered and anything else compares equal; rhs is cast
			// without a check, so a list must not mix AnalysisVo with other types.
			if (lhs instanceof AnalysisVo) {
				return compareObject((AnalysisVo) lhs, (AnalysisVo) rhs);
			} else
				return 0;
		}

		/**
		 * SortNormal picks the column and type picks the field behind it, for example column 2
		 * uses rework count for type 5, total sales for type 2 and paid count otherwise. With isUp
		 * true larger values sort first: repair counts 3 and 5 give compare(3, 5) = 1, so 5 comes
		 * before 3; with isUp false the sign flips and smaller values come first.
		 */
		private int compareObject(AnalysisVo lhs, AnalysisVo rhs) {
			switch (SortNormal) {
			case 0:
				if (isUp) {
					if (lhs.getRepairCount() != rhs.getRepairCount()) {
						if (lhs.getRepairCount() < rhs.getRepairCount())
							return 1;
						else
							return -1;
					}
				} else {
					if (lhs.getRepairCount() != rhs.getRepairCount()) {
						if (rhs.getRepairCount() < lhs.getRepairCount())
							return 1;
						else
							return -1;
					}
				}
				break;
			case 1:
				if (isUp) {
					if (type == 5 || type == 2) {
						if (lhs.getRepairCount() != rhs.getRepairCount()) {
							if (lhs.getRepairCount() < rhs.getRepairCount())
								return 1;
							else
								return -1;
						}
					} else {
						if (lhs.getTotalSales() != rhs.getTotalSales()) {
							if (lhs.getTotalSales() < rhs.getTotalSales())
								return 1;
							else
								return -1;
						}
					}
				} else {
					if (type == 5 || type == 2) {
						if (lhs.getRepairCount() != rhs.getRepairCount()) {
							if (rhs.getRepairCount() < lhs.getRepairCount())
								return 1;
							else
								return -1;
						}
					} else {
						if (lhs.getTotalSales() != rhs.getTotalSales()) {
							if (rhs.getTotalSales() < lhs.getTotalSales())
								return 1;
							else
								return -1;
						}
					}
				}
				break;
			case 2:
				if (isUp) {
					if (type == 5) {
						if (lhs.getReworkCount() != rhs.getReworkCount()) {
							if (lhs.getReworkCount() < rhs.getReworkCount())
								return 1;
							else
								return -1;
						}
					} else if (type == 2) {
						if (lhs.getTotalSales() != rhs.getTotalSales()) {
							if (lhs.getTotalSales() < rhs.getTotalSales())
								return 1;
							else
								return -1;
						}
					} else {
						if (lhs.getPaidCount() != rhs.getPaidCount()) {
							if (lhs.getPaidCount() < rhs.getPaidCount())
								return 1;
							else
								return -1;
						}
					}
				} else {
					if (type == 5) {
						if (lhs.getReworkCount() != rhs.getReworkCount()) {
							if (rhs.getReworkCount() < lhs.getReworkCount())
								return 1;
							else
								return -1;
						}
					} else if (type == 2) {
						if (lhs.getTotalSales() != rhs.getTotalSales()) {
							if (rhs.getTotalSales() < lhs.getTotalSales())
								return 1;
							else
								return -1;
						}
					} else {
						if (lhs.getPaidCount() != rhs.getPaidCount()) {
							if (rhs.getPaidCount() < lhs.getPaidCount())
								return 1;
							else
								return -1;
						}
					}
				}
				break;
			case 3:
				if (isUp) {
					if (type == 5) {
						if (lhs.getReworkPercentage() != rhs
								.getReworkPercentage()) {
							if (lhs.getReworkPercentage() < rhs
									.getReworkPercentage())
								return 1;
							else
								return -1;
						}
					} else if (type == 2) {
						if (lhs.getPaidCount() != rhs.getPaidCount()) {
							if (lhs.getPaidCount() < rhs.getPaidCount())
								return 1;
							else
								return -1;
						}
					} else {
						if (lhs.getPaidSales() != rhs.getPaidSales()) {
							if (lhs.getPaidSales() < rhs.getPaidSales())
								return 1;
							else
								return -1;
						}
					}
				} else {
					if (type == 5) {
						if (lhs.getReworkPercentage() != rhs
								.getReworkPercentage()) {
							if (rhs.getReworkPercentage() < lhs
									.getReworkPercentage())
								return 1;
							else
								return -1;
						}
					} else if (type == 2) {
						if (lhs.getPaidCount() != rhs.getPaidCount()) {
							if (rhs.getPaidCount() < lhs.getPaidCount())
								return 1;
							else
								return -1;
						}
					} else {
						if (lhs.getPaidSales() != rhs.getPaidSales()) {
							if (rhs.getPaidSales() < lhs.getPaidSales())
								return 1;
							else
								return -1;
						}
					}
				}
				break;
			case 4:
				if (isUp) {
					if (type == 2) {
						if (lhs.getPaidSales() != rhs.getPaidSales()) {
							if (lhs.getPaidSales() < rhs.getPaidSales())
								return 1;
							else
								return -1;
						}
					} else {
						if (lhs.getUnpaidCount() != rhs.getUnpaidCount()) {
							if (lhs.getUnpaidCount() < rhs.getUnpaidCount())
								return 1;
							else
								return -1;
						}
					}
				} else {
					if (type == 2) {
						if (lhs.getPaidSales() != rhs.getPaidSales()) {
							if (rhs.getPaidSales() < lhs.getPaidSales())
								return 1;
							else
								return -1;
						}
					} else {
						if (lhs.getUnpaidCount() != rhs.getUnpaidCount()) {
							if (rhs.getUnpaidCount() < lhs.getUnpaidCount())
								return 1;
							else
								return -1;
						}
					}
				}
				break;
			case 5:
				if (isUp) {
					if (type == 2) {
						if (lhs.getUnpaidCount() != rhs.getUnpaidCount()) {
							if (lhs.getUnpaidCount() < rhs.getUnpaidCount())
								return 1;
							else
								return -1;
						}
					} else {
						if (lhs.getTotalSales() != rhs.getTotalSales()) {
							if (lhs.getTotalSales() < rhs.getTotalSales())
								return 1;
							else
								return -1;
						}
					}
				} else {
					if (type == 2) {
						if (lhs.getUnpaidCount() != rhs.getUnpaidCount()) {
							if (rhs.getUnpaidCount() < lhs.getUnpaidCount())
								return 1;
							else
								return -1;
						}
					} else {
						if (lhs.getTotalSales() != rhs.getTotalSales()) {
							if (rhs.getTotalSales() < lhs.getTotalSales())
								return 1;
							else
								return -1;
						}
					}
				}
				break;
			}
			// Equal values in the chosen field, and any SortNormal outside 0 to 5, end here and
			// compare equal.
			return 0;
		}
	}
}
