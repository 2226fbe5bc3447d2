/*
 * Shows a list of month calendar cards, one per DiaryCalendarItem, and passes a day picked on any
 * card to the caller. getView copies the item's finished, unfinished and exception data into the
 * row's MyCalendarCard21, along with its year, month, day count, current day and first-day
 * weekday, then makes the card clickable. A day selection on the card arrives through
 * OnChooseListener and is handed unchanged to the onPositionClickListener given to the
 * constructor.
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

public class WorkRankAdapter extends BaseAdapter {

    private Context context;
    private List<DiaryCalendarItem> actList;
    /**
     * Called for every day selection; getView uses it without a null check, so the constructor
     * needs a non-null listener.
     */
    private onPositionClickListener listener;
    private LayoutInflater inflater = null;

    public WorkRankAdapter(Context context, List<DiaryCalendarItem> actList,
                           onPositionClickListener listener) {
        this.inflater = LayoutInflater.from(context);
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
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder mHolder;
        if (v == null) {
            v = inflater.inflate(R.layout.work_calendar_listview_item, parent,
                    false);
            mHolder = new ViewHolder(v);
        }
        mHolder = (ViewHolder) v.getTag();
        DiaryCalendarItem rank = getItem(position);
        if (rank != null) {
            mHolder.id_mcc.setFinished(rank.getFinished());
            mHolder.id_mcc.setUnFinished(rank.getUnFinished());
            mHolder.id_mcc.setExCeption(rank.getExCeption());
            mHolder.id_mcc.setYear(rank.getTyear());// 设置年份
            mHolder.id_mcc.setMonth(rank.getTmonth());// 设置月份
            mHolder.id_mcc.setAllDays(rank.getTmaxDayNum());// 设置当月总天数
            mHolder.id_mcc.setToday(rank.getTday());// 设置日子
            mHolder.id_mcc.setWeekOfFirstDay(rank.getTdayOfWeek());
            mHolder.id_mcc.setCanClick(true);
        }
        // A fresh listener is set on every bind, whether or not the item was null, and it forwards
        // year, month, day and the full date string unchanged.
        mHolder.id_mcc.setOnChooseListener(new OnChooseListener() {

            @Override
            public void onDaySelecte(int year, int month, int day,
                                     String fulldate) {
                listener.onClick(year, month, day, fulldate);
            }
        });
        return v;
    }

    /**
     * 列表
     *
     */
    class ViewHolder {
        /**
         * The only view in the row; the card is the whole item.
         */
        MyCalendarCard21 id_mcc;

        public ViewHolder(View v) {
            id_mcc = (MyCalendarCard21) v.findViewById(R.id.id_mcc);
            v.setTag(this);
        }
    }

    /**
     * Receives the year, month, day and full date text of a chosen day; the row position is not
     * part of the call.
     */
    public interface onPositionClickListener {
        public void onClick(int year, int month, int day, String fulldate);
    }
}
