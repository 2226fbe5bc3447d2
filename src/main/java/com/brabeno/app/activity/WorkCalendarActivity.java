/*
 * Shows a scrollable list of 23 month calendars and returns the tapped day to the calling screen.
 * The list and its adapter are built once, on the first onResume after onCreate. A tap on a day
 * formats it into two strings, sets result code 102 with them as extras and finishes the activity.
 */
package com.brabeno.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.adapter.WorkCalendarAdapter;
import com.brabeno.app.model.DiaryCalendarItem;
import com.brabeno.app.widget.callendar.CalendarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作日历
 */
public class WorkCalendarActivity extends NormalActivity implements View.OnClickListener {

	/**
	 * Set in onCreate and cleared on the first onResume, so view setup runs once per instance and
	 * not on every return to the foreground.
	 */
	private boolean isOnCreate=false;
	private CalendarUtils calendarUtils;
	private ListView listView;
	private List<DiaryCalendarItem> data;
	private WorkCalendarAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate=true;
		setContentView(R.layout.work_calendar_layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(isOnCreate){
			isOnCreate=false;
			initTitle();
			initViews();
			setData();
		}
	}
	
	private void initTitle(){
		ImageButton gobackTxt=(ImageButton) findViewById(R.id.title_left_imgBtn);
		TextView titleTxt=(TextView) findViewById(R.id.titleTxt);
		gobackTxt.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("日历");
		titleTxt.setTextColor(getResources().getColor(R.color.white));
		titleTxt.setTextSize(18);
		gobackTxt.setOnClickListener(this);
	}
	
	private void initViews(){
		
		data=new ArrayList<DiaryCalendarItem>();
		// Each pass starts a fresh CalendarUtils, calls preMonth once and nextMonth i times, so
		// every entry is i steps on from a common starting point; for i == 0 the month comes from
		// getCurrentMonth, otherwise from getNextMonth after the last step.
		for(int i=0;i<23;i++){
			CalendarUtils cal=new CalendarUtils();
			cal.preMonth();
			int month=cal.getCurrentMonth();
			for(int j=0;j<i;j++){
				cal.nextMonth();
				month=cal.getNextMonth();
			}
			int year=cal.getCurrentYear();
			int tday=cal.getCurrentDate();
			int tdayOfWeek=cal.getCurrentFirstWeekdayOfMoth();
			int dayNum=cal.getCurrentMaxNumOfMonth();
			DiaryCalendarItem item=new DiaryCalendarItem();
			// Only the entry at index 1 gets the day from getCurrentDate; every other entry leaves
			// tday unset.
			if(i==1){
				item.setTday(tday);
			}
			item.setTyear(year);
			item.setTdayOfWeek(tdayOfWeek);
			item.setTmaxDayNum(dayNum);
			item.setTmonth(month);
			data.add(item);
		}
		
		calendarUtils =new CalendarUtils();
		listView=(ListView) findViewById(R.id.listview);
		adapter=new WorkCalendarAdapter(this,data,new WorkCalendarAdapter.onPositionClickListener(){

			@Override
			public void onClick(int day, int month, int year, String weekName) {
				
				// For day 5, month 3 and week name W, date becomes year-03-05 W and date2 becomes
				// year-03-05; both pad a month or day below 10 with a leading zero.
				String date=year+"-"+(month<10?("0"+month):(month))+"-"+(day<10?("0"+day):(day))+" "+weekName;
				String date2="";
				date2=date2+year;
				if(month<10){
					date2=date2+"-0"+month;
				}else{
					date2=date2+"-"+month;
				}
				if(day<10){
					date2=date2+"-0"+day;
				}else{
					date2=date2+"-"+day;
				}
				Intent intent=new Intent();
				intent.putExtra("date", date);
				intent.putExtra("date2", date2);
				WorkCalendarActivity.this.setResult(102, intent);
				finish();
			}
			
		});
		listView.setAdapter(adapter);
		
	}
	
	private void setData(){
		
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_left_imgBtn:
			finish();
			break;
		case R.id.title_left_text:
			finish();
			break;
		}
	}


}
