/*
 * Builds and renders the cells of a month grid of 8 columns, where the first cell of each row is a
 * term week-number slot and the other 7 are dates. Each date cell shows the day number, lunar
 * text, weekend and today colours, and vacation or holiday labels. The constructors store the
 * start Calendar and the month Calendar, then call getDates. getDates calls
 * UpdateStartDateForMonth to rewind the start, fills 6 rows, and drops a leading or trailing row
 * made only of other-month days. getView reads the term start, week span, vacation list and
 * holiday list from static fields of CollegeCalendarMainActivity.
 */
package com.brabeno.app.activity.CollegeCalendar.view;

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
import com.brabeno.app.activity.CollegeCalendar.CollegeCalendarMainActivity;
import com.brabeno.app.activity.CollegeCalendar.model.Holiday;
import com.brabeno.app.activity.CollegeCalendar.model.VacationSet;
import com.brabeno.app.util.DateUtils;
import com.brabeno.app.util.TimeUtils;
import com.brabeno.app.widget.callendar.CalendarUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class CalendarGridViewAdapter extends BaseAdapter {
    /**
     * Cell contents in grid order: null for each week-number slot and a Date for every other cell,
     * built once in the constructor.
     */
    private ArrayList<Date> titles;
    private Context mContext;
    /**
     * Month that counts as current; only its MONTH field is compared, so cells from other months
     * are blanked and classed as previous or next month days. It defaults to the moment of
     * construction.
     */
    private Calendar curCal = Calendar.getInstance();
    /**
     * Kept by reference from the constructor argument and moved one day per date cell by getDates,
     * so the caller's Calendar ends up one day past the grid's last cell.
     */
    private Calendar calStartDate = Calendar.getInstance();
    private Calendar calSelected = Calendar.getInstance();
    /**
     * Captured at construction; only the cell whose year, month and day match it gets the
     * highlighted background.
     */
    private Calendar calToday = Calendar.getInstance();
    private List<Date> markDates;

    /**
     * Base for view ids, so each cell's id is this value plus its position.
     */
    private static final int DEFAULT_ID = 0xFF0000;

    static class ViewHolder
    {
        public RelativeLayout mainItem;
        public TextView dateTv;
        public TextView lunarDateTv;
        public TextView infoTv;
        public CircleImageView circle;
        public TextView circleText;
        public TextView dateMark;
    }

    public CalendarGridViewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public CalendarGridViewAdapter(Context context, Calendar selectedCal, List<Date> infoDates) {
        super();
        this.calStartDate = selectedCal;
        this.mContext = context;
        titles = this.getDates();
        markDates = infoDates;
    }

    /**
     * @param context
     * @param selectedCal
     *            要显示月份的起始日历
     * @param infoDates
     *            需要标记的日期
     * @param curCal
     *            当前月份应显示的calendar
     */
    public CalendarGridViewAdapter(Context context, Calendar selectedCal,
                                   List<Date> infoDates, Calendar curCal) {
        super();
        this.calStartDate = selectedCal;
        this.mContext = context;
        // A null curCal keeps the default, which is the month at construction time.
        if (curCal != null) {
            this.curCal = curCal;
        }
        // getDates must run after calStartDate and curCal are set, because it rewinds and walks
        // calStartDate and classifies each day against curCal.
        titles = this.getDates();
        markDates = infoDates;
    }

    /**
     * 取每页日期，共6行8列，每行第一格为周次（null），有些天会是不属于当前月份的
     *
     * @return 每页的日期列表
     */
    private ArrayList<Date> getDates() {
        UpdateStartDateForMonth();

        ArrayList<Date> alArrayList = new ArrayList<Date>();

        // 6 rows of 8 slots: each index with index%8==0 is a null week-number slot, and the other
        // 7 in the row take consecutive days, giving 42 dates.
        for (int i = 0; i < 6 * 8; i++) {
            if (i%8==0){
                alArrayList.add(null);
            }else {
                alArrayList.add(calStartDate.getTime());
                calStartDate.add(Calendar.DAY_OF_MONTH, 1);
            }
        }

        // 将属于上个月和下个月的日期去掉以免显示不必要的日期
        List<Date> prevMonthDays = new ArrayList<Date>();
        List<Date> nextMonthDays = new ArrayList<Date>();
        //默认上半部分是属于上个月的
        Boolean topPart = true;

        for (int i = 0; i < alArrayList.size(); i++) {
            Date date = alArrayList.get(i);
            if (date==null){
                continue;
            }
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            if (curCal.get(Calendar.MONTH) != cal.get(Calendar.MONTH)) {
                if (topPart) {
                    prevMonthDays.add(date);
                } else {
                    nextMonthDays.add(date);
                }
            } else {
                topPart = false;
            }
        }

        //上部或下部不属于本月的日期大于6天则去掉一行
        if (prevMonthDays.size() > 6) {
            List<Date> weekDays = new ArrayList<Date>();
            alArrayList.remove(0);
            weekDays.addAll(alArrayList.subList(0, 7));
            alArrayList.removeAll(weekDays);
        }
        // A last row of 7 next-month days is removed, and then its null week slot, which sat just
        // before them, becomes the last element and is removed too. Example: a 30-day month
        // starting on a Monday starts the grid on the Sunday before, so 42 dates hold 1 previous,
        // 30 current and 11 next days; the last row goes, leaving 35.
        if (nextMonthDays.size() > 6) {
            int daysInMonth = alArrayList.size();
            List<Date> weekDays = new ArrayList<Date>();
            weekDays.addAll(alArrayList.subList(daysInMonth - 7, daysInMonth));
            alArrayList.removeAll(weekDays);
            alArrayList.remove(alArrayList.size() - 1);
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
    public View getView(int position, View convertView, ViewGroup viewgroup) {
        ViewHolder holder = new ViewHolder();

        // Only a fresh inflate looks up the child views and stores them in the tag; a recycled
        // view brings its ViewHolder back through getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.college_calendar_date_grid_item, viewgroup, false);
            holder.mainItem= (RelativeLayout) convertView.findViewById(R.id.main_item);
            holder.dateTv = (TextView) convertView
                    .findViewById(R.id.date_tv);
            holder.lunarDateTv = (TextView) convertView
                    .findViewById(R.id.lunar_date_tv);
            holder.infoTv= (TextView) convertView.findViewById(R.id.info_tv);
            holder.circle= (CircleImageView) convertView.findViewById(R.id.circle);
            holder.circleText= (TextView) convertView.findViewById(R.id.circle_text);
            holder.dateMark= (TextView) convertView.findViewById(R.id.date_mark);
            convertView.setTag(holder);
        }else {
            holder = (CalendarGridViewAdapter.ViewHolder) convertView.getTag();
        }

        Date curDate = (Date) getItem(position);
        holder.mainItem.setId(DEFAULT_ID+position);
        // Null cells are week-number slots, and their label is derived from the date in the
        // following slot, which is the first day of that row.
        if (curDate==null){
            if (position<getCount()-1){
                Date nextDate = (Date) getItem(position+1);
                // The week index is the span, from CalendarUtils.getWeekSpan, between the first
                // day of the week containing termStartDate and the row's first date. Only indexes
                // from 1 to termWeekSpan are labelled, using CalendarUtil.getChinaWeekNumString;
                // other rows stay blank.
                int weekIndex = CalendarUtils.getWeekSpan(TimeUtils.getFirstDayOfWeekByDate(CollegeCalendarMainActivity.termStartDate), TimeUtils.getDateStringByDate(nextDate));
                if (weekIndex>0&&weekIndex<=CollegeCalendarMainActivity.termWeekSpan){
                    //中文数字转换
                    holder.dateTv.setText(""+CalendarUtil.getChinaWeekNumString(weekIndex));
                }else {
                    holder.dateTv.setText("");
                }
                holder.lunarDateTv.setText("");
            }else {
                holder.dateTv.setText("?");
                holder.lunarDateTv.setText("");
            }
            holder.dateTv.setTextColor(Color.parseColor("#333333"));
            holder.dateTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }else {
            // Stores the cell's Date as the tag of dateMark.
            holder.dateMark.setTag(curDate);
            Calendar itemCal = Calendar.getInstance();
            itemCal.setTime(curDate);

            //非本月日期显示为空
            if (curCal.get(Calendar.MONTH) != itemCal.get(Calendar.MONTH)) {
                holder.dateTv.setText("");
                holder.lunarDateTv.setText("");
            } else {
                int itemDate = curDate.getDate();
                holder.dateTv.setText(String.valueOf(itemDate));
                holder.dateTv.setId(DEFAULT_ID+position);
                CalendarUtil lunarDay = new CalendarUtil(itemCal);
                holder.lunarDateTv.setText(lunarDay.toString());
                //如果是今天
                if (equalsDate(calToday.getTime(), curDate)) {
                    convertView.setBackgroundColor(Color.parseColor("#33ccff"));
                } else {
                    convertView.setBackgroundColor(Color.parseColor("#ffffff"));
                }
                //如果是周末
                if (TimeUtils.isWeekend(TimeUtils.getDateStringByDate(curDate))){
                    holder.dateTv.setTextColor(Color.parseColor("#C04242"));
                    holder.dateTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    holder.lunarDateTv.setTextColor(Color.parseColor("#C04242"));
                }else {
                    holder.dateTv.setTextColor(Color.parseColor("#000000"));
                    holder.dateTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    holder.lunarDateTv.setTextColor(Color.parseColor("#333333"));
                }

                //标记特殊日期
                holder.infoTv.setText("");
                holder.infoTv.setVisibility(View.INVISIBLE);
                //放假信息
                if (CollegeCalendarMainActivity.vocationsList!=null&&CollegeCalendarMainActivity.vocationsList.size()>0){
                    for (VacationSet vacationSet:CollegeCalendarMainActivity.vocationsList){
                        // contains relies on Date.equals, which compares exact milliseconds. A
                        // vacation date therefore matches only when its time of day equals the
                        // grid date's, and the grid date carries the time of the Calendar passed
                        // to the constructor.
                        if (vacationSet.getDateList().contains(curDate)){
                            holder.infoTv.setVisibility(View.VISIBLE);
                            holder.infoTv.setText(vacationSet.getName());
                            holder.infoTv.setBackgroundColor(Color.parseColor("#C04242"));
                            holder.dateTv.setTextColor(Color.parseColor("#C04242"));
                            holder.dateTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            holder.lunarDateTv.setTextColor(Color.parseColor("#90C04242"));
                            // Only the first matching vacation is shown.
                            break;
                        }
                    }
                }
                //节日信息
                if (CollegeCalendarMainActivity.holidayList!=null&&CollegeCalendarMainActivity.holidayList.size()>0){
                    for (Holiday vacationSet:CollegeCalendarMainActivity.holidayList){
                        String dateFlag = null;
                        // substring(5) drops the first five characters, leaving the month-day
                        // part. The match is a substring test against curDate formatted with
                        // DateUtils.DATE_FORMAT_DAY, so a repeating holiday matches that day in
                        // any year.
                        if (vacationSet.getRepeat()==1){//每年重复的只比较MM-dd部分
                            dateFlag = vacationSet.getDate().substring(5);
                        }else {
                            dateFlag = vacationSet.getDate();
                        }
                        if (DateUtils.getStringDate(curDate, DateUtils.DATE_FORMAT_DAY).contains(dateFlag)){
                            holder.infoTv.setVisibility(View.VISIBLE);
                            holder.infoTv.setText(vacationSet.getName());
                            holder.infoTv.setBackgroundColor(Color.parseColor("#5599e5"));
                            holder.dateTv.setTextColor(Color.parseColor("#5599e5"));
                            holder.lunarDateTv.setTextColor(Color.parseColor("#905599e5"));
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
     * Compares only the year, month and day fields through the deprecated Date getters, so time of
     * day is ignored.
     */
    private Boolean equalsDate(Date dateFrom, Date dateTo) {
        if ((dateFrom.getYear() == dateTo.getYear())
                && (dateFrom.getMonth() == dateTo.getMonth())
                && (dateFrom.getDate() == dateTo.getDate()))
            return true;
        return false;
    }

    /**
     * 每月以第一列是星期一为准，计算第一个要显示的日期
     */
    private void UpdateStartDateForMonth() {// 取每月的第一天
        // Works in place on calStartDate, first moving it to day 1 of its month.
        calStartDate.set(Calendar.DATE, 1);
        // 检查开始时间是星期一，倒过来推算第一个要显示的时间
        int iDay = 0;
        // Example: a 1st on a Wednesday gives DAY_OF_WEEK 4 and iWeek 2, so the start moves back 2
        // days to Monday. A 1st on a Sunday gives DAY_OF_WEEK 1, so iWeek becomes 6 and the start
        // moves back to the previous Monday.
        int iWeek =  calStartDate.get(Calendar.DAY_OF_WEEK)-2;//星期一为0，依次是（0-6）
        if (iWeek<0){
            iWeek = 6;//星期天为第7个，7-1=6
        }
        iDay = 0 - iWeek;

        calStartDate.add(Calendar.DAY_OF_MONTH, iDay);
        //再往前推一天
        calStartDate.add(Calendar.DAY_OF_MONTH, -1);
    }

    /**
     * 设置选中
     */
    public void setSelectedDate(Calendar date) {
        this.calSelected = date;
    }
}
