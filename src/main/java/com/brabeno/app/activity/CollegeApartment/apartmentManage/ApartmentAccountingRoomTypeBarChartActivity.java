/*
 * Draws a single-series bar chart of the total count per category, using the list passed in the
 * intent extra "list". It follows the same sequence as the gender chart. onCreate rejects a null
 * or empty list with a toast and finishes. Otherwise initViews binds the chart view, styles it in
 * setBarChart and fills it in setData, binding first because both later steps use barChart. The
 * chart's styling matches the gender chart's, but it inflates its own layout.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentManage;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.apartmentBean.ApartmentAccounting;
import com.brabeno.app.activity.NormalActivity;

import java.util.ArrayList;
import java.util.List;

public class ApartmentAccountingRoomTypeBarChartActivity extends NormalActivity {

    @Bind(R.id.accounting_bar_chart)
    BarChart barChart;

    /**
     * onCreate overwrites this with the deserialized extra, which may be null; onCreate checks for
     * that.
     */
    private List<ApartmentAccounting> accountingList = new ArrayList<>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apartment_accounting_room_type_bar_chart);
        accountingList = (List<ApartmentAccounting>) getIntent().getSerializableExtra("list");
        if(accountingList != null && accountingList.size() > 0){
            initViews();
        }else{
            showCustomToast("参数传递错误");
            finish();
        }

    }

    /**
     * ButterKnife.bind must run before the chart calls, or barChart would still be null.
     */
    private void initViews(){
        ButterKnife.bind(this);
        setBarChart();
        setData(accountingList);
    }



    private void setBarChart() {
        barChart.setDescription("");
        barChart.setBackgroundColor(Color.WHITE);
        // The bars grow from the axis over 1000 milliseconds when the chart is first shown.
        barChart.animateY(1000);
        barChart.setDrawBorders(false); //是否添加边框
        barChart.setTouchEnabled(true); // 设置是否可以触摸
        barChart.setDragEnabled(true);// 是否可以拖拽
        barChart.setScaleEnabled(true);// 是否可以缩放
        barChart.setGridBackgroundColor(Color.WHITE);
        barChart.setBorderWidth(0);
        barChart.setBorderColor(Color.WHITE);
        barChart.setPinchZoom(false);

        // Only the left Y axis is displayed.
        barChart.getAxisRight().setEnabled(false);//右侧Y轴是否显示
        barChart.getAxisLeft().setEnabled(true);

        Legend mLegend = barChart.getLegend(); // 图例
        mLegend.setForm(Legend.LegendForm.SQUARE); // 样式
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_INSIDE); // 显示位置
        mLegend.setYOffset(0f);
        mLegend.setYEntrySpace(0f);
        mLegend.setXEntrySpace(5f);
        mLegend.setTextSize(8f);
        mLegend.setXEntrySpace(4f);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//x轴位置
        xAxis.setDrawAxisLine(true);//显示轴线
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(2);//设置标签之间的间隔

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setAxisLineColor(0xff999999);
        leftAxis.setGridColor(0xff999999);
        leftAxis.setAxisLineWidth(2f);

        //顶部显示一点高度，看起来美观些
        leftAxis.setSpaceTop(20);
    }


    /**
     * Each record yields one label and one bar at the same x index, and the bar's height comes
     * from getTotal through the list named yMan. For records A (total 12) and B (total 7), the
     * labels are A and B, and the single dataset holds 12 at 0 and 7 at 1.
     */
    private void setData(List<ApartmentAccounting> list) {
        ArrayList<String> xVals = new ArrayList<>();
        for(ApartmentAccounting accounting : list){
            // A null or empty name becomes an empty label, so labels and entries stay the same
            // length.
            xVals.add(!TextUtils.isEmpty(accounting.getName())?accounting.getName():"");
        }
        ArrayList<BarEntry> yWoman = new ArrayList<>();
        ArrayList<BarEntry> yMan = new ArrayList<>();
        int i=0;
        for(ApartmentAccounting accounting : list){
            BarEntry barEntry = new BarEntry(accounting.getFemale(), i);
            yWoman.add(barEntry);
            BarEntry barEntry1 = new BarEntry(accounting.getTotal(), i);
            yMan.add(barEntry1);
            i++;
        }

        BarDataSet set2;

        set2 = new BarDataSet(yMan, "数量");
        set2.setColor(Color.parseColor("#00CBFF"));

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        // Only the totals dataset is added, so there is one bar per category and one legend entry.
        dataSets.add(set2);

        BarData data = new BarData(xVals, dataSets);
        data.setGroupSpace(80f);//每组的间隔
        data.setValueTextSize(10f);//设置数据值大小
        data.setValueTypeface(Typeface.DEFAULT);
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
                // Truncates each value to an integer for display, so 12.0 is drawn as 12.
                return (int)v+"";
            }
        });

        barChart.setData(data);
        // Redraws the chart with the data just set.
        barChart.invalidate();//刷新视图

    }

}
