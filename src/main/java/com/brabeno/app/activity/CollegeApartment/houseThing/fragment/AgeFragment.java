/*
 * Shows per-item counts for one task as a bar chart and a list, loaded once when the view is
 * created. onCreateView binds the views, reads taskId, wires the list adapter and the print
 * button, then getData sends a GET request. A successful, non-empty reply replaces the contents of
 * mapList and calls freshUI, which restyles, zooms and fills the bar chart from the same items.
 * mapList is the shared state: the adapter reads it by position, and the chart is built from the
 * list just stored in it.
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

public class AgeFragment extends BaseFragment {
    @Bind(R.id.yuanxi_print)
    TextView yuanxiPrint;
    /**
     * Root view inflated in onCreateView and returned as the fragment's view.
     */
    private View convertView;
    @Bind(R.id.yuan_xi_pie_chart)
    PieChart pieChart;
    @Bind(R.id.yuan_xi_bar_chart)
    BarChart barChart;
    @Bind(R.id.yuan_xi_list)
    WrapScrollViewListView yuanXiList;
    /**
     * Created in initViews; it reads mapList directly, so it must be told through
     * notifyDataSetChanged whenever mapList changes.
     */
    private MyAdapter adapter;
    /**
     * Holds the latest non-empty server result. It is cleared and refilled in place, never
     * reassigned, so the adapter always sees the current contents.
     */
    private List<ThingTongJi> mapList = new ArrayList<>();
    /**
     * Sent as a query parameter to the statistics request and passed on to the print page.
     */
    private String taskId;//任务id
    /**
     * Factor used by scaleNum: scaleNum(32) gives 32 × 1/8 = 4.
     */
    private float scalePercent = 1f / 8f;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not resolved against a
        // container.
        convertView = inflater.inflate(R.layout.baobiao_tongji_layout, null);
        // Must run before initViews and getData, which use the bound fields.
        ButterKnife.bind(this, convertView);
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
            public void singleClick(View view) {
                // Printing opens only when a task id is present; the web page gets the print URL,
                // the task id and a title meaning statistics by building.
                if (!TextUtils.isEmpty(taskId)) {
                    startActivity(new Intent(getContext(), SalePrintWebActivity.class).putExtra("url", Config.GET_PRINT_PREMISES).putExtra("taskId", taskId).putExtra("name", "按楼宇统计"));
                }
            }
        });
    }

    private void freshUI(List<ThingTongJi> thingTongJis) {
        // ButterKnife.unbind in onDestroyView sets barChart to null, so a reply that arrives after
        // the view is gone skips all drawing.
        if (barChart!=null){
            // Styling and the 4× horizontal zoom are applied before setData supplies the bars.
            setBarChart();
            setData(thingTongJis);
            // The adapter already holds the new items, because getData filled mapList before
            // calling freshUI.
            adapter.notifyDataSetChanged();
        }
    }

    private void getData() {
        showProcess();
        String url = Config.GET_AGE_STATISTICS;
        RequestParams param = HttpTools.getRequestParams();
        // User, token and college come from the app-wide session in AppConstants; all four values
        // travel as query parameters of the GET request.
        param.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        param.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        param.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        param.addQueryStringParameter("taskId", taskId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, param, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String data = responseInfo.result.toString();
                    JSONObject object = new JSONObject(data);
                    // Only code 200 counts as success. Any other reply that has both a code and a
                    // message is shown as "code : message"; otherwise a generic retry toast
                    // appears.
                    if (object.has("code") && object.optInt("code") == 200) {

                        if (object.has("body")) {
                            // The body is read as a string and converted by JSONBuilder into a
                            // list of ThingTongJi.
                            List<ThingTongJi> list = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), ThingTongJi.class);
                            // A null or empty list leaves the previous data and charts untouched
                            // and shows no message.
                            if (list != null && list.size() > 0) {
                                mapList.clear();
                                mapList.addAll(list);
                                freshUI(list);
                            }
                        } else {
                            // A 200 reply without a body produces a no-more-data toast.
                            showCustomToast("没有更多数据了");
                        }
                    } else if (object.has("code") && object.has("message")) {
                        showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // Both the normal path and the JSONException handler end the progress
                    // indicator started by showProcess.
                    stopProcess();
                } catch (JSONException e) {
                    stopProcess();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure leaves mapList and the charts as they were.
                stopProcess();
                showCustomToast("获取数据失败");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The generated binder nulls the four bound fields here; see the barChart check in
        // freshUI.
        ButterKnife.unbind(this);
    }

    /**
     * Pie setup: values are drawn as percentages, there is no hole, rotation is off and the legend
     * is hidden. Entry uses a 1.8 s X animation and a 1.4 s Y animation.
     */
    private void initChart() {

        pieChart.setTouchEnabled(true);
        pieChart.setUsePercentValues(true);
        pieChart.setDescription("");
        pieChart.setDrawCenterText(false);
        pieChart.setCenterText("");
        pieChart.setCenterTextSize(20f);
        pieChart.setCenterTextColor(-1);
        pieChart.setCenterTextTypeface(Typeface.DEFAULT);
        pieChart.setHoleColor(-9186720);
        pieChart.setHoleRadius(20f);
        pieChart.setTransparentCircleRadius(40f);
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
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
            }

            @Override
            public void onNothingSelected() {
            }
        });
    }


    /**
     * Builds one pie slice per item, whose value is NumUtil.getdDouble of the item count and the
     * summed total, times 100. The labels are empty strings, one per item, so the slices carry no
     * label text.
     */
    private void bindData(List<ThingTongJi> thingInfoTongjis) {

        ArrayList<String> xValues = new ArrayList<>();
        for (ThingTongJi info : thingInfoTongjis) {
            xValues.add("");
        }
        ArrayList<Entry> yValues = new ArrayList<>();
        int count = 0;

        // The total is computed first, because every slice value is taken against it.
        for (ThingTongJi info1 : thingInfoTongjis) {
            count = count + info1.getCount();
        }
        int i = 0;
        for (ThingTongJi info : thingInfoTongjis) {
            // With a zero total every item is skipped, leaving an empty data set, and getdDouble
            // is never called with a zero total.
            if (count == 0) continue;
            yValues.add(new Entry(
                    (float) (NumUtil.getdDouble(info.getCount(), count) * 100.0), i));
            // i advances only when an entry is added, so the x indexes run 0..n-1.
            i++;
        }

        PieDataSet dataSet = new PieDataSet(yValues, "不同颜色代表的含义");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);
        dataSet.setColors(Color.Colors);

        PieData pieData = new PieData(xValues, dataSet);

        pieData.setValueFormatter(new PercentFormatter());
        pieData.setValueTextSize(8f);
        pieData.setValueTextColor(-16777216);
        pieData.setValueTypeface(Typeface.DEFAULT);
        pieData.setDrawValues(true);
        pieChart.setData(pieData);

        pieChart.setDrawSliceText(pieChart.isDrawSliceTextEnabled());
        // undo all highlights
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }


    /**
     * Restyles the bar chart on every refresh. X labels are hidden at the bottom, only the left y
     * axis is shown, and there is 15 percent headroom above the tallest bar. It then applies the
     * zoom from setChartData.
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
        YAxis leftYAxis = barChart.getAxisLeft();
        leftYAxis.setTypeface(Typeface.DEFAULT);

        leftYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        YAxis rightYAxis = barChart.getAxisRight();
        rightYAxis.setDrawGridLines(false);
        rightYAxis.setTypeface(Typeface.DEFAULT);

        leftYAxis.setSpaceTop(15f);
        rightYAxis.setSpaceTop(15f);
        rightYAxis.setEnabled(false);
        Legend legend = barChart.getLegend();
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(8f);
        legend.setTextSize(8f);

        legend.setXEntrySpace(4f);

        setChartData();
    }


    private void setChartData() {

        Matrix m = new Matrix();
        //x轴 y轴
        m.postScale(scaleNum(32), 1);
        // refresh makes the chart adopt the matrix as its touch matrix. The false flag skips an
        // immediate invalidate, and the animateX that follows drives the redraws.
        barChart.getViewPortHandler().refresh(m, barChart, false);
        barChart.animateX(1000);
    }

    /**
     * Turns a size into an x zoom factor of size / 8.
     */
    private float scaleNum(int size) {
        return size * scalePercent;
    }

    /**
     * Alternative bar setup: touch, drag and scaling are off and x labels sit on top. The left
     * axis is hidden, and the right axis shows five evenly spaced whole-number labels starting at
     * zero.
     */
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

        YAxis leftYAxis = barChart.getAxisLeft();
        leftYAxis.setTypeface(Typeface.DEFAULT);
        leftYAxis.setLabelCount(8, false);
        leftYAxis.setValueFormatter(new DefaultYAxisValueFormatter(0));
        leftYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftYAxis.setSpaceTop(15f);
        leftYAxis.setAxisMinValue(0f);
        leftYAxis.setEnabled(false);
        YAxis rightYAxis = barChart.getAxisRight();
        rightYAxis.setDrawGridLines(false);
        rightYAxis.setTypeface(Typeface.DEFAULT);
        rightYAxis.setLabelCount(5, true);
        rightYAxis.setValueFormatter(new DefaultYAxisValueFormatter(0));
        rightYAxis.setSpaceTop(15f);
        rightYAxis.setAxisMinValue(0f);
    }

    /**
     * Builds one bar per item at x index 0..n-1, with height getCount and name getNationName. It
     * replaces the legend with one entry per item, all in a single fixed color.
     */
    private void setData(List<ThingTongJi> thingTongJis) {
        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> xValues = new ArrayList<>();

        for (ThingTongJi info : thingTongJis) {
            names.add(info.getNationName());
            // This is the same fixed color that MyAdapter.getColor returns, so the list icons
            // match the bars.
            colors.add(-1481384);
        }


        ArrayList<BarEntry> yValues = new ArrayList<>();

        int i = 0;
        for (ThingTongJi info : thingTongJis) {
            yValues.add(new BarEntry((float) info.getCount(), i));
            i++;
        }

        BarDataSet set1 = new BarDataSet(yValues, "不同颜色代表不同的值");

        // 80 percent of each slot is left as space, which gives thin bars.
        set1.setBarSpacePercent(80f);
        set1 .setColors(colors);

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(names, dataSets);
        data.setValueTextSize(10f);
        data.setValueTypeface(Typeface.DEFAULT);
        List<Integer> legendColors = new ArrayList<>();
        // The loop above adds one name and one color per item, so the sizes match here and the
        // legend takes both lists whole.
        if (names.size() != colors.size()) {
            if (names.size() < colors.size()) {
                legendColors.addAll(colors.subList(0, names.size()));
            }
            barChart.getLegend().setCustom(legendColors, names);
        } else {
            barChart.getLegend().setCustom(colors, names);
        }
        barChart.setData(data);
    }

    /**
     * Lists each item of mapList with the fixed icon color, its name and its count followed by a
     * person suffix. Tapping the count opens that item's detail screen.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mapList.size();
        }

        /**
         * Returns the same color for every position.
         */
        public int getColor(int position) {
            int color = -1481384;
            return color;
        }

        @Override
        public ThingTongJi getItem(int position) {
            return mapList.get(position);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Rows are recycled: a new row gets a ViewHolder stored as its tag, and a reused row
            // gets its holder back from the tag.
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.select_room_tong_ji_detial_list_item, viewGroup, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final ThingTongJi thing = getItem(position);
            if (thing != null) {

                holder.itemIcon
                        .setBackgroundColor(getColor(position));
                holder.itemCount.setText(thing.getCount() + "人");

                if (!TextUtils.isEmpty(thing.getNationName())) {
                    holder.itemName.setText(thing.getNationName());
                }
                // A new listener is set on each getView call. It replaces the one from the row's
                // previous item, so a tap goes to the item now shown.
                holder.itemCount.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View view) {
                        // The whole ThingTongJi goes along as the "item" extra, together with the
                        // age page URL.
                        startActivity(new Intent(getContext(), HouseThingStudentDetialActivity.class).putExtra("url", Config.GET_AGE_PAGE).putExtra("item", thing));
                    }
                });
            }
            return view;
        }

        /**
         * Row holder whose fields are filled by the generated binder when the constructor calls
         * ButterKnife.bind.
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
