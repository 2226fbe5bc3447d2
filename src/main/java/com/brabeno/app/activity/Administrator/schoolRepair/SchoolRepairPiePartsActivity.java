/*
 * Shows a table of parts for a school, with specification, unit, unit price, quantity and amount,
 * for a chosen period or a custom date range. onCreate binds the views. The first onResume
 * afterwards reads the type and title extras, builds the title bar, period tabs and list, and
 * requests data. getReceivePlans sends the GET, stores the parsed list in data1 and rebuilds the
 * adapter rows in data; sortListData reorders data1 with SortListData and rebuilds the same rows.
 * Clicks on tabs, date fields and column headings all arrive through onClick, and tapping a row
 * opens the detail screen for that part.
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
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.model.PartsCountBean;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.util.Logs;
import com.brabeno.app.widget.MyLandCalendarDialog;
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

/*
*服务监察(各类物品清单数量金额)---报表
* */
public class SchoolRepairPiePartsActivity extends NormalActivity implements View.OnClickListener {

    /**
     * Heading cells of the table; for type 6 setLayoutTitle fills them with column names, and the
     * price, quantity and amount headings also act as sort buttons.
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
    private LinearLayout ll_notice_detail;
    /**
     * Set in onCreate and cleared on the first onResume, so setup and the first request run once
     * per creation rather than on every resume.
     */
    private boolean isOnCreate = false;
    /**
     * Period code sent as the type parameter when no custom date range is set; tab clicks reassign
     * it and row clicks translate it for the detail screen.
     */
    private String queryType = "1";
    private ImageButton right_button;

