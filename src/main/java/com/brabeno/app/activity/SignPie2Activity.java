/*
 * Shows check-in statistics for one attendance record, split into four categories: in range and on
 * time, in range but late (or leaving early when signType is not 0), out of range, and not signed.
 * On the first resume it reads the launching Intent and builds the title bar. It also builds a
 * list header holding a pie chart and a tab strip, plus four adapters, and then getData fires one
 * request per category. Each response stores that category's total in count2, refreshes the tab
 * counts and fills its list. After all four have answered, counted by count3, the totals feed the
 * pie and bar charts, and tapping a tab swaps the list's adapter and the row style used by
 * Adapter.
 */
package com.brabeno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.model.CheckInUser;
import com.brabeno.app.model.Page;
import com.brabeno.app.model.StatisticsTime;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.CallBack;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.MyCalendarDialog;
import com.brabeno.app.widget.callendar.OnChooseListener;
import com.brabeno.app.widget.swipemenulistview.XSwipeMenuListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 考勤统计类别
 */
public class SignPie2Activity extends NormalActivity implements View.OnClickListener{

    /**
     * Set in onCreate and cleared on the first onResume, so reading extras, building views and
     * loading data happen once per created instance rather than on every resume.
     */
    private boolean isOnCreate = false;
    private LinearLayout ll_notice_detail;
    /**
     * Selected tab, 0 to 3; the same value is sent as statisticsType for that tab's list and is
     * the index into count2.
     */
    private int currentIndex = 0;//按照类别（0,1,2,3）
    private XSwipeMenuListView listView;
    /**
     * Sent as the request's type parameter only when the start or end date field is empty;
     * otherwise "3" is sent together with the date range.
     */
    private String queryType = "0";
    /**
     * One adapter per category, each wrapping the list with the same suffix (adapter with data for
     * 0, adapter1 with data1 and so on); responses fill the lists in place and a tab click decides
     * which adapter the list view shows.
     */
    private Adapter adapter,adapter1,adapter2,adapter3;
    private List<CheckInUser> data,data1,data2,data3;
    private View right_button;
    private LinearLayout ll_time1;
    private boolean isShowTime = false;
    /**
     * Mirrors currentIndex; Adapter.getView reads this activity field, not anything stored per
     * adapter, to pick the row style, so it must change together with the adapter swap in onClick.
     */
    private int type = 0;
    private TextView tv_start_time1, tv_end_time1, tv_ok1;//查询开始时间，结束时间，确定
    private String id,title="";//考勤id
    private String time0, time1, title2;// 考勤开始时间点，结束时间点，副标题
    private int signType = 0;
    private Page page;
    private StatisticsTime item;
    /**
     * Hold the charts created by addChart, kept in step so the same index pairs a pie with its bar
     * chart; the shown code adds one header, so index 0 is the pair that gets drawn.
     */
    private List<PieChart> pieCharts = new ArrayList<PieChart>();
    private List<HorizontalBarChart> horizontalBarCharts = new ArrayList<HorizontalBarChart>();
    /**
     * Passed as stack labels to the bar data set in getBarData.
     */
    private String[] names1 = {"工作总量(次)", "维修费总额(元)", "有偿(次)", "维修费(元)", "无偿(次)", "维修费(元)"};
    private String userId="0";// 用户id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.fwjd_pie_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isOnCreate){
            isOnCreate = false;
            // getStringExtra yields null for an absent extra; whether time0 is empty later decides
            // if initTitle fills the date fields.
            queryType=getIntent().getStringExtra("type");
            signType = getIntent().getIntExtra("signType", 0);
            title = getIntent().getStringExtra("title");
            title2 = getIntent().getStringExtra("title2");
            time0 = getIntent().getStringExtra("time0");
            time1 = getIntent().getStringExtra("time1");
            id = getIntent().getStringExtra("checkinId");// 考勤id
            userId = getIntent().getStringExtra("userId");// 用户id
            item = (StatisticsTime) getIntent().getSerializableExtra("item");
            // Order matters: initTitle may write time0 and time1 into the date fields that
            // getReceivePlans reads, and initViews must create the lists and adapters before
            // getData's callbacks fill them.
            initTitle();
            initViews();
            getData();
        }
    }

    /**
     * Counts finished requests of the current batch, successes and failures alike, because onFail
     * forwards to onBack; the charts are drawn when it reaches 4.
     */
    int count3=0;
    private void getData(){
        // Reset before the four requests so a repeated query from tv_ok1 again waits for four
        // answers before drawing.
        count3=0;
        // The progress indicator shown here is stopped only in onBack, when count3 reaches 4.
        showProcess();
        getReceivePlans(0);
        getReceivePlans(1);
        getReceivePlans(2);
        getReceivePlans(3);
    }

    private void initTitle() {
        // 返回按钮
        ImageButton backImgBtn = (ImageButton) this.findViewById(R.id.leftButton);
        TextView titleTxt = (TextView) this.findViewById(R.id.titleTxt);
        backImgBtn.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        // Falls back to a fixed heading when the title extra is null or empty.
        if(!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }else{
            titleTxt.setText("类别统计");
        }
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(18);
        backImgBtn.setOnClickListener(this);
        right_button = findViewById(R.id.right_button);
        right_button.setVisibility(View.VISIBLE);
        right_button.setOnClickListener(this);

        // signType 0 labels the sub-title view as sign-in and any other value as sign-out; the
        // same switch picks late versus early-leave wording in the tabs, chart labels and list
        // rows.
        if(signType==0) {
            setTextMsg(R.id.title_view2, "签到");
        }else{
            setTextMsg(R.id.title_view2, "签退");
        }
        // With a time window passed in, both date fields are prefilled, which makes every request
        // send startDate, endDate and type 3; the sub-title view is then reused for title2 in
        // small white text, replacing the sign-in or sign-out word.
        if(!TextUtils.isEmpty(time0)){
            setTextMsg(R.id.tv_start_time1, time0);
            setTextMsg(R.id.tv_end_time1, time1);
            TextView title_view2 = (TextView) findViewById(R.id.title_view2);
            title_view2.setTextSize(8);
            title_view2.setTextColor(Color.WHITE);
            title_view2.setVisibility(View.VISIBLE);
            title_view2.setText(title2);
        }
    }

    private void initViews() {
        data=new ArrayList<>();
        data1=new ArrayList<>();
        data2=new ArrayList<>();
        data3=new ArrayList<>();
        // Zeroed only here, not in getData, so a later query that fails for a category keeps that
        // category's previous total.
        for(int i=0;i<count2.length;i++){
            count2[i]=0;
        }
        listView = (XSwipeMenuListView) findViewById(R.id.listview);
        // Each adapter holds the list object itself, so clearing and refilling that list in onBack
        // followed by notifyDataSetChanged is enough to update it.
        adapter = new Adapter(data);
        adapter2 = new Adapter(data2);
        adapter3 = new Adapter(data3);
        adapter1 = new Adapter(data1);

        // Category 0 is shown first, matching the initial currentIndex of 0.
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);

        // Both callbacks reload only the currently selected category and stop the indicators at
        // once, without waiting for the response.
        listView.setXListViewListener(new XSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getReceivePlans(currentIndex);
                stopListViewLoadMore();
            }

            @Override
            public void onLoadMore() {
                getReceivePlans(currentIndex);
                stopListViewLoadMore();
            }
        });
        // addChart must run before addTab because it assigns ll_notice_detail, the container
        // addTab fills, and it needs listView already found to attach the header.
        addChart(names1[0]);
        addTab(0);

        // The date range panel starts hidden and is toggled by right_button in onClick.
        ll_time1=(LinearLayout)findViewById(R.id.ll_time1);
        ll_time1.setVisibility(View.GONE);
        String formatTime = "yyyy-MM-dd";
        SimpleDateFormat formatter = new SimpleDateFormat(formatTime);
        Date date = new Date();
        String timeStr = formatter.format(date);
        tv_start_time1=(TextView)findViewById(R.id.tv_start_time1);
        tv_start_time1.setOnClickListener(this);
        tv_end_time1=(TextView)findViewById(R.id.tv_end_time1);
        tv_end_time1.setOnClickListener(this);
        tv_ok1=(TextView)findViewById(R.id.tv_ok1);
        tv_ok1.setOnClickListener(this);
    }

    /**
     * 添加饼状图表头
     * @param name
     */
    private void addChart(String name){
        View headerView = getLayoutInflater().inflate(R.layout.checkin_pie2_header,null);
        PieChart pieChart = (PieChart)headerView.findViewById(R.id.spread_pie_chart);
        // The bar chart starts hidden while the pie is shown; showPie still sets data on both.
        HorizontalBarChart horizontalBarChart = (HorizontalBarChart)headerView.findViewById(R.id.spread_bar_chart);
        pieChart.setVisibility(View.VISIBLE);
        horizontalBarChart.setVisibility(View.GONE);

        ll_notice_detail = (LinearLayout)headerView.findViewById(R.id.ll2);
        headerView.findViewById(R.id.ll1).setVisibility(View.VISIBLE);
        ll_notice_detail.setVisibility(View.VISIBLE);
        TextView tv = (TextView)headerView.findViewById(R.id.tv);//累计
        TextView tv2 = (TextView)headerView.findViewById(R.id.tv2);
        // item comes from the Intent and may be absent, leaving both summary lines with their
        // layout text. A type of 1 shows early-arrival and late totals; any other type shows
        // late-leave and early-leave totals, all in minutes.
        if(item != null){
            if(item.getType() == 1){
                tv.setText("累计早到:" + item.getTotalNormal() + "分钟");
                tv2.setText("累计迟到:" + item.getTotalImproper() + "分钟");
            }else{
                tv.setText("累计晚走:" + item.getTotalNormal() + "分钟");
                tv2.setText("累计早退:" + item.getTotalImproper() + "分钟");
            }
        }
        listView.addHeaderView(headerView);

        // Both lists grow together, so the same index pairs a pie chart with its bar chart.
        pieCharts.add(pieChart);
        horizontalBarCharts.add(horizontalBarChart);
    }

    /**
     * 显示饼状图和横条图
     * @param horizontalBarChart
     * @param pieChart
     * @param list
     * @param pieEntries
     * @param barEntries
     */
    private void showPie(HorizontalBarChart horizontalBarChart,PieChart pieChart, ArrayList<String> list, ArrayList<Entry> pieEntries,
                          ArrayList<BarEntry> barEntries){
        // Nothing is drawn when no category has a positive count; the charts then keep whatever
        // they showed before.
        if(list.size()==0||pieEntries.size()==0||barEntries.size()==0)return;
        ArrayList<String> list_item=new ArrayList<>();
        ArrayList<Entry> pieEntries_item=new ArrayList<>();
        ArrayList<BarEntry> barEntries_item=new ArrayList<>();
        // The entries are copied into new lists, so the data objects handed to the charts do not
        // share the caller's lists.
        list_item.addAll(list);
        pieEntries_item.addAll(pieEntries);
        barEntries_item.addAll(barEntries);
        PieData data = getPieData(list_item,pieEntries_item,barEntries_item);
        showChart(pieChart, data);
        showBarChart(horizontalBarChart, getBarData(list_item,pieEntries_item,barEntries_item));
    }

    @Override
    public void onClick(View v) {
        // Tabs all share the id tv_tab_1 and are told apart by the tag set in addTab.
        int id = v.getId();
        switch (id) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.tv_end_time1:
                pickDate(v.getId());
                break;
            case R.id.tv_start_time1:
                pickDate(v.getId());
                break;
            case R.id.title_lefttext:
                finish();
                break;
            case R.id.tv_tab_1:
                // The tag holds the tab position 0 to 3 as an Integer, unboxed here.
                int index= (int) v.getTag();
                currentIndex = index;
                type = index;
                // addTab rebuilds all four tabs so the highlight moves to the chosen one, using
                // the totals already in count2.
                addTab(index);
                switch (index){
                    case 0:
                        listView.setAdapter(adapter);
                        break;
                    case 1:
                        listView.setAdapter(adapter1);
                        break;
                    case 2:
                        listView.setAdapter(adapter2);
                        break;
                    case 3:
                        listView.setAdapter(adapter3);
                        break;
                }
                break;
            case R.id.right_button:
                // isShowTime tracks the panel's visibility, so each tap flips it.
                if(isShowTime){
                    ll_time1.setVisibility(View.GONE);
                }else{
                    ll_time1.setVisibility(View.VISIBLE);
                }
                isShowTime = !isShowTime;
                break;
            // Re-runs all four queries; with both date fields filled they use the chosen range and
            // type 3.
            case R.id.tv_ok1:
                getData();
                break;
        }
    }

    private void stopListViewLoadMore(){
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    /**
     * id names the TextView that receives the chosen date, either the start or the end field.
     */
    private void pickDate(final int id) {
        final TextView tv=(TextView)findViewById(id);
        dialog = new MyCalendarDialog(this, "选择日期", new OnChooseListener() {
            @Override
            public void onDaySelecte(int day, int month, int year, String str) {
                Log.i("signpie", " dialog="+dialog);
                if(dialog!=null)
                    dialog.dismiss();
                // Month and day are padded to two digits so the text reads year-MM-DD; month 3 and
                // day 7 give "-03-07" after the year.
                String s_month=""+month;
                if(month<10){
                    s_month="0"+s_month;
                }
                String s_day=""+day;
                if(day<10){
                    s_day="0"+s_day;
                }
                tv.setText(year + "-" + s_month + "-" + s_day);
            }
        });
        dialog.show();
    }

    private void addTab(int index){
        // Removing the old tabs first lets this method run after every response without stacking
        // duplicate tabs.
        ll_notice_detail.removeAllViews();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Each of the four tabs gets a quarter of the screen width; on a display 1080 pixels wide
        // that is 270 pixels per tab.
        int width = wm.getDefaultDisplay().getWidth();
        RelativeLayout view;
        TextView tv;
        TextView tv_bottom;
        for (int i = 0; i <4; i++) {
            view = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null, true);
            view.setBackgroundColor(Color.parseColor("#f1f8ff"));
            tv = (TextView) view.findViewById(R.id.tv_tab_1);
            tv.setOnClickListener(this);
            tv.setTag(i);
            tv_bottom=(TextView) view.findViewById(R.id.tv_tab_bottom_text);
            // Each label shows the category name over its total from count2, which is 0 until that
            // category's response arrives.
            switch (i){
                case 0:
                    tv.setText("范围内正常\n"+count2[0]);
                    break;
                case 1:
                    if(signType==0) {
                        tv.setText("范围内迟到\n"+count2[1]);
                    }else{
                        tv.setText("范围内早退\n"+count2[1]);
                    }
                    break;
                case 2:
                    tv.setText("范围外\n"+count2[2]);
                    break;
                case 3:
                    tv.setText("未签到\n"+count2[3]);
                    break;
            }
            // Only the tab at index gets the accent colour on its text and bottom bar; the others
            // get dark text and a transparent bar.
            if(i==index){
                tv.setTextColor(Color.parseColor("#5499e4"));
                tv_bottom.setBackgroundColor(Color.parseColor("#5499e4"));
            }else{
                tv.setTextColor(Color.parseColor("#333333"));
                tv_bottom.setBackgroundColor(0x00000000);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width/4, LinearLayout.LayoutParams.WRAP_CONTENT);
            ll_notice_detail.addView(view, params);
        }
    }

    /**
     * 初始化画饼状图
     * @param mChart
     * @param d
     */
    private void showChart(PieChart mChart, PieData d) {
        // A transparent centre hole with a slightly wider translucent ring draws the pie as a ring
        // around empty centre text.
        mChart.setHoleColorTransparent(true);
        mChart.setHoleRadius(60f);
        mChart.setTransparentCircleRadius(64f);

        mChart.setDescription("");
        mChart.setDrawCenterText(true);
        mChart.setDrawHoleEnabled(true);

        mChart.setRotationAngle(90);

        // 触摸旋转
        mChart.setRotationEnabled(true);
        // With percent values on, each slice value passed to the formatter is its share of the
        // total times 100, not the raw count.
        mChart.setUsePercentValues(true);

        mChart.setCenterText("");
        // Formats with two decimals and a percent sign. The pattern "##.00" writes no leading
        // zero, so a share under 1 would start with "."; that case gets a "0" prefixed, turning
        // 0.5 into "0.50%", while 50 becomes "50.00%".
        d.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value, Entry entry,
                                            int dataSetIndex, ViewPortHandler viewPortHandler) {
                //保留2位小数
                DecimalFormat df=new DecimalFormat("##.00");
                String format = df.format((double)value);
                if(format.startsWith(".")){
                    return "0"+new DecimalFormat("##.00").format((double)value)+"%";
                }
                return new DecimalFormat("##.00").format((double)value)+"%";
            }


        });
        // The formatter is attached before the data is set; animateXY then animates both axes over
        // 1000 ms.
        mChart.setData(d);
        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(5f);
        mChart.animateXY(1000, 1000);
    }

    /**
     * 饼状图数据结构
     * @param list
     * @param pieEntries
     * @param barEntries
     * @return
     */
    private PieData getPieData(ArrayList<String> list, ArrayList<Entry> pieEntries, ArrayList<BarEntry> barEntries) {
        // create pie data set
        PieDataSet set = new PieDataSet(pieEntries, "");
        // Slices are drawn without gaps. Colours are applied in list order, one per slice, and at
        // most four slices can occur here, so only the first four colours appear.
        set.setSliceSpace(0f);

        // add many colors
        ArrayList<Integer> colors = new ArrayList<>();

        colors.add(Color.parseColor("#4ee38a"));
        colors.add(Color.parseColor("#f7ee8f"));
        colors.add(Color.parseColor("#f9c7ff"));
        colors.add(Color.parseColor("#fca8a8"));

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

        // The selection shift of 5 is scaled by densityDpi/160; at 480 dpi a tapped slice moves
        // out by 15.
        set.setSelectionShift(5f * (getResources().getDisplayMetrics().densityDpi / 160f));
        // list supplies the x labels, whose positions match the x indices stored in the entries.
        PieData data = new PieData(list, set);

        return data;
    }

    /**
     * 创建横条图
     * @param mChart
     * @param d
     */
    private void showBarChart(HorizontalBarChart mChart,BarData d) {

        mChart.setDrawBorders(false);

        // no description text
        mChart.setDescription("");
        // Shown by the chart only when it has no data.
        mChart.setNoDataTextDescription("You need to provide data for the chart.");

        // enable touch gestures
        mChart.setTouchEnabled(true);

        mChart.setDrawGridBackground(false);

        mChart.setGridBackgroundColor(0x70FFFFFF);

        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setPinchZoom(false);

        // Bar shadows draw a full-length background behind each bar.
        mChart.setDrawBarShadow(true);

        // add data
        mChart.setData(d);

        // get the legend
        Legend l = mChart.getLegend();

        // modify the legend ...
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setFormSize(6f);
        l.setTextColor(Color.BLACK);

        // Bars grow along the value axis over 2500 ms.
        mChart.animateY(2500);
    }

    /**
     * 横条图数据结构
     * @param list
     * @param pieEntries
     * @param barEntries
     * @return
     */
    private BarData getBarData(ArrayList<String> list, ArrayList<Entry> pieEntries, ArrayList<BarEntry> barEntries){
        // One data set holds all bars; of the sixteen colours below, applied per bar in order, at
        // most the first four are reached because there are at most four bars.
        BarDataSet set = new BarDataSet(barEntries, "");

        ArrayList<Integer> colors = new ArrayList<>();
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
        // names1 supplies labels for stacked values; the entries built in onBack carry a single
        // value each.
        set.setStackLabels(names1);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set);

        // The label list becomes the x values, one per bar, and the single data set is wrapped in
        // a list for BarData.
        BarData data = new BarData(list, dataSets);
        return data;
    }

    /**
     * Total per category, indexed by statisticsType 0 to 3; addTab reads it for the tab numbers
     * and onBack reads it for the charts.
     */
    private int[] count2=new int[4];
    /**
     * Loads page 1 of one category's check-in users and its total. The parameter type shadows the
     * activity field of the same name, so inside this method and its callback it means the
     * requested category.
     */
    private void getReceivePlans(final int type) {
        RequestParams requestParams = HttpTools.getRequestParams();
        // The token is read from the shared AppConstants.TOKENINFO, which must be set before this
        // screen loads.
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                .getTokenId());
        //考勤id
        requestParams.addQueryStringParameter("checkinId", id);
        //用户id
        requestParams.addQueryStringParameter("userId", userId);

        // Category 0 to 3, the same index used for count2 and the four lists.
        requestParams.addQueryStringParameter("statisticsType", type+"");

        // Both date fields must be non-empty to query by range; if either is missing, no dates are
        // sent and the queryType from the Intent is used.
        if (!TextUtils.isEmpty(getTexts(R.id.tv_start_time1))
                && !TextUtils.isEmpty(getTexts(R.id.tv_end_time1))) {
            requestParams.addQueryStringParameter("startDate", getTexts(R.id.tv_start_time1));
            requestParams.addQueryStringParameter("endDate", getTexts(R.id.tv_end_time1));
            requestParams.addQueryStringParameter("type", "3");
        }else{
            //查询类别
            requestParams.addQueryStringParameter("type", queryType+"");
        }

        // Only the first page is requested, and pull loading is disabled in initViews.
        requestParams.addQueryStringParameter("curPage", "1");
        // The boolean argument is true only for category 0, so it differs between the four
        // parallel requests.
        HttpTools.request(context, Config.GET_CHECKIN_BY_USER_ID, requestParams,
                HttpRequest.HttpMethod.GET, Page.class,null, type==0, new CallBack<Page>() {

                    @Override
                    public void onFail(String msg) {
                        // A failure is passed on as a null result, so count3 still advances and
                        // the charts are drawn once all four have answered.
                        onBack(null, null, 0);
                    }

                    @Override
                    public void onBack(Page result, List<Page> list, int Tag) {
                        // Incremented before the null check, so every answer counts toward the
                        // batch.
                        count3++;
                        if (result != null) {
                            // Each callback writes only its own slot; addTab then redraws the tabs
                            // with the new total while keeping the selected one highlighted.
                            count2[type] = result.getTotalCount();
                            addTab(currentIndex);
                            // Lists 1 to 3 are replaced and notified in place, so whichever of
                            // them is on screen updates directly.
                            switch (type){
                                case 3:
                                    data3.clear();
                                    data3.addAll(result.getList());
                                    adapter3.notifyDataSetChanged();
                                    break;
                                case 2:
                                    data2.clear();
                                    data2.addAll(result.getList());
                                    adapter2.notifyDataSetChanged();
                                    break;
                                case 1:
                                    data1.clear();
                                    data1.addAll(result.getList());
                                    adapter1.notifyDataSetChanged();
                                    break;
                                case 0:
                                    data.clear();
                                    data.addAll(result.getList());
                                    // Only the category 0 result rebinds the list view, and only
                                    // while its tab is selected. The other lists are shown when
                                    // their tab is selected and setAdapter is called there.
                                    if (currentIndex == 0)
                                        listView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    break;
                            }
                        }
                        // Runs once per batch, in whichever callback arrives fourth, since the
                        // requests can answer in any order.
                        if (count3==4){
                            stopProcess();
                            ArrayList<String> labels=new ArrayList<>();
                            ArrayList<Entry> pieEntries=new ArrayList<>();
                            ArrayList<BarEntry> barEntries=new ArrayList<>();
                            // Only categories with a positive total get a slice, and labels and
                            // entries stay aligned because each entry's x index is the label just
                            // added. Totals {5, 0, 3, 2} give labels normal, out of range and not
                            // signed at indices 0, 1 and 2, with entries (5,0), (3,1) and (2,2).
                            // The pie then shows 50%, 30% and 20%.
                            for (int i=0;i<count2.length;i++){
                                if(count2[i]>0) {
                                    if(i==0)
                                    labels.add("范围内正常");
                                    else if(i==1){
                                        if(signType==0) {
                                            labels.add("范围内迟到");
                                        }else{
                                            labels.add("范围内早退");
                                        }
                                    }else if(i==2)
                                        labels.add("范围外");
                                    else if(i==3)
                                        labels.add("未签到");
                                    pieEntries.add(new Entry(count2[i], labels.size() - 1));//y值，x的index

                                    // The bar entries repeat the pie values at the same x indices,
                                    // so both charts show the same categories, drawn into the
                                    // chart pair at index 0.
                                    barEntries.add(new BarEntry(count2[i], labels.size() - 1));
                                }
                            }
                            //画图
                            showPie(horizontalBarCharts.get(0),pieCharts.get(0),labels,pieEntries,barEntries);
                        }
                    }
                });
    }

    /**
     * List adapter over one category's CheckInUser list; it keeps the list it was given, so
     * changes made by onBack show after notifyDataSetChanged.
     */
    public class Adapter extends BaseAdapter{
        private List<CheckInUser> data;
        private LayoutInflater inflater = null;

        public Adapter(List<CheckInUser> list){
            inflater = LayoutInflater.from(context);
            this.data = list;
        }

        @Override
        public int getCount() {
            // The count follows the shared list, so it is 0 until the category's response arrives.
            return data.size();
        }

        @Override
        public CheckInUser getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // When convertView is new, the ViewHolder constructor stores itself as the view's tag,
            // so the getTag below works for both new and recycled rows.
            ViewHolder mViewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.sign_pie_detail_list_item, parent, false);
                mViewHolder = new ViewHolder(convertView);
            }
            mViewHolder = (ViewHolder) convertView.getTag();
            final CheckInUser item = getItem(position);
            if (item != null) {
                if(item.getCheckinTime() !=null ){
                    mViewHolder.tv1.setText(TimeUtils
                            .getBeforeTimeFromNow(item.getCheckinTime()));
                }else{
                    mViewHolder.tv1.setText("");
                }
                mViewHolder.tv4.setVisibility(View.GONE);

                mViewHolder.tv2.setText(item.getIntervalMin() + "分钟");
                // Styling depends on the activity's type field, which onClick sets together with
                // the adapter, so the shown adapter and the row style agree; before any tab tap
                // both are 0. With type 1 and signType 0, the interval is shown in red with the
                // late wording.
                if(type==0){
                    mViewHolder.tv2.setTextColor(Color.parseColor("#58e18f"));
                }else if(type==1){
                    mViewHolder.tv2.setTextColor(Color.parseColor("#ff0000"));
                    if(signType==0) {
                        mViewHolder.tv2.setText("迟到" + item.getIntervalMin() + "分钟");
                    }else{
                        mViewHolder.tv2.setText("早退" + item.getIntervalMin() + "分钟");
                    }
                }else if(type==2){
                    // Out-of-range rows reveal tv4, which holds the sign-in note set below; all
                    // other types keep it hidden.
                    mViewHolder.tv4.setVisibility(View.VISIBLE);
                    mViewHolder.tv2.setTextColor(Color.parseColor("#333333"));
                }else if(type==3){
                    // Not-signed rows show the record's creation time instead of the relative
                    // check-in time.
                    mViewHolder.tv1.setText( item.getCheckinCreateTime());
                    mViewHolder.tv2.setText("未签到");
                    mViewHolder.tv2.setTextColor(Color.parseColor("#333333"));
                }

                // address stays empty when the user has no address, so the texts built below never
                // contain "null".
                String address="";
                if(item.getAddress() !=null ){
                    address=item.getAddress();
                }
                if(item.getAddress() !=null ){
                    mViewHolder.tv3.setText("签到地点:"
                            + item.getAddress());
                }
                // For not-signed rows tv3 is rebuilt as HTML with the distance in red; without a
                // distance the string stays empty and tv3 is cleared.
                if(type==3){
                    String str="";
                    if(item.getDistanceToCentroid() !=null ){
                        str="<font color='#000000'>签到地点</font>(<font color='#ff0000'>距"
                                + item.getDistanceToCentroid() + "</font>):"+"<font color='#000000'>"
                                + address+"</font>";
                    }
                    mViewHolder.tv3.setText(Html.fromHtml(str));
                }else{
                    // For the other types the address line is set again, overwriting the earlier
                    // setText, with an empty address when none is known.
                    address="";
                    if(item.getAddress() !=null ){
                        address=item.getAddress();
                    }
                    mViewHolder.tv3.setText("签到地点:"+address);
                }
                if(item.getContent() !=null ){
                    mViewHolder.tv4.setText("签到说明:"+item.getContent());
                }else{
                    mViewHolder.tv4.setText("");
                }

                // The map button shows only when both coordinates are non-zero; a point with
                // exactly zero latitude or longitude counts as having no position.
                if(item.getLatitude() !=0 && item.getLongitude()!=0){
                    mViewHolder.img.setVisibility(View.VISIBLE);
                }else{
                    mViewHolder.img.setVisibility(View.GONE);
                }
                // A new listener is set on every bind, so a recycled row's button opens the item
                // currently bound to it.
                mViewHolder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPostion(item);
                    }
                });
            } else {
                // A null item clears the three text lines, while tv4 and the map button keep the
                // state from the row's last use.
                mViewHolder.tv1.setText("");
                mViewHolder.tv2.setText("");
                mViewHolder.tv3.setText("");
            }
            return convertView;
        }

        /**
         * Caches the row's views; constructing it also tags the row view with it.
         */
        class ViewHolder {
            CircleImageView iv_photo;
            TextView tv1, tv2,tv3,tv4;
            ImageView img;
            public ViewHolder(View v) {
                iv_photo = (CircleImageView) v.findViewById(R.id.iv_photo);
                tv1 = (TextView) v.findViewById(R.id.tv1);
                tv2 = (TextView) v.findViewById(R.id.tv2);
                tv3 = (TextView) v.findViewById(R.id.tv3);
                tv4 = (TextView) v.findViewById(R.id.tv4);
                img = (ImageView) v.findViewById(R.id.img);
                v.setTag(this);
            }
        }
    }

    /**
     * Opens the map detail screen for one user, passing the whole CheckInUser serialized under
     * "checkInUser", type 1 and that record's check-in id.
     */
    private void showPostion(CheckInUser checkInUser){
        Intent intent=new Intent(context,SignMapDetailActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("checkInUser",checkInUser);
        intent.putExtras(bundle);
        intent.putExtra("type",1);
        intent.putExtra("checkinId",checkInUser.getCheckinId());
        context.startActivity(intent);
    }
}
