/*
 * Shows per-nation counts for one task as a bar chart and a list. onCreateView binds the views,
 * reads taskId from the arguments, wires the list adapter and the print button, then sends a GET
 * request. A response with a non-empty body replaces mapList, which the adapter reads, and freshUI
 * configures the bar chart, fills it from the same records and refreshes the list. The print text
 * opens SalePrintWebActivity for the task, and each row's count opens
 * HouseThingStudentDetialActivity with that row's record. onDestroyView clears the views, so
 * freshUI skips all UI work once the view is gone.
 */
package com.brabeno.app.activity.CollegeApartment.houseThing.fragment;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.github.mikephil.charting.formatter.DefaultYAxisValueFormatter;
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
import com.brabeno.app.activity.CollegeApartment.approveSelectRoomOnline.SalePrintWebActivity;
import com.brabeno.app.activity.CollegeApartment.houseThing.HouseThingStudentDetialActivity;
import com.brabeno.app.activity.CollegeApartment.houseThing.bean.ThingTongJi;
import com.brabeno.app.activity.CollegeApartment.util.NumUtil;
import com.brabeno.app.activity.CollegeApartment.util.OnClickEvent;
import com.brabeno.app.fragment.BaseFragment;
import com.brabeno.app.util.AppConstants;
import com.brabeno.app.util.Config;
import com.brabeno.app.util.HttpTools;
import com.brabeno.app.util.JSONBuilder;
import com.brabeno.app.widget.WrapScrollViewListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NationFragment extends BaseFragment {

    /**
     * Set by the generated NationFragment$$ViewBinder during ButterKnife.bind and set back to null
     * on unbind, so these fields hold views only between onCreateView and onDestroyView.
     */
    @Bind(R.id.yuanxi_print)
    TextView yuanxiPrint;
    @Bind(R.id.yuan_xi_pie_chart)
    PieChart pieChart;
    @Bind(R.id.yuan_xi_bar_chart)
    BarChart barChart;
    @Bind(R.id.yuan_xi_list)
    WrapScrollViewListView yuanXiList;
    private View convertView;
    private MyAdapter adapter;
    /**
     * Task whose statistics are requested; it also decides whether the print page can open, and is
     * passed to that page.
     */
    private String taskId;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no parent given, the layout params of the XML root are not resolved against the
        // container; the fragment manager attaches the returned view itself.
        convertView = inflater.inflate(R.layout.baobiao_tongji_layout, null);
        ButterKnife.bind(this, convertView);
        // The fragment must be created with an arguments Bundle, because getArguments() returns
        // null without one and this call then throws.
        taskId = getArguments().getString("taskId");
        // The adapter is created here, before getData, so it already exists when a response
        // reaches freshUI.
        initViews();
        getData();
        return convertView;
    }

    private void initViews() {
        adapter = new MyAdapter();
        yuanXiList.setAdapter(adapter);
        yuanxiPrint.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View view) {
                // The print page opens only when taskId is non-empty; otherwise the click does
                // nothing.
                if (!TextUtils.isEmpty(taskId)) {
                    startActivity(new Intent(getContext(), SalePrintWebActivity.class)
                            .putExtra("url", Config.GET_PRINT_PREMISES)
                            .putExtra("taskId", taskId)
                            .putExtra("name", "按楼宇统计"));
                }
            }
        });
    }

    /**
     * barChart is null after onDestroyView has unbound the views. A late response still refills
     * mapList but touches no views. Chart settings are reapplied on every refresh, before the new
     * data is attached.
     */
    private void freshUI(List<ThingTongJi> mapList) {
        if (barChart != null) {
            setBarChart();
            setData(mapList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends userId, collegeId, tokenId and taskId as GET query parameters. The progress indicator
     * shown here is stopped in both onSuccess and onFailure.
     */
    private void getData() {
        showProcess();
        String url = Config.GET_NATION_STATISTICS;
        final com.lidroid.xutils.http.RequestParams requestParams = HttpTools.getRequestParams();
        requestParams.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        requestParams.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        requestParams.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        requestParams.addQueryStringParameter("taskId", taskId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    String res = objectResponseInfo.result.toString();
                    JSONObject jsonObject = new JSONObject(res);
                    // Only code 200 counts as success. A 200 without a body shows a no-more-data
                    // toast, and a 200 whose body parses to null or an empty list leaves the rows
                    // and chart as they were. Any other response shows its code and message when
                    // both are present, and a generic retry toast otherwise.
                    if (jsonObject.has("code") && jsonObject.optInt("code") == 200) {
                        if (jsonObject.has("body")) {
                            // This local mapList shadows the field, so the field is reached below
                            // through NationFragment.this.
                            List<ThingTongJi> mapList = JSONBuilder.getBuilder().jsonToObjects(jsonObject.getString("body"), ThingTongJi.class);
                            if (null != mapList && mapList.size() > 0) {
                                // The field backs the adapter, so replacing its contents sets the
                                // row count to the new response: a body of three records leaves
                                // exactly three rows, however many were shown before.
                                NationFragment.this.mapList.clear();
                                NationFragment.this.mapList.addAll(mapList);
                                freshUI(mapList);
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (jsonObject.has("code") && jsonObject.has("message")) {
                        showCustomToast(jsonObject.optInt("code") + " : " + jsonObject.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    stopProcess();
                } catch (JSONException e) {
                    // A malformed JSON response only stops the progress indicator and logs the
                    // stack trace; no toast is shown.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void initChart() {
        pieChart.setTouchEnabled(true);
        pieChart.setUsePercentValues(true);
        pieChart.setDescription("");
        pieChart.setDrawCenterText(false);
        pieChart.setCenterText("");
        pieChart.setCenterTextSize(20f);
        pieChart.setCenterTextColor(-1);
        pieChart.setCenterTextTypeface(Typeface.DEFAULT);
        pieChart.setHoleColor(0xff73d260);
        float radius = 20f;
        pieChart.setHoleRadius(radius);
        pieChart.setTransparentCircleRadius(radius * 2);
        pieChart.setDrawHoleEnabled(false);
        pieChart.setRotationEnabled(false);
        pieChart.setRotationAngle(0);
        Legend mLegend = pieChart.getLegend();
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        mLegend.setForm(Legend.LegendForm.CIRCLE);
        mLegend.setEnabled(false);
        pieChart.animateX(1800);
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, int i, Highlight highlight) {
            }

            @Override
            public void onNothingSelected() {
            }
        });
    }

    private void bindData(List<ThingTongJi> mapList) {
        ArrayList<String> xVals = new ArrayList<>();
        for (ThingTongJi thingTongJi : mapList) {
            xVals.add("");
        }
        ArrayList<Entry> yVals1 = new ArrayList<>();
        int index = 0;
        int sumData = 0;
        for (ThingTongJi thingTongJi : mapList) {
            sumData += thingTongJi.getCount();
        }
        for (ThingTongJi thingTongJi : mapList) {
            if (sumData != 0) {
                yVals1.add(new Entry((float) (NumUtil.getdDouble(thingTongJi.getCount(), sumData) * 100), index));
                index++;
            }
        }

        // 饼状图
        PieDataSet dataSet = new PieDataSet(yVals1, "不同颜色代表的含义");
        dataSet.setSliceSpace(0f); // 每一块之间的间隔
        dataSet.setSelectionShift(5f); // 拉伸距离
        dataSet.setColors(Color.Colors);//颜色

        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(8f);
        data.setValueTextColor(-16777216);
        data.setValueTypeface(Typeface.DEFAULT);
        data.setDrawValues(true);

        pieChart.setData(data);
        pieChart.setDrawSliceText(pieChart.isDrawSliceTextEnabled());
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /**
     * Sets the bar chart's look on each refresh: no bar shadow, values drawn above the bars, no
     * pinch zoom, the x-axis at the bottom with its labels hidden, and the right axis disabled.
     * The nation names are left to the custom legend built in setData. It ends by applying the
     * horizontal zoom.
     */
    private void setBarChart() {
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setDescription("");

        // scaling can now only be done on x- and y-axis separately
        barChart.setPinchZoom(false);

        barChart.setDrawGridBackground(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(Typeface.DEFAULT);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(false);

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setTypeface(Typeface.DEFAULT);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setTypeface(Typeface.DEFAULT);
        rightAxis.setSpaceTop(15f);
        rightAxis.setEnabled(false);

        Legend mLegend = barChart.getLegend();
        mLegend.setForm(Legend.LegendForm.SQUARE);
        mLegend.setFormSize(8f);
        mLegend.setTextSize(8f);
        mLegend.setXEntrySpace(4f);
        setChartData();

    }

    /**
     * Builds a matrix that scales x by scaleNum(32), which is 32 × 0.125 = 4, and y by 1. The
     * viewport handler applies it, so the chart opens zoomed four times horizontally, and the bars
     * then animate in along x over 1000 ms.
     */
    private void setChartData() {
        Matrix matrix = new Matrix(); //自定义matrix
        matrix.postScale(scaleNum(32), 1f);
        barChart.getViewPortHandler().refresh(matrix, barChart, false);//刷新缩放
        barChart.animateX(1000);
    }

    /**
     * Multiplies by the field scalePercent, which starts at 0.125. So scaleNum(32) returns 4.0f,
     * and scaleNum(8) would return 1.0f, which means no zoom.
     */
    private float scaleNum(int num) {
        float num2 = num * scalePercent;//可缩放值的百分比
        return num2;
    }

    /**************************************
     * Bar Chart
     *********************/
    private void initBarChart() {
        barChart.setDrawBarShadow(false);

        barChart.setDrawValueAboveBar(true);

        barChart.setDescription("");

        barChart.setNoDataText("没有数据");

        barChart.setTouchEnabled(false);
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setPinchZoom(false);

        barChart.setDrawGridBackground(false);
        barChart.setGridBackgroundColor(-1);

        Legend mLegend = barChart.getLegend();
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);//设置图例的位置，在表格的下面左边
        mLegend.setForm(Legend.LegendForm.SQUARE);//设置图例的形状，四方形
        mLegend.setFormSize(10f);//图例大小
        mLegend.setTextSize(10f);
        mLegend.setXEntrySpace(4f);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.TOP);//柱状标志的位置，在柱状图的顶端
        xAxis.setTypeface(Typeface.DEFAULT);                //柱状标志的字体的自定义
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(2);                    //每个标志之间的间距，比较间距

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setTypeface(Typeface.DEFAULT);
        leftAxis.setLabelCount(8, false);
        leftAxis.setValueFormatter(new DefaultYAxisValueFormatter(0));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinValue(0f);
        leftAxis.setEnabled(false);                    //左边的y轴数据显示，

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setTypeface(Typeface.DEFAULT);
        rightAxis.setLabelCount(5, true);
        rightAxis.setValueFormatter(new DefaultYAxisValueFormatter(0));
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinValue(0f);
    }

    /**
     * Turns each record into one bar, in list order. The x value at index i is the nation name and
     * the bar height is the count, so [A:3, B:5] gives BarEntry(3, 0) and BarEntry(5, 1). Every
     * bar gets the same color constant, the one MyAdapter.getColor returns, so list icons and bars
     * match.
     */
    private void setData(List<ThingTongJi> tongJis) {
        List<Integer> lineColor = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();

        List<String> bars = new ArrayList<>();
        for (ThingTongJi thingTongJi : tongJis) {
            xVals.add(thingTongJi.getNationName());
            lineColor.add(-1481384);
        }

        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        int index = 0;
        for (ThingTongJi thingTongJi : tongJis) {
            yVals1.add(new BarEntry((float) thingTongJi.getCount(), index));
            index++;
        }

        BarDataSet set1 = new BarDataSet(yVals1, "不同颜色代表不同的值");
        // 80% of each slot is left as space, so each bar fills the remaining 20%.
        set1.setBarSpacePercent(80f);
        // 设置柱的颜色
        set1.setColors(lineColor);

        List<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(10f);
        data.setValueTypeface(Typeface.DEFAULT);

        List<String> legend = new ArrayList<>();

        // The legend pairs each nation name with the shared color, one entry per record, and shows
        // the names that the hidden x-axis labels do not.
        barChart.getLegend().setCustom(lineColor, xVals);

        barChart.setData(data);
    }

    /**
     * Serves list rows straight from the fragment's mapList. Its rows change only when onSuccess
     * refills that list and freshUI calls notifyDataSetChanged.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mapList.size();
        }

        @Override
        public ThingTongJi getItem(int position) {
            return mapList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is offered. Its ViewHolder is kept in
            // the view's tag so later calls skip the id lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.select_room_tong_ji_detial_list_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            final ThingTongJi map = getItem(position);
            if (map != null) {
                holder.itemIcon.setBackgroundColor(getColor(position));
                // The count gets the suffix 人, so a count of 12 shows as 12人.
                holder.itemCount.setText(map.getCount() + "人");
                // The name is set only when it is non-empty; otherwise the TextView keeps the text
                // it already holds.
                if (!TextUtils.isEmpty(map.getNationName())) {
                    holder.itemName.setText(map.getNationName());
                }

                // A new listener is attached on every call, so a recycled row opens the record at
                // its current position rather than the one it was first built for.
                holder.itemCount.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View view) {
                        // ThingTongJi travels in the Intent, so it must be Serializable or
                        // Parcelable for this putExtra to compile.
                        startActivity(new Intent(getContext(), HouseThingStudentDetialActivity.class)
                                .putExtra("url", Config.GET_NATION_PAGE)
                                .putExtra("item", map));
                    }
                });
            }
            return convertView;
        }

        /**
         * Every position gets the same color, the constant also used for the bars in setData.
         */
        public int getColor(int position) {
            return -1481384;
        }

        /**
         * Holds one row's views. The constructor runs the generated binder, which throws if the
         * row layout lacks any of the three ids.
         */
        class ViewHolder {
            @Bind(R.id.item_icon)
            TextView itemIcon;
            @Bind(R.id.item_name)
            TextView itemName;
            @Bind(R.id.item_count)
            TextView itemCount;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Horizontal zoom for each unit passed to scaleNum.
     */
    private float scalePercent = 0.125f;
    /**
     * Backing list shared by the network callback and MyAdapter. It is set at construction, so the
     * adapter reports zero rows before the first response.
     */
    private List<ThingTongJi> mapList = new ArrayList<>();
}
