/*
 * Shows, for one repair material, a table of the repair records that used it. onResume runs setup
 * once after onCreate: it reads partsId and queryType from the launching intent, builds the title
 * bar, a hidden tab strip, a header row and a list backed by a SimpleAdapter, then calls
 * getReceivePlans. That method sends a GET request with college, token, user, material, optional
 * type and optional date range, and on a 200 response turns each list entry into a row map in data
 * and refreshes the adapter. The date views and the confirm view rerun the same request. The chart
 * builders and the comparator with sortListData are separate helpers over the same views and
 * fields.
 */
package com.brabeno.app.activity.Administrator.schoolRepair;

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
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.AnalysisVo;
import com.brabeno.app.model.PartsDetailListBean;
import com.brabeno.app.model.TeamWorker;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolRepairPartsDetailActivity extends NormalActivity implements View.OnClickListener{
    private LinearLayout ll_notice_detail;

    private XSwipeMenuListView listView;

    private SimpleAdapter adapter;

    /**
     * Row maps shown by the adapter. Each map uses the seven keys listed in initViews, and the
     * list is cleared and refilled in place so the adapter keeps the same list object.
     */
    private List<HashMap<String, Object>> data;

    private ImageButton right_button;

    /**
     * Set in onCreate and cleared on the first onResume, so reading the intent, building the views
     * and the first request happen once per creation and not on every return to the screen.
     */
    private boolean isOnCreate = false;

    private boolean isShowTime = false;

    private int type = 1;

    private String title = "";

    /**
     * tv_start_time1 and tv_end_time1 hold the text sent as startDate and endDate; tv_ok1 starts a
     * new request with whatever they show.
     */
    private TextView tv_ok1, tv_start_time1, tv_end_time1;

    private LinearLayout ll_time1;

    /**
     * Header row cells filled by setLayoutTitle; the same ids name the cells of each list row in
     * the adapter's item layout.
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

    @Bind(R.id.fwjd_pie_title)
    LinearLayout fwjd_pie_title;

    /**
     * Labels for header columns three to seven, in table order; getBarData also passes this array
     * as stack labels.
     */
    private String[] names1 = {"报修地址", "项目" ,"承修单位", "维修工", "维修时间"};

    /**
     * Entries from the last successful response, kept beside data; sortListData orders this list
     * and rebuilds data from it.
     */
    private List<PartsDetailListBean.ListBean> data1 = null;

    /**
     * Column the comparator orders by. Any negative value, as here, makes compareObject return 0
     * for every pair.
     */
    private int SortNormal = -1;

    /**
     * Order direction for the comparator; sortListData flips it after each sort, so repeated sorts
     * alternate.
     */
    private boolean isUp;

    private boolean isFirst = true;

    private TeamWorker analysisItem = null;

    private String partsId;// 维修材料id

    /**
     * Sent as the type query parameter only when the intent supplied a non-empty value; partsId is
     * always sent.
     */
    private String queryType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.parts_pie_layout);
        // Binding must follow setContentView, because the annotated fields are looked up in the
        // layout just set.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            isOnCreate = false;
            partsId = getIntent().getStringExtra("partsId");
            queryType = getIntent().getStringExtra("queryType");
            // initViews must run before getData: the request reads the two date views and fills
            // the adapter that initViews creates.
            initTitle();
            initViews();
            getData();
        }
    }

    private void getData() {
        getReceivePlans();
    }

    private void initTitle() {
        ImageButton titleLeftBack = (ImageButton) findViewById(R.id.title_leftbutton);
        TextView titleTxt = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        titleLeftBack.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("维修材料使用详情");
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(18);
        // Only the back button gets this activity as listener here; onClick finishes the activity
        // for it.
        titleLeftBack.setOnClickListener(this);
    }

    private void initViews() {
        fwjd_pie_title.setVisibility(View.VISIBLE);
        ll_notice_detail = (LinearLayout) findViewById(R.id.tab);
        addTab(0);
        setLayoutTitle();
        listView = (XSwipeMenuListView) findViewById(R.id.listview);
        // Pull to refresh and load more are both off, so the list shows a single page, matching
        // pageNum 1 in the request.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        data = new ArrayList<HashMap<String, Object>>();
        // The key array and the id array pair up by position: "id" fills R.id.id, "user_count4"
        // fills R.id.user_count4, and so on. Row maps built in getReceivePlans and sortListData
        // must use exactly these keys.
        adapter = new SimpleAdapter(SchoolRepairPartsDetailActivity.this, data, R.layout.sr_pie_list_item_parts, new String[]{"id", "name", "manager",
                "user_count", "user_count2", "user_count3", "user_count4"}, new int[]{R.id.id, R.id.name, R.id.manager, R.id.user_count,
                R.id.user_count2, R.id.user_count3, R.id.user_count4});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // The date row starts hidden. The start date is empty and the end date is today in
        // yyyy-MM-dd, so the first request sends endDate but no startDate.
        ll_time1 = (LinearLayout) findViewById(R.id.ll_time1);
        ll_time1.setVisibility(View.GONE);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = dateFormat.format(new Date());
        tv_start_time1 = (TextView) findViewById(R.id.tv_start_time1);
        tv_start_time1.setOnClickListener(this);
        tv_end_time1 = (TextView) findViewById(R.id.tv_end_time1);
        tv_end_time1.setOnClickListener(this);
        tv_start_time1.setText("");
        tv_end_time1.setText(currentDate);

        tv_ok1 = (TextView) findViewById(R.id.tv_ok1);
        tv_ok1.setOnClickListener(this);
    }


    /**
     * 增加顶部标题布局
     *
     */
    private void setLayoutTitle() {
        // The header reads 序号 and 维修编号 and then names1 in order, so the header lines up with the
        // seven row keys set in the adapter.
        id.setText("序号");
        name.setText("维修编号");
        manager.setText(names1[0]);
        userCount.setText(names1[1]);
        userCount2.setText(names1[2]);
        userCount3.setText(names1[3]);
        userCount4.setText(names1[4]);

        manager.setOnClickListener(this);
        userCount.setOnClickListener(this);
        userCount2.setOnClickListener(this);
        userCount3.setOnClickListener(this);
        userCount4.setOnClickListener(this);
    }

    /**
     * 添加图表
     */
    private void addChart(String title) {
        // Builds a footer holding both chart types, hides the pie chart, shows the bar chart and
        // appends the footer below the list rows. The title parameter shadows the field of the
        // same name, and no chart data is set here.
        View conent = this.getLayoutInflater().inflate(R.layout.fwjd_pie_chart_footer, null);
        TextView change = (TextView) conent.findViewById(R.id.pie_change);
        TextView pie_title = (TextView) conent.findViewById(R.id.pie_title);
        pie_title.setText(title);
        PieChart pieChart = (PieChart) conent.findViewById(R.id.spread_pie_chart);// 饼图
        HorizontalBarChart barChart = (HorizontalBarChart) conent.findViewById(R.id.spread_bar_chart);//　条形图
        change.setText("");

        pieChart.setVisibility(View.GONE);
        barChart.setVisibility(View.VISIBLE);
        listView.addFooterView(conent);
    }

    @Override
    public void onClick(View v) {
        // Both date views share pickDate, which writes into whichever view was tapped; tv_ok1
        // reruns the request with the dates then shown.
        switch (v.getId()) {
            case R.id.tv_end_time1:
                pickDate(v.getId());
                break;
            case R.id.tv_start_time1:
                pickDate(v.getId());
                break;
            case R.id.tv_ok1:
                getReceivePlans();
                break;
            case R.id.title_leftbutton:// 返回
                SchoolRepairPartsDetailActivity.this.finish();
                break;
            case R.id.title_lefttext:// 返回
                SchoolRepairPartsDetailActivity.this.finish();
                break;
            default:
                break;
        }

    }

    /**
     * Orders AnalysisVo pairs by the column in SortNormal; any other object type compares equal.
     * The raw Comparator is why the rawtypes warning is suppressed.
     */
    @SuppressWarnings("rawtypes")
    class SortListData implements Comparator{
        @Override
        public int compare(Object lhs, Object rhs) {
            if (lhs instanceof AnalysisVo) {
                AnalysisVo test1 = (AnalysisVo) lhs;
                AnalysisVo test2 = (AnalysisVo) rhs;
                return compareObject(test1, test2);
            } else {
                return 0;
            }
        }

        /**
         * With isUp true, the first item gets 1 when its value is smaller, so larger values sort
         * first; with isUp false the test is swapped and smaller values come first. Example, isUp
         * true with repair counts 3 and 5: 3 < 5 gives 1, so the item with 5 goes ahead. Equal
         * values leave result at 0.
         */
        private int compareObject(AnalysisVo test1, AnalysisVo test2) {
            int result = 0;
            if (SortNormal >= 0) {
                switch (SortNormal) {
                    case 0:
                        if (isUp) {
                            if (test1.getRepairCount() != test2.getRepairCount()) {
                                result = test1.getRepairCount() < test2.getRepairCount() ? 1 : -1;
                            }
                        } else {
                            if (test1.getRepairCount() != test2.getRepairCount()) {
                                result = test2.getRepairCount() < test1.getRepairCount() ? 1 : -1;
                            }
                        }
                        break;
                    // From column 1 on, the field depends on type: for 5 or 2 column 1 uses the
                    // repair count, otherwise total sales. type starts at 1, which takes the else
                    // branches.
                    case 1:
                        if (isUp) {
                            if (type == 5 || type == 2) {
                                if (test1.getRepairCount() != test2.getRepairCount()) {
                                    result = test1.getRepairCount() < test2.getRepairCount() ? 1 : -1;
                                }
                            } else {
                                if (test1.getTotalSales() != test2.getTotalSales()) {
                                    result = test1.getTotalSales() < test2.getTotalSales() ? 1 : -1;
                                }
                            }
                        } else {
                            if (type == 5 || type == 2) {
                                if (test1.getRepairCount() != test2.getRepairCount()) {
                                    result = test2.getRepairCount() < test1.getRepairCount() ? 1 : -1;
                                }
                            } else {
                                if (test1.getTotalSales() != test2.getTotalSales()) {
                                    result = test2.getTotalSales() < test1.getTotalSales() ? 1 : -1;
                                }
                            }
                        }
                        break;
                    // Column 2 uses rework count for type 5, total sales for type 2 and paid count
                    // otherwise.
                    case 2:
                        if (isUp) {
                            if (type == 5) {
                                if (test1.getReworkCount() != test2.getReworkCount()) {
                                    result = test1.getReworkCount() < test2.getReworkCount() ? 1 : -1;
                                }
                            } else if (type == 2) {
                                if (test1.getTotalSales() != test2.getTotalSales()) {
                                    result = test1.getTotalSales() < test2.getTotalSales() ? 1 : -1;
                                }
                            } else {
                                if (test1.getPaidCount() != test2.getPaidCount()) {
                                    result = test1.getPaidCount() < test2.getPaidCount() ? 1 : -1;
                                }
                            }
                        } else {
                            if (type == 5) {
                                if (test1.getReworkCount() != test2.getReworkCount()) {
                                    result = test2.getReworkCount() < test1.getReworkCount() ? 1 : -1;
                                }
                            } else if (type == 2) {
                                if (test1.getTotalSales() != test2.getTotalSales()) {
                                    result = test2.getTotalSales() < test1.getTotalSales() ? 1 : -1;
                                }
                            } else {
                                if (test1.getPaidCount() != test2.getPaidCount()) {
                                    result = test2.getPaidCount() < test1.getPaidCount() ? 1 : -1;
                                }
                            }
                        }
                        break;
                    // Column 3 uses rework percentage for type 5, paid count for type 2 and paid
                    // sales otherwise.
                    case 3:
                        if (isUp) {
                            if (type == 5) {
                                if (test1.getReworkPercentage() != test2.getReworkPercentage()) {
                                    result = test1.getReworkPercentage() < test2.getReworkPercentage() ? 1 : -1;
                                }
                            } else if (type == 2) {
                                if (test1.getPaidCount() != test2.getPaidCount()) {
                                    result = test1.getPaidCount() < test2.getPaidCount() ? 1 : -1;
                                }
                            } else {
                                if (test1.getPaidSales() != test2.getPaidSales()) {
                                    result = test1.getPaidSales() < test2.getPaidSales() ? 1 : -1;
                                }
                            }
                        } else {
                            if (type == 5) {
                                if (test1.getReworkPercentage() != test2.getReworkPercentage()) {
                                    result = test2.getReworkPercentage() < test1.getReworkPercentage() ? 1 : -1;
                                }
                            } else if (type == 2) {
                                if (test1.getPaidCount() != test2.getPaidCount()) {
                                    result = test2.getPaidCount() < test1.getPaidCount() ? 1 : -1;
                                }
                            } else {
                                if (test1.getPaidSales() != test2.getPaidSales()) {
                                    result = test2.getPaidSales() < test1.getPaidSales() ? 1 : -1;
                                }
                            }
                        }
                        break;
                    // Columns 4 and 5 single out only type 2: paid sales, then unpaid count for
                    // it; unpaid count, then total sales for the rest.
                    case 4:
                        if (isUp) {
                            if (type == 2) {
                                if (test1.getPaidSales() != test2.getPaidSales()) {
                                    result = test1.getPaidSales() < test2.getPaidSales() ? 1 : -1;
                                }
                            } else {
                                if (test1.getUnpaidCount() != test2.getUnpaidCount()) {
                                    result = test1.getUnpaidCount() < test2.getUnpaidCount() ? 1 : -1;
                                }
                            }
                        } else {
                            if (type == 2) {
                                if (test1.getPaidSales() != test2.getPaidSales()) {
                                    result = test2.getPaidSales() < test1.getPaidSales() ? 1 : -1;
                                }
                            } else {
                                if (test1.getUnpaidCount() != test2.getUnpaidCount()) {
                                    result = test2.getUnpaidCount() < test1.getUnpaidCount() ? 1 : -1;
                                }
                            }
                        }
                        break;
                    case 5:
                        if (isUp) {
                            if (type == 2) {
                                if (test1.getUnpaidCount() != test2.getUnpaidCount()) {
                                    result = test1.getUnpaidCount() < test2.getUnpaidCount() ? 1 : -1;
                                }
                            } else {
                                if (test1.getTotalSales() != test2.getTotalSales()) {
                                    result = test1.getTotalSales() < test2.getTotalSales() ? 1 : -1;
                                }
                            }
                        } else {
                            if (type == 2) {
                                if (test1.getUnpaidCount() != test2.getUnpaidCount()) {
                                    result = test2.getUnpaidCount() < test1.getUnpaidCount() ? 1 : -1;
                                }
                            } else {
                                if (test1.getTotalSales() != test2.getTotalSales()) {
                                    result = test2.getTotalSales() < test1.getTotalSales() ? 1 : -1;
                                }
                            }

                        }
                        break;
                }
            }
            return result;
        }
    }

    private void sortListData() {
        // A missing or empty source list clears the rows and returns without sorting or flipping
        // isUp.
        if (data1 == null || data1.size() == 0) {
            data.clear();
            adapter.notifyDataSetChanged();
            return;
        }

        showProcess();
        Collections.sort(data1, new SortListData());

        // Flipping after the sort means the next call orders the other way.
        if (isUp) {
            isUp = false;
        } else {
            isUp = true;
        }

        // 通知适配器数据改变
        data.clear();
        if (data1 != null && data1.size() != 0) {
            data.clear();
            for (int i = 0; i < data1.size(); i++) {
                PartsDetailListBean.ListBean money = data1.get(i);
                if(money!=null){
                    HashMap<String, Object> item = new HashMap<String, Object>();
                    // Same row mapping as getReceivePlans; the keys must match the adapter's key
                    // array.
                    item.put("id", (i+1) + "");
                    item.put("name", money.getRepairNo());
                    item.put("manager", money.getAddress());
                    item.put("user_count", money.getProjectName());
                    item.put("user_count2", money.getTeamName());
                    item.put("user_count3", money.getWorkerName());
                    item.put("user_count4", money.getTime());
                    data.add(item);
                }

            }
            adapter.notifyDataSetChanged();
        } else {
            data.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 选择日期
     *
     * @param viewId
     */
    private void pickDate(int viewId) {
        // The dialog writes into the view whose id was passed, so one method serves both date
        // fields; the view is captured as final for the listener.
        final TextView tv = (TextView) findViewById(viewId);
        dialog = new MyCalendarDialog(SchoolRepairPartsDetailActivity.this, "选择日期", new OnChooseListener() {
            @Override
            public void onDaySelecte(int day, int month, int year, String weekDayOfMonth) {
                Log.i("xpf", " dialog=" + dialog);
                if (dialog != null) {
                    dialog.dismiss();
                }
                String monthStr = "";
                String dayStr = "";
                // Month and day below 10 gain a leading zero, for example month 3 and day 7 become
                // 03 and 07, so the text keeps the yyyy-MM-dd form that getReceivePlans sends as
                // startDate or endDate.
                if (month < 10) {
                    monthStr = "0" + month;
                } else {
                    monthStr = "" + month;
                }
                if (day < 10) {
                    dayStr = "0" + day;
                } else {
                    dayStr = "" + day;
                }
                tv.setText(year + "-" + monthStr + "-" + dayStr);
            }
        });
        dialog.show();
    }

    /**
     * Wraps the bar entries in one data set with names1 as stack labels and the sixteen colours
     * below, added in order; xAxisValues become the category labels. The local named data shadows
     * the row list field, which this method leaves untouched.
     */
    private BarData getBarData(ArrayList<String> xAxisValues, ArrayList<Entry> yAxisValues1, ArrayList<BarEntry> yAxisValues) {
        BarDataSet set1 = new BarDataSet(yAxisValues, "");
        ArrayList<Integer> colors = new ArrayList<Integer>();
        int primaryColor = Color.parseColor("#fde1b0");
        int secondaryColor = Color.parseColor("#fdc8e2");
        int thirdColor = Color.parseColor("#fbc3c3");
        int fourColor = Color.parseColor("#6cf3a2");
        int fiveColor = Color.parseColor("#1de1b0");
        int sixColor = Color.parseColor("#f2c8e2");
        int sevenColor = Color.parseColor("#fb33c3");
        int eightColor = Color.parseColor("#6cf4a2");
        int nineColor = Color.parseColor("#4de1b0");
        int nineColor1 = Color.parseColor("#f4c8e2");
        int nineColor2 = Color.parseColor("#fb43c3");
        int nineColor3 = Color.parseColor("#6cf4a2");
        int nineColor4 = Color.parseColor("#f3e1b0");
        int nineColor5 = Color.parseColor("#fd38e2");
        int nineColor6 = Color.parseColor("#fbc333");
        int nineColor7= Color.parseColor("#62f3a2");
        colors.add(primaryColor);
        colors.add(secondaryColor);
        colors.add(thirdColor);
        colors.add(fourColor);
        colors.add(fiveColor);
        colors.add(sixColor);
        colors.add(sevenColor);
        colors.add(eightColor);
        colors.add(nineColor);
        colors.add(nineColor1);
        colors.add(nineColor2);
        colors.add(nineColor3);
        colors.add(nineColor4);
        colors.add(nineColor5);
        colors.add(nineColor6);
        colors.add(nineColor7);
        set1.setColors(colors);
        set1.setStackLabels(names1);
        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);
        BarData data = new BarData(xAxisValues, dataSets);
        return data;
    }

    /**
     * 添加tab按钮
     *
     * @param flag 第几个模块
     */
    private void addTab(int flag) {
        // Builds two tabs, each half the screen width, labelled 本年 and 本月, with each label tagged
        // with its index. The tab whose index equals flag gets white text and a coloured
        // underline; the other gets lighter text and a transparent underline.
        ll_notice_detail.removeAllViews();
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        for (int i = 0; i < 2; i++) {
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(SchoolRepairPartsDetailActivity.this).inflate(R.layout.paper_tab_layout, null, true);

            layout.setBackgroundColor(Color.parseColor("#589be2"));
            TextView name = (TextView) layout.findViewById(R.id.tv_tab_1);
            name.setOnClickListener(this);
            name.setTag(i);
            TextView tv_tab_bottom_text = (TextView) layout.findViewById(R.id.tv_tab_bottom_text);

            switch (i) {
                case 0:
                    name.setText("本年");
                    break;
                case 1:
                    name.setText("本月");
                    break;
                case 2:
                    name.setText("本周");
                    break;
                case 3:
                    name.setText("本日");
                    break;
                default:
                    break;
            }
            if (i == flag) {
                name.setTextColor(Color.WHITE);
                tv_tab_bottom_text.setBackgroundColor(Color.parseColor("#fbda6b"));
            } else {
                name.setTextColor(Color.parseColor("#eeeeee"));
                tv_tab_bottom_text.setBackgroundColor(Color.TRANSPARENT);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width / 2,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ll_notice_detail.addView(layout, lp);
            // The strip is set to GONE, so the tabs are built but not shown.
            ll_notice_detail.setVisibility(View.GONE);
        }
    }

    /**
     * 显示饼图
     */
    private void showChart(PieChart barChart, PieData series) {
        // Configures a ring chart: the hole takes 60 percent of the radius with a translucent ring
        // out to 64 percent, and slices show as percentages. The data is set before the legend is
        // read, and the animation runs 1000 ms on each axis.
        barChart.setHoleColorTransparent(true);
        barChart.setHoleRadius(60f); // 半径
        barChart.setTransparentCircleRadius(64f); // 半透明圈
        barChart.setDescription("");
        barChart.setDrawCenterText(true); // 饼状图中间可以添加文字
        barChart.setDrawHoleEnabled(true);
        barChart.setRotationAngle(90); // 初始旋转角度
        barChart.setRotationEnabled(true); // 可以手动旋转
        barChart.setUsePercentValues(true); // 显示成百分比
        barChart.setCenterText(""); // 饼状图中间的文字
        barChart.setData(series);
        Legend mLegend = barChart.getLegend();
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);// 显示的位置
        mLegend.setXEntrySpace(7f);
        mLegend.setYEntrySpace(5f);
        barChart.animateXY(1000, 1000);
    }

    private PieData getPieData(ArrayList<String> xAxisValues, ArrayList<Entry> yAxisValues, ArrayList<BarEntry> yAxisValues1) {
        // One pie data set from the value entries, with no gap between slices and the same sixteen
        // colours as getBarData.
        PieDataSet set1 = new PieDataSet(yAxisValues, "");
        set1.setSliceSpace(0f);
        ArrayList<Integer> colors = new ArrayList<Integer>();
        int primaryColor = Color.parseColor("#fde1b0");
        int secondaryColor = Color.parseColor("#fdc8e2");
        int thirdColor = Color.parseColor("#fbc3c3");
        int fourColor = Color.parseColor("#6cf3a2");
        int fiveColor = Color.parseColor("#1de1b0");
        int sixColor = Color.parseColor("#f2c8e2");
        int sevenColor = Color.parseColor("#fb33c3");
        int eightColor = Color.parseColor("#6cf4a2");
        int nineColor = Color.parseColor("#4de1b0");
        int nineColor1 = Color.parseColor("#f4c8e2");
        int nineColor2 = Color.parseColor("#fb43c3");
        int nineColor3 = Color.parseColor("#6cf4a2");
        int nineColor4 = Color.parseColor("#f3e1b0");
        int nineColor5 = Color.parseColor("#fd38e2");
        int nineColor6 = Color.parseColor("#fbc333");
        int nineColor7= Color.parseColor("#62f3a2");

        colors.add(primaryColor);
        colors.add(secondaryColor);
        colors.add(thirdColor);
        colors.add(fourColor);
        colors.add(fiveColor);
        colors.add(sixColor);
        colors.add(sevenColor);
        colors.add(eightColor);
        colors.add(nineColor);
        colors.add(nineColor1);
        colors.add(nineColor2);
        colors.add(nineColor3);
        colors.add(nineColor4);
        colors.add(nineColor5);
        colors.add(nineColor6);
        colors.add(nineColor7);
        set1.setColors(colors);
        // 设置点击后弹出的距离
        set1.setSelectionShift(getResources().getDisplayMetrics().densityDpi / 160f * 5f);
        PieData data = new PieData(xAxisValues, set1);
        return data;
    }


    /******************************根据材料id获取材料统计数据 START**********************************/
    /**
     * 根据材料id获取材料统计数据
     */
    private void getReceivePlans() {
        // Query parameters come from shared app state (college id and token info), the intent
        // values and the date views' current text, trimmed. A date is left out when its view is
        // empty, and only page 1 is requested.
        String url = Config.GET_PARTS_LIST_BYID;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());

        params.addQueryStringParameter("partsId", partsId);
        if (!TextUtils.isEmpty(queryType)) {
            params.addQueryStringParameter("type", queryType);
        }
        if (!TextUtils.isEmpty(tv_start_time1.getText())) {
            params.addQueryStringParameter("startDate", tv_start_time1.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(tv_end_time1.getText())) {
            params.addQueryStringParameter("endDate", tv_end_time1.getText().toString().trim());
        }
        params.addQueryStringParameter("pageNum", "1");


        Logs.log(params);
        // The progress shown here is hidden by stopProcess after a parsed response, after a
        // JSONException and in onFailure.
        showProcess();
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> result) {
                try {
                    String str = result.result.toString();
                    Logs.log("根据材料id获取材料统计数据 **************************" + str);
                    JSONObject obj = new JSONObject(str);

                    // Only code 200 with a body replaces the rows; a 200 without body leaves the
                    // current table as it was.
                    if (obj.has("code") && obj.optInt("code") == 200) {
                        if (obj.has("body")) {
                            PartsDetailListBean ab = JSONBuilder.getBuilder().jsonToObject(obj.getString("body"), PartsDetailListBean.class);
                            // data1 keeps the raw entries for sortListData, while data receives
                            // fresh maps built from them.
                            data1 = ab.getList();
                            if (data1 != null && data1.size() != 0) {
                                data.clear();
                                for (int i = 0; i < data1.size(); i++) {
                                    PartsDetailListBean.ListBean money = data1.get(i);
                                    if(money!=null){
                                        HashMap<String, Object> item = new HashMap<String, Object>();
                                        // Row numbers use the source index plus one, so a null
                                        // entry is skipped but still uses up a number: entries A,
                                        // null, B show as 1 and 3.
                                        item.put("id", (i+1) + "");
                                        item.put("name", money.getRepairNo());
                                        item.put("manager", money.getAddress());
                                        item.put("user_count", money.getProjectName());
                                        item.put("user_count2", money.getTeamName());
                                        item.put("user_count3", money.getWorkerName());
                                        item.put("user_count4", money.getTime());
                                        data.add(item);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty or missing list clears the table rather than keeping
                                // earlier results.
                                data.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // When the error sits under exceptionInfo, code and message are read from
                        // that nested object, otherwise from the top level; a missing message
                        // shows as an empty string after the code.
                        if (obj.has("exceptionInfo")) {
                            obj = obj.getJSONObject("exceptionInfo");
                        }
                        showCustomToast(obj.optInt("code") + " " + obj.optString("message"));
                    }
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure leaves the rows unchanged and only shows a toast.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }
    /******************************根据材料id获取材料统计数据 END**********************************/

    private void showBarChart(HorizontalBarChart barChart, BarData barData) {
        // Applies display and touch settings, then sets the data, gives the legend small black
        // circular forms and animates the Y axis over 2500 ms.
        barChart.setDrawBorders(false); // 不显示边框
        barChart.setDescription("");
        // 如果没有数据的时候，会显示这个，类似于listview的emptyview
        barChart.setNoDataTextDescription("You need to provide data for the chart.");
        barChart.setDrawGridBackground(false);
        // 背景颜色
        barChart.setGridBackgroundColor(0x70FFFFFF);
        // 触摸
        barChart.setTouchEnabled(true);
        // 拖拽
        barChart.setDragEnabled(true);
        // 缩放
        barChart.setScaleEnabled(true);
        barChart.setPinchZoom(false);// 设置x轴和y轴能否同时缩放。默认是否

        // 绘制柱形阴影
        barChart.setDrawBarShadow(true);

        barChart.setData(barData); // 设置数据
        Legend mLegend = barChart.getLegend(); // 设置比例图标示
        mLegend.setForm(Legend.LegendForm.CIRCLE);// 样式
        mLegend.setFormSize(6f);// 图例大小
        mLegend.setTextColor(Color.BLACK);
        barChart.animateY(2500);
    }

}
