/*
 * Shows per-building room-selection statistics for one task: a pie chart of each building's share,
 * a bar chart of raw counts and a list of rows. onCreateView reads taskId, wires the adapter and
 * print button, then getData sends a GET request. A successful non-empty reply replaces the shared
 * mapList and, if the views are still bound, freshUI configures and fills both charts and
 * refreshes the list. Slices, bars, legend entries and list icons take colours from Color.Colors
 * by row position, so row i has one colour everywhere. Each row also opens the student list for
 * its building.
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
 * 按楼宇统计
 */

public class PremisesFragment extends BaseFragment {
    @Bind(R.id.yuanxi_print)
    TextView yuanxiPrint;
    /**
     * Root of the inflated layout, kept so onCreateView can return it after ButterKnife has bound
     * the fields from it.
     */
    private View convertView;
    @Bind(R.id.yuan_xi_pie_chart)
    PieChart pieChart;
    @Bind(R.id.yuan_xi_bar_chart)
    BarChart barChart;
    @Bind(R.id.yuan_xi_list)
    WrapScrollViewListView yuanXiList;
    private MyAdapter adapter;

    private String taskId;
    /**
     * Rows from the last non-empty reply, one map per building holding premisesName, premisesId
     * and count. The adapter reads this list directly, so a change shows only after
     * notifyDataSetChanged.
     */
    private List<Map<String, Object>> mapList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied. Binding
        // must happen before initViews touches the annotated fields.
        convertView = inflater.inflate(R.layout.tong_ji_yuanxi_layout, null);
        ButterKnife.bind(this, convertView);
        // getArguments() is used without a null check, so the fragment has to be created with an
        // arguments bundle. A missing taskId leaves the print button's click without effect.
        taskId = getArguments().getString("taskId");
        initViews();
        // The request starts at once, and its result arrives later in getData's callback.
        getData();
        return convertView;
    }

    private void initViews() {
        adapter = new MyAdapter();
        yuanXiList.setAdapter(adapter);
        yuanxiPrint.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                // The print page is keyed by taskId, so without one the click does nothing.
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
     * Each chart is configured before its data is set. The adapter is notified last, so the list
     * shows the same rows the charts were just built from.
     */
    private void freshUI(List<Map<String, Object>> mapList) {
        initChart();
        bindData(mapList);
        setBarChart();
        setData(mapList);
        adapter.notifyDataSetChanged();
    }

    private void getData() {
        showProcess();
        String url = Config.GET_CHOICE_ROOM_PREMISES_TJ;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("taskId", taskId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String str = responseInfo.result.toString();
                    JSONObject responseJsonObj = new JSONObject(str);
                    // Only code 200 with a body counts as success. A reply carrying code and
                    // message shows both as "code : message", and anything else gets the generic
                    // failure toast.
                    if (responseJsonObj.has("code") && 200 == responseJsonObj.optInt("code")) {
                        if (responseJsonObj.has("body")) {
                            JSONArray array = responseJsonObj.getJSONArray("body");
                            List<Map<String, Object>> mapList = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                // Each element becomes a map through JSONBuilder. Later code casts
                                // its count to int and its premisesName and premisesId to String.
                                mapList.add(JSONBuilder.getBuilder().jsonStringToMap(array.getJSONObject(i).toString()));
                            }
                            // An empty body array leaves the previous rows and charts untouched
                            // and shows no message.
                            if (mapList.size() > 0) {
                                PremisesFragment.this.mapList.clear();
                                PremisesFragment.this.mapList .addAll(mapList);
                                // ButterKnife.unbind nulls the bound fields in onDestroyView. A
                                // reply arriving after the view is gone still updates mapList but
                                // skips drawing.
                                if (pieChart != null) {
                                    freshUI(mapList);
                                }
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (responseJsonObj.has("code") && responseJsonObj.has("message")) {
                        showCustomToast(responseJsonObj.optInt("code") + " : " + responseJsonObj.optString("message"));
                    } else {
                        showCustomToast("发送失败，稍后请重试");
                    }
                    // stopProcess is called both here and in the JSONException catch, so the
                    // progress indicator is hidden after a parse error too.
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
        // Nulls the bound views through the generated binder. This is why the network callback
        // tests pieChart for null.
        ButterKnife.unbind(this);
    }

    /**
     * Sets up the pie with percentage values and no centre text, hole, legend or rotation. The
     * selection listener has empty bodies, so tapping a slice only triggers the chart's own
     * highlight.
     */
    private void initChart() {
        pieChart.setTouchEnabled(true);
        pieChart.setUsePercentValues(true);
        pieChart.setDescription("");
        pieChart.setDrawCenterText(false);

        pieChart.setCenterText("");
        pieChart.setCenterTextSize(20f);
        // -1 is opaque white as an ARGB int.
        pieChart.setCenterTextColor(-1);
        pieChart.setCenterTextTypeface(Typeface.DEFAULT);

        pieChart.setHoleColor(0xff73d260);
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

    /**
     * Builds one pie slice per row from that row's count relative to the total. Each slice value
     * is 100 times NumUtil.getdDouble(count, max), placed at x index cu. For example, counts 30,
     * 10 and 60 give max 100 and entries at indexes 0, 1 and 2.
     */
    private void bindData(List<Map<String, Object>> mapList) {
        ArrayList<String> xVals = new ArrayList<>();
        for (Map<String, Object> map : mapList) {
            // One empty label per row keeps the number of x values equal to the number of entries
            // while showing no slice names.
            xVals.add("");
        }

        ArrayList<Entry> yVals1 = new ArrayList<>();
        int max = 0;
        int cu = 0;
        for (Map<String, Object> map : mapList) {
            // max is the sum of all counts, not a maximum. The cast requires every row's count to
            // be an Integer.
            max += (int) map.get("count");
        }
        for (Map<String, Object> map : mapList) {
            // With a total of 0 no entries are added, so the pie receives an empty data set and no
            // division by zero happens.
            if (max != 0) {
                yVals1.add(new Entry((float) (100 * NumUtil.getdDouble((int) map.get("count"), max)), cu));
                cu++;
            }
        }


        PieDataSet dataSet = new PieDataSet(yVals1, "不同颜色代表的含义");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);

        // The same palette as the bar chart and the list icons, so slice i matches row i.
        dataSet.setColors(Color.Colors);

        PieData data = new PieData(xVals, dataSet);
        // setUsePercentValues in initChart makes the chart label each slice with its share of the
        // sum, and PercentFormatter adds the percent sign.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(8f);
        // -16777216 is opaque black (0xFF000000) as an ARGB int.
        data.setValueTextColor(-16777216);
        data.setValueTypeface(Typeface.DEFAULT);

        data.setDrawValues(true);

        pieChart.setData(data);

        // undo all highlights
        pieChart.setDrawSliceText(pieChart.isDrawSliceTextEnabled());
        pieChart.highlightValues(null);

        pieChart.invalidate();

    }



    /**
     * Styles the bar chart before setData fills it. Values are drawn above bars, the grid and x
     * labels are hidden (building names appear only in the legend), the right axis is off, and the
     * left axis leaves 15% headroom above the tallest bar.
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
        l.setFormSize(8);
        l.setTextSize(8);
        l.setXEntrySpace(4f);

        barChart.animateXY(1000, 2000);
    }


    /**
     * Alternative bar styling with touch, drag and scaling disabled and the left axis hidden.
     * DefaultYAxisValueFormatter(0) prints axis values with no decimals, and both axes start at 0.
     */
    private void initBarChart() {
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);

        barChart.setDescription("");

        barChart.setNoDataText("没有数据");

        // disable touch, dragging and scaling
        barChart.setTouchEnabled(false);
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);

        // if disabled, scaling can be done on x- and y-axis separately
        barChart.setPinchZoom(false);

        barChart.setDrawGridBackground(false);

        barChart.setGridBackgroundColor(-1);

        Legend l = barChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(10);
        l.setTextSize(10);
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
     * Builds one bar per row, with the raw count at x index equal to the row position and
     * premisesName as its label. A custom legend pairs each name with its palette colour.
     */
    private void setData(List<Map<String, Object>> mapList) {

        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Float> xValsNum = new ArrayList<>();
        for (Map<String, Object> map : mapList) {
            xVals.add((String) map.get("premisesName"));
        }

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        int count = 0;
        for (Map<String, Object> map : mapList) {
            yVals1.add(new BarEntry((int) map.get("count"), count));
            count++;
        }

        BarDataSet dataSet = new BarDataSet(yVals1, "不同颜色代表不同的值");
        dataSet.setBarSpacePercent(80f);
        ArrayList<Integer> colors = new ArrayList<>();
        for (int c : Color.Colors) {
            colors.add(c);
        }
        dataSet.setColors(colors);
        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(dataSet);

        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(10f);
        data.setValueTypeface(Typeface.DEFAULT);

        // legend colors matched to the number of labels
        ArrayList<Integer> list = new ArrayList<>();
        // The custom legend needs exactly one colour per label. With a 10-colour palette, 3
        // buildings take colours 0 to 2 through subList. 12 buildings take all 10, then i % 10 for
        // i = 10 and 11, which reuses colours 0 and 1.
        if (xVals.size() != colors.size()) {
            if (xVals.size() < colors.size()) {
                list.addAll(colors.subList(0, xVals.size()));
            }
            if (xVals.size() > colors.size()) {
                list.addAll(colors);
                for (int i = colors.size(); i < xVals.size(); i++) {
                    list.add(colors.get(i % colors.size()));
                }
            }
            barChart.getLegend().setCustom(list, xVals);


        } else {
            barChart.getLegend().setCustom(colors, xVals);
        }

        barChart.setData(data);
    }

    /**
     * List adapter over the fragment's mapList field, one row per building, using the position as
     * the item id.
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
         * Wraps around the palette as often as needed. With 10 colours, position 12 maps to index 2.
         */
        public int getColor(int position) {
            if (position >= Color.Colors.length) {
                return Color.Colors[position % Color.Colors.length];
            }
            return Color.Colors[position];
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A row is inflated only when there is no view to reuse. The ViewHolder stored as its
            // tag lets reused rows skip the ButterKnife lookups.
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.select_room_tong_ji_detial_list_item, viewGroup, false);
                ViewHolder holder = new ViewHolder(view);
                view.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) view.getTag();
            final Map<String, Object> map = getItem(i);
            if (map != null) {
                // Uses the same position-based colour as the pie slices and bars, so each row
                // works as a legend entry for both charts.
                holder.itemIcon.setBackgroundColor(getColor(i));
                holder.itemCount.setText("(已选" + map.get("count") + "人)");
                // An empty or missing premisesName leaves the name view's current text unchanged.
                if (!TextUtils.isEmpty((String) map.get("premisesName"))) {
                    holder.itemName.setText((String) map.get("premisesName"));
                }
                // A new listener is set on every bind and captures this row's map. A click
                // therefore opens the student list for the building shown, passing taskId and that
                // row's premisesId.
                holder.itemCount.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        startActivity(new Intent(getContext(), StudentDetialListActivity.class)
                                .putExtra("taskId", taskId)
                                .putExtra("premisesId", (String) map.get("premisesId")));
                    }
                });
            }

            return view;
        }

        /**
         * Holds the three row views. Its constructor binds them through the generated ViewHolder
         * binder.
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
