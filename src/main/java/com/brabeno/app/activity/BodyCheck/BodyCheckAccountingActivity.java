/*
 * Shows the alreadyChooseCount value of each campus for one body check exam, named by the
 * "physicalExamId" intent extra, as a pie chart of shares, a bar chart of counts and a list whose
 * colored icons stand in for the pie's legend. onCreate checks the id, binds the views and then
 * calls getData, which sends a GET with the user, token, college and exam ids. On a 200 response
 * with a non-empty body array, the rows replace mapList, which the adapter reads, and freshUI
 * styles and fills both charts before refreshing the list. Charts and rows all pick palette colors
 * by row position.
 */
package com.brabeno.app.activity.BodyCheck;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brabeno.app.R;
import com.brabeno.app.activity.Administrator.areapremises.bean.Color;
import com.brabeno.app.activity.CollegeApartment.util.NumUtil;
import com.brabeno.app.activity.NormalActivity;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.WrapScrollViewListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BodyCheckAccountingActivity extends NormalActivity{

    @Bind(R.id.accounting_pie_chart)
    PieChart pieChart; // 饼状图
    @Bind(R.id.accounting_bar_chart)
    BarChart barChart; // 柱状图
    @Bind(R.id.accounting_list)
    WrapScrollViewListView accountingListView;

    private String physicalExamId = ""; // 体检id

    /**
     * Backing list of MyAdapter; it is replaced only when a response holds at least one row, so an
     * empty body leaves earlier rows in place.
     */
    private List<Map<String,Object>> mapList = new ArrayList<>();

    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_check_accounting);

        physicalExamId = getIntent().getStringExtra("physicalExamId");

        // With a missing or empty extra the activity finishes before any view is bound, so no
        // request is sent.
        if(TextUtils.isEmpty(physicalExamId)){
            showCustomToast("参数传递错误");
            finish();
        }else {
            // initViews has to come first, because the response callback draws on the charts and
            // notifies the adapter, and both are set up there.
            initViews();
            getData();
        }
    }

    private void initViews() {
        // Fills the @Bind fields; the charts and the list are null until this runs.
        ButterKnife.bind(this);

        adapter = new MyAdapter();

        accountingListView.setAdapter(adapter);
    }

    /**
     * 获取数据
     */
    private void getData() {
        // stopProcess is called on the success path, on JSONException and on HTTP failure.
        showProcess();
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        // collegeId is a static field of BodyCheckMainActivity, read when the request is built.
        params.addQueryStringParameter("collegeId",BodyCheckMainActivity.collegeId);
        params.addQueryStringParameter("physicalExamId",physicalExamId);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, Config.BODYCHECK_CHECK_GET_ACCOUNT_BY_PHYSICAL_ID, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // Code 200 with a body array fills the screen, and code 200 without a body
                    // shows a no-more-data toast. Any other response that has both code and
                    // message shows that message, and anything else gets a generic failure toast.
                    if(object.has("code") && object.optInt("code") == 200){
                        if(object.has("body")){
                            JSONArray jsonArray = object.getJSONArray("body");

                            List<Map<String,Object>> mList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object1 = jsonArray.getJSONObject(i);
                                // Each array element becomes a map; the chart and list code later
                                // cast "alreadyChooseCount" to Integer and "campusName" to String
                                // from these maps.
                                Map<String, Object> map = JSONBuilder.getBuilder().jsonStringToMap(object1.toString());
                                mList.add(map);
                            }

                            // An empty array changes nothing: mapList keeps its old rows and the
                            // charts are left as they were.
                            if(mList.size() > 0){
                                mapList.clear();
                                mapList.addAll(mList);
                                // mList and mapList now hold the same maps; the charts are drawn
                                // from mList and the list from mapList.
                                freshUI(mList);
                            }
                        }else{
                            showCustomToast("没有更多数据了");
                        }
                    }else if(object.has("code") && object.has("message")){
                        showCustomToast(object.optString("message"));
                    }else{
                        showCustomToast("发送失败，稍后请重试");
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
     * For each chart, styling is applied before the data. The list is refreshed last.
     */
    private void freshUI(List<Map<String,Object>> mList) {
        // 初始化饼状表格样式
        initChart();
        // 填充饼状表格数据
        bindData(mList);
        // 设置柱状表格样式
        setBarChart();
        // 填充柱状图数据
        setData(mList);


        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化饼状表格
     */
    private void initChart() {
        pieChart.setTouchEnabled(true); // 是否可以拖拽
        // 设置百分数
        pieChart.setUsePercentValues(true);
        pieChart.setDescription("");
        // 不显示中心字体
        pieChart.setDrawCenterText(false);
        // 设置中心字体
        pieChart.setCenterText("");
        // 设置中心字体大小
        pieChart.setCenterTextSize(20);
        // 设置中心字体颜色
        pieChart.setCenterTextColor(android.graphics.Color.WHITE);
        // 设置中心字体
        pieChart.setCenterTextTypeface(Typeface.DEFAULT);
        // 设置中心圆颜色
        pieChart.setHoleColor(android.graphics.Color.rgb(115, 210, 96));
        // 设置半径
        pieChart.setHoleRadius(20);
        pieChart.setTransparentCircleRadius(40);
        // 不绘制中心圆
        pieChart.setDrawHoleEnabled(false);
        // 设置旋转是否可以
        pieChart.setRotationEnabled(false);
        // 设置旋转角度
        pieChart.setRotationAngle(0);
        // 设置标签
        Legend l = pieChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setForm(Legend.LegendForm.CIRCLE);
        // The pie legend is hidden, and the list below takes its place, with icons colored by the
        // same positions as the slices.
        l.setEnabled(false);
        // 设置动画
        pieChart.animateX(1800);
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        // Both callbacks are empty, so picking a slice does nothing beyond the chart's own
        // highlight.
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * 绑定饼状表格数据
     * @param statusEntityList
     */
    private void bindData(List<Map<String,Object>> statusEntityList) {
        // One empty label per row keeps the x-value count equal to the row count, and no slice
        // text is shown.
        ArrayList<String> xVals = new ArrayList<String>();
        for (Map<String,Object> statusEntity : statusEntityList){
            xVals.add("");
        }

        ArrayList<Entry> yVals = new ArrayList<Entry>();
        // 数据
        int j = 0;
        // The total of all counts must be known before any slice value can be computed, so it is
        // summed in a separate first pass.
        int sum = 0;
        for (Map<String,Object> statusEntity : statusEntityList){
            sum += (Integer) statusEntity.get("alreadyChooseCount");
        }
        for (Map<String,Object> statusEntity : statusEntityList) {
            // When every count is 0, no entries are added and the pie gets a data set with no
            // values.
            if (sum == 0) {
                continue;
            }
            // Each slice value is NumUtil.getdDouble of the row's count and the total, times 100.
            // With counts 30 and 10 the total is 40, and j gives the two slices x-indices 0 and 1
            // in row order.
            double b = NumUtil.getdDouble((Integer) statusEntity.get("alreadyChooseCount"), sum) * 100;
            yVals.add(new Entry((float) b, j));
            j++;
        }

        PieDataSet set = new PieDataSet(yVals, "不同颜色代表的含义");
        set.setSliceSpace(0f);
        set.setSelectionShift(5f);
        // 设置显示颜色
        set.setColors(Color.Colors);

        PieData data = new PieData(xVals, set);
        // 使用百分比数据
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(8f);
        data.setValueTextColor(android.graphics.Color.BLACK);
        data.setValueTypeface(Typeface.DEFAULT);

        data.setDrawValues(true);
        pieChart.setData(data);

        pieChart.setDrawSliceText(pieChart.isDrawSliceTextEnabled());
        // Clears any slice highlighted from earlier data before the redraw.
        pieChart.highlightValues(null);

        pieChart.invalidate();
    }

    /**
     * 设置柱状表格样式
     */
    private void setBarChart() {
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setDescription("");
        // scaling can now only be done on x- and y-axis separately
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);

        // X labels are hidden and the right axis is disabled, so campus names appear only in the
        // custom legend that setData builds.
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(Typeface.DEFAULT);
        xAxis.setDrawGridLines(false);
        // 隐藏X轴
        xAxis.setDrawLabels(false);

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setTypeface(Typeface.DEFAULT);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Leaves 15 percent headroom above the tallest bar, so values drawn above the bars stay
        // inside the chart.
        leftAxis.setSpaceTop(15f);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setTypeface(Typeface.DEFAULT);
        rightAxis.setSpaceTop(15f);
        // 隐藏右侧
        rightAxis.setEnabled(false);

        Legend mLegend = barChart.getLegend();
        mLegend.setForm(Legend.LegendForm.SQUARE);
        mLegend.setFormSize(8f);
        mLegend.setTextSize(8f);
        mLegend.setXEntrySpace(4f);
        barChart.animateXY(1000,2000);
        barChart.setDoubleTapToZoomEnabled(false);
    }

    /**
     * 填充柱状图数据
     * @param statusEntityList
     */
    private void setData(List<Map<String,Object>> statusEntityList) {
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<String> listTitle = new ArrayList<String>();
        for (Map<String,Object> statusEntity : statusEntityList){
            // campusName serves as each bar's x value and as its legend label.
            xVals.add((String) statusEntity.get("campusName"));
        }

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        int j = 0;
        // 显示数据
        for (Map<String,Object> statusEntity : statusEntityList) {
            // Bar height is the raw alreadyChooseCount, unlike the pie, which uses the scaled
            // value. The x-index j follows row order.
            yVals1.add(new BarEntry((Integer) statusEntity.get("alreadyChooseCount"), j));
            j++;
        }

        BarDataSet set1;
        set1 = new BarDataSet(yVals1, "不同颜色代表不同的值");
        // 80%间隔
        set1.setBarSpacePercent(80f);
        // The palette array is copied into a List so that the data set and the legend can both
        // take it.
        List<Integer> colorList = new ArrayList<>();
        for (int colorStr : Color.Colors) {
            colorList.add(colorStr);
        }
        set1.setColors(colorList);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(10f);
        data.setValueTypeface(Typeface.DEFAULT);

        // The legend gets one color per campus. With 3 campuses and a 5-color palette it takes the
        // first 3 colors; with 7 campuses it cycles, giving palette indices 0,1,2,3,4,0,1. When
        // the sizes are equal, the palette is used as is.
        List<Integer> colors = new ArrayList<>();
        if (xVals.size() != colorList.size()) {
            if (xVals.size() < colorList.size()) {
                colors.addAll(colorList.subList(0, xVals.size()));
            }
            if (xVals.size() > colorList.size()) {
                // 循环取色
                for (int i = 0; i < xVals.size(); i++) {
                    colors.add(colorList.get(i % colorList.size()));
                }
            }
            barChart.getLegend().setCustom(colors, xVals);
        } else {
            barChart.getLegend().setCustom(colorList, xVals);
        }
        barChart.setData(data);
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads mapList directly, so the notifyDataSetChanged in freshUI must follow the
            // refill of mapList.
            return mapList.size();
        }

        @Override
        public Map<String, Object> getItem(int position) {
            return mapList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply the row positions.
            return position;
        }

        /**
         * Wraps around the palette, the same way the bar legend does, so list icons
         * match the legend. With 5 colors, position 6 maps to index 1.
         */
        public int getColor(int position){
            return Color.Colors[position % Color.Colors.length];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when no recycled view is given. The ViewHolder kept in the
            // tag holds the bound views, so they are not looked up again.
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.select_room_tong_ji_detial_list_item,parent,false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();

            Map<String, Object> map = getItem(position);
            if(map != null){
                // The icon uses the same position-based palette index as the chart entries, which
                // is what lets the list serve as a legend.
                holder.itemIcon.setBackgroundColor(getColor(position));
                // With an alreadyChooseCount of 12, the count text reads "(12人)".
                holder.itemCount.setText("("+map.get("alreadyChooseCount") + "人)");
                if(!TextUtils.isEmpty((String) map.get("campusName"))){
                    holder.itemName.setText((String) map.get("campusName"));
                }

            }

            return convertView;
        }

        class ViewHolder{
            @Bind(R.id.item_icon)
            TextView itemIcon;
            @Bind(R.id.item_name)
            TextView itemName;
            @Bind(R.id.item_count)
            TextView itemCount;

            /**
             * Binds this holder's three text views from the row view by their layout ids.
             */
            ViewHolder(View v){
                ButterKnife.bind(this,v);
            }
        }
    }
}