    /**
     * Tracks whether the custom date panel ll_time1 is shown; the right button flips it together
     * with the panel's visibility.
     */
    private boolean isShowTime = false;
    private LinearLayout ll_time1;
    private TextView tv_start_time1,tv_end_time1,tv_ok1;
    private XSwipeMenuListView listView;
    /**
     * Row maps behind the SimpleAdapter, keyed by the names in its from array; cleared and
     * refilled after each load or sort.
     */
    private List<HashMap<String, Object>> data;
    private SimpleAdapter adapter;
    /**
     * Sort direction read by SortListData: true orders the chosen column from largest to smallest,
     * false from smallest to largest.
     */
    private boolean isUp;
    private String title="";
    /**
     * Screen variant taken from the intent extra, 0 if absent; 6 turns on the column headings and
     * the total row.
     */
    private int type;
    /**
     * Column headings for type 6, also used as stack labels for the bar chart.
     */
    private String[] names1 = {"规格", "单位", "单价", "数量", "金额(元)"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(R.layout.parts_pie_layout);
        // ButterKnife.bind has to come after setContentView, since it looks up the @Bind ids in
        // the layout that was just set.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            isOnCreate = false;
            // The extras are read before initTitle and initViews because those use title and type.
            type=getIntent().getIntExtra("type",0);
            title=getIntent().getStringExtra("title");
            initTitle();
            initViews();
            getData();
        }
    }

    /**
     * Always loads through getReceivePlans, which itself chooses between the period request and
     * the date-range request.
     */
    private void getData() {
            getReceivePlans();

    }

    private void initTitle() {
        //标题栏左侧返回键
        ImageButton left_button = (ImageButton) findViewById(R.id.leftButton);
        // The title text view id comes from a library resource class rather than the app's own R.
        TextView titleTxt = (TextView) findViewById(io.rong.imkit.R.id.titleTxt);
        left_button.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.VISIBLE);
        // An empty or missing title extra falls back to the default heading.
        if(!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }else {
            titleTxt.setText("类别统计");
        }

        titleTxt.setTextColor(getResources().getColor(R.color.white));
        titleTxt.setTextSize(18f);
        left_button.setOnClickListener(this);
        right_button = (ImageButton) findViewById(R.id.right_button);
        // The right button that toggles the custom date panel is hidden, so with this setup the
        // panel cannot be opened from the title bar.
        right_button.setVisibility(View.GONE);
        right_button.setOnClickListener(this);
    }

    private void initViews() {

        fwjd_pie_title.setVisibility(View.VISIBLE);

        // ll_notice_detail must be found before addTab, which clears and refills it.
        ll_notice_detail = (LinearLayout) findViewById(R.id.tab);
        addTab(0);//初始化选中今日

        setLayoutTitle();
        listView = (XSwipeMenuListView) findViewById(R.id.listview);

        // Pull-to-refresh and load-more are both off; the list only changes through
        // getReceivePlans and sortListData.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        data = new ArrayList<>();
        // Each key in the from array feeds the view with the matching id in
        // sr_pie_list_item_parts, so the keys written in getReceivePlans and sortListData must
        // match this array.
        adapter = new SimpleAdapter(this, data, R.layout.sr_pie_list_item_parts, new String[]{"id", "name", "manager", "user_count", "user_count2", "user_count3","user_count4"}, new int[]{
                R.id.id, R.id.name, R.id.manager, R.id.user_count, R.id.user_count2, R.id.user_count3,R.id.user_count4});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The list position is one ahead of data1: position 0 is ignored and position n
                // maps to data1[n-1]. The total row, at position data1.size() + 1, fails the bound
                // and opens nothing. Because sortListData sorts data1 in place, the indices stay
                // aligned with the shown rows.
                if (data1.size() > 0 && position > 0 && position <= data1.size()) {

                    PartsCountBean.PartsVoListBean bean = data1.get(position-1);
                    if (bean != null && !TextUtils.isEmpty(bean.getPartsId())) {
                        Intent intent = new Intent(context, SchoolRepairPartsDetailActivity.class);
                        intent.putExtra("partsId", bean.getPartsId());
                        // The detail screen gets the next finer period: code 1 becomes 2 and code
                        // 0 becomes 1. Any other value adds no queryType extra.
                        if(!TextUtils.isEmpty(queryType)&&queryType.equals("1")){
                            intent.putExtra("queryType", "2");//查询类型（0.年,1.月,2.日,3.周)
                        }else if(!TextUtils.isEmpty(queryType)&&queryType.equals("0")){
                            intent.putExtra("queryType", "1");//查询类型（0.年,1.月,2.日,3.周)
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    }
                }
            }
        });

        //自定义时间
        ll_time1 = (LinearLayout) findViewById(R.id.ll_time1);
        ll_time1.setVisibility(View.GONE);
        // The end date defaults to today as yyyy-MM-dd and the start is blank, so getReceivePlans
        // uses the period request until a start date is picked.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String nowTime = format.format(new Date());//当前实时时间

        tv_start_time1 = (TextView) findViewById(R.id.tv_start_time1);
        tv_start_time1.setOnClickListener(this);
        tv_end_time1 = (TextView) findViewById(R.id.tv_end_time1);
        tv_end_time1.setOnClickListener(this);

        tv_start_time1.setText("");
        tv_end_time1.setText(nowTime);

        tv_ok1 = (TextView) findViewById(R.id.tv_ok1);
        tv_ok1.setOnClickListener(this);

    }

    private void setLayoutTitle(){

        if (type == 6 ) {
            id.setText("序号");
            name.setText("名称");
            manager.setText(names1[0]);
            userCount.setText(names1[1]);
            userCount2.setText(names1[2]);
            userCount3.setText(names1[3]);
            userCount4.setText(names1[4]);
        }

        // Only these three headings get the click listener here; each click sorts by that column.
        userCount2.setOnClickListener(this);
        userCount3.setOnClickListener(this);
        userCount4.setOnClickListener(this);
    }

    /**
     * Inflates a footer with a title and a bar chart, with the pie chart hidden, attaches it under
     * the list and records it in viewList so that later loads can show or hide it.
     */
    private void addChart(String position) {
        View footerView = getLayoutInflater().inflate(R.layout.fwjd_pie_chart_footer, null);
        TextView tv_change = (TextView)footerView.findViewById(R.id.pie_change);
        TextView tv_title = (TextView)footerView.findViewById(R.id.pie_title);
        tv_title.setText(position);
        PieChart spreadChart = (PieChart) footerView.findViewById(R.id.spread_pie_chart);
        HorizontalBarChart spreadHBar = (HorizontalBarChart) footerView.findViewById(R.id.spread_bar_chart);
        tv_change.setText("");
        spreadChart.setVisibility(View.GONE);
        spreadHBar.setVisibility(View.VISIBLE);
        listView.addFooterView(footerView);
        viewList.add(footerView);
    }
    /**
     * Footer views from addChart. An empty result hides all of them; otherwise getReceivePlans and
     * sortListData set their visibility.
     */
    private List<View> viewList= new ArrayList<>();
    /**
     * Draws only when all three value lists are non-empty; it copies them into fresh lists and
     * builds both the pie data and the bar data from the same labels.
     */
    private void showPie(HorizontalBarChart spreadHBar,PieChart spreadChart,ArrayList<String> xValues, ArrayList<Entry> yValues,ArrayList<BarEntry> yValuesBaar) {

        if(xValues.size()!=0&&yValues.size()!=0&&yValuesBaar.size()!=0) {
            ArrayList<String> xVals = new ArrayList<>();
            ArrayList<Entry> yVals1 = new ArrayList<>();
            ArrayList<BarEntry> yValBar = new ArrayList<>();
            xVals.addAll(xValues);
            yVals1.addAll(yValues);
            yValBar.addAll(yValuesBaar);
            showChart(spreadChart, getPieData(xVals, yVals1, yValBar));
            showBarChart(spreadHBar, getBarData(xVals, yVals1, yValBar));
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //标题栏左侧-返回键
            case R.id.leftButton:
                finish();
                break;
            case R.id.title_lefttext:
                finish();
                break;
            //标题栏右侧--自定义时间
            case R.id.right_button:
                // Flips the custom date panel and the isShowTime flag together so they stay in
                // step.
                if (isShowTime) {
                    ll_time1.setVisibility(View.GONE);
                } else {
                    ll_time1.setVisibility(View.VISIBLE);
                }
                isShowTime = !isShowTime;
                break;
            case R.id.tv_tab_1:
                // The tag is the tab index set in addTab. Index 0 maps to period code 2, 1 to 1
                // and 2 to 0; the tabs are then redrawn with the new selection and the data is
                // reloaded.
                int posi = (Integer) v.getTag();
                addTab(posi);
                switch (posi) {
                    case 0:
                        queryType = "2";
                        break;
                    case 1:
                        queryType = "1";
                        break;
                    case 2:
                        queryType = "0";
                        break;
                    case 3:
                        queryType = "3";
                        break;
                }
                 getData();

                break;
            //自定义开始时间
            case R.id.tv_start_time1:
                // Both date fields open the same picker, which writes the chosen date back into
                // whichever field was clicked.
                pickDate(v.getId());
                break;
            //自定义结束时间
            case R.id.tv_end_time1:
                pickDate(v.getId());
                break;
            case R.id.tv_ok1:
                // Confirming the custom range reloads; getReceivePlans uses the dates only when
                // both fields are filled.
                getReceivePlans();
                break;
            case R.id.user_count2://单价
                // A heading sorts only when its text is non-empty. isFirst is shared by all
                // headings and flips on every click, so the first click sorts descending (isUp
                // true) and the next ascending, whichever column is clicked.
                if(!TextUtils.isEmpty(((TextView)v).getText().toString())) {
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
            case R.id.user_count3://数量
                if(!TextUtils.isEmpty(((TextView)v).getText().toString())) {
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
            case R.id.user_count4://金额
                if(!TextUtils.isEmpty(((TextView)v).getText().toString())) {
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
            case R.id.manager://规格
                if(!TextUtils.isEmpty(((TextView)v).getText().toString())) {
                    SortNormal = 0;//规格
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
            case R.id.user_count://单位
                if(!TextUtils.isEmpty(((TextView)v).getText().toString())) {
                    SortNormal = 1;//单位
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
                if(!TextUtils.isEmpty(((TextView)v).getText().toString())) {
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
     * Column code for SortListData: 2 is price, 3 is quantity and 4 is amount. It is -1 before any
     * heading is clicked, which makes every comparison equal.
     */
    private int SortNormal = -1;
    /**
     * Shared toggle for all headings; true means the next click sorts descending.
     */
    private boolean isFirst = true;
    /**
     * Reorders data1 in place and rebuilds the rows from it, so the id column is renumbered 1..n
     * in the new order and row clicks still index data1 correctly.
     */
    private void sortListData(){
        if(data1==null||data1.size()==0){
            data.clear();
            adapter.notifyDataSetChanged();
            if (viewList != null && viewList.size() > 0) {
                for (View v : viewList) {
                    v.setVisibility(View.GONE);
                }
            }
            return;
        }else{//表格显示
            if (viewList != null && viewList.size() > 0) {
                for(View v : viewList){
                    v.setVisibility(View.VISIBLE);
                }
            }
        }
        // The comparator reads isUp during this sort, so the flip below must come after it;
        // onClick sets isUp again before each call, so the flip does not decide the next
        // direction.
        Collections.sort(data1, new SortListData());
        if (isUp) {
            isUp = false;
        } else {
            isUp = true;
        }

        data.clear();
        ArrayList<String> xValues = new ArrayList<>();
        ArrayList<Entry> yValues = new ArrayList<>();
        ArrayList<BarEntry> yValuesBaar = new ArrayList<>();

        double total=0;
        for (int i = 0; i < data1.size(); i++) {
            PartsCountBean.PartsVoListBean bean= data1.get(i);

            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("id", "" + (i + 1));
            map.put("name", bean.getName());
            map.put("manager", bean.getStandard());
            map.put("user_count", bean.getUnit());
            map.put("user_count2", String.valueOf(bean.getPrice()));
            map.put("user_count3", String.valueOf(bean.getCount()));
            // The amount is price times count, and total sums those amounts; for example, price
            // 2.5 and count 4 give "10.0" in the row and add 10.0 to total.
            total+=(bean.getPrice()*bean.getCount());
            map.put("user_count4",  String.valueOf(bean.getPrice()*bean.getCount()));

            data.add(map);
        }
        // For type 6 a last row puts the label in the quantity column and the total in the amount
        // column; this row has no entry in data1.
        if (type == 6 ) {//类别显示表格
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("id", "");
            map.put("name", "");
            map.put("manager", "");
            map.put("user_count", "");
            map.put("user_count2", "");
            map.put("user_count3", "合计");
            map.put("user_count4", ""+String.valueOf(total));
            data.add(map);
        }
        adapter.notifyDataSetChanged();
    }
    /**
     * Raw Comparator over data1's elements; a left argument that is not a PartsVoListBean compares
     * as equal.
     */
    class SortListData implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            if (lhs instanceof PartsCountBean.PartsVoListBean) {
                PartsCountBean.PartsVoListBean sortL = (PartsCountBean.PartsVoListBean) lhs;
                PartsCountBean.PartsVoListBean sortR = (PartsCountBean.PartsVoListBean) rhs;
                return compareObject(sortL, sortR);
            }

            return 0;
        }
        private int compareObject(PartsCountBean.PartsVoListBean sortL, PartsCountBean.PartsVoListBean sortR) {
            // With isUp true a smaller left value returns 1, so larger values come first; with
            // isUp false the test is reversed, giving ascending order. For example, prices 3.0 and
            // 5.0 sort as 5.0, 3.0 when isUp is true.
            if (SortNormal >= 0 ) {
                switch (SortNormal) {
                    case 2:
                        if (isUp) {
                            if (sortL.getPrice() != sortR.getPrice()) {
                                return (sortL.getPrice() < sortR.getPrice()) ? 1 : (-1);
                            } else {
                                return 0;
                            }
                        } else {
                            if (sortL.getPrice() != sortR.getPrice()) {
                                return (sortR.getPrice() < sortL.getPrice()) ? 1 : (-1);
                            } else {
                                return 0;
                            }
                        }

                    case 3:
                        if (isUp) {
                            if (sortL.getCount() != sortR.getCount()) {
                                return (sortL.getCount() < sortR.getCount()) ? 1 : (-1);
                            } else {
                                return 0;
                            }
                        } else {
                            if (sortL.getCount() != sortR.getCount()) {
                                return (sortR.getCount() < sortL.getCount()) ? 1 : (-1);
                            } else {
                                return 0;
                            }
                        }
                    // The amount comparison uses count times price, the same product shown in the
                    // amount column.
                    case 4:
                        if (isUp) {
                            if ((sortL.getCount() * sortL.getPrice()) != (sortR.getCount() * sortR.getPrice())) {
                                return ((sortL.getCount() * sortL.getPrice()) < (sortR.getCount() * sortR.getPrice())) ? 1 : (-1);
                            } else {
                                return 0;
                            }
                        } else {
                            if ((sortL.getCount() * sortL.getPrice()) != (sortR.getCount() * sortR.getPrice())) {
                                return ((sortR.getCount() * sortR.getPrice()) < (sortL.getCount() * sortL.getPrice())) ? 1 : (-1);
                            } else {
                                return 0;
                            }
                        }
                }
            }
            return 0;
        }
    }

    /**
     * 时间选择器
     *
     * @param id
     */
    private void pickDate(final int id) {
        // The target field is captured before the dialog opens, so the callback writes into the
        // field that was clicked.
        final TextView textView = (TextView) findViewById(id);
        dialog = new MyLandCalendarDialog(SchoolRepairPiePartsActivity.this, "选择日期",
                new OnChooseListener() {
                    @Override
                    public void onDaySelecte(int i, int i1, int i2, String s) {
                        Log.i("xpf", " dialog=" + dialog);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        String m;
                        if (i1 < 10)
                            m = "0" + i1;
                        else
                            m = i1 + "";
                        String d;
                        if (i < 10)
                            d = "0" + i;
                        else
                            d = i + "";
                        String time = i2 + "-" + m + "-" + d;
                        textView.setText(time);

                    }
                });
        dialog.show();
    }

    /**
     * 动态添加-时间条件
     */
    private void addTab(int select) {
        // Clears the tab bar first, so each call rebuilds all the tabs and highlights only the
        // select index.
        ll_notice_detail.removeAllViews();

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getWidth();
        // Builds three tabs with tags 0 to 2; onClick reads the tag back to choose the period.
        for (int i = 0; i < 3; i++) {
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.paper_tab_layout, null, true);
            relativeLayout.setBackgroundColor(Color.parseColor("#589be2"));

            TextView tv_tab_1 = (TextView) relativeLayout.findViewById(R.id.tv_tab_1);
            tv_tab_1.setOnClickListener(this);
            tv_tab_1.setTag(i);
            TextView tv_tab_bottom_text = (TextView) relativeLayout.findViewById(R.id.tv_tab_bottom_text);


            switch (i) {//在此根据标签的序号设置内容

                case 0:
                    tv_tab_1.setText("本日");
                    break;
                case 1:
                    tv_tab_1.setText("本月");
                    break;
                case 2:
                    tv_tab_1.setText("本年");
                    break;
                case 3:
                    tv_tab_1.setText("本周");
                    break;
            }
            if (i == select) {//选中
                tv_tab_1.setTextColor(Color.WHITE);
                tv_tab_bottom_text.setBackgroundColor(Color.parseColor("#fbda6b"));
            } else {//未选中
                tv_tab_1.setTextColor(Color.parseColor("#eeeeee"));
                tv_tab_bottom_text.setBackgroundColor(Color.TRANSPARENT);
            }
            // Zero width with weight 1 splits the bar's width evenly among the tabs.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    0, WindowManager.LayoutParams.WRAP_CONTENT, 1);
            //将relativeLayout添加到LinearLayout布局里
            ll_notice_detail.addView(relativeLayout, param);
        }
    }

    /**
     * 展示饼图
     *
     * @param spreadChart 显示饼图的layout
     * @param data        要展示的数据
     */
    private void showChart(PieChart spreadChart, PieData data) {
        // Draws the values as percentages of their total, with a hollow centre and the legend to
        // the right of the chart.
        spreadChart.setHoleColorTransparent(true);
        spreadChart.setHoleRadius(60f);  //半径
        spreadChart.setTransparentCircleRadius(64f); // 半透明圈
        spreadChart.setDescription("");
        spreadChart.setDrawCenterText(true);  //饼状图中间可以添加文字
        spreadChart.setDrawHoleEnabled(true);
        spreadChart.setRotationAngle(90);
        spreadChart.setRotationEnabled(true);
        spreadChart.setUsePercentValues(true);  //设置显示成百分比
        spreadChart.setCenterText("");  //饼状图中间的文字
        //设置数据
        spreadChart.setData(data);
        //设置比例图
        Legend mLegend = spreadChart.getLegend();
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        mLegend.setXEntrySpace(7f);
        mLegend.setYEntrySpace(5f);
        //设置动画
        spreadChart.animateXY(1000, 1000);
    }

    private PieData getPieData(ArrayList<String> xValues, ArrayList<Entry> yValues, ArrayList<BarEntry> yValuesBar) {
        // Colours are applied to the slices in order and reused from the start when there are more
        // slices than colours.
        PieDataSet dataSet = new PieDataSet(yValues, "");
        dataSet.setSliceSpace(0f);//设置饼状图之间的距离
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
        dataSet.setColors(colors);
        //设置饼状Item被选中时变化的距离
        dataSet.setSelectionShift(((getResources().getDisplayMetrics().densityDpi) / (float) (160)) * 5f);

        // 将 DataSet 转换为 要显示的数据对象
        PieData pieData = new PieData(xValues, dataSet);
        return pieData;
    }

    /**
     * 获取类别统计数据
     */
    private void getReceivePlans() {

        // A blank start or end date means the period request is used instead of the date range.
        String startTime = tv_start_time1.getText().toString().trim();
        String endTime = tv_end_time1.getText().toString().trim();

        String url = Config.GET_ALL_OFFICE_DATA6;//根据类别统计
        RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        if(TextUtils.isEmpty(startTime)||TextUtils.isEmpty(endTime)){
            requestParams.addQueryStringParameter("type",queryType);//查询类型（0.年,1.月,2.日,3.周)
        }else {
            // yyyy-MM-dd strings compare in calendar order as text, so a result above 0 means the
            // start is after the end; the method then returns before showProcess, so no progress
            // indicator is left running.
            if (startTime.compareTo(endTime) > 0) {
                showCustomToast("开始日期不能大于结束日期");
                return;
            }
            requestParams.addQueryStringParameter("startDate", startTime);
            requestParams.addQueryStringParameter("endDate", endTime);
            url = Config.GET_ALL_PROJECT_DATA61;//根据时间段类别统计
        }
        Logs.log(requestParams);
        showProcess();
        // In xUtils this callback runs on the UI thread, which lets it update the adapter and
        // views directly.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {

                    String result = objectResponseInfo.result.toString();
                    Logs.log("根据学校id获取服务监察类别统计数据 **************************" + result);
                    JSONObject jObject = new JSONObject(result);
                    // Only code 200 with a body updates the list; other codes show a toast with
                    // the code and message, taken from exceptionInfo when it is present.
                    if (jObject.has("code") && jObject.optInt("code") == 200) {
                        if (jObject.has("body")) {
                            jObject = jObject.getJSONObject("body");
                            PartsCountBean datas = JSONBuilder.getBuilder().jsonToObject(jObject.toString(), PartsCountBean.class);

                            // If parsing yields null, data1 keeps its previous list and the old
                            // rows are rebuilt from it.
                            if (datas != null) {
                                data1 = datas.getPartsVoList();
                            }
                            // For an empty result the rows are cleared and the footers hidden;
                            // this path stops the progress indicator itself because its return
                            // skips the stopProcess at the end.
                            if(data1==null||data1.size()==0){
                                data.clear();
                                adapter.notifyDataSetChanged();
                                if (viewList != null && viewList.size() > 0) {
                                    for (final View v : viewList) {
                                        v.setVisibility(View.GONE);
                                    }
                                }
                                stopProcess();
                                return;
                            }else{
                                if (viewList != null && viewList.size() > 0) {
                                    for(View v : viewList){
                                        // Footers are shown only for type 1; other types hide them
                                        // even when there are rows.
                                        if(type==1){
                                            v.setVisibility(View.VISIBLE);
                                        }else {
                                          v.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                            // This row building matches sortListData; keep both in step with the
                            // adapter's from keys.
                            data.clear();
                            ArrayList<String> xValues = new ArrayList<>();
                            ArrayList<Entry> yValues = new ArrayList<>();
                            ArrayList<BarEntry> yValuesBaar = new ArrayList<>();

                            double total=0;
                            for (int i = 0; i < data1.size(); i++) {
                                PartsCountBean.PartsVoListBean bean = data1.get(i);

                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("id", "" + (i + 1));
                                map.put("name", bean.getName());
                                map.put("manager", bean.getStandard());
                                map.put("user_count", bean.getUnit());
                                map.put("user_count2", String.valueOf(bean.getPrice()));
                                map.put("user_count3", String.valueOf(bean.getCount()));
                                total += (bean.getPrice() * bean.getCount());
                                map.put("user_count4", String.valueOf(bean.getPrice() * bean.getCount()));

                                data.add(map);

                            }
                            if (type == 6) {//类别显示表格
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("id", "");
                                map.put("name", "");
                                map.put("manager", "");
                                map.put("user_count", "");
                                map.put("user_count2", "");
                                map.put("user_count3", "合计");
                                map.put("user_count4", "" + String.valueOf(total));
                                data.add(map);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        if (jObject.has("exceptionInfo")) {
                            jObject = jObject.getJSONObject("exceptionInfo");
                        }
                        showCustomToast(jObject.optInt("code") + " " + jObject.optString("message"));
                    }
                    // Reached on both the 200 path and the error-code path.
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
     * Configures horizontal bars that can be touched, dragged and scaled, animated along Y over
     * 2500 ms.
     */
    private void showBarChart(HorizontalBarChart spreadHBar, BarData data) {
        spreadHBar.setDrawBorders(false);
        spreadHBar.setDescription("");
        spreadHBar.setNoDataTextDescription("You need to provide data for the chart.");

        spreadHBar.setDrawGridBackground(false);
        spreadHBar.setGridBackgroundColor(0x70FFFFFF);
        spreadHBar.setTouchEnabled(true);//设置是否可以点击
        spreadHBar.setDragEnabled(true);//设置是否可以拖拽
        spreadHBar.setScaleEnabled(true);//是否可以缩放
        spreadHBar.setPinchZoom(false);
        spreadHBar.setDrawBarShadow(true);

        spreadHBar.setData(data);

        Legend mLegend = spreadHBar.getLegend();
        mLegend.setForm(Legend.LegendForm.CIRCLE);//样式
        mLegend.setFormSize(6f);//图例大小
        mLegend.setTextColor(Color.BLACK);//颜色
        //设置动画效果
        spreadHBar.animateY(2500);
    }

    private BarData getBarData(ArrayList<String> names, ArrayList<Entry> yVals, ArrayList<BarEntry> yValuesBaar) {

        BarDataSet barDataSet = new BarDataSet(yValuesBaar, "");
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
        barDataSet.setColors(colors);
        // The column headings serve as stack labels for the data set.
        barDataSet.setStackLabels(names1);

        ArrayList<BarDataSet> l = new ArrayList<BarDataSet>();
        l.add(barDataSet);
        BarData barData = new BarData(names, l);


        return barData;
    }
    /**
     * Last list parsed from the server, null until the first successful load; sortListData sorts
     * it in place and row clicks index into it.
     */
    private List<PartsCountBean.PartsVoListBean> data1=null;
    ArrayList<String> xValues = new ArrayList<>();
    ArrayList<Entry> yValues = new ArrayList<>();
    ArrayList<BarEntry> yValuesBaar = new ArrayList<>();
}
