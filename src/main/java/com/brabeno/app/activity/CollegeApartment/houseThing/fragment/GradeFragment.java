/*
 * Shows the count for each item of one task as a bar chart and a matching list, fetched from a
 * grade statistics endpoint. onCreateView binds the views, reads taskId from the arguments, sets
 * up the list adapter and the print button, then starts a GET request. When a reply succeeds and
 * is non-empty, the shared mapList is replaced and freshUI styles the bar chart, fills it from the
 * same list and refreshes the adapter. The adapter reads mapList directly, so the list rows and
 * the bars show the same items in the same order. A pie chart view is bound as well, with setup
 * and fill methods that turn the counts into percentage slices.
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

public class GradeFragment extends BaseFragment {
    @Bind(R.id.yuanxi_print)
    TextView yuanxiPrint;
    @Bind(R.id.yuan_xi_pie_chart)
    PieChart pieChart;
    @Bind(R.id.yuan_xi_bar_chart)
    BarChart barChart;
    @Bind(R.id.yuan_xi_list)
    WrapScrollViewListView yuanXiList;
    /**
     * Root view inflated in onCreateView and returned as the fragment's view. The convertView
     * parameter of MyAdapter.getView shadows it.
     */
    private View convertView;
    private MyAdapter adapter;
    /**
     * Read once from the arguments and sent with the request as it is. When it is null or empty,
     * the print action does nothing.
     */
    private String taskId;
    /**
     * Backing list shared with MyAdapter, replaced as a whole on each successful non-empty reply.
     * It starts empty, so the list shows nothing until data arrives.
     */
    private List<ThingTongJi> mapList = new ArrayList<>();
    /**
     * Horizontal zoom factor for each counted item: scaleNum(32) gives 32 × 1/8 = 4.
     */
    private float scalePercent = 1f / 8f;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        convertView = inflater.inflate(R.layout.baobiao_tongji_layout, null);
        // Binding must come before initViews, which uses the bound list and print view. initViews
        // must come before getData, because a reply reaches freshUI, which calls
        // adapter.notifyDataSetChanged.
        ButterKnife.bind(this, convertView);
        // getArguments() must not be null here, so the fragment has to be created with an
        // arguments Bundle. A missing "taskId" key leaves taskId null.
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
                // The print page gets the premises print URL, this taskId and a fixed title, and
                // it opens only when taskId is non-empty.
                if (!TextUtils.isEmpty(taskId))
                    startActivity(new Intent(getContext(), SalePrintWebActivity.class).putExtra("url",
                            Config.GET_PRINT_PREMISES).putExtra("taskId", taskId).putExtra("name", "按楼宇统计"));
            }
        });
    }

    private void freshUI(List<ThingTongJi> list) {
        // ButterKnife.unbind in onDestroyView nulls barChart, so this guard drops replies that
        // arrive after the view is destroyed. Style and zoom are applied first, then the bars are
        // built from list, then the list rows are refreshed from mapList, which the caller has
        // already refilled.
        if (barChart != null) {
            setBarChart();
            setData(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 得到列表数据
     */
    private void getData() {
        // showProcess is matched by a stopProcess call on success, on a JSON parse error and on
        // network failure.
        showProcess();
        String url = Config.GET_GRADE_STATISTICS;
        RequestParams params = HttpTools.getRequestParams();
        params.addQueryStringParameter("userId", AppConstants.TOKENINFO.getUserId());
        params.addQueryStringParameter("collegeId", AppConstants.indexCollegeId);
        params.addQueryStringParameter("tokenId", AppConstants.TOKENINFO.getTokenId());
        params.addQueryStringParameter("taskId", taskId);

        HttpTools.getHttpUtils().send(HttpRequest.HttpMethod.GET,
                url, params, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        try {
                            String result = responseInfo.result.toString();
                            JSONObject json = new JSONObject(result);
                            // A reply is handled as success only when code is 200. Example:
                            // {"code":200,"body":"[...]"} goes down the parse path, while
                            // {"code":500,"message":"x"} shows "500 : x" and a reply without code
                            // shows the generic retry message.
                            if (json.has("code") && json.optInt("code") == 200) {//成功
                                if (json.has("body")) {
                                    List<ThingTongJi> list = JSONBuilder.getBuilder().jsonToObjects(json.getString("body"), ThingTongJi.class);
                                    // A null or empty list leaves mapList and the charts as they
                                    // were and shows no message. Only a missing "body" key shows
                                    // the no-more-data toast. mapList is refilled before freshUI,
                                    // so the adapter sees the new rows when notified.
                                    if (list != null && list.size() > 0) {
                                        mapList.clear();
                                        mapList.addAll(list);
                                        freshUI(list);
                                    }
                                } else {
                                    showCustomToast("没有更多数据了");
                                }
                            } else {
                                if (json.has("code") && json.has("message"))
                                    showCustomToast(json.optInt("code") + " : " + json.optString("message"));
                                else
                                    showCustomToast("发送失败，稍后请重试");
                            }
                            stopProcess();
                        } catch (JSONException e) {
                            // Only JSONException is caught here. stopProcess is repeated because
                            // the call in the try block is skipped when parsing throws.
                            stopProcess();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A network failure leaves any previous data on screen, because mapList
                        // and the chart are not touched.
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
     * 饼状图
     */
    private void initChart() {
        // Touch stays enabled so slices can be selected, but the listener set below ignores both
        // selection events.
        pieChart.setTouchEnabled(true);//设置是否可以触摸
        pieChart.setUsePercentValues(true);//设置是否显示数据的百分比
        pieChart.setDescription("");//设置描述，这里可以设置一些对图表的解释
        pieChart.setDrawCenterText(false);
        pieChart.setCenterText("");
        pieChart.setCenterTextSize(20f);//设置中间区域文字的大小
        pieChart.setCenterTextColor(android.graphics.Color.WHITE);//设置中间文字的颜色
        pieChart.setCenterTextTypeface(Typeface.DEFAULT);//设置中间文字的字样式
        pieChart.setHoleColor(0xff73d260);//设置中间圆的颜色
        pieChart.setHoleRadius(20f);//设置中间孔的半径
        pieChart.setTransparentCircleRadius(40f);//设置半透明圆环的半径
        pieChart.setDrawHoleEnabled(false);
        pieChart.setRotationEnabled(false);//是否可以手动旋转
        pieChart.setRotationAngle(0);//设置旋转角度
        //获取比例图
        Legend mLegend = pieChart.getLegend();//设置比例图
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);//最右边显示
        mLegend.setForm(Legend.LegendForm.CIRCLE);//设置比例图的形状，默认是方形
        mLegend.setEnabled(false);//不显示比例图
        pieChart.animateX(1800);//设置X轴动画
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);//设置Y轴动画
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    private void bindData(List<ThingTongJi> list) {

        // One empty label per item, so the slices show no x-axis text.
        ArrayList<String> xVals = new ArrayList<>();
        for (ThingTongJi map : list) {
            xVals.add("");
        }
        ArrayList<Entry> yVals = new ArrayList<>();
        int index = 0;
        // Sum of all counts, e.g. counts 3, 5 and 0 give 8. When the sum is 0, no entry is added
        // at all, which leaves the labels with no slices.
        int totalCount = 0;
        for (ThingTongJi total : list) {
            totalCount += total.getCount();
        }
        for (ThingTongJi map : list) {
            if (totalCount != 0) {
                double d = NumUtil.getdDouble(map.getCount(), totalCount);
                // The ratio from NumUtil.getdDouble is multiplied by 100 and stored with a
                // consecutive x index. index moves forward only when an entry is added.
                yVals.add(new Entry((float) (d * 100), index));
                index++;
            }
        }
        PieDataSet mPieDataSets = new PieDataSet(yVals, "不同颜色代表的含义");

        mPieDataSets.setSliceSpace(0f);//设置每块之间的空间
        mPieDataSets.setSelectionShift(5f);//设置选中扇形的偏移距离

        //设置饼状图中每个颜色块的颜色
        mPieDataSets.setColors(Color.Colors);
        PieData mPieData = new PieData(xVals, mPieDataSets);
        PercentFormatter mPercentFormater = new PercentFormatter();
        mPieData.setValueFormatter(mPercentFormater);
        mPieData.setValueTextSize(8f);
        mPieData.setValueTextColor(android.graphics.Color.BLACK);
        mPieData.setValueTypeface(Typeface.DEFAULT);
        mPieData.setDrawValues(true);
        pieChart.setData(mPieData);//为pieChart设置数据
        // Passing the chart's own current setting leaves slice text drawing as it was.
        pieChart.setDrawSliceText(pieChart.isDrawSliceTextEnabled());//是否绘制显示的内容
        //绘制前取消掉所有高亮
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }


    /**
     * Styles the bar chart for freshUI: x axis at the bottom with its labels hidden, only the left
     * y axis shown, and 15 percent headroom above the tallest bar. Item names still appear in the
     * custom legend set in setData and in the list. It ends by applying the zoom.
     */
    private void setBarChart() {
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setDescription("");
        // scaling can now only be done on x- and y-axis separately
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);//是否显示表格颜色
        XAxis xAxis = barChart.getXAxis();//X轴设置显示位置在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(Typeface.DEFAULT);
        xAxis.setDrawGridLines(false);//来除X竖轴表格线
        xAxis.setDrawLabels(false);//是否显示X标签

        YAxis leftAxis = barChart.getAxisLeft();//左边Y轴
        leftAxis.setTypeface(Typeface.DEFAULT);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        YAxis rightAxis = barChart.getAxisRight();//右边Y轴
        rightAxis.setDrawGridLines(false);
        rightAxis.setTypeface(Typeface.DEFAULT);
        rightAxis.setSpaceTop(15f);
        rightAxis.setEnabled(false);

        //展示的是表格的设置
        Legend mLegend = barChart.getLegend();//设置比例图对象
        mLegend.setForm(Legend.LegendForm.SQUARE);//设置比例图的形状
        mLegend.setFormSize(8f);
        mLegend.setTextSize(8f);
        mLegend.setXEntrySpace(4f);//表格显示 大小
        setChartData();
    }

    private void setChartData() {
        Matrix matrix = new Matrix();
        // With scalePercent at 1/8 this is 32 / 8 = 4, so the viewport is zoomed 4× horizontally
        // and 1× vertically. The 32 is fixed and does not depend on how many items there are.
        float x = scaleNum(32);
        matrix.postScale(x, 1f);
        // refresh applies the matrix to the chart's viewport with invalidation off, and the
        // animation that follows redraws the chart.
        barChart.getViewPortHandler().refresh(matrix, barChart, false);
        barChart.animateX(1000);
    }

    private float scaleNum(int count) {
        return count * scalePercent;
    }


    /**
     * A non-interactive setup: touch, drag and scaling are off, the x labels sit on top, the left
     * axis is hidden, and the right axis shows five whole-number labels starting at 0.
     */
    private void initBarChart() {
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setDescription("");
        barChart.setNoDataText("没有数据");
        barChart.setTouchEnabled(false);
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        //缩放
        barChart.setPinchZoom(false);//是否将X轴和Y轴分别进行缩放,设置为false，只能作用于一个轴向
        barChart.setDrawGridBackground(false);
        barChart.setGridBackgroundColor(android.graphics.Color.WHITE);
        //展示的是表格的设置
        Legend mLegend = barChart.getLegend();//设置比例图对象
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        mLegend.setForm(Legend.LegendForm.SQUARE);//设置比例图的形状
        mLegend.setFormSize(10f);
        mLegend.setTextSize(10f);
        mLegend.setXEntrySpace(4f);//表格显示 大小

        XAxis xAxis = barChart.getXAxis();//X轴设置显示位置在顶部
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setTypeface(Typeface.DEFAULT);
        xAxis.setDrawGridLines(false);//来除X竖轴表格线
        xAxis.setSpaceBetweenLabels(2);
        YAxis leftAxis = barChart.getAxisLeft();//左边Y轴
        leftAxis.setTypeface(Typeface.DEFAULT);
        leftAxis.setLabelCount(8, false);
        // DefaultYAxisValueFormatter(0) prints axis values with no decimal places, which fits
        // whole counts.
        leftAxis.setValueFormatter(new DefaultYAxisValueFormatter(0));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinValue(0f);
        leftAxis.setEnabled(false);
        YAxis rightAxis = barChart.getAxisRight();//右边Y轴
        rightAxis.setDrawGridLines(false);
        rightAxis.setTypeface(Typeface.DEFAULT);
        rightAxis.setLabelCount(5, true);
        rightAxis.setValueFormatter(new DefaultYAxisValueFormatter(0));
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinValue(0f);
    }


    /**
     * Builds one bar per item in list order. The x label is getNationName, the height is getCount,
     * and the x index runs 0, 1, 2… For example, two items with counts 12 and 7 give BarEntry(12,
     * 0) and BarEntry(7, 1).
     */
    private void setData(List<ThingTongJi> list) {
        ArrayList<Integer> color = new ArrayList<>();//颜色合集
        ArrayList<String> setXValues = new ArrayList<>();//x轴文字
        ArrayList<String> setYValues = new ArrayList<>();
        for (ThingTongJi list1 : list) {
            setXValues.add(list1.getNationName());
            // Every bar gets the same fixed color int that MyAdapter.getColor returns, so the row
            // icons match the bars.
            color.add(-1481384);
        }

        ArrayList<BarEntry> setYValus = new ArrayList<>();
        //y轴数据源
        int mi = 0;
        for (ThingTongJi list1 : list) {
            BarEntry entry = new BarEntry(list1.getCount(), mi);
            setYValus.add(entry);
            mi++;
        }
        //y轴设置
        BarDataSet set1 = new BarDataSet(setYValus, "不同颜色代表不同的值");
        // 80 percent of each bar's slot is left as gap, which makes the bars narrow.
        set1.setBarSpacePercent(80f);
        set1.setColors(color);
        //创建一个ArrayList存放BarDataSet对象，这点不可省略
        ArrayList<BarDataSet> sets = new ArrayList();
        sets.add(set1);
        //实例化数据集合
        BarData data = new BarData(setXValues, sets);//初始化BarData的时候就要设置好它的x轴数据和y轴数据。
        data.setValueTextSize(10f);
        data.setValueTypeface(Typeface.DEFAULT);
        ArrayList<String> labels = new ArrayList<>();
        // Replaces the legend with one entry per item, pairing the shared color with each name.
        // Both lists are filled in the same loop, so their lengths always match.
        barChart.getLegend().setCustom(color, setXValues);
        barChart.setData(data);//将实例化的BarData传入到此方法中
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Row count comes straight from mapList, so each replacement of that list needs
            // notifyDataSetChanged to show up.
            return mapList.size();
        }

        @Override
        public ThingTongJi getItem(int position) {
            return mapList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids change when the list is reloaded.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated, and its holder stored in the tag, only when no recycled view
            // is passed in. Recycled rows reuse the holder from their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.select_room_tong_ji_detial_list_item, parent, false);
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            final ThingTongJi map = getItem(position);
            if (map != null) {
                holder.itemIcon.setBackgroundColor(getColor(position));
                holder.itemCount.setText(map.getCount() + "人");
                if (!TextUtils.isEmpty(map.getNationName())) {
                    holder.itemName.setText(map.getNationName());
                }
                // A new listener is set on every bind, so a recycled row opens the detail page for
                // its current item. The item itself is passed as an extra, which requires
                // ThingTongJi to be Parcelable or Serializable.
                holder.itemCount.setOnClickListener(new OnClickEvent() {
                    @Override
                    public void singleClick(View v) {
                        startActivity(new Intent(getContext(), HouseThingStudentDetialActivity.class)
                                .putExtra("url", Config.GET_GRADE_PAGE).putExtra("item", map));
                    }
                });
            }
            return convertView;
        }

        /**
         * Ignores key and returns the same fixed color used for the bars in setData.
         */
        public int getColor(int key) {
            return -1481384;
        }


        /**
         * Holds one row's three views, bound from the row layout in the constructor.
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
