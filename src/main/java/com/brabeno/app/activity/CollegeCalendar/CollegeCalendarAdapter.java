/*
 * Shows a list of dated diary items, one row per item, as a CalendarView set to the item's date
 * plus a TextView with the item's month number. getView rebuilds a date string from the item's
 * year, month and day, parses it with CalendarUtils and feeds the result to the row's calendar.
 * Row views are recycled through a ViewHolder kept in each row's tag.
 */
package com.brabeno.app.activity.CollegeCalendar;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeCalendar.view.CalendarView;
import com.brabeno.app.model.DiaryCalendarItem;
import com.brabeno.app.widget.callendar.CalendarUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CollegeCalendarAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Backing list read directly by getCount and getItem, so a position indexes straight into it.
	 */
	private List<DiaryCalendarItem> actList;
	private LayoutInflater inflater = null;
	private onPositionClickListener listener;

	/**
	 * Callback contract that carries the clicked CalendarView and the date it reports.
	 */
	public interface onPositionClickListener {
		void onClick(CalendarView itemView, Date date);
	}

	public CollegeCalendarAdapter(Context context,
			List<DiaryCalendarItem> actList, onPositionClickListener listener) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.actList = actList;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return actList.size();
	}

	@Override
	public DiaryCalendarItem getItem(int position) {
		return actList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids stay stable only while the list order does not
		// change.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = new ViewHolder();
		// Inflates and looks up child views only when no recycled row is given; a recycled row
		// brings its holder back through getTag.
		if (null == convertView) {
			// 自定义布局作为getView方法返回的item的布局
			convertView = inflater.inflate(
					R.layout.college_calendar_listview_item, parent, false);
			viewHolder.calView = (CalendarView) convertView
					.findViewById(R.id.id_calendar);
			viewHolder.monthTxt = (TextView) convertView
					.findViewById(R.id.month_txt);
			// 为view设置标签
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		DiaryCalendarItem item = getItem(position);

		// Builds a zero-padded year-month-day string: month 3 and day 7 become "03" and "07",
		// while month 11 stays "11".
		Calendar myCalendar = CalendarUtils.getCalendarByString(item.getTyear()
				+ "-" + (item.getTmonth() < 10 ? "0" + item.getTmonth() : item.getTmonth())
				+ "-" + (item.getTday() < 10 ? "0" + item.getTday() : item.getTday()));
		viewHolder.calView.initCalendar(myCalendar);
		viewHolder.calView.setBackgroundColor(Color.parseColor("#ffffff"));
		// Calendar.MONTH counts from zero, so 1 is added: a March date has MONTH 2 and shows "3".
		// Adding "" turns the number into a String.
		viewHolder.monthTxt.setText((myCalendar.get(Calendar.MONTH) + 1) + "");
		viewHolder.calView
				.setOnCalendarViewListener(new CalendarView.OnCalendarViewListener() {
					@Override
					public void onCalendarItemClick(CalendarView view, Date date) {

					}
				});
		return convertView;
	}

	/**
	 * Caches a row's two child views so recycled rows skip findViewById.
	 */
	class ViewHolder {
		CalendarView calView;
		TextView monthTxt;
	}
}
