/*
 * A month calendar card drawn entirely on a Canvas: a header with the year and month between two
 * arrow glyphs, a row of weekday names, and a six-row, seven-column grid of day numbers. The
 * displayed month is held in year, month, allDays and weekOfFirstDay; these are filled from a
 * CalendarUtils instance in init, setCalendar and the month/year stepping methods, which all end
 * the same way. onMeasure stores the view size and the cell sizes dx and dy that onDraw and the
 * touch handler both use, so layout must run before either. Touches on the header arrows step the
 * month and notify an OnTurnPageListener. Taps on a day record it for the highlight ring and
 * report it to an OnChooseListener.
 */
package com.brabeno.app.widget.callendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyCalendarCard extends View {

	private OnChooseListener chooseListener;
	private OnTurnPageListener turnPageListener;
	private Context context;
	private int mViewWidth;
	private int mViewHeight;
	private Paint mNumPaint;
	private int mBackground = Color.WHITE;
	/**
	 * Column index of day 1 in the first grid row. Column 0 is the Sunday column, matching the
	 * order of weekName.
	 */
	private int weekOfFirstDay = 1; // 月份第一天是星期几
	/**
	 * Day number to highlight; 0 matches no cell because day numbers start at 1.
	 */
	private int today = 0;
	private String TAG = "MyCalendarCard"; // Tag
	private String[] weekName = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" }; // 星期信息
	private boolean firstClick = false; // 是否是第一次点击
	/**
	 * Day chosen by the last tap; -2 means none, the same sentinel the touch handler uses for a
	 * miss.
	 */
	private int firstCheckDay = -2; // 第一次点击的值
	private int year = 2000; // 日历显示年份
	private int month = 3; // 日历显示月份
	/**
	 * While false, dispatchTouchEvent swallows every event without acting on it.
	 */
	private boolean canClick = false; // 是否可点击
	private boolean clickLeft = false; // 点击左箭头
	private boolean clickRight = false; // 点击右箭头

	private CalendarUtils calendar;

	/**
	 * The height is split into 59 units: 10 for the header, 7 for the weekday row and 42 for six
	 * grid rows of 7 units each.
	 */
	private int perHeight = 59;// 用于计算view各个块高度的参数
	private int dx = mViewWidth / 7; // 每个格子的宽度
	private int dy = mViewHeight * 7 / perHeight; // 每个格子的高度
	private int tdx; // 每格箭头的宽度
	private int ttop; // 箭头上部、文字上部与整个区域顶部的距离
	private int tbottom; // 箭头下部、文字下部与整个区域顶部的距离

	private boolean pressedLeftArrow = false; // 点击了左箭头
	private boolean pressedRightArrow = false; // 点击了右箭头

	/**
	 * Day numbers 1..n for the displayed month; cell index k in the grid shows allDays[k].
	 */
	private int[] allDays;

	private int NowYear; // 当前系统时间的年月日
	private int NowMonth;
	private int NowDay;

	/**
	 * Day lists for the green, red and yellow status rings; setStateDate replaces null with an
	 * empty array so onDraw can loop over them unchecked.
	 */
	private int[] finished = new int[] {};
	private int[] unFinished = new int[] {};
	private int[] exCeption = new int[] {};

	public MyCalendarCard(Context context, int allDays,
			int weekOfFirstDay2, int today) {
		super(context);
		init(context);
		this.weekOfFirstDay = weekOfFirstDay2;
		this.today = today;
		// init runs first, so weekOfFirstDay2 is kept instead of the calendar's current month.
		this.allDays = getAllDays(allDays);
	}

	/**
	 * Builds {1, 2, ..., allDays}; 0 gives an empty array, and a negative count throws
	 * NegativeArraySizeException.
	 */
	private int[] getAllDays(int allDays) {
		int[] temp = new int[allDays];
		for (int i = 0; i < allDays; i++) {
			temp[i] = i + 1;
		}
		return temp;
	}

	public void setCanClick(boolean canClick) {
		this.canClick = canClick;
	}

	public MyCalendarCard(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyCalendarCard(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public void setAllDays(int allDays) {
		this.allDays = getAllDays(allDays);

	}

	public void setmBackground(int mBackground) {
		this.mBackground = mBackground;
	}

	public void setMonth(int month) {
		this.month = month;

	}

	public void setYear(int year) {
		this.year = year;
	}

	public void setToday(int today) {
		this.today = today;
	}

	public void setWeekOfFirstDay(int weekOfFirstDay) {
		this.weekOfFirstDay = weekOfFirstDay;
	}

	/**
	 * Captures both the displayed month and the system date (NowYear, NowMonth, NowDay) from a
	 * fresh CalendarUtils. The Now* values are later compared against to decide whether to
	 * highlight today.
	 */
	private void init(Context context) {
		this.context = context;
		// 获取当前系统时间
		calendar = new CalendarUtils();
		this.year = calendar.getCurrentYear();
		this.month = calendar.getCurrentMonth();
		this.NowDay = calendar.getCurrentDate();
		this.NowMonth = calendar.getCurrentMonth();
		this.NowYear = calendar.getCurrentYear();

		// 获取日历第一天为星期几
		this.weekOfFirstDay = calendar.getCurrentFirstWeekdayOfMoth();
		mNumPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 获得画笔
	}

	public CalendarUtils getCalendar() {
		return calendar;
	}

	/**
	 * Copies the calendar's year, month, length and first weekday into the view. today is set only
	 * when the calendar's date equals the system date captured in init, otherwise 0. invalidate is
	 * not called here.
	 */
	public void setCalendar(CalendarUtils calendar) {
		this.calendar = calendar;
		int year = calendar.getCurrentYear();
		int month = calendar.getCurrentMonth();
		int day = calendar.getCurrentDate();
		int weekOfFirstDay = calendar.getCurrentFirstWeekdayOfMoth();
		int allDays = calendar.getCurrentMaxNumOfMonth();
		setYear(year);
		setMonth(month);
		setAllDays(allDays);
		setWeekOfFirstDay(weekOfFirstDay);
		if (NowDay == day && NowMonth == month && NowYear == year) {
			// 如果是现在的月份，显示当前的时间
			setToday(day);
		} else {
			setToday(0);
		}
	}

	/**
	 * 设置点击选中日期的监听
	 * */
	public void setOnChooseListener(OnChooseListener onChooseListener) {
		this.chooseListener = onChooseListener;
	}

	/**
	 * 设置点击箭头翻页的监听
	 * 
	 * */
	public void setOnTurnPageListener(OnTurnPageListener onTurnPageListener) {
		this.turnPageListener = onTurnPageListener;
	}

	/**
	 * 设置完成，未完成，异常按钮对应日期
	 */
	public void setStateDate(int[] finishedDate, int[] unfFnishedDate,
			int[] exCeptionDate) {
		this.finished = finishedDate;
		this.unFinished = unfFnishedDate;
		this.exCeption = exCeptionDate;
		if (this.finished == null) {
			this.finished = new int[] {};
		}
		if (this.unFinished == null) {
			this.unFinished = new int[] {};
		}
		if (this.exCeption == null) {
			this.exCeption = new int[] {};
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(mBackground); // 利用背景颜色重画
		// Header geometry: the width is split into ten columns of tdx, and the arrows and title
		// span ttop..tbottom inside the 10-unit header. For a 590 px height, ttop = 50 and tbottom
		// = 75.
		tdx = mViewWidth / 10;
		ttop = mViewHeight * 20 / perHeight / 4;
		tbottom = mViewHeight * 10 * 3 / perHeight / 4;
		String tempText = "";
		// 绘制上方月份显示栏
		int pressedLeft1 = Math.min(mViewWidth / 7, (tbottom - ttop) * 2);
		// Used as the title's font size. For a 700×590 view: min(100, 25*2) = 50, so 15 + 50/2 =
		// 40.
		int pressedLeft = 15 + pressedLeft1 / 2;
		int pressedLeftRight = Math
				.min(mViewWidth / 7, (tbottom - ttop) * 2) / 2;
		if (pressedLeftArrow) {
			drawTriangleLeft(pressedLeft, tdx, ttop, tdx * 2, tbottom,
					Color.DKGRAY, canvas);
		} else {
			drawTriangleLeft(pressedLeft, tdx, ttop, tdx * 2, tbottom,
					Color.parseColor("#0d6bfb"), canvas);
		}
		tempText = year + "年" + month + "月";
		drawText(tempText, pressedLeft, tdx * 2, ttop, tdx * 8, tbottom,
				Color.parseColor("#0d6bfb"), canvas);
		if (pressedRightArrow) {
			drawTriangleRight(pressedLeft, tdx * 8, ttop, tdx * 9, tbottom,
					Color.DKGRAY, canvas);
		} else {
			drawTriangleRight(pressedLeft, tdx * 8, ttop, tdx * 9, tbottom,
					Color.parseColor("#0d6bfb"), canvas);
		}
		// 绘制周显示栏
		int weekColor = Color.parseColor("#666666");
		// The weekday row runs from 10/59 of the height for one cell height. For 590 px that is
		// 100 to 170, since dy = 590*7/59 = 70.
		int top = mViewHeight * 10 / perHeight;
		int bottom = mViewHeight * 10 / perHeight + dy;
		// Font size for weekday names and day numbers: half of the smaller cell side, e.g.
		// min(100, 70)/2 = 35.
		int perTextSize = Math.min(mViewWidth / 7, bottom - top) / 2;
		for (int i = 0; i < weekName.length; i++) {
			drawText(weekName[i], perTextSize, i * dx, top, (i + 1) * dx,
					bottom, weekColor, canvas);
		}
		// 绘制日历显示区域
		int index = 0;
		// Six rows of seven cells (42) always fit a 31-day month even when day 1 falls in column 6
		// (6 + 31 = 37). Rows start at 17/59 of the height, so for 590 px they end exactly at 170
		// + 6*70 = 590.
		for (int i = 0; i < 6; i++) {
			top = mViewHeight * 17 / perHeight + dy * i;
			bottom = mViewHeight * 17 / perHeight + dy * (i + 1);
			for (int j = 0; j < 7; j++) {
				int left = j * dx;
				int right = (j + 1) * dx;
				// Leading cells before day 1 are left blank without advancing index. Once every
				// day is placed, the rest of the row is skipped; later rows still start, but hit
				// the same break immediately.
				if (i == 0 && j < weekOfFirstDay) {
					continue;
				} else if (index > allDays.length - 1) {
					break;
				}
				int day = allDays[index];
				boolean tag = (day == today) ? true : false;
				if (tag) {
					drawText(day + "", perTextSize, left, top, right, bottom,
							Color.parseColor("#0d6bfb"), canvas);
				}
				boolean value = (firstCheckDay == day) ? true : false;
				if (tag || value) {
					drawTextWithCircle(day + "", perTextSize, left, top, right,
							bottom, Color.parseColor("#0d6bfb"), canvas);
				} else {
					drawText(day + "", perTextSize, left, top, right, bottom,
							Color.parseColor("#646566"), canvas);
				}
				// Status entries are compared with index, the zero-based cell position, which is
				// one less than the day number shown. A day in more than one list gets its rings
				// drawn in the order green, red, yellow, so the later colour ends on top.
				for (int k = 0; k < finished.length; k++) {
					if (index == finished[k]) {
						drawTextWithCircle(day + "", perTextSize, left, top,
								right, bottom, Color.GREEN, canvas);
					}
				}
				for (int k = 0; k < unFinished.length; k++) {
					if (index == unFinished[k]) {
						drawTextWithCircle(day + "", perTextSize, left, top,
								right, bottom, Color.RED, canvas);
					}
				}
				for (int k = 0; k < exCeption.length; k++) {
					if (index == exCeption[k]) {
						drawTextWithCircle(day + "", perTextSize, left, top,
								right, bottom, Color.YELLOW, canvas);
					}
				}

				index++;
			}
		}
	}

	/**
	 * 画文字
	 * */
	private void drawText(String text, int fontSize, int left, int top,
			int right, int bottom, int color, Canvas canvas) {
		Rect r = new Rect(left, top, right, bottom);
		mNumPaint.reset();
		mNumPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		mNumPaint.setStyle(Paint.Style.FILL);
		mNumPaint.setStrokeWidth(fontSize / 10);
		mNumPaint.setTextSize(fontSize);
		mNumPaint.setColor(color);
		mNumPaint.setAntiAlias(true);
		Paint.FontMetricsInt fontMetrics = mNumPaint.getFontMetricsInt();
		// fontMetrics.top is negative, so this centres the text's line box vertically in the rect.
		// For a 170..240 rect with top -30 and bottom 8, y = (410 + 30 - 8)/2 = 216.
		int y = (r.bottom + r.top - fontMetrics.bottom - fontMetrics.top) / 2;
		mNumPaint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(text, r.centerX(), y, mNumPaint);
	}

	// 画日历字体
	private void drawTextWithCircle(String text, int fontSize, int left,
			int top, int right, int bottom, int color, Canvas canvas) {
		Rect r = new Rect(left, top, right, bottom);
		mNumPaint.reset();
		mNumPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		mNumPaint.setStrokeWidth(fontSize / 10);
		mNumPaint.setTextSize(fontSize);
		mNumPaint.setColor(color);
		Paint.FontMetricsInt fontMetrics = mNumPaint.getFontMetricsInt();
		int y = (r.bottom + r.top - fontMetrics.bottom - fontMetrics.top) / 2;
		mNumPaint.setTextAlign(Paint.Align.CENTER);
		mNumPaint.setAntiAlias(true);
		mNumPaint.setStyle(Paint.Style.STROKE);

		// The ring is centred on the cell using dx and dy, with radius two fifths of the shorter
		// side, e.g. min(100, 70)*2/5 = 28.
		canvas.drawCircle(left + dx / 2, top + dy / 2, Math.min(dx, dy) * 2 / 5,
				mNumPaint);
		mNumPaint.setStyle(Paint.Style.FILL);
		canvas.drawText(text, r.centerX(), y, mNumPaint);
	}

	// 画左矢量
	private void drawTriangleLeft(int pressedLeft, int left, int top,
			int right, int bottom, int color, Canvas canvas) {
		mNumPaint.reset();
		mNumPaint.setAntiAlias(true);
		mNumPaint.setStyle(Paint.Style.FILL);
		mNumPaint.setStrokeWidth(pressedLeft / 10);
		mNumPaint.setColor(color);
		// The outer filled triangle points left from the middle of the box to its left edge.
		int aWidth = right - left;
		Path path = new Path();
		path.moveTo(left + aWidth / 2, top);
		path.lineTo(left, top + (bottom - top) / 2);
		path.lineTo(left + aWidth / 2, bottom);
		path.close();
		canvas.drawPath(path, mNumPaint);

		// A white triangle over the outer one has its tip at a quarter of the width. Only a
		// chevron-shaped band near the tip keeps the arrow colour.
		mNumPaint.setColor(Color.WHITE);
		Path innerTriangle = new Path();
		innerTriangle.moveTo(left + aWidth / 2, top);
		innerTriangle.lineTo(left + aWidth / 4, top + (bottom - top) / 2);
		innerTriangle.lineTo(left + aWidth / 2, bottom);
		innerTriangle.close();
		canvas.drawPath(innerTriangle, mNumPaint);
	}

	// 画右箭头
	private void drawTriangleRight(int pressedLeft, int left, int top,
			int right, int bottom, int color, Canvas canvas) {
		mNumPaint.reset();
		mNumPaint.setAntiAlias(true);
		mNumPaint.setStyle(Paint.Style.FILL);
		mNumPaint.setStrokeWidth(pressedLeft / 10);
		mNumPaint.setColor(color);
		int aWidth = right - left;
		Path path = new Path();
		path.moveTo(left + aWidth / 2, top);
		path.lineTo(right, top + (bottom - top) / 2);
		path.lineTo(left + aWidth / 2, bottom);
		path.close();
		canvas.drawPath(path, mNumPaint);

		mNumPaint.setColor(Color.WHITE);
		Path innerTriangle = new Path();
		innerTriangle.moveTo(left + aWidth / 2, top);
		innerTriangle.lineTo(right - aWidth / 4, top + (bottom - top) / 2);
		innerTriangle.lineTo(left + aWidth / 2, bottom);
		innerTriangle.close();
		canvas.drawPath(innerTriangle, mNumPaint);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// Returning true consumes the event, so the view keeps receiving the gesture up to
		// ACTION_UP even when clicks are disabled.
		if (!canClick) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 处理顶部箭头的按下
			if (y < mViewHeight * 10 / perHeight && y > 0) {
				if (x < tdx * 4 && x > 0) {
					clickLeft = true;
					pressedLeftArrow = true;
					if (turnPageListener != null) {
						this.turnPageListener.OnLeftDown(today, month, year);
					}
				}
				if (x < tdx * 10 && x > tdx * 7) {
					clickRight = true;
					pressedRightArrow = true;
					if (turnPageListener != null) {
						this.turnPageListener.OnRightDown(today, month, year);
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			pressedRightArrow = false;
			pressedLeftArrow = false;
			// Both listener callbacks receive the month being left, because preMonth or nextMonth
			// runs only after them.
			if (clickLeft) {
				if (turnPageListener != null) {
					this.turnPageListener.OnLeftUp(today, month, year);
				}
				clickLeft = !clickLeft;
				// 如果点击左箭头
				preMonth();
			}
			if (clickRight) {
				if (turnPageListener != null) {
					this.turnPageListener.OnRightUp(today, month, year);
				}
				clickRight = !clickRight;
				// 如果点击右箭头
				nextMonth();
			}

			firstClick = false;
			int firstDay = -1;
			// Maps the release point to a cell. With dx = 100, dy = 70 and weekOfFirstDay = 3, a
			// tap at (250, 260) gives column 2 and row floor(90/70) = 1. That is index 1*7 + 2 - 3
			// = 6, day 7.
			int firstWeek = (int) (x / dx);
			// floor rather than an int cast, so a tap above the grid (e.g. y = 120 gives -0.71)
			// yields row -1 and a negative index instead of row 0.
			int firstRow = (int) Math.floor((y - mViewHeight * 17 / perHeight) / dy);
			firstDay = firstRow * 7 + firstWeek - weekOfFirstDay;
			// Blank leading cells and cells past the month's last day map to the -2 sentinel and
			// leave the previous choice in place.
			if (firstDay < 0 || firstDay > allDays.length - 1) {
				firstDay = -2;
			} else {
				firstDay = allDays[firstDay];
			}
			int centerX = dx / 2;
			int centerY = dy / 2;
			if (firstDay != -2) {
				firstClick = true;
				firstCheckDay = firstDay;
			}
			if (firstClick && chooseListener != null) {
				// The column check keeps weekName indexing in range when x lies beyond the seventh
				// column.
				if (firstWeek <= 6 && firstWeek >= 0) {
					chooseListener.onDaySelecte(firstCheckDay, month, year,
							weekName[firstWeek]);
				}
			}

			break;
		default:
			break;
		}
		// Every handled event repaints, so arrow press colours and the selection ring follow the
		// touch state.
		invalidate();
		return true;
	}

	// 点击向右箭头，跳转到下一个月份
	private void nextMonth() {
		// Clears the selection, moves the shared CalendarUtils forward one month, then copies its
		// fields into the view as setCalendar does.
		resetClick(); // 重置所有点击
		calendar.nextMonth();
		int year = calendar.getCurrentYear();
		int month = calendar.getCurrentMonth();
		int day = calendar.getCurrentDate();
		int weekOfFirstDay = calendar.getCurrentFirstWeekdayOfMoth();
		int allDays = calendar.getCurrentMaxNumOfMonth();
		setYear(year);
		setMonth(month);
		setAllDays(allDays);
		setWeekOfFirstDay(weekOfFirstDay);
		// Only the month that contains the system date gets a highlighted today; every other month
		// gets 0.
		if (NowDay == day && NowMonth == month && NowYear == year) {
			// 如果是现在的月份，显示当前的时间
			setToday(day);
		} else {
			setToday(0);
		}
	}

	// 点击向左箭头，跳转到前一个月份
	private void preMonth() {
		resetClick(); // 重置所有点击
		calendar.preMonth();
		int year = calendar.getCurrentYear();
		int month = calendar.getCurrentMonth();
		int day = calendar.getCurrentDate();
		int weekOfFirstDay = calendar.getCurrentFirstWeekdayOfMoth();
		int allDays = calendar.getCurrentMaxNumOfMonth();
		setYear(year);
		setMonth(month);
		setAllDays(allDays);
		setWeekOfFirstDay(weekOfFirstDay);
		if (NowDay == day && NowMonth == month && NowYear == year) {
			// 如果是现在的月份，显示当前的时间
			setToday(day);
		} else {
			setToday(0);
		}
	}

	// 跳转到下一年份
	private void nextYear() {
		resetClick(); // 重置所有点击
		calendar.nextYear();
		int year = calendar.getCurrentYear();
		int month = calendar.getCurrentMonth();
		int day = calendar.getCurrentDate();
		int weekOfFirstDay = calendar.getCurrentFirstWeekdayOfMoth();
		int allDays = calendar.getCurrentMaxNumOfMonth();
		setYear(year);
		setMonth(month);
		setAllDays(allDays);
		setWeekOfFirstDay(weekOfFirstDay);
		if (NowDay == day && NowMonth == month && NowYear == year) {
			// 如果是现在的月份，显示当前的时间
			setToday(day);
		} else {
			setToday(0);
		}
	}

	// 跳转到前一年份
	private void preYear() {
		resetClick(); // 重置所有点击
		calendar.preYear();
		int year = calendar.getCurrentYear();
		int month = calendar.getCurrentMonth();
		int day = calendar.getCurrentDate();
		int weekOfFirstDay = calendar.getCurrentFirstWeekdayOfMoth();
		int allDays = calendar.getCurrentMaxNumOfMonth();
		setYear(year);
		setMonth(month);
		setAllDays(allDays);
		setWeekOfFirstDay(weekOfFirstDay);
		if (NowDay == day && NowMonth == month && NowYear == year) {
			// 如果是现在的月份，显示当前的时间
			setToday(day);
		} else {
			setToday(0);
		}
	}

	/**
	 * 重置第一次点击，为了方便月份跳转数据刷新
	 * */
	public void resetClick() {
		// Only the tap selection is cleared; the status day lists stay as they were.
		firstClick = false;
		firstCheckDay = -2;
	}

	@Override
	protected void onMeasure(int widthmeasurespec, int heightmeasurespec) {
		// 计算自定义的view在wrap_content情况下的适合大小
		int width = measureWidth(widthmeasurespec);
		int height = measureHeight(heightmeasurespec);
		setMeasuredDimension(width, height);
	}

	/**
	 * 计算View的宽度，并给布局赋值
	 * */
	private int measureWidth(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		int result = 0;
		// EXACTLY uses the given size. Otherwise the spec size plus padding is used, clamped back
		// to the spec size under AT_MOST, so padding only adds to the result under UNSPECIFIED.
		if (specMode == MeasureSpec.EXACTLY)
			{
			result = specSize;
		} else
		// wrap_content 自适应布局
		{
			result = specSize + getPaddingLeft() + getPaddingRight();
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		// Measuring also sets the column width used by drawing and hit testing, e.g. 700 / 7 =
		// 100.
		mViewWidth = result;
		dx = mViewWidth / 7;
		return result;
	}

	/**
	 * 计算View的高度，并给布局赋值
	 * */
	private int measureHeight(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		int result = 0;
		if (specMode == MeasureSpec.EXACTLY)
		{
			result = specSize;
		} else {
			result = specSize + getPaddingTop() + getPaddingBottom();
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		mViewHeight = result;
		// Grid row height is 7 of the 59 height units, e.g. 590*7/59 = 70.
		dy = mViewHeight * 7 / perHeight;
		return result;
	}

}
