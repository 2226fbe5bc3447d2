/*
 * Shows repair statistics for one grouping, chosen by the integer "type" extra. It fetches a list
 * of AnalysisVo rows plus a total from one of several endpoints, then fills a SimpleAdapter list
 * and six horizontal bar charts placed as list footers. onResume runs initTitle, initViews and
 * getData once after onCreate; initViews must come before any request because getReceivePlans
 * reads the date TextViews it binds. The response handler rebuilds the shared row list, data1 and
 * the charts, while header clicks re-sort data1 locally through SortListData and rebuild only the
 * rows. Tapping a row opens a detail activity with that row's object, the date range and
 * queryType.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.AnalysisTotalVo;
import com.brabeno.app.model.AnalysisVo;
import com.brabeno.app.model.Premises;
import com.brabeno.app.model.Project;
import com.brabeno.app.model.TeamWorker;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.MyLandCalendarDialog;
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
 * 类别统计：请求一次数据后，点击表头在本地对列表进行升序/降序切换排序。
 */
public class SchoolRepairPieActivity extends NormalActivity implements View.OnClickListener {

    /**
     * Header cells bound by ButterKnife in onCreate. setLayoutTitle relabels or hides them
     * according to type, and onClick treats user_count0 to user_count5 as sort triggers.
     */
    @Bind(R.id.manager)
    TextView manager;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.user_count0)
    TextView userCount0;
    @Bind(R.id.user_count1)
    TextView userCount1;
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
    @Bind(R.id.fwjd_pie_title)
    LinearLayout fwjd_pie_title;
    /**
     * List bound in initViews with pull refresh and pull load both disabled, so new data arrives
     * only through getReceivePlans.
     */
    private XSwipeMenuListView listView;
    /**
     * Row maps read by the SimpleAdapter, keyed "name", "manager" and "user_count0" to
     * "user_count6". The adapter keeps this exact list object, so later code clears and refills it
     * in place and never assigns a new list; a new list would leave the adapter showing stale
     * rows.
     */
    private List<HashMap<String, Object>> data;
    private SimpleAdapter adapter;

    /**
     * Set in onCreate and cleared by the first onResume. Setup and the first request therefore run
     * once per creation, and later resumes, for example on return from a detail page, keep the
     * data already shown.
     */
    private boolean isOnCreate = false;
    private LinearLayout ll_time1;
    private TextView tv_start_time1;
    private TextView tv_end_time1;
    private TextView tv_ok1;
    private LinearLayout ll_notice_detail;
    private ImageButton right_button;
    /**
     * Period code sent as the "type" query parameter when either date field is empty, and passed
     * to every detail page. Tab 0 sets "1", which matches this initial value, and tab 1 sets "0".
     */
    private String queryType = "1";
    /**
     * Whether the date bar ll_time1 is shown. It starts false to match the GONE set in initViews,
     * and each right-button click flips it.
     */
    private boolean isShowTime = false;
    /**
     * Title taken from the launching intent. initTitle falls back to a fixed label when it is null
     * or empty.
     */
    private String title = "";

    /**
     * Parallel lists filled by addChart: index k in both lists, and in viewList, comes from the
     * k-th footer. Indexes 0 to 5 follow names1 and the six metrics plotted in the response
     * handler.
     */
    private List<PieChart> pieCharts = new ArrayList<PieChart>();
    private List<HorizontalBarChart> horizontalBarCharts = new ArrayList<HorizontalBarChart>();

    /**
     * Chart titles, type 1 header texts and bar stack labels, in this order: total count, total
     * fee, paid count, paid fee, unpaid count, unpaid fee. The response handler plots the metrics
     * in the same order into charts 0 to 5.
     */
    private String[] names1 = new String[] { "工作总量(次)", "维修费总额(元)", "有偿(次)", "维修费(元)", "无偿(次)", "维修费(元)" };

    /**
     * Rows from the last successful response. The response replaces this list and sortListData
     * sorts it in place. The row click handler maps list position p to index p - 1, so data must
     * be rebuilt in this list's order after every change.
     */
    private List<AnalysisVo> data1 = new ArrayList<AnalysisVo>();
    /**
     * Grouping from the intent extra "type", 0 when absent. Values 1 to 5 select the header
     * labels, the row layout, the endpoints, the fields copied into rows and the detail target on
     * click.
     */
    private int type;
    /**
     * Summary row from the response. It is read only for type 1, where it becomes the trailing
     * total row.
     */
    private AnalysisVo analysisVo = null;
    /**
     * Index (0 to 5) of the last header clicked. While it is -1, compareObject returns 0 for every
     * pair.
     */
    private int SortNormal = -1;
    /**
     * Alternates on every sort-header click, across all columns. When it is true the click sets
     * isUp so the sort runs descending; the next click sorts ascending.
     */
    private boolean isFirst = true;
    /**
     * Direction read by SortListData at compare time: true puts larger values first, false puts
     * smaller values first.
     */
    private boolean isUp = false;
    /**
     * The inflated footer views, one per addChart call. They are made visible only for type 1
     * after data loads and hidden whenever the result is empty.
     */
    private List<View> viewList = new ArrayList<View>();

    /**
     * Created when the activity is constructed, so it is tied to the main thread's looper. The
     * response callback posts its UI work here.
     */
    private Handler handler = new Handler();
    ArrayList<String> xValues = new ArrayList<String>();
    ArrayList<Entry> yValues = new ArrayList<Entry>();
    ArrayList<BarEntry> yValuesBaar = new ArrayList<BarEntry>();

    /**
     * Raises isOnCreate before the layout is set, so that the following onResume does the one-time
     * setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.school_repair_pie_layout);
        // Binding must follow setContentView, because ButterKnife looks up the @Bind ids in the
        // layout that has just been set.
        ButterKnife.bind(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only on the first resume after creation. The flag is cleared first, so a resume
        // while a request is still pending does not start a second setup.
        if (isOnCreate) {
            isOnCreate = false;
            // The extras are read before initTitle and initViews because both depend on title and
            // type.
            type = getIntent().getIntExtra("type", 0);
            title = getIntent().getStringExtra("title");
            // The order matters here. initTitle wires the title bar, initViews creates the date
            // fields and chart footers, and only then can getData read the dates and index the
            // chart lists.
            initTitle();
            initViews();
            getData();
        }
    }

    /**
     * Delegates to getReceivePlans. It is called once from onResume and again on every tab click.
     */
    private void getData() {

        getReceivePlans();

    }

    /**
     * Shows the back button, which finishes the activity through onClick, and the right button,
     * which toggles the date bar. The title uses the intent value or the fallback label.
     */
    private void initTitle() {
        ImageButton left_btn = (ImageButton) this
                .findViewById(R.id.title_leftbutton);
        TextView tv_title = (TextView) this.findViewById(R.id.titleTxt);
        left_btn.setVisibility(View.VISIBLE);
        tv_title.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        } else {
            tv_title.setText("类别统计");
        }
        tv_title.setTextColor(getResources().getColor(R.color.white));
        tv_title.setTextSize(18.0f);
        left_btn.setOnClickListener(this);

        right_button = (ImageButton) this.findViewById(R.id.right_button);
        right_button.setVisibility(View.VISIBLE);
        right_button.setOnClickListener(this);

    }

    /**
     * Builds the tabs, the header labels, the list with its adapter and click handler, the chart
     * footers and the date bar. Each request and sort made later depends on the fields set here.
     */
    private void initViews() {
        fwjd_pie_title.setVisibility(View.VISIBLE);
        ll_notice_detail = (LinearLayout) findViewById(R.id.tab);
        // Highlights tab 0, which matches the initial queryType "1".
        addTab(0);
        setLayoutTitle();
        listView = (XSwipeMenuListView) findViewById(R.id.listview);
        // Pulling is turned off, so the list never reloads by gesture; only the tabs and the OK
        // button refetch.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        data = new ArrayList<HashMap<String, Object>>();
        // Type 1 and type 5 each use their own row layout and every other type shares
        // sr_pie_list_item. All three use the same nine keys bound to the same nine view ids, so
        // sortListData and the response handler can fill rows the same way for every layout.
        if (type == 1) {
            adapter = new SimpleAdapter(this, data,
                    R.layout.sr_pie_list_item_type1, new String[]{"name",
                    "manager", "user_count0", "user_count1",
                    "user_count2", "user_count3", "user_count4",
                    "user_count5", "user_count6"}, new int[]{R.id.name,
                    R.id.manager, R.id.user_count0, R.id.user_count1,
                    R.id.user_count2, R.id.user_count3, R.id.user_count4,
                    R.id.user_count5, R.id.user_count6});
        } else if (type == 5) {
            adapter = new SimpleAdapter(this, data,
                    R.layout.sr_pie_list_item_type5, new String[]{"name",
                    "manager", "user_count0", "user_count1",
                    "user_count2", "user_count3", "user_count4",
                    "user_count5", "user_count6"}, new int[]{R.id.name,
                    R.id.manager, R.id.user_count0, R.id.user_count1,
                    R.id.user_count2, R.id.user_count3, R.id.user_count4,
                    R.id.user_count5, R.id.user_count6});
        } else {
            adapter = new SimpleAdapter(this, data, R.layout.sr_pie_list_item,
                    new String[]{"name", "manager", "user_count0",
                            "user_count1", "user_count2", "user_count3",
                            "user_count4", "user_count5", "user_count6"},
                    new int[]{R.id.name, R.id.manager, R.id.user_count0,
                            R.id.user_count1, R.id.user_count2, R.id.user_count3,
                            R.id.user_count4, R.id.user_count5, R.id.user_count6});
        }
        listView.setAdapter(adapter);
        // Opens a detail page for the tapped row, chosen by type. Each branch reads the dates at
        // tap time, so a date the user has changed but not yet sent with OK still goes to the
        // detail page.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // List positions are offset by one from data1. Position p maps to data1.get(p - 1)
                // and position 0 is never used.
                if (data1 != null) {
                    switch (type) {
                        case 5:// 维修员统计
                            // The bounds check accepts positions 1 through data1.size(). With 3
                            // rows, positions 1, 2 and 3 map to indexes 0, 1 and 2, and position 4
                            // does nothing.
                            if (data1.size() > 0 && position > 0
                                    && position <= data1.size()) {
                                if (data1.get(position - 1) != null) {
                                    // Only a worker with a non-empty userId opens the personal
                                    // detail page; otherwise the tap does nothing.
                                    TeamWorker worker = data1.get(position - 1)
                                            .getWorker();
                                    if (worker != null
                                            && !TextUtils.isEmpty(worker.getUserId())) {
                                        String start_nowdate = tv_start_time1
                                                .getText().toString().trim();
                                        String end_nowdate = tv_end_time1.getText()
                                                .toString().trim();
                                        // SchoolRepairPersonalDetailActivity receives the worker
                                        // under "TeamWorker" together with startDate, endDate and
                                        // the period code.
                                        Intent intent = new Intent(context,
                                                SchoolRepairPersonalDetailActivity.class);// 开启个详情页面
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("TeamWorker", worker);
                                        // 服务时间周期
                                        bundle.putString("startDate", start_nowdate);
                                        bundle.putString("endDate", end_nowdate);
                                        bundle.putString("type", queryType);// 类别统计传下去的参数
                                        intent.putExtras(bundle);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        context.startActivity(intent);
                                    }
                                }
                            }
                            break;
                        // Type 1 sends the whole AnalysisVo row under "map" to
                        // SchoolRepairPieDetailActivity. Unlike the other branches it does not
                        // check the row for null.
                        case 1:// 单位统计
                            // For type 1 the trailing total row sits at position data1.size() + 1,
                            // so this bounds check ignores taps on it.
                            if (data1.size() > 0 && position > 0
                                    && position <= data1.size()) {
                                String start_nowdate = tv_start_time1.getText()
                                        .toString().trim();
                                String end_nowdate = tv_end_time1.getText().toString()
                                        .trim();
                                AnalysisVo data = data1.get(position - 1);
                                Intent intent = new Intent(context,
                                        SchoolRepairPieDetailActivity.class);// 开启个详情页面
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("map", data);
                                bundle.putString("startDate", start_nowdate);
                                bundle.putString("endDate", end_nowdate);
                                bundle.putString("type", queryType);// 类别统计传下去的参数
                                intent.putExtras(bundle);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent);
                            }
                            break;
                        // Type 2 repeats the type 5 branch: the same worker check, extras and
                        // target activity.
                        case 2:// 维修工统计

                            if (data1.size() > 0 && position > 0
                                    && position <= data1.size()) {
                                if (data1.get(position - 1) != null) {
                                    TeamWorker worker = data1.get(position - 1)
                                            .getWorker();
                                    if (worker != null
                                            && !TextUtils.isEmpty(worker.getUserId())) {
                                        String start_nowdate = tv_start_time1
                                                .getText().toString().trim();
                                        String end_nowdate = tv_end_time1.getText()
                                                .toString().trim();
                                        Intent intent = new Intent(context,
                                                SchoolRepairPersonalDetailActivity.class);// 开启个详情页面
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("TeamWorker", worker);
                                        // 服务时间周期
                                        bundle.putString("startDate", start_nowdate);
                                        bundle.putString("endDate", end_nowdate);
                                        bundle.putString("type", queryType);// 类别统计传下去的参数
                                        intent.putExtras(bundle);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        context.startActivity(intent);
                                    }
                                }
                            }

                            break;
                        // Type 3 passes the row's Premises object under "Premises", and only when
                        // its id is non-empty.
                        case 3:// 区域楼宇统计
                            if (data1.size() > 0 && position > 0
                                    && position <= data1.size()) {
                                Premises premise = data1.get(position - 1)
                                        .getPremises();
                                if (premise != null
                                        && !TextUtils.isEmpty(premise.getId())) {
                                    String start_nowdate = tv_start_time1
                                            .getText().toString().trim();
                                    String end_nowdate = tv_end_time1.getText()
                                            .toString().trim();
                                    Intent intent = new Intent(context,
                                            SchoolRepairPersonalDetailActivity.class);// 开启个详情页面
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("Premises", premise);
                                    // 服务时间周期
                                    bundle.putString("startDate", start_nowdate);
                                    bundle.putString("endDate", end_nowdate);
                                    bundle.putString("type", queryType);// 类别统计传下去的参数
                                    intent.putExtras(bundle);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(intent);
                                }
                            }
                            break;
                        // Type 4 passes the row's Project under "Project", and only when both its
                        // id and its categoryId are non-empty.
                        case 4:// 项目统计
                            if (data1.size() > 0 && position > 0
                                    && position <= data1.size()) {
                                Project project = data1.get(position - 1)
                                        .getProject();
                                if (project != null
                                        && !TextUtils.isEmpty(project.getId())
                                        && !TextUtils.isEmpty(project.getCategoryId())
                                        ) {
                                    String start_nowdate = tv_start_time1
                                            .getText().toString().trim();
                                    String end_nowdate = tv_end_time1.getText()
                                            .toString().trim();
                                    Intent intent = new Intent(context,
                                            SchoolRepairPersonalDetailActivity.class);// 开启个详情页面
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("Project", project);
                                    bundle.putString("startDate", start_nowdate);
                                    bundle.putString("endDate", end_nowdate);
                                    bundle.putString("type", queryType);// 类别统计传下去的参数
                                    intent.putExtras(bundle);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(intent);
                                }
                            }
                            break;
                    }

                }
            }
        });
        // Adds six footers, one for each entry of names1, in order. sortListData and the response
        // handler address these charts by index 0 to 5, so they rely on all six footers being
        // present.
        if (type != 0) {
            addChart(names1[0]);
            addChart(names1[1]);
            addChart(names1[2]);
            addChart(names1[3]);
            addChart(names1[4]);
            addChart(names1[5]);
        }

        ll_time1 = (LinearLayout) findViewById(R.id.ll_time1);
        // The date filter bar starts hidden. The right button toggles it through isShowTime.
        ll_time1.setVisibility(View.GONE);

        // The end date defaults to today, formatted "yyyy-MM-dd", the same pattern pickDate
        // writes. The start date stays empty, so the first request takes the queryType path in
        // getReceivePlans rather than the date range path.
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        String date1 = format1.format(new Date());
        tv_start_time1 = (TextView) findViewById(R.id.tv_start_time1);
        tv_start_time1.setOnClickListener(this);
        tv_end_time1 = (TextView) findViewById(R.id.tv_end_time1);
        tv_end_time1.setOnClickListener(this);
        tv_start_time1.setText("");
        tv_end_time1.setText(date1);
        tv_ok1 = (TextView) findViewById(R.id.tv_ok1);
        tv_ok1.setOnClickListener(this);

    }

    /**
     * Sets the header labels, weight sum and hidden cells for the current type. Type 4 shifts
     * every column one cell to the left: the "manager" cell holds the work count and user_count0
     * holds the fee total. This matches the row maps built for type 4.
     */
    private void setLayoutTitle() {
        switch (type) {
            case 1:
                // Type 1 uses a weight sum of 9 and hides user_count6, leaving eight visible
                // cells.
                fwjd_pie_title.setWeightSum(9);
                name.setText("序号");
                manager.setText("承修单位");
                userCount0.setText(names1[0]);
                userCount1.setText(names1[1]);
                userCount2.setText(names1[2]);
                userCount3.setText(names1[3]);
                userCount4.setText(names1[4]);
                userCount5.setText(names1[5]);
                userCount6.setVisibility(View.GONE);
                break;
            case 2:
                // Types 2 and 3 use a weight sum of 10 with all nine cells labelled, and
                // user_count6 carries the detail label.
                fwjd_pie_title.setWeightSum(10);
                name.setText("单位名称");
                manager.setText("维修工");
                userCount0.setText("工作总量(次)");
                userCount1.setText("维修费总额(元)");
                userCount2.setText("有偿(次)");
                userCount3.setText("工时费(元)");
                userCount4.setText("无偿(次)");
                userCount5.setText("工时费(元)");
                userCount6.setText("明细");
                break;
            case 3:
                fwjd_pie_title.setWeightSum(10);
                name.setText("区域楼宇");
                manager.setText("维修工");
                userCount0.setText("工作总量(次)");
                userCount1.setText("工时费总额(元)");
                userCount2.setText("有偿(次)");
                userCount3.setText("工时费(元)");
                userCount4.setText("无偿(次)");
                userCount5.setText("工时费(元)");
                userCount6.setText("明细");
                break;
            case 4:
                fwjd_pie_title.setWeightSum(10);
                name.setText("维修项目");
                manager.setText("工作总量(次)");
                userCount0.setText("维修费总额(元)");
                userCount1.setText("有偿(次)");
                userCount2.setText("工时费(元)");
                userCount3.setText("无偿(次)");
                userCount4.setText("工时费(元)");
                userCount5.setText("明细");
                userCount6.setVisibility(View.GONE);
                break;
            case 5:
                // Type 5 uses a weight sum of 6 and keeps only the name, worker, total count,
                // rework count and rework rate cells; user_count3 to user_count6 are hidden.
                fwjd_pie_title.setWeightSum(6);
                name.setText("单位名称");
                manager.setText("维修工");
                userCount0.setText("工作总量(次)");
                userCount1.setText("返修工作量(次)");
                userCount2.setText("返修率(%)");
                userCount3.setVisibility(View.GONE);
                userCount4.setVisibility(View.GONE);
                userCount5.setVisibility(View.GONE);
                userCount6.setVisibility(View.GONE);

                break;
        }
        // Every header cell gets the listener. onClick only has cases for user_count0 to
        // user_count5, so clicks on "manager" and user_count6 do nothing.
        manager.setOnClickListener(this);
        userCount0.setOnClickListener(this);
        userCount1.setOnClickListener(this);
        userCount2.setOnClickListener(this);
        userCount3.setOnClickListener(this);
        userCount4.setOnClickListener(this);
        userCount5.setOnClickListener(this);
        userCount6.setOnClickListener(this);
    }

    /**
     * Inflates one chart footer, hides its pie chart, shows its bar chart and clears its secondary
     * text. It then appends the footer to the list and records the pie chart, the bar chart and
     * the footer at the same index in the three lists.
     */
    private void addChart(String s) {
        View view = getLayoutInflater()
                .inflate(R.layout.fwjd_pie_chart_footer, null);
        TextView pieTv1 = (TextView) view.findViewById(R.id.pie_change);
        TextView pieTv2 = (TextView) view.findViewById(R.id.pie_title);
        pieTv2.setText(s);
        PieChart pieChart = (PieChart) view.findViewById(R.id.spread_pie_chart);
        HorizontalBarChart horizontalBarChart = (HorizontalBarChart) view
                .findViewById(R.id.spread_bar_chart);
        pieTv1.setText("");
        pieChart.setVisibility(View.GONE);
        horizontalBarChart.setVisibility(View.VISIBLE);
        listView.addFooterView(view);
        pieCharts.add(pieChart);
        horizontalBarCharts.add(horizontalBarChart);
        viewList.add(view);

    }

    /**
     * Copies the three caller lists and builds both pie data and bar data from the copies. If any
     * list is empty it returns and leaves the charts as they were.
     */
    private void showPie(HorizontalBarChart horizontalBarChart,
                         PieChart pieChart, ArrayList<String> xValues2,
                         ArrayList<Entry> yValues2,
                         ArrayList<BarEntry> barYValues2) {
        if (xValues2.size() == 0 || yValues2.size() == 0
                || barYValues2.size() == 0)
            return;

        // The chart data objects are built from these new lists. The response handler can
        // therefore clear and reuse its own lists for the next chart without emptying the one just
        // drawn.
        ArrayList<String> xValues = new ArrayList<String>();
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        ArrayList<BarEntry> barYValues = new ArrayList<>();

        xValues.addAll(xValues2);
        yValues.addAll(yValues2);
        barYValues.addAll(barYValues2);
        // The pie chart is filled as well, although addChart and the response handler keep it
        // GONE.
        PieData pieData = getPieData(xValues, yValues, barYValues);
        showChart(pieChart, pieData);
        BarData barData = getBarData(xValues, yValues, barYValues);
        showBarChart(horizontalBarChart, barData);
    }

    /**
     * Routes clicks from the title bar, tabs, date fields, OK button and sort headers. Only the
     * tab and OK cases start a request; the sort cases reorder data already loaded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftbutton:
                finish();
                break;
            case R.id.title_lefttext:
                finish();
                break;
            case R.id.right_button:
                // Toggles the date bar. The flag flips after the visibility change, so it always
                // records the state now on screen.
                if (isShowTime) {
                    ll_time1.setVisibility(View.GONE);
                } else {
                    ll_time1.setVisibility(View.VISIBLE);
                }
                isShowTime = !isShowTime;
                break;
            case R.id.tv_tab_1:
                // The tag is the tab index set in addTab. addTab rebuilds the tabs to move the
                // highlight, then the index becomes the period code: 0 gives "1" and 1 gives "0".
                // When both date fields are filled, getReceivePlans sends the dates instead of
                // this code, so switching tabs then changes only the highlight and the code passed
                // on to detail pages.
                int m = (Integer) v.getTag();
                addTab(m);
                switch (m) {
                    case 0:
                        queryType = "1";
                        break;
                    case 1:
                        queryType = "0";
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
            case R.id.tv_start_time1:
                pickDate(v.getId());
                break;
            case R.id.tv_end_time1:
                pickDate(v.getId());
                break;
            // Refetches with the dates now in the fields. An empty start or end makes
            // getReceivePlans fall back to the period code.
            case R.id.tv_ok1:
                getReceivePlans();
                break;
            case R.id.user_count0:
                // A header with empty text is ignored. Otherwise the click sets the sort column,
                // sets the direction from the alternating isFirst flag and re-sorts.
                if (!TextUtils.isEmpty(((TextView) v).getText().toString())) {
                    SortNormal = 0;
                    // The flag is shared by all columns. Clicking user_count0 sorts it descending;
                    // clicking user_count1 next sorts that column ascending, because isFirst was
                    // left false by the first click.
                    if (isFirst) {
                        isFirst = false;
                        isUp = true;
                    } else {
                        isFirst = true;
                        isUp = false;
                    }
                    sortListData();
                }
                break;
            case R.id.user_count1:
                if (!TextUtils.isEmpty(((TextView) v).getText().toString())) {
                    SortNormal = 1;
                    if (isFirst) {
                        isFirst = false;
                        isUp = true;
                    } else {
                        isFirst = true;
                        isUp = false;
                    }
                    sortListData();
                }
                break;
            case R.id.user_count2:
                if (!TextUtils.isEmpty(((TextView) v).getText().toString())) {
                    SortNormal = 2;
                    if (isFirst) {
                        isFirst = false;
                        isUp = true;
                    } else {
                        isFirst = true;
                        isUp = false;
                    }
                    sortListData();
                }
                break;
            case R.id.user_count3:
                if (!TextUtils.isEmpty(((TextView) v).getText().toString())) {
                    SortNormal = 3;
                    if (isFirst) {
                        isFirst = false;
                        isUp = true;
                    } else {
                        isFirst = true;
                        isUp = false;
                    }
                    sortListData();
                }
                break;
            case R.id.user_count4:
                if (!TextUtils.isEmpty(((TextView) v).getText().toString())) {
                    SortNormal = 4;
                    if (isFirst) {
                        isFirst = false;
                        isUp = true;
                    } else {
                        isFirst = true;
                        isUp = false;
                    }
                    sortListData();
                }
                break;
            case R.id.user_count5:
                if (!TextUtils.isEmpty(((TextView) v).getText().toString())) {
                    SortNormal = 5;
                    if (isFirst) {
                        isFirst = false;
                        isUp = true;
                    } else {
                        isFirst = true;
                        isUp = false;
                    }
                    sortListData();
                }
                break;
        }

    }

    /**
     * Re-sorts data1 with SortListData and rebuilds the list rows from it. The charts are not
     * redrawn, so they keep the order of the last response. When there is no data, the list is
     * cleared and the charts and footers are hidden.
     */
    private void sortListData() {
        // The empty case repeats the hiding done by the response handler for an empty result, and
        // it also runs when a header is clicked before any data has arrived.
        if (data1 == null || data1.size() == 0) {
            data.clear();
            adapter.notifyDataSetChanged();
            horizontalBarCharts.get(0).setVisibility(View.GONE);
            pieCharts.get(0).setVisibility(View.GONE);

            horizontalBarCharts.get(1).setVisibility(View.GONE);
            pieCharts.get(1).setVisibility(View.GONE);

            horizontalBarCharts.get(2).setVisibility(View.GONE);
            pieCharts.get(2).setVisibility(View.GONE);

            horizontalBarCharts.get(3).setVisibility(View.GONE);
            pieCharts.get(3).setVisibility(View.GONE);

            horizontalBarCharts.get(4).setVisibility(View.GONE);
            pieCharts.get(4).setVisibility(View.GONE);

            horizontalBarCharts.get(5).setVisibility(View.GONE);
            pieCharts.get(5).setVisibility(View.GONE);
            if (viewList != null && viewList.size() > 0) {
                for (View view : viewList) {
                    view.setVisibility(View.GONE);
                }
            }
        } else {
            showProcess();
            // Collections.sort is stable. Rows whose key compares equal, where the comparator
            // returns 0, keep their current order.
            Collections.sort(data1, new SortListData());
            // This flip has no effect on the next header click, because onClick sets isUp again
            // before every sortListData call.
            if (isUp){
                isUp = false;
            }else{
                isUp = true;
            }
            // Rows are rebuilt in the sorted order of data1, so position p in the list still
            // matches data1.get(p - 1) for the row click handler.
            data.clear();
            for (int i = 0; i < data1.size(); i++) {
                AnalysisVo vo = data1.get(i);
                // Null entries of data1 get no row.
                if (vo != null) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    switch (type) {
                        case 1:
                            //序号
                            map.put("name", "" + (i + 1));
                            //承修单位
                            if (vo != null && vo.getTeam() != null && vo.getTeam().getName() != null) {
                                map.put("manager", vo.getTeam().getName());
                            }
                            break;
                        case 2:
                            if (vo != null && vo.getWorker() != null && vo.getWorker().getTeam() != null) {
                                // Types 2 and 5 show the worker's team name in the name column and
                                // a person's name in the manager column. A missing nested object
                                // just leaves that key out, and the cell shows nothing.
                                map.put("name", vo.getWorker().getTeam().getName());
                            }
                            if (vo != null && vo.getWorker() != null && vo.getWorker().getUser() != null && !TextUtils.isEmpty(vo.getWorker().getUser().getNickName())) {
                                map.put("manager", vo.getWorker().getUser().getNickName());
                            }
                            break;
                        case 3:
                            if (vo != null && vo.getPremises() != null && vo.getPremises().getName() != null) {
                                map.put("name", vo.getPremises().getName());
                            }
                            if (vo != null && vo.getPremises() != null && vo.getPremises().getPicUser() != null
                                    && !TextUtils.isEmpty(vo.getPremises().getPicUser().getNickName())) {
                                map.put("manager", vo.getPremises().getPicUser().getNickName());
                            }
                            break;
                        case 4:
                            if (vo != null && vo.getProject() != null && vo.getProject().getName() != null) {
                                map.put("name", vo.getProject().getName());
                            }
                            break;
                        case 5:
                            if (vo != null && vo.getWorker() != null && vo.getWorker().getTeam() != null) {
                                map.put("name", vo.getWorker().getTeam().getName());
                            }
                            // Type 5 prefers the employee record's non-empty name. It falls back
                            // to the user's nickname, which can itself be null or empty, whenever
                            // any link of the employee chain is missing.
                            if (vo != null && vo.getWorker() != null && vo.getWorker().getUser() != null && vo.getWorker().getUser().getUserMember() != null
                                    && vo.getWorker().getUser().getUserMember().getEmployeeBean() != null
                                    && !TextUtils.isEmpty(vo.getWorker().getUser().getUserMember().getEmployeeBean().getName())) {
                                map.put("manager", vo.getWorker().getUser().getUserMember().getEmployeeBean().getName());
                            } else if (vo != null && vo.getWorker() != null && vo.getWorker().getUser() != null) {
                                map.put("manager", vo.getWorker().getUser().getNickName());
                            }
                            break;
                    }
                    // ".00" always prints exactly two decimals without grouping, and it prints no
                    // integer digit for values below 1. For that reason each amount is prefixed
                    // with "0" when the text starts with ".": 0.5 becomes ".50" and then "0.50", 0
                    // becomes "0.00", and 1234.5 becomes "1234.50".
                    DecimalFormat df = new DecimalFormat(".00");
                    switch (type) {
                        case 1:
                            // Type 1 fills the six metric cells in names1 order and leaves
                            // user_count6 empty.
                            map.put("user_count0", String.valueOf(vo.getRepairCount()));//工作总量
                            double totalSales = vo.getTotalSales() ;
                            map.put("user_count1", df.format(totalSales).
                                    startsWith(".")?"0"+df.format(totalSales):df.
                                    format(totalSales));//维修费总额
                            map.put("user_count2", String.valueOf(vo.getPaidCount()));//有偿次数
                            double paidSales = vo.getPaidSales() ;
                            map.put("user_count3", df.format(paidSales).startsWith(".")?"0"+df.format(paidSales):df.format(paidSales));//有偿维修费
                            map.put("user_count4",  String.valueOf(vo.getUnpaidCount()));//无偿次数
                            double unpaidSales = vo.getUnpaidSales() ;
                            map.put("user_count5", df.format(unpaidSales).startsWith(".")?"0"+df.format(unpaidSales):df.format(unpaidSales));//无偿维修费
                            map.put("user_count6", "");
                            break;
                        case 2:
                            map.put("user_count0", String.valueOf(vo.getRepairCount()));
                            double totalSales1 = vo.getTotalSales() ;
                            map.put("user_count1",df.format(totalSales1).startsWith(".")?"0"+df.format(totalSales1):df.format(totalSales1));
                            map.put("user_count2", String.valueOf(vo.getPaidCount()));
                            double paidSales1 = vo.getPaidSales() ;
                            map.put("user_count3",df.format(paidSales1).startsWith(".")?"0"+df.format(paidSales1):df.format(paidSales1));
                            map.put("user_count4",  String.valueOf(vo.getUnpaidCount()));
                            double unpaidSales1 = vo.getUnpaidSales() ;
                            map.put("user_count5",df.format(unpaidSales1).startsWith(".")?"0"+df.format(unpaidSales1):df.format(unpaidSales1));
                            map.put("user_count6", "");
                            break;
                        case 3:
                            map.put("user_count0", String.valueOf(vo.getRepairCount()));
                            double totalSales2 = vo.getTotalSales() ;
                            map.put("user_count1",df.format(totalSales2).startsWith(".")?"0"+df.format(totalSales2):df.format(totalSales2));
                            map.put("user_count2", String.valueOf(vo.getPaidCount()));
                            double paidSales2 = vo.getPaidSales() ;
                            map.put("user_count3",df.format(paidSales2).startsWith(".")?"0"+df.format(paidSales2):df.format(paidSales2));
                            map.put("user_count4",  String.valueOf(vo.getUnpaidCount()));
                            double unpaidSales2 = vo.getUnpaidSales() ;
                            map.put("user_count5",df.format(unpaidSales2).startsWith(".")?"0"+df.format(unpaidSales2):df.format(unpaidSales2));
                            map.put("user_count6", "");
                            break;
                        case 4:
                            // Type 4 puts the work count in "manager" and moves each metric one
                            // key to the left. This matches the shifted header labels set in
                            // setLayoutTitle.
                            map.put("manager", String.valueOf(vo.getRepairCount()));//工作总量
                            double totalSales3 = vo.getTotalSales() ;
                            map.put("user_count0",df.format(totalSales3).startsWith(".")?"0"+df.format(totalSales3):df.format(totalSales3));
                            map.put("user_count1", String.valueOf(vo.getPaidCount()));
                            double paidSales3 = vo.getPaidSales() ;
                            map.put("user_count2",df.format(paidSales3).startsWith(".")?"0"+df.format(paidSales3):df.format(paidSales3));
                            map.put("user_count3",  String.valueOf(vo.getUnpaidCount()));
                            double unpaidSales3 = vo.getUnpaidSales() ;
                            map.put("user_count4",df.format(unpaidSales3).startsWith(".")?"0"+df.format(unpaidSales3):df.format(unpaidSales3));
                            map.put("user_count5", "");
                            map.put("user_count6", "");
                            break;
                        // Type 5 shows the total count, the rework count and the rework rate as a
                        // percentage; the remaining keys are set empty.
                        case 5:
                            //总工作量
                            map.put("user_count0", String.valueOf(vo.getRepairCount()));
                            //返修工单数
                            map.put("user_count1", String.valueOf(vo.getReworkCount()));
                            //返修率
                            double groundwork = 0;
                            //防止出现除数为0的情况
                            if(vo.getRepairCount() != 0){
                                groundwork = vo.getReworkCount()*100f/vo.getRepairCount();
                            }
                            map.put("user_count2",df.format(groundwork).startsWith(".")?"0"+df.format(groundwork):df.format(groundwork));
                            map.put("user_count4", "");
                            map.put("user_count5", "");
                            map.put("user_count6", "");
                            break;
                    }
                    data.add(map);
                }

            }
            DecimalFormat df = new DecimalFormat(".00");
            // The type 1 total row is appended after the sorted rows, so it always stays last. It
            // reads analysisVo from the last response, and the row click handler ignores its
            // position.
            if (type == 1) {
                //添加合计的详情
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("name", "");
                map.put("manager", "合计");
                map.put("user_count0", String.valueOf(analysisVo.getRepairCount()));
                double totalSales4 = analysisVo.getTotalSales() ;
                map.put("user_count1", df.format(totalSales4).startsWith
                        (".")?"0"+df.format(totalSales4):df.format(totalSales4));
                map.put("user_count2", "" + String.valueOf(analysisVo.getPaidCount()));
                double paidSales4 = analysisVo.getPaidSales() ;
                map.put("user_count3", df.format(paidSales4).startsWith(".")?"0"+df.format(paidSales4) : df.format(paidSales4));
                map.put("user_count4", "" + String.valueOf(analysisVo.getUnpaidCount()));
                double unpaidSales4 = analysisVo.getUnpaidSales() ;
                map.put("user_count5", df.format(unpaidSales4).startsWith(".")?"0"+df.format(unpaidSales4) : df.format(unpaidSales4));
                map.put("user_count6", "");
                data.add(map);
            }
            // Notifying after the rebuild is needed because the adapter keeps the same list object
            // and only notices the new contents here.
            adapter.notifyDataSetChanged();
            stopProcess();
        }


    }

    /**
     * 时间选择
     *
     * @param id
     */
    private void pickDate(int id) {
        // Opens the calendar dialog for the date TextView that was clicked and writes the chosen
        // day into it as "yyyy-MM-dd". The view is captured as final so the listener writes into
        // the field that was tapped. Nothing is fetched until the OK button is pressed.
        final TextView tv = (TextView) findViewById(id);
        dialog = new MyLandCalendarDialog(this, "选择日期", new OnChooseListener() {

            @Override
            public void onDaySelecte(int day, int month, int year, String lunar) {
                Log.i("xpf", " dialog=" + dialog);
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Month and day are padded to two digits, for example 3 becomes "03" and 7 becomes
                // "07". Padding keeps the text in the same form as the default end date, and makes
                // the string comparison in getReceivePlans follow calendar order.
                String monthstr;
                String daystr;
                if (month < 10) {
                    monthstr = "0" + month;
                } else {
                    monthstr = "" + month;
                }
                if (day < 10) {
                    daystr = "0" + day;
                } else {
                    daystr = "" + day;
                }
                tv.setText(year + "-" + monthstr + "-" + daystr);
            }

        });

        dialog.show();
    }

    /**
     * Rebuilds the tab strip from scratch each time, so calling it with a new index moves the
     * highlight. The loop creates two tabs, each one half of the display width in pixels wide, and
     * each title carries its index as a tag for onClick.
     */
    private void addTab(int selected) {
        // Old tabs are removed first; otherwise every tab click would add two more tabs.
        ll_notice_detail.removeAllViews();
        WindowManager manager = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        int width = manager.getDefaultDisplay().getWidth();
        for (int i = 0; i < 2; i++) {
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater
                    .from(this).inflate(R.layout.paper_tab_layout, null, true);
            ((View) relativeLayout)
                    .setBackgroundColor(Color.parseColor("#589be2"));
            TextView title = (TextView) relativeLayout
                    .findViewById(R.id.tv_tab_1);
            title.setOnClickListener(this);
            title.setTag(i);
            TextView tvBottom = (TextView) relativeLayout
                    .findViewById(R.id.tv_tab_bottom_text);
            switch (i) {
                case 0:
                    title.setText("本月");
                    break;
                case 1:
                    title.setText("本年");
                    break;
                case 2:
                    title.setText("本周");
                    break;
                case 3:
                    title.setText("本日");
                    break;
            }
            // The selected tab gets white text and a coloured bottom bar; the others get grey text
            // and a transparent bar.
            if (i == selected) {
                title.setTextColor(Color.WHITE);
                tvBottom.setBackgroundColor(Color.parseColor("#fbda6b"));
            } else {
                title.setTextColor(Color.parseColor("#eeeeee"));
                tvBottom.setBackgroundColor(Color.TRANSPARENT);
            }
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                    width / 2, LinearLayout.LayoutParams.WRAP_CONTENT);

            ll_notice_detail.addView(relativeLayout, p);
        }
    }

    /**
     * Configures a pie chart as a ring: the hole covers 60 percent of the radius with a 64 percent
     * translucent circle, rotation by touch is allowed, values show as percentages, the legend
     * sits to the right, and the chart animates over 1000 ms on each axis.
     */
    private void showChart(PieChart pieChart, PieData pieData) {
        pieChart.setHoleColorTransparent(true);

        pieChart.setHoleRadius(60f); // 半径
        pieChart.setTransparentCircleRadius(64f); // 半透明圈

        pieChart.setDescription("");

        pieChart.setDrawCenterText(true); // 饼状图中间可以添加文字

        pieChart.setDrawHoleEnabled(true);

        pieChart.setRotationAngle(90); // 初始旋转角度

        // enable rotation of the chart by touch
        pieChart.setRotationEnabled(true); // 可以手动旋转

        // display percentage values
        pieChart.setUsePercentValues(true); // 显示成百分比

        pieChart.setCenterText(""); // 饼状图中间的文字

        // 设置数据
        pieData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry,
                                            int dataSetIndex,
                                            ViewPortHandler viewPortHandler) {
                // The output has two decimals and a percent sign, and a leading "0" is added under
                // 1: 37.5 gives "37.50%" and 0.25 gives ".25%", then "0.25%".
                DecimalFormat df = new DecimalFormat("##.00");

                return df.format(value).startsWith(".") ? "0"
                        + new DecimalFormat("##.00").format(value)
                        + "%" : new DecimalFormat("##.00").format(value) + "%";
            }
        });
        pieChart.setData(pieData);

        // 设置示例
        Legend mLegend = pieChart.getLegend(); // 设置比例图
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART); // 最右边显示
        mLegend.setXEntrySpace(7f);
        mLegend.setYEntrySpace(5f);

        pieChart.animateXY(1000, 1000); // 设置动画
    }

    /**
     * Wraps the y entries in one data set with no gap between slices and a fixed list of 16
     * colours, then pairs that set with the x labels by entry index. The bar entries passed in are
     * not used here.
     */
    private PieData getPieData(ArrayList<String> xValues,
                               ArrayList<Entry> yValues, ArrayList<BarEntry> barYValues) {

        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        pieDataSet.setSliceSpace(0f); // 设置饼块之间的间隔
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

        // With more entries than colours, the data set cycles through this list by index, so entry
        // 16 takes the first colour again.
        pieDataSet.setColors(colors);

        // 突显
        pieDataSet.setSelectionShift(5f
                * (getResources().getDisplayMetrics().densityDpi / 160f));

        PieData pieData = new PieData(xValues, pieDataSet);
        return pieData;
    }

    /**
     * Chooses the endpoint from type and whether a full date range is set, adds the session
     * parameters and sends a GET request. Its callback rebuilds data1, the list rows and all six
     * charts. A start date later than the end date stops here with a toast and sends nothing.
     */
    private void getReceivePlans() {
        String start_nowdate = tv_start_time1.getText().toString().trim();
        String end_nowdate = tv_end_time1.getText().toString().trim();
        // The URL stays empty for a type outside 1 to 5.
        String url = "";
        switch (type) {
            case 1:
                url = Config.GET_ALL_OFFICE_DATA;
                break;
            case 2:
                url = Config.GET_ALL_OFFICE_DATA2;
                break;
            case 3:
                url = Config.GET_ALL_OFFICE_DATA3;
                break;
            case 4:
                url = Config.GET_ALL_OFFICE_DATA4;
                break;
            case 5:
                url = Config.GET_ALL_OFFICE_DATA5;
                break;
        }
        // Every request carries the current college id and the user and token ids taken from the
        // application's shared login state.
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // With either date empty, the request sends the period code and uses the first set of
        // endpoints. With both dates set, it sends startDate and endDate instead and switches to
        // the date range endpoints.
        if (TextUtils.isEmpty(start_nowdate) || TextUtils.isEmpty(end_nowdate)) {
            params.addQueryStringParameter("type", queryType);

        } else {
            // Both strings come in as "yyyy-MM-dd", padded, so comparing characters matches
            // comparing dates. For instance, a month written "09" sorts before "10" because '0' is
            // lower than '1'.
            if (start_nowdate.compareTo(end_nowdate) > 0) {
                showCustomToast("开始日期不能大于结束日期");
                return;
            }
            params.addQueryStringParameter("startDate", start_nowdate);
            params.addQueryStringParameter("endDate", end_nowdate);
            // In this date range table, types 2 and 5 both map to GET_ALL_PROJECT_DATA51.
            switch (type) {
                case 1:
                    url = Config.GET_ALL_OFFICE_DATA11;
                    break;
                case 2:
                    url = Config.GET_ALL_PROJECT_DATA51;
                    break;
                case 3:
                    url = Config.GET_ALL_PERMISTE_DATA31;
                    break;
                case 4:
                    url = Config.GET_ALL_PROJECT_DATA41;
                    break;
                case 5:
                    url = Config.GET_ALL_PROJECT_DATA51;
                    break;
            }
        }

        Logs.log(params);
        // The progress indicator is shown before sending. Every response path and the failure path
        // call stopProcess.
        showProcess();
        HttpUtils http = HttpTools.getHttpUtils();
        // The socket timeout is set to 50000 ms, so a stalled read fails after 50 seconds and
        // reaches onFailure.
        http.configSoTimeout(50000);
        http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    final String result = responseInfo.result.toString();
                    Logs.log("根据学校id获取服务监督类别统计数据 **************************"
                            + result);
                    JSONObject json = new JSONObject(result);
                    // Only a top-level code of 200 counts as success. A successful reply without
                    // "body" changes nothing except stopping the progress indicator.
                    if (json.has("code") && json.optInt("code") == 200) {
                        if (json.has("body")) {
                            JSONObject body = json.getJSONObject("body");
                            final AnalysisTotalVo analysisTotalVo = JSONBuilder
                                    .getBuilder().jsonToObject(body.toString(),
                                            AnalysisTotalVo.class);
                            // Parsing happens in the callback, and the updates to the list,
                            // adapter and charts are posted to the handler to run as one block.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {

                                    // If parsing yields null, data1 and analysisVo keep their
                                    // values from the previous response, and the code below draws
                                    // from those.
                                    if (analysisTotalVo != null) {
                                        data1 = analysisTotalVo.getData();
                                        analysisVo = analysisTotalVo.getTotal();
                                    }
                                    if (data1 != null && data1.size() != 0) {
                                        // Footers stay visible only for type 1. For every other
                                        // type the whole footer is hidden, so its bar chart,
                                        // though set visible just below, does not show.
                                        if (viewList != null && viewList.size() > 0){
                                            for (View view : viewList){
                                                if (type == 1){
                                                    view.setVisibility(View.VISIBLE);
                                                }else{
                                                    view.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                        // Each footer shows the bar chart and hides the pie chart,
                                        // as addChart first set them.
                                        horizontalBarCharts.get(0)
                                                .setVisibility(View.VISIBLE);
                                        pieCharts.get(0).setVisibility(View.GONE);

                                        horizontalBarCharts.get(1)
                                                .setVisibility(View.VISIBLE);
                                        pieCharts.get(1).setVisibility(View.GONE);

                                        horizontalBarCharts.get(2)
                                                .setVisibility(View.VISIBLE);
                                        pieCharts.get(2).setVisibility(View.GONE);

                                        horizontalBarCharts.get(3)
                                                .setVisibility(View.VISIBLE);
                                        pieCharts.get(3).setVisibility(View.GONE);

                                        horizontalBarCharts.get(4)
                                                .setVisibility(View.VISIBLE);
                                        pieCharts.get(4).setVisibility(View.GONE);

                                        horizontalBarCharts.get(5)
                                                .setVisibility(View.VISIBLE);
                                        pieCharts.get(5).setVisibility(View.GONE);

                                        // Rows are rebuilt in response order. The same pass
                                        // collects labels and repair count entries for chart 0.
                                        data.clear();
                                        ArrayList<String> xValues = new ArrayList<String>();
                                        ArrayList<Entry> yValues = new ArrayList<Entry>();
                                        ArrayList<BarEntry> barYValues = new ArrayList<>();
                                        for (int i = 0; i < data1.size(); i++) {
                                            AnalysisVo vo = data1.get(i);
                                            HashMap<String, Object> map = new HashMap<String, Object>();
                                            // Each type has its own label rule, and a label is
                                            // added only when its name is present. The type 1
                                            // serial number is i + 1 in response order.
                                            if (type == 1) {
                                                //序号
                                                map.put("name", "" + (i + 1));
                                                //承修单位
                                                if (vo != null && vo.getTeam() != null && vo.getTeam().getName() != null) {
                                                    map.put("manager", vo.getTeam().getName());
                                                    xValues.add(vo.getTeam().getName());
                                                }
                                            } else if (type == 2) {
                                                if (vo != null && vo.getWorker() != null && vo.getWorker().getTeam() != null) {
                                                    map.put("name", vo.getWorker().getTeam().getName());
                                                }
                                                if (vo != null && vo.getWorker() != null && vo.getWorker().getUser() != null && !TextUtils.isEmpty(vo.getWorker().getUser().getNickName())) {
                                                    map.put("manager", vo.getWorker().getUser().getNickName());
                                                    xValues.add(vo.getWorker().getUser().getNickName());
                                                }
                                            } else if (type == 3) {
                                                if (vo != null && vo.getPremises() != null && vo.getPremises().getName() != null) {
                                                    map.put("name", vo.getPremises().getName());
                                                    xValues.add(vo.getPremises().getName());
                                                }
                                                if (vo != null && vo.getPremises() != null && vo.getPremises().getPicUser() != null
                                                        && !TextUtils.isEmpty(vo.getPremises().getPicUser().getNickName())) {
                                                    map.put("manager", vo.getPremises().getPicUser().getNickName());
                                                }
                                            } else if (type == 4) {
                                                if (vo != null && vo.getProject() != null && vo.getProject().getName() != null) {
                                                    map.put("name", vo.getProject().getName());
                                                    xValues.add(vo.getProject().getName());
                                                }
                                            } else if (type == 5) {
                                                if (vo != null && vo.getWorker() != null && vo.getWorker().getTeam() != null) {
                                                    map.put("name", vo.getWorker().getTeam().getName());
                                                }
                                                if (vo != null && vo.getWorker() != null && vo.getWorker().getUser() != null && vo.getWorker().getUser().getUserMember() != null
                                                        && vo.getWorker().getUser().getUserMember().getEmployeeBean() != null
                                                        && !TextUtils.isEmpty(vo.getWorker().getUser().getUserMember().getEmployeeBean().getName())) {
                                                    map.put("manager", vo.getWorker().getUser().getUserMember().getEmployeeBean().getName());
                                                    xValues.add(vo.getWorker().getUser().getUserMember().getEmployeeBean().getName());
                                                } else if (vo != null && vo.getWorker() != null && vo.getWorker().getUser() != null) {
                                                    map.put("manager", vo.getWorker().getUser().getNickName());
                                                    xValues.add(vo.getWorker().getUser().getNickName());
                                                }
                                            }
                                            // Each entry's x index is the row index i, which pairs
                                            // it with label i in the chart data.
                                            yValues.add(new Entry(
                                                    vo.getRepairCount(), i));
                                            barYValues.add(new
                                                    BarEntry(vo.getRepairCount(),
                                                    i));
                                            // The numbers are formatted with the same ".00" rule
                                            // and leading "0" fix used in sortListData, so a row
                                            // looks the same before and after a sort.
                                            DecimalFormat df = new DecimalFormat(".00");
                                            switch (type) {
                                                case 1:
                                                    map.put("user_count0", String.valueOf(vo.getRepairCount()));//工作总量
                                                    double totalSales5 = vo.getTotalSales();
                                                    map.put("user_count1", df.format(totalSales5).startsWith(".") ? "0" + df.format(totalSales5) : df.format(totalSales5));//维修费总额
                                                    map.put("user_count2", String.valueOf(vo.getPaidCount()));//有偿次数
                                                    double paidSales5 = vo.getPaidSales();
                                                    map.put("user_count3", df.format(paidSales5).startsWith(".") ? "0" + df.format(paidSales5) : df.format(paidSales5));//有偿维修费
                                                    map.put("user_count4", String.valueOf(vo.getUnpaidCount()));//无偿次数
                                                    double unpaidSales5 = vo.getUnpaidSales();
                                                    map.put("user_count5", df.format(unpaidSales5).startsWith(".") ? "0" + df.format(unpaidSales5) : df.format(unpaidSales5));//无偿维修费
                                                    map.put("user_count6", "");
                                                    break;
                                                case 2:
                                                    map.put("user_count0", String.valueOf(vo.getRepairCount()));
                                                    double totalSales6 = vo.getTotalSales();
                                                    map.put("user_count1", df.format(totalSales6).startsWith(".") ? "0" + df.format(totalSales6) : df.format(totalSales6));
                                                    map.put("user_count2", String.valueOf(vo.getPaidCount()));
                                                    double paidSales6 = vo.getPaidSales();
                                                    map.put("user_count3", df.format(paidSales6).startsWith(".") ? "0" + df.format(paidSales6) : df.format(paidSales6));
                                                    map.put("user_count4", String.valueOf(vo.getUnpaidCount()));
                                                    double unpaidSales6 = vo.getUnpaidSales();
                                                    map.put("user_count5", df.format(unpaidSales6).startsWith(".") ? "0" + df.format(unpaidSales6) : df.format(unpaidSales6));
                                                    map.put("user_count6", "");
                                                    break;
                                                case 3:
                                                    map.put("user_count0", String.valueOf(vo.getRepairCount()));
                                                    double totalSales7 = vo.getTotalSales();
                                                    map.put("user_count1", df.format(totalSales7).startsWith(".") ? "0" + df.format(totalSales7) : df.format(totalSales7));
                                                    map.put("user_count2", String.valueOf(vo.getPaidCount()));
                                                    double paidSales7 = vo.getPaidSales();
                                                    map.put("user_count3", df.format(paidSales7).startsWith(".") ? "0" + df.format(paidSales7) : df.format(paidSales7));
                                                    map.put("user_count4", String.valueOf(vo.getUnpaidCount()));
                                                    double unpaidSales7 = vo.getUnpaidSales();
                                                    map.put("user_count5", df.format(unpaidSales7).startsWith(".") ? "0" + df.format(unpaidSales7) : df.format(unpaidSales7));
                                                    map.put("user_count6", "");
                                                    break;
                                                case 4:
                                                    // Type 4 again moves every metric one key left, with
                                                    // the work count in "manager".
                                                    map.put("manager", String.valueOf(vo.getRepairCount()));//工作总量
                                                    double totalSales8 = vo.getTotalSales();
                                                    map.put("user_count0", df.format(totalSales8).startsWith(".") ? "0" + df.format(totalSales8) : df.format(totalSales8));
                                                    map.put("user_count1", String.valueOf(vo.getPaidCount()));
                                                    double paidSales8 = vo.getPaidSales();
                                                    map.put("user_count2", df.format(paidSales8).startsWith(".") ? "0" + df.format(paidSales8) : df.format(paidSales8));
                                                    map.put("user_count3", String.valueOf(vo.getUnpaidCount()));
                                                    double unpaidSales8 = vo.getUnpaidSales();
                                                    map.put("user_count4", df.format(unpaidSales8).startsWith(".") ? "0" + df.format(unpaidSales8) : df.format(unpaidSales8));
                                                    map.put("user_count5", "");
                                                    map.put("user_count6", "");
                                                    break;
                                                case 5:
                                                    //总工作量
                                                    map.put("user_count0", String.valueOf(vo.getRepairCount()));
                                                    //返修工单数
                                                    map.put("user_count1", String.valueOf(vo.getReworkCount()));
                                                    //返修率
                                                    double groundwork = 0;
                                                    //防止出现除数为0的情况
                                                    if(vo.getRepairCount() != 0){
                                                        // For example, 2 reworks out of 8 repairs gives
                                                        // 25.0, shown as "25.00"; with 0 repairs the rate
                                                        // stays 0.
                                                        groundwork = vo.getReworkCount()*100f/vo.getRepairCount();
                                                    }
                                                    map.put("user_count2",df.format(groundwork).startsWith(".")?"0"+df.format(groundwork):df.format(groundwork));
                                                    break;
                                            }
                                            data.add(map);
                                        }
                                        DecimalFormat df = new DecimalFormat(".00");
                                        // The type 1 total row is added after all data rows, from
                                        // the response's total object.
                                        if (type == 1) {
                                            //添加合计的详情
                                            HashMap<String, Object> map = new HashMap<String, Object>();
                                            map.put("name", "");
                                            map.put("manager", "合计");
                                            map.put("user_count0", String.valueOf(analysisVo.getRepairCount()));
                                            double totalSales9 = analysisVo.getTotalSales();
                                            map.put("user_count1", df.format(totalSales9).startsWith
                                                    (".") ? "0" + df.format(totalSales9) : df.format(totalSales9));
                                            map.put("user_count2", "" + String.valueOf(analysisVo.getPaidCount()));
                                            double paidSales9 = analysisVo.getPaidSales();
                                            map.put("user_count3", df.format(paidSales9).startsWith(".") ? "0" + df.format(paidSales9) : df.format(paidSales9));
                                            map.put("user_count4", "" + String.valueOf(analysisVo.getUnpaidCount()));
                                            double unpaidSales9 = analysisVo.getUnpaidSales();
                                            map.put("user_count5", df.format(unpaidSales9).startsWith(".") ? "0" + df.format(unpaidSales9) : df.format(unpaidSales9));
                                            map.put("user_count6", "");
                                            data.add(map);
                                        }
                                        adapter.notifyDataSetChanged();
                                        // Chart 0 plots the repair count per row.
                                        showPie(horizontalBarCharts.get(0),
                                                pieCharts.get(0), xValues,
                                                yValues, barYValues);
                                        // The lists can be cleared and reused because showPie
                                        // built chart 0 from copies.
                                        xValues.clear();
                                        yValues.clear();
                                        barYValues.clear();
                                        // Chart 1 plots the total fee. From this chart on, type 2
                                        // labels come from the officer's employee record rather
                                        // than from the worker nickname used in the list rows.
                                        for (int i = 0; i < data1.size(); i++) {
                                            AnalysisVo vo = data1.get(i);
                                            if (type == 1) {
                                                if (vo != null && vo.getTeam() != null && vo.getTeam().getName() != null) {
                                                    xValues.add(vo.getTeam().getName());
                                                }
                                            } else if (type == 2) {
                                                if (vo != null && vo.getOfficer() != null && vo.getOfficer().getUser() != null
                                                        && vo.getOfficer().getUser().getUserMember() != null
                                                        && vo.getOfficer().getUser().getUserMember().getEmployeeBean() != null
                                                        && vo.getOfficer().getUser().getUserMember().getEmployeeBean().getName() != null) {
                                                    xValues.add(vo.getOfficer().getUser().getUserMember().getEmployeeBean().getName());
                                                }
                                            } else if (type == 3) {
                                                if (vo != null && vo.getPremises() != null && vo.getPremises().getName() != null) {
                                                    xValues.add(vo.getPremises().getName());
                                                }
                                            } else if (type == 4) {
                                                if (vo != null && vo.getProject() != null && vo.getProject().getName() != null) {
                                                    xValues.add(vo.getProject().getName());
                                                }
                                            } else if (type == 5) {
                                                // For type 5 the employee name is used whenever the
                                                // employee record exists, even if that name is null,
                                                // and the user nickname only when the record is
                                                // missing.
                                                if (vo != null && vo.getWorker() != null && vo.getWorker().getUser() != null && vo.getWorker().getUser().getUserMember() != null
                                                        && vo.getWorker().getUser().getUserMember().getEmployeeBean() != null) {
                                                    xValues.add(vo.getWorker().getUser().getUserMember().getEmployeeBean().getName());
                                                } else if (vo != null && vo.getWorker() != null && vo.getWorker().getUser() != null) {
                                                    xValues.add(vo.getWorker().getUser().getNickName());
                                                }
                                            }
                                            // The entries are the row's total fee, placed at x
                                            // index i.
                                            yValues.add(new Entry(
                                                    vo.getTotalSales(), i));
                                            barYValues.add(new
                                                    BarEntry(vo.getTotalSales(), i));
                                        }

                                        showPie(horizontalBarCharts.get(1),
                                                pieCharts.get(1), xValues,
                                                yValues, barYValues);
                                        xValues.clear();
                                        yValues.clear();
                                        barYValues.clear();
                                        // Chart 2 plots the paid count per row, using the same
                                        // label rules as chart 1.
                                        for (int i = 0; i < data1.size(); i++) {
                                            AnalysisVo vo = data1.get(i);
                                            if (type == 1) {
                                                if (vo != null && vo.getTeam() != null && vo.getTeam().getName() != null) {
                                                    xValues.add(vo.getTeam().getName());
                                                }
                                            } else if (type == 2) {
                                                if (vo != null && vo.getOfficer() != null && vo.getOfficer().getUser() != null
                                                        && vo.getOfficer().getUser().getUserMember() != null
                                                        && vo.getOfficer().getUser().getUserMember().getEmployeeBean() != null
                                                        && vo.getOfficer().getUser().getUserMember().getEmployeeBean().getName() != null) {
                                                    xValues.add(vo.getOfficer().getUser().getUserMember().getEmployeeBean().getName());
                                                }
                                            } else if (type == 3) {
                                                if (vo != null && vo.getPremises() != null && vo.getPremises().getName() != null) {
                                                    xValues.add(vo.getPremises().getName());
                                                }
                                            } else if (type == 4) {
                                                if (vo != null && vo.getProject() != null && vo.getProject().getName() != null) {
                                                    xValues.add(vo.getProject().getName());
                                                }
                                            } else if (type == 5) {
                                                if (vo != null && vo.getWorker() != null && vo.getWorker().getUser() != null && vo.getWorker().getUser().getUserMember() != null
                                                        && vo.getWorker().getUser().getUserMember().getEmployeeBean() != null) {
                                                    xValues.add(vo.getWorker().getUser().getUserMember().getEmployeeBean().getName());
                                                } else if (vo != null && vo.getWorker() != null && vo.getWorker().getUser() != null) {
                                                    xValues.add(vo.getWorker().getUser().getNickName());
                                                }
                                            }
                                            yValues.add(new Entry(
                                                    vo.getPaidCount(), i));
                                            barYValues.add(new
                                                    BarEntry(vo.getPaidCount(), i));
                                        }
                                        showPie(horizontalBarCharts.get(2),
                                                pieCharts.get(2), xValues,
                                                yValues, barYValues);
                                        xValues.clear();
                                        yValues.clear();
                                        barYValues.clear();
                                        // Chart 3 plots the paid fee per row.
                                        for (int i = 0; i < data1.size(); i++) {
                                            AnalysisVo vo = data1.get(i);
                                            if (type == 1) {
                                                if (vo != null && vo.getTeam() != null && vo.getTeam().getName() != null) {
                                                    xValues.add(vo.getTeam().getName());
                                                }
                                            } else if (type == 2) {
                                                if (vo != null && vo.getOfficer() != null && vo.getOfficer().getUser() != null
                                                        && vo.getOfficer().getUser().getUserMember() != null
                                                        && vo.getOfficer().getUser().getUserMember().getEmployeeBean() != null
                                                        && vo.getOfficer().getUser().getUserMember().getEmployeeBean().getName() != null) {
                                                    xValues.add(vo.getOfficer().getUser().getUserMember().getEmployeeBean().getName());
                                                }
                                            } else if (type == 3) {
                                                if (vo != null && vo.getPremises() != null && vo.getPremises().getName() != null) {
                                                    xValues.add(vo.getPremises().getName());
                                                }
                                            } else if (type == 4) {
                                                if (vo != null && vo.getProject() != null && vo.getProject().getName() != null) {
                                                    xValues.add(vo.getProject().getName());
                                                }
                                            } else if (type == 5) {
                                                if (vo != null && vo.getWorker() != null && vo.getWorker().getUser() != null && vo.getWorker().getUser().getUserMember() != null
                                                        && vo.getWorker().getUser().getUserMember().getEmployeeBean() != null) {
                                                    xValues.add(vo.getWorker().getUser().getUserMember().getEmployeeBean().getName());
                                                } else if (vo != null && vo.getWorker() != null && vo.getWorker().getUser() != null) {
                                                    xValues.add(vo.getWorker().getUser().getNickName());
                                                }
                                            }
                                            yValues.add(new Entry(
                                                    vo.getPaidSales(), i));
                                            barYValues.add(new
                                                    BarEntry(vo.getPaidSales(), i));
                                        }
                                        showPie(horizontalBarCharts.get(3),
                                                pieCharts.get(3), xValues,
                                                yValues, barYValues);
                                        xValues.clear();
                                        yValues.clear();
                                        barYValues.clear();
                                        // Chart 4 plots the unpaid count per row.
                                        for (int i = 0; i < data1.size(); i++) {
                                            AnalysisVo vo = data1.get(i);
                                            if (type == 1) {
                                                if (vo != null && vo.getTeam() != null && vo.getTeam().getName() != null) {
                                                    xValues.add(vo.getTeam().getName());
                                                }
                                            } else if (type == 2) {
                                                if (vo != null && vo.getOfficer() != null && vo.getOfficer().getUser() != null
                                                        && vo.getOfficer().getUser().getUserMember() != null
                                                        && vo.getOfficer().getUser().getUserMember().getEmployeeBean() != null
                                                        && vo.getOfficer().getUser().getUserMember().getEmployeeBean().getName() != null) {
                                                    xValues.add(vo.getOfficer().getUser().getUserMember().getEmployeeBean().getName());
                                                }
                                            } else if (type == 3) {
                                                if (vo != null && vo.getPremises() != null && vo.getPremises().getName() != null) {
                                                    xValues.add(vo.getPremises().getName());
                                                }
                                            } else if (type == 4) {
                                                if (vo != null && vo.getProject() != null && vo.getProject().getName() != null) {
                                                    xValues.add(vo.getProject().getName());
                                                }
                                            } else if (type == 5) {
                                                if (vo != null && vo.getWorker() != null && vo.getWorker().getUser() != null && vo.getWorker().getUser().getUserMember() != null
                                                        && vo.getWorker().getUser().getUserMember().getEmployeeBean() != null) {
                                                    xValues.add(vo.getWorker().getUser().getUserMember().getEmployeeBean().getName());
                                                } else if (vo != null && vo.getWorker() != null && vo.getWorker().getUser() != null) {
                                                    xValues.add(vo.getWorker().getUser().getNickName());
                                                }
                                            }
                                            yValues.add(new Entry(
                                                    vo.getUnpaidCount(), i));
                                            barYValues.add(new
                                                    BarEntry(vo.getUnpaidCount(), i));
                                        }
                                        showPie(horizontalBarCharts.get(4),
                                                pieCharts.get(4), xValues,
                                                yValues, barYValues);
                                        xValues.clear();
                                        yValues.clear();
                                        barYValues.clear();
                                        // Chart 5 plots the unpaid fee per row.
                                        for (int i = 0; i < data1.size(); i++) {
                                            AnalysisVo vo = data1.get(i);
                                            if (type == 1) {
                                                if (vo != null && vo.getTeam() != null && vo.getTeam().getName() != null) {
                                                    xValues.add(vo.getTeam().getName());
                                                }
                                            } else if (type == 2) {
                                                if (vo != null && vo.getOfficer() != null && vo.getOfficer().getUser() != null
                                                        && vo.getOfficer().getUser().getUserMember() != null
                                                        && vo.getOfficer().getUser().getUserMember().getEmployeeBean() != null
                                                        && vo.getOfficer().getUser().getUserMember().getEmployeeBean().getName() != null) {
                                                    xValues.add(vo.getOfficer().getUser().getUserMember().getEmployeeBean().getName());
                                                }
                                            } else if (type == 3) {
                                                if (vo != null && vo.getPremises() != null && vo.getPremises().getName() != null) {
                                                    xValues.add(vo.getPremises().getName());
                                                }
                                            } else if (type == 4) {
                                                if (vo != null && vo.getProject() != null && vo.getProject().getName() != null) {
                                                    xValues.add(vo.getProject().getName());
                                                }
                                            } else if (type == 5) {
                                                if (vo != null && vo.getWorker() != null && vo.getWorker().getUser() != null && vo.getWorker().getUser().getUserMember() != null
                                                        && vo.getWorker().getUser().getUserMember().getEmployeeBean() != null) {
                                                    xValues.add(vo.getWorker().getUser().getUserMember().getEmployeeBean().getName());
                                                } else if (vo != null && vo.getWorker() != null && vo.getWorker().getUser() != null) {
                                                    xValues.add(vo.getWorker().getUser().getNickName());
                                                }
                                            }
                                            yValues.add(new Entry(
                                                    vo.getUnpaidSales(), i));
                                            barYValues.add(new
                                                    BarEntry(vo.getUnpaidSales(),
                                                    i));
                                        }
                                        showPie(horizontalBarCharts.get(5),
                                                pieCharts.get(5), xValues,
                                                yValues, barYValues);
                                        xValues.clear();
                                        yValues.clear();
                                        barYValues.clear();
                                    } else {
                                        data.clear();
                                        adapter.notifyDataSetChanged();
                                        horizontalBarCharts.get(0)
                                                .setVisibility(View.GONE);
                                        pieCharts.get(0).setVisibility(View.GONE);

                                        horizontalBarCharts.get(1)
                                                .setVisibility(View.GONE);
                                        pieCharts.get(1).setVisibility(View.GONE);

                                        horizontalBarCharts.get(2)
                                                .setVisibility(View.GONE);
                                        pieCharts.get(2).setVisibility(View.GONE);

                                        horizontalBarCharts.get(3)
                                                .setVisibility(View.GONE);
                                        pieCharts.get(3).setVisibility(View.GONE);

                                        horizontalBarCharts.get(4)
                                                .setVisibility(View.GONE);
                                        pieCharts.get(4).setVisibility(View.GONE);

                                        horizontalBarCharts.get(5)
                                                .setVisibility(View.GONE);
                                        pieCharts.get(5).setVisibility(View.GONE);
                                        if (viewList != null && viewList.size() > 0){
                                            for (View view :viewList){
                                                view.setVisibility(View.GONE);
                                            }
                                        }

                                    }
                                }
                            });

                        }
                    } else {
                        // The error fields come from a nested "exceptionInfo" object when it
                        // exists, otherwise from the top level. The toast shows the code and
                        // message joined by a space.
                        if (json.has("exceptionInfo")) {
                            json = json.getJSONObject("exceptionInfo");
                        }
                        int code = json.optInt("code");
                        String message = json.optString("message");
                        showCustomToast(code + " " + message);
                    }
                    stopProcess();
                } catch (JSONException e) {
                    // A malformed reply only stops the progress indicator; the list and charts
                    // stay as they were.
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On a network failure the indicator stops and a generic failure toast is shown;
                // existing data stays visible.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    /**
     * Configures a horizontal bar chart: no border or grid background, scaling and pinch zoom off,
     * bar shadows on, a two-decimal value formatter, small circular legend forms with black text,
     * and a 2500 ms animation on the y axis.
     */
    private void showBarChart(HorizontalBarChart mChart, BarData mBarData) {
        mChart.setDrawBorders(false);

        mChart.setDescription("");

        mChart.setNoDataTextDescription("You need to provide data for the chart."); // 没有数据时显示的文字
        mChart.setDrawGridBackground(false);
        mChart.setGridBackgroundColor(0x70ffffff);

        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(false);

        mChart.setDrawBarShadow(true);

        // 设置数据
        mBarData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry,
                                            int dataSetIndex,
                                            ViewPortHandler viewPortHandler) {
                // Same two-decimal rule as the pie formatter but without a percent sign: 3 gives
                // "3.00" and 0.5 gives "0.50".
                DecimalFormat df = new DecimalFormat("##.00");
                return df.format(value).startsWith(".") ? "0"
                        + new DecimalFormat("##.00").format(value)
                        : new DecimalFormat("##.00").format(value);
            }
        });

        mChart.setData(mBarData);

        Legend mLegend = mChart.getLegend(); // 设置比例图标示

        mLegend.setForm(Legend.LegendForm.CIRCLE);// 样式
        mLegend.setFormSize(6f);
        mLegend.setTextColor(Color.BLACK);// 颜色
        mChart.animateY(2500); // Y轴动画

    }

    /**
     * Builds one bar data set from the bar entries with the same 16 colours as the pie, labels it
     * with names1 as stack labels, and pairs it with the x labels by index. The Entry list passed
     * in is not used here.
     */
    private BarData getBarData(ArrayList<String> xValues2,
                               ArrayList<Entry> yValues2, ArrayList<BarEntry> barYValues) {
        BarDataSet set = new BarDataSet(barYValues, "");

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
        set.setColors(colors);
        set.setStackLabels(names1);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set);

        BarData data = new BarData(xValues2, dataSets);
        return data;
    }

    /**
     * Raw Comparator over AnalysisVo that reads the outer SortNormal, isUp and type each time it
     * compares. A change to any of them between sorts changes the ordering.
     */
    class SortListData implements Comparator{

        @Override
        public int compare(Object lhs, Object rhs) {
            // A null or non-AnalysisVo left argument compares equal to everything; the right
            // argument is cast without a check.
            if (lhs instanceof AnalysisVo){
                return compareObject((AnalysisVo) lhs, (AnalysisVo) rhs);
            }
            return 0;
        }

        // isUp 为 true 时按所选列降序，否则升序
        private int compareObject(AnalysisVo lhs, AnalysisVo rhs) {
            // The sort key depends on both the column and the type. Every case returns in both
            // directions, so control never falls through to the next case.
            if (SortNormal >= 0){
                AnalysisVo firstVo = null;
                AnalysisVo seceondVo = null;

                switch (SortNormal){
                    case 0:
                        // With isUp the larger value comes first. For counts 5 and 8 the left is
                        // smaller, so it returns 1, which puts 8 before 5.
                        if (isUp){
                            firstVo = lhs;
                            seceondVo = rhs;
                            if (firstVo.getRepairCount() == seceondVo.getRepairCount()){
                                return 0;
                            }else if (firstVo.getRepairCount() < seceondVo.getRepairCount()){
                                return 1;
                            }else{
                                return -1;
                            }
                        }else{
                            // Swapping the operands reverses the order: for the same counts 5 and
                            // 8 it returns -1, which gives ascending order.
                            firstVo = rhs;
                            seceondVo = lhs;
                            if (firstVo.getRepairCount() == seceondVo.getRepairCount()){
                                return 0;
                            }else if (firstVo.getRepairCount() < seceondVo.getRepairCount()){
                                return 1;
                            }else{
                                return -1;
                            }
                        }
                    // Column 1 sorts by repair count for types 5 and 2, and by total fee for the
                    // other types.
                    case 1:
                        if (isUp){
                            if (type == 5 || type == 2){
                                firstVo = lhs;
                                seceondVo = rhs;
                                if (firstVo.getRepairCount() == seceondVo.getRepairCount()){
                                    return 0;
                                }else if (firstVo.getRepairCount() < seceondVo.getRepairCount()){
                                    return 1;
                                }else{
                                    return -1;
                                }
                            }else{
                                firstVo = lhs;
                                seceondVo = rhs;
                                if (firstVo.getTotalSales() == seceondVo.getTotalSales()){
                                    return 0;
                                }else if (firstVo.getTotalSales() < seceondVo.getTotalSales()){
                                    return 1;
                                }else{
                                    return -1;
                                }
                            }
                        }else{
                            if (type == 5 || type == 2){
                                firstVo = rhs;
                                seceondVo = lhs;
                                if (firstVo.getRepairCount() == seceondVo.getRepairCount()){
                                    return 0;
                                }else if (firstVo.getRepairCount() < seceondVo.getRepairCount()){
                                    return 1;
                                }else{
                                    return -1;
                                }
                            }else{
                                firstVo = rhs;
                                seceondVo = lhs;
                                if (firstVo.getTotalSales() == seceondVo.getTotalSales()){
                                    return 0;
                                }else if (firstVo.getTotalSales() < seceondVo.getTotalSales()){
                                    return 1;
                                }else{
                                    return -1;
                                }
                            }
                        }
                    // Column 2 sorts by rework count for type 5, total fee for type 2, and paid
                    // count for the other types.
                    case 2:
                        if (isUp){
                            if (type == 5){
                                firstVo = lhs;
                                seceondVo = rhs;
                                if (firstVo.getReworkCount() == seceondVo.getReworkCount()){
                                    return 0;
                                }else if (firstVo.getReworkCount() < seceondVo.getReworkCount()){
                                    return 1;
                                }else{
                                    return -1;
                                }
                            }else{
                                if (type == 2){
                                    firstVo = lhs;
                                    seceondVo = rhs;
                                    if (firstVo.getTotalSales() == seceondVo.getTotalSales()){
                                        return 0;
                                    }else if (firstVo.getTotalSales() < seceondVo.getTotalSales()){
                                        return 1;
                                    }else{
                                        return -1;
                                    }
                                }else{

                                    firstVo = lhs;
                                    seceondVo = rhs;
                                    if (firstVo.getPaidCount() == seceondVo.getPaidCount()){
                                        return 0;
                                    }else if (firstVo.getPaidCount() < seceondVo.getPaidCount()){
                                        return 1;
                                    }else{
                                        return -1;
                                    }
                                }
                            }
                        }else{
                            if (type == 5){
                                firstVo = rhs;
                                seceondVo = lhs;
                                if (firstVo.getReworkCount() == seceondVo.getReworkCount()){
                                    return 0;
                                }else if (firstVo.getReworkCount() < seceondVo.getReworkCount()){
                                    return 1;
                                }else{
                                    return -1;
                                }
                            }else{
                                if (type == 2){
                                    firstVo = rhs;
                                    seceondVo = lhs;
                                    if (firstVo.getTotalSales() == seceondVo.getTotalSales()){
                                        return 0;
                                    }else if (firstVo.getTotalSales() < seceondVo.getTotalSales()){
                                        return 1;
                                    }else{
                                        return -1;
                                    }
                                }else{
                                    firstVo = rhs;
                                    seceondVo = lhs;
                                    if (firstVo.getPaidCount() == seceondVo.getPaidCount()){
                                        return 0;
                                    }else if (firstVo.getPaidCount() < seceondVo.getPaidCount()){
                                        return 1;
                                    }else{
                                        return -1;
                                    }
                                }
                            }
                        }
                    // Column 3 sorts by rework percentage for type 5, paid count for type 2, and
                    // paid fee for the other types.
                    case 3:
                        if (isUp){
                            if (type == 5){
                                firstVo = lhs;
                                seceondVo = rhs;
                                if (firstVo.getReworkPercentage() == seceondVo.getReworkPercentage()){
                                    return 0;
                                }else if (firstVo.getReworkPercentage() < seceondVo.getReworkPercentage()){
                                    return 1;
                                }else{
                                    return -1;
                                }
                            }else {
                                if (type == 2){
                                    firstVo = lhs;
                                    seceondVo = rhs;
                                    if (firstVo.getPaidCount() == seceondVo.getPaidCount()){
                                        return 0;
                                    }else if (firstVo.getPaidCount() < seceondVo.getPaidCount()){
                                        return 1;
                                    }else{
                                        return -1;
                                    }
                                }else{
                                    firstVo = lhs;
                                    seceondVo = rhs;
                                    if (firstVo.getPaidSales() == seceondVo.getPaidSales()){
                                        return 0;
                                    }else if (firstVo.getPaidSales() < seceondVo.getPaidSales()){
                                        return 1;
                                    }else{
                                        return -1;
                                    }
                                }
                            }
                        }else{
                            if (type == 5){
                                firstVo = rhs;
                                seceondVo = lhs;
                                if (firstVo.getReworkPercentage() == seceondVo.getReworkPercentage()){
                                    return 0;
                                }else if (firstVo.getReworkPercentage() < seceondVo.getReworkPercentage()){
                                    return 1;
                                }else{
                                    return -1;
                                }
                            }else {
                                if (type == 2){
                                    firstVo = rhs;
                                    seceondVo = lhs;
                                    if (firstVo.getPaidCount() == seceondVo.getPaidCount()){
                                        return 0;
                                    }else if (firstVo.getPaidCount() < seceondVo.getPaidCount()){
                                        return 1;
                                    }else{
                                        return -1;
                                    }
                                }else{
                                    firstVo = rhs;
                                    seceondVo = lhs;
                                    if (firstVo.getPaidSales() == seceondVo.getPaidSales()){
                                        return 0;
                                    }else if (firstVo.getPaidSales() < seceondVo.getPaidSales()){
                                        return 1;
                                    }else{
                                        return -1;
                                    }
                                }
                            }
                        }
                    // Column 4 sorts by paid fee for type 2 and by unpaid count for the other
                    // types.
                    case 4:
                        if (isUp){
                            if (type == 2){
                                firstVo = lhs;
                                seceondVo = rhs;
                                if (firstVo.getPaidSales() == seceondVo.getPaidSales()){
                                    return 0;
                                }else if (firstVo.getPaidSales() < seceondVo.getPaidSales()){
                                    return 1;
                                }else{
                                    return -1;
                                }
                            }else{
                                firstVo = lhs;
                                seceondVo = rhs;
                                if (firstVo.getUnpaidCount() == seceondVo.getUnpaidCount()){
                                    return 0;
                                }else if (firstVo.getUnpaidCount() < seceondVo.getUnpaidCount()){
                                    return 1;
                                }else{
                                    return -1;
                                }
                            }
                        }else{
                            if (type == 2){
                                firstVo = rhs;
                                seceondVo = lhs;
                                if (firstVo.getPaidSales() == seceondVo.getPaidSales()){
                                    return 0;
                                }else if (firstVo.getPaidSales() < seceondVo.getPaidSales()){
                                    return 1;
                                }else{
                                    return -1;
                                }
                            }else{
                                firstVo = rhs;
                                seceondVo = lhs;
                                if (firstVo.getUnpaidCount() == seceondVo.getUnpaidCount()){
                                    return 0;
                                }else if (firstVo.getUnpaidCount() < seceondVo.getUnpaidCount()){
                                    return 1;
                                }else{
                                    return -1;
                                }
                            }
                        }
                    // Column 5 sorts by unpaid count for type 2 and by total fee for the other
                    // types.
                    case 5:
                        if (isUp){
                            if (type == 2){
                                firstVo = lhs;
                                seceondVo = rhs;
                                if (firstVo.getUnpaidCount() == seceondVo.getUnpaidCount()){
                                    return 0;
                                }else if (firstVo.getUnpaidCount() < seceondVo.getUnpaidCount()){
                                    return 1;
                                }else{
                                    return -1;
                                }
                            }else{
                                firstVo = lhs;
                                seceondVo = rhs;
                                if (firstVo.getTotalSales() == seceondVo.getTotalSales()){
                                    return 0;
                                }else if (firstVo.getTotalSales() < seceondVo.getTotalSales()){
                                    return 1;
                                }else{
                                    return -1;
                                }
                            }
                        }else{
                            if (type == 2){
                                firstVo = rhs;
                                seceondVo = lhs;
                                if (firstVo.getUnpaidCount() == seceondVo.getUnpaidCount()){
                                    return 0;
                                }else if (firstVo.getUnpaidCount() < seceondVo.getUnpaidCount()){
                                    return 1;
                                }else{
                                    return -1;
                                }
                            }else{
                                firstVo = rhs;
                                seceondVo = lhs;
                                if (firstVo.getTotalSales() == seceondVo.getTotalSales()){
                                    return 0;
                                }else if (firstVo.getTotalSales() < seceondVo.getTotalSales()){
                                    return 1;
                                }else{
                                    return -1;
                                }
                            }
                        }
                    default:
                        break;


                }
            }
            // Reached only when SortNormal is negative or outside 0 to 5; every pair then compares
            // equal and the stable sort keeps the list order.
            return 0;
        }
    }
}
