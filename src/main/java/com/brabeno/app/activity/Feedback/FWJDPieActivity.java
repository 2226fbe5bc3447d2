/*
 * Shows one of six feedback statistics screens as a table plus pie and horizontal bar charts,
 * chosen by the integer "type" extra and fetched again whenever the period tab or the custom date
 * range changes. On the first onResume the extras are read, the title bar, period tabs, list and
 * chart footers are built, and getData sends the request that matches the type. Each
 * getReceivePlans method sends a GET with college, token, user, queryType and optional start and
 * end dates. It parses the JSON body into model objects, refills the shared row list behind the
 * SimpleAdapter and draws up to four chart pairs through showPie. The record list kept from the
 * last non-empty response drives row clicks, which open FWJDPieChildActivity with the chosen
 * record and the current queryType.
 */
package com.brabeno.app.activity.Feedback;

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
import com.brabeno.app.model.FeedbackDeptReplyEfficiency;
import com.brabeno.app.model.FeedbackDeptSatisfaction;
import com.brabeno.app.model.FeedbackDeptStatistics;
import com.brabeno.app.model.FeedbackDeptStatisticsVo;
import com.brabeno.app.model.FeedbackServiceStatistics;
import com.brabeno.app.model.FeedbackServiceStatisticsVo;
import com.brabeno.app.model.FeedbackTypeStatistics;
import com.brabeno.app.model.FeedbackTypeStatisticsVo;
import com.brabeno.app.model.FwjdSjtjAcceptBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务监督--饼状图
 */
public class FWJDPieActivity extends NormalActivity implements View.OnClickListener {
    /**
     * Screen selector read from the launching intent. Values 1 to 6 pick the request in getData,
     * the row layout and footer set in initViews, and the record list used on row clicks. Any
     * other value, including the default 0 for a missing extra, makes getData finish the activity.
     */
    private int type;
    /**
     * Set in onCreate and cleared on the first onResume, so setup and the first request run once
     * per creation. Later resumes, such as coming back from the child screen, keep the table and
     * charts as they are and do not fetch again.
     */
    private boolean isOnCreate = false;

    /**
     * Container for the four period tabs; addTab empties it and fills it again on every tab change
     * so that only the chosen tab is highlighted.
     */
    private LinearLayout ll_notice_detail;
    /**
     * Index of the last tab clicked, written in onClick together with queryType.
     */
    private int currentIndex = 0;

