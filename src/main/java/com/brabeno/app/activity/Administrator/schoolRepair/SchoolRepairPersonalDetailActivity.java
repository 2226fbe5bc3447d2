/*
 * Shows a list of school repair orders, filtered by whichever worker, premises, project or officer
 * the launching intent carries. On the first onResume after onCreate it reads the extras, sets the
 * title, fills a fixed header row, builds the list, and sends one GET request. The callback parses
 * the reply into SchoolRepairPieBean, keeps the raw beans in data1 and flattens each one into a
 * string map in data, which the SimpleAdapter renders. Tapping a row opens
 * SchoolRepairDetailActivity for that order. The comparator, sorting and chart helpers read the
 * shared type, isUp and SortNormal fields alongside data1.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.AnalysisVo;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.Project;
import com.brabeno.app.model.SchoolRepairPieBean;
import com.brabeno.app.model.TeamOfficer;
import com.brabeno.app.model.TeamWorker;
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
 * Clicks are routed through onClick below: the back button, the two date fields and the confirm
 * text.
 */
public class SchoolRepairPersonalDetailActivity extends NormalActivity implements View.OnClickListener {

	/**
	 * Header-row cells bound in onCreate; setLayoutTitle fills them with column labels rather than
	 * data.
	 */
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
	 * Holds the same list instance as data, so it must be notified after every in-place change to
	 * that list.
	 */
	private SimpleAdapter adapter;

	private Premises premises;
	private Project project;
	/**
	 * Set in onCreate and cleared on the first onResume, so extras are read and the request sent
	 * once per creation, not again when returning from the detail screen.
	 */
	private boolean isOnCreate = false;
	/**
	 * Row maps keyed by the adapter's from-keys. The list is cleared and refilled in place after
	 * initViews, because the adapter keeps this reference.
	 */
	private List<HashMap<String, Object>> data;
	private boolean isShowTime = false;
	/**
	 * Selects header labels and row fields; only type 1 fills them, while the comparator also
	 * branches on types 2 and 5.
	 */
	private int type = 1;
	/**
	 * Sort direction read by SortListData; sortListData flips it after each sort, so repeated
	 * sorts alternate direction.
	 */
	private boolean isUp;
	private boolean isFirst = true;
	private ImageButton right_button;
	/**
	 * Header row container; setLayoutTitle gives it a weight sum of 8 for type 1.
	 */
	@Bind(R.id.fwjd_pie_title)
	LinearLayout fwjd_pie_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		setContentView(R.layout.fwjd_pie_layout);
		// The layout must be set first, because binding looks up the annotated views inside it.
		ButterKnife.bind(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the first resume after onCreate loads data; later resumes keep the current list.
		if (isOnCreate) {
			isOnCreate = false;
			// getExtras() is dereferenced directly, so the launching intent must carry an extras
			// bundle.
			analysisItem = (TeamWorker) getIntent().getExtras().getSerializable("TeamWorker");
			premises = (Premises) getIntent().getExtras().getSerializable("Premises");
			project = (Project) getIntent().getExtras().getSerializable("Project");
			teamOfficer = (TeamOfficer) getIntent().getExtras().getSerializable("TeamOfficer");
			startDate = this.getIntent().getStringExtra("startDate");
			endDate = this.getIntent().getStringExtra("endDate");
			queryType = this.getIntent().getStringExtra("type");
			// The title source follows the same precedence as the request filter in
			// getReceivePlans: worker, then premises, then project, then officer. If none yields a
			// name, title stays empty and initTitle falls back to its default label.
			if (analysisItem != null) {
				if (analysisItem.getTeam() != null) {
					title = analysisItem.getUser().getNickName();
				}
			} else if (premises != null) {
				if (!TextUtils.isEmpty(premises.getName())) {
					title = premises.getName();
				}
			} else if (project != null) {
				if (!TextUtils.isEmpty(project.getName())) {
					title = project.getName();
				}
			} else if (teamOfficer != null && teamOfficer.getUser() != null && !TextUtils.isEmpty(teamOfficer.getUser().getNickName())) {
				title = teamOfficer.getUser().getNickName();
			}
			// Order matters: initViews creates data and adapter, and the response callback started
			// by getData writes into both.
			initTitle();
			initViews();
			getData();
		}
	}

