/*
 * Shows one of five repair-statistics rankings, chosen by the integer "type" extra, as a table
 * whose column headers re-sort it. For type 1 it also fills three footer bar charts. The first
 * onResume builds the screen and calls getReceivePlans, which picks a GET endpoint by type and by
 * whether both dates are set, then turns the returned AnalysisVo list into rows and chart series.
 * Tabs change queryType and reload; the confirm button reloads with the chosen dates; row taps
 * open a detail screen. The field data1 holds the last fetched list and is shared by loading,
 * sorting and row clicks.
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
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.AnalysisTotalVo;
import com.brabeno.app.model.AnalysisVo;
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
 * The activity is its own click listener, so one onClick dispatches by view ID for the title bar,
 * date fields, tabs and header cells.
 */
public class SchoolRepairPie2Activity extends NormalActivity implements View.OnClickListener{
	/**
	 * Set in onCreate and cleared on the first onResume, so setup and the first load run once per
	 * creation, not on every return to the screen.
	 */
	private boolean isOnCreate=false;

	@Bind(R.id.id)
	TextView id;
	@Bind(R.id.name)
	TextView name;
	/**
	 * From this cell on, the header cells double as sort buttons: onClick maps manager to sort key
	 * 0 and user_count through user_count5 to keys 1 to 5.
	 */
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
	@Bind(R.id.fwjd_pie_title_layout)
	LinearLayout fwjdPieTitleLayout;
	/**
	 * Header row whose weight sum setLayoutTitle sets to match the number of visible columns.
	 */
	@Bind(R.id.fwjd_pie_title)
	LinearLayout fwjd_pie_title;
	private XSwipeMenuListView listView;
	private SimpleAdapter adapter;

	/**
	 * Row maps for the SimpleAdapter, keyed by id, name, manager, user_count and user_count2. They
	 * are rebuilt from data1 on each load or sort, and cleared when there is nothing to show.
	 */
	private List<HashMap<String, Object>> data;

	private LinearLayout ll_time1,ll_notice_detail;
	private TextView  tv_ok1;
	private TextView tv_end_time1,tv_start_time1;
	private View right_button;
	/**
	 * Whether the date bar ll_time1 is showing; it starts hidden and the right title button flips
	 * it.
	 */
	private boolean isShowTime=false;
	private int type;//传递的数据类别     1 1	各处室维修及评价  2  2各维修小组维修及评价   3 3	各维修人员维修及评价  4 4 各处室评分统计 5 5各维修人员评分统计
	private String title="";	//传递的界面标题
	/**
	 * Sent as the "type" query parameter only when a date field is empty, and passed on to detail
	 * screens. onClick sets it from the tab index; "1" matches the first tab, which is selected at
	 * start.
	 */
	private String queryType="1";   //查询类型根据类别统计 参数
	/**
	 * Index-parallel with horizontalBarCharts and viewList: entry k of each comes from the k-th
	 * addChart call, and the loaders read indexes 0 to 2.
	 */
	private List<PieChart> pieCharts=new ArrayList<PieChart>();
	private List<HorizontalBarChart> horizontalBarCharts=new ArrayList<HorizontalBarChart>();
	/**
	 * The first three captions title the footer charts and type 1's value columns. The whole array
	 * is also given to the bar data set as stack labels.
	 */
	private String[]  names1={"受理次数(次)","平均响应时间(分)","平均受理时间(分)","维修费(元)","无偿(次)","维修费(元)"};
	/**
	 * Last list returned by the server, reordered in place by sorting. Row i of data and list
	 * position i+1 both refer to its element i.
	 */
	private List<AnalysisVo> data1=null;
	private AnalysisVo analysisVo=null;
	/**
	 * Sort key from the last header tap, 0 to 5. While it is -1 the comparator returns 0 for every
	 * pair, and Collections.sort, being stable, leaves the order as it was.
	 */
	private int SortNormal=-1;
	/**
	 * True puts the largest values of the chosen key first; false puts the smallest first.
	 */
	private boolean isUp;
	/**
	 * Shared by every header. The first tap on any header sorts largest-first, the next tap on any
	 * header smallest-first, and so on alternating, whichever column was tapped before.
	 */
	private boolean isFirst=true;

	/**
	 * Footer views from addChart. They are shown for type 1 and hidden for other types or an empty
	 * result.
	 */
	private List<View> viewList=new ArrayList<View>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate=true;
		setContentView(R.layout.fwjd_pie_layout);
		// Binding must follow setContentView, because it looks the annotated views up in the
		// layout just inflated.
		ButterKnife.bind(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(isOnCreate){
			isOnCreate =false;
			// Type defaults to 0 when the extra is missing; in that case initViews adds no footer
			// charts.
			type=getIntent().getIntExtra("type",0);
			title=getIntent().getStringExtra("title");
			// The order matters. initViews must run before getData, because getReceivePlans reads
			// the date fields, and the loaders use the list, adapter and footers that initViews
			// creates.
			initTitle();
			initViews();
			getData();
		}
	}
	/**
	 * Reload entry point used at start and by tab taps; the confirm button calls getReceivePlans
	 * directly.
	 */
	private void getData() {
		getReceivePlans();
	}

