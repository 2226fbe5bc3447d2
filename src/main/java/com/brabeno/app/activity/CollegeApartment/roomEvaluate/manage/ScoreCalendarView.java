/*
 * Builds a month calendar widget entirely in code: a title row with previous and next arrows, a
 * seven-column weekday header, the month grid inside a ViewFlipper, and a thin divider. The
 * constructors add no children, so a caller must call initCalendar, which clears and rebuilds
 * every child from the given Calendar. Each arrow shifts calStartDate by one month and calls
 * initCalendar again, so every month change recreates the whole layout. Grid touches pass through
 * a GestureDetector to onSingleTapUp, which reads the Date tagged on the tapped cell, marks it
 * selected in the adapter and tells the listener. Marked dates live in one list that is handed to
 * the adapter.
 */
package com.brabeno.app.activity.CollegeApartment.roomEvaluate.manage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.brabeno.app.R;
import com.brabeno.app.activity.CollegeCalendar.view.ViewUtil;
import com.brabeno.app.widget.WrapScrollViewGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ScoreCalendarView extends LinearLayout implements
		View.OnTouchListener, Animation.AnimationListener, GestureDetector.OnGestureListener {
	private static final int calLayoutID = 55;
	private static final int caltitleLayoutID = 66;

	// 以下变量是月视图位置所需
	// 显示顶部的TextView

	private TextView mTitle;
	// 全部控件所在View
	private LinearLayout mMainLayout;

	// “日历”GridView列表
	private WrapScrollViewGridView gView2;
	private ViewFlipper viewFlipper;

	// 日历适配器，就是为GridView提供数据源
	private CalendarGridViewAdapter gAdapter;

	private GestureDetector mGesture = null;

	private int screenWidth;

	private Animation slideLeftIn;
	private Animation slideLeftOut;
	private Animation slideRightIn;
	private Animation slideRightOut;
	private OnCalendarViewListener mListener;
	private Context mContext;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	/**
	 * Height of the title row in dp, converted to pixels through ViewUtil.dip2px.
	 */
	private static final int TOP_HEIGHT = 40;
	// 设置GridView项的ID基数
	private static final int DEFAULT_ID = 0x00ff0000;
	boolean bIsSelection = false;

	// 当天
	private Calendar calSelected = Calendar.getInstance();
	// 起始日期
	private Calendar calStartDate;

	// 当前月
	private int iMonthViewCurrentMonth = 0;

	// 当前年
	private int iMonthViewCurrentYear = 0;

	// 需要显示的日期标记

	private final List<Date> markDates = new ArrayList<Date>();

	/**
	 * Called from onSingleTapUp with the Date of the tapped cell, and only when that cell carries
	 * a Date tag.
	 */
	public interface OnCalendarViewListener {
		void onCalendarItemClick(ScoreCalendarView agenda, Date date);
	}

	public ScoreCalendarView(Context context) {
		this(context, null);
	}

	/**
	 * No children are built here; initCalendar must run before setMarkDates, which uses the
	 * adapter without a null check.
	 */
	public ScoreCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	/**
	 * The cal argument is not stored; the month shown is set only through initCalendar.
	 */
	public ScoreCalendarView(Context context, Calendar cal, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	/**
	 * The order matters: calStartDate must be set before the grid and title read it, mTitle must
	 * exist before generateClaendarGirdView writes to it, and screenWidth must be read before the
	 * weekday grid computes its padding.
	 */
	protected void init(Calendar cal) {
		screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
		// Every month change comes back through here, so old children are removed first to keep
		// layouts from stacking.
		removeAllViews();
		mGesture = new GestureDetector(mContext, this);
		initStartDateForMonth(cal);
		setOrientation(LinearLayout.HORIZONTAL);
		mMainLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mMainLayout.setLayoutParams(params);
		mMainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mMainLayout.setOrientation(LinearLayout.VERTICAL);
		addView(mMainLayout);
		mMainLayout.removeAllViews();

		generateTopView();

		generateWeekGirdView();

		viewFlipper = new ViewFlipper(mContext); // 新建ViewFlipper
		RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		p2.addRule(RelativeLayout.BELOW, caltitleLayoutID);
		mMainLayout.addView(viewFlipper, p2);

		generateClaendarGirdView(cal);

		LinearLayout divLine = new LinearLayout(mContext);
		divLine.setBackgroundColor(Color.parseColor("#99f0f0f0"));
		LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 3);
		mMainLayout.addView(divLine, p3);
	}

	private void generateTopView() {
		RelativeLayout caltitleLayout = new RelativeLayout(mContext);
		caltitleLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		caltitleLayout
				.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, ViewUtil.dip2px(
								mContext, TOP_HEIGHT)));
		mMainLayout.addView(caltitleLayout);

		mTitle = new TextView(mContext); // 新建一个显示控件

		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mTitle.setLayoutParams(titleParams);
		mTitle.setTextColor(Color.parseColor("#5599e5"));
		mTitle.setTextSize(18);
		// A marquee only scrolls while its TextView is focused or selected, so the title is
		// allowed to take focus in touch mode.
		mTitle.setFocusableInTouchMode(true);
		// 跑马灯时使用
		mTitle.setMarqueeRepeatLimit(-1);
		mTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		mTitle.setSingleLine(true);
		mTitle.setGravity(Gravity.CENTER);
		mTitle.setHorizontallyScrolling(true);
		mTitle.setText("");

		caltitleLayout.addView(mTitle);

		ImageButton left = new ImageButton(mContext);
		left.setImageResource(R.drawable.blue_left_arrow);
		left.setBackgroundColor(Color.parseColor("#00000000"));
		RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		leftParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		leftParams.setMargins(20, 0, 0, 0);
		left.setLayoutParams(leftParams);
		left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Right-slide animations for going back, then setPrevViewItem rebuilds the whole
				// view for the previous month.
				viewFlipper.setInAnimation(slideRightIn);
				viewFlipper.setOutAnimation(slideRightOut);
				viewFlipper.showPrevious();
				setPrevViewItem();
			}
		});
		caltitleLayout.addView(left);

		ImageButton right = new ImageButton(mContext);
		right.setImageResource(R.drawable.blue_right_arrow);
		right.setBackgroundColor(Color.parseColor("#00000000"));
		RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		rightParams.setMargins(0, 0, 20, 0);
		right.setLayoutParams(rightParams);
		right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewFlipper.setInAnimation(slideLeftIn);
				viewFlipper.setOutAnimation(slideLeftOut);
				viewFlipper.showNext();
				setNextViewItem();
			}
		});
		caltitleLayout.addView(right);
	}

	/**
	 * Does nothing before initCalendar has created the adapter.
	 */
	public void refreshView() {
		if (gAdapter != null) {
			gAdapter.notifyDataSetChanged();
		}
	}

	private void generateWeekGirdView() {
		GridView gView1 = new GridView(mContext);

		LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		gridParams.setMargins(0, 5, 0, 0);
		gView1.setLayoutParams(gridParams);
		gView1.setNumColumns(7);
		gView1.setGravity(Gravity.CENTER_VERTICAL);
		gView1.setVerticalSpacing(1);
		gView1.setHorizontalSpacing(1);
		gView1.setBackgroundColor(Color.parseColor("#ffffff"));
		// Half of the pixels left over when the width does not divide by 7 become left padding,
		// centring the columns; for a width of 1080, 1080 / 7 * 7 = 1078, so the padding is (1080
		// - 1078) / 2 = 1.
		int emptySpace = (screenWidth - screenWidth / 7 * 7) / 2;
		gView1.setPadding(emptySpace, 0, 0, 0);
		WeekGridAdapter adapter1 = new WeekGridAdapter(mContext);
		gView1.setAdapter(adapter1);
		mMainLayout.addView(gView1);
	}

	/**
	 * 
	 * 生成日历中间部分的View
	 * 
	 */

	private void generateClaendarGirdView(Calendar cal) {
		// The adapter gets its own Calendar object at the same time, so later month shifts on
		// calStartDate do not move it.
		Calendar calV = Calendar.getInstance();
		calV.setTime(calStartDate.getTime());

		gView2 = new CalendarGridView(mContext);
		// The same markDates list object is handed over; setMarkDates refills it in place and then
		// notifies the adapter.
		gAdapter = new CalendarGridViewAdapter(mContext, calV, markDates, cal);
		gView2.setAdapter(gAdapter);
		gView2.setOnTouchListener(this);
		// The flipper holds one grid at a time, the one for the current month.
		if (viewFlipper.getChildCount() != 0)
			viewFlipper.removeAllViews();
		viewFlipper.addView(gView2);
		// Calendar.MONTH counts from 0, hence the + 1: March is 2 and is shown as month 3.
		String text = calStartDate.get(Calendar.YEAR)
				+ "年"
				+ NumberHelper
						.LeftPad_Tow_Zero((calStartDate.get(Calendar.MONTH) + 1))
				+ "月";
		mTitle.setText(text);
	}

	// 选择前一个月份，必要时年份随之变化
	private void setPrevViewItem() {
		// Going back from January wraps to December of the year before: month 0 becomes -1, then
		// 11, and 2024 becomes 2023.
		iMonthViewCurrentMonth--;
		if (iMonthViewCurrentMonth == -1) {
			iMonthViewCurrentMonth = 11;
			iMonthViewCurrentYear--;
		}
		// The day is pinned to 1 before the month and year change, so the calendar always names
		// the first day of the target month.
		calStartDate.set(Calendar.DAY_OF_MONTH, 1);
		calStartDate.set(Calendar.MONTH, iMonthViewCurrentMonth);
		calStartDate.set(Calendar.YEAR, iMonthViewCurrentYear);
		// initCalendar passes this same object to initStartDateForMonth, which reads the month and
		// year back from it, so the two counters and calStartDate stay in step.
		initCalendar(calStartDate);
	}

	// 设置下一个ViewItem，这里会处理越界问题，例如：2013.12 增1 = 2014.01
	private void setNextViewItem() {
		// Mirrors setPrevViewItem: month 11 becomes 12, then wraps to 0 with the year increased.
		iMonthViewCurrentMonth++;
		if (iMonthViewCurrentMonth == 12) {
			iMonthViewCurrentMonth = 0;
			iMonthViewCurrentYear++;
		}
		calStartDate.set(Calendar.DAY_OF_MONTH, 1);
		calStartDate.set(Calendar.MONTH, iMonthViewCurrentMonth);
		calStartDate.set(Calendar.YEAR, iMonthViewCurrentYear);
		initCalendar(calStartDate);
	}

	/**
	 * 
	 * 初始化月视图的 当前月 当前年 当前 月。
	 * 
	 */

	private void initStartDateForMonth(Calendar cal) {
		// A null argument falls back to today's date.
		if (cal == null) {
			calStartDate = Calendar.getInstance();// 获得当前年，当前月
		} else {
			// The caller's Calendar is kept by reference and moved to day 1 of its month on the
			// next line, so the caller sees that change.
			calStartDate = cal;
		}
		calStartDate.set(Calendar.DAY_OF_MONTH, 1);// 设置为当月的1号
		iMonthViewCurrentMonth = calStartDate.get(Calendar.MONTH);// 当前月
		iMonthViewCurrentYear = calStartDate.get(Calendar.YEAR);// 当前年
	}

	public void initCalendar(Calendar cal) {
		init(cal);
	}

	/**
	 * The list is copied into markDates, so later changes to markDate do not reach the grid; a
	 * null list makes addAll throw.
	 */
	public void setMarkDates(List<Date> markDate) {
		markDates.clear();
		markDates.addAll(markDate);
		gAdapter.notifyDataSetChanged();
	}

	public void setOnCalendarViewListener(OnCalendarViewListener l) {
		this.mListener = l;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches on the grid are forwarded to the detector; because onDown and onSingleTapUp
		// return false, the events stay unconsumed and the GridView still gets them.
		return mGesture.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// The coordinates are relative to gView2, which matches because this listener is set on
		// gView2 itself.
		int position = gView2
				.pointToPosition((int) e.getX(), (int) e.getY());
		// The cell is found by the id DEFAULT_ID plus its grid position; when no view carries that
		// id, including a touch outside every item, the tap is ignored.
		RelativeLayout dateCellLayout = (RelativeLayout) gView2
				.findViewById(DEFAULT_ID + position);
		if (dateCellLayout == null)
			return false;

		TextView date_mark = (TextView) dateCellLayout
				.findViewById(R.id.date_mark);
		Date date = null;
		// A cell whose date_mark has no tag changes nothing and calls no listener.
		if (date_mark != null && date_mark.getTag() != null) {
			date = (Date) date_mark.getTag();

			// One Calendar object is reused for every selection and handed to the adapter each
			// time.
			calSelected.setTime(date);
			gAdapter.setSelectedDate(calSelected);
			gAdapter.notifyDataSetChanged();

			if (mListener != null)
				mListener.onCalendarItemClick(ScoreCalendarView.this, date);
		}
		return false;
	}

	//生成农历
	public String getLunarAllString() {
		// The lunar text is always for today's date, not for the month being shown.
		Calendar calNow = Calendar.getInstance();
		CalendarUtil util = new CalendarUtil(calNow);
		return util.toLunarString();
	}
	
	/**
	 * Builds the lunar text for the given Calendar through CalendarUtil.
	 */
	public String getLunarAllString(Calendar calNow) {
		CalendarUtil util = new CalendarUtil(calNow);
		return util.toLunarString();
	}


	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
