/*
 * Shows a bottom-anchored dialog with wheels for year, month and day, plus hour and minute when
 * time is enabled, and hands the chosen Calendar to a listener on confirm. onCreate builds each
 * wheel's adapter and selects showCalendar, and from then on each wheel index maps back to a value
 * by offset: the year index is counted from startCalendar's year, the month index is the 0-based
 * Calendar.MONTH, and the day index is the day minus one. One scroll listener is shared by all
 * five wheels. After any wheel stops, it rebuilds the day wheel for the chosen month and pulls the
 * selection back into range: either between startCalendar and endCalendar, or, when isOverNowTime
 * is set, no earlier than the moment scrolling began.
 */
package com.brabeno.app.xiaoli.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.brabeno.app.R;
import com.brabeno.app.xiaoli.wheelview.NumericWheelAdapter;
import com.brabeno.app.xiaoli.wheelview.OnWheelScrollListener;
import com.brabeno.app.xiaoli.wheelview.WheelView;

import java.util.Calendar;
import java.util.Date;

public class DateTimePickerDialog extends Dialog implements android.view.View.OnClickListener{
	Context context;
	private WheelView year;
	private WheelView month;
	private WheelView day;
	private WheelView hour;
	private WheelView min;
	private WheelView time;
	private Calendar startCalendar;
	private Calendar showCalendar;
	private Calendar endCalendar;
	private Calendar scrollStartCalendar;
	private Button btnCancel;
	private Button btnEnsure;
	private GetDateTimeListener getDateTimeListener;

	/**
	 * When false, the hour and minute wheels are hidden and all comparisons are done on dates with
	 * hour, minute and second set to zero.
	 */
	boolean isshowtime = false;
	/**
	 * Chooses the range rule in onScrollingFinished: the moment scrolling began when true, the
	 * start and end calendars when false.
	 */
	boolean isOverNowTime = false;

	/**
	 * A null calendar falls back to the current time. A non-null calendar is stored as given, so
	 * onCreate's zeroing of time fields changes the caller's object.
	 */
	public DateTimePickerDialog(Context con,boolean isshowtime, boolean isOverNowTime, Calendar startCalendar, Calendar showCalendar, Calendar endCalendar) {
		super(con, R.style.selectorDialog);
		this.context = con;
		this.isshowtime = isshowtime;
		this.isOverNowTime = isOverNowTime;
		if (startCalendar!=null){
			this.startCalendar = startCalendar;
		}else {
			this.startCalendar = Calendar.getInstance();
		}
		if (showCalendar!=null){
			this.showCalendar = showCalendar;
		}else{
			this.showCalendar = Calendar.getInstance();
		}
		if (endCalendar!=null){
			this.endCalendar = endCalendar;
		}else{
			this.endCalendar = Calendar.getInstance();
		}
	}

	public GetDateTimeListener getGetDateTimeListener() {
		return getDateTimeListener;
	}