    /**
     * 查询类型：0
     * 获取当年的数据 传递0，获取本月的数据传递1，获取最近一周的数据传递2，获取本日的数据传递3
     */
    private String queryType = "0";
    private TextView right_button;
    /**
     * Tracks whether the date filter panel is shown. It starts false to match the panel being
     * hidden in initViews, and the title bar's right button flips the flag and the panel's
     * visibility together.
     */
    private boolean isShowTime = false;
    private LinearLayout ll_time1;
    private TextView tv_start_time1;
    private TextView tv_end_time1;
    private TextView tv_ok1;
    /**
     * Title extra from the intent; initTitle uses a fixed caption when this is null or empty.
     */
    private String title = "";
    //饼状图
    private PieChart mChart;
    private PieChart mChart2;
    private PieChart mChart3;
    private PieChart mChart4;
    //条状图
    private HorizontalBarChart mBarChart;
    private HorizontalBarChart mBarChart2;
    private HorizontalBarChart mBarChart3;
    private HorizontalBarChart mBarChart4;
    /**
     * These six lists hold the records of the last non-empty response for their type, replaced as
     * a whole on each such response. Row clicks index into the one that matches type, so a list
     * must stay in the same order as the table rows built from it.
     */
    private List<FeedbackTypeStatistics> dataLeibie = new ArrayList<FeedbackTypeStatistics>();//类别
    private List<FeedbackDeptStatistics> dataDanwei = new ArrayList<FeedbackDeptStatistics>();//单位
    private List<FeedbackServiceStatistics> dataProjects = new ArrayList<FeedbackServiceStatistics>();//项目
    private List<FwjdSjtjAcceptBean.AcceptEfficiencysBean> dataShouli = new ArrayList<FwjdSjtjAcceptBean.AcceptEfficiencysBean>();//受理
    private List<FeedbackDeptReplyEfficiency> dataXiaolv = new ArrayList<FeedbackDeptReplyEfficiency>();//效率
    private List<FeedbackDeptSatisfaction> dataManyi = new ArrayList<FeedbackDeptSatisfaction>();//满意
    /**
     * Holds the table rows and, as footer views added after them, the chart panels, so the charts
     * scroll below the table.
     */
    private XSwipeMenuListView listView;
    private SimpleAdapter adapter;
    /**
     * Rows behind adapter. Each successful fetch clears it, then adds a caption row, one row per
     * record and, for types 1 to 4, a total row. The keys put into each map must match the
     * from-array chosen in initViews, or the values are not shown.
     */
    private List<HashMap<String, Object>> data;
    ArrayList<String> xValues = new ArrayList<String>();
    ArrayList<Entry> yValues = new ArrayList<Entry>();
    ArrayList<BarEntry> yValuesBaar = new ArrayList<BarEntry>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag hands the one-time setup to onResume; onCreate itself only inflates the layout.
        isOnCreate = true;
        setContentView(R.layout.fwjd_pie_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            isOnCreate = false;
            // A missing extra yields 0, which getData treats as an unknown type and closes the
            // screen.
            type = getIntent().getIntExtra("type", 0);
            title = getIntent().getStringExtra("title");

            // Order matters: initViews creates the date fields, charts and adapter that every
            // request method reads, so getData must come after it.
            initTitle();
            initViews();
            getData();
        }
    }


    /**
     * Routes to the request for the current type. The OK button of the date panel and the tab
     * clicks call this again, and each time the chosen method reads the current queryType and date
     * fields. An unknown type closes the activity instead of sending anything.
     */
    private void getData() {
        switch (type) {
            case 1:
                getReceivePlans();
                break;
            case 2:
                getReceivePlans2();
                break;
            case 3:
                getReceivePlans3();
                break;
            case 4:
                getReceivePlans4();
                break;
            case 5:
                getReceivePlans5();
                break;
            case 6:
                getReceivePlans6();
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Shows the back button and the title, and turns the right button of the title bar into the
     * toggle for the date filter panel.
     */
    private void initTitle() {
        ImageButton back = (ImageButton) findViewById(R.id.back_btn);
        TextView main_title = (TextView) findViewById(R.id.titleTxt);
        back.setVisibility(View.VISIBLE);
        main_title.setVisibility(View.VISIBLE);
        // Falls back to a fixed caption when no title extra was passed.
        if (!TextUtils.isEmpty(title)) {
            main_title.setText(title);
        } else {
            main_title.setText("类别统计");
        }
        main_title.setTextColor(getResources().getColor(
                R.color.white));
        main_title.setTextSize(18);

        // The back button and the right button both go to the activity's onClick, which switches
        // on the view id.
        back.setOnClickListener(this);

        right_button = (TextView) findViewById(R.id.right_button);
        right_button.setText("时间筛选");
        right_button.setTextColor(Color.parseColor("#ffffff"));
        right_button.setVisibility(View.VISIBLE);
        right_button.setOnClickListener(this);

    }

    /**
     * Builds the tab strip, the table, and up to four chart footers whose count depends on type,
     * then wires row clicks and the date filter fields. It must run before any request, because
     * the requests read tv_start_time1, tv_end_time1, the charts and the adapter created here.
     */
    private void initViews() {
        ll_notice_detail = (LinearLayout) findViewById(R.id.tab);
        // Draws the tabs with the first one, the whole-year period, highlighted to match the
        // initial queryType of "0".
        addTab(0);
        listView = (XSwipeMenuListView) findViewById(R.id.listview);
        // Pull-to-refresh and load-more are both off; data only reloads through the tabs and the
        // date panel.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        List<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
        data = new ArrayList<HashMap<String, Object>>();

        // Row layout and key set depend on type. Type 6 shows index, name and like count; type 5
        // adds a response-time column; every other type shows six columns for counts, replies,
        // official replies and their rate. Each request method fills the keys of the layout picked
        // for its type.
        if (type == 6) {
            adapter = new SimpleAdapter(this, data,
                    R.layout.fwjd_pie_list_item5, new String[]{"id", "name",
                    "manager"}, new int[]{R.id.id, R.id.name,
                    R.id.manager});
            listView.setAdapter(adapter);
        } else if (type == 5) {
            adapter = new SimpleAdapter(this, data,
                    R.layout.fwjd_pie_list_item4, new String[]{"id", "name",
                    "manager", "user_count",}, new int[]{R.id.id,
                    R.id.name, R.id.manager, R.id.user_count});
            listView.setAdapter(adapter);
        } else {
            adapter = new SimpleAdapter(this, data,
                    R.layout.fwjd_pie_list_accept_item, new String[]{"id", "name",
                    "manager", "user_count", "user_count2", "user_count3"}, new int[]{R.id.id,
                    R.id.name, R.id.manager, R.id.user_count, R.id.user_count2, R.id.user_count3});
            listView.setAdapter(adapter);
        }

        // Every footer is inflated from the same layout, which holds a pie chart, a bar chart, a
        // title and a switch label. The chart references go into fields so the request callbacks
        // can draw into them later.
        View footer = getLayoutInflater().inflate(R.layout.fwjd_pie_chart_footer, null);
        final TextView pie_change = (TextView) footer.findViewById(R.id.pie_change);
        TextView pieTitle = (TextView) footer.findViewById(R.id.pie_title);
        // The first footer's title follows the table's main number: likes for type 6, replies for
        // type 5 and item counts for the rest.
        if (type == 6) {
            pieTitle.setText("获赞次数");
        } else if (type == 5) {
            pieTitle.setText("回复次数");
        } else {
            pieTitle.setText("数量统计");
        }
        mChart = (PieChart) footer.findViewById(R.id.spread_pie_chart);
        mBarChart = (HorizontalBarChart) footer.findViewById(R.id.spread_bar_chart);
        // Turning off double-tap zoom keeps a tap on the bar chart from rescaling it while the
        // list scrolls.
        mBarChart.setDoubleTapToZoomEnabled(false);//取消双击缩放

        pie_change.setText("切换饼状图");
        pie_change.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Swaps which chart of the first pair is visible, judging by whether the bar chart
                // is currently gone; the label text changes with each tap.
                if (mBarChart.getVisibility() == View.GONE) {
                    pie_change.setText("切换柱状图");
                    mChart.setVisibility(View.GONE);
                    mBarChart.setVisibility(View.VISIBLE);
                } else {
                    pie_change.setText("切换饼状图");
                    mBarChart.setVisibility(View.GONE);
                    mChart.setVisibility(View.VISIBLE);
                }

            }
        });

        // The first footer is attached for every type, since every request draws into mChart and
        // mBarChart.
        listView.addFooterView(footer);
        View footer2 = getLayoutInflater().inflate(R.layout.fwjd_pie_chart_footer, null);
        final TextView pie_change2 = (TextView) footer2.findViewById(R.id.pie_change);
        TextView pieTitle2 = (TextView) footer2.findViewById(R.id.pie_title);
        pieTitle2.setText("评论数统计");
        // The default title is replaced for type 5, where the second pair shows response minutes,
        // and for type 2, where it shows follow-up counts.
        if (type == 5) {
            pieTitle2.setText("响应时间(分)");
        } else if (type == 2) {
            pieTitle2.setText("跟帖数统计");
        }
        mChart2 = (PieChart) footer2.findViewById(R.id.spread_pie_chart);
        mBarChart2 = (HorizontalBarChart) footer2.findViewById(R.id.spread_bar_chart);
        mBarChart2.setDoubleTapToZoomEnabled(false);//取消双击缩放
        pie_change2.setText("切换饼状图");
        pie_change2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same toggle as the first pair, applied to the second pair of charts.
                if (mBarChart2.getVisibility() == View.GONE) {
                    pie_change2.setText("切换柱状图");
                    mChart2.setVisibility(View.GONE);
                    mBarChart2.setVisibility(View.VISIBLE);
                } else {
                    pie_change2.setText("切换饼状图");
                    mBarChart2.setVisibility(View.GONE);
                    mChart2.setVisibility(View.VISIBLE);
                }

            }
        });
        // The second chart pair is attached for types 1 to 5; type 6 only fills the first pair, so
        // its footer would stay empty.
        if (type != 6) {
            listView.addFooterView(footer2);
        }

        View footer3 = getLayoutInflater().inflate(R.layout.fwjd_pie_chart_footer, null);
        final TextView pie_change3 = (TextView) footer3.findViewById(R.id.pie_change);
        TextView pieTitle3 = (TextView) footer3.findViewById(R.id.pie_title);
        pieTitle3.setText("官方回复统计");

        mChart3 = (PieChart) footer3.findViewById(R.id.spread_pie_chart);
        mBarChart3 = (HorizontalBarChart) footer3.findViewById(R.id.spread_bar_chart);
        mBarChart3.setDoubleTapToZoomEnabled(false);//取消双击缩放
        pie_change3.setText("切换饼状图");
        pie_change3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This pair decides by the pie chart's visibility rather than the bar chart's, so
                // each tap still alternates the two views.
                if (mChart3.getVisibility() == View.VISIBLE) {
                    pie_change3.setText("切换饼状图");
                    mChart3.setVisibility(View.GONE);
                    mBarChart3.setVisibility(View.VISIBLE);
                } else {
                    pie_change3.setText("切换柱状图");
                    mBarChart3.setVisibility(View.GONE);
                    mChart3.setVisibility(View.VISIBLE);
                }
            }
        });
        // The official-reply count and rate pairs are attached only for types 1 to 4, the types
        // whose requests draw all four chart pairs.
        if (type != 6 && type != 5) {
            listView.addFooterView(footer3);
        }

        View footer4 = getLayoutInflater().inflate(R.layout.fwjd_pie_chart_footer, null);
        final TextView pie_change4 = (TextView) footer4.findViewById(R.id.pie_change);
        TextView pieTitle4 = (TextView) footer4.findViewById(R.id.pie_title);
        pieTitle4.setText("官方回复率统计(%)");

        mChart4 = (PieChart) footer4.findViewById(R.id.spread_pie_chart);
        mBarChart4 = (HorizontalBarChart) footer4.findViewById(R.id.spread_bar_chart);
        mBarChart4.setDoubleTapToZoomEnabled(false);//取消双击缩放
        pie_change4.setText("切换饼状图");
        pie_change4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same pie-based toggle as the third pair, applied to the rate charts.
                if (mChart4.getVisibility() == View.VISIBLE) {
                    pie_change4.setText("切换饼状图");
                    mChart4.setVisibility(View.GONE);
                    mBarChart4.setVisibility(View.VISIBLE);
                } else {
                    pie_change4.setText("切换柱状图");
                    mBarChart4.setVisibility(View.GONE);
                    mChart4.setVisibility(View.VISIBLE);
                }
            }
        });
        if (type != 6 && type != 5) {
            listView.addFooterView(footer4);
        }
        // Maps a clicked list position to a record in the list for the current type and opens
        // FWJDPieChildActivity. The child receives the record as a serializable extra, the title,
        // the type and the current queryType, so it can query the same period.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int p,
                                    long id) {
                Intent intent;
                switch (type) {
                    case 1:
                        if (dataLeibie.size() > 0) {
                            // Positions 0 and 1 are skipped and position 2 maps to record 0. The
                            // bound check then rejects positions past the last record, such as the
                            // total row or a chart footer. With 4 records, positions 2 to 5 open
                            // records 0 to 3, and position 6 maps to index 4 and does nothing.
                            if (p > 1) {
                                p = p - 2;
                                if (p < dataLeibie.size()) {
                                    FeedbackTypeStatistics f = dataLeibie.get(p);
                                    intent = new Intent(context, FWJDPieChildActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("FeedbackTypeStatistics", f);
                                    String titleStr = "";
                                    if (f != null) {
                                        // The title comes from the category code 0 to 3, the same
                                        // codes that name the table rows; any other code leaves
                                        // the title empty.
                                        if (f.getType() == 0) {
                                            titleStr = "咨询-类别统计";
                                        } else if (f.getType() == 1) {
                                            titleStr = "建议-类别统计";
                                        } else if (f.getType() == 2) {
                                            titleStr = "表扬-类别统计";
                                        } else if (f.getType() == 3) {
                                            titleStr = "投诉-类别统计";
                                        }

                                    }
                                    intent.putExtra("title", titleStr);
                                    intent.putExtra("type", type);
                                    // Only type 1 passes the isClick flag, set to false.
                                    intent.putExtra("isClick", false);
                                    intent.putExtra("queryType", queryType);
                                    intent.putExtras(bundle);
                                    // NEW_TASK together with CLEAR_TOP: if the child activity is
                                    // already on the stack, the activities above it are finished
                                    // instead of a second copy being stacked on top.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(intent);
                                }
                            }
                        }
                        break;
                    case 2:
                        // Same pattern as type 1 with the department list; the bundle key names
                        // the model class, and the title is the department name plus a fixed
                        // suffix.
                        if (dataDanwei.size() > 0) {
                            if (p > 1) {
                                p = p - 2;
                                if (p < dataDanwei.size()) {
                                    if (dataDanwei.get(p) != null) {
                                        FeedbackDeptStatistics f = dataDanwei.get(p);
                                        if (f != null) {
                                            intent = new Intent(context, FWJDPieChildActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("FeedbackDeptStatistics", f);
                                            intent.putExtra("title", f.getName() + "单位类别统计");
                                            intent.putExtra("type", type);
                                            intent.putExtra("queryType", queryType);
                                            intent.putExtras(bundle);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            context.startActivity(intent);
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    case 3:
                        // Same pattern for the project list, keyed by the project model's class
                        // name.
                        if (dataProjects.size() > 0) {
                            if (p > 1) {
                                p = p - 2;
                                if (p < dataProjects.size()) {
                                    FeedbackServiceStatistics f = dataProjects.get(p);
                                    if (f != null) {
                                        intent = new Intent(context, FWJDPieChildActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("FeedbackServiceStatistics", f);
                                        intent.putExtra("title", f.getName() + "项目类别统计");
                                        intent.putExtra("type", type);
                                        intent.putExtra("queryType", queryType);
                                        intent.putExtras(bundle);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        context.startActivity(intent);
                                    }
                                }
                            }
                        }
                        break;
                    case 4:
                        // Type 4 passes an accept-efficiency record from dataShouli, which
                        // getReceivePlans4 fills.
                        if (dataShouli.size() > 0) {
                            if (p > 1) {
                                p = p - 2;
                                if (p < dataShouli.size()) {
                                    FwjdSjtjAcceptBean.AcceptEfficiencysBean f = dataShouli.get(p);
                                    if (f != null) {
                                        intent = new Intent(context, FWJDPieChildActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("AcceptEfficiencysBean", f);
                                        intent.putExtra("title", f.getName() + "类别统计");
                                        intent.putExtra("type", type);
                                        intent.putExtra("queryType", queryType);
                                        intent.putExtras(bundle);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        context.startActivity(intent);
                                    }
                                }
                            }
                        }
                        break;
                    case 5:
                        // Type 5 passes a reply-efficiency record from dataXiaolv, which
                        // getReceivePlans5 fills.
                        if (dataXiaolv.size() > 0) {
                            if (p > 1) {
                                p = p - 2;
                                if (p < dataXiaolv.size()) {
                                    if (dataXiaolv.get(p) != null) {
                                        FeedbackDeptReplyEfficiency f = dataXiaolv.get(p);
                                        if (f != null) {
                                            intent = new Intent(context, FWJDPieChildActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("FeedbackDeptReplyEfficiency", f);
                                            intent.putExtra("title", f.getName() + "回复效率");
                                            intent.putExtra("type", type);
                                            intent.putExtra("queryType", queryType);
                                            intent.putExtras(bundle);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            context.startActivity(intent);
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    case 6:
                        // Type 6 passes a satisfaction record from dataManyi, which
                        // getReceivePlans6 fills.
                        if (dataManyi.size() > 0) {
                            if (p > 1) {
                                p = p - 2;
                                if (p < dataManyi.size()) {
                                    if (dataManyi.get(p) != null) {
                                        FeedbackDeptSatisfaction f = dataManyi.get(p);
                                        if (f != null) {
                                            intent = new Intent(context, FWJDPieChildActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("FeedbackDeptSatisfaction", f);
                                            intent.putExtra("title", f.getName() + "回复满意度");
                                            intent.putExtra("type", type);
                                            intent.putExtra("queryType", queryType);
                                            intent.putExtras(bundle);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            context.startActivity(intent);
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // The date panel starts hidden. The start field starts empty and the end field holds
        // today's date, so requests send no dates until a start date is picked, because both
        // fields must be non-empty for either to be sent.
        ll_time1 = (LinearLayout) findViewById(R.id.ll_time1);
        ll_time1.setVisibility(View.GONE);
        // yyyy-MM-dd is the same shape pickDate writes, so the end field looks the same whether it
        // was set here or picked.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); // 设置日期格式
        String bn_time = sdf.format(new Date());

        tv_start_time1 = (TextView) findViewById(R.id.tv_start_time1);

        tv_start_time1.setOnClickListener(this);
        tv_end_time1 = (TextView) findViewById(R.id.tv_end_time1);
        tv_end_time1.setOnClickListener(this);
        tv_start_time1.setText("");
        tv_end_time1.setText(bn_time);

        tv_ok1 = (TextView) findViewById(R.id.tv_ok1);
        tv_ok1.setOnClickListener(this);

    }


    /**
     * Draws one pie and bar pair from the same labels. The callers clear and refill their entry
     * lists right after this call for the next pair, so fresh copies are handed to the charts and
     * those clear() calls only touch the callers' own lists.
     */
    private void showPie(HorizontalBarChart barChart, PieChart chart, ArrayList<String> xValues, ArrayList<Entry> yValues, ArrayList<BarEntry> yValuesBaar) {
        ArrayList<String> xValuess = new ArrayList<String>();
        ArrayList<Entry> yValuesss = new ArrayList<Entry>();
        ArrayList<BarEntry> yValuesBaarss = new ArrayList<BarEntry>();
        xValuess.addAll(xValues);
        yValuesss.addAll(yValues);
        yValuesBaarss.addAll(yValuesBaar);
        // 饼状图
        showChart(chart, getPieData(xValuess, yValuesss, yValuesBaarss));
        //条状图
        showBarChart(barChart, getBarData(xValuess, yValuesss, yValuesBaarss));

    }

    @Override
    public void onClick(View v) {
        // One handler serves the title bar, the date panel and the tab views, told apart by view
        // id; tabs all share the id tv_tab_1 and carry their index as a tag.
        switch (v.getId()) {
            case R.id.back_btn:
            case R.id.title_lefttext:
                finish();
                break;
            case R.id.right_button:
                // Shows or hides the date panel and keeps isShowTime in step with it.
                if (isShowTime) {
                    ll_time1.setVisibility(View.GONE);
                } else {
                    ll_time1.setVisibility(View.VISIBLE);
                }
                isShowTime = !isShowTime;
                break;
            case R.id.tv_start_time1:
            case R.id.tv_end_time1:
                // Both date fields open the same picker, which writes into whichever field was
                // clicked.
                pickDate(v.getId());
                break;
            case R.id.tv_ok1:

                // Reloads with the current queryType, plus the panel's dates when both fields are
                // filled in.
                getData();
                break;
            case R.id.tv_tab_1:
                // The tag set in addTab holds the tab index 0 to 3, the period from year down to
                // day. The strip is drawn again to move the highlight, queryType takes the same
                // digit, and the data is fetched again for the new period.
                int position = (Integer) v.getTag();
                currentIndex = position;
                addTab(position);
                // Any tag outside 0 to 3 leaves queryType unchanged.
                switch (position) {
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
        }

    }

    private void pickDate(final int viewId) {
        // The field is looked up by the id passed in, so one picker serves both the start and the
        // end field.
        final TextView tv = (TextView) findViewById(viewId);
        dialog = new MyCalendarDialog(FWJDPieActivity.this,
                "选择日期", new OnChooseListener() {

            @Override
            public void onDaySelecte(int month, int day, int year,
                                     String str) {
                Log.i("devlog", " dialog=" + dialog);
                // The dialog is closed before the text is written. The check skips the dismissal
                // if the dialog field was cleared.
                if (dialog != null)
                    dialog.dismiss();
                String d = "";
                // Day and month are zero-padded to two digits so the text matches the yyyy-MM-dd
                // shape of the end field; month 3 and day 7 give -03-07 after the year.
                if (day < 10) {
                    d = "0" + day;
                } else {
                    d = day + "";
                }
                String m = "";
                if (month < 10) {
                    m = "0" + month;
                } else {
                    m = month + "";
                }
                tv.setText(year + "-" + m + "-" + d);


            }
        });
        dialog.show();
    }

    //--------分割线 （下来选项卡布局）

    private void addTab(int position) {
        // All four tabs are removed and rebuilt on each call, so the highlight needs no tracking
        // beyond the position argument.
        ll_notice_detail.removeAllViews();

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);


        // Each tab gets a quarter of the display width; on a 1080 px wide display that is 270 px
        // per tab.
        int defaultWindth = wm.getDefaultDisplay().getWidth();
        for (int i = 0; i < 4; i++) {
            RelativeLayout rl = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null, true);
            rl.setBackgroundColor(Color.parseColor("#589be2"));
            TextView tv2 = (TextView) rl.findViewById(R.id.tv_tab_1);
            tv2.setOnClickListener(this);
            // The tab index is stored as the tag and read back in onClick to pick queryType.
            tv2.setTag(i);
            TextView tv_tab_bottom_text = (TextView) rl.findViewById(R.id.tv_tab_bottom_text);
            switch (i) {
                case 0:
                    tv2.setText("本年");
                    break;
                case 1:
                    tv2.setText("本月");
                    break;
                case 2:
                    tv2.setText("本周");
                    break;
                case 3:
                    tv2.setText("本日");
                    break;
            }
            // The selected tab gets brighter text and a colored underline; the others get dimmer
            // text and a transparent underline.
            if (i == position) {
                tv2.setTextColor(Color.parseColor("#FFFFFF"));
                tv_tab_bottom_text.setBackgroundColor(Color.parseColor("#fbda6b"));
            } else {
                tv2.setTextColor(Color.parseColor("#eeeeee"));
                tv_tab_bottom_text.setBackgroundColor(Color.TRANSPARENT);
            }

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(defaultWindth / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
            ll_notice_detail.addView(rl, lp);
        }
    }

    /**
     * Applies the shared pie styling, installs the percent formatter, sets the data and animates.
     * It is called once per chart pair on every fetch, so the chart is styled again each time.
     */
    private void showChart(PieChart chart, PieData pieData) {
        chart.setHoleColorTransparent(true);
        // A hole radius of 60 percent of the pie, with a translucent ring out to 64 percent, turns
        // the pie into a ring chart.
        chart.setHoleRadius(60f);  //半径
        chart.setTransparentCircleRadius(64f); // 半透明圈
        chart.setDescription("");
        chart.setDrawCenterText(true);//饼状图中间可以添加文字

        chart.setDrawHoleEnabled(true);

        chart.setRotationAngle(90); // 初始旋转角度

        chart.setRotationEnabled(true); // 可以手动旋转

        // With percent values on, the pie draws each entry as its share of the data set's sum,
        // whether the callers pass percents or raw counts. Entries 2, 3 and 5 draw as 20%, 30% and
        // 50%.
        chart.setUsePercentValues(true);  //显示成百分比

        chart.setCenterText("");
        //设置值显示格式

        pieData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, com.github.mikephil.charting.data.Entry entry, int i, ViewPortHandler viewPortHandler) {
                // The "##.00" pattern prints no integer digit for values below 1, so 0.5 comes out
                // as ".50" and gets a leading zero, giving "0.50%". A value of 33.333 prints as
                // "33.33%".
                DecimalFormat mFormat1 = new DecimalFormat("##.00");
                double d = value;
                if (mFormat1.format(d).startsWith(".")) {
                    return  "0" + new DecimalFormat("##.00").format(d) + "%";
                } else {
                    return  new DecimalFormat("##.00").format(d) + "%";
                }
            }
        });
        // 设置数据
        chart.setData(pieData);
        // The legend sits to the right of the pie, with 7 units between entries across and 5 down.
        Legend mLegend = chart.getLegend(); // 设置比例图标示
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);// 最右边显示
        mLegend.setXEntrySpace(7f);
        mLegend.setYEntrySpace(5f);

        // The pie animates along both axes over 1000 ms each time new data is set.
        chart.animateXY(1000, 1000);
    }

    /**
     * 饼图数据
     */
    private PieData getPieData(ArrayList<String> xValues, ArrayList<Entry> yValues, ArrayList<BarEntry> yValuesBaar) {
        // The entry list passed in is the copy made by showPie, so the data set does not share a
        // list with the caller.
        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        pieDataSet.setSliceSpace(0f); //设置个饼状图之间的距离

        // Sixteen slice colors; with more entries than colors the chart library reuses them in
        // order, so entry 16 gets the first color again.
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
        // The selection shift is 5 density-independent pixels converted to pixels: on a 480 dpi
        // screen that is 5 × 480 / 160 = 15 px.
        pieDataSet.setSelectionShift(5f * (getResources().getDisplayMetrics().densityDpi / 160f));//选中态多出的长度

        // Labels and entries are paired by index, so label i in xValues belongs to the entry
        // created with index i.
        PieData pieData = new PieData(xValues, pieDataSet);
        return pieData;
    }
    //条形图

    private void showBarChart(HorizontalBarChart chart, BarData barData) {

        // Bar charts are drawn without a border or a grid background; the background color is set
        // but only shows if grid drawing is turned on.
        chart.setDrawBorders(false);  //是否添加边框


        chart.setDescription("");

        chart.setNoDataTextDescription("You need to provide data for the chart.");

        chart.setDrawGridBackground(false);
        chart.setGridBackgroundColor(Color.argb(0x70, 0xFF, 0xFF, 0xFF));

        // Touch and drag stay on so long bar lists can be moved; pinch zoom is off, so scaling
        // goes separately along each axis.
        chart.setTouchEnabled(true);

        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setPinchZoom(false);

        // The bar shadow draws a background strip behind each bar across the full value range.
        chart.setDrawBarShadow(true); //设置是否显示的bar阴影item背景，不包括实际的bar

        //设置数据样实式
        barData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v, com.github.mikephil.charting.data.Entry entry, int i, ViewPortHandler viewPortHandler) {
                DecimalFormat mFormat1 = new DecimalFormat("##.00");
                double d = v;
                if (mFormat1.format(d).startsWith(".")) {
                    return "0" + new DecimalFormat("##.00").format(d);
                } else {
                    return new DecimalFormat("##.00").format(d);
                }
            }

        });

        chart.setData(barData);

        // Circle-shaped legend forms of size 6 with black text.
        Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setFormSize(6f);
        l.setTextColor(Color.BLACK);

        // Bars grow along the value axis over 2500 ms on every fetch.
        chart.animateY(2500);
    }

    /**
     * 条形图数据
     */
    private BarData getBarData(ArrayList<String> xValues, ArrayList<Entry> yValues, ArrayList<BarEntry> yValuesBaar) {
        BarDataSet barDataSet1;

        // The bar set is built from the bar entries only, so bars show the raw counts or ratios
        // that the callers put there rather than the pie percentages.
        barDataSet1 = new BarDataSet(yValuesBaar, "");

        ArrayList<Integer> list = new ArrayList<>();

        // The same sixteen colors as the pie, in the same order, so a label has matching colors in
        // both charts of a pair.
        list.add(Color.parseColor("#fde1b0"));
        list.add(Color.parseColor("#fdc8e2"));
        list.add(Color.parseColor("#fbc3c3"));
        list.add(Color.parseColor("#6cf3a2"));
        list.add(Color.parseColor("#1de1b0"));
        list.add(Color.parseColor("#f2c8e2"));
        list.add(Color.parseColor("#fb33c3"));
        list.add(Color.parseColor("#6cf4a2"));
        list.add(Color.parseColor("#4de1b0"));
        list.add(Color.parseColor("#f4c8e2"));
        list.add(Color.parseColor("#fb43c3"));
        list.add(Color.parseColor("#6cf4a2"));
        list.add(Color.parseColor("#f3e1b0"));
        list.add(Color.parseColor("#fd38e2"));
        list.add(Color.parseColor("#fbc333"));
        list.add(Color.parseColor("#62f3a2"));
        barDataSet1.setColors(list);
        barDataSet1.setStackLabels(new String[]{"咨询", "建议", "表扬", "投诉"});

        ArrayList<BarDataSet> barDataSets = new ArrayList<BarDataSet>();
        barDataSets.add(barDataSet1);

        // The labels become the bar chart's category labels, paired with the bar entries by index.
        BarData barData = new BarData(xValues, barDataSets);
        return barData;

    }


    /**
     * 查询他们各个类别的统计
     */
    private void getReceivePlans() {
        // The dates are read from the panel fields even while the panel is hidden. They are sent
        // only when both are non-empty; otherwise queryType alone sets the period.
        String startTime = tv_start_time1.getText().toString().trim();
        String endTime = tv_end_time1.getText().toString().trim();
        String url = Config.GET_PIE_DATA;
        RequestParams params = HttpTools.getRequestParams();
        // College, token and user come from static app state.
        params.addQueryStringParameter("collegeId",
                AppConstants.USERINFO.getCollegeId());// 学校collegeId
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());// 身份令牌
        params.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());// 用户id
        params.addQueryStringParameter("queryType", queryType);
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            params.addQueryStringParameter("startDate", startTime);
            params.addQueryStringParameter("endDate", endTime);

        }
        Logs.log(params);
        // The progress indicator shown here is stopped on every exit of the callback: success,
        // error code, JSON exception and request failure.
        showProcess();
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String responseInfo1;
                        try {
                            responseInfo1 = responseInfo.result.toString();
                            Logs.log("根据学校id获取服务监督类别统计数据 **************************"
                                    + responseInfo1);
                            JSONObject json = new JSONObject(responseInfo1);
                            // Only a code of 200 counts as success. Any other code, or a missing
                            // code, goes to the error toast below.
                            if (json.has("code") && json.optInt("code") == 200) {

                                if (json.has("body")) {
                                    JSONObject body = json.getJSONObject("body");
                                    FeedbackTypeStatisticsVo f = JSONBuilder.getBuilder().jsonToObject(body.toString(), FeedbackTypeStatisticsVo.class);
                                    // An absent body object or empty category list shows a toast
                                    // and hides the list. The adapter rows and dataLeibie keep
                                    // their earlier contents; only the hidden list keeps them out
                                    // of view.
                                    if (f == null || f.getTypeStatistics() == null || f.getTypeStatistics().size() == 0) {
                                        showCustomToast("没有服务监督类别统计数据");
                                        if (listView != null)
                                            listView.setVisibility(View.GONE);
                                    } else {
                                        if (listView != null)
                                            listView.setVisibility(View.VISIBLE);
                                        // Replaced before the rows are built, so row clicks index
                                        // into the same list the rows come from.
                                        dataLeibie = f.getTypeStatistics();
                                        data.clear();
                                        // 添加列表头
                                        HashMap<String, Object> title = new HashMap<String, Object>();
                                        title.put("id", "序号");
                                        title.put("name", "类型");
                                        title.put("manager", "数量");
                                        title.put("user_count", "评论数");
                                        title.put("user_count2", "官方回复");
                                        title.put("user_count3", "官方回复率");
                                        data.add(title);
                                        ArrayList<String> strList = new ArrayList<String>();
                                        ArrayList<Entry> yValues = new ArrayList<Entry>();
                                        ArrayList<BarEntry> yValuesBaar = new ArrayList<BarEntry>();
                                        // Each record yields one table row, one label, one pie
                                        // entry and one bar entry, all at index i, so labels and
                                        // entries line up by position.
                                        for (int i = 0; i < f.getTypeStatistics().size(); i++) {
                                            FeedbackTypeStatistics feedbackTypeStatistics1 = f.getTypeStatistics().get(i);
                                            HashMap<String, Object> items = new HashMap<String, Object>();
                                            items.put("id", i + 1 + "");
                                            float percent;
                                            if (f.getFeedbackTotal() != 0) {
                                                // The count is a float, so 1 of 3 gives 33.333. A
                                                // zero total gives 0 instead of dividing by zero.
                                                percent = (feedbackTypeStatistics1.getFeedbackCount() * 100) / f.getFeedbackTotal();
                                            } else {
                                                percent = 0;
                                            }
                                            // The pie gets the record's share of the total and the
                                            // bar gets the raw count. The pie's percent mode would
                                            // turn raw counts into the same shares anyway.
                                            yValues.add(new Entry(percent, i));
                                            yValuesBaar.add(new BarEntry(
                                                    feedbackTypeStatistics1.getFeedbackCount(), i));
                                            Logs.log(percent);
                                            // Category codes 0 to 3 map to fixed names for both
                                            // the table and the chart labels; a record with
                                            // another code gets no name.
                                            if (feedbackTypeStatistics1.getType() == 0) {
                                                strList.add("咨询");
                                                items.put("name", "咨询");
                                            } else if (feedbackTypeStatistics1.getType() == 1) {
                                                strList.add("建议");
                                                items.put("name", "建议");
                                            } else if (feedbackTypeStatistics1.getType() == 2) {
                                                strList.add("表扬");
                                                items.put("name", "表扬");
                                            } else if (feedbackTypeStatistics1.getType() == 3) {
                                                strList.add("投诉");
                                                items.put("name", "投诉");
                                            }
                                            items.put("manager", String.valueOf(feedbackTypeStatistics1.getFeedbackCount()));
                                            items.put("user_count", String.valueOf(feedbackTypeStatistics1.getReplyCount()));
                                            items.put("user_count2", String.valueOf(feedbackTypeStatistics1.getOfficialCount()));
                                            // The ".00" pattern prints at least two decimals with
                                            // no integer digit below 1. A reply ratio of 0.256
                                            // gives "25.60%", and 0.004 gives ".40", which the
                                            // branch turns into "0.40%".
                                            DecimalFormat mFormat1 = new DecimalFormat(".00");
                                            double d = (double) feedbackTypeStatistics1.getReplyRatio() * 100;
                                            if (mFormat1.format(d).startsWith(".")) {
                                                items.put("user_count3", "0" + mFormat1.format(d) + "%");
                                            } else {
                                                items.put("user_count3", mFormat1.format(d) + "%");
                                            }

                                            data.add(items);


                                        }
                                        // The total row comes from the response's totals, not from
                                        // summing the rows, so it shows whatever the server
                                        // reports.
                                        HashMap<String, Object> title1 = new HashMap<String, Object>();
                                        title1.put("id", "");
                                        title1.put("name", "合计");
                                        title1.put("manager", f.getFeedbackTotal() + "");
                                        title1.put("user_count", f.getReplyTotal() + "");
                                        title1.put("user_count2", f.getOfficialTotal() + "");
                                        DecimalFormat mFormat1 = new DecimalFormat(".00");
                                        double d2 = (double) f.getReplyTotalRatio() * 100;
                                        if (mFormat1.format(d2).startsWith(".")) {
                                            title1.put("user_count3", "0" + mFormat1.format(d2) + "%");
                                        } else {
                                            title1.put("user_count3", mFormat1.format(d2) + "%");
                                        }


                                        data.add(title1);


                                        // The adapter is notified only after the caption, record
                                        // and total rows are all in place.
                                        adapter.notifyDataSetChanged();
                                        //类别统计
                                        showPie(mBarChart, mChart, strList, yValues, yValuesBaar);
                                        //评论数
                                        yValues.clear();
                                        yValuesBaar.clear();
                                        for (int j = 0; j < f.getTypeStatistics().size(); j++) {
                                            FeedbackTypeStatistics feedbackTypeStatistics2 = f.getTypeStatistics().get(j);

                                            float percent2;
                                            // The reply share is set to 0 when the reply total is
                                            // zero, which avoids dividing by zero.
                                            if (f.getReplyTotal() != 0) {
                                                percent2 = feedbackTypeStatistics2.getReplyCount() * 100 / f.getReplyTotal();

                                            } else {
                                                percent2 = 0;
                                            }
                                            yValues.add(new Entry(percent2, j));
                                            yValuesBaar.add(new BarEntry(
                                                    feedbackTypeStatistics2.getReplyCount(), j));
                                        }

                                        showPie(mBarChart2, mChart2, strList, yValues, yValuesBaar);
                                        //官方回复
                                        yValues.clear();
                                        yValuesBaar.clear();
                                        for (int j = 0; j < f.getTypeStatistics().size(); j++) {
                                            FeedbackTypeStatistics feedbackTypeStatistics3 = f.getTypeStatistics().get(j);
                                            float percent3;
                                            // Same guarded share for official replies, against the
                                            // official total.
                                            if (f.getOfficialTotal() != 0) {
                                                percent3 = feedbackTypeStatistics3.getOfficialCount() * 100 / f.getOfficialTotal();

                                            } else {
                                                percent3 = 0;
                                            }


                                            yValues.add(new Entry(percent3, j));
                                            yValuesBaar.add(new BarEntry(
                                                    feedbackTypeStatistics3.getOfficialCount(), j));

                                        }
                                        showPie(mBarChart3, mChart3, strList, yValues, yValuesBaar);
                                        //官方回复率
                                        yValues.clear();
                                        yValuesBaar.clear();
                                        for (int j = 0; j < f.getTypeStatistics().size(); j++) {
                                            FeedbackTypeStatistics feedbackTypeStatistics4 = f.getTypeStatistics().get(j);
                                            float percent4;
                                            // The expression works out to the record's reply ratio
                                            // times 100, so 0.25 becomes 25. The pie and bars both
                                            // get that value, and a zero total ratio sets every
                                            // entry to 0.
                                            if (f.getReplyTotalRatio() != 0) {
                                                percent4 = feedbackTypeStatistics4.getReplyRatio() * 100 / 100 * 100;

                                            } else {
                                                percent4 = 0;
                                            }
                                            yValues.add(new Entry(percent4, j));
                                            yValuesBaar.add(new BarEntry(percent4, j));
                                            Logs.log(" p=" + percent4);
                                        }
                                        showPie(mBarChart4, mChart4, strList, yValues, yValuesBaar);
                                    }


                                }
                            } else {
                                // On error the exceptionInfo object, if present, replaces the
                                // top-level JSON, so the toast shows its code and message. Without
                                // it the toast uses the top-level fields, and optInt and optString
                                // give 0 and an empty string when those are absent.
                                if (json.has("exceptionInfo")) {
                                    json = json.getJSONObject("exceptionInfo");
                                }
                                showCustomToast(json.optInt("code") + " "
                                        + json.optString("message"));
                            }
                            // Stops the progress indicator after both the success and error
                            // branches; a code of 200 with no body ends here with nothing drawn.
                            stopProcess();
                        } catch (JSONException e) {
                            // A body that is not a JSON object, or text that is not JSON at all,
                            // lands here and only stops the progress indicator.
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }

                });
    }

    /**
     * 查询各个单位服务监督数据
     */
    private void getReceivePlans2() {
        // Same request shape as the type 1 request, sent to the department statistics URL.
        String startTime = tv_start_time1.getText().toString().trim();
        String endTime = tv_end_time1.getText().toString().trim();
        String url = Config.GET_PIE_DATA2;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId",
                AppConstants.USERINFO.getCollegeId());// 学校collegeId
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());// 身份令牌
        params.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());// 用户id
        params.addQueryStringParameter("queryType", queryType);
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            params.addQueryStringParameter("startDate", startTime);
            params.addQueryStringParameter("endDate", endTime);

        }
        Logs.log(params);
        showProcess();
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String responseInfo1;
                        try {
                            responseInfo1 = responseInfo.result.toString();
                            Logs.log("根据学校id获取服务监督类别统计数据 **************************"
                                    + responseInfo1);
                            JSONObject json = new JSONObject(responseInfo1);
                            if (json.has("code") && json.optInt("code") == 200) {

                                if (json.has("body")) {
                                    JSONObject body = json.getJSONObject("body");
                                    FeedbackDeptStatisticsVo f = JSONBuilder.getBuilder().jsonToObject(body.toString(), FeedbackDeptStatisticsVo.class);
                                    // The type 2 body is parsed into a department statistics
                                    // object; an absent or empty list shows a toast and hides the
                                    // table.
                                    if (f == null || f.getDeptStatistics() == null || f.getDeptStatistics().size() == 0) {
                                        showCustomToast("没有数据");
                                        if (listView != null)
                                            listView.setVisibility(View.GONE);
                                    } else {
                                        if (listView != null)
                                            listView.setVisibility(View.VISIBLE);
                                        // dataDanwei is replaced before the rows are built, so a
                                        // click on row i opens department i.
                                        dataDanwei = f.getDeptStatistics();
                                        data.clear();
                                        // 添加列表头
                                        HashMap<String, Object> title = new HashMap<String, Object>();
                                        title.put("id", "序号");
                                        title.put("name", "部门");
                                        title.put("manager", "数量");
                                        title.put("user_count", "跟贴数");
                                        title.put("user_count2", "官方回复");
                                        title.put("user_count3", "官方回复率");
                                        data.add(title);
                                        ArrayList<String> strList = new ArrayList<String>();
                                        ArrayList<Entry> yValues = new ArrayList<Entry>();
                                        ArrayList<BarEntry> yValuesBaar = new ArrayList<BarEntry>();
                                        for (int i = 0; i < f.getDeptStatistics().size(); i++) {
                                            FeedbackDeptStatistics feedbackDeptStatistics1 = f.getDeptStatistics().get(i);
                                            HashMap<String, Object> items = new HashMap<String, Object>();
                                            items.put("id", i + 1 + "");

                                            // Assigning to an int means integer division, which
                                            // truncates: 1 of 3 feedbacks gives 33, not 33.33. The
                                            // pie's percent mode then scales the truncated values
                                            // so they fill the ring.
                                            int percent;
                                            if (f.getFeedbackTotal() != 0) {
                                                percent = feedbackDeptStatistics1.getFeedbackCount() * 100 / f.getFeedbackTotal();

                                            } else {
                                                percent = 0;
                                            }
                                            // The department name serves both as the table cell
                                            // and as the chart label at the same index.
                                            items.put("name", feedbackDeptStatistics1.getName());
                                            strList.add(feedbackDeptStatistics1.getName());
                                            yValues.add(new Entry(percent, i));
                                            yValuesBaar.add(new BarEntry(
                                                    feedbackDeptStatistics1.getFeedbackCount(), i));

                                            items.put("manager", String.valueOf(feedbackDeptStatistics1.getFeedbackCount()));

                                            items.put("user_count", String.valueOf(feedbackDeptStatistics1.getReplyCount()));
                                            items.put("user_count2", String.valueOf(feedbackDeptStatistics1.getOfficialCount()));

                                            // 先按百分数取整，再保留两位小数
                                            int percent2 = Math.round(feedbackDeptStatistics1.getReplyRatio() * 100);
                                            // A reply ratio of 0.256 becomes 25.6, rounds to 26,
                                            // and prints as "26.00%". The division and
                                            // multiplication by 100 give back the same whole
                                            // number, and setScale(2) adds the two decimals.
                                            double d2 = percent2;
                                            items.put("user_count3", new BigDecimal(d2 / 100 * 100).setScale(2, RoundingMode.HALF_UP) + "%");

                                            data.add(items);


                                        }
                                        HashMap<String, Object> title1 = new HashMap<String, Object>();
                                        title1.put("id", "");
                                        title1.put("name", "合计");
                                        title1.put("manager", f.getFeedbackTotal() + "");
                                        title1.put("user_count", f.getReplyTotal() + "");
                                        title1.put("user_count2", f.getOfficialTotal() + "");

                                        // The total row's rate uses the same whole-percent
                                        // rounding as the rows.
                                        int percent3 = Math.round(f.getReplyTotalRatio() * 100);
                                        double d3 = percent3;
                                        title1.put("user_count3", new BigDecimal(d3 / 100 * 100).setScale(2, RoundingMode.HALF_UP) + "%");
                                        data.add(title1);


                                        adapter.notifyDataSetChanged();
                                        //单位服务统计
                                        showPie(mBarChart, mChart, strList, yValues, yValuesBaar);
                                        //跟帖数
                                        yValues.clear();
                                        yValuesBaar.clear();
                                        for (int j = 0; j < f.getDeptStatistics().size(); j++) {
                                            FeedbackDeptStatistics feedbackDeptStatistics2 = f.getDeptStatistics().get(j);

                                            // Integer shares of the reply total, truncated the
                                            // same way as the count shares above.
                                            int percent4;
                                            if (f.getReplyTotal() != 0) {
                                                percent4 = feedbackDeptStatistics2.getReplyCount() * 100 / f.getReplyTotal();
                                            } else {
                                                percent4 = 0;
                                            }
                                            yValues.add(new Entry(percent4, j));
                                            yValuesBaar.add(new BarEntry(
                                                    feedbackDeptStatistics2.getReplyCount(), j));
                                        }

                                        showPie(mBarChart2, mChart2, strList, yValues, yValuesBaar);
                                        //官方回复
                                        yValues.clear();
                                        yValuesBaar.clear();
                                        for (int j = 0; j < f.getDeptStatistics().size(); j++) {
                                            FeedbackDeptStatistics feedbackDeptStatistics3 = f.getDeptStatistics().get(j);

                                            int percent5;
                                            if (f.getOfficialTotal() != 0) {
                                                // Integer shares of the official total.
                                                percent5 = feedbackDeptStatistics3.getOfficialCount() * 100 / f.getOfficialTotal();
                                            } else {
                                                percent5 = 0;
                                            }
                                            yValues.add(new Entry(percent5, j));
                                            yValuesBaar.add(new BarEntry(
                                                    feedbackDeptStatistics3.getOfficialCount(), j));

                                        }
                                        showPie(mBarChart3, mChart3, strList, yValues, yValuesBaar);
                                        //官方回复率
                                        yValues.clear();
                                        yValuesBaar.clear();
                                        for (int j = 0; j < f.getDeptStatistics().size(); j++) {
                                            FeedbackDeptStatistics feedbackDeptStatistics4 = f.getDeptStatistics().get(j);

                                            float percent6;
                                            if (f.getReplyTotalRatio() != 0) {
                                                // The pie gets each department's ratio relative to
                                                // the overall ratio: 0.3 against a total of 0.5
                                                // gives 60. The bars show the raw ratio 0.3, which
                                                // the bar formatter prints as "0.30".
                                                percent6 = feedbackDeptStatistics4.getReplyRatio() * 100 / (f.getReplyTotalRatio() * 100) * 100;
                                            } else {
                                                percent6 = 0;
                                            }
                                            yValues.add(new Entry(percent6, j));
                                            yValuesBaar.add(new BarEntry(
                                                    feedbackDeptStatistics4.getReplyRatio(), j));
                                        }
                                        showPie(mBarChart4, mChart4, strList, yValues, yValuesBaar);


                                    }


                                }
                            } else {
                                // Same error handling as the other requests: the exceptionInfo
                                // code and message when present, otherwise the top-level ones.
                                if (json.has("exceptionInfo")) {
                                    json = json.getJSONObject("exceptionInfo");
                                }
                                showCustomToast(json.optInt("code") + " "
                                        + json.optString("message"));
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }

                });
    }

    /**
     * 项目统计
     */
    private void getReceivePlans3() {
        String startTime = tv_start_time1.getText().toString().trim();
        String endTime = tv_end_time1.getText().toString().trim();
        // Same request shape again, sent to the project statistics URL; the response lists
        // per-project counts with totals.
        String url = Config.GET_PIE_DATA3;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId",
                AppConstants.USERINFO.getCollegeId());// 学校collegeId
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());// 身份令牌
        params.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());// 用户id
        params.addQueryStringParameter("queryType", queryType);
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            params.addQueryStringParameter("startDate", startTime);
            params.addQueryStringParameter("endDate", endTime);

        }
        Logs.log(params);
        showProcess();
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String responseInfo1;
                        try {
                            responseInfo1 = responseInfo.result.toString();
                            Logs.log("项目统计 **************************"
                                    + responseInfo1);
                            JSONObject json = new JSONObject(responseInfo1);
                            if (json.has("code") && json.optInt("code") == 200) {

                                if (json.has("body")) {
                                    JSONObject body = json.getJSONObject("body");
                                    FeedbackServiceStatisticsVo f = JSONBuilder.getBuilder().jsonToObject(body.toString(), FeedbackServiceStatisticsVo.class);
                                    if (f == null || f.getServiceStatistics() == null || f.getServiceStatistics().size() == 0) {
                                        showCustomToast("没有数据");
                                        if (listView != null)
                                            listView.setVisibility(View.GONE);
                                    } else {
                                        if (listView != null)
                                            listView.setVisibility(View.VISIBLE);
                                        // dataProjects is replaced before the rows are built, so
                                        // row clicks open the project shown at that position.
                                        dataProjects = f.getServiceStatistics();
                                        data.clear();
                                        // 添加列表头
                                        HashMap<String, Object> title = new HashMap<String, Object>();
                                        title.put("id", "序号");
                                        // The caption row uses the same headers as the department
                                        // screen.
                                        title.put("name", "部门");
                                        title.put("manager", "数量");
                                        title.put("user_count", "跟贴数");
                                        title.put("user_count2", "官方回复");
                                        title.put("user_count3", "官方回复率");
                                        data.add(title);
                                        ArrayList<String> strList = new ArrayList<String>();
                                        ArrayList<Entry> yValues = new ArrayList<Entry>();
                                        ArrayList<BarEntry> yValuesBaar = new ArrayList<BarEntry>();
                                        for (int i = 0; i < f.getServiceStatistics().size(); i++) {
                                            FeedbackServiceStatistics feedbackTypeStatistics1 = f.getServiceStatistics().get(i);
                                            HashMap<String, Object> items = new HashMap<String, Object>();
                                            items.put("id", i + 1 + "");
                                            int percent;
                                            if (f.getFeedbackTotal() != 0) {
                                                percent = feedbackTypeStatistics1.getFeedbackCount() * 100 / f.getFeedbackTotal();

                                            } else {
                                                percent = 0;
                                            }
                                            items.put("name", feedbackTypeStatistics1.getName());
                                            strList.add(feedbackTypeStatistics1.getName());
                                            yValues.add(new Entry(percent, i));
                                            yValuesBaar.add(new BarEntry(
                                                    feedbackTypeStatistics1.getFeedbackCount(), i));

                                            items.put("manager", String.valueOf(feedbackTypeStatistics1.getFeedbackCount()));
                                            items.put("user_count", String.valueOf(feedbackTypeStatistics1.getReplyCount()));
                                            items.put("user_count2", String.valueOf(feedbackTypeStatistics1.getOfficialCount()));
                                            // Rounds to a whole percent and prints it as a double,
                                            // so 0.256 gives 26 and then "26.0%".
                                            int percent2 = Math.round(feedbackTypeStatistics1.getReplyRatio() * 100);
                                            double d2 = percent2;
                                            items.put("user_count3", (d2 / 100) * 100 + "%");

                                            data.add(items);


                                        }
                                        HashMap<String, Object> title1 = new HashMap<String, Object>();
                                        title1.put("id", "");
                                        title1.put("name", "合计");
                                        title1.put("manager", f.getFeedbackTotal() + "");
                                        title1.put("user_count", f.getReplyTotal() + "");
                                        title1.put("user_count2", f.getOfficialTotal() + "");
                                        // The total keeps two decimals of the percent. 0.256 gives
                                        // 25.6, setScale rounds half up to 25.60, and doubleValue
                                        // prints it as "25.6%".
                                        BigDecimal bd = new BigDecimal(100 * f.getReplyTotalRatio());
                                        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                                        title1.put("user_count3", bd.doubleValue() + "%");
                                        data.add(title1);


                                        adapter.notifyDataSetChanged();
                                        //项目统计
                                        showPie(mBarChart, mChart, strList, yValues, yValuesBaar);
                                        //评论数
                                        yValues.clear();
                                        yValuesBaar.clear();
                                        // Integer reply shares per project, the same as in the
                                        // department screen.
                                        for (int j = 0; j < f.getServiceStatistics().size(); j++) {
                                            FeedbackServiceStatistics feedbackTypeStatistics2 = f.getServiceStatistics().get(j);
                                            int percent4;
                                            if (f.getReplyTotal() != 0) {
                                                percent4 = feedbackTypeStatistics2.getReplyCount() * 100 / f.getReplyTotal();

                                            } else {
                                                percent4 = 0;
                                            }
                                            yValues.add(new Entry(percent4, j));
                                            yValuesBaar.add(new BarEntry(
                                                    feedbackTypeStatistics2.getReplyCount(), j));
                                        }

                                        showPie(mBarChart2, mChart2, strList, yValues, yValuesBaar);
                                        //官方回复
                                        yValues.clear();
                                        yValuesBaar.clear();
                                        for (int j = 0; j < f.getServiceStatistics().size(); j++) {
                                            FeedbackServiceStatistics feedbackTypeStatistics3 = f.getServiceStatistics().get(j);

                                            int percent5;
                                            // Integer official-reply shares per project, guarded
                                            // against a zero total.
                                            if (f.getOfficialTotal() != 0) {
                                                percent5 = feedbackTypeStatistics3.getOfficialCount() * 100 / f.getOfficialTotal();

                                            } else {
                                                percent5 = 0;
                                            }

                                            yValues.add(new Entry(percent5, j));
                                            yValuesBaar.add(new BarEntry(
                                                    feedbackTypeStatistics3.getOfficialCount(), j));

                                        }
                                        showPie(mBarChart3, mChart3, strList, yValues, yValuesBaar);
                                        //官方回复率
                                        yValues.clear();
                                        yValuesBaar.clear();
                                        for (int j = 0; j < f.getServiceStatistics().size(); j++) {
                                            FeedbackServiceStatistics feedbackTypeStatistics4 = f.getServiceStatistics().get(j);
                                            float percent6;
                                            if (f.getReplyTotalRatio() != 0) {
                                                // Each project's ratio relative to the overall ratio
                                                // goes to the pie, and the raw ratio goes to the
                                                // bars, as in the department screen.
                                                percent6 = feedbackTypeStatistics4.getReplyRatio() * 100 / (f.getReplyTotalRatio() * 100) * 100;

                                            } else {
                                                percent6 = 0;
                                            }
                                            yValues.add(new Entry(percent6, j));
                                            yValuesBaar.add(new BarEntry(
                                                    feedbackTypeStatistics4.getReplyRatio(), j));
                                        }
                                        showPie(mBarChart4, mChart4, strList, yValues, yValuesBaar);


                                    }


                                }
                            } else {
                                if (json.has("exceptionInfo")) {
                                    json = json.getJSONObject("exceptionInfo");
                                }
                                showCustomToast(json.optInt("code") + " "
                                        + json.optString("message"));
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }

                });
    }

    /**
     * 各个单位服务质量
     */
    private void getReceivePlans5() {
        // Requests the per-department reply efficiency used by type 5, with the same parameters as
        // the other requests.
        String startTime = tv_start_time1.getText().toString().trim();
        String endTime = tv_end_time1.getText().toString().trim();
        String url = Config.GET_FWJD_ALL;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId",
                AppConstants.USERINFO.getCollegeId());// 学校collegeId
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());// 身份令牌
        params.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());// 用户id
        params.addQueryStringParameter("queryType", queryType);
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            params.addQueryStringParameter("startDate", startTime);
            params.addQueryStringParameter("endDate", endTime);

        }
        Logs.log(params);
        showProcess();
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String responseInfo1;
                        try {
                            responseInfo1 = responseInfo.result.toString();
                            Logs.log("项目统计 **************************"
                                    + responseInfo1);
                            JSONObject json = new JSONObject(responseInfo1);
                            if (json.has("code") && json.optInt("code") == 200) {

                                if (json.has("body")) {
                                    // Here the body is a JSON array rather than an object; if it
                                    // is an object instead, getJSONArray throws and the catch
                                    // below only stops the progress indicator.
                                    JSONArray bodyArray = json.getJSONArray("body");

                                    List<FeedbackDeptReplyEfficiency> f = JSONBuilder.getBuilder().jsonToObjects(bodyArray.toString(), FeedbackDeptReplyEfficiency.class);
                                    // An absent or empty list shows a toast and hides the table.
                                    if (f == null || f.size() == 0) {
                                        showCustomToast("没有数据");
                                        if (listView != null)
                                            listView.setVisibility(View.GONE);
                                    } else {
                                        if (listView != null)
                                            listView.setVisibility(View.VISIBLE);
                                        dataXiaolv = f;
                                        data.clear();
                                        // 添加列表头
                                        HashMap<String, Object> title = new HashMap<String, Object>();
                                        // Four caption columns to match the type 5 row layout;
                                        // there is no total row on this screen.
                                        title.put("id", "序号");
                                        title.put("name", "部门");
                                        title.put("manager", "回复次数");
                                        title.put("user_count", "响应时间(分)");
                                        data.add(title);
                                        ArrayList<String> strList = new ArrayList<String>();
                                        ArrayList<Entry> yValues = new ArrayList<Entry>();
                                        ArrayList<BarEntry> yValuesBaar = new ArrayList<BarEntry>();
                                        for (int i = 0; i < f.size(); i++) {
                                            FeedbackDeptReplyEfficiency feedbackTypeStatistics1 = f.get(i);
                                            HashMap<String, Object> items = new HashMap<String, Object>();
                                            items.put("id", i + 1 + "");

                                            items.put("name", feedbackTypeStatistics1.getName());
                                            strList.add(feedbackTypeStatistics1.getName());
                                            // The pie entries are raw reply counts, which the
                                            // percent mode turns into each department's share of
                                            // all replies.
                                            yValues.add(new Entry(feedbackTypeStatistics1.getReplyCount(), i));
                                            yValuesBaar.add(new BarEntry(
                                                    feedbackTypeStatistics1.getReplyCount(), i));

                                            items.put("manager", String.valueOf(feedbackTypeStatistics1.getReplyCount()));
                                            // Response minutes go into the second column and, in
                                            // the loop below, into the second chart pair.
                                            items.put("user_count", String.valueOf(feedbackTypeStatistics1.getReplyMinute()));

                                            data.add(items);


                                        }

                                        adapter.notifyDataSetChanged();
                                        //回复次数
                                        showPie(mBarChart, mChart, strList, yValues, yValuesBaar);
                                        //响应时间
                                        yValues.clear();
                                        yValuesBaar.clear();
                                        for (int j = 0; j < f.size(); j++) {
                                            FeedbackDeptReplyEfficiency feedbackTypeStatistics2 = f.get(j);


                                            // Raw response minutes feed both charts, so the pie
                                            // shows each department's share of the summed minutes
                                            // and the bars show the minutes themselves.
                                            yValues.add(new Entry(feedbackTypeStatistics2.getReplyMinute(), j));
                                            yValuesBaar.add(new BarEntry(
                                                    feedbackTypeStatistics2.getReplyMinute(), j));
                                        }

                                        showPie(mBarChart2, mChart2, strList, yValues, yValuesBaar);


                                    }


                                }
                            } else {
                                if (json.has("exceptionInfo")) {
                                    json = json.getJSONObject("exceptionInfo");
                                }
                                showCustomToast(json.optInt("code") + " "
                                        + json.optString("message"));
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }

                });
    }


    /**
     * 各个单位受理效率
     */
    private void getReceivePlans4() {
        // Requests the acceptance efficiency used by type 4; the body is an object holding a
        // per-department list plus totals.
        String startTime = tv_start_time1.getText().toString().trim();
        String endTime = tv_end_time1.getText().toString().trim();
        String url = Config.GET_ACCEPT_EFF;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId",
                AppConstants.USERINFO.getCollegeId());// 学校collegeId
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());// 身份令牌
        params.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());// 用户id
        params.addQueryStringParameter("queryType", queryType);
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            params.addQueryStringParameter("startDate", startTime);
            params.addQueryStringParameter("endDate", endTime);

        }
        Logs.log(params);
        showProcess();
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String responseInfo1;
                        try {
                            responseInfo1 = responseInfo.result.toString();
                            Logs.log("单位满意排行 **************************"
                                    + responseInfo1);
                            JSONObject json = new JSONObject(responseInfo1);
                            if (json.has("code") && json.optInt("code") == 200) {

                                if (json.has("body")) {
                                    JSONObject bodyObject = json.getJSONObject("body");

                                    FwjdSjtjAcceptBean f = JSONBuilder.getBuilder().jsonToObject(bodyObject.toString(), FwjdSjtjAcceptBean.class);
                                    List<FwjdSjtjAcceptBean.AcceptEfficiencysBean> list = null;
                                    // A null parse result is treated the same as an empty list:
                                    // toast and hidden table.
                                    if (f == null) {
                                        list = null;
                                    } else {
                                        list = f.getAcceptEfficiencys();
                                    }
                                    if (list == null || list.size() == 0) {
                                        showCustomToast("没有数据");
                                        if (listView != null)
                                            listView.setVisibility(View.GONE);
                                    } else {
                                        if (listView != null)
                                            listView.setVisibility(View.VISIBLE);
                                        // dataShouli is replaced before the rows are built, so row
                                        // clicks match the rows.
                                        dataShouli = list;
                                        data.clear();
                                        // 添加列表头
                                        HashMap<String, Object> title = new HashMap<String, Object>();
                                        title.put("id", "序号");
                                        title.put("name", "类型");
                                        title.put("manager", "数量");
                                        title.put("user_count", "评论数");
                                        title.put("user_count2", "官方回复");
                                        title.put("user_count3", "官方回复率");
                                        data.add(title);
                                        ArrayList<String> strList = new ArrayList<String>();
                                        ArrayList<Entry> yValues = new ArrayList<Entry>();
                                        ArrayList<BarEntry> yValuesBaar = new ArrayList<BarEntry>();
                                        for (int i = 0; i < list.size(); i++) {
                                            FwjdSjtjAcceptBean.AcceptEfficiencysBean feedbackTypeStatistics1 = list.get(i);
                                            HashMap<String, Object> items = new HashMap<String, Object>();
                                            items.put("id", i + 1 + "");
                                            float percent;
                                            // The share of the feedback total; it is set to 0 when
                                            // the total is zero.
                                            if (f.getFeedbackTotal() != 0) {
                                                percent = feedbackTypeStatistics1.getFeedbackCount() * 100 / f.getFeedbackTotal();

                                            } else {
                                                percent = 0;
                                            }
                                            items.put("name", feedbackTypeStatistics1.getName());
                                            strList.add(feedbackTypeStatistics1.getName());
                                            yValues.add(new Entry(percent, i));
                                            yValuesBaar.add(new BarEntry(
                                                    feedbackTypeStatistics1.getFeedbackCount(), i));

                                            items.put("manager", String.valueOf(feedbackTypeStatistics1.getFeedbackCount()));
                                            items.put("user_count", String.valueOf(feedbackTypeStatistics1.getReplyCount()));
                                            items.put("user_count2", String.valueOf(feedbackTypeStatistics1.getOfficialCount()));
                                            // A zero reply count shows "0.0%" and skips the
                                            // division below.
                                            if (feedbackTypeStatistics1.getReplyCount() == 0) {
                                                items.put("user_count3", "0.0%");
                                            } else {
                                                // Official replies over replies, rounded to two
                                                // decimals of the ratio (0.256 becomes 0.26) and
                                                // then multiplied by 100 for the percent sign.
                                                items.put("user_count3", Math.round(feedbackTypeStatistics1.getOfficialCount() / feedbackTypeStatistics1.getReplyCount() * 100.0f) / 100.0f * 100.0f + "%");
                                            }

                                            data.add(items);


                                        }
                                        HashMap<String, Object> title1 = new HashMap<String, Object>();
                                        title1.put("id", "");
                                        title1.put("name", "合计");
                                        // These cells are given the total values directly rather
                                        // than strings; SimpleAdapter shows them through toString,
                                        // the same as string cells.
                                        title1.put("manager", f.getFeedbackTotal());
                                        title1.put("user_count", f.getReplyTotal());
                                        title1.put("user_count2", f.getOfficialTotal());
                                        // A zero total ratio shows "0.0%"; otherwise the ratio is
                                        // rounded to two decimals and scaled by 100, as for the
                                        // rows.
                                        if (f.getReplyTotalRatio() == 0) {
                                            title1.put("user_count3", "0.0%");
                                        } else {
                                            title1.put("user_count3", Math.round(f.getReplyTotalRatio() * 100.0f) / 100.0f * 100 + "%");
                                        }
                                        data.add(title1);


                                        adapter.notifyDataSetChanged();
                                        //数量统计
                                        showPie(mBarChart, mChart, strList, yValues, yValuesBaar);
                                        //评论数
                                        yValues.clear();
                                        yValuesBaar.clear();
                                        for (int j = 0; j < list.size(); j++) {
                                            FwjdSjtjAcceptBean.AcceptEfficiencysBean feedbackTypeStatistics2 = list.get(j);
                                            float percent4;
                                            // Reply shares, set to 0 when the reply total is zero.
                                            if (f.getReplyTotal() != 0) {
                                                percent4 = feedbackTypeStatistics2.getReplyCount() * 100 / f.getReplyTotal();
                                            } else {
                                                percent4 = 0;
                                            }
                                            yValues.add(new Entry(percent4, j));
                                            yValuesBaar.add(new BarEntry(
                                                    feedbackTypeStatistics2.getReplyCount(), j));
                                        }

                                        showPie(mBarChart2, mChart2, strList, yValues, yValuesBaar);
                                        //官方回复
                                        yValues.clear();
                                        yValuesBaar.clear();
                                        for (int j = 0; j < list.size(); j++) {
                                            FwjdSjtjAcceptBean.AcceptEfficiencysBean feedbackTypeStatistics3 = list.get(j);

                                            float percent5;
                                            // Official-reply shares, set to 0 when the official
                                            // total is zero.
                                            if (f.getOfficialTotal() != 0) {
                                                percent5 = feedbackTypeStatistics3.getOfficialCount() * 100 / f.getOfficialTotal();

                                            } else {
                                                percent5 = 0;
                                            }
                                            yValues.add(new Entry(percent5, j));
                                            yValuesBaar.add(new BarEntry(
                                                    feedbackTypeStatistics3.getOfficialCount(), j));

                                        }
                                        showPie(mBarChart3, mChart3, strList, yValues, yValuesBaar);
                                        //官方回复率
                                        yValues.clear();
                                        yValuesBaar.clear();
                                        for (int j = 0; j < list.size(); j++) {
                                            FwjdSjtjAcceptBean.AcceptEfficiencysBean feedbackTypeStatistics4 = list.get(j);

                                            float percent6;
                                            if (f.getReplyTotalRatio() != 0) {
                                                // Each department's ratio relative to the overall
                                                // ratio for the pie, and the raw ratio for the bars,
                                                // as in types 2 and 3.
                                                percent6 = feedbackTypeStatistics4.getReplyRatio() * 100 / (f.getReplyTotalRatio() * 100) * 100;
                                            } else {
                                                percent6 = 0;
                                            }
                                            yValues.add(new Entry(percent6, j));
                                            yValuesBaar.add(new BarEntry(
                                                    feedbackTypeStatistics4.getReplyRatio(), j));
                                        }
                                        showPie(mBarChart4, mChart4, strList, yValues, yValuesBaar);


                                    }


                                }
                            } else {
                                if (json.has("exceptionInfo")) {
                                    json = json.getJSONObject("exceptionInfo");
                                }
                                showCustomToast(json.optInt("code") + " "
                                        + json.optString("message"));
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }

                });
    }

    /**
     * 各个单位获赞统计
     */
    private void getReceivePlans6() {
        // Requests per-department like counts for type 6; the body is a JSON array with no totals.
        String startTime = tv_start_time1.getText().toString().trim();
        String endTime = tv_end_time1.getText().toString().trim();
        String url = Config.GET_PIE_DATA5;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId",
                AppConstants.USERINFO.getCollegeId());// 学校collegeId
        params.addQueryStringParameter("tokenId",
                AppConstants.TOKENINFO.getTokenId());// 身份令牌
        params.addQueryStringParameter("userId",
                AppConstants.TOKENINFO.getUserId());// 用户id
        params.addQueryStringParameter("queryType", queryType);
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            params.addQueryStringParameter("startDate", startTime);
            params.addQueryStringParameter("endDate", endTime);

        }
        Logs.log(params);
        showProcess();
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        String responseInfo1;
                        try {
                            responseInfo1 = responseInfo.result.toString();
                            Logs.log("单位满意排行 **************************"
                                    + responseInfo1);
                            JSONObject json = new JSONObject(responseInfo1);
                            if (json.has("code") && json.optInt("code") == 200) {

                                if (json.has("body")) {
                                    JSONArray bodyObject = json.getJSONArray("body");

                                    List<FeedbackDeptSatisfaction> list = JSONBuilder.getBuilder().jsonToObjects(bodyObject.toString(), FeedbackDeptSatisfaction.class);

                                    // An absent or empty list shows a toast and hides the table.
                                    if (list == null || list.size() == 0) {
                                        showCustomToast("没有数据");
                                        if (listView != null)
                                            listView.setVisibility(View.GONE);
                                    } else {
                                        if (listView != null)
                                            listView.setVisibility(View.VISIBLE);
                                        dataManyi = list;
                                        data.clear();
                                        // 添加列表头
                                        HashMap<String, Object> title = new HashMap<String, Object>();
                                        title.put("id", "序号");
                                        title.put("name", "部门");
                                        title.put("manager", "获赞次数");
                                        data.add(title);
                                        ArrayList<String> strList = new ArrayList<String>();
                                        ArrayList<Entry> yValues = new ArrayList<Entry>();
                                        ArrayList<BarEntry> yValuesBaar = new ArrayList<BarEntry>();
                                        // The response carries no total, so the likes are summed
                                        // first to give the base for the shares.
                                        int total = 0;
                                        for (int j = 0; j < list.size(); j++) {
                                            FeedbackDeptSatisfaction satisfaction = list.get(j);
                                            total += satisfaction.getLikeCount();
                                        }
                                        for (int i = 0; i < list.size(); i++) {
                                            FeedbackDeptSatisfaction feedbackTypeStatistics1 = list.get(i);
                                            HashMap<String, Object> items = new HashMap<String, Object>();
                                            items.put("id", i + 1 + "");
                                            float percent = 0;
                                            // With a total of zero likes every share stays 0 and
                                            // the division is skipped.
                                            if (total != 0) {
                                                percent = feedbackTypeStatistics1.getLikeCount() * 100 / total;
                                            }
                                            items.put("name", feedbackTypeStatistics1.getName());
                                            strList.add(feedbackTypeStatistics1.getName());
                                            yValues.add(new Entry(percent, i));
                                            yValuesBaar.add(new BarEntry(
                                                    feedbackTypeStatistics1.getLikeCount(), i));

                                            // Only the like count fills the row, matching the
                                            // three-column layout chosen for type 6.
                                            items.put("manager", String.valueOf(feedbackTypeStatistics1.getLikeCount()));

                                            data.add(items);


                                        }


                                        // Only the first chart pair is drawn, which matches
                                        // initViews attaching only the first footer for type 6.
                                        adapter.notifyDataSetChanged();
                                        //获赞次数
                                        showPie(mBarChart, mChart, strList, yValues, yValuesBaar);

                                    }


                                }
                            } else {
                                if (json.has("exceptionInfo")) {
                                    json = json.getJSONObject("exceptionInfo");
                                }
                                showCustomToast(json.optInt("code") + " "
                                        + json.optString("message"));
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            stopProcess();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopProcess();
                        showCustomToast("获取数据失败");
                    }

                });
    }


}
