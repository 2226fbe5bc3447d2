/*
 * Shows per-major counts for one task as a bar chart plus a list, and lets the user open a print
 * page or the student detail for a row. On view creation it binds the views, reads taskId from the
 * arguments, wires the list adapter and print button, then fetches the counts with a GET request.
 * A successful non-empty response replaces the shared mapList, which the adapter reads, and then
 * configures and fills the bar chart. The pie chart setup and data methods and the second bar
 * chart setup are not reached from the calls in this file.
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

/**
 * 专业统计Fragment
 */
public class MajorFragment extends BaseFragment {
    /**
     * Root of the inflated layout, kept so it can be returned from onCreateView.
     */
    private View convertView;
    @Bind(R.id.yuanxi_print)
    TextView yuanxiPrint;
    @Bind(R.id.yuan_xi_pie_chart)
    PieChart pieChart;
    @Bind(R.id.yuan_xi_bar_chart)
    BarChart barChart;
    @Bind(R.id.yuan_xi_list)
    WrapScrollViewListView yuanXiList;
    private String taskId;
    /**
     * Shared between the network callback, which replaces its contents, and MyAdapter, which reads
     * it for every row.
     */
    private List<ThingTongJi> mapList = new ArrayList<>();
    /**
     * Multiplier used by scaleNum to turn an item count into a horizontal zoom factor.
     */
    private float scalePercent = 0.125f;
    private MyAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from a container are not applied to the
        // root.
        convertView = inflater.inflate(R.layout.baobiao_tongji_layout, null);
        ButterKnife.bind(this, convertView);
        // The arguments bundle must be set before the fragment is shown, or getArguments() yields
        // null here; a missing key leaves taskId null, which disables the print button's action.
        taskId = getArguments().getString("taskId");
        initViews();
        // The request is started only after initViews, so the adapter is already attached when the
        // response triggers notifyDataSetChanged.
        getData();
        return convertView;
    }


    private void initViews() {
        adapter = new MyAdapter();
        yuanXiList.setAdapter(adapter);

        yuanxiPrint.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                // With no taskId, a click does nothing instead of opening the print page without a
                // task.
                if (!TextUtils.isEmpty(taskId)) {
                    startActivity(new Intent(getContext(), SalePrintWebActivity.class)
                            .putExtra("url", Config.GET_PRINT_PREMISES).putExtra("taskId", taskId).putExtra("name", "按楼宇统计"));
                }

            }
        });
    }

    private void freshUI(List<ThingTongJi> list) {
        // After onDestroyView unbinds, the view fields are null, so a response that arrives late
        // skips all chart and list updates.
        if (barChart != null) {
            // setBarChart configures the axes and applies the zoom before setData attaches the
            // data; mapList was already replaced by the caller, so the adapter refresh shows the
            // same list.
            setBarChart();
            setData(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化列表
     */
    private void getData() {
        // Each exit path of the callback calls stopProcess to end the progress shown here.
        showProcess();
        // 获取参数
        String url = Config.GET_MAJOR_STATISTICS;
        RequestParams params = HttpTools.getRequestParams();
        // AppConstants.TOKENINFO must already hold the logged-in user's token; userId, collegeId,
        // tokenId and taskId all go into the query string.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO
                .getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO
                .getTokenId());
        params.addQueryStringParameter("taskId", taskId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    // The raw result must be non-null JSON text; a parse error lands in the
                    // JSONException handler.
                    String result = responseInfo.result.toString();
                    JSONObject obj = new JSONObject(result);
                    if (obj.has("code") && obj.optInt("code") == 200) {
                        if (obj.has("body")) {
                            List<ThingTongJi> list = JSONBuilder.getBuilder().jsonToObjects(obj.getString("body"), ThingTongJi.class);
                            // An empty or null list keeps the previous mapList and chart and shows
                            // no message.
                            if (list != null && list.size() > 0) {
                                mapList.clear();
                                mapList.addAll(list);
                                freshUI(list);
                            }

                        } else {
                            // Reached when code is 200 but there is no body field.
                            showCustomToast("没有更多数据了");
                        }
                    } else {
                        if (obj.has("code") && obj.has("message")) {
                            // For example, a reply with code 401 and message "x" shows "401 : x".
                            // Replies without both fields get the generic retry text.
                            showCustomToast(obj.optInt("code") + " : " + obj.optString("message"));
                        } else
                            showCustomToast("发送失败，稍后请重试");

                    }
                    stopProcess();
                } catch (JSONException e) {
                    // Progress is stopped here too, because the stopProcess call inside the try
                    // block is skipped when parsing throws.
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
        // Clears the bound view fields, which is what freshUI's null check relies on.
        ButterKnife.unbind(this);
    }

    /**
     * 初始化控件
     */
    private void initChart() {

        pieChart.setTouchEnabled(true);
        // Percent mode together with the PercentFormatter set in bindData shows each slice as a
        // percentage; the legend and the hole are turned off.
        pieChart.setUsePercentValues(true);
        pieChart.setDescription("");
        pieChart.setDrawCenterText(false);
        pieChart.setCenterText("");
        pieChart.setCenterTextSize(20);
        pieChart.setCenterTextColor(android.graphics.Color.WHITE);
        pieChart.setCenterTextTypeface(Typeface.DEFAULT);
        pieChart.setHoleColor(android.graphics.Color.rgb(115, 210, 96));
        pieChart.setHoleRadius(20);
        pieChart.setTransparentCircleRadius(40);
        pieChart.setDrawHoleEnabled(false);
        pieChart.setRotationEnabled(false);
        pieChart.setRotationAngle(0);

        Legend mLegend = pieChart.getLegend();   //设置比例图
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        mLegend.setForm(Legend.LegendForm.CIRCLE);  //设置比例图的形状，默认是方形
        mLegend.setEnabled(false);
        pieChart.animateX(1800);  //设置动画
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);  //设置动画
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, int i, Highlight highlight) {

            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * Builds one pie slice per item: the x labels are blank strings, so slices carry only their
     * values. Each y value is the item's share of the summed counts as computed by
     * NumUtil.getdDouble, times 100; for counts 3 and 1 the total is 4.
     */
    private void bindData(List<ThingTongJi> list) {    //绑定数据

        //设置数据
        ArrayList<String> xValues = new ArrayList<>();  //xVals用来表示每个饼块上的内容
        for (ThingTongJi mapCount : list) {
            xValues.add("");
        }
        ArrayList<Entry> yValues = new ArrayList<>();  //yVals用来表示封装每个饼块的实际数据
        int count = 0;
        int index = 0;
        for (ThingTongJi mapCount : list) {
            count += mapCount.getCount();
        }
        for (ThingTongJi mapCount : list) {
            // When every count is 0, no entries are added, which avoids a share of zero total, but
            // xValues still holds one blank label per item.
            if (count != 0) {
                yValues.add(new Entry((float) (NumUtil.getdDouble(mapCount.getCount(), count) * 100), index));
                index++;
            }
        }

        //  y轴的集合
        PieDataSet pieDataSet = new PieDataSet(yValues, "不同颜色代表的含义"/*显示在比例图上*/);
        pieDataSet.setSliceSpace(0f); //设置个饼状图之间的距离
        pieDataSet.setSelectionShift(5f);
        // 饼图颜色
        pieDataSet.setColors(Color.Colors);
        PieData pieData = new PieData(xValues, pieDataSet);
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setValueTextSize(8f);
        pieData.setValueTextColor(android.graphics.Color.BLACK);
        pieData.setValueTypeface(Typeface.DEFAULT);
        pieData.setDrawValues(true);
        pieChart.setData(pieData);
        pieChart.setDrawSliceText(pieChart.isDrawSliceTextEnabled());
        // undo all highlights
        pieChart.highlightValues(null);
        //更新 piecahrt 视图
        pieChart.invalidate();
    }

    private void setBarChart() {
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);   //在Bar上方的是否绘制值
        barChart.setDescription("");

        // scaling can now only be done on x- and y-axis separately
        barChart.setPinchZoom(false);
        //设置是否显示背景色
        barChart.setDrawGridBackground(false);
        //设置x轴
        XAxis xAxis = barChart.getXAxis();
        //是否绘制坐标轴上的描述
        xAxis.setDrawLabels(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(Typeface.DEFAULT);
        //设置竖线是否显示
        xAxis.setDrawGridLines(false);

        //设置左边Y轴
        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setTypeface(Typeface.DEFAULT);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // 设置Y轴左边上空间
        leftAxis.setSpaceTop(15f);

        // 右边的Y轴设置
        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setTypeface(Typeface.DEFAULT);
        rightAxis.setSpaceTop(15f);
        // Only the left axis is drawn.
        rightAxis.setEnabled(false);

        Legend mLegend = barChart.getLegend(); // 设置比例图标示
        mLegend.setForm(Legend.LegendForm.SQUARE);  //样式
        mLegend.setFormSize(8f);  //形状大小
        mLegend.setTextSize(8f);  //字体
        mLegend.setXEntrySpace(4f);  //设置距离
        // Zoom and animation are applied last, after the rest of the styling.
        setChartData();

    }

    private void setChartData() {
        Matrix m = new Matrix();
        // scaleNum(32) gives 32 × 0.125 = 4, so the viewport is zoomed four times horizontally and
        // the vertical scale is left at 1.
        m.postScale(scaleNum(32), 1f);//水平缩放四倍
        // The false argument updates the matrix without an immediate redraw; the animation that
        // follows redraws the chart.
        barChart.getViewPortHandler().refresh(m, barChart, false);
        barChart.animateX(1000);
    }

    private float scaleNum(int size) {
        // Linear in size: for example, 8 items with the 0.125 factor give a scale of 1.
        return size * scalePercent;
    }

    /**
     * Builds a fully static bar chart: touch, drag and zoom are off, the axes start at 0, and
     * integer labels are used via the DefaultYAxisValueFormatter with 0 decimals.
     */
    private void initBarChart() {
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);

        barChart.setDescription("");

        // 无数据时的提示
        barChart.setNoDataText("没有数据");

        // 是否可以触摸
        barChart.setTouchEnabled(false);

        // 是否可以拖拽
        barChart.setDragEnabled(false);

        // 是否可以缩放
        barChart.setScaleEnabled(false);

        barChart.setPinchZoom(false);

        barChart.setDrawGridBackground(false);
        //背景颜色
        barChart.setGridBackgroundColor(android.graphics.Color.WHITE);

        Legend l = barChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(10f);
        l.setTextSize(10f);

        l.setXEntrySpace(4f);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setTypeface(Typeface.DEFAULT);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(2);

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setTypeface(Typeface.DEFAULT);
        leftAxis.setLabelCount(8, false);
        leftAxis.setValueFormatter(new DefaultYAxisValueFormatter(0));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinValue(0f);  //设置Y轴的最小值
        leftAxis.setEnabled(false);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setTypeface(Typeface.DEFAULT);
        rightAxis.setLabelCount(5, true);
        rightAxis.setValueFormatter(new DefaultYAxisValueFormatter(0));
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinValue(0f);
    }

    /**
     * Builds one bar per item at x index 0, 1, 2 and so on, with height equal to the item's count,
     * labelled by getNationName, all in the same red that the list rows use.
     */
    private void setData(List<ThingTongJi> list) {

        ArrayList<Integer> yVals = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        for (ThingTongJi t : list) {
            xVals.add(t.getNationName());
            yVals.add(android.graphics.Color.rgb(233, 101, 88));
        }

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        int i = 0;
        for (ThingTongJi t : list) {
            yVals1.add(new BarEntry((t.getCount()), i++));
        }

        BarDataSet set1;

        //构造函数 第一个参数 表示y轴的集合 第二个参数表示每个bar的指标
        set1 = new BarDataSet(yVals1, "不同颜色代表不同的值");
        // Bars take only 20% of each slot, leaving 80% as space between them.
        set1.setBarSpacePercent(80f);
        // 添加颜色值
        set1.setColors(yVals);
        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(10f);
        data.setValueTypeface(Typeface.DEFAULT);

        List<Integer> afters = new ArrayList<>();

        // xVals and yVals both get one element per item in the same loop, so their sizes match and
        // the else branch supplies one legend color per label.
        if (xVals.size() != yVals.size()) {
            if (xVals.size() < yVals.size()) {
                afters.addAll(yVals.subList(0, xVals.size()));
            }
            Legend mLegend = barChart.getLegend(); // 设置比例图
            mLegend.setCustom(afters, xVals);
        } else {
            Legend mLegend = barChart.getLegend(); // 设置比例图
            mLegend.setCustom(yVals, xVals);
        }

        // Setting the data does not redraw by itself; the animateX started in setChartData drives
        // the redraw.
        barChart.setData(data);
    }

    /**
     * Serves the rows straight from mapList, so it must be notified after mapList changes.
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
            // Ids are positions, so they change whenever the list is replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New rows are inflated into the parent without attaching, and their holder is stored
            // in the tag; recycled rows reuse that holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.select_room_tong_ji_detial_list_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();

            final ThingTongJi item = getItem(position);
            if (item != null) {
                // getColor returns the same red for any position, matching the bar colors set in
                // setData.
                holder.itemIcon.setBackgroundColor(getColor(position));
                holder.itemCount.setText(item.getCount() + "人");
                if (!TextUtils.isEmpty(item.getNationName())) {
                    holder.itemName.setText(item.getNationName());
                }
                holder.itemCount.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        // Passing the item as an extra requires ThingTongJi to be Serializable or
                        // Parcelable; the detail screen gets the major page URL to load.
                        startActivity(new Intent(getContext(), HouseThingStudentDetialActivity.class)
                                .putExtra("url", Config.GET_MAJOR_PAGE).putExtra("item", item));
                    }
                });
            }

            return convertView;
        }

        public int getColor(int pos) {
            return android.graphics.Color.rgb(233, 101, 88);
        }

        /**
         * The constructor binds the three views by id from the row once per inflated row.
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


}