	/**
	 * Shows the back button and the right button that toggles the date bar. It sets the title from
	 * the intent extra, falling back to a fixed caption when the extra is null or empty.
	 */
	private void initTitle(){
		ImageButton back_button= (ImageButton) findViewById(R.id.title_leftbutton);
		TextView titleTxt = (TextView) findViewById(R.id.titleTxt);
		back_button.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		if(!TextUtils.isEmpty(title))titleTxt.setText(title);
		else  titleTxt.setText("类别统计");
		titleTxt.setTextColor(getResources().getColor(R.color.white));
		titleTxt.setTextSize(18);
		back_button.setOnClickListener(this);
		right_button= findViewById(R.id.right_button);
		right_button.setVisibility(View.VISIBLE);
		right_button.setOnClickListener(this);
	}
	ArrayList<String> xValues = new ArrayList<String>();
	ArrayList<Entry> yValues = new ArrayList<Entry>();
	ArrayList<BarEntry>  yValuesBaar = new ArrayList<BarEntry>();
	/**
	 * Builds the screen in a fixed order: tabs, header captions, list with adapter and row
	 * handler, footer charts, then the date bar. The list must exist before addChart appends
	 * footers to it.
	 */
	private void initViews() {
		fwjd_pie_title.setVisibility(View.VISIBLE);
		ll_notice_detail = (LinearLayout)findViewById(R.id.tab);
		// The first tab is selected at start, matching queryType's initial "1".
		addTab(0);
		//根据服务监督类别,设置listview的表头title
		setLayoutTitle();
		listView= (XSwipeMenuListView) findViewById(R.id.listview);
		// Pull-to-refresh and load-more are off; the rows change only through tabs, the confirm
		// button and header sorting.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		data=new ArrayList<>();
		// The adapter wraps the data list itself, so filling data and calling notifyDataSetChanged
		// refreshes the rows. The "id" key fills the rank column.
		adapter=new SimpleAdapter(SchoolRepairPie2Activity.this,data,R.layout.sr_pie_list_item_rank1,new String[]{"id","name","manager","user_count","user_count2"},
				new int[]{R.id.id,R.id.name,R.id.manager,R.id.user_count,R.id.user_count2});
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String start_time = tv_start_time1.getText().toString().trim();
				String end_time= tv_end_time1.getText().toString().trim();
				switch (type){
					case 1:
						//各处室维修及评价
						AnalysisVo analysisVo = null;
						if(data1!=null && data1.size()>0 && position>0 && position<=data1.size()){
							analysisVo = data1.get(position-1);
							Intent detail = new Intent(context,SchoolRepairPieDetailActivity.class);
							Bundle bundle =new Bundle();
							bundle.putSerializable("map", analysisVo);
							bundle.putString("startDate",start_time);
							bundle.putString("endDate",end_time);
							bundle.putString("type",queryType);
							detail.putExtras(bundle);
							// With CLEAR_TOP, if the detail screen is already in the task, the
							// activities above it are closed instead of another copy being stacked
							// on top.
							detail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(detail);
						}

						break;
					case 2:
					   //各维修小组维修及评价
					   if(data1!=null && data1.size()>0 && position>0 && position<=data1.size()){
							if(data1.get(position-1)!=null && data1.get(position-1).getOfficer()!=null){
								TeamOfficer teamOfficer = data1.get(position-1).getOfficer();
								if(teamOfficer!=null && !TextUtils.isEmpty(teamOfficer.getUserId())){
									Intent detail = new Intent(context,SchoolRepairPersonalDetailActivity.class);
									Bundle bundle =new Bundle();
									bundle.putSerializable("TeamOfficer", teamOfficer);
									bundle.putString("startDate",start_time);
									bundle.putString("endDate",end_time);
									bundle.putString("type",queryType);
									detail.putExtras(bundle);
									detail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
									context.startActivity(detail);
								}
							}

						}
						break;
					case 3:
						//各维修人员维修及评价
						if(data1!=null && data1.size()>0 && position>0 && position<=data1.size()){
							if(data1.get(position-1)!=null && data1.get(position-1).getWorker()!=null){
								TeamWorker teamWorker = data1.get(position-1).getWorker();
								if(teamWorker!=null && !TextUtils.isEmpty(teamWorker.getUserId())){
									Intent detail = new Intent(context,SchoolRepairPersonalDetailActivity.class);
									Bundle bundle =new Bundle();
									bundle.putSerializable("TeamWorker", teamWorker);
									bundle.putString("startDate",start_time);
									bundle.putString("endDate",end_time);
									bundle.putString("type",queryType);
									detail.putExtras(bundle);
									detail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
									context.startActivity(detail);
								}
						}
					}
						break;
					case 4:
						//各处室评分统计
						if(data1!=null && data1.size()>0 && position>0 && position<=data1.size()){
							AnalysisVo analysisVo1=data1.get(position-1);
									Intent detail = new Intent(context,SchoolRepairPieDetailActivity.class);
									Bundle bundle =new Bundle();
									bundle.putSerializable("map", analysisVo1);
									bundle.putString("startDate",start_time);
									bundle.putString("endDate",end_time);
								bundle.putString("type",queryType);
									detail.putExtras(bundle);
									detail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
									context.startActivity(detail);
						}
						break;
					case 5:
					   	//各维修人员评分统计
						if(data1!=null && data1.size()>0 && position>0 && position<=data1.size()){
							if(data1.get(position-1)!=null && data1.get(position-1).getWorker()!=null){
								TeamWorker teamWorker = data1.get(position-1).getWorker();
								if(teamWorker!=null && !TextUtils.isEmpty(teamWorker.getUserId())){
									Intent detail = new Intent(context,SchoolRepairPersonalDetailActivity.class);
									Bundle bundle =new Bundle();
									bundle.putSerializable("TeamWorker", teamWorker);
									bundle.putString("startDate",start_time);
									bundle.putString("endDate",end_time);
								bundle.putString("type",queryType);
									detail.putExtras(bundle);
									detail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
									context.startActivity(detail);
								}
							}
						}
						break;
				}


			}
		});
      // Three footers titled with the first three captions. For type 1 the loader fills them in
      // order with repair count, average response minutes and average audit minutes.
      if(type!=0){
		  addChart(names1[0]);
		  addChart(names1[1]);
		  addChart(names1[2]);
	  }

		ll_time1= (LinearLayout) findViewById(R.id.ll_time1);
		// The date bar starts hidden; the right title button toggles it.
		ll_time1.setVisibility(View.GONE);
		// Today's date in the same zero-padded year-month-day form that pickDate writes, so the
		// two fields compare correctly as strings in getReceivePlans.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		String date =sdf.format(new Date());
		tv_start_time1= (TextView) findViewById(R.id.tv_start_time1);
		tv_start_time1.setOnClickListener(this);
		tv_end_time1= (TextView) findViewById(R.id.tv_end_time1);
		tv_end_time1.setOnClickListener(this);
		// An empty start date means the first load, and any load until a start date is picked,
		// queries by queryType rather than by date range.
		tv_start_time1.setText("");
		tv_end_time1.setText(date);
		tv_ok1= (TextView) findViewById(R.id.tv_ok1);
		tv_ok1.setOnClickListener(this);


	}

	/**
	 * Captions the header cells for the current type and hides the unused ones. Types 1 to 3 show
	 * five columns within a weight sum of 7; types 4 and 5 show four within 6. Any other type
	 * keeps the layout's own captions. Afterwards every header from manager on becomes a sort
	 * button.
	 */
	private void setLayoutTitle() {
		switch (type){
			case  1:
				fwjd_pie_title.setWeightSum(7);
				id.setText("序号");
				name.setText("承修单位");
				manager.setText(names1[0]);
				userCount.setText(names1[1]);
				userCount2.setText(names1[2]);
				userCount3.setVisibility(View.GONE);
				userCount4.setVisibility(View.GONE);
				userCount5.setVisibility(View.GONE);
				userCount6.setVisibility(View.GONE);
				break;
			case  2:
				fwjd_pie_title.setWeightSum(7);
				id.setText("序号");
				name.setText("姓名");
				manager.setText("承修小组");
				userCount.setText("受理次数");
				userCount2.setText("平均用时(分)");
				userCount3.setVisibility(View.GONE);
				userCount4.setVisibility(View.GONE);
				userCount5.setVisibility(View.GONE);
				userCount6.setVisibility(View.GONE);
				break;
			case  3:
				fwjd_pie_title.setWeightSum(7);
				id.setText("序号");
				name.setText("姓名/工种");
				manager.setText("承修小组");
				userCount.setText("维修次数");
				userCount2.setText("平均用时(分)");
				userCount3.setVisibility(View.GONE);
				userCount4.setVisibility(View.GONE);
				userCount5.setVisibility(View.GONE);
				userCount6.setVisibility(View.GONE);
				break;
			case  4:
				fwjd_pie_title.setWeightSum(6);
				id.setText("序号");
				name.setText("承修单位");
				manager.setText("评价次数");
				userCount.setText("分数");
				userCount2.setVisibility(View.GONE);
				userCount3.setVisibility(View.GONE);
				userCount4.setVisibility(View.GONE);
				userCount5.setVisibility(View.GONE);
				userCount6.setVisibility(View.GONE);
				break;
			case  5:
				fwjd_pie_title.setWeightSum(6);
				id.setText("序号");
				name.setText("姓名");
				manager.setText("评价次数");
				userCount.setText("分数");
				userCount2.setVisibility(View.GONE);
				userCount3.setVisibility(View.GONE);
				userCount4.setVisibility(View.GONE);
				userCount5.setVisibility(View.GONE);
				userCount6.setVisibility(View.GONE);
				break;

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
	 * Inflates one footer holding a caption, a pie chart and a horizontal bar chart, shows only
	 * the bar chart, and appends the footer to the list. The two charts and the footer are
	 * recorded at the same index in pieCharts, horizontalBarCharts and viewList.
	 */
	private void addChart(String titleStr){
		View footerView= getLayoutInflater().inflate(R.layout.fwjd_pie_chart_footer, null);
		TextView pie_change = (TextView) footerView.findViewById(R.id.pie_change);
		TextView pie_title = (TextView) footerView.findViewById(R.id.pie_title);
		pie_title.setText(titleStr);
		PieChart  pie_content = (PieChart) footerView.findViewById(R.id.spread_pie_chart);
		HorizontalBarChart  bar_content = (HorizontalBarChart) footerView.findViewById(R.id.spread_bar_chart);
		pie_change.setText("");
		pie_content.setVisibility(View.GONE);
		bar_content.setVisibility(View.VISIBLE);
		listView.addFooterView(footerView);
		pieCharts.add(pie_content);
		horizontalBarCharts.add(bar_content);
		viewList.add(footerView);
	}


	/**
	 * Draws one series on both charts of a footer. When any of the three lists is empty it returns
	 * at once, leaving that chart's previous content in place. The lists are copied first because
	 * the caller clears and refills its own lists for the next chart right after this call.
	 */
	private void showPie(HorizontalBarChart horizontalBarChart, PieChart pieChart, ArrayList<String> xValues, ArrayList<Entry> yValues ,ArrayList<BarEntry>  yValuesBaar) {
			if( xValues.size()==0 ||  yValues.size()==0 || yValuesBaar.size()==0){
				return ;
			}

			ArrayList<String> pxValues = new ArrayList<String>();
			ArrayList<Entry> pyValues = new ArrayList<Entry>();
			ArrayList<BarEntry>  BarEntry = new ArrayList<BarEntry>();
			pxValues.addAll(xValues);
			pyValues.addAll(yValues);
			BarEntry.addAll(yValuesBaar);
			showChart(pieChart,getPieData(pxValues,pyValues,BarEntry));
			showBarChart(horizontalBarChart,getBarData(pxValues,pyValues,BarEntry));
	}

	@Override
	public void onClick(View v) {
			switch (v.getId()) {
				//返回
				case R.id.title_leftbutton:
					SchoolRepairPie2Activity.this.finish();
					break;
				case R.id.title_lefttext:
					SchoolRepairPie2Activity.this.finish();
					break;
				case R.id.right_button:
					// Shows or hides the date bar and flips the flag so the next tap does the
					// opposite.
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
				// Applies the dates now in the fields; getReceivePlans refuses a start date later
				// than the end date.
				case R.id.tv_ok1:
					getReceivePlans();
					break;
				//总计统计
				case R.id.tv_tab_1:
					// The tag is the tab index that addTab stored. The tabs are rebuilt to move
					// the highlight, and the index maps to queryType (0 gives "1", 1 gives "0", 2
					// gives "2", 3 gives "3") before the data reloads.
					int tagPosition = (Integer) v.getTag();
					addTab(tagPosition);
					switch (tagPosition) {
						case 0:
							queryType="1";
							break;
						case 1:
							queryType="0";
							break;
						case 2:
							queryType="2";
							break;
						case 3:
							queryType="3";
							break;
						default:
							break;
				}
					//获取服务监督类别最新数据
				getData();
					break;
				// A header tap sorts by that column's key and ignores headers with empty text.
				// isUp is taken from the shared isFirst toggle before sorting.
				case R.id.manager:
					 String userCount= ((TextView) v).getText().toString();
					if (!TextUtils.isEmpty(userCount)) {
					    SortNormal = 0;
						if (isFirst) {
							isFirst = false;
							isUp=true;
						} else {
							isFirst = true;
							isUp=false;
						}
                       sortListData();

					}
					break;
				case R.id.user_count:
					String userCount1= ((TextView) v).getText().toString();
					if (!TextUtils.isEmpty(userCount1)) {
						SortNormal = 1;
						if (isFirst) {
							isFirst = false;
							isUp=true;
						} else {
							isFirst = true;
							isUp=false;
						}
						sortListData();
					}
					break;
				case R.id.user_count2:
					String userCount2= ((TextView) v).getText().toString();
					if (!TextUtils.isEmpty(userCount2)) {
						SortNormal = 2;

						if (isFirst) {
							isFirst = false;
							isUp=true;
						} else {
							isFirst = true;
							isUp=false;
						}
						sortListData();
					}
					break;
				case R.id.user_count3:
					String userCount3= ((TextView) v).getText().toString();
					if (!TextUtils.isEmpty(userCount3)) {

						SortNormal = 3;
						if (isFirst) {
							isFirst = false;
							isUp=true;
						} else {
							isFirst = true;
							isUp=false;
						}
						sortListData();
					}
					break;
				case R.id.user_count4:
					String userCount4= ((TextView) v).getText().toString();
					if (!TextUtils.isEmpty(userCount4)) {
						SortNormal = 4;
						if (isFirst) {
							isFirst = false;

							isUp=true;
						} else {
							isFirst = true;
							isUp=false;
						}
						sortListData();
					}
					break;
				case R.id.user_count5:

					String userCount5= ((TextView) v).getText().toString();
					if (!TextUtils.isEmpty(userCount5)) {
						SortNormal = 5;
						if (isFirst) {
							isFirst = false;
							isUp=true;
						} else {
							isFirst = true;
							isUp=false;
						}
						sortListData();
					}
					break;
			}
	}

	/**
	 * 按指定排序规则排序list
	 */
	class SortListData implements Comparator {
		/**
		 * Raw Comparator: pairs whose first element is not an AnalysisVo, null included, compare
		 * as equal.
		 */
		public int compare(Object a, Object b) {
			int ret = 0;

			if(a instanceof AnalysisVo){
				ret = compareObject((AnalysisVo)a, (AnalysisVo)b);
			}
			return ret;
		}

		/**
		 * Returns -1 when isUp is true and a's value for the chosen key is larger, so larger
		 * values come first; when isUp is false the test is reversed. Equal values leave ret at 0.
		 * For example, with isUp true and repair counts 5 and 8, a=5 gets 1 and sorts after 8. The
		 * getter used for each key depends on type.
		 */
		private int compareObject(AnalysisVo a, AnalysisVo b) {
			int ret = 0;
			if (SortNormal >= 0) {
				switch (SortNormal) {
					// Key 0 (manager column): feedback count for types 4 and 5, repair count for
					// the others.
					case 0:
						if (isUp) {
							if(type==4 || type==5){
								if (a.getFeedbackCount() != b.getFeedbackCount())
									ret = a.getFeedbackCount() < b.getFeedbackCount() ? 1 : -1;
							} else{
								if (a.getRepairCount() != b.getRepairCount())
									ret = a.getRepairCount() < b.getRepairCount() ? 1 : -1;
							}
						} else {
							if(type==4 || type==5){
								if (a.getFeedbackCount() != b.getFeedbackCount())
									ret = b.getFeedbackCount() < a.getFeedbackCount() ? 1 : -1;
							} else{
								if (a.getRepairCount() != b.getRepairCount())
									ret = b.getRepairCount() < a.getRepairCount() ? 1 : -1;
							}

						}
						break;
					// Key 1: average score for types 4 and 5, repair count for types 2 and 3, and
					// average officer response minutes otherwise.
					case 1:
						if (isUp) {
							if(type==4 || type==5){
									if (a.getAverageScore() != b.getAverageScore())
										ret = a.getAverageScore() < b.getAverageScore() ? 1 : -1;
							}else if(type==2 ||type==3){
								if (a.getRepairCount()!= b.getRepairCount())
									ret = a.getRepairCount() < b.getRepairCount() ? 1 : -1;
							}else{
								if(a.getAverageOfficerResponseMin()!= b.getAverageOfficerResponseMin())
									ret = a.getAverageOfficerResponseMin() < b.getAverageOfficerResponseMin() ? 1 : -1;
							}

						} else {
							if(type==4 || type==5){
								if (a.getAverageScore() != b.getAverageScore())
									ret = b.getAverageScore() < a.getAverageScore() ? 1 : -1;
							}else if(type==2 ||type==3) {
								if (a.getRepairCount() != b.getRepairCount())
									ret = b.getRepairCount() < a.getRepairCount() ? 1 : -1;
							}else{
								if(a.getAverageOfficerResponseMin() != b.getAverageOfficerResponseMin())
									ret = b.getAverageOfficerResponseMin() < a.getAverageOfficerResponseMin() ? 1 : -1;
							}
						}
						break;
					// Key 2: average worker repair minutes for type 3, average officer response
					// minutes for type 2, and average officer audit minutes otherwise.
					case 2:
						if (isUp) {
							if(type==3){
								if (a.getAverageWorkerRepairMin() != b.getAverageWorkerRepairMin())
									ret = a.getAverageWorkerRepairMin() < b.getAverageWorkerRepairMin() ? 1 : -1;}
							else if(type==2) {
								if (a.getAverageOfficerResponseMin() != b.getAverageOfficerResponseMin())
									ret = a.getAverageOfficerResponseMin() < b.getAverageOfficerResponseMin() ? 1 : -1;
							}else{
								if (a.getAverageOfficerAuditMin() != b.getAverageOfficerAuditMin())
									ret = a.getAverageOfficerAuditMin() < b.getAverageOfficerAuditMin() ? 1 : -1;
							}
						} else {
							if(type==3){
								if (a.getAverageWorkerRepairMin()!= b.getAverageWorkerRepairMin()) {
									ret = b.getAverageWorkerRepairMin() < a.getAverageWorkerRepairMin() ? 1 : -1;
								}}
							else if(type==2) {
								if (a.getAverageOfficerResponseMin() != b.getAverageOfficerResponseMin())
									ret = b.getAverageOfficerResponseMin() < a.getAverageOfficerResponseMin() ? 1 : -1;
							}else {
								if (a.getAverageOfficerAuditMin() != b.getAverageOfficerAuditMin())
									ret = b.getAverageOfficerAuditMin() < a.getAverageOfficerAuditMin() ? 1 : -1;
							}
						}
						break;
					// Key 3: rework percentage for type 5, paid sales otherwise.
					case 3:
						if (isUp) {
							if(type==5){
								if (a.getReworkPercentage() != b.getReworkPercentage())
									ret = a.getReworkPercentage() < b.getReworkPercentage() ? 1 : -1;
							} else {
								if (a.getPaidSales() != b.getPaidSales())
									ret = a.getPaidSales() < b.getPaidSales() ? 1 : -1;
							}
						} else {
							if(type==5){
								if (a.getReworkPercentage() != b.getReworkPercentage())
									ret = b.getReworkPercentage() <a.getReworkPercentage() ? 1 : -1;
							} else {
								if (a.getPaidSales() != b.getPaidSales())
									ret = b.getPaidSales() < a.getPaidSales() ? 1 : -1;
							}

						}
						break;
					// Keys 4 and 5 compare unpaid count and total sales respectively, whatever the
					// type.
					case 4:
						if (isUp) {
							if (a.getUnpaidCount() != b.getUnpaidCount())
								ret = a.getUnpaidCount() < b.getUnpaidCount() ? 1 : -1;
						} else {
							if (a.getUnpaidCount() != b.getUnpaidCount())
								ret = b.getUnpaidCount() < a.getUnpaidCount() ? 1 : -1;
						}
						break;
					case 5:
						if (isUp) {
							if (a.getTotalSales() != b.getTotalSales())
								ret = a.getTotalSales() < b.getTotalSales() ? 1 : -1;
						} else {
							if (a.getTotalSales() != b.getTotalSales())
								ret = b.getTotalSales() < a.getTotalSales() ? 1 : -1;
						}
						break;
				}
			}
			return ret;
		}
	}

	/**
	 * Sorts data1 in place, so later row taps and sorts see the new order. It then rebuilds every
	 * row, renumbering ids from 1 so the rank column follows the sort. Names and values are filled
	 * as in the loader. With no data it clears the table and hides every footer.
	 */
	private void sortListData() {
		if(data1!=null && data1.size()!=0){
			Collections.sort(data1, new SortListData());
			// isUp is inverted after sorting; the next header tap sets it afresh from isFirst
			// before it is read again.
			if(isUp){
				isUp=false;
			}else{
				isUp=true;
			}
			data.clear();
			for(int i=0;i<data1.size();i++) {
				AnalysisVo map=data1.get(i);
				HashMap<String, Object> map1=new HashMap<>();
				// Rank as a string, one more than the index: element 0 shows "1".
				map1.put("id",(i+1)+"");
				switch (type){
					case 1:
						if(map!=null){
							if(map.getTeam()!=null && map.getTeam().getName()!=null){
								map1.put("name",map.getTeam().getName());
							}

						}
						break;
					case 2:
						if(map!=null){
							if(map.getOfficer()!=null  &&  map.getOfficer().getTeam()!=null)
								map1.put("manager",map.getOfficer().getTeam().getName());
						}
						if(map!=null && map.getOfficer()!=null && map.getOfficer().getUser()!=null && map.getOfficer().getUser().getNickName()!=null)map1.put("name",map.getOfficer().getUser().getNickName());
						break;
					case 3:
						if(map!=null){
							if(map.getWorker()!=null && map.getWorker().getTeam()!=null)map1.put("manager",map.getWorker().getTeam().getName());
						}
						if(map!=null && map.getWorker()!=null && map.getWorker().getUser()!=null &&  map.getWorker().getUser().getNickName()!=null) {
							if (map.getWorker() != null) {
								if (!TextUtils.isEmpty(map.getWorker().getWorkType())) {
									// A type 3 name reads nickname/work type when a work type is
									// given, and the nickname alone otherwise.
									map1.put("name", map.getWorker().getUser().getNickName() + "/" + map.getWorker().getWorkType());
								} else {
									map1.put("name", map.getWorker().getUser().getNickName());
								}
							} else {
								map1.put("name", map.getWorker().getUser().getNickName());
							}
						}
						break;
					case 4:
						if(map!=null && map.getTeam()!=null && map.getTeam().getName()!=null)map1.put("name",map.getTeam().getName());
						break;
					case 5:
						// Type 5 prefers the employee name. It falls back to the nickname when any
						// link in that chain is null or the name is empty.
						if(map!=null
							&& map.getWorker()!=null
							&& map.getWorker().getUser()!=null
							&& map.getWorker().getUser().getUserMember()!=null
							&& map.getWorker().getUser().getUserMember().getEmployeeBean()!=null
							&& !TextUtils.isEmpty(map.getWorker().getUser().getUserMember().getEmployeeBean().getName())){
							map1.put("name",	map.getWorker().getUser().getUserMember().getEmployeeBean().getName());
						}else if(map!=null && map.getWorker()!=null && map.getWorker().getUser()!=null)map1.put("name",map.getWorker().getUser().getNickName());
						break;
				}
				// Value columns by type: type 1 shows repair count, response minutes and audit
				// minutes; type 2 repair count and response minutes; type 3 repair count and
				// worker repair minutes; types 4 and 5 feedback count and average score.
				switch (type){
					case 1:
						map1.put("manager",String.valueOf(map.getRepairCount()));
						map1.put("user_count",String.valueOf(map.getAverageOfficerResponseMin()));
						map1.put("user_count2",String.valueOf(map.getAverageOfficerAuditMin()));
						break;
					case 2:
						map1.put("user_count", String.valueOf(map.getRepairCount()));
						map1.put("user_count2", String.valueOf(map.getAverageOfficerResponseMin()));
						break;
					case 3:
						map1.put("user_count", String.valueOf(map.getRepairCount()));
						map1.put("user_count2", String.valueOf(map.getAverageWorkerRepairMin()));
						break;
					case 4:
						map1.put("manager", String.valueOf(map.getFeedbackCount()));
						map1.put("user_count", String.valueOf(map.getAverageScore()));
						break;
					case 5:
						map1.put("manager", String.valueOf(map.getFeedbackCount()));
						map1.put("user_count", String.valueOf(map.getAverageScore()));
						break;
				}
				data.add(map1);
			}
			adapter.notifyDataSetChanged();
		}else{
			data.clear();
			adapter.notifyDataSetChanged();
			// Indexes 0 to 2 are the three footers added in initViews.
			horizontalBarCharts.get(0).setVisibility(View.GONE);
			pieCharts.get(0).setVisibility(View.GONE);
			horizontalBarCharts.get(1).setVisibility(View.GONE);
			pieCharts.get(1).setVisibility(View.GONE);
			horizontalBarCharts.get(2).setVisibility(View.GONE);
			pieCharts.get(2).setVisibility(View.GONE);
			if(viewList!=null && viewList.size()>0){
			  for (View view:viewList) {
				view.setVisibility(View.GONE);
			  }
			}
		}

	}


	/**
	 * Opens a calendar dialog for the tapped date field and writes the picked day back into that
	 * field. The dialog is kept in the dialog field so the listener can dismiss it.
	 */
	private void pickDate(final int id) {
		final TextView tv = (TextView) findViewById(id);
		dialog = new MyCalendarDialog(SchoolRepairPie2Activity.this,
				"选择日期", new OnChooseListener() {
			@Override
			public void onDaySelecte(int day, int month, int year, String time) {
				Log.i("xpf"," dialog="+ dialog);
				if (dialog != null) {
					dialog.dismiss();
				}

				// Month and day are zero-padded: month 3 and day 7 give "-03-07". This keeps the
				// text the same length and form as the end date set in initViews, which the string
				// comparison in getReceivePlans relies on.
				String mm = month < 10 ? "0" + month : "" + month;
				String dd = day < 10 ? "0" + day : "" + day;
				tv.setText(year + "-" + mm + "-" + dd);
			}
		});

		dialog.show();
	}
	/**
	 * 动态添加tab
	 * @param index 选中的tab
	 */
	private void addTab(int index)
	{
		// Rebuilds the tab strip from scratch. Two tabs are created, each half the screen width,
		// and each stores its index as the view tag that onClick reads.
		ll_notice_detail.removeAllViews();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();//获取屏幕的宽
		for(int i=0;i<2;i++){
			RelativeLayout rl =(RelativeLayout) LayoutInflater.from(SchoolRepairPie2Activity.this).inflate(R.layout.paper_tab_layout, null,true);
			rl.setBackgroundColor(Color.parseColor("#589be2"));
			TextView tvTextView = (TextView) rl.findViewById(R.id.tv_tab_1);
			tvTextView.setOnClickListener(this);
			tvTextView.setTag(i);
			TextView button = (TextView)rl.findViewById(R.id.tv_tab_bottom_text);
			switch (i){
				case  0:
					tvTextView.setText("本月");
					break;
				case  1:
					tvTextView.setText("本年");
					break;
				case  2:
					tvTextView.setText("本周");
					break;
				case  3:
					tvTextView.setText("本日");
					break;
			}
			// The selected tab gets white text and a colored bottom bar; the others get paler text
			// and a fully transparent bar (ARGB 0x00000000).
			if(i==index){
				tvTextView.setTextColor(Color.WHITE);
				button.setBackgroundColor(Color.parseColor("#fbda6b"));
			}else{	tvTextView.setTextColor(Color.parseColor("#eeeeee"));
				button.setBackgroundColor(0x00000000);
			}

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width/2, LinearLayout.LayoutParams.WRAP_CONTENT);
			ll_notice_detail.addView(rl, params);
		}
	}
	/**
	 * Configures a ring chart that shows percentages, attaches the data, and animates both axes
	 * over 1000 ms.
	 */
	private void showChart(PieChart pieChart, PieData pieData) {
		pieChart.setHoleColorTransparent(true);
		pieChart.setHoleRadius(60f);
		pieChart.setTransparentCircleRadius(64f);
		pieChart.setDescription("");
		pieChart.setDrawCenterText(true);
		pieChart.setDrawHoleEnabled(true);
		pieChart.setRotationAngle(90f);
		pieChart.setRotationEnabled(true); //可旋转
		pieChart.setUsePercentValues(true); // 显示成百分比
		pieChart.setCenterText("");
		pieData.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
				// The pattern "##.00" drops a zero integer part, so 0.5 prints as ".50"; prefixing
				// "0" gives "0.50%". A value of 12.3 prints as "12.30%".
				if(new DecimalFormat("##.00").format(value).startsWith(".")){
					return "0"+new DecimalFormat("##.00").format(value)+"%";
				}
				return new DecimalFormat("##.00").format(value)+"%";
			}
		});

		pieChart.setData(pieData);
		Legend mLegend = pieChart.getLegend(); // 设置图例，显示在右侧
		mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
		mLegend.setXEntrySpace(7f);
		mLegend.setYEntrySpace(5f);

		pieChart.animateXY(1000, 1000);   // 设置动画
	}



	/**
	 * Wraps the y entries in a single data set with sixteen fixed slice colors, using the x labels
	 * as slice names.
	 */
	private PieData getPieData(ArrayList<String> xValues,ArrayList<Entry> yValues,ArrayList<BarEntry>  yValuesBaar) {
		// y轴的集合
		PieDataSet pieDataSet = new PieDataSet(yValues, ""/* 显示在比例图上 */);
		pieDataSet.setSliceSpace(0f); // 设置个饼状图之间的距离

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
		pieDataSet.setColors(colors);

		// 饼图Item点击后变化的大小
		pieDataSet.setSelectionShift(5f
				* (getResources().getDisplayMetrics().densityDpi / 160f));

		PieData pieData = new PieData(xValues, pieDataSet);
		return pieData;
	}

	/**
	 * Loads the ranking for the current type and attaches the college, user and token IDs. If
	 * either date is empty, it uses one per-type endpoint plus the queryType parameter. If both
	 * are set, it checks their order and uses another per-type endpoint plus startDate and
	 * endDate. The progress indicator shown before sending is stopped in the success, JSON-error
	 * and failure paths.
	 */
	private void getReceivePlans() {
		String start_time = tv_start_time1.getText().toString().trim();
		String end_time= tv_end_time1.getText().toString().trim();

		RequestParams params = HttpTools.getRequestParams();
		params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
		params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
		params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
		String url ="";
		if(TextUtils.isEmpty(start_time) || TextUtils.isEmpty(end_time)){
			switch (type){
				case  1:
					url=Config.GET_ALL_OFFICE_DATA;
					break;
				case  2:
					url=Config.GET_RANK_PERSON;
					break;
				case  3:
					url=Config.GET_ALL_OFFICE_DATA2;
					break;
				case  4:
					url=Config.GET_ALL_OFFICE_DATA;
					break;
				case  5:
					url=Config.GET_ALL_OFFICE_DATA2;
					break;
			}
			params.addQueryStringParameter("type",queryType);
		}else{
			// Both dates are zero-padded year-month-day strings, so string order equals date
			// order. A later start date shows a toast and sends nothing.
			if (start_time.compareTo(end_time) > 0) {
				showCustomToast("开始日期不能大于结束日期");
				return;
			}
			switch (type){
				case  1:
					url=Config.GET_RANK_TEAM;
					break;
				case  2:
					url=Config.GET_RANK_PERSON_BY_DATE;
					break;
				case  3:
					url=Config.GET_RANK_WORKER;
					break;
				case  4:
					url=Config.GET_RANK_TEAM_SCORE;
					break;
				case  5:
					url=Config.GET_RANK_PERSON_SCORE;
					break;
			}
			params.addQueryStringParameter("startDate",start_time);
			params.addQueryStringParameter("endDate",end_time);
		}

		Logs.log(params);
		showProcess();
		HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
				url,
				params, new RequestCallBack<Object>() {
					@Override
					public void onSuccess(ResponseInfo<Object> responseInfo) {
						try {
							String result = responseInfo.result.toString();
							Logs.log("根据学校id获取服务监督类别统计数据 **************************" + result);
							final JSONObject jsonObject = new JSONObject(
									result.toString());
							int code = jsonObject.optInt("code");
							// Only a response with code 200 is parsed. Otherwise the toast shows
							// "code message", read from exceptionInfo if present and from the
							// top-level object if not.
							if (jsonObject.has("code") && code == 200) {
									if (jsonObject.has("body")) {
										JSONObject body = jsonObject
												.getJSONObject("body");
										AnalysisTotalVo analysisTotalVo = JSONBuilder
												.getBuilder().jsonToObject(
														body.toString(),
														AnalysisTotalVo.class);
										// A null parse leaves data1 and analysisVo unchanged.
										if(analysisTotalVo!=null){
											data1=analysisTotalVo.getData();
											analysisVo=analysisTotalVo.getTotal();
										}

										if(data1!=null && data1.size()!=0) {
											if(viewList!=null && viewList.size()>0){
												for ( View view: viewList ) {
													// Footers are shown for type 1 only; the other types
													// show the table alone.
													if(type==1){
														view.setVisibility(View.VISIBLE);
													}else{
														view.setVisibility(View.GONE);
													}
												}
											}


											// Within each footer the bar chart is shown and the
											// pie chart hidden.
											horizontalBarCharts.get(0).setVisibility(View.VISIBLE);
											pieCharts.get(0).setVisibility(View.GONE);
											horizontalBarCharts.get(1).setVisibility(View.VISIBLE);
											pieCharts.get(1).setVisibility(View.GONE);
											horizontalBarCharts.get(2).setVisibility(View.VISIBLE);
											pieCharts.get(2).setVisibility(View.GONE);
											data.clear();
											ArrayList<String> xValues =new ArrayList<String>(); // xVals用来表示每个饼块上的内容
											ArrayList<Entry> yValues =new ArrayList<Entry>();  // yVals用来表示封装每个饼块的实际数据
											ArrayList<BarEntry>  yValuesBaar = new ArrayList<BarEntry>();
											// One pass builds each table row and the first chart's
											// series. The label is the entry's name, the value is
											// its repair count, and the x index is the element
											// index.
											for(int i=0;i<data1.size();i++){
												AnalysisVo map=data1.get(i);
												HashMap<String, Object> map1=new HashMap<>();
												map1.put("id",(i+1)+"");
												switch (type){
													case 1:
														if(map!=null){
															if(map.getTeam()!=null && map.getTeam().getName()!=null){
																map1.put("name",map.getTeam().getName());
																xValues.add(map.getTeam().getName());
															}


														}
														break;
													case 2:
														if(map!=null){
															if(map.getOfficer()!=null  &&  map.getOfficer().getTeam()!=null)
																map1.put("manager",map.getOfficer().getTeam().getName());
														}
														if(map!=null && map.getOfficer()!=null && map.getOfficer().getUser()!=null && map.getOfficer().getUser().getNickName()!=null){
															map1.put("name", map.getOfficer().getUser().getNickName());
															xValues.add(map.getOfficer().getUser().getNickName());
														}
														break;
													case 3:
														if(map!=null){
															if(map.getWorker()!=null && map.getWorker().getTeam()!=null)
																map1.put("manager",map.getWorker().getTeam().getName());
														}
														if(map!=null && map.getWorker()!=null && map.getWorker().getUser()!=null && map.getWorker().getUser().getNickName()!=null) {
														if(map.getWorker()!=null){
															if(!TextUtils.isEmpty(map.getWorker().getWorkType())){
																map1.put("name",map.getWorker().getUser().getNickName()  +   "/" + map.getWorker().getWorkType());
															}else{
																map1.put("name",map.getWorker().getUser().getNickName());
															}
														}else{
															map1.put("name", map.getWorker().getUser().getNickName());
														}
														// The chart label for type 3 is the nickname alone,
														// without the work type shown in the table.
														xValues.add(map.getWorker().getUser().getNickName());
														}
														break;
													case 4:
														if(map!=null && map.getTeam()!=null && map.getTeam().getName()!=null){
															map1.put("name",map.getTeam().getName());
															xValues.add(map.getTeam().getName());
														}

														break;
													case 5:
														if(map!=null
															&& map.getWorker()!=null
															&& map.getWorker().getUser()!=null
															&& map.getWorker().getUser().getUserMember()!=null
															&& map.getWorker().getUser().getUserMember().getEmployeeBean()!=null
															&& !TextUtils.isEmpty(map.getWorker().getUser().getUserMember().getEmployeeBean().getName())){
															map1.put("name",	map.getWorker().getUser().getUserMember().getEmployeeBean().getName());
															xValues.add(map.getWorker().getUser().getUserMember().getEmployeeBean().getName());
														}else if(map!=null && map.getWorker()!=null && map.getWorker().getUser()!=null){
															map1.put("name",map.getWorker().getUser().getNickName());
															xValues.add(map.getWorker().getUser().getNickName());
														}
														break;
												}
												yValues.add(new Entry(map.getRepairCount(), i));
												yValuesBaar.add(new BarEntry( map.getRepairCount(),i));
												switch (type){
													case 1:
														map1.put("manager",String.valueOf(map.getRepairCount()));
														map1.put("user_count",String.valueOf(map.getAverageOfficerResponseMin()));
														map1.put("user_count2",String.valueOf(map.getAverageOfficerAuditMin()));
														break;
													case 2:
														map1.put("user_count", String.valueOf(map.getRepairCount()));
														map1.put("user_count2", String.valueOf(map.getAverageOfficerResponseMin()));
														break;
													case 3:
														map1.put("user_count", String.valueOf(map.getRepairCount()));
														map1.put("user_count2", String.valueOf(map.getAverageWorkerRepairMin()));
														break;
													case 4:
														map1.put("manager", String.valueOf(map.getFeedbackCount()));
														map1.put("user_count", String.valueOf(map.getAverageScore()));
														break;
													case 5:
														map1.put("manager", String.valueOf(map.getFeedbackCount()));
														map1.put("user_count", String.valueOf(map.getAverageScore()));
														break;
												}


												data.add(map1);
											}
											// 只有类别1绘制图表，其余类别换用对应列表布局后直接结束
											switch (type){
												// The adapter from initViews already uses this
												// layout and wraps data, so a refresh is enough.
												case  1:
													adapter.notifyDataSetChanged();
													break;
												case  2:
													// Types 2 and 3 keep the five-column row layout;
													// types 4 and 5 switch to a four-column one.
													// stopProcess must be called before each return,
													// because the shared call after the parsing is
													// skipped.
													adapter=new SimpleAdapter(context,data,R.layout.sr_pie_list_item_rank1,new String[]{"id","name","manager","user_count","user_count2"},
															new int[]{R.id.id,R.id.name,R.id.manager,R.id.user_count,R.id.user_count2});
													listView.setAdapter(adapter);
													stopProcess();
													return;
												case  3:
													adapter=new SimpleAdapter(context,data,R.layout.sr_pie_list_item_rank1,new String[]{"id","name","manager","user_count","user_count2"},
															new int[]{R.id.id,R.id.name,R.id.manager,R.id.user_count,R.id.user_count2});
													listView.setAdapter(adapter);
													stopProcess();
													return;
												case  4:
													adapter=new SimpleAdapter(context,data,R.layout.sr_pie_list_item_person_rank5,new String[]{"id","name","manager","user_count"},
															new int[]{R.id.id,R.id.name,R.id.manager,R.id.user_count});
													listView.setAdapter(adapter);
													stopProcess();
													return;
												case  5:
													adapter=new SimpleAdapter(context,data,R.layout.sr_pie_list_item_person_rank5,new String[]{"id","name","manager","user_count"},
															new int[]{R.id.id,R.id.name,R.id.manager,R.id.user_count});
													listView.setAdapter(adapter);
													stopProcess();
													return;
											}
                                           // The first footer gets the repair counts. The lists
                                           // are then cleared and refilled for the second and
                                           // third footers.
                                           showPie(horizontalBarCharts.get(0),pieCharts.get(0), xValues,yValues,yValuesBaar);
											xValues.clear();
											yValues.clear();
											yValuesBaar.clear();

											// Second footer: average officer response minutes,
											// labeled with the team name for type 1.
											for(int i=0;i<data1.size();i++){
											AnalysisVo map=data1.get(i);
												switch (type){
													case 1:
														if(map!=null && map.getTeam()!=null && map.getTeam().getName()!=null)xValues.add(map.getTeam().getName());
														break;
													case 2:
														if(map!=null && map.getOfficer()!=null && map.getOfficer().getUser()!=null
															&& map.getOfficer().getUser().getUserMember()!=null
															&& map.getOfficer().getUser().getUserMember().getEmployeeBean() != null && map.getOfficer().getUser().getUserMember().getEmployeeBean().getName() != null)xValues.add(map.getOfficer().getUser().getUserMember().getEmployeeBean().getName());
														break;
													case 3:
														if(map!=null && map.getPremises() != null && map.getPremises().getName() != null)xValues.add(map.getPremises().getName());
														break;
													case 4:
														if(map!=null && map.getProject()!=null && map.getProject().getName()!=null)xValues.add(map.getProject().getName());
														break;
													case 5:
														if(map!=null
															&& map.getWorker()!=null
															&& map.getWorker().getUser()!=null
															&& map.getWorker().getUser().getUserMember()!=null
															&& map.getWorker().getUser().getUserMember().getEmployeeBean()!=null){
															xValues.add(map.getWorker().getUser().getUserMember().getEmployeeBean().getName());
														}else if(map!=null && map.getWorker()!=null && map.getWorker().getUser()!=null){
															xValues.add(map.getWorker().getUser().getNickName());
														}
														break;
												}
												yValues.add(new Entry(map.getAverageOfficerResponseMin(),i));
												yValuesBaar.add(new BarEntry( map.getAverageOfficerResponseMin(),i));

											}
											showPie(horizontalBarCharts.get(1),pieCharts.get(1),xValues,yValues,yValuesBaar);
											xValues.clear();
											yValues.clear();
											yValuesBaar.clear();
											// Third footer: average officer audit minutes; a null
											// element adds no value.
											for(int i=0;i<data1.size();i++){
												AnalysisVo map=data1.get(i);

												switch (type){
													case 1:
														if(map!=null && map.getTeam()!=null && map.getTeam().getName()!=null)xValues.add(map.getTeam().getName());
														break;
													case 2:
														if(map!=null && map.getOfficer()!=null && map.getOfficer().getUser()!=null
															&& map.getOfficer().getUser().getUserMember()!=null
															&& map.getOfficer().getUser().getUserMember().getEmployeeBean() != null && map.getOfficer().getUser().getUserMember().getEmployeeBean().getName() != null)xValues.add(map.getOfficer().getUser().getUserMember().getEmployeeBean().getName());
														break;
													case 3:
														if(map!=null && map.getPremises() != null && map.getPremises().getName() != null)xValues.add(map.getPremises().getName());
														break;
													case 4:
														if(map!=null && map.getProject()!=null && map.getProject().getName()!=null)xValues.add(map.getProject().getName());
														break;
													case 5:
														if(map!=null
															&& map.getWorker()!=null
															&& map.getWorker().getUser()!=null
															&& map.getWorker().getUser().getUserMember()!=null
															&& map.getWorker().getUser().getUserMember().getEmployeeBean()!=null){
															xValues.add(map.getWorker().getUser().getUserMember().getEmployeeBean().getName());
														}else if(map!=null && map.getWorker()!=null && map.getWorker().getUser()!=null){
															xValues.add(map.getWorker().getUser().getNickName());
														}
														break;
												}
												if(map!=null) {
													yValues.add(new Entry(map.getAverageOfficerAuditMin(), i));
													yValuesBaar.add(new BarEntry(map.getAverageOfficerAuditMin(), i));
												}
											}
											showPie(horizontalBarCharts.get(2),pieCharts.get(2),xValues,yValues,yValuesBaar);
										}else{
											data.clear();
											adapter.notifyDataSetChanged();
											horizontalBarCharts.get(0).setVisibility(View.GONE);
											pieCharts.get(0).setVisibility(View.GONE);
											horizontalBarCharts.get(1).setVisibility(View.GONE);
											pieCharts.get(1).setVisibility(View.GONE);
											horizontalBarCharts.get(2).setVisibility(View.GONE);
											pieCharts.get(2).setVisibility(View.GONE);
											if(viewList!=null && viewList.size()>0){
												for (View view:viewList) {
													view.setVisibility(View.GONE);
												}
											}
										}

									}

							} else {
								// Falls back to the top-level object when there is no
								// exceptionInfo, so the code and message are read from there.
								JSONObject exceptionInfo =jsonObject;
								if(jsonObject.has("exceptionInfo")){
									exceptionInfo= jsonObject
											.getJSONObject("exceptionInfo");
								}
								int exCode = exceptionInfo.optInt("code");
								String exMsg = exceptionInfo.optString("message");
								showCustomToast(exCode+" "+exMsg);
							}
							stopProcess();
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

	}

	/**
	 * Sets up a horizontal bar chart without borders, grid background, scaling or pinch zoom. It
	 * draws shadows behind the bars, labels values with two decimals, and animates the bars in
	 * over 2500 ms.
	 */
	private void showBarChart(HorizontalBarChart mBarChart, BarData barData ) {
		mBarChart.setDrawBorders(false);  ///是否添加边框

		mBarChart.setDescription("");// 数据描述
		// 如果没有数据的时候，会显示这个，类似listview的emtpyview
		mBarChart.setNoDataTextDescription( "You need to provide data for the chart.");

		mBarChart.setDrawGridBackground(false); // 是否显示表格颜色
		// ANDing with 0x70FFFFFF keeps white's RGB and sets alpha to 0x70, about 44% opaque.
		mBarChart.setGridBackgroundColor(Color.WHITE & 0x70FFFFFF); // 表格的的颜色，在这里是是给颜色设置一个透明度

		 mBarChart.setScaleEnabled(false);// 是否可以缩放
		// 仅x轴(true)或者x和y轴两者同时可以缩放。默认是false。
		 mBarChart.setPinchZoom(false);//

		 mBarChart.setDrawBarShadow(true);// 如果设置为true，所有的柱状图都会绘制一个阴影在后面。
		 barData.setValueFormatter(new ValueFormatter() {
			 @Override
			 public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
				 // The same two-decimal format as the pie labels, without the percent sign: 0.5
				 // gives "0.50".
				 return new DecimalFormat("##.00").format(value).startsWith(".")?  ("0"+ new DecimalFormat("##.00").format(value)):( new DecimalFormat("##.00").format(value));
			 }
		 });
		 mBarChart.setData(barData); // 设置数据

		 Legend legend = mBarChart.getLegend();
		// 修改显示类型为圆形
		 legend.setForm(Legend.LegendForm.CIRCLE );
		 legend.setFormSize(6f);
		// 颜色
		 legend.setTextColor(Color.BLACK);

		// 展示动画   
		 mBarChart.animateY(2500);
	}

	/**
	 * 柱状图数据
	 */
	private BarData getBarData(ArrayList<String> xValues,ArrayList<Entry> yValues,ArrayList<BarEntry>  yValuesBaar) {
		// y轴的数据集合
		            BarDataSet barDataSet = new BarDataSet(yValuesBaar,""/* 显示在比例图上 */);
					// The same sixteen colors, in the same order as the pie slices.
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
					ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
					dataSets.add(barDataSet); // add the datasets
		BarData barData = new BarData(xValues, dataSets);
		return barData;
	}

}
