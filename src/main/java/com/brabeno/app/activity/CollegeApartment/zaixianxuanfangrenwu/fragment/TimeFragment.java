/*
 * Shows the statistics of one online room-selection task, grouped by application time, as a pie
 * chart of shares, a bar chart of counts and a list with one row per time. onCreateView reads
 * taskId from the arguments and starts one GET request. On a successful reply, each body element
 * becomes a map read through its "count" and "time" keys; the maps replace mapList and are drawn
 * by freshUI. The same list feeds both charts and the adapter, so row i, slice i and bar i share
 * colour i of Color.Colors, wrapping around. The print button and a tap on a row's count open
 * other screens that carry the same taskId.
 */
package com.brabeno.app.activity.CollegeApartment.zaixianxuanfangrenwu.fragment;

import android.content.Intent;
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
import com.brabeno.app.activity.CollegeApartment.onlineSelectRoom.StudentDetialListActivity;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按申请时间统计
 *
 */
public class TimeFragment extends BaseFragment {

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
     * Holds the rows the list shows. It is replaced only when a reply brings at least one row, so
     * an empty reply keeps the previous rows.
     */
    private List<Map<String, Object>> mapList = new ArrayList<>();
    /**
     * The task whose statistics are shown. It is sent with the data request, to the print screen
     * and to each row's detail screen.
     */
    private String taskId;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent. ButterKnife.bind must run before initViews,
        // because initViews uses the bound views.
        convertView = inflater.inflate(R.layout.tong_ji_yuanxi_layout, null);
        ButterKnife.bind(this, convertView);

