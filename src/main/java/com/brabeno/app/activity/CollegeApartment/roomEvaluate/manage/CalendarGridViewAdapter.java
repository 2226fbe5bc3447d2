/*
 * Supplies the cells of a month calendar grid: the constructors build a list of consecutive dates
 * around the month, and getView renders one cell per date. Which month counts as current comes
 * from curCal, which is the current time unless a date is passed, and dates outside that month
 * stay in the grid as blank cells. Each in-month cell shows the day number, text from
 * CalendarUtil, a highlight for today, weekend colours and, when
 * HistoryScoreCalendarActivity.scoresList has a matching entry, that day's score. titles is
 * assigned only in the constructors.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.manage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeApartment.roomEvaluate.bean.HistoryScore;
import com.brabeno.app.util.DateUtils;
import com.brabeno.app.util.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class CalendarGridViewAdapter extends BaseAdapter {
	private Context mContext;

	/**
	 * Only its month is compared, not its year, both when trimming the grid and when blanking
	 * cells.
	 */
	private Calendar curCal= Calendar.getInstance();
	/**
	 * The constructors store the caller's Calendar itself, so getDates moves that same object to
	 * the grid start and then 42 days past it.
	 */
	private Calendar calStartDate = Calendar.getInstance();
	private Calendar calSelected = Calendar.getInstance();
	private ArrayList<Date> titles;
	private Calendar calToday = Calendar.getInstance();
	/**
	 * Base for the view ids set in getView; adding the position gives each cell a distinct id,
	 * e.g. position 3 gets 0xff0003.
	 */
	private final static int DEFAULT_ID = 0xff0000;
	private List<Date> markDates;

	public CalendarGridViewAdapter(Context context) {
		this.mContext = context;
	}

	public CalendarGridViewAdapter(Context context, Calendar date,List<Date> markDates) {
		this.calStartDate = date;
		this.mContext = context;
		titles = getDates();
		this.markDates = markDates;
	}

	/**
	 * A null curDate keeps curCal at the current time, so today's month decides which dates are
	 * inside the month.
	 */
	public CalendarGridViewAdapter(Context context, Calendar date,
			List<Date> markDates, Calendar curDate) {
		this.calStartDate = date;
		this.mContext = context;
		if (curDate != null) {
			this.curCal = curDate;
		}
		titles = getDates();
		this.markDates = markDates;
	}

	/**
	 * 此方法获取本月显示的日历
	 * 
	 * @return ArrayList<Date>
	 */
	private ArrayList<Date> getDates() {
		UpdateStartDateForMonth();
		ArrayList<Date> alArrayList = new ArrayList<Date>();
		// Builds six weeks of consecutive days, 42 dates, starting at the day set by
		// UpdateStartDateForMonth.
		for (int i = 1; i <= 7 * 6; i++) {
			alArrayList.add(calStartDate.getTime());
			calStartDate.add(Calendar.DAY_OF_MONTH, 1);
		}
		// 删除掉开头或结尾不在当月内的日期
		List<Date> temp = new ArrayList<Date>();
		List<Date> tempEnd = new ArrayList<Date>();
		// flag stays true until the first in-month date, so out-of-month dates before it count as
		// leading and those after it count as trailing.
		boolean flag=true;
		for (int i = 0; i < alArrayList.size(); i++) {
			Date date = alArrayList.get(i);
			if (date != null) {
				Calendar cal = Calendar.getInstance();
				cal.setTime(date);
				if (curCal.get(Calendar.MONTH) != cal.get(Calendar.MONTH)) {
					if (flag) {
						temp.add(date);
					} else {
						tempEnd.add(date);
					}
				}else{
					flag=false;
				}
			}
		}
		// Seven leading dates mean the whole first row lies outside the month; index 0 and the
		// next six are removed. removeAll takes out only those six because every date in the list
		// is distinct.
		if(temp.size()>6){
			List<Date> temp2 = new ArrayList<Date>();
			alArrayList.remove(0);
			temp2.addAll(alArrayList.subList(0, 6));
			alArrayList.removeAll(temp2);
		}
		// Likewise drops a whole trailing row: the last six by value, then the last remaining one.
		// Example: a 31-day month starting on Wednesday has 3 leading and 8 trailing dates, so 7
		// are removed and 35 cells remain.
		if(tempEnd.size()>6){
			int size=alArrayList.size();
			List<Date> temp2 = new ArrayList<Date>();
			temp2.addAll(alArrayList.subList(size-6, size));
			alArrayList.removeAll(temp2);
			alArrayList.remove(alArrayList.size()-1);
		}
		return alArrayList;
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		return titles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is created on each call but is replaced by the tagged one when
		// convertView is recycled.
		ViewHolder holder=new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.room_evaluate_calendar_date_grid_item, parent,false);
			holder.dateTv = (TextView) convertView.findViewById(R.id.date_tv);
			holder.lunarDateTv = (TextView) convertView.findViewById(R.id.lunar_date_tv);
			holder.dateMark = (TextView) convertView.findViewById(R.id.date_mark);
			holder.infoTv = (TextView) convertView.findViewById(R.id.info_tv);
			holder.mainItem=(RelativeLayout) convertView.findViewById(R.id.main_item);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		Date date = (Date) getItem(position);
		holder.mainItem.setId(DEFAULT_ID + position);
		if (date == null) {
			holder.dateTv.setText("");
			holder.lunarDateTv.setText("");
			holder.dateTv.setTextColor(Color.parseColor("#333333"));
			holder.dateTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		} else {
			holder.dateMark.setTag(date);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			// 将不属于当前月的日期显示为空
			if (curCal.get(Calendar.MONTH) != cal.get(Calendar.MONTH)) {
				holder.dateTv.setText("");
				holder.lunarDateTv.setText("");
			} else {
				int day = date.getDate();
				holder.dateTv.setText(String.valueOf(day));
				holder.dateTv.setId(DEFAULT_ID + position);
				CalendarUtil myCal = new CalendarUtil(cal);
				holder.lunarDateTv.setText(myCal.toString());
				// 高亮显示今天
				if (equalsDate(calToday.getTime(), date)) {
					convertView.setBackgroundColor(Color.parseColor("#33ccff"));
				}else{
					convertView.setBackgroundColor(Color.parseColor("#ffffff"));
				}
				
				if (TimeUtils.isWeekend(TimeUtils.getDateStringByDate(date))) {
					holder.dateTv.setTextColor(Color.parseColor("#C04242"));
					holder.dateTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
					holder.lunarDateTv.setTextColor(Color.parseColor("#C04242"));
				} else {
					holder.dateTv.setTextColor(Color.parseColor("#000000"));
					holder.dateTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
					holder.lunarDateTv.setTextColor(Color.parseColor("#333333"));
				}
				// Cleared before the search so a recycled cell does not keep another day's score.
				holder.infoTv.setText("");
				holder.infoTv.setVisibility(View.INVISIBLE);
				// 显示当天的评分
				if(HistoryScoreCalendarActivity.scoresList != null && HistoryScoreCalendarActivity.scoresList.size() > 0){
					for(HistoryScore score : HistoryScoreCalendarActivity.scoresList){
						String scoreDate = score.getDate();
						// A score matches when the date formatted with DATE_FORMAT_DAY contains
						// its date string, and the first match in the list wins.
						if (DateUtils.getStringDate(date, DateUtils.DATE_FORMAT_DAY).contains(scoreDate)) {
							holder.infoTv.setVisibility(View.VISIBLE);
							holder.infoTv.setText(score.getScore() + "分");
							holder.infoTv.setBackgroundColor(Color.parseColor("#5599e5"));
							break;
						}
					}
				}
			}
		}
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/**
	 * 判断两个日期（日期中时分秒不做判断）值是否相等
	 */
	private Boolean equalsDate(Date date1, Date date2) {
		// Reads the fields with Date's deprecated getters, which use the default time zone.
		if (date1.getYear() == date2.getYear()
				&& date1.getMonth() == date2.getMonth()
				&& date1.getDate() == date2.getDate()) {
			return true;
		} else {
			return false;
		}
	}

	private void UpdateStartDateForMonth() {
		calStartDate.set(Calendar.DATE, 1); // 设置成当月第一天
		// dow is the number of days since Monday: DAY_OF_WEEK 2 (Monday) gives 0, and 1 (Sunday)
		// gives -1, which is mapped to 6.
		int dow = calStartDate.get(Calendar.DAY_OF_WEEK) - 2;
		if (dow < 0) {
			dow = 6;
		}
		calStartDate.add(Calendar.DAY_OF_WEEK, -(dow));
		// One more day back makes the grid start on a Sunday. Example: a 1st on Wednesday gives
		// dow 2, back to Monday, then Sunday, so there are three leading dates. A 1st on Sunday
		// starts a full week earlier, which getDates trims.
		calStartDate.add(Calendar.DAY_OF_MONTH, -1);
	}

	/**
	 * 设置选中日期
	 * 
	 * @return void
	 */
	public void setSelectedDate(Calendar date) {
		this.calSelected = date;
	}

	class ViewHolder {
		public TextView dateTv;
		public TextView lunarDateTv;
		public TextView infoTv;
		public TextView dateMark;
		public RelativeLayout mainItem;
	}
}
