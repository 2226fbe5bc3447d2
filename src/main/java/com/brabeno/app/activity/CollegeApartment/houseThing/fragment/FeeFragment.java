/*
 * Fetches per-item counts for one task from the server and shows them as a bar chart plus a list
 * with one row per item; a print button opens a web page for the same task. `onCreateView` binds
 * the views, reads `taskId` from the arguments, wires the list and button, then starts the
 * request. A successful, non-empty response replaces `mapList`, and `freshUI` styles the bar
 * chart, loads the bars and tells the adapter to redraw. The adapter reads `mapList` directly, so
 * the list and the chart always show the same entries. `onDestroyView` clears the bound views, and
 * `freshUI` checks for that before touching them when a response arrives late.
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

public class FeeFragment extends BaseFragment {
    private View convertView;
    @Bind(R.id.yuanxi_print)
    TextView yuanxiPrint;
    private String taskId;
    @Bind(R.id.yuan_xi_pie_chart)
    PieChart pieChart;
    @Bind(R.id.yuan_xi_bar_chart)
    BarChart barChart;
    private MyAdapter adapter;
    @Bind(R.id.yuan_xi_list)
    WrapScrollViewListView yuanXiList;
    /**
     * Shared between the response handler, which replaces its contents, and `MyAdapter`, which
     * reads it on every row request; it starts empty, so the list shows nothing until data
     * arrives.
     */
    private List<ThingTongJi> mapList = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the container are not applied to the
        // root view.
        convertView = inflater.inflate(R.layout.baobiao_tongji_layout, null);
        ButterKnife.bind(this, convertView);
        // Requires the fragment to have been created with an arguments bundle; the `taskId` read
        // here feeds both the request and the print button.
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
                // Without a task id the click does nothing, because the print page needs the id to
                // know what to render.
                if(!TextUtils.isEmpty(taskId)){
                    startActivity(new Intent(getContext(), SalePrintWebActivity.class)
                            .putExtra("url", Config.GET_PRINT_PREMISES)
                            .putExtra("taskId", taskId)
                            .putExtra("name", "按楼宇统计"));
                }
            }
        });
    }

    /**
     * The null check skips all chart and list work once `onDestroyView` has unbound the views,
     * which happens when the request returns after the user has left. `setBarChart` runs before
     * `setData`, so the axis and zoom settings are in place when the bars are loaded.
     */
    private void freshUI(List<ThingTongJi> mapList) {
        if (barChart != null) {
            setBarChart();
            setData(mapList);
            adapter.notifyDataSetChanged();
        }
    }

    private void getData() {
        showProcess();
        String url = Config.GET_CHOICE_ROOM_PREMISES_TJ;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("taskId", taskId);
        // Asynchronous GET; the callbacks run later, and every path through them calls
        // `stopProcess` to close the progress shown above.
        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                url,
                params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                        try {
                            String result = objectResponseInfo.result.toString();
                            JSONObject object = new JSONObject(result);
                            // Missing code and any code other than 200 are treated alike. The
                            // server's code and message are shown when both exist, otherwise a
                            // generic retry toast.
                            if (!object.has("code") ||
                                    object.optInt("code") != 200) {
                                if (object.has("code") && object.has("message")) {
                                    showCustomToast(object.optInt("code") + " : " + object.optString("message"));
                                } else {
                                    showCustomToast("发送失败，稍后请重试");
                                }
                            } else {
                                if (object.has("body")) {
                                    List<ThingTongJi> thingTongJiList = JSONBuilder.getBuilder().jsonToObjects(object.getString("body"), ThingTongJi.class);
                                    // A null or empty list leaves the previous data and chart
                                    // untouched, and no toast is shown in that case; only a
                                    // missing body field produces the "no more data" toast.
                                    if (thingTongJiList != null && thingTongJiList.size() > 0) {
                                        mapList.clear();
                                        mapList.addAll(thingTongJiList);
                                        freshUI(thingTongJiList);
                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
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
        ButterKnife.unbind(this);
    }

    /**
     * Pie styling: values are drawn as percentages, the centre hole and centre text are turned
     * off, rotation is locked and the legend is hidden. The X then Y animations give the slices a
     * sweep-in effect; the selection listener does nothing.
     */
    private void initChart() {
        pieChart.setTouchEnabled(true);
        pieChart.setUsePercentValues(true);//使用百分比显示
        pieChart.setDescription("");
        pieChart.setDrawCenterText(false);//不绘制中心文字

        pieChart.setCenterText("");
        pieChart.setCenterTextSize(20f);
        pieChart.setCenterTextColor(0xFFFFFFFF);
        pieChart.setCenterTextTypeface(Typeface.DEFAULT);

        pieChart.setHoleColor(0xFF73D260);
        pieChart.setHoleRadius(20f);
        pieChart.setTransparentCircleRadius(40f);

        pieChart.setDrawHoleEnabled(false);//不绘制中间的圆形

        pieChart.setRotationEnabled(false);//是否可以转动
        pieChart.setRotationAngle(0);
        Legend legend = pieChart.getLegend();//设置比例块
        legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);//设置比例块的位置
        legend.setForm(Legend.LegendForm.CIRCLE);//设置比例块窗体类型
        legend.setEnabled(false);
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
     * `xvals` gets one blank label per item, so slices carry no names and only percentage values
     * are drawn. The sum of all counts is the divisor for each slice. When the sum is 0, every
     * item is skipped, leaving `yvals` empty while `xvals` still holds one label per item. `index`
     * advances only when an entry is added, so entry indices stay contiguous from 0.
     */
    private void bindData(List<ThingTongJi> thingTongJiList) {
        ArrayList<Entry> yvals = new ArrayList<Entry>();
        ArrayList<String> xvals = new ArrayList<String>();
        int index = 0;
        for (ThingTongJi thingTongJi : thingTongJiList) {
            xvals.add("");
        }
        int total = 0;
        for (ThingTongJi thingTongJi : thingTongJiList) {
            total += thingTongJi.getCount();
        }
        for (ThingTongJi thingTongJi : thingTongJiList) {
            if (total != 0) {
                double percentValue = NumUtil.getdDouble(thingTongJi.getCount(), total);
                yvals.add(new Entry((float) (percentValue * 100), index));
                index++;
            } else {
                continue;
            }
        }
        PieDataSet pieDataSet = new PieDataSet(yvals, "不同颜色代表的含义");//显示在比例图上
        pieDataSet.setSliceSpace(0f); //设置个比例图之间的间隔
        pieDataSet.setSelectionShift(5f);//设置选中态多出的长度
        pieDataSet.setColors(Color.Colors);
        PieData pieData = new PieData(xvals, pieDataSet);
        pieData.setValueFormatter(new PercentFormatter()); //设置百分比显示.
        pieData.setValueTextSize(8f);
        pieData.setValueTextColor(0xFF000000);
        pieData.setValueTypeface(Typeface.DEFAULT);

        pieData.setDrawValues(true);
        pieChart.setData(pieData);
        // Passes the chart's current setting back to itself, leaving slice-text drawing as it was.
        pieChart.setDrawSliceText(pieChart.isDrawSliceTextEnabled());
        // undo all highlights
        pieChart.highlightValues(null);
        pieChart.invalidate();//刷新重绘
    }

    /**
     * Places the X axis at the bottom with no labels or grid lines, keeps only the left Y axis
     * with 15% headroom above the tallest bar, and sets a small square legend. It then applies the
     * horizontal zoom.
     */
    private void setBarChart (){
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

        YAxis yAxis = barChart.getAxisLeft();
        yAxis.setTypeface(Typeface.DEFAULT);
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setSpaceTop(15f);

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
        setChartData ();
    }

    private void setChartData() {
        // `scaleNum(32)` is 32 × 0.125 = 4, so the viewport is zoomed 4× horizontally and 1×
        // vertically. Across 32 bars that would show 8 at a time; the count is fixed at 32
        // whatever the data size.
        Matrix m = new Matrix();
        m.postScale(scaleNum(32), 1); // 横轴放大
        // `false` means the refresh does not invalidate by itself; the X animation that follows
        // redraws the chart.
        barChart.getViewPortHandler().refresh(m, barChart, false);
        barChart.animateX(1000);
    }

    /**
     * 0.125 is 1/8, the reciprocal of the 8 bars per screen that `scaleNum` aims for.
     */
    private float scalePercent = 0.125f;
    /**
     * 初始化的图表，按照每页显示8个来显示，此方法会根据数据量来计算放大倍数
     * @param count
     * @return
     */

    private float scaleNum(int count){
        return count*scalePercent;
    }

    /**
     * Bar chart setup with touch, drag and scaling all off. The X labels sit on top, and the left
     * axis is hidden. The right axis shows exactly 5 integer labels and starts at 0, with 15%
     * headroom.
     */
    private void initBarChart() {
        // 不绘制柱状阴影
        barChart.setDrawBarShadow(false);
        // 数值显示在柱子上方
        barChart.setDrawValueAboveBar(true);

        barChart.setDescription("");
        // 无数据时显示的文字
        barChart.setNoDataText("没有数据");
        // 禁止触摸
        barChart.setTouchEnabled(false);
        // 禁止拖拽
        barChart.setDragEnabled(false);
        // 禁止缩放图表
        barChart.setScaleEnabled(false);
        // 是否禁止在x轴和y轴上同时执行捏图
        barChart.setPinchZoom(false);
        // 不绘制网格背景
        barChart.setDrawGridBackground(false);
        barChart.setGridBackgroundColor(0xFFFFFFFF);
        // 图例
        Legend l = barChart.getLegend();
        // 图例说明所在的位置
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        // 图例的表单窗体类型
        l.setForm(Legend.LegendForm.SQUARE);
        // 窗体大小
        l.setFormSize(10f);
        // 窗体文字大小
        l.setTextSize(10f);
        // 图例项之间的间距
        l.setXEntrySpace(4f);
        //x轴
        XAxis xAxis = barChart.getXAxis();
        // X轴的显示位置
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        // 字体
        xAxis.setTypeface(Typeface.DEFAULT);
        // 去除网格线
        xAxis.setDrawGridLines(false);
        // 标签之间的间隔
        xAxis.setSpaceBetweenLabels(2);
        //y轴
        YAxis yAxis_left = barChart.getAxisLeft();
        yAxis_left.setTypeface(Typeface.DEFAULT);
        yAxis_left.setLabelCount(8, false);
        yAxis_left.setValueFormatter(new DefaultYAxisValueFormatter(0));

        yAxis_left.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis_left.setSpaceTop(15f);
        // 最小值为0
        yAxis_left.setAxisMinValue(0f);
        // 隐藏左侧Y轴
        yAxis_left.setEnabled(false);
        //右侧Y轴
        YAxis yAxis_right = barChart.getAxisRight();
        // 不画网格线
        yAxis_right.setDrawGridLines(false);
        // 字体
        yAxis_right.setTypeface(Typeface.DEFAULT);
        // 画Y轴的标签[强制]
        yAxis_right.setLabelCount(5, true);
        yAxis_right.setValueFormatter(new DefaultYAxisValueFormatter(0));
        yAxis_right.setSpaceTop(15f);
        // 最小值为0
        yAxis_right.setAxisMinValue(0f);
    }

    /**
     * Builds one X label, one colour and one bar per item, in list order. For example, items A
     * with count 3 and B with count 5 give labels [A, B], bars (3 at 0) and (5 at 1), and two
     * identical colours. The same labels and colours feed a custom legend, so each bar's name
     * appears in the legend rather than on the hidden axis labels.
     */
    private void setData(List<ThingTongJi> thingTongJiList) {
      ArrayList<Integer> colours = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<String>();//X轴显示的值

        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();

        int i = 0;
        for (ThingTongJi thingTongJi : thingTongJiList) {
            xVals.add(thingTongJi.getNationName());
            colours.add(0xFFE96558);
        }

        for (ThingTongJi thingTongJi : thingTongJiList) {
            int rValue = thingTongJi.getCount();
            yVals.add(new BarEntry(rValue, i));
            i++;
        }

        BarDataSet set = new BarDataSet(yVals, "不同颜色代表不同的值");
        // 80% of each slot is empty space, giving thin bars.
        set.setBarSpacePercent(80f);
        set.setColors(colours);
        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set);
        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(10f);
        data.setValueTypeface(Typeface.DEFAULT);
        // 底部显示的文字
        Legend l = barChart.getLegend();
        l.setCustom(colours,xVals);
        barChart.setData(data);
    }

    /**
     * Reads `mapList` on every call, so the list must be changed on the main thread before
     * `notifyDataSetChanged`, as the response handler does through `freshUI`.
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
            // The position doubles as the id, so ids are not stable across reloads.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // New rows get a holder stored as the view tag; recycled rows reuse it, avoiding
            // repeated view lookups.
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.select_room_tong_ji_detial_list_item, viewGroup, false);
                view.setTag(new ViewHolder(view));
            }
            final ViewHolder holder = (ViewHolder) view.getTag();
            final ThingTongJi item = getItem(i);
            if (item != null) {
                // Uses the same colour as every bar in `setData`, so the row marker matches the
                // chart.
                holder.itemIcon.setBackgroundColor(getColor(i));
                holder.itemCount.setText(item.getCount() + "人");
                // An empty name leaves the text view unchanged; on a recycled row it keeps the
                // name from that row's previous item.
                if (!TextUtils.isEmpty(item.getNationName())) {
                    holder.itemName.setText(item.getNationName());
                }
                // The listener is replaced on every bind so it always captures the item of the
                // current position. Passing the item as an extra requires `ThingTongJi` to be
                // Serializable or Parcelable.
                holder.itemCount.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        startActivity(new Intent(getContext(), HouseThingStudentDetialActivity.class)
                                .putExtra("url", Config.GET_NATION_PAGE)
                                .putExtra("item", item));
                    }
                });

            }

            return view;
        }
        /**
         * Ignores the position and returns one fixed colour for every row.
         */
        public int getColor(int position){
            return 0xFFE96558;
        }

        class ViewHolder {
            @Bind(R.id.item_icon)
            TextView itemIcon;
            @Bind(R.id.item_name)
            TextView itemName;
            @Bind(R.id.item_count)
            TextView itemCount;

            /**
             * Binds the three row views through the generated holder binder; it throws if the row
             * layout lacks any of them.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }
    }
}
