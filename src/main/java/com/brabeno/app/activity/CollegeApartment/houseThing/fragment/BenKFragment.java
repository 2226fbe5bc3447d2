/*
 * Shows a statistics report for one task: it fetches per-item counts from the server, draws them
 * as a bar chart and lists them below with a marker and a head count. onCreateView reads the task
 * id, wires the list adapter and the print button, then starts the GET request. A successful reply
 * replaces mapList, which the adapter reads directly, and freshUI styles the bar chart, loads the
 * data and refreshes the list. Tapping a row's count opens a detail screen for that item; the
 * print button opens a web print page for the task.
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

public class BenKFragment extends BaseFragment {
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
     * These are the rows MyAdapter shows. The list is replaced only when a reply carries a
     * non-empty list, so a failed or empty reply leaves the last data on screen.
     */
    private List<ThingTongJi> mapList = new ArrayList<ThingTongJi>();
    private MyAdapter adapter;
    /**
     * scaleNum multiplies a column count by this fraction to get the bar chart's horizontal zoom;
     * with 1/8, 32 columns give a 4x zoom.
     */
    private float scalePercent = 1 / 8f;
    /**
     * Comes from the arguments; it is sent as a query parameter and handed to the print page.
     */
    private String taskId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        convertView = inflater.inflate(R.layout.baobiao_tongji_layout, null);
        ButterKnife.bind(this, convertView);
        // getArguments() must be non-null and should carry a "taskId" string. It is read before
        // getData runs, because the request sends it.
        taskId = getArguments().getString("taskId");
        initViews();
        getData();
        return convertView;
    }

    /**
     * Must run after ButterKnife.bind, since it uses the bound list and print views. The adapter
     * starts empty and fills once getData succeeds.
     */
    private void initViews() {
        adapter = new MyAdapter();
        yuanXiList.setAdapter(adapter);
        yuanxiPrint.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                // Without a task id the tap does nothing, so the print page never opens for an
                // empty task.
                if (!TextUtils.isEmpty(taskId)) {
                    startActivity(new Intent(getContext(), SalePrintWebActivity.class).putExtra("url", Config.GET_PRINT_PREMISES).putExtra("taskId", taskId).putExtra("name", "按楼宇统计"));
                }
            }
        });
    }

    /**
     * Runs from the response callback. barChart is null once onDestroyView has unbound the views,
     * so a reply that arrives after the view is gone is dropped instead of touching released
     * views. Styling comes first, then the data, then the list refresh that picks up the already
     * replaced mapList.
     */
    private void freshUI(List<ThingTongJi> body) {
        if (barChart != null) {
            setBarChart();
            setData(body);
            adapter.notifyDataSetChanged();
        }
    }

    private void getData() {
        // Every branch of both callbacks calls stopProcess, including the JSON parse failure, so
        // the indicator is always closed.
        showProcess();
        String url = Config.GET_TYPE_STATISTICS;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("taskId", taskId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<Object>() {

                    @Override
                    public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                        try {
                            String json = objectResponseInfo.result.toString();
                            JSONObject object = new JSONObject(json);
                            // Only code 200 counts as success. A code with a message shows both,
                            // e.g. "500 : message text"; a reply without a code falls to the
                            // generic failure toast.
                            if (object.has("code") && object.optInt("code") == 200) {
                                if (object.has("body")) {
                                    List<ThingTongJi> body = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), ThingTongJi.class);
                                    // A null or empty list is ignored without a toast and keeps
                                    // what was shown before. A reply with no body key instead
                                    // shows the no-more-data toast.
                                    if (body != null && body.size() > 0) {
                                        // Clearing before adding leaves exactly the new rows, with
                                        // no duplicates left over from earlier replies.
                                        mapList.clear();
                                        mapList.addAll(body);
                                        freshUI(body);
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
        super.onDestroyView();
        // Clears the bound fields through the generated binder, which is what makes the barChart
        // check in freshUI skip late replies.
        ButterKnife.unbind(this);
    }

    private void initChart() {
        pieChart.setTouchEnabled(true);
        pieChart.setUsePercentValues(true);
        pieChart.setDescription("");
        pieChart.setDrawCenterText(false);
        pieChart.setCenterText("");
        pieChart.setCenterTextSize(20);
        pieChart.setCenterTextColor(0xFFFFFFFF);
        pieChart.setCenterTextTypeface(Typeface.DEFAULT);
        pieChart.setHoleColor(0xFF73D260);
        pieChart.setHoleRadius(20);
        pieChart.setTransparentCircleRadius(40);
        pieChart.setDrawHoleEnabled(false);
        pieChart.setRotationEnabled(false);
        pieChart.setRotationAngle(0);
        Legend l = pieChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setEnabled(false);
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

    private void bindData(List<ThingTongJi> body) {
        ArrayList<String> xValues = new ArrayList<>();
        ArrayList<Entry> yValues = new ArrayList<>();
        int sum = 0;
        for (ThingTongJi entity : body) {
            xValues.add("");
        }
        int i = 0;
        for (ThingTongJi entity : body) {
            sum += entity.getCount();
        }
        for (ThingTongJi entity : body) {
            if (sum != 0) {
                Entry entry = new Entry((float) (NumUtil.getdDouble(entity.getCount(), sum) * 100), i);
                yValues.add(entry);
                i++;
            }
        }
        PieDataSet dataSet = new PieDataSet(yValues, "不同颜色代表的含义");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);
        dataSet.setColors(Color.Colors);

        PieData data = new PieData(xValues, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(8f);
        data.setValueTextColor(0xFF000000);
        data.setValueTypeface(Typeface.DEFAULT);
        data.setDrawValues(true);
        pieChart.setData(data);
        pieChart.setDrawSliceText(pieChart.isDrawSliceTextEnabled());
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /**
     * Styles the bar chart: the x axis sits at the bottom with its labels hidden, since names
     * appear in the custom legend that setData builds. One y axis shows labels outside the plot
     * and the other is disabled. The zoom is applied last.
     */
    private void setBarChart() {
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setDescription("");
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);
        XAxis xl = barChart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setTypeface(Typeface.DEFAULT);
        xl.setDrawGridLines(false);
        xl.setDrawLabels(false);
        // axisRight holds the chart's left axis, which stays visible; leftAxis below holds the
        // right axis, which is disabled.
        YAxis axisRight = barChart.getAxisLeft();
        //Y轴标签
        axisRight.setTypeface(Typeface.DEFAULT);
        axisRight.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisRight.setSpaceTop(15f);
        YAxis leftAxis = barChart.getAxisRight();
        leftAxis.setDrawGridLines(false);
        leftAxis.setTypeface(Typeface.DEFAULT);
        leftAxis.setSpaceTop(15f);
        leftAxis.setEnabled(false);
        Legend l = barChart.getLegend();
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(8f);
        l.setTextSize(8f);
        l.setXEntrySpace(4f);
        setChartData();
    }

    /*
     * 设置X轴缩放
     */
    private void setChartData() {
        // Scales the viewport by scaleNum(32) = 32 * 1/8 = 4 on x and 1 on y, so about a quarter
        // of the x range is visible at once. refresh with false applies the matrix without
        // invalidating, and animateX then redraws.
        Matrix m = new Matrix();
        m.postScale(scaleNum(32), 1f);//两个参数分别是x,y轴的缩放比例
        barChart.getViewPortHandler().refresh(m, barChart, false);
        barChart.animateX(1000);
    }

    /**
     * Converts a column count into a zoom factor, e.g. 32 gives 4.0f and 8 gives 1.0f, which means
     * no zoom.
     */
    private float scaleNum(int interger) {
        return interger * scalePercent;
    }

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
        barChart.setGridBackgroundColor(0xFFFFFFFF);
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
     * Builds one bar per item in list order: the x label is the item's name and the y value is its
     * count at index i. Every bar gets 0xFFE96558, the same color MyAdapter.getColor returns, so
     * list markers match the bars.
     */
    private void setData(List<ThingTongJi> body) {
        ArrayList<Integer> cc = new ArrayList<>();
        ArrayList<String> xValues = new ArrayList<String>();
        ArrayList<String> strings = new ArrayList<>();
        for (ThingTongJi entity : body) {
            xValues.add(entity.getNationName());
            cc.add(0xFFE96558);
        }
        // 设置Y轴数值
        ArrayList<BarEntry> yValues = new ArrayList<>();
        int i = 0;
        for (ThingTongJi entity : body) {
            BarEntry entry = new BarEntry(entity.getCount(), i);
            yValues.add(entry);
            i++;
        }
        BarDataSet set1;
        set1 = new BarDataSet(yValues, "不同颜色代表不同的值");
        // Eighty percent of each slot is spacing, which leaves thin bars.
        set1.setBarSpacePercent(80f);
        set1.setColors(cc);
        // 创建一组数据集并配置这些数据
        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        // 使用 “X轴的描述数组” 和 “有数据配置的BarDataSet数组” 创建BarData
        BarData data = new BarData(xValues, dataSets);
        data.setValueTextSize(10f);
        data.setValueTypeface(Typeface.DEFAULT);

        // Replaces the legend with one entry per item, pairing the shared color with the item's
        // name. cc and xValues come from the same loop, so their sizes always match.
        barChart.getLegend().setCustom(cc, xValues);
        // 在图表里设置数据
        barChart.setData(data);
    }


    /**
     * Reads mapList directly, so it has to be notified after the list is replaced, which freshUI
     * does.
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
            // The position doubles as the id, so ids change when the list is reloaded.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row is inflated only when none is passed in, and its
            // ViewHolder is kept in the tag so later calls skip the view lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.select_room_tong_ji_detial_list_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            final ThingTongJi map = getItem(i);
            if (map != null) {
                holder.itemIcon.setBackgroundColor(getColor(i));
                holder.itemCount.setText(map.getCount() + "人");
                if (!TextUtils.isEmpty(map.getNationName())) {
                    holder.itemName.setText(map.getNationName());
                }
                // map is final, so the listener captures this row's item. Passing it through
                // putExtra requires ThingTongJi to be Serializable or Parcelable.
                holder.itemCount.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        startActivity(new Intent(getContext(), HouseThingStudentDetialActivity.class)
                                .putExtra("url", Config.GET_TYPE_PAGE)
                                .putExtra("item",map));
                    }
                });
            }
            return convertView;
        }

        /**
         * Returns the same fixed color for every position, the value setData also uses for the
         * bars.
         */
        public int getColor(int position) {
            return 0xFFE96558;
        }

        /**
         * Holds a row's three text views; the constructor binds them through the generated
         * ViewHolder binder.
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