	public void setGetDateTimeListener(GetDateTimeListener getDateTimeListener) {
		this.getDateTimeListener = getDateTimeListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.wheel_date_picker);
	     btnCancel = (Button) this.findViewById(R.id.btnCancel);
	     btnCancel.setOnClickListener(this);
	     btnEnsure = (Button) this.findViewById(R.id.btnEnsure);
	     btnEnsure.setOnClickListener(this);
	     year = (WheelView) findViewById(R.id.year);
	     // Items run from the start year to the end year, so index 0 is the start year. For
	     // example, 2020 to 2030 gives 11 items.
	     NumericWheelAdapter numericWheelAdapter1=new NumericWheelAdapter(context,startCalendar.get(Calendar.YEAR),endCalendar.get(Calendar.YEAR));
	     numericWheelAdapter1.setLabel("年");
	     year.setViewAdapter(numericWheelAdapter1);
	     year.setCyclic(false);//是否可循环滑动
	     year.addScrollingListener(scrollListener);
	     month = (WheelView) findViewById(R.id.month);
	     NumericWheelAdapter numericWheelAdapter2=new NumericWheelAdapter(context,1,12,"%02d");
	     numericWheelAdapter2.setLabel("月");
	     month.setViewAdapter(numericWheelAdapter2);
	     month.setCyclic(true);
	     month.addScrollingListener(scrollListener);
	     day= (WheelView) findViewById(R.id.day);
	     // Builds the day wheel for the shown month before the day index is selected below, so the
	     // index falls inside that month's day count.
	     initDay(showCalendar.get(Calendar.YEAR), showCalendar.get(Calendar.MONTH)+1);
	     day.setCyclic(true);
	     day.addScrollingListener(scrollListener);
	     hour= (WheelView) findViewById(R.id.hour1);
	     // Range 0..23, so item index = hour.
	     NumericWheelAdapter numericWheelAdapter=new NumericWheelAdapter(context,0,23,"%02d");
	     numericWheelAdapter.setLabel("时");
	     hour.setViewAdapter(numericWheelAdapter);
	     hour.setCyclic(true);
	     hour.addScrollingListener(scrollListener);
	     min= (WheelView) findViewById(R.id.min);
	     // Range 0..59, so item index = minute.
	     NumericWheelAdapter numericWheelAdapter3=new NumericWheelAdapter(context,0,59,"%02d");
	     numericWheelAdapter3.setLabel("分");
	     min.setViewAdapter(numericWheelAdapter3);
	     min.setCyclic(true);
	     min.addScrollingListener(scrollListener);
	     if (isshowtime){
	    	 hour.setVisibility(View.VISIBLE);
	    	 min.setVisibility(View.VISIBLE);
	     }else {
	    	 hour.setVisibility(View.GONE);
	    	 min.setVisibility(View.GONE);
	    	 // Zeroing the time fields of all three calendars makes the bound checks in the scroll
	    	 // listener compare whole days.
	    	 startCalendar.set(Calendar.HOUR_OF_DAY, 0);
	    	 startCalendar.set(Calendar.SECOND, 0);
	     	 startCalendar.set(Calendar.MINUTE, 0);
	    	 showCalendar.set(Calendar.HOUR_OF_DAY, 0);
	    	 showCalendar.set(Calendar.SECOND, 0);
	     	 showCalendar.set(Calendar.MINUTE, 0);
	    	 endCalendar.set(Calendar.HOUR_OF_DAY, 0);
	    	 endCalendar.set(Calendar.SECOND, 0);
	     	 endCalendar.set(Calendar.MINUTE, 0);
	     }
	     
