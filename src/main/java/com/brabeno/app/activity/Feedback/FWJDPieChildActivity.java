/*
 * Shows one drill-down screen of feedback statistics, chosen by a numeric type taken from the
 * launching intent. onResume reads that type and any parent record from the intent once, builds
 * the title, list and chart footers, and then getData sends the matching GET request. Each success
 * callback clears and refills the row list behind a single SimpleAdapter, starting with a
 * column-header row. It then feeds label and value lists to as many as four pie/bar chart pairs,
 * each pair hosted in a list footer. Tapping a data row can start another instance of this
 * activity with a narrower filter passed as an intent extra. A tab strip and a date-filter panel
 * are built but start hidden; their clicks change queryType or the dates and request again.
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
import android.view.ViewGroup;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The request callbacks, the row-click listener and the chart helpers all share this activity's
 * fields. The per-type record lists must keep the same order as the adapter rows, because clicks
 * index into them by list position.
 */
public class FWJDPieChildActivity extends NormalActivity implements View.OnClickListener {

    /**
     * List hosting the table rows plus the chart footers that initViews adds below them;
     * pull-to-refresh and load-more are turned off there.
     */
    private XSwipeMenuListView listView;
    /**
     * Rows bound to the adapter. Each map sends string values, keyed id, name, manager,
     * user_count, user_count2 and user_count3, to the row layout's TextViews. After any successful
     * load, index 0 holds the column-header map.
     */
    private List<HashMap<String, Object>> data;
    private SimpleAdapter adapter;
    /**
     * Bar charts paired with the pie charts below: mBarChart with mChart in the first footer,
     * mBarChart2 with mChart2 in the second, and so on. Each footer's toggle swaps which chart of
     * its pair is visible.
     */
    private HorizontalBarChart mBarChart, mBarChart2, mBarChart3, mBarChart4;
    private PieChart mChart, mChart2, mChart3, mChart4;
    /**
     * Set in onCreate and cleared by the first onResume, so setup and the first request run once
     * per creation and not on each return to the screen.
     */
    private boolean isOnCreate = false;
    /**
     * Index 0 to 3 of the selected tab, set from the tapped tab's tag in onClick.
     */
    private int currentIndex = 0;
    /**
     * Container for the four period tabs; addTab refills it and initViews hides it right after.
     */
    private LinearLayout ll_notice_detail;
    /**
     * Value sent as the queryType request parameter by every request method except
     * getReceivePlans2. onResume replaces the default with the intent extra, and a tab click sets
     * it to the tab's index as a string ("0" to "3").
     */
    private String queryType = "1";
    /**
     * Besides choosing the request, this value picks the adapter's row layout, the footer titles,
     * how many footers are added and what a row tap opens.
     */
    private int type;// selects which statistics request getData() sends
    /**
     * Date-filter panel with start, end and confirm views; right_button's click flips it between
     * GONE and VISIBLE.
     */
    private LinearLayout ll_time1;
    private TextView tv_start_time1, tv_end_time1, tv_ok1;
    /**
     * True while the date panel is shown; flipped after each right_button toggle so the next tap
     * reverses it.
     */
    private boolean isShowTime = false;
    private TextView right_button;
    /**
     * Screen title from the intent; initTitle falls back to a fixed label when it is null or
     * empty.
     */
    private String title = "";
    /**
     * Records from the last successful response of each kind. The row-click listener reads
     * dataLeibie, dataDanwei and dataXiaolv at index position - 2, so each must be replaced
     * together with the rows built from it.
     */
    private List<FeedbackTypeStatistics> dataLeibie = new ArrayList<>();
    private List<FeedbackDeptStatistics> dataDanwei = new ArrayList<>();
    private List<FeedbackServiceStatistics> dataProjects = new ArrayList<>();
    private List<FwjdSjtjAcceptBean.AcceptEfficiencysBean> dataShouli = new ArrayList<>();
    private List<FeedbackDeptReplyEfficiency> dataXiaolv = new ArrayList<>();
    private List<FeedbackDeptSatisfaction> dataManyi = new ArrayList<>();
    /**
     * Parent records passed as serializable extras by the screen that opened this one; any of them
     * may be null. The request methods use the type, dept, service and reply-efficiency records to
     * add type, deptId or serviceId filters.
     */
    private FeedbackTypeStatistics feedbackTypeStatistics;
    private FeedbackDeptStatistics feedbackDeptStatistics;
    private FeedbackServiceStatistics feedbackServiceStatistics;
    private FwjdSjtjAcceptBean.AcceptEfficiencysBean acceptEfficiencysBean;
    private FeedbackDeptReplyEfficiency feedbackDeptReplyEfficiency;
    private FeedbackDeptSatisfaction feedbackDeptSatisfaction;

