/*
 * Supplies one calendar card per DiaryCalendarItem. Each row inflates a fresh layout, copies the
 * item's finished, unfinished and exception data plus its year, month, day count, today and first
 * weekday into the card, and enables clicks. A day chosen on any card is passed on, as year,
 * month, day and the chooseDay string, to the onPositionClickListener given to the constructor.
 */
package com.brabeno.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brabeno.app.R;
import com.brabeno.app.model.DiaryCalendarItem;
import com.brabeno.app.widget.callendar.MyCalendarCard21;
import com.brabeno.app.widget.callendar.OnChooseListener;

import java.util.List;

public class WorkCalendarAdapter extends BaseAdapter {

	private LayoutInflater inflater = null; 
	private List<DiaryCalendarItem> actList;
	private Context context;
	private onPositionClickListener listener;
	public WorkCalendarAdapter(Context context, List<DiaryCalendarItem> actList,onPositionClickListener listener) {

		this.inflater = LayoutInflater.from(context);
		this.context=context;
		this.actList = actList;
		this.listener=listener;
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

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// convertView is not reused; a new card is inflated on every call, so no setting from
		// another month carries into this row.
		View view = inflater.inflate(
				R.layout.work_calendar_listview_item, parent, false);
		MyCalendarCard21 mw = (MyCalendarCard21) view.findViewById(R.id.id_mcc);
		DiaryCalendarItem item=getItem(position);
		if(item!=null){
			mw.setFinished(item.getFinished());
			mw.setUnFinished(item.getUnFinished());
			mw.setExCeption(item.getExCeption());
			mw.setYear(item.getTyear());
			mw.setMonth(item.getTmonth());
			mw.setAllDays(item.getTmaxDayNum());
			mw.setToday(item.getTday());
			mw.setWeekOfFirstDay(item.getTdayOfWeek());
			mw.setCanClick(true);
		}
		// The choose listener is attached even when the item is null, so a card can still forward
		// a selection.
		mw.setOnChooseListener(new OnChooseListener() {

			@Override
			public void onDaySelecte(int year, int month, int day,String chooseDay) {
				listener.onClick(year,month,day,chooseDay);
			}
		});
		return view;
	}

	/**
	 * Receives the date chosen on a card; the adapter passes the values through unchanged.
	 */
	public interface onPositionClickListener{
		public void onClick(int year, int month, int day, String chooseDay);
	}
}