	     year.setVisibleItems(7);
	     month.setVisibleItems(7);
	     day.setVisibleItems(7);
	     hour.setVisibleItems(7);
	     min.setVisibleItems(7);
	     // For example, start year 2020 and shown year 2024 select index 4.
	     year.setCurrentItem(showCalendar.get(Calendar.YEAR)-startCalendar.get(Calendar.YEAR));
	     month.setCurrentItem(showCalendar.get(Calendar.MONTH));
	     day.setCurrentItem(showCalendar.get(Calendar.DAY_OF_MONTH)-1);
		 hour.setCurrentItem(showCalendar.get(Calendar.HOUR_OF_DAY));
	     min.setCurrentItem(showCalendar.get(Calendar.MINUTE));
	     Window window = getWindow();
		 window.setBackgroundDrawableResource(R.color.transparent);
		 window.setGravity(Gravity.BOTTOM);
		 window.setWindowAnimations(R.style.dialog_anim_style);
		 WindowManager.LayoutParams wl = window.getAttributes();
		 wl.width = getWidthPixels(context);
		 window.setAttributes(wl);
	}

	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		
		@Override
		public void onScrollingStarted(WheelView wheel) {

			// Saves the moment this scroll started. onScrollingFinished reads this field in the
			// isOverNowTime branch, so a start must come before a finish.
			if (isOverNowTime) {
				scrollStartCalendar = Calendar.getInstance();
				scrollStartCalendar.setTime(new Date());			
			}

		}
		
		@Override
		public void onScrollingFinished(WheelView wheel) {	
			//一级联动
			int currentYear = year.getCurrentItem()+startCalendar.get(Calendar.YEAR);
			int currentMonth = month.getCurrentItem();
			//二级联动
			initDay(currentYear, currentMonth + 1);
			int currentDay = day.getCurrentItem()+1;
			//三级联动
			int currentHour = hour.getCurrentItem();
			int currentMin = min.getCurrentItem();
			
			// The time comes from getInstance(), so seconds and milliseconds are those of the
			// current moment unless they are zeroed below.
			Calendar currentCalendar = Calendar.getInstance();
			currentCalendar.set(currentYear, currentMonth, currentDay, currentHour, currentMin);
			

			Calendar tempCalendar = Calendar.getInstance();
			tempCalendar.setTime(new Date());//获得当前时间
						
			if (!isshowtime) {
				tempCalendar.set(Calendar.HOUR_OF_DAY, 0);
				tempCalendar.set(Calendar.SECOND, 0);
				tempCalendar.set(Calendar.MINUTE, 0);	
				currentCalendar.set(Calendar.HOUR_OF_DAY, 0);
				currentCalendar.set(Calendar.SECOND, 0);
				currentCalendar.set(Calendar.MINUTE, 0);	
			}
			
			if (!isOverNowTime) {//使用自定义时间	
				// compareTo yields 1 when startCalendar is later than the selection. In that case
				// the wheels below are moved to the start bound.
				if (1==startCalendar.compareTo(currentCalendar)) {			
					tempCalendar.setTime(startCalendar.getTime());
				}
				else if (-1!=endCalendar.compareTo(currentCalendar)){
					return;
				}
				else {
					tempCalendar.setTime(endCalendar.getTime());
				}			
			}

			if (isOverNowTime){					
				// In this branch tempCalendar still holds the current time. A selection earlier
				// than the scroll-start moment, including its year, is set back to that moment.
				if (1==scrollStartCalendar.compareTo(currentCalendar)||scrollStartCalendar.get(Calendar.YEAR)-tempCalendar.get(Calendar.YEAR)>0) {
					
					tempCalendar.setTime(scrollStartCalendar.getTime());
					year.setCurrentItem(scrollStartCalendar.get(Calendar.YEAR)-startCalendar.get(Calendar.YEAR));	
				}
				else if (-1!=scrollStartCalendar.compareTo(currentCalendar)&&scrollStartCalendar.get(Calendar.YEAR)-tempCalendar.get(Calendar.YEAR)>=0) {
					return;
				}
				else {
					// A selection later than the scroll start is kept, and the wheels below are
					// set again from its own values.
					tempCalendar.setTime(currentCalendar.getTime());
					year.setCurrentItem(tempCalendar.get(Calendar.YEAR)-startCalendar.get(Calendar.YEAR));		
				}
			}

			// The day wheel is rebuilt for the target month before the day is set, so a day such
			// as the 31st is not applied to a shorter month.
			month.setCurrentItem(tempCalendar.get(Calendar.MONTH));
			initDay(tempCalendar.get(Calendar.YEAR), tempCalendar.get(Calendar.MONTH)+1);
			day.setCurrentItem(tempCalendar.get(Calendar.DAY_OF_MONTH)-1);
			hour.setCurrentItem(tempCalendar.get(Calendar.HOUR_OF_DAY));
			min.setCurrentItem(tempCalendar.get(Calendar.MINUTE));			
		}
	};
	 /**
	  * Takes a 1-based month and returns its day count, using the Gregorian leap rule for
	  * February. For example, 1900 gives 28, 2000 gives 29 and 2024 gives 29. Months 4, 6, 9 and
	  * 11, and any value outside 1 to 12, give 30.
	  */
	 private int getDay(int year, int month) {
		  int day = 30;
		  boolean flag = year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
		  switch (month) {
		  case 1:
		  case 3:
		  case 5:
		  case 7:
		  case 8:
		  case 10:
		  case 12:
		   day = 31;
		   break;
		  case 2:
		   day = flag?29:28;
		   break;
		  default:
		   day = 30;
		   break;
		  }
		  return day;
	}
	 /**
	  * Replaces the day adapter with days 1 to the month's count. If the selected day no longer
	  * exists, it moves to the last day, so index 30 in a 30-day month becomes 29.
	  */
	 private void initDay(int year,int month){
		int currentYear = year;
		int currentmonth = month;
		int days = getDay(currentYear, currentmonth);
		NumericWheelAdapter numericWheelAdapter=new NumericWheelAdapter(context,1,days,"%02d");
		numericWheelAdapter.setLabel("日");
		day.setViewAdapter(numericWheelAdapter);
		int currentday=day.getCurrentItem()+1;
		if(currentday>days){
			day.setCurrentItem(days-1);
		}

	}
	/**
	 * The dialog window is set to the full screen width, so it spans the bottom edge.
	 */
	private int getWidthPixels(Context context){
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnEnsure:
			// With no listener set, Ensure does nothing and the dialog stays open.
			if (getDateTimeListener!=null){
				Calendar c = Calendar.getInstance();
		        int yearV = year.getCurrentItem()+startCalendar.get(Calendar.YEAR);
		        int monthV = month.getCurrentItem();
		        int day1 = day.getCurrentItem()+1;
		        // The hour and minute are read even when their wheels are hidden. In date-only
		        // mode they start at zero from the zeroed showCalendar.
		        int hour1 = hour.getCurrentItem();
		        int minute = min.getCurrentItem();
		        // Seconds and milliseconds keep the values from getInstance(). Wheel indexes are
		        // turned back into values: day index 8 gives the 9th, hour index 8 gives 08.
		        c.set(yearV, monthV, day1, hour1,minute);
				getDateTimeListener.getDateTime(c);
				// The dialog is dismissed only after the listener has received the Calendar.
				cancel();
			}
			break;
		case R.id.btnCancel:
			cancel();
			break;
		default:
			break;
		}
	}
	
}