        // Requires the fragment to be created with an arguments bundle. A missing "taskId" entry
        // gives null, and the print button then does nothing.
        taskId = getArguments().getString("taskId");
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
                if (!TextUtils.isEmpty(taskId)) {
                    // The print page gets the print URL from Config, together with the task and a
                    // title.
                    startActivity(new Intent(getContext(), SalePrintWebActivity.class)
                            .putExtra("url", Config.GET_PRINT_TIME)
                            .putExtra("taskId", taskId)
                            .putExtra("name", "按申请时间统计"));
                }
            }
        });
    }

    /**
     * Rebuilds both charts from the list and refreshes the rows. The pie is configured before its
     * data is set, and the bar chart is styled before setData installs the legend and the data.
     * The adapter reads mapList, which the caller fills before this call.
     */
    private void freshUI(List<Map<String, Object>> list){
        initChart();
        bindData(list);
        setBarChart();
        setData(list);
        adapter.notifyDataSetChanged();
    }

    private void getData() {
        // The progress indicator started here is stopped on success, on a JSON parse error and on
        // network failure.
        showProcess();
        String url = Config.GET_CHOICE_ROOM_TIME_TJ;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("taskId", taskId);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String resultStr = responseInfo.result.toString();
                    JSONObject resultObj = new JSONObject(resultStr);
                    // Only code 200 counts as success. Another code that comes with a message is
                    // shown as "code : message", and anything else shows a generic retry toast.
                    if (resultObj.has("code") && resultObj.optInt("code") == 200) {
                        if (resultObj.has("body")) {
                            // Each array element is turned into a map through JSONBuilder. For
                            // example, a body of two objects gives two maps, in reply order.
                            JSONArray array = resultObj.getJSONArray("body");
                            List<Map<String, Object>> list = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                Map<String, Object> map = JSONBuilder.getBuilder()
                                        .jsonStringToMap(array.getJSONObject(i).toString());
                                list.add(map);
                            }
                            // pieChart is null once onDestroyView has unbound the views, so a
                            // reply that arrives after the view is gone is dropped. An empty list
                            // also leaves the previous rows and charts in place.
                            if (list.size() > 0 && pieChart != null){
                                mapList.clear();
                                mapList.addAll(list);
                                freshUI(list);
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (resultObj.has("code") && resultObj.has("message")) {
                        showCustomToast(resultObj.optInt("code") + " : " + resultObj.optString("message"));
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
        // Clears the bound view fields, and getData's callback relies on this through its pieChart
        // null check.
        ButterKnife.unbind(this);
    }

    /**
     * Configures the pie before data is set. Slices show percentages, there is no hole, centre
     * text or rotation, and the legend is hidden, which leaves the coloured list rows as the key.
     */
    private void initChart(){
        pieChart.setTouchEnabled(true);
        pieChart.setUsePercentValues(true);
        pieChart.setDescription("");

        pieChart.setDrawCenterText(false);
        pieChart.setCenterText("");
        pieChart.setCenterTextSize(20);
        pieChart.setCenterTextColor(0xffffffff);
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
        // Both callbacks are empty, so a tap on a slice does nothing beyond the chart's own
        // highlighting.
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, int i, Highlight highlight) {

            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    private void bindData(List<Map<String, Object>> list) {
        // One empty label per row keeps the labels aligned with the entry indices while no slice
        // text is drawn.
        ArrayList<String> xVals = new ArrayList<String>();
        for (Map<String, Object> map : list) {
            xVals.add("");
        }

        // IMPORTANT: In a PieChart, no values (Entry) should have the same xIndex (even if from different DataSets), since no values can be drawn above each other.
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        int index = 0;
        // The sum of all counts is the second argument for every slice. For example, counts 3 and
        // 1 give a total of 4.
        int totle = 0;
        for (Map<String, Object> map : list) {
            totle += (int) map.get("count");
        }
        for (Map<String, Object> map : list) {
            // When every count is zero, no entry is added and the pie has no slices. Otherwise
            // each row gets one entry at the next index, in list order.
            if (totle != 0) {
                // Because setUsePercentValues is on, the chart shows each entry's share of the sum
                // of all entries, so the factor of 100 does not change the displayed percentages.
                yVals1.add(new Entry((float) (NumUtil.getdDouble((int) map.get("count"), totle) * 100), index));
                index++;
            }
        }
        PieDataSet dataSet = new PieDataSet(yVals1, "不同颜色代表的含义");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);

        // add a lot of colors

        dataSet.setColors(Color.Colors);

        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(8f);
        data.setValueTextColor(0xFF000000);
        data.setValueTypeface(Typeface.DEFAULT);
        data.setDrawValues(true);

        pieChart.setData(data);
        pieChart.setDrawSliceText(pieChart.isDrawSliceTextEnabled());
        // undo all highlights
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /**
     * Restyles the bar chart on every refresh: values above the bars, x labels hidden at the
     * bottom and only the left axis shown. It also sizes the square legend forms for the custom
     * legend that setData installs, and animateXY replays the grow-in animation each time.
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

        Legend l = barChart.getLegend();
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(8f);
        l.setTextSize(8f);
        l.setXEntrySpace(4f);

        barChart.animateXY(1000, 2000);

    }

    private void initBarChart() {

        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setDescription("");

        barChart.setNoDataText("没有数据");

        barChart.setTouchEnabled(false);
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        // scaling can now only be done on x- and y-axis separately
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
        leftAxis.setAxisMinValue(0f); // this replaces setStartAtZero(true)
        leftAxis.setEnabled(false);


        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setTypeface(Typeface.DEFAULT);
        rightAxis.setLabelCount(5, true);
        rightAxis.setValueFormatter(new DefaultYAxisValueFormatter(0));
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinValue(0f); // this replaces setStartAtZero(true)
    }

    /**
     * Builds one bar per row, in list order, with the count as the height at the row's index and
     * the row's "time" as the x label. setBarChart hides those labels, but they still serve as the
     * legend text.
     */
    private void setData(List<Map<String, Object>> list) {

        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<BarDataSet> dataSets = new ArrayList<>();

        for (Map<String, Object> map : list) {
            xVals.add((String) map.get("time"));
        }

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        int index = 0;
        for (Map<String, Object> map : list) {
            yVals1.add(new BarEntry((int) map.get("count"), index));
            index++;
        }

        BarDataSet set1 = new BarDataSet(yVals1, "不同颜色代表不同的值");
        // A bar space of 80 percent of each slot makes the bars narrow.
        set1.setBarSpacePercent(80f);
        // The palette, as a list, colours the bars by index and wraps around, so bar i matches
        // MyAdapter.getColor(i) for row i.
        List<Integer> colorList = new ArrayList<>();
        for (int color : Color.Colors) {
            colorList.add(color);
        }
        set1.setColors(colorList);
        dataSets.add(set1);

        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(10f);
        data.setValueTypeface(Typeface.DEFAULT);

        // legend colors must match the number of labels
        List<Integer> color2 = new ArrayList<>();
        // The legend needs one colour per label. For example, 3 labels with 10 colours take the
        // first 3, and 12 labels take all 10 plus the first 2. Colours repeat as often as
        // needed.
        if (xVals.size() != colorList.size()) {
            if (xVals.size() < colorList.size()) {
                color2.addAll(colorList.subList(0, xVals.size()));
            }
            if (xVals.size() > colorList.size()) {
                for (int i = 0; i < xVals.size(); i++) {
                    color2.add(colorList.get(i % colorList.size()));
                }
            }
            // The legend labels are the rows' time strings, each paired with the colour of its
            // bar.
            barChart.getLegend().setCustom(color2, xVals);
        } else {
            barChart.getLegend().setCustom(colorList, xVals);
        }

        barChart.setData(data);

    }

    /**
     * Serves mapList to the list, one row per time, in reply order. getView colours each row's
     * icon to match its slice and bar, and makes the count open the students for that time.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mapList.size();
        }

        @Override
        public Map<String, Object> getItem(int i) {
            return mapList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Wraps around, in the same way as the legend colours, so a row's icon matches its bar. For
         * example, with 10 colours position 12 uses colour 2.
         */
        public int getColor(int position) {
            if (position >= Color.Colors.length) {
                return Color.Colors[position % Color.Colors.length];
            } else {
                return Color.Colors[position];
            }
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Only newly inflated views get a new holder. Recycled views carry theirs in the tag,
            // which is read back on the next line.
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.select_room_tong_ji_detial_list_item, viewGroup, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }
            holder = (ViewHolder) view.getTag();
            final Map<String, Object> map = getItem(i);
            if (map != null) {
                holder.itemIcon.setBackgroundColor(getColor(i));
                // The count shows as "(已选N人)"; for example, a count of 5 gives "(已选5人)".
                holder.itemCount.setText("(已选" + map.get("count") + "人)");
                // The name is set only when the row has a non-empty time.
                if (!TextUtils.isEmpty((String) map.get("time")))
                    holder.itemName.setText((String) map.get("time"));
                // A new listener is set on every bind, so a recycled view opens the detail for its
                // current row, passing the task and that row's time as sendTime.
                holder.itemCount.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        startActivity(new Intent(getContext(), StudentDetialListActivity.class).putExtra("taskId", taskId)
                                .putExtra("sendTime", (String) map.get("time")));
                    }
                });
            }


            return view;
        }

        /**
         * Holds one row's three views, which the constructor binds through the generated
         * ViewBinder.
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
