/*
 * Fetches per-faculty room-selection counts for one task and shows them three ways: a pie chart of
 * shares, a bar chart of counts with a faculty legend, and a list whose rows open each faculty's
 * student details. onCreateView binds the views, reads the task id and builds the adapter, then
 * starts the GET request. On a 200 reply the body array becomes maps that replace the shared
 * mapList, and freshUI redraws both charts from them and refreshes the list. The charts, legend
 * and list rows all index into the same colour palette by position, so a faculty keeps one colour
 * across views.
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
 * 统计 院系
 */

public class YuanXiFragment extends BaseFragment {

    /**
     * Root view inflated in onCreateView and returned to the framework; the adapter's getView
     * parameter of the same name shadows it.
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

    /**
     * Rows shared by the adapter and the charts. The request callback clears and refills this list
     * only when the reply holds at least one row, so an empty body leaves the previous data
     * showing.
     */
    private List<Map<String, Object>> mapList = new ArrayList<>();
    /**
     * Read from the arguments, sent as a query parameter, and passed on to the print page and to
     * the student detail screen.
     */
    private String taskId;

    private MyAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        convertView = inflater.inflate(R.layout.tong_ji_yuanxi_layout, null);
        ButterKnife.bind(this, convertView);
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments bundle. A missing taskId key yields null, and the print click then does
        // nothing.
        taskId = getArguments().getString("taskId");
        // initViews runs before getData so the adapter already exists when a reply reaches freshUI
        // and calls notifyDataSetChanged.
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
                // With no task id the click is ignored rather than opening the print page without
                // one.
                if (!TextUtils.isEmpty(taskId)) {
                    startActivity(new Intent(getContext(), SalePrintWebActivity.class)
                            .putExtra("url", Config.GET_PRINT_FACULTY)
                            .putExtra("taskId", taskId)
                            .putExtra("name", "院系统计"));
                }
            }
        });
    }

    /**
     * Order matters for each chart: the pie is styled before its data is set, and the bar chart is
     * styled before setData. The list refresh comes last and reads the fragment's mapList, which
     * the caller has already filled with the same rows.
     */
    private void freshUI(List<Map<String, Object>> mapList) {
        initChart();
        bindData(mapList);
        setBarChart();
        setData(mapList);
        adapter.notifyDataSetChanged();
    }

    private void getData() {
        // The progress indicator shown here is hidden after parsing, on a JSON error, and on
        // request failure.
        showProcess();
        String url = Config.GET_CHOICE_ROOM_YUAN_XI_TJ;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("taskId", taskId);
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                try {
                    String json = responseInfo.result.toString();
                    JSONObject result = new JSONObject(json);
                    // There are four outcomes: code 200 with a body is processed; code 200 without
                    // a body shows a no-more-data toast; a non-200 reply carrying a message shows
                    // the code and message; anything else shows a generic failure toast.
                    if (result.has("code") && result.optInt("code") == 200) {
                        if (result.has("body")) {
                            JSONArray array = result.getJSONArray("body");
                            List<Map<String, Object>> list = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                // Each element becomes a map. Later code casts its count to int,
                                // so the parser must yield Integer values for count and Strings
                                // for facultyName and facultyId.
                                list.add(JSONBuilder.getBuilder().jsonStringToMap(array.getJSONObject(i).toString()));
                            }
                            // An empty array changes nothing and shows no toast.
                            if (list.size() > 0) {
                                mapList.clear();
                                mapList.addAll(list);
                                // pieChart is null once onDestroyView has unbound the views, so a
                                // reply arriving after that still updates mapList but skips
                                // drawing.
                                if (pieChart != null) {
                                    freshUI(list);
                                }
                            }
                        } else {
                            showCustomToast("没有更多数据了");
                        }
                    } else if (result.has("code") && result.has("message")) {
                        showCustomToast(result.optInt("code") + " : " + result.optString("message"));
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
        // Unbinding nulls the view fields, which is what the pieChart check in the request
        // callback relies on.
        ButterKnife.unbind(this);
    }

    /**
     * Configures the pie to draw values as percentages, with no hole, no rotation, no centre text
     * and a hidden legend, and starts its entry animations. The selection listener does nothing.
     */
    private void initChart() {
        pieChart.setTouchEnabled(true);
        pieChart.setUsePercentValues(true);
        pieChart.setDescription("");
        pieChart.setDrawCenterText(false);
        pieChart.setCenterText("");
        pieChart.setCenterTextSize(20f);
        pieChart.setCenterTextColor(android.graphics.Color.WHITE);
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
            public void onValueSelected(Entry entry, int dataSetIndex, Highlight highlight) {
            }
            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * Builds one pie slice per faculty at x index i. The x labels are empty strings, so slices
     * carry no names; the list rows and the bar legend supply those. Each entry's value is derived
     * from that faculty's count and the total of all counts. Because setUsePercentValues is on,
     * the chart itself shows each slice as its share of the summed entries.
     */
    private void bindData(List<Map<String, Object>> mapList) {
        ArrayList<String> xVals = new ArrayList<String>();
        for (Map<String, Object> map : mapList) {
            xVals.add("");
        }
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        int total = 0;
        for (Map<String, Object> map : mapList) {
            total = total + ((int) map.get("count"));
        }
        for (int i = 0; i < mapList.size(); i++) {
            // When every count is zero the total is zero, so no ratio is computed and no entries
            // are added. The pie is then left with an empty data set, while xVals still holds one
            // label per row.
            if (total != 0) {
                yVals1.add(new Entry((float) (NumUtil.getdDouble((int) mapList.get(i).get("count"), total) * 100), i));
            }
        }
        PieDataSet dataSet = new PieDataSet(yVals1, "不同颜色代表的含义");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);
        // Colours come from the same palette the list rows use, and the data set applies them by
        // index, cycling when there are more slices than colours.
        dataSet.setColors(Color.Colors);
        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(8f);
        data.setValueTextColor(android.graphics.Color.BLACK);
        data.setValueTypeface(Typeface.DEFAULT);
        data.setDrawValues(true);
        pieChart.setData(data);
        pieChart.setDrawSliceText(pieChart.isDrawSliceTextEnabled());
        // Clears any slice highlighted against the previous data before redrawing.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /**
     * Styles the bar chart for freshUI: values are drawn above bars, with no shadow, grid
     * background or pinch zoom. X labels are hidden because the legend names each faculty, the
     * left axis sits outside the chart with 15 percent headroom, and the right axis is off.
     */
    private void setBarChart() {
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setDescription("");
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);
        XAxis xLabels = barChart.getXAxis();
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
        xLabels.setTypeface(Typeface.DEFAULT);
        xLabels.setDrawGridLines(false);
        xLabels.setDrawLabels(false);
        YAxis yLabels = barChart.getAxisLeft();
        yLabels.setTypeface(Typeface.DEFAULT);
        yLabels.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yLabels.setSpaceTop(15f);
        YAxis yLabels1 = barChart.getAxisRight();
        yLabels1.setDrawGridLines(false);
        yLabels1.setTypeface(Typeface.DEFAULT);
        yLabels1.setSpaceTop(15f);
        yLabels1.setEnabled(false);
        Legend mLegend = barChart.getLegend();
        mLegend.setForm(Legend.LegendForm.SQUARE);
        mLegend.setFormSize(8f);
        mLegend.setTextSize(8f);
        mLegend.setXEntrySpace(4f);
        barChart.animateXY(1000, 2000);
    }


    private void initBarChart() {
        // 设置主配置开始
        {
            /*
             * 是否有阴影绘制在每一个bar条的后面
             */
            barChart.setDrawBarShadow(false);
            /*
             * 是否将数值绘制在 bar 条的顶部
             */
            barChart.setDrawValueAboveBar(true);
            barChart.setDescription("");
            // 如果没有数据的时候会显示这个，类似listview 的emtpyview
            barChart.setNoDataText("没有数据");
            // 是否可以触摸 所有的图表
            barChart.setTouchEnabled(false);
            // 是否可以拖拽／平移 图表
            barChart.setDragEnabled(false);
            // 是否可以缩放 x和y轴
            barChart.setScaleEnabled(false);
            /**
             * 是否给图表添加双指缩放功能
             */
            barChart.setPinchZoom(false);
            // 是否绘制网格背景
            barChart.setDrawGridBackground(false);
            // 设置网格的背景颜色
            barChart.setGridBackgroundColor(android.graphics.Color.WHITE);
        }
        // 设置主配置结束
        // 设置图例
        {
            {
                Legend mLegend = barChart.getLegend();
                // 设置图例位置
                mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
                // 设置图例形状
                mLegend.setForm(Legend.LegendForm.SQUARE);
                // 设置图例形状大小
                mLegend.setFormSize(10f);
                // 设置文字大小
                mLegend.setTextSize(10f);
                // 设置条目间距
                mLegend.setXEntrySpace(4f);
            }
        }
        // 设置 x 轴样式
        {
            XAxis xLabels = barChart.getXAxis();
            // x轴标签显示在顶部
            xLabels.setPosition(XAxis.XAxisPosition.TOP);
            xLabels.setTypeface(Typeface.DEFAULT);
            // 不绘制网格线
            xLabels.setDrawGridLines(false);
            xLabels.setSpaceBetweenLabels(2);
        }
        // 设置y轴左侧的样式
        {
            YAxis yLabels = barChart.getAxisLeft();
            yLabels.setTypeface(Typeface.DEFAULT);
            yLabels.setLabelCount(8, false);
            yLabels.setValueFormatter(new DefaultYAxisValueFormatter(0));
            yLabels.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            //设置y轴顶部留白
            yLabels.setSpaceTop(15f);
            //设置y轴上的最小值
            yLabels.setAxisMinValue(0f);
            //隐藏左侧y轴
            yLabels.setEnabled(false);
        }
        //  设置y轴右侧的样式
        {
            /** y轴右侧*/
            YAxis yLabels1 = barChart.getAxisRight();
            // 不绘制网格线
            yLabels1.setDrawGridLines(false);
            yLabels1.setTypeface(Typeface.DEFAULT);
            yLabels1.setLabelCount(5, true);
            //设置y轴标签格式，不保留小数
            yLabels1.setValueFormatter(new DefaultYAxisValueFormatter(0));
            //设置y轴顶部留白
            yLabels1.setSpaceTop(15f);
            //设置y轴上的最小值
            yLabels1.setAxisMinValue(0f);
        }

    }

    /**
     * Builds one bar per faculty holding its raw count at x index i, with faculty names as x
     * values. The same palette colours the bars, and the legend is given custom entries pairing
     * colours with names, so it lists every faculty rather than just the data set label.
     */
    private void setData(List<Map<String, Object>> mapList) {

        ArrayList<String> xValus = new ArrayList<String>();
        ArrayList<Integer> colorss = new ArrayList<Integer>();
        ArrayList<String> xVal = new ArrayList<String>();
        for (Map<String, Object> map : mapList) {
            xValus.add((String) map.get("facultyName"));
        }
        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
        for (int i = 0; i < mapList.size(); i++) {
            // The count cast requires an Integer value in the map, as in bindData.
            yVals.add(new BarEntry((int) mapList.get(i).get("count"), i));
        }
        BarDataSet set = new BarDataSet(yVals, "不同颜色代表不同的值");
        set.setBarSpacePercent(80f);
        for (int s : Color.Colors) {
            colorss.add(s);
        }
        set.setColors(colorss);
        ArrayList<BarDataSet> dataSetss = new ArrayList<BarDataSet>();
        dataSetss.add(set);
        BarData barData = new BarData(xValus, dataSetss);
        barData.setValueTextSize(10f);
        barData.setValueTypeface(Typeface.DEFAULT);
        List<Integer> listss = new ArrayList<Integer>();
        // setCustom pairs colours with labels by position, so the colour list is resized to the
        // number of names. Example with a five-colour palette: three faculties take colours 0 to
        // 2; seven faculties take all five, then indices 5 and 6 wrap to colours 0 and 1.
        if (xValus.size() != colorss.size()) {//如果两个集合的数量不一致
            if (xValus.size() < colorss.size()) {//如果数量少于 颜色集合
                listss.addAll(colorss.subList(0, xValus.size()));//从colorss中取第0->xValus.size()元素 赋值给 listss
            }
            if (xValus.size() > colorss.size()) {
                listss.addAll(colorss);//如果数量比颜色集合大 按照差值重复循环颜色集合
                for (int i = colorss.size(); i < xValus.size(); i++) {
                    listss.add(colorss.get(i % colorss.size()));
                }
            }
            barChart.getLegend().setCustom(listss, xValus);
        } else {
            barChart.getLegend().setCustom(colorss, xValus);
        }
        barChart.setData(barData);
    }

    /**
     * Feeds the list straight from the fragment's mapList, so it shows rows only after the request
     * fills that list and freshUI calls notifyDataSetChanged.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mapList.size();
        }

        @Override
        public Map<String, Object> getItem(int position) {
            return mapList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Positions past the array wrap around. With 10 colors, position 12 gets color index 2.
         */
        public int getColor(int position) {
            if (position >= com.brabeno.app.activity.Administrator.areapremises.bean.Color.Colors.length) {
                return com.brabeno.app.activity.Administrator.areapremises.bean.Color.Colors[position % com.brabeno.app.activity.Administrator.areapremises.bean.Color.Colors.length];
            }
            return com.brabeno.app.activity.Administrator.areapremises.bean.Color.Colors[position];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row is inflated only when none is offered, and its holder
            // rides in the view tag so later calls skip the lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.select_room_tong_ji_detial_list_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            final Map<String, Object> map = getItem(position);
            if (map != null) {
                // Colouring by position matches the bar and slice at the same index, since all
                // three wrap the palette the same way.
                holder.itemIcon.setBackgroundColor(getColor(position));
                holder.itemCount.setText("(已选" + map.get("count") + "人)");
                // An empty or missing name leaves the text unchanged, so a recycled row keeps the
                // name it showed before.
                if (!TextUtils.isEmpty((String) map.get("facultyName"))) {
                    holder.itemName.setText((String) map.get("facultyName"));
                }
                // A fresh listener is attached on every bind so the click uses this row's map.
                // Tapping the count opens the student list for this task and faculty.
                holder.itemCount.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        startActivity(new Intent(getContext(), StudentDetialListActivity.class).putExtra("taskId", taskId).putExtra("facultyId", (String) map.get("facultyId")));
                    }
                });
            }

            return convertView;
        }

        /**
         * Holds one row's swatch, name and count views, bound by id when the row is first
         * inflated.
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
