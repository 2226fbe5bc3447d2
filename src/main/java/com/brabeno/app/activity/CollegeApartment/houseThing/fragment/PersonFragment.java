/*
 * Shows a count per nation for one task as a bar chart and as a list. onCreateView inflates and
 * binds the views, reads taskId from the arguments, sets up the list adapter and print button,
 * then calls getData. getData sends a GET request with the user, college, token and task ids. A
 * successful, non-empty reply replaces mapList and goes to freshUI, which configures the bar
 * chart, builds one bar per item and refreshes the list. MyAdapter reads mapList directly, so the
 * list and the chart always show the same items in the same order.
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
 * 民族比较
 */
public class PersonFragment extends BaseFragment {

    /**
     * These four fields are filled by PersonFragment$$ViewBinder during ButterKnife.bind and set
     * back to null in onDestroyView.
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
    /**
     * Only a successful, non-empty response changes this list, and it replaces the contents
     * wholesale. It is shared by the network callback and MyAdapter.
     */
    private List<ThingTongJi> mapList = new ArrayList<>();
    private MyAdapter adapter;
    /**
     * Sent as a query parameter to the statistics request and passed on to the print screen.
     */
    private String taskId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_* attributes aren't applied against
        // the container.
        convertView = inflater.inflate(R.layout.baobiao_tongji_layout, null);
        ButterKnife.bind(this, convertView);
        // The fragment must be created with an arguments bundle; a missing "taskId" key gives null
        // here, which the print click guards against with isEmpty.
        taskId = getArguments().getString("taskId");
        // initViews must run before getData so the adapter exists by the time freshUI calls
        // notifyDataSetChanged.
        initViews();
        getData();
        return convertView;
    }

    private void initViews() {
        adapter = new MyAdapter();
        yuanXiList.setAdapter(adapter);
        yuanxiPrint.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                // Without a task id, a click on the print view does nothing.
                if (!TextUtils.isEmpty(taskId)) {
                    PersonFragment.this.startActivity(new Intent(PersonFragment.this.getContext(), SalePrintWebActivity.class).putExtra("url", Config.GET_PRINT_PREMISES).putExtra("taskId", taskId).putExtra("name", "按楼宇统计"));
                }
            }
        });
    }

    /**
     * 刷新界面
     */
    private void freshUI(List<ThingTongJi> list) {
        // barChart is null after onDestroyView, so a reply that arrives after the view is gone
        // skips chart and list updates, although mapList has already been replaced.
        if (barChart != null) {
            setBarChart();
            setData(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        // stopProcess runs at the end of the success path, in the JSONException handler and in
        // onFailure.
        showProcess();
        String url = Config.GET_GRADUATE_STATISTICS;
        RequestParams params = HttpTools.getRequestParams();
        // AppConstants.TOKENINFO must already be set, or this line throws before the request is
        // sent.
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("taskId", taskId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    JSONObject object = new JSONObject(result);
                    // Code 200 with a body parses the items; code 200 without a body shows the
                    // no-more-data toast. Any other code that comes with a message shows it as
                    // "code : message", for example "500 : error". Otherwise a generic failure
                    // toast is shown.
                    if (object.has("code") && object.optInt("code") == 200) {
                        if (object.has("body")) {
                            List<ThingTongJi> list = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), ThingTongJi.class);
                            // A null or empty parse result leaves the old list and charts in
                            // place, with no toast.
                            if (list != null && list.size() > 0) {
                                mapList.clear();
                                mapList.addAll(list);
                                freshUI(list);
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (object.has("code") && object.has("message")) {
                        showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                    } else {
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

    @Override
    public void onDestroyView() {
        // ButterKnife.unbind clears the bound views, which freshUI relies on to detect a destroyed
        // view.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Configures the pie chart to show percentages, with no hole, no rotation and a hidden legend.
     * Because the hole is switched off below, the hole color and radii only take effect if it is
     * turned back on.
     */
    private void initChart() {
        //饼状图配置
        pieChart.setTouchEnabled(true);
        pieChart.setUsePercentValues(true);       //使用百分比
        pieChart.setDescription("");
        //中间区域是否显示文字
        pieChart.setDrawCenterText(false);
        pieChart.setCenterText("");
        //中间文字大小
        pieChart.setCenterTextSize(20f);
        //文字颜色
        pieChart.setCenterTextColor(android.graphics.Color.WHITE);
        //文字字体
        pieChart.setCenterTextTypeface(Typeface.DEFAULT);
        //中间圆盘颜色
        pieChart.setHoleColor(0xFF73D260);
        //中间圆盘大小
        pieChart.setHoleRadius(20);
        pieChart.setTransparentCircleRadius(40);
        //中间圆盘是否可见
        pieChart.setDrawHoleEnabled(false);
        pieChart.setRotationEnabled(false);
        pieChart.setRotationAngle(0);
        //设置描述部分
        Legend l = pieChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setEnabled(false);
        // Both axes animate, so the slices grow in angle over 1.8 s and in radius over 1.4 s with
        // an ease-in-out curve.
        pieChart.animateX(1800);
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        //点击监听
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
     * Builds the pie data: one blank x label per item, and one entry per item holding
     * NumUtil.getdDouble(count, total) multiplied by 100.
     */
    private void bindData(List<ThingTongJi> list) {
        ArrayList<String> xVals = new ArrayList<String>();
        for (ThingTongJi map : list
                ) {
            // Labels are left blank, so slices carry no names; they match the list only by
            // position and color.
            xVals.add("");
        }
        int numAll = 0;
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        int i = 0;
        for (ThingTongJi map : list
                ) {
            numAll += map.getCount();

        }
        for (ThingTongJi map : list
                ) {
            // numAll is the same for every pass, so either every item gets an entry or, when all
            // counts sum to zero, none does and the pie has labels but no values.
            if (numAll != 0) {
                double percent = NumUtil.getdDouble(map.getCount(), numAll);
                // The entry index i follows list order, pairing each slice with the blank label at
                // the same position.
                yVals1.add(new Entry((float) (percent * 100), i));
                i++;
            }
        }

        // 饼状图数据集合
        PieDataSet dataSet = new PieDataSet(yVals1, "不同颜色代表的含义");
        // 数据与颜色的间隙
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);
        // 饼状图颜色
        dataSet.setColors(Color.Colors);

        // PercentFormatter below appends a percent sign to each value drawn on a slice.
        PieData data = new PieData(xVals, dataSet);
        //是否显示百分比
        data.setValueFormatter(new PercentFormatter());
        //饼图字体大小
        data.setValueTextSize(8f);
        //饼图字体颜色
        data.setValueTextColor(android.graphics.Color.BLACK);
        data.setValueTypeface(Typeface.DEFAULT);
        data.setDrawValues(true);

        pieChart.setData(data);
        pieChart.setDrawSliceText(pieChart.isDrawSliceTextEnabled());
        //不高亮
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /**
     * Runs on every freshUI before setData. It styles the axes and legend, hides the x-axis labels
     * and turns off the right axis. setChartData then applies a fixed horizontal zoom.
     */
    private void setBarChart() {
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setDescription("");
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(Typeface.DEFAULT);
        xAxis.setDrawGridLines(false);
        // Nation names still reach the user through the custom legend built in setData and through
        // the list rows.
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
     * Horizontal zoom factor per bar count used by scaleNum.
     */
    private float scalePercent = 0.125f;

    private void setChartData() {
        Matrix m = new Matrix();
        // The count is fixed at 32 rather than taken from the data, so the zoom is always 32 ×
        // 0.125 = 4 on the x axis and 1 on the y axis.
        float num = 32;
        float scaleNum = scaleNum((int) num);
        m.postScale(scaleNum, 1);
        // refresh replaces the viewport matrix with m; passing false skips an immediate invalidate
        // at this point.
        barChart.getViewPortHandler().refresh(m, barChart, false);
        barChart.animateX(1000);
    }

    /**
     * Linear in size, for example 8 bars give a factor of 1 (no zoom) and 16 give 2.
     */
    private float scaleNum(int size) {
        float result = size * scalePercent;
        return result;
    }

    /**
     * Sets up a bar chart with touch, drag and scaling off, the legend below on the left, x labels
     * on top, and a zero-based right axis with whole-number labels.
     */
    private void initBarChart() {
        barChart.setDrawBarShadow(false);
        // 设置在柱状图上显示数值
        barChart.setDrawValueAboveBar(true);
        barChart.setDescription("");
        barChart.setNoDataText("没有数据");
        // 触摸
        barChart.setTouchEnabled(false);
        // 支持拖拽
        barChart.setDragEnabled(false);
        // 缩放
        barChart.setScaleEnabled(false);
        /*
		 * if disabled, the bar/scaleX and bar/scaleY can be scaled separately
		 * (partly old method setPinchZoom(boolean)) if enabled, the
		 * chart_activity is scaled with equal factor when pinch zooming
		 */
        barChart.setPinchZoom(false);
        // 设置柱状图背景颜色
        barChart.setDrawGridBackground(false);
        // 设置背景颜色
        barChart.setGridBackgroundColor(android.graphics.Color.WHITE);

        Legend mLegend = barChart.getLegend();
        // 设置排序形式（两种）
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        // 设置每柱显示模式（两种）
        mLegend.setForm(Legend.LegendForm.SQUARE); // 设置柱子显示正方形
        mLegend.setFormSize(10f);
        mLegend.setTextSize(10f);
        mLegend.setXEntrySpace(4f);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setTypeface(Typeface.DEFAULT);
        xAxis.setDrawGridLines(false);
        // 必须设置标签显示间隔和标签的个数
        xAxis.setSpaceBetweenLabels(2);
        YAxis leftAxis = barChart.getAxisLeft();

        leftAxis.setTypeface(Typeface.DEFAULT);
        // With force false the left axis aims for about eight labels; the right axis below forces
        // exactly five.
        leftAxis.setLabelCount(8, false);
        // Zero decimal places, so counts show as whole numbers.
        leftAxis.setValueFormatter(new DefaultYAxisValueFormatter(0));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinValue(0f);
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
     * Builds one bar per item, with the count as its value and the item's position as its x index,
     * so bar n matches list row n.
     */
    private void setData(List<ThingTongJi> map) {
        // 柱子颜色
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // Same color as MyAdapter.getColor, so the bars, legend squares and list icons all match.
        int Barcolor = 0xFFE96558;
        ArrayList<String> xValues = new ArrayList<String>();
        ArrayList<String> names = new ArrayList<String>();
        // Each pass adds exactly one name, one label and one color, so the three lists always have
        // the same length as the data.
        for (ThingTongJi data : map) {
            String key = data.getNationName();
            names.add(key);
            xValues.add(key);
            colors.add(Barcolor);
        }

        ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();
        int kk = 0;
        for (ThingTongJi data : map) {
            yValues.add(new BarEntry(data.getCount(), kk));
            kk++;
        }
        BarDataSet barDataSet = new BarDataSet(yValues, "不同颜色代表不同的值");
        // 设置柱子宽度
        barDataSet.setBarSpacePercent(80f);
        barDataSet.setColors(colors); // 设置每行柱子颜色
        ArrayList<BarDataSet> barDataSetList = new ArrayList<BarDataSet>();
        barDataSetList.add(barDataSet);
        BarData barData = new BarData(xValues, barDataSetList);
        barData.setValueTextSize(10f);
        barData.setValueTypeface(Typeface.DEFAULT);
        /* 设置图标颜色和标题 */

        List<Integer> list = new ArrayList<Integer>();
        if (xValues.size() != colors.size()) {
            if (xValues.size() < colors.size()) {
                list.addAll(colors.subList(0, xValues.size()));
            }
            Legend mLegend = barChart.getLegend();
            mLegend.setCustom(list, names);// 自定义的颜色和标题
        } else {
            Legend mLegend = barChart.getLegend();
            mLegend.setCustom(colors, names);// 自定义的颜色和标题
        }

        // Replaces any earlier bar data, so each successful response draws from the new list only.
        barChart.setData(barData);
    }

    /**
     * Shows the same items as the bar chart, in the same order. freshUI calls notifyDataSetChanged
     * after mapList changes.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mapList.size();
        }

        @Override
        public ThingTongJi getItem(int i) {
            return mapList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so ids aren't stable when the list contents change.
            return i;
        }

        /**
         * Ignores pos and returns the bar color for every row, keeping the icons in line with the
         * single-colored bars.
         */
        public int getColor(int pos) {
            int Barcolor = 0xFFE96558;
            return Barcolor;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated only when none is recycled; its ViewHolder rides in the view's
            // tag for later reuse.
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.select_room_tong_ji_detial_list_item, viewGroup, false);
                view.setTag(new ViewHolder(view));
            }
            ViewHolder holder = (ViewHolder) view.getTag();
            final ThingTongJi item = getItem(i);
            if (item != null) {
                holder.itemIcon.setBackgroundColor(getColor(i));
                // The count is followed by "人", for example 12 shows as "12人".
                holder.itemCount.setText(item.getCount() + "人");
                // When the name is empty, the row keeps whatever text the view already had.
                if (!TextUtils.isEmpty(item.getNationName())) {
                    holder.itemName.setText(item.getNationName());
                }
                holder.itemCount.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        // The item object is passed as an extra, which compiles only because
                        // ThingTongJi is Serializable or Parcelable.
                        startActivity(new Intent(getContext(),
                                HouseThingStudentDetialActivity.class).putExtra("url", Config.GET_GRADUATE_PAGE).putExtra("item", item));
                    }
                });
            }
            return view;
        }

        /**
         * Its fields are filled by PersonFragment$MyAdapter$ViewHolder$$ViewBinder when the
         * constructor runs.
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