	private void getData() {
		getReceivePlans();
	}

	private String title = "";

	private void initTitle() {
		ImageButton titlebar_left_button = (ImageButton) this.findViewById(R.id.titlebar_left_button);
		TextView titlebar_title = (TextView) this.findViewById(R.id.titleTxt);
		titlebar_left_button.setVisibility(View.VISIBLE);
		titlebar_title.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(title)) {
			titlebar_title.setText(title);
		} else {
			titlebar_title.setText("类别统计");
		}
		titlebar_title.setTextColor(this.getResources().getColor(R.color.white));
		titlebar_title.setTextSize(18f);
		// The back arrow goes to onClick, which finishes the activity.
		titlebar_left_button.setOnClickListener(this);
	}

	private XSwipeMenuListView listView;

	private void initViews() {

		fwjd_pie_title.setVisibility(View.VISIBLE);
		// addTab inflates into this container, so it must be found before addTab is called.
		ll_notice_detail = (LinearLayout) this.findViewById(R.id.tab);
		this.addTab(0);
		setLayoutTitle();
		listView = (XSwipeMenuListView) this.findViewById(R.id.listview);
		// Pull-to-refresh and load-more are both off, so tv_ok1 is the only control that re-sends
		// the request.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		data = new ArrayList<HashMap<String, Object>>();
		// Each of the eight keys maps to the view id at the same index in the row layout. A key
		// absent from a row map, such as name when the bean has no nick name, shows an empty cell.
		adapter = new SimpleAdapter(this, data, R.layout.sr_pie_list_item_team, new String[] { "id", "name", "manager", "user_count", "user_count2", "user_count3", "user_count4", "user_count5" }, new int[] { R.id.id, R.id.name, R.id.manager, R.id.user_count, R.id.user_count2, R.id.user_count3,
				R.id.user_count4, R.id.user_count5 });
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is ignored as a non-data row, so position n maps to data1 index n-1;
				// an empty data1 ignores all taps.
				if (data1.size() > 0) {
					if (position > 0) {
						SchoolRepairPieBean.BodyBean bean = data1.get(position - 1);
						Intent intent = new Intent(SchoolRepairPersonalDetailActivity.this, SchoolRepairDetailActivity.class);
						// Only the bean's id travels to the detail screen, under the key "id".
						intent.putExtra("id", bean.getId());
						startActivity(intent);
					}
				}

			}
		});
		// Chart footers are added only for type 0, one per names1 label in order, so the chart
		// lists' indexes line up with names1.
		if (type == 0) {
			addChart(names1[0]);
			addChart(names1[1]);
			addChart(names1[2]);
			addChart(names1[3]);
			addChart(names1[4]);
			addChart(names1[5]);
		}
		ll_time1 = (LinearLayout) this.findViewById(R.id.ll_time1);
		// The date filter row is hidden, though its views are still wired below.
		ll_time1.setVisibility(View.GONE);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date();
		// The end field defaults to today's date in yyyy-MM-dd form, and the start field starts
		// blank.
		String dateStr = formatter.format(curDate);
		tv_start_time1 = (TextView) this.findViewById(R.id.tv_start_time1);
		tv_start_time1.setOnClickListener(this);
		tv_end_time1 = (TextView) this.findViewById(R.id.tv_end_time1);
		tv_end_time1.setOnClickListener(this);
		tv_start_time1.setText("");
		tv_end_time1.setText(dateStr);
		tv_ok1 = (TextView) this.findViewById(R.id.tv_ok1);
		// Confirm re-sends the request through getReceivePlans.
		tv_ok1.setOnClickListener(this);
	}

	/**
	 * Fills the header row with column labels for type 1; for other types the cells keep their
	 * layout text.
	 */
	private void setLayoutTitle() {
		if (type == 1) {
			// A weight sum of 8 with width 0 and weight 1 on the name cell gives that cell one
			// eighth of the row width.
			fwjd_pie_title.setWeightSum(8);
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			name.setLayoutParams(ll);
			id.setText("单据号");
			name.setText("报修人");
			manager.setText(names1[0]);
			userCount.setText(names1[1]);
			userCount2.setText(names1[2]);
			userCount3.setText(names1[3]);
			userCount4.setText(names1[4]);
			userCount5.setText(names1[5]);
			// names1 supplies six labels, for manager through userCount5, so the seventh cell is
			// hidden.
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
	 * addChart appends to these in call order, so index i holds the charts under the footer titled
	 * with the i-th label passed.
	 */
	private List<PieChart> pieCharts = new ArrayList<PieChart>();
	private List<HorizontalBarChart> horizontalBarCharts = new ArrayList<HorizontalBarChart>();

	/**
	 * Inflates one chart footer, titles it, shows its bar chart and hides its pie chart, then
	 * appends it below the list rows.
	 */
	private void addChart(String title) {
		View view = this.getLayoutInflater().inflate(R.layout.fwjd_pie_chart_footer, null);
		TextView pie_change = (TextView) view.findViewById(R.id.pie_change);
		TextView pie_title = (TextView) view.findViewById(R.id.pie_title);
		pie_title.setText(title);
		PieChart spread_pie_chart = (PieChart) view.findViewById(R.id.spread_pie_chart);
		HorizontalBarChart spread_bar_chart = (HorizontalBarChart) view.findViewById(R.id.spread_bar_chart);
		pie_change.setText("");
		spread_pie_chart.setVisibility(View.GONE);
		spread_bar_chart.setVisibility(View.VISIBLE);
		listView.addFooterView(view);
		pieCharts.add(spread_pie_chart);
		horizontalBarCharts.add(spread_bar_chart);
	}

	/**
	 * Worker passed under "TeamWorker"; when non-null it takes precedence over every other filter,
	 * both for the title and the request.
	 */
	private TeamWorker analysisItem = null;

	@Override
	public void onClick(View v) {
		// Both back controls finish the screen, the two date fields open the calendar, and tv_ok1
		// re-fetches; other ids do nothing.
		switch (v.getId()) {
		case R.id.titlebar_left_button:
			finish();
			break;
		case R.id.title_lefttext:
			finish();
			break;
		case R.id.tv_start_time1:
			this.pickDate(v.getId());
			break;
		case R.id.tv_end_time1:
			this.pickDate(v.getId());
			break;
		case R.id.tv_ok1:
			getReceivePlans();
			break;
		default:
			break;
		}
	}

	// Orders by the column chosen in SortNormal: descending when isUp, ascending otherwise
	class SortListData implements Comparator {

		@Override
		public int compare(Object lhs, Object rhs) {
			// Only AnalysisVo pairs are ordered; any other pair compares equal.
			if (lhs instanceof AnalysisVo) {
				return compareObject((AnalysisVo) lhs, (AnalysisVo) rhs);
			}
			return 0;
		}

		private int compareObject(AnalysisVo o1, AnalysisVo o2) {
			// SortNormal starts at -1, meaning no column is chosen, so every pair compares equal.
			if (SortNormal < 0) {
				return 0;
			}
			// Column to field: 0 is repair count. 1 is total sales, or repair count for types 5
			// and 2. 2 is rework count for type 5, total sales for type 2, otherwise paid count. 3
			// is rework percentage, paid count, otherwise paid sales. 4 is paid sales for type 2,
			// otherwise unpaid count. 5 is unpaid count for type 2, otherwise total sales.
			switch (SortNormal) {
			case 0:
				if (true) {
					if (isUp) {
						if (o1.getRepairCount() != o2.getRepairCount()) {
							// Returning 1 when o1 is smaller puts larger values first: counts 3
							// and 7 order as 7, 3. Equal values fall through to break and return
							// 0.
							return o1.getRepairCount() < o2.getRepairCount() ? 1 : -1;
						}
					} else {
						if (o1.getRepairCount() != o2.getRepairCount()) {
							// The operands are swapped here, so the same counts order as 3, 7.
							return o2.getRepairCount() < o1.getRepairCount() ? 1 : -1;
						}
					}
				}
				break;

			case 1:
				if (type != 5 && type != 2) {
					if (isUp) {
						if (o1.getTotalSales() != o2.getTotalSales()) {
							return o1.getTotalSales() < o2.getTotalSales() ? 1 : -1;
						}
					} else {
						if (o1.getTotalSales() != o2.getTotalSales()) {
							return o2.getTotalSales() < o1.getTotalSales() ? 1 : -1;
						}
					}
				} else {
					if (isUp) {
						if (o1.getRepairCount() != o2.getRepairCount()) {
							return o1.getRepairCount() < o2.getRepairCount() ? 1 : -1;
						}
					} else {
						if (o1.getRepairCount() != o2.getRepairCount()) {
							return o2.getRepairCount() < o1.getRepairCount() ? 1 : -1;
						}
					}
				}
				break;
			case 2:
				if (type == 5) {
					if (isUp) {
						if (o1.getReworkCount() != o2.getReworkCount()) {
							return o1.getReworkCount() < o2.getReworkCount() ? 1 : -1;
						}
					} else {
						if (o1.getReworkCount() != o2.getReworkCount()) {
							return o2.getReworkCount() < o1.getReworkCount() ? 1 : -1;
						}

					}
				} else if (type == 2) {
					if (isUp) {
						if (o1.getTotalSales() != o2.getTotalSales()) {
							return o1.getTotalSales() < o2.getTotalSales() ? 1 : -1;
						}
					} else {
						if (o1.getTotalSales() != o2.getTotalSales()) {
							return o2.getTotalSales() < o1.getTotalSales() ? 1 : -1;
						}

					}
				} else {
					if (isUp) {
						if (o1.getPaidCount() != o2.getPaidCount()) {
							return o1.getPaidCount() < o2.getPaidCount() ? 1 : -1;
						}
					} else {
						if (o1.getPaidCount() != o2.getPaidCount()) {
							return o2.getPaidCount() < o1.getPaidCount() ? 1 : -1;
						}

					}
				}
				break;
			case 3:
				if (type == 5) {
					if (isUp) {
						if (o1.getReworkPercentage() != o2.getReworkPercentage()) {
							return o1.getReworkPercentage() < o2.getReworkPercentage() ? 1 : -1;
						}
					} else {
						if (o1.getReworkPercentage() != o2.getReworkPercentage()) {
							return o2.getReworkPercentage() < o1.getReworkPercentage() ? 1 : -1;
						}

					}
				} else if (type == 2) {
					if (isUp) {
						if (o1.getPaidCount() != o2.getPaidCount()) {
							return o1.getPaidCount() < o2.getPaidCount() ? 1 : -1;
						}
					} else {
						if (o1.getPaidCount() != o2.getPaidCount()) {
							return o2.getPaidCount() < o1.getPaidCount() ? 1 : -1;
						}

					}
				} else {
					if (isUp) {
						if (o1.getPaidSales() != o2.getPaidSales()) {
							return o1.getPaidSales() < o2.getPaidSales() ? 1 : -1;
						}
					} else {
						if (o1.getPaidSales() != o2.getPaidSales()) {
							return o2.getPaidSales() < o1.getPaidSales() ? 1 : -1;
						}

					}
				}
				break;
			case 4:
				if (type == 2) {
					if (isUp) {
						if (o1.getPaidSales() != o2.getPaidSales()) {
							return o1.getPaidSales() < o2.getPaidSales() ? 1 : -1;
						}
					} else {
						if (o1.getPaidSales() != o2.getPaidSales()) {
							return o2.getPaidSales() < o1.getPaidSales() ? 1 : -1;
						}

					}
				} else {
					if (isUp) {
						if (o1.getUnpaidCount() != o2.getUnpaidCount()) {
							return o1.getUnpaidCount() < o2.getUnpaidCount() ? 1 : -1;
						}
					} else {
						if (o1.getUnpaidCount() != o2.getUnpaidCount()) {
							return o2.getUnpaidCount() < o1.getUnpaidCount() ? 1 : -1;
						}

					}
				}
				break;
			case 5:
				if (type == 2) {
					if (isUp) {
						if (o1.getUnpaidCount() != o2.getUnpaidCount()) {
							return o1.getUnpaidCount() < o2.getUnpaidCount() ? 1 : -1;
						}
					} else {
						if (o1.getUnpaidCount() != o2.getUnpaidCount()) {
							return o2.getUnpaidCount() < o1.getUnpaidCount() ? 1 : -1;
						}

					}
				} else {
					if (isUp) {
						if (o1.getTotalSales() != o2.getTotalSales()) {
							return o1.getTotalSales() < o2.getTotalSales() ? 1 : -1;
						}
					} else {
						if (o1.getTotalSales() != o2.getTotalSales()) {
							return o2.getTotalSales() < o1.getTotalSales() ? 1 : -1;
						}

					}
				}
				break;
			}
			return 0;
		}
	}

	/**
	 * Column index used by SortListData.compareObject, or -1 for none.
	 */
	private int SortNormal = -1;

	/**
	 * Sorts data1 in place, flips isUp for the next call, then rebuilds data from data1 with the
	 * same mapping as the network callback and refreshes the adapter. A null or empty data1 just
	 * clears the list.
	 */
	private void sortListData() {
		if (data1 != null && data1.size() != 0) {
			showProcess();
			Collections.sort(data1, new SortListData());
			if (isUp) {
				isUp = false;
			} else {
				isUp = true;
			}
			data.clear();
			for (int i = 0; i < data1.size(); i++) {
				SchoolRepairPieBean.BodyBean bean = data1.get(i);
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("id", "" + bean.getSerialNumber());
				if (type == 1 && bean != null && bean.getNickName() != null) {
					map.put("name", bean.getNickName());
				}
				DecimalFormat df = new DecimalFormat(".00");
				if (type == 1) {
					map.put("manager", bean.getCreateTime() + "");
					map.put("user_count", bean.getProject().getName() + "");
					map.put("user_count2", bean.getCategory().getName() + "");
					// Each cost is formatted up to three times with the same null-to-0
					// substitution; only the first result decides whether the "0" prefix is
					// needed.
					map.put("user_count3", (df.format(bean.getSummary().getPartsCost() == null ? 0 : bean.getSummary().getPartsCost()).startsWith(".") ? "0" + df.format(bean.getSummary().getPartsCost() == null ? 0 : bean.getSummary().getPartsCost()) : df.format(bean.getSummary()
							.getPartsCost() == null ? 0 : bean.getSummary().getPartsCost())));
					map.put("user_count4", (df.format(bean.getSummary().getLaborCost() == null ? 0 : bean.getSummary().getLaborCost()).startsWith(".") ? "0" + df.format(bean.getSummary().getLaborCost() == null ? 0 : bean.getSummary().getLaborCost()) : df.format(bean.getSummary()
							.getLaborCost() == null ? 0 : bean.getSummary().getLaborCost())));
					map.put("user_count5", (df.format(bean.getSummary().getTotalManagementCost() == null ? 0 : bean.getSummary().getTotalManagementCost()).startsWith(".") ? "0" + df.format(bean.getSummary().getTotalManagementCost() == null ? 0 : bean.getSummary()
							.getTotalManagementCost()) : df.format(bean.getSummary().getTotalManagementCost() == null ? 0 : bean.getSummary().getTotalManagementCost())));
				}

				data.add(map);
			}
			adapter.notifyDataSetChanged();
		} else {
			data.clear();
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * Opens the calendar dialog and writes the chosen day back into the text view with the given
	 * id.
	 */
	private void pickDate(final int id) {

		final TextView tv = (TextView) findViewById(id);
		OnChooseListener chooselistener = new OnChooseListener() {

			@Override
			public void onDaySelecte(int currentDate, int month, int year, String today) {
				Log.i("xpf", " dialog=" + dialog);
				// dialog is assigned before show below, so when a day is chosen it refers to the
				// dialog opened by this call.
				if (dialog != null) {
					dialog.dismiss();
				}
				String m = "";

				// Month and day are zero-padded to two digits: month 3 and day 7 give "-03-07"
				// after the year.
				if (month < 10) {
					m = "0" + month;
				} else {
					m = "" + month;
				}
				String c = "";
				if (currentDate < 10) {
					c = "0" + currentDate;
				} else {
					c = "" + currentDate;
				}
				tv.setText(year + "-" + m + "-" + c);
			}

		};

		dialog = new MyCalendarDialog(this, "选择日期", chooselistener);
		dialog.show();
	}

	private LinearLayout ll_notice_detail;

	/**
	 * Rebuilds the tab strip from scratch and highlights tab i; removeAllViews keeps repeated
	 * calls from stacking tabs.
	 */
	private void addTab(int i) {
		ll_notice_detail.removeAllViews();
		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = manager.getDefaultDisplay().getWidth();
		// Only two tabs are built, so only the first two labels in the switch are used. Each tab
		// is half the screen width wide.
		for (int j = 0; j < 2; j++) {
			RelativeLayout layout_tab = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null, true);
			layout_tab.setBackgroundColor(Color.parseColor("#589be2"));
			TextView tv = (TextView) layout_tab.findViewById(R.id.tv_tab_1);
			tv.setOnClickListener(this);
			tv.setTag(j);
			TextView tv3 = (TextView) layout_tab.findViewById(R.id.tv_tab_bottom_text);
			switch (j) {
			case 0:
				tv.setText("本年");

				break;
			case 1:
				tv.setText("本月");
				break;
			case 2:
				tv.setText("本周");
				break;
			case 3:
				tv.setText("本日");
				break;
			}
			// The selected tab gets white text and a colored underline; the others get gray text
			// and a fully transparent underline (0x0).
			if (j == i) {
				tv.setTextColor(Color.WHITE);
				tv3.setBackgroundColor(Color.parseColor("#fbda6b"));
			} else {
				tv.setTextColor(Color.parseColor("#eeeeee"));
				tv3.setBackgroundColor(0x0);
			}
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(width / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
			ll_notice_detail.addView(layout_tab, ll);
			// The strip ends hidden, so its tabs are built but not shown.
			ll_notice_detail.setVisibility(View.GONE);
		}
	}

	/**
	 * Date range from the intent; when both dates are non-empty, they replace the "type" period
	 * parameter in the request.
	 */
	private String startDate = "";
	private String endDate = "";
	/**
	 * Period code sent as "type" when no full date range exists; onResume overwrites this default
	 * with the intent's "type" extra.
	 */
	private String queryType = "1";

	private TeamOfficer teamOfficer;

	/**
	 * Six column labels, used in order for the header cells, chart footer titles and bar stack
	 * labels.
	 */
	private String[] names1 = { "报修时间", "维修项目", "类型", "材料费(元)", "人工费(元)", "管理费(元)" };

	/**
	 * Raw beans from the last successful response, null until then; item clicks and sortListData
	 * index into this list.
	 */
	private List<SchoolRepairPieBean.BodyBean> data1 = null;

	/**
	 * Builds one GET request for page 1, filtered by college, the current user and at most one of
	 * worker, premises, project (category id plus project id) or officer, in that precedence. It
	 * shows the progress indicator, and each callback path below stops it.
	 */
	private void getReceivePlans() {
		String key = Config.GET_ALL_OFFICE_DETAIL;
		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		if (analysisItem != null) {
			params.addQueryStringParameter("workerUserId", analysisItem.getUserId());
		} else if (premises != null) {
			params.addQueryStringParameter("premisesId", premises.getId());
		} else if (project != null) {
			params.addQueryStringParameter("categoryId", project.getCategoryId());
			params.addQueryStringParameter("projectId", project.getId());
		} else if (teamOfficer != null) {
			params.addQueryStringParameter("officerUserId", teamOfficer.getUserId());
		}
		params.addQueryStringParameter("pageNum", "1");
		// Both dates must be non-empty to send a range; otherwise only the period code is sent.
		if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
			params.addQueryStringParameter("startDate", startDate);
			params.addQueryStringParameter("endDate", endDate);
		} else {
			params.addQueryStringParameter("type", queryType);
		}
		Logs.log(params);
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, key, params, new RequestCallBack<Object>() {

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {

				try {
					stopProcess();
					String str = responseInfo.result.toString();
					Logs.log("根据学校id获取服务监督类别统计数据 **************************" + str);
					JSONObject jsonObject = new JSONObject(str);
					// Success needs code 200. Any other code, or a missing code, shows a toast
					// built from the code and message.
					if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
						// A 200 reply without a body changes nothing, leaving the previous rows on
						// screen.
						if (jsonObject.has("body")) {

							SchoolRepairPieBean schoolRepairPieBean = JSONBuilder.getBuilder().jsonToObject(str, SchoolRepairPieBean.class);
							// data1 is replaced even when the new body is null or empty; the list
							// is then cleared.
							data1 = schoolRepairPieBean.getBody();
							if (data1 != null && data1.size() != 0) {
								data.clear();
								for (int i = 0; i < data1.size(); i++) {

									SchoolRepairPieBean.BodyBean bean = data1.get(i);
									// Null beans produce no row.
									if (bean != null) {
										HashMap<String, Object> map = new HashMap<String, Object>();
										map.put("id", "" + bean.getSerialNumber());
										if (type == 1 && bean != null && bean.getNickName() != null) {
											map.put("name", bean.getNickName());
										}
										// ".00" prints no leading zero for values under 1, so 0.5
										// formats as ".50" and the startsWith check prefixes "0"
										// to give "0.50". A value of 12.3 gives "12.30" unchanged,
										// and a null cost becomes 0 and prints "0.00".
										DecimalFormat df = new DecimalFormat(".00");
										if (type == 1) {
											map.put("manager", bean.getCreateTime() + "");
											// getProject(), getCategory() and getSummary() are
											// dereferenced without null checks, so each bean must
											// carry all three.
											map.put("user_count", bean.getProject().getName() + "");
											map.put("user_count2", bean.getCategory().getName() + "");
											map.put("user_count3", (df.format(bean.getSummary().getPartsCost() == null ? 0 : bean.getSummary().getPartsCost()).startsWith(".") ? "0" + df.format(bean.getSummary().getPartsCost() == null ? 0 : bean.getSummary()
													.getPartsCost()) : df.format(bean.getSummary().getPartsCost() == null ? 0 : bean.getSummary().getPartsCost())));
											map.put("user_count4", (df.format(bean.getSummary().getLaborCost() == null ? 0 : bean.getSummary().getLaborCost()).startsWith(".") ? "0" + df.format(bean.getSummary().getLaborCost() == null ? 0 : bean.getSummary().getLaborCost())
													: df.format(bean.getSummary().getLaborCost() == null ? 0 : bean.getSummary().getLaborCost())));
											map.put("user_count5", (df.format(
													bean.getSummary().getTotalManagementCost() == null ? 0 : bean.getSummary().getTotalManagementCost()).startsWith(".") ? "0"
													+ df.format(bean.getSummary().getTotalManagementCost() == null ? 0 : bean.getSummary().getTotalManagementCost()) : df.format(bean.getSummary().getTotalManagementCost() == null ? 0 : bean.getSummary()
													.getTotalManagementCost())));
										}

										data.add(map);
									}
								}
								adapter.notifyDataSetChanged();
							} else {
								data.clear();
								adapter.notifyDataSetChanged();
							}

						}
					} else {
						JSONObject exceptionInfo = null;
						if (jsonObject.has("exceptionInfo")) {
							exceptionInfo = jsonObject.getJSONObject("exceptionInfo");
						} else {
							// Without exceptionInfo, the code and message are read from the
							// top-level object; optInt and optString return defaults when a key is
							// absent.
							exceptionInfo = jsonObject;
						}
						showCustomToast(exceptionInfo.optInt("code") + " " + exceptionInfo.optString("message"));
					}
				} catch (JSONException e) {
					// A JSONException only stops the progress indicator and prints the trace; no
					// toast is shown.
					stopProcess();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				// A network failure shows a fixed toast and keeps the current rows.
				stopProcess();
				showCustomToast("获取数据失败");
			}
		});

	}

	private LinearLayout ll_time1;
	private TextView tv_start_time1, tv_end_time1, tv_ok1;

	/**
	 * Configures a ring-style pie: the hole covers 60% of the radius with a transparent band out
	 * to 64%, slices show percentages, the legend sits to the right, and both axes animate over
	 * 1000 ms.
	 */
	private void showChart(PieChart pieChart, PieData pieData) {
		pieChart.setHoleColorTransparent(true);
		pieChart.setHoleRadius(60f);
		pieChart.setTransparentCircleRadius(64f);
		pieChart.setDescription("");
		pieChart.setDrawCenterText(true);
		pieChart.setDrawHoleEnabled(true);
		pieChart.setRotationAngle(90);
		pieChart.setRotationEnabled(true);
		pieChart.setUsePercentValues(true);
		pieChart.setCenterText("");
		pieChart.setData(pieData);
		Legend mLegend = pieChart.getLegend();
		mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
		mLegend.setXEntrySpace(7f);
		mLegend.setYEntrySpace(5f);
		pieChart.animateXY(1000, 1000);
	}

	private PieData getPieData(ArrayList<String> xValues, ArrayList<Entry> yValues, ArrayList<BarEntry> datas) {

		PieDataSet pieDataSet = new PieDataSet(yValues, "");
		// Zero slice spacing makes adjacent slices touch.
		pieDataSet.setSliceSpace(0f);

		// 饼图颜色

		ArrayList<Integer> colors = new ArrayList<Integer>();
		// Sixteen colors; the chart cycles through them when there are more slices than colors.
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
		pieDataSet.setColors(colors);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Converts 5 dp to pixels: densityDpi 160 gives 5 px and 320 gives 10 px. A selected slice
		// shifts outward by this amount.
		float px = 5 * (metrics.densityDpi / 160f);
		pieDataSet.setSelectionShift(px);

		// xValues label the slices and yValues set their sizes.
		PieData pieData = new PieData(xValues, pieDataSet);
		return pieData;
	}

	/**
	 * Applies fixed styling to a horizontal bar chart and attaches barData. Dragging and scaling
	 * are on, and pinch zoom is off so each axis scales separately. Bar shadows are drawn, the
	 * legend uses circle forms of size 6, and the bars animate vertically over 2500 ms.
	 */
	private void showBarChart(HorizontalBarChart barChart, BarData barData) {
		barChart.setDrawBorders(false);
		barChart.setDescription("");
		barChart.setNoDataTextDescription("You need to provide data for the chart.");
		barChart.setDrawGridBackground(false);
		barChart.setGridBackgroundColor(0x70FFFFFF);
		barChart.setTouchEnabled(true);
		barChart.setDragEnabled(true);// 设置可让X轴滑动
		barChart.setScaleEnabled(true);// 设置可放大缩小
		barChart.setPinchZoom(false);
		barChart.setDrawBarShadow(true);
		barChart.setData(barData);

		Legend mLegend = barChart.getLegend();
		mLegend.setForm(Legend.LegendForm.CIRCLE);
		mLegend.setFormSize(6f);
		mLegend.setTextColor(Color.BLACK);// 设置该柱形图表下方的标注文字颜色

		barChart.animateY(2500);
	}

	private BarData getBarData(ArrayList<String> names, ArrayList<Entry> values, ArrayList<BarEntry> datas) {

		// Wraps the bar entries in one data set with the same sixteen-color palette used for the
		// pie.
		BarDataSet barDataSet = new BarDataSet(datas, "");
		ArrayList<Integer> colors = new ArrayList<Integer>();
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
		// Stack labels apply in order to the values of a stacked BarEntry, so segments are named
		// after the names1 columns.
		barDataSet.setStackLabels(names1);

		// 用y轴的集合(bardataset)来初始化y轴
		ArrayList<BarDataSet> _Datas = new ArrayList<BarDataSet>();
		_Datas.add(barDataSet);

		// names supply the category labels for the bars.
		BarData barData = new BarData(names, _Datas);
		return barData;
	}

}