    /**
     * Gates row clicks. It comes from the intent (default true); a case 1 tap clears it before
     * launching, and cases 2, 3 and 5 start the child with it set to false.
     */
    private boolean isClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.fwjd_pie_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            isOnCreate = false;
            type = getIntent().getIntExtra("type", 0);
            title = getIntent().getStringExtra("title");
            // Each extra is fetched by key and cast. A value stored under one of these keys with
            // another class throws ClassCastException here, while an absent key yields null and
            // leaves that filter off.
            feedbackTypeStatistics = (FeedbackTypeStatistics) getIntent().getExtras().get("FeedbackTypeStatistics");
            feedbackDeptStatistics = (FeedbackDeptStatistics) getIntent().getExtras().get("FeedbackDeptStatistics");
            feedbackServiceStatistics = (FeedbackServiceStatistics) getIntent().getExtras().get("FeedbackServiceStatistics");
            acceptEfficiencysBean = (FwjdSjtjAcceptBean.AcceptEfficiencysBean) getIntent().getExtras().get("AcceptEfficiencysBean");
            feedbackDeptReplyEfficiency = (FeedbackDeptReplyEfficiency) getIntent().getExtras().get("FeedbackDeptReplyEfficiency");
            feedbackDeptSatisfaction = (FeedbackDeptSatisfaction) getIntent().getExtras().get("FeedbackDeptSatisfaction");
            queryType = getIntent().getStringExtra("queryType");
            // Defaults to true when the opener did not set this extra, so row taps stay active.
            isClick = getIntent().getBooleanExtra("isClick", true);
            initTitle();
            initViews();
            getData();
        }
    }

    /**
     * Maps type to a request: 1 uses the dept endpoint (getReceivePlans2), 2 the type endpoint
     * (getReceivePlans), 3 the service endpoint (getReceivePlans3) and 5 the reply-efficiency
     * endpoint (getReceivePlans5). Types 4 and 6 send nothing. Any other value, including the 0
     * used when the intent lacks a type extra, closes the screen at once.
     */
    private void getData() {
        switch (type) {
            case 1:
                getReceivePlans2();
                break;
            case 2:
                getReceivePlans();
                break;
            case 3:
                getReceivePlans3();
                break;
            case 4:
                break;
            case 5:
                getReceivePlans5();
                break;
            case 6:
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Sets up the shared title bar: back button and title visible, white 18-size title text.
     * right_button gets its label and click handler but is set to GONE, so the date panel stays
     * closed unless that visibility is changed.
     */
    private void initTitle() {
        ImageButton titleLeftBtn = (ImageButton) findViewById(R.id.title_leftbtn);
        TextView titleTextView = (TextView) findViewById(R.id.titleTxt);
        titleLeftBtn.setVisibility(View.VISIBLE);
        titleTextView.setVisibility(View.VISIBLE);
        // TextUtils.isEmpty covers both null and "", so a missing title extra also gets the
        // fallback text.
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
        } else {
            titleTextView.setText("类别统计");
        }
        titleTextView.setTextColor(getResources().getColor(R.color.white));
        titleTextView.setTextSize(18);

        // Back clicks go to this activity's onClick, which finishes it for title_leftbtn.
        titleLeftBtn.setOnClickListener(this);
        right_button = (TextView) findViewById(R.id.right_button);
        right_button.setText("时间筛选");
        right_button.setVisibility(View.GONE);
        right_button.setOnClickListener(this);
    }

    /**
     * Builds every view that the request callbacks fill: the hidden tab strip, the list with a
     * type-specific adapter, up to four chart footers, the row-click listener and the hidden date
     * panel. The number of footers per type is one for 6, two for 5 and four for all others, which
     * matches how many charts each request fills.
     */
    private void initViews() {
        ll_notice_detail = findViewById(R.id.tab);
        // addTab(0) marks the first tab as selected, which agrees with currentIndex starting at 0.
        addTab(0);
        ll_notice_detail.setVisibility(View.GONE);
        listView = findViewById(R.id.listview);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
        // The adapter is bound to the field this.data; request callbacks clear and refill that
        // same list and then call notifyDataSetChanged, so the list object must never be replaced.
        this.data = new ArrayList<>();
        // Column sets: type 6 binds three keys and type 5 four, matching the header maps of the
        // like-count and reply-efficiency requests. Every other type binds all six keys used by
        // the type and dept rows.
        if (type == 6) {
            adapter = new SimpleAdapter(this, this.data, R.layout.fwjd_pie_list_item5,
                    new String[]{"id", "name", "manager"},
                    new int[]{R.id.id, R.id.name, R.id.manager});
            listView.setAdapter(adapter);
        } else if (type == 5) {
            adapter = new SimpleAdapter(this, this.data, R.layout.fwjd_pie_list_item4,
                    new String[]{"id", "name", "manager", "user_count"},
                    new int[]{R.id.id, R.id.name, R.id.manager, R.id.user_count});
            listView.setAdapter(adapter);
        } else {
            adapter = new SimpleAdapter(this, this.data, R.layout.fwjd_pie_list_accept_item,
                    new String[]{"id", "name", "manager", "user_count", "user_count2", "user_count3"},
                    new int[]{R.id.id, R.id.name, R.id.manager,
                            R.id.user_count, R.id.user_count2, R.id.user_count3});
            listView.setAdapter(adapter);
        }


        // First footer, added for every type. It charts the main count: likes for 6, replies for 5
        // and feedback counts otherwise.
        View view = getLayoutInflater().inflate(R.layout.fwjd_pie_chart_footer, null);
        final TextView pieChange = (TextView) view.findViewById(R.id.pie_change);
        final TextView pieTitle = (TextView) view.findViewById(R.id.pie_title);
        if (type == 6) {
            pieTitle.setText("获赞次数");
        } else if (type == 5) {
            pieTitle.setText("回复次数");
        } else {
            pieTitle.setText("数量统计");
        }
        mChart = (PieChart) view.findViewById(R.id.spread_pie_chart);
        mBarChart = (HorizontalBarChart) view.findViewById(R.id.spread_bar_chart);
        pieChange.setText("切换饼状图");
        // Tests the bar chart: if it is hidden, the pie is hidden and the bar shown, otherwise the
        // reverse, and the label text changes with each swap.
        pieChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBarChart.getVisibility() == View.GONE) {
                    pieChange.setText("切换柱状图");
                    mChart.setVisibility(View.GONE);
                    mBarChart.setVisibility(View.VISIBLE);
                } else {
                    pieChange.setText("切换饼状图");
                    mBarChart.setVisibility(View.GONE);
                    mChart.setVisibility(View.VISIBLE);
                }
            }
        });
        // Footers follow the adapter rows, so the table rows keep their positions and the click
        // listener's position - 2 index still holds.
        listView.addFooterView(view);


        // Second footer. Its title is the comment count by default, response minutes for type 5
        // and the follow-up count for type 2; it is not added for type 6, whose request fills only
        // one chart.
        View view2 = getLayoutInflater().inflate(R.layout.fwjd_pie_chart_footer, null);
        final TextView pieChange2 = (TextView) view2.findViewById(R.id.pie_change);
        final TextView pieTitle2 = (TextView) view2.findViewById(R.id.pie_title);
        pieTitle2.setText("评论数统计");
        if (type == 5) {
            pieTitle2.setText("响应时间(分)");
        } else if (type == 2) {
            pieTitle2.setText("跟帖数统计");
        }
        mChart2 = (PieChart) view2.findViewById(R.id.spread_pie_chart);
        mBarChart2 = (HorizontalBarChart) view2.findViewById(R.id.spread_bar_chart);
        pieChange2.setText("切换饼状图");
        pieChange2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same swap as the first footer, keyed on whether mBarChart2 is hidden.
                if (mBarChart2.getVisibility() == View.GONE) {
                    pieChange2.setText("切换柱状图");
                    mChart2.setVisibility(View.GONE);
                    mBarChart2.setVisibility(View.VISIBLE);
                } else {
                    pieChange2.setText("切换饼状图");
                    mBarChart2.setVisibility(View.GONE);
                    mChart2.setVisibility(View.VISIBLE);
                }
            }
        });
        if (type != 6) {
            listView.addFooterView(view2);
        }


        // Third footer, showing official reply counts. It is attached only when type is neither 5
        // nor 6, though mChart3 and mBarChart3 are still looked up so the chart calls have
        // targets.
        View view3 = getLayoutInflater().inflate(R.layout.fwjd_pie_chart_footer, null);
        final TextView pieChange3 = (TextView) view3.findViewById(R.id.pie_change);
        final TextView pieTitle3 = (TextView) view3.findViewById(R.id.pie_title);
        pieTitle3.setText("官方回复统计");
        mChart3 = (PieChart) view3.findViewById(R.id.spread_pie_chart);
        mBarChart3 = (HorizontalBarChart) view3.findViewById(R.id.spread_bar_chart);
        pieChange3.setText("切换饼状图");
        pieChange3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This toggle tests the pie's visibility instead of the bar's; it too shows
                // exactly one chart of the pair after each tap.
                if (mChart3.getVisibility() == View.VISIBLE) {
                    pieChange3.setText("切换饼状图");
                    mChart3.setVisibility(View.GONE);
                    mBarChart3.setVisibility(View.VISIBLE);
                } else {
                    pieChange3.setText("切换柱状图");
                    mBarChart3.setVisibility(View.GONE);
                    mChart3.setVisibility(View.VISIBLE);
                }
            }
        });
        if (type != 6 && type != 5) {
            listView.addFooterView(view3);
        }


        // Fourth footer, charting each row's reply ratio against the overall ratio; it is attached
        // under the same condition as the third.
        View view4 = getLayoutInflater().inflate(R.layout.fwjd_pie_chart_footer, null);
        final TextView pieChange4 = (TextView) view4.findViewById(R.id.pie_change);
        final TextView pieTitle4 = (TextView) view4.findViewById(R.id.pie_title);
        pieTitle4.setText("官方回复率统计");
        mChart4 = (PieChart) view4.findViewById(R.id.spread_pie_chart);
        mBarChart4 = (HorizontalBarChart) view4.findViewById(R.id.spread_bar_chart);
        pieChange4.setText("切换饼状图");
        pieChange4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps mChart4 and mBarChart4 the same way as the third footer's toggle.
                if (mChart4.getVisibility() == View.VISIBLE) {
                    pieChange4.setText("切换饼状图");
                    mChart4.setVisibility(View.GONE);
                    mBarChart4.setVisibility(View.VISIBLE);
                } else {
                    pieChange4.setText("切换柱状图");
                    mBarChart4.setVisibility(View.GONE);
                    mChart4.setVisibility(View.VISIBLE);
                }
            }
        });

        if (type != 6 && type != 5) {
            listView.addFooterView(view4);
        }
        // Row taps open a narrower drill-down only while isClick is true. Type 1 opens a dept's
        // type breakdown (type 2), types 2 and 3 open a feedback type's dept breakdown (type 1),
        // and type 5 opens one dept's reply efficiency (type 5). Types 4 and 6 ignore taps.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isClick) {
                    switch (type) {
                        case 1:
                            // Position 0 is the list's header and position 1 the column-header map,
                            // so positions 2 to dataDanwei.size() + 1 open dataDanwei index
                            // position - 2. Any other position does nothing.
                            if (dataDanwei.size() > 0 && position > 1 && (position - 1) <= dataDanwei.size() && dataDanwei.get(position - 2) != null) {
                                FeedbackDeptStatistics deptStatisticsItem = dataDanwei.get(position - 2);
                                if (deptStatisticsItem != null) {
                                    // Clearing isClick before starting the child means this screen
                                    // ignores further row taps, and that false value is also
                                    // passed to the child below.
                                    isClick = false;
                                    Intent intent = new Intent(context, FWJDPieChildActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("FeedbackDeptStatistics", deptStatisticsItem);
                                    // The child title is the dept name plus a fixed suffix; the
                                    // record itself travels in the bundle under the key the
                                    // child's onResume reads.
                                    intent.putExtra("title", deptStatisticsItem.getName() + "单位类别统计");
                                    intent.putExtra("type", 2);
                                    intent.putExtra("queryType", queryType);
                                    intent.putExtra("isClick", isClick);
                                    intent.putExtras(bundle);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(intent);
                                }
                            }
                            break;
                        case 2:
                            // Example with 4 type records: the column header sits at position 1,
                            // the records at 2 to 5 and the total row at 6. Position 6 gives 6 - 1
                            // = 5, which exceeds 4, so the total row opens nothing, while position
                            // 2 opens dataLeibie index 0.
                            if (dataLeibie.size() > 0 && position > 1 && (position - 1) <= dataLeibie.size()) {
                                FeedbackTypeStatistics typeStatisticsItem = dataLeibie.get(position - 2);
                                Intent intent = new Intent(context, FWJDPieChildActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("FeedbackTypeStatistics", typeStatisticsItem);
                                String str = "";
                                if (typeStatisticsItem != null) {
                                    // Type codes 0 to 3 select the child's title; any other code
                                    // leaves it empty.
                                    if (typeStatisticsItem.getType() == 0) {
                                        str = "咨询-类别统计";
                                    } else if (typeStatisticsItem.getType() == 1) {
                                        str = "建议-类别统计";
                                    } else if (typeStatisticsItem.getType() == 2) {
                                        str = "表扬-类别统计";
                                    } else if (typeStatisticsItem.getType() == 3) {
                                        str = "投诉-类别统计";
                                    }
                                }
                                intent.putExtra("title", str);
                                // The child gets type 1, so its getData calls getReceivePlans2,
                                // which turns this record's type code into that request's type
                                // parameter.
                                intent.putExtra("type", 1);
                                intent.putExtra("queryType", queryType);
                                // The child starts with row clicks off, so the chain stops one
                                // level down.
                                intent.putExtra("isClick", false);
                                intent.putExtras(bundle);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent);
                            }
                            break;
                        case 3:
                            // Same positions and child launch as case 2; both type 2 and type 3
                            // screens store their records in dataLeibie.
                            if (dataLeibie.size() > 0 && position > 1 && (position - 1) <= dataLeibie.size()) {
                                FeedbackTypeStatistics typeStatisticsItem = dataLeibie.get(position - 2);
                                Intent intent = new Intent(context, FWJDPieChildActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("FeedbackTypeStatistics", typeStatisticsItem);
                                String str = "";
                                if (typeStatisticsItem != null) {
                                    if (typeStatisticsItem.getType() == 0) {
                                        str = "咨询-类别统计";
                                    } else if (typeStatisticsItem.getType() == 1) {
                                        str = "建议-类别统计";
                                    } else if (typeStatisticsItem.getType() == 2) {
                                        str = "表扬-类别统计";
                                    } else if (typeStatisticsItem.getType() == 3) {
                                        str = "投诉-类别统计";
                                    }
                                }
                                intent.putExtra("title", str);
                                intent.putExtra("type", 1);
                                intent.putExtra("queryType", queryType);
                                intent.putExtra("isClick", false);
                                intent.putExtras(bundle);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent);
                            }
                            break;
                        case 4:
                            break;
                        case 5:
                            // Type 5 rows have no total row, so positions 2 to size + 1 are all
                            // records. The null check on the element avoids building an intent for
                            // a missing entry.
                            if (dataXiaolv.size() > 0 && position > 1 && (position - 1) <= dataXiaolv.size() && dataXiaolv.get(position - 2) != null) {
                                FeedbackDeptReplyEfficiency deptStatisticsItem = dataXiaolv.get(position - 2);
                                if (deptStatisticsItem != null) {
                                    Intent intent = new Intent(context, FWJDPieChildActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("FeedbackDeptReplyEfficiency", deptStatisticsItem);
                                    intent.putExtra("title", deptStatisticsItem.getName() + "回复效率");
                                    // The child keeps type 5; getReceivePlans5 then adds the
                                    // deptId of the record passed here.
                                    intent.putExtra("type", type);
                                    intent.putExtra("queryType", queryType);
                                    intent.putExtra("isClick", false);
                                    intent.putExtras(bundle);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(intent);
                                }
                            }
                            break;
                        case 6:
                            break;
                    }
                }
            }
        });
        // The date panel starts hidden. The end date is today, formatted yyyy-MM-dd, and the start
        // date is blank, so no date parameters are sent until a start date is picked, since every
        // request method needs both to be non-empty.
        ll_time1 = (LinearLayout) findViewById(R.id.ll_time1);
        ll_time1.setVisibility(View.GONE);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String nowTime = simpleDateFormat.format(new Date());
        tv_start_time1 = (TextView) findViewById(R.id.tv_start_time1);
        tv_start_time1.setOnClickListener(this);
        tv_end_time1 = (TextView) findViewById(R.id.tv_end_time1);
        tv_end_time1.setOnClickListener(this);
        tv_start_time1.setText("");
        tv_end_time1.setText(nowTime);
        tv_ok1 = findViewById(R.id.tv_ok1);
        // Confirm in the date panel; onClick routes it to getReceivePlans.
        tv_ok1.setOnClickListener(this);
    }

    /**
     * Copies the three lists before building chart data, so a caller's clear() right after this
     * call cannot empty the data already handed to the charts. Each request method reuses one set
     * of lists for up to four charts by clearing it between calls.
     */
    private void showPie(HorizontalBarChart barChart, PieChart pieChart, ArrayList<String> xValues, ArrayList<Entry> yValues, ArrayList<BarEntry> yValuesBar) {
        ArrayList<String> xx = new ArrayList<>();
        ArrayList<Entry> yy = new ArrayList<>();
        ArrayList<BarEntry> yv = new ArrayList<>();
        xx.addAll(xValues);
        yy.addAll(yValues);
        yv.addAll(yValuesBar);
        // The same labels and entries feed both charts of the pair; the pie is built from yy and
        // the bar from yv.
        showChart(pieChart, getPieData(xx, yy, yv));
        showBarChart(barChart, getBarData(xx, yy, yv));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_end_time1:
                pickDate(v.getId());
                break;
            case R.id.tv_tab_1:
                // The tag is the Integer set by addTab; the cast relies on tv_tab_1 views only
                // ever being tagged there.
                int i = (Integer) v.getTag();
                currentIndex = i;
                // addTab rebuilds all four tabs, so the new highlight replaces the old one rather
                // than adding to it.
                addTab(i);
                switch (currentIndex) {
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
            case R.id.title_leftbtn:
            case R.id.title_lefttext:
                finish();
                break;
            case R.id.right_button:
                // Shows or hides the date panel and then flips isShowTime, which keeps the flag
                // matching the panel's visibility.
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
            case R.id.tv_ok1:
                getReceivePlans();
                break;
        }
    }

    /**
     * Opens a calendar dialog for the tapped date view. The callback writes the chosen date into
     * that view in the same yyyy-MM-dd shape as the end date set in initViews. The request methods
     * later read both views as plain text.
     */
    private void pickDate(final int viewId) {
        final TextView tv = (TextView) findViewById(viewId);
        // The dialog field is assigned before show(), so the selection callback can dismiss this
        // same dialog.
        dialog = new MyCalendarDialog(FWJDPieChildActivity.this, "选择日期", new OnChooseListener() {
            @Override
            public void onDaySelecte(int dayOfMonth, int monthOfYear, int year, String date) {
                Log.i("xpf", " dialog=" + dialog);
                if (dialog != null) {
                    dialog.dismiss();
                }
                String mt, dt;
                // Values below 10 get a leading zero, so 7 becomes "07" and 12 stays "12";
                // monthOfYear is written as received, without any offset.
                if (monthOfYear < 10) {
                    mt = "0" + monthOfYear;
                } else {
                    mt = "" + monthOfYear;
                }
                if (dayOfMonth < 10) {
                    dt = "0" + dayOfMonth;
                } else {
                    dt = "" + dayOfMonth;
                }
                tv.setText(year + "-" + mt + "-" + dt);
            }
        });
        dialog.show();
    }

    /**
     * Rebuilds the period tab strip from scratch. removeAllViews first stops repeated calls from
     * stacking tabs, and each tab is tagged with its index for onClick. The selected index gets
     * white text and a colored underline, while the others get grey text and a transparent
     * underline.
     */
    private void addTab(int arg) {
        final int count = 4;
        ll_notice_detail.removeAllViews();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Each of the four tabs gets a quarter of the screen width; on a 1080-pixel-wide display
        // that is 1080 / 4 = 270 pixels per tab.
        int mScreenWidth = wm.getDefaultDisplay().getWidth();
        for (int i = 0; i < count; i++) {
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null, true);
            layout.setBackgroundColor(Color.parseColor("#589be2"));
            TextView tv = (TextView) layout.findViewById(R.id.tv_tab_1);
            tv.setOnClickListener(this);
            tv.setTag(i);
            TextView imageView = (TextView) layout.findViewById(R.id.tv_tab_bottom_text);
            switch (i) {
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
            if (i == arg) {
                tv.setTextColor(Color.WHITE);
                imageView.setBackgroundColor(Color.parseColor("#fbda6b"));
            } else {
                tv.setTextColor(Color.parseColor("#eeeeee"));
                imageView.setBackgroundColor(Color.TRANSPARENT);
            }
            // The width is integer division, so any remainder pixels are left unused; 1081 / 4
            // still gives 270.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mScreenWidth / count, ViewGroup.LayoutParams.WRAP_CONTENT);
            ll_notice_detail.addView(layout, params);
        }
    }

    /**
     * Styles a pie chart and attaches its data. With percent values on, each slice shows its
     * value's share of the slice total, so raw counts and precomputed shares display alike. The
     * legend sits to the right and both axes animate over 1000 ms.
     */
    private void showChart(PieChart pieChart, PieData pieData) {
        pieChart.setHoleColorTransparent(true);

        pieChart.setHoleRadius(60f);  //设置园中心的孔的半径
        pieChart.setTransparentCircleRadius(64f); //设置为半透明圆的半径多大

        // An empty description string hides the chart's default description label.
        pieChart.setDescription("");

        pieChart.setDrawCenterText(true);  //绘制中心文字
        pieChart.setDrawHoleEnabled(true);
        pieChart.setRotationAngle(90); // initial rotation angle 指定起始角度
        pieChart.setRotationEnabled(true); //是否可旋转
        pieChart.setUsePercentValues(true);  // display percentage values

        // The hole is drawn with center text enabled but the text empty, so the middle stays
        // blank.
        pieChart.setCenterText("");
        pieChart.setData(pieData);


        Legend l = pieChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(5f);
        pieChart.animateXY(1000, 1000); //设置饼图展示动画 1000ms，


    }

    private PieData getPieData(ArrayList<String> xValues, ArrayList<Entry> yValues, ArrayList<BarEntry> yValuesBaar) {
        // One data set holds every slice, labelled "" so the legend shows only the per-slice x
        // labels.
        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        pieDataSet.setSliceSpace(0f);   //区域间的空隙
        // Sixteen colors follow; the chart library reuses colors by index modulo the list size, so
        // a seventeenth slice takes the first color again.
        ArrayList<Integer> colors = new ArrayList<>();

        //饼图颜色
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
        // The shift is 5 density-independent pixels converted to pixels: at densityDpi 320 it is
        // 320 / 160 × 5 = 10 pixels.
        pieDataSet.setSelectionShift(getResources().getDisplayMetrics().densityDpi / 160f * 5);  //选中态多出的长度，设置选中扇形突出饼图的长短
        // xValues supplies one label per slice, matched to entries by their x-index i.
        PieData pieData = new PieData(xValues, pieDataSet);
        return pieData;
    }

    /**
     * Loads per-type statistics, optionally filtered to one dept, into the six-column table and
     * all four charts. Parameters are the user and token ids from AppConstants, queryType, a
     * deptId when the parent dept record has a non-empty one, and the date range only when both
     * dates are set.
     */
    private void getReceivePlans() {
        String startTime, endTime;
        startTime = tv_start_time1.getText().toString().trim();
        endTime = tv_end_time1.getText().toString().trim();
        String url = Config.GET_LEIBIE_AND_ID;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("queryType", queryType);
        // Present when this screen was opened from a type 1 dept row; without it the request
        // covers every dept.
        if (feedbackDeptStatistics != null && !TextUtils.isEmpty(feedbackDeptStatistics.getDeptId())) {
            params.addQueryStringParameter("deptId", feedbackDeptStatistics.getDeptId());
        }
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            params.addQueryStringParameter("startDate", startTime);
            params.addQueryStringParameter("endDate", endTime);
        }
        Logs.log(params);
        // A progress indicator is shown here; stopProcess runs on each exit of the callbacks
        // below, the success, error-code, JSONException and failure paths alike.
        showProcess();
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json = responseInfo.result.toString();
                    Logs.log("根据学校id获取服务监督类别统计数据 **************************" + json);
                    JSONObject object = new JSONObject(json);
                    // Only code 200 counts as success. A 200 response without a body does nothing
                    // except stop the progress indicator.
                    if (object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONObject body = object.getJSONObject("body");
                            FeedbackTypeStatisticsVo typeStatisticsVo = JSONBuilder.getBuilder().jsonToObject(body.toString(), FeedbackTypeStatisticsVo.class);
                            // If the list is missing or empty, a toast is shown and the previous
                            // rows, charts and dataLeibie stay as they were.
                            if (typeStatisticsVo != null && typeStatisticsVo.getTypeStatistics() != null && typeStatisticsVo.getTypeStatistics().size() != 0) {
                                // dataLeibie is replaced before the rows are rebuilt from the same
                                // list, so the click listener's position - 2 index lines up with
                                // the new rows.
                                dataLeibie = typeStatisticsVo.getTypeStatistics();
                                data.clear();
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("id", "序号");
                                map.put("name", "类型");
                                map.put("manager", "数量");
                                map.put("user_count", "评论数");
                                map.put("user_count2", "官方回复");
                                map.put("user_count3", "官方回复率");
                                data.add(map);
                                ArrayList<String> xValues = new ArrayList<>();//pie xValues列表
                                ArrayList<Entry> yValues = new ArrayList<>();//pie yValues列表
                                ArrayList<BarEntry> yValuesBaar = new ArrayList<>();
                                float total = 0;
                                float p = 0f;
                                // Builds one table row and one pie and bar entry per record, all
                                // using the same index i. The pie value is the record's share of
                                // the feedback total: 3 of 12 gives 3 × 100 / 12 = 25. The bar
                                // value is the raw count, 3.
                                for (int i = 0; i < typeStatisticsVo.getTypeStatistics().size(); i++) {
                                    FeedbackTypeStatistics statistics = typeStatisticsVo.getTypeStatistics().get(i);
                                    HashMap<String, Object> item = new HashMap<>();
                                    item.put("id", (i + 1) + "");
                                    // With a zero total the share stays at the value total already
                                    // holds, which is 0 here because nothing else assigns it in
                                    // this loop.
                                    if (typeStatisticsVo.getFeedbackTotal() != 0) {
                                        total = (statistics.getFeedbackCount() * 100) / typeStatisticsVo.getFeedbackTotal();
                                    }
                                    yValues.add(new Entry(total, i));
                                    yValuesBaar.add(new BarEntry(statistics.getFeedbackCount(), i));
                                    Logs.log(total);
                                    // Type codes 0 to 3 choose the row name and the chart label
                                    // from fixed text.
                                    if (statistics.getType() == 0) {
                                        item.put("name", "咨询");
                                        xValues.add("咨询");
                                    } else if (statistics.getType() == 1) {
                                        item.put("name", "建议");
                                        xValues.add("建议");
                                    } else if (statistics.getType() == 2) {
                                        item.put("name", "表扬");
                                        xValues.add("表扬");
                                    } else if (statistics.getType() == 3) {
                                        xValues.add("投诉");
                                        item.put("name", "投诉");
                                    }
                                    item.put("manager", String.valueOf(statistics.getFeedbackCount()));
                                    item.put("user_count", String.valueOf(statistics.getReplyCount()));
                                    item.put("user_count2", String.valueOf(statistics.getOfficialCount()));
                                    // The rate column is the ratio times 100 with a percent sign,
                                    // so a ratio of 0.25 shows as 25 followed by %.
                                    item.put("user_count3", String.valueOf(statistics.getReplyRatio() * 100) + "%");
                                    data.add(item);
                                }
                                // The total row goes last; the click listener's upper bound skips
                                // it, since its position is size + 2.
                                HashMap<String, Object> item = new HashMap<>();
                                item.put("id", "");
                                item.put("name", "合计");
                                item.put("manager", "" + String.valueOf(typeStatisticsVo.getFeedbackTotal()));
                                item.put("user_count", "" + String.valueOf(typeStatisticsVo.getReplyTotal()));
                                item.put("user_count2", "" + String.valueOf(typeStatisticsVo.getOfficialTotal()));
                                item.put("user_count3", String.valueOf(typeStatisticsVo.getReplyTotalRatio() * 100) + "%");
                                data.add(item);
                                // The adapter is notified before the charts are drawn, so the
                                // table updates even while the chart animations run.
                                adapter.notifyDataSetChanged();
                                // First chart pair: each type's share of all feedback.
                                showPie(mBarChart, mChart, xValues, yValues, yValuesBaar);
                                yValues.clear();
                                yValuesBaar.clear();
                                // Second chart pair: each type's share of all replies. total is
                                // reset to 0 each pass, so a zero reply total gives 0 for every
                                // slice; for example, 2 of 8 replies gives 25.
                                for (int i = 0; i < typeStatisticsVo.getTypeStatistics().size(); i++) {
                                    FeedbackTypeStatistics statistics = typeStatisticsVo.getTypeStatistics().get(i);
                                    total = 0f;
                                    if (typeStatisticsVo.getReplyTotal() != 0) {
                                        total = statistics.getReplyCount() * 100 / typeStatisticsVo.getReplyTotal();
                                    }
                                    yValues.add(new Entry(total, i));
                                    yValuesBaar.add(new BarEntry(statistics.getReplyCount(), i));
                                }
                                showPie(mBarChart2, mChart2, xValues, yValues, yValuesBaar);
                                yValues.clear();
                                yValuesBaar.clear();
                                // Third chart pair: each type's share of all official replies,
                                // computed the same way against the official total.
                                for (int i = 0; i < typeStatisticsVo.getTypeStatistics().size(); i++) {
                                    FeedbackTypeStatistics statistics = typeStatisticsVo.getTypeStatistics().get(i);
                                    total = 0;
                                    if (typeStatisticsVo.getOfficialTotal() != 0) {
                                        total = statistics.getOfficialCount() * 100 / typeStatisticsVo.getOfficialTotal();
                                    }
                                    yValues.add(new Entry(total, i));
                                    yValuesBaar.add(new BarEntry(statistics.getOfficialCount(), i));
                                }
                                showPie(mBarChart3, mChart3, xValues, yValues, yValuesBaar);
                                yValues.clear();
                                yValuesBaar.clear();
                                // Fourth chart pair: the pie value is the row ratio over the
                                // overall ratio, times 100. Ratios 0.25 and 0.5 give 0.25 × 100 /
                                // 50 × 100 = 50. The bar shows the raw ratio, 0.25.
                                for (int i = 0; i < typeStatisticsVo.getTypeStatistics().size(); i++) {
                                    FeedbackTypeStatistics statistics = typeStatisticsVo.getTypeStatistics().get(i);
                                    p = 0;
                                    if (typeStatisticsVo.getReplyTotalRatio() != 0) {
                                        p = statistics.getReplyRatio() * 100 / (typeStatisticsVo.getReplyTotalRatio() * 100) * 100;
                                    }
                                    yValues.add(new Entry(p, i));
                                    yValuesBaar.add(new BarEntry(statistics.getReplyRatio(), i));
                                    Logs.log(" p=" + p);
                                }
                                showPie(mBarChart4, mChart4, xValues, yValues, yValuesBaar);
                            } else {
                                showCustomToast("没有更多数据了");
                            }
                        }
                    } else {
                        // On a non-200 code the toast shows the code and message from
                        // exceptionInfo when present, otherwise from the top-level object.
                        if (object.has("exceptionInfo")) {
                            object = object.getJSONObject("exceptionInfo");
                        }
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            // Network failures stop the progress indicator and show a generic toast; rows and
            // charts keep their previous content.
            @Override
            public void onFailure(HttpException e, String s) {
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }


    /**
     * Instance lists with the same names as the locals declared in each request method; those
     * locals shadow them, so each request builds its chart input in fresh local lists.
     */
    ArrayList<String> xValues = new ArrayList<>();//pie xValues列表
    ArrayList<Entry> yValues = new ArrayList<>();//pie yValues列表
    ArrayList<BarEntry> yValuesBaar = new ArrayList<>();//bar yValues列表

    /**
     * Styles a horizontal bar chart and attaches its data. Touch, drag and scale are on while
     * pinch zoom is off, so the axes scale separately. Bar shadows are drawn, the legend uses
     * small black circles, and the Y axis animates over 2500 ms.
     */
    private void showBarChart(HorizontalBarChart mBarChart, BarData barData) {
        // 正常的柱状图
        mBarChart.setDrawBorders(false);  //是否添加边框
        mBarChart.setDescription(""); // 数据描述
        // 如果没有数据的时候，会显示这个，类似listview的emtpyview
        mBarChart.setNoDataTextDescription("You need to provide data for the chart.");
        mBarChart.setDrawGridBackground(false); // 是否显示表格颜色

        mBarChart.setGridBackgroundColor(0x70FFFFFF);

        mBarChart.setTouchEnabled(true); // 设置是否可以触摸
        mBarChart.setDragEnabled(true);// 是否可以拖拽
        mBarChart.setScaleEnabled(true);// 是否可以缩放
        mBarChart.setPinchZoom(false);//
        mBarChart.setDrawBarShadow(true);



        // Data is set before the legend is styled, so the legend entries reflect this data set.
        mBarChart.setData(barData); // 设置数据

        Legend mLegend = mBarChart.getLegend(); // 设置比例图标示

        mLegend.setForm(Legend.LegendForm.CIRCLE);// 样式
        mLegend.setFormSize(6f);// 大小
        mLegend.setTextColor(Color.BLACK);// 颜色
        mBarChart.animateY(2500); // 设置动画
    }

    /**
     * Wraps the bar entries in a single data set using the same sixteen-color cycle as the pie, so
     * a given index gets the same color in both charts. xValues labels the bars by index.
     */
    private BarData getBarData(ArrayList<String> xValues, ArrayList<Entry> yValues, ArrayList<BarEntry> yValuesBaar) {

        BarDataSet barDataSet = new BarDataSet(yValuesBaar, "");
        ArrayList<Integer> colors = new ArrayList<>();

        //柱状图颜色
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
        // Four fixed stack labels are set on the data set; each bar entry here holds a single
        // value.
        barDataSet.setStackLabels(new String[]{"咨询", "建议", "表扬","投诉"});

        ArrayList<BarDataSet> sets = new ArrayList<>();
        sets.add(barDataSet);

        // The labels and the one-element list of data sets together form the chart data.
        BarData barData = new BarData(xValues, sets);

        return barData;

    }

    /**
     * Loads per-dept statistics for one feedback type into the six-column table and four charts;
     * it backs type 1 screens and fills dataDanwei. Unlike the other request methods, it sends no
     * queryType parameter.
     */
    private void getReceivePlans2() {
        String startTime, endTime;
        startTime = tv_start_time1.getText().toString().trim();
        endTime = tv_end_time1.getText().toString().trim();
        String url = Config.GET_DANWEI_AND_TYPE;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        // The parent record's type code is sent in a remapped form: 0 as "0", 1 as "2", 2 as "3"
        // and 3 as "1". Any other code, or no parent record, sends no type filter.
        if (feedbackTypeStatistics != null) {
            if (feedbackTypeStatistics.getType() == 0) {
                params.addQueryStringParameter("type", "0");
            } else if (feedbackTypeStatistics.getType() == 1) {
                params.addQueryStringParameter("type", "2");
            } else if (feedbackTypeStatistics.getType() == 2) {
                params.addQueryStringParameter("type", "3");
            } else if (feedbackTypeStatistics.getType() == 3) {
                params.addQueryStringParameter("type", "1");
            }
        }
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            params.addQueryStringParameter("startDate", startTime);
            params.addQueryStringParameter("endDate", endTime);
        }
        Logs.log(params);
        showProcess();
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json = responseInfo.result.toString();
                    Logs.log("根据学校id获取服务监督类别统计数据 **************************" + json);
                    JSONObject object = new JSONObject(json);
                    if (object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONObject body = object.getJSONObject("body");
                            FeedbackDeptStatisticsVo typeStatisticsVo = JSONBuilder.getBuilder().jsonToObject(body.toString(), FeedbackDeptStatisticsVo.class);
                            // An empty or missing dept list shows a toast and leaves the earlier
                            // rows, charts and dataDanwei in place.
                            if (typeStatisticsVo != null && typeStatisticsVo.getDeptStatistics() != null && typeStatisticsVo.getDeptStatistics().size() != 0) {
                                // dataDanwei is replaced together with the rows, since case 1 of
                                // the click listener reads it at position - 2.
                                dataDanwei = typeStatisticsVo.getDeptStatistics();
                                data.clear();
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("id", "序号");
                                map.put("name", "部门");
                                map.put("manager", "数量");
                                map.put("user_count", "跟贴数");
                                map.put("user_count2", "官方回复");
                                map.put("user_count3", "官方回复率");
                                data.add(map);
                                ArrayList<String> xValues = new ArrayList<>();//pie xValues列表
                                ArrayList<Entry> yValues = new ArrayList<>();//pie yValues列表
                                ArrayList<BarEntry> yValuesBaar = new ArrayList<>();
                                float total = 0;
                                // Dept names come from the server and serve as both the row name
                                // and the chart label. The pie value is the dept's share of all
                                // feedback, so 4 of 20 gives 20.
                                for (int i = 0; i < typeStatisticsVo.getDeptStatistics().size(); i++) {
                                    FeedbackDeptStatistics statistics = typeStatisticsVo.getDeptStatistics().get(i);
                                    HashMap<String, Object> item = new HashMap<>();
                                    item.put("id", (i + 1) + "");
                                    // total is not reset inside this loop, but it starts at 0 and
                                    // only changes when the feedback total is non-zero, so a zero
                                    // total gives 0 for every entry.
                                    if (typeStatisticsVo.getFeedbackTotal() != 0) {
                                        total = statistics.getFeedbackCount() * 100 / typeStatisticsVo.getFeedbackTotal();
                                    }
                                    item.put("name", statistics.getName());
                                    xValues.add(statistics.getName());
                                    yValues.add(new Entry(total, i));
                                    yValuesBaar.add(new BarEntry(statistics.getFeedbackCount(), i));
                                    item.put("manager", String.valueOf(statistics.getFeedbackCount()));
                                    item.put("user_count", String.valueOf(statistics.getReplyCount()));
                                    item.put("user_count2", String.valueOf(statistics.getOfficialCount()));
                                    item.put("user_count3", String.valueOf(statistics.getReplyRatio() * 100) + "%");
                                    data.add(item);
                                }
                                HashMap<String, Object> item = new HashMap<>();
                                item.put("id", "");
                                item.put("name", "合计");
                                item.put("manager", "" + String.valueOf(typeStatisticsVo.getFeedbackTotal()));
                                item.put("user_count", "" + String.valueOf(typeStatisticsVo.getReplyTotal()));
                                item.put("user_count2", "" + String.valueOf(typeStatisticsVo.getOfficialTotal()));
                                item.put("user_count3", String.valueOf(typeStatisticsVo.getReplyTotalRatio() * 100) + "%");
                                data.add(item);
                                adapter.notifyDataSetChanged();
                                // First chart pair shows the feedback shares; the three passes
                                // below reuse xValues unchanged and clear only the value lists.
                                showPie(mBarChart, mChart, xValues, yValues, yValuesBaar);
                                yValues.clear();
                                yValuesBaar.clear();
                                // Second pair: each dept's share of replies, 0 when the reply
                                // total is zero.
                                for (int i = 0; i < typeStatisticsVo.getDeptStatistics().size(); i++) {
                                    FeedbackDeptStatistics statistics = typeStatisticsVo.getDeptStatistics().get(i);
                                    total = 0f;
                                    if (typeStatisticsVo.getReplyTotal() != 0) {
                                        total = statistics.getReplyCount() * 100 / typeStatisticsVo.getReplyTotal();
                                    }
                                    yValues.add(new Entry(total, i));
                                    yValuesBaar.add(new BarEntry(statistics.getReplyCount(), i));
                                }
                                showPie(mBarChart2, mChart2, xValues, yValues, yValuesBaar);
                                yValues.clear();
                                yValuesBaar.clear();
                                // Third pair: each dept's share of official replies.
                                for (int i = 0; i < typeStatisticsVo.getDeptStatistics().size(); i++) {
                                    FeedbackDeptStatistics statistics = typeStatisticsVo.getDeptStatistics().get(i);
                                    total = 0;
                                    if (typeStatisticsVo.getOfficialTotal() != 0) {
                                        total = statistics.getOfficialCount() * 100 / typeStatisticsVo.getOfficialTotal();
                                    }
                                    yValues.add(new Entry(total, i));
                                    yValuesBaar.add(new BarEntry(statistics.getOfficialCount(), i));
                                }
                                showPie(mBarChart3, mChart3, xValues, yValues, yValuesBaar);
                                yValues.clear();
                                yValuesBaar.clear();
                                // Fourth pair: the row ratio over the overall ratio, times 100.
                                // Ratios 0.1 and 0.4 give 25, while the bar keeps the raw 0.1.
                                for (int i = 0; i < typeStatisticsVo.getDeptStatistics().size(); i++) {
                                    FeedbackDeptStatistics statistics = typeStatisticsVo.getDeptStatistics().get(i);
                                    total = 0;
                                    if (typeStatisticsVo.getReplyTotalRatio() != 0) {
                                        total = statistics.getReplyRatio() * 100 / (typeStatisticsVo.getReplyTotalRatio() * 100) * 100;
                                    }
                                    yValues.add(new Entry(total, i));
                                    yValuesBaar.add(new BarEntry(statistics.getReplyRatio(), i));
                                }
                                showPie(mBarChart4, mChart4, xValues, yValues, yValuesBaar);
                            } else {
                                showCustomToast("没有数据");
                            }
                        }
                    } else {
                        if (object.has("exceptionInfo")) {
                            object = object.getJSONObject("exceptionInfo");
                        }
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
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
     * Loads per-type statistics, optionally limited to one service, with the same table layout and
     * four charts as getReceivePlans. It backs type 3 screens and also fills dataLeibie, which the
     * click listener reads for both type 2 and type 3.
     */
    private void getReceivePlans3() {
        String startTime, endTime;
        startTime = tv_start_time1.getText().toString().trim();
        endTime = tv_end_time1.getText().toString().trim();
        String url = Config.GET_LEIBIE_AND_SERVICEID;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("queryType", queryType);
        // The serviceId filter is added only when the parent service record exists and its id is
        // non-empty.
        if (feedbackServiceStatistics != null && !TextUtils.isEmpty(feedbackServiceStatistics.getServiceId())) {
            params.addQueryStringParameter("serviceId", feedbackServiceStatistics.getServiceId());
        }
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            params.addQueryStringParameter("startDate", startTime);
            params.addQueryStringParameter("endDate", endTime);
        }
        Logs.log(params);
        showProcess();
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json = responseInfo.result.toString();
                    Logs.log("根据学校id获取服务监督类别统计数据 **************************" + json);
                    JSONObject object = new JSONObject(json);
                    if (object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONObject body = object.getJSONObject("body");
                            FeedbackTypeStatisticsVo typeStatisticsVo = JSONBuilder.getBuilder().jsonToObject(body.toString(), FeedbackTypeStatisticsVo.class);
                            // A missing or empty type list shows a toast and leaves the old rows
                            // and charts.
                            if (typeStatisticsVo != null && typeStatisticsVo.getTypeStatistics() != null && typeStatisticsVo.getTypeStatistics().size() != 0) {
                                dataLeibie = typeStatisticsVo.getTypeStatistics();
                                data.clear();
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("id", "序号");
                                map.put("name", "类型");
                                map.put("manager", "数量");
                                map.put("user_count", "评论数");
                                map.put("user_count2", "官方回复");
                                map.put("user_count3", "官方回复率");
                                data.add(map);
                                ArrayList<String> xValues = new ArrayList<>();//pie xValues列表
                                ArrayList<Entry> yValues = new ArrayList<>();//pie yValues列表
                                ArrayList<BarEntry> yValuesBaar = new ArrayList<>();
                                float total = 0;
                                float p = 0f;
                                // Same row and entry construction as getReceivePlans: 6 of 24
                                // feedback items gives a pie value of 25 and a bar value of 6.
                                for (int i = 0; i < typeStatisticsVo.getTypeStatistics().size(); i++) {
                                    FeedbackTypeStatistics statistics = typeStatisticsVo.getTypeStatistics().get(i);
                                    HashMap<String, Object> item = new HashMap<>();
                                    item.put("id", (i + 1) + "");
                                    if (typeStatisticsVo.getFeedbackTotal() != 0) {
                                        total = (statistics.getFeedbackCount() * 100) / typeStatisticsVo.getFeedbackTotal();
                                    }
                                    yValues.add(new Entry(total, i));
                                    yValuesBaar.add(new BarEntry(statistics.getFeedbackCount(), i));
                                    Logs.log(total);
                                    if (statistics.getType() == 0) {
                                        item.put("name", "咨询");
                                        xValues.add("咨询");
                                    } else if (statistics.getType() == 1) {
                                        item.put("name", "建议");
                                        xValues.add("建议");
                                    } else if (statistics.getType() == 2) {
                                        item.put("name", "表扬");
                                        xValues.add("表扬");
                                    } else if (statistics.getType() == 3) {
                                        xValues.add("投诉");
                                        item.put("name", "投诉");
                                    }
                                    item.put("manager", String.valueOf(statistics.getFeedbackCount()));
                                    item.put("user_count", String.valueOf(statistics.getReplyCount()));
                                    item.put("user_count2", String.valueOf(statistics.getOfficialCount()));
                                    item.put("user_count3", String.valueOf(statistics.getReplyRatio() * 100) + "%");
                                    data.add(item);
                                }
                                // Total row with the response's overall counts and rate, appended
                                // after the records.
                                HashMap<String, Object> item = new HashMap<>();
                                item.put("id", "");
                                item.put("name", "合计");
                                item.put("manager", "" + String.valueOf(typeStatisticsVo.getFeedbackTotal()));
                                item.put("user_count", "" + String.valueOf(typeStatisticsVo.getReplyTotal()));
                                item.put("user_count2", "" + String.valueOf(typeStatisticsVo.getOfficialTotal()));
                                item.put("user_count3", String.valueOf(typeStatisticsVo.getReplyTotalRatio() * 100) + "%");
                                data.add(item);
                                adapter.notifyDataSetChanged();
                                showPie(mBarChart, mChart, xValues, yValues, yValuesBaar);
                                yValues.clear();
                                yValuesBaar.clear();
                                // Second pair: reply shares against the reply total.
                                for (int i = 0; i < typeStatisticsVo.getTypeStatistics().size(); i++) {
                                    FeedbackTypeStatistics statistics = typeStatisticsVo.getTypeStatistics().get(i);
                                    total = 0f;
                                    if (typeStatisticsVo.getReplyTotal() != 0) {
                                        total = statistics.getReplyCount() * 100 / typeStatisticsVo.getReplyTotal();
                                    }
                                    yValues.add(new Entry(total, i));
                                    yValuesBaar.add(new BarEntry(statistics.getReplyCount(), i));
                                }
                                showPie(mBarChart2, mChart2, xValues, yValues, yValuesBaar);
                                yValues.clear();
                                yValuesBaar.clear();
                                // Third pair: official-reply shares against the official total.
                                for (int i = 0; i < typeStatisticsVo.getTypeStatistics().size(); i++) {
                                    FeedbackTypeStatistics statistics = typeStatisticsVo.getTypeStatistics().get(i);
                                    total = 0;
                                    if (typeStatisticsVo.getOfficialTotal() != 0) {
                                        total = statistics.getOfficialCount() * 100 / typeStatisticsVo.getOfficialTotal();
                                    }
                                    yValues.add(new Entry(total, i));
                                    yValuesBaar.add(new BarEntry(statistics.getOfficialCount(), i));
                                }
                                showPie(mBarChart3, mChart3, xValues, yValues, yValuesBaar);
                                yValues.clear();
                                yValuesBaar.clear();
                                // Fourth pair: each ratio relative to the overall ratio, e.g. 0.3
                                // against 0.6 gives 50.
                                for (int i = 0; i < typeStatisticsVo.getTypeStatistics().size(); i++) {
                                    FeedbackTypeStatistics statistics = typeStatisticsVo.getTypeStatistics().get(i);
                                    p = 0;
                                    if (typeStatisticsVo.getReplyTotalRatio() != 0) {
                                        p = statistics.getReplyRatio() * 100 / (typeStatisticsVo.getReplyTotalRatio() * 100) * 100;
                                    }
                                    yValues.add(new Entry(p, i));
                                    yValuesBaar.add(new BarEntry(statistics.getReplyRatio(), i));
                                    Logs.log(" p=" + p);
                                }
                                showPie(mBarChart4, mChart4, xValues, yValues, yValuesBaar);
                            } else {
                                showCustomToast("没有数据了");
                            }
                        }
                    } else {
                        if (object.has("exceptionInfo")) {
                            object = object.getJSONObject("exceptionInfo");
                        }
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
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
     * Loads per-dept acceptance efficiency into the six-column table and four charts, keeping the
     * list in dataShouli. The parameters are the user and token ids, queryType and the optional
     * date range, with no parent-record filter.
     */
    private void getReceivePlans4() {
        String startTime, endTime;
        startTime = tv_start_time1.getText().toString().trim();
        endTime = tv_end_time1.getText().toString().trim();
        String url = Config.GET_ACCEPT_EFF;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("queryType", queryType);
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            params.addQueryStringParameter("startDate", startTime);
            params.addQueryStringParameter("endDate", endTime);
        }
        Logs.log(params);
        showProcess();
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json = responseInfo.result.toString();
                    Logs.log("单位满意排行 **************************" + json);
                    JSONObject object = new JSONObject(json);
                    if (object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONObject body = object.getJSONObject("body");
                            FwjdSjtjAcceptBean typeStatisticsVo = JSONBuilder.getBuilder().jsonToObject(body.toString(), FwjdSjtjAcceptBean.class);
                            // The response object and its list are both checked, so a null body
                            // object falls through to the no-data toast.
                            List<FwjdSjtjAcceptBean.AcceptEfficiencysBean> acceptEfficiencysBeans = typeStatisticsVo == null ? null : typeStatisticsVo.getAcceptEfficiencys();
                            if (acceptEfficiencysBeans != null && acceptEfficiencysBeans.size() != 0) {
                                dataShouli = acceptEfficiencysBeans;
                                data.clear();
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("id", "序号");
                                map.put("name", "类型");
                                map.put("manager", "数量");
                                map.put("user_count", "评论数");
                                map.put("user_count2", "官方回复");
                                map.put("user_count3", "官方回复率");
                                data.add(map);
                                ArrayList<String> xValues = new ArrayList<>();//pie xValues列表
                                ArrayList<Entry> yValues = new ArrayList<>();//pie yValues列表
                                ArrayList<BarEntry> yValuesBaar = new ArrayList<>();
                                float total = 0;
                                float p = 0f;
                                for (int i = 0; i < acceptEfficiencysBeans.size(); i++) {
                                    FwjdSjtjAcceptBean.AcceptEfficiencysBean deptStatistics = acceptEfficiencysBeans.get(i);
                                    HashMap<String, Object> item = new HashMap<>();
                                    item.put("id", (i + 1) + "");
                                    // total is reset per row, so a zero feedback total gives 0 for
                                    // that row rather than the previous row's value.
                                    total = 0;
                                    if (typeStatisticsVo.getFeedbackTotal() != 0) {
                                        total = deptStatistics.getFeedbackCount() * 100 / typeStatisticsVo.getFeedbackTotal();
                                    }
                                    item.put("name", deptStatistics.getName());
                                    xValues.add(deptStatistics.getName());
                                    yValues.add(new Entry(total, i));
                                    yValuesBaar.add(new BarEntry(deptStatistics.getFeedbackCount(), i));
                                    item.put("manager", String.valueOf(deptStatistics.getFeedbackCount()));
                                    item.put("user_count", String.valueOf(deptStatistics.getReplyCount()));
                                    item.put("user_count2", String.valueOf(deptStatistics.getOfficialCount()));
                                    // A zero reply count writes a fixed "0.0%", so no division by
                                    // zero happens.
                                    if (deptStatistics.getReplyCount() == 0) {
                                        item.put("user_count3", "0.0%");
                                    } else {
                                        // The rate is official over reply count, times 100,
                                        // rounded to a whole number, then divided and multiplied
                                        // by 100 as floats. A quotient of 0.5 becomes round(50) =
                                        // 50, then 50 / 100 × 100 = 50.0, shown with a percent
                                        // sign.
                                        item.put("user_count3", String.valueOf(Math.round(deptStatistics.getOfficialCount() / deptStatistics.getReplyCount() * 100) / (float) 100 * (float) 100 + "%"));
                                    }
                                    data.add(item);
                                }
                                HashMap<String, Object> item = new HashMap<>();
                                item.put("id", "");
                                item.put("name", "合计");
                                // The total row stores the totals unconverted; the adapter turns
                                // them into text when binding, as with the string values of the
                                // other rows.
                                item.put("manager", typeStatisticsVo.getFeedbackTotal());
                                item.put("user_count", typeStatisticsVo.getReplyTotal());
                                item.put("user_count2", typeStatisticsVo.getOfficialTotal());
                                // A zero overall ratio writes "0.0%"; otherwise the ratio is
                                // scaled the same way as the row rates, so 0.25 becomes 25.0 with
                                // a percent sign.
                                if (typeStatisticsVo.getReplyTotalRatio() == 0) {
                                    item.put("user_count3", "0.0%");
                                } else {
                                    item.put("user_count3", String.valueOf(((Math.round(typeStatisticsVo.getReplyTotalRatio() * 100) / (float) 100) * (float) 100) + "%"));
                                }
                                data.add(item);
                                adapter.notifyDataSetChanged();
                                // The four chart passes follow the same pattern as the other
                                // six-column requests: feedback, reply and official shares, then
                                // ratio against the overall ratio.
                                showPie(mBarChart, mChart, xValues, yValues, yValuesBaar);
                                yValues.clear();
                                yValuesBaar.clear();
                                for (int i = 0; i < acceptEfficiencysBeans.size(); i++) {
                                    FwjdSjtjAcceptBean.AcceptEfficiencysBean deptStatistics = acceptEfficiencysBeans.get(i);
                                    total = 0f;
                                    if (typeStatisticsVo.getReplyTotal() != 0) {
                                        total = deptStatistics.getReplyCount() * 100 / typeStatisticsVo.getReplyTotal();
                                    }
                                    yValues.add(new Entry(total, i));
                                    yValuesBaar.add(new BarEntry(deptStatistics.getReplyCount(), i));
                                }
                                showPie(mBarChart2, mChart2, xValues, yValues, yValuesBaar);
                                yValues.clear();
                                yValuesBaar.clear();
                                for (int i = 0; i < acceptEfficiencysBeans.size(); i++) {
                                    FwjdSjtjAcceptBean.AcceptEfficiencysBean deptStatistics = acceptEfficiencysBeans.get(i);
                                    total = 0;
                                    if (typeStatisticsVo.getOfficialTotal() != 0) {
                                        total = deptStatistics.getOfficialCount() * 100 / typeStatisticsVo.getOfficialTotal();
                                    }
                                    yValues.add(new Entry(total, i));
                                    yValuesBaar.add(new BarEntry(deptStatistics.getOfficialCount(), i));
                                }
                                showPie(mBarChart3, mChart3, xValues, yValues, yValuesBaar);
                                yValues.clear();
                                yValuesBaar.clear();
                                for (int i = 0; i < acceptEfficiencysBeans.size(); i++) {
                                    FwjdSjtjAcceptBean.AcceptEfficiencysBean deptStatistics = acceptEfficiencysBeans.get(i);
                                    p = 0;
                                    if (typeStatisticsVo.getReplyTotalRatio() != 0) {
                                        p = deptStatistics.getReplyRatio() * 100 / (typeStatisticsVo.getReplyTotalRatio() * 100) * 100;
                                    }
                                    yValues.add(new Entry(p, i));
                                    yValuesBaar.add(new BarEntry(deptStatistics.getReplyRatio(), i));
                                }
                                showPie(mBarChart4, mChart4, xValues, yValues, yValuesBaar);
                            } else {
                                showCustomToast("没有数据");
                            }
                        }
                    } else {
                        if (object.has("exceptionInfo")) {
                            object = object.getJSONObject("exceptionInfo");
                        }
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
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
     * Loads reply efficiency per dept into the four-column table and two charts, keeping the list
     * in dataXiaolv. It backs type 5 screens, and the deptId filter is present when this screen
     * was opened from a type 5 row. The response body is a JSON array, not an object, and no total
     * row is added.
     */
    private void getReceivePlans5() {
        String startTime, endTime;
        startTime = tv_start_time1.getText().toString().trim();
        endTime = tv_end_time1.getText().toString().trim();
        String url = Config.GET_HFXL_DANWEIID;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("queryType", queryType);
        // Present only on a child screen; the top-level type 5 screen requests every dept.
        if (feedbackDeptReplyEfficiency != null && !TextUtils.isEmpty(feedbackDeptReplyEfficiency.getDeptId())) {
            params.addQueryStringParameter("deptId", feedbackDeptReplyEfficiency.getDeptId());
        }
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            params.addQueryStringParameter("startDate", startTime);
            params.addQueryStringParameter("endDate", endTime);
        }
        Logs.log(params);
        showProcess();
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json = responseInfo.result.toString();
                    Logs.log("项目统计 **************************" + json);
                    JSONObject object = new JSONObject(json);
                    if (object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONArray body = object.getJSONArray("body");
                            List<FeedbackDeptReplyEfficiency> statistics = JSONBuilder.getBuilder().jsonToObjects(body.toString(), FeedbackDeptReplyEfficiency.class);
                            // A null or empty array result shows a toast and leaves the old rows,
                            // charts and dataXiaolv.
                            if (statistics != null && statistics.size() != 0) {
                                dataXiaolv = statistics;
                                data.clear();
                                // The header uses four columns, matching the four-key adapter that
                                // initViews picks for type 5.
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("id", "序号");
                                map.put("name", "部门");
                                map.put("manager", "回复次数");
                                map.put("user_count", "响应时间(分)");
                                data.add(map);
                                ArrayList<String> xValues = new ArrayList<>();//pie xValues列表
                                ArrayList<Entry> yValues = new ArrayList<>();//pie yValues列表
                                ArrayList<BarEntry> yValuesBaar = new ArrayList<>();
                                for (int i = 0; i < statistics.size(); i++) {
                                    FeedbackDeptReplyEfficiency deptStatistics = statistics.get(i);
                                    HashMap<String, Object> item = new HashMap<>();
                                    item.put("id", (i + 1) + "");
                                    item.put("name", deptStatistics.getName());
                                    xValues.add(deptStatistics.getName());
                                    // The pie gets raw reply counts; with percent values on it
                                    // still shows shares, so counts 2 and 6 appear as 25% and 75%.
                                    yValues.add(new Entry(deptStatistics.getReplyCount(), i));
                                    yValuesBaar.add(new BarEntry(deptStatistics.getReplyCount(), i));
                                    item.put("manager", String.valueOf(deptStatistics.getReplyCount()));
                                    item.put("user_count", String.valueOf(deptStatistics.getReplyMinute()));
                                    data.add(item);
                                }
                                // Only two charts are filled, matching the two footers initViews
                                // attaches for type 5.
                                adapter.notifyDataSetChanged();
                                showPie(mBarChart, mChart, xValues, yValues, yValuesBaar);
                                yValues.clear();
                                yValuesBaar.clear();
                                // Second pair: each dept's response time in minutes, pie and bar
                                // from the same value.
                                for (int i = 0; i < statistics.size(); i++) {
                                    FeedbackDeptReplyEfficiency deptStatistics = statistics.get(i);
                                    yValues.add(new Entry(deptStatistics.getReplyMinute(), i));
                                    yValuesBaar.add(new BarEntry(deptStatistics.getReplyMinute(), i));
                                }
                                showPie(mBarChart2, mChart2, xValues, yValues, yValuesBaar);
                            } else {
                                showCustomToast("没有数据");
                            }
                        }
                    } else {
                        if (object.has("exceptionInfo")) {
                            object = object.getJSONObject("exceptionInfo");
                        }
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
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
     * Loads like counts per dept into the three-column table and the first chart only, keeping the
     * list in dataManyi. The body is a JSON array, and the like total is summed here instead of
     * read from the response.
     */
    private void getReceivePlans6() {
        String startTime, endTime;
        startTime = tv_start_time1.getText().toString().trim();
        endTime = tv_end_time1.getText().toString().trim();
        String url = Config.GET_PIE_DATA5;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.USERINFO.getCollegeId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("queryType", queryType);
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            params.addQueryStringParameter("startDate", startTime);
            params.addQueryStringParameter("endDate", endTime);
        }
        Logs.log(params);
        showProcess();
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json = responseInfo.result.toString();
                    Logs.log("单位满意排行 **************************" + json);
                    JSONObject object = new JSONObject(json);
                    if (object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            JSONArray body = object.getJSONArray("body");
                            List<FeedbackDeptSatisfaction> statistics = JSONBuilder.getBuilder().jsonToObjects(body.toString(), FeedbackDeptSatisfaction.class);
                            if (statistics != null && statistics.size() != 0) {
                                dataManyi = statistics;
                                data.clear();
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("id", "序号");
                                map.put("name", "部门");
                                map.put("manager", "获赞次数");
                                data.add(map);
                                ArrayList<String> xValues = new ArrayList<>();//pie xValues列表
                                ArrayList<Entry> yValues = new ArrayList<>();//pie yValues列表
                                ArrayList<BarEntry> yValuesBaar = new ArrayList<>();
                                // Local int running sum of like counts, used as the divisor for
                                // each dept's share.
                                int total = 0;
                                float p = 0;
                                // The first pass sums likes so the second pass can compute shares
                                // against the full total.
                                for (int i = 0; i < statistics.size(); i++) {
                                    FeedbackDeptSatisfaction deptStatistics = statistics.get(i);
                                    total += deptStatistics.getLikeCount();
                                }
                                for (int i = 0; i < statistics.size(); i++) {
                                    FeedbackDeptSatisfaction deptStatistics = statistics.get(i);
                                    HashMap<String, Object> item = new HashMap<>();
                                    item.put("id", (i + 1) + "");
                                    p = 0;
                                    if (total != 0) {
                                        // Each dept's share of all likes: 5 of 20 gives 5 × 100 /
                                        // 20 = 25. A zero total leaves p at 0 because p is reset
                                        // for each row.
                                        p = deptStatistics.getLikeCount() * 100 / total;
                                    }
                                    item.put("name", deptStatistics.getName());
                                    xValues.add(deptStatistics.getName());
                                    yValues.add(new Entry(p, i));
                                    yValuesBaar.add(new BarEntry(deptStatistics.getLikeCount(), i));
                                    item.put("manager", String.valueOf(deptStatistics.getLikeCount()));
                                    data.add(item);
                                }
                                adapter.notifyDataSetChanged();
                                // Only the first chart pair is filled, which matches the single
                                // footer initViews attaches for type 6.
                                showPie(mBarChart, mChart, xValues, yValues, yValuesBaar);
                            } else {
                                showCustomToast("没有数据");
                            }
                        }
                    } else {
                        if (object.has("exceptionInfo")) {
                            object = object.getJSONObject("exceptionInfo");
                        }
                        showCustomToast(object.optInt("code") + " " + object.optString("message"));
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
}
